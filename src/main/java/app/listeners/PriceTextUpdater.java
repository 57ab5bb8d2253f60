/*
 * Runs on a Pay_Activity, writing text into price1MonthView and then updating monthPrice from it;
 * a failed parse is reported rather than thrown.
 */
package app.listeners;

import tat.example.ildar.seer.Pay_Activity;

/**
 * Shows a price string and, when it is non-empty, parses it into activity.monthPrice rounded to cents.
 */
public final class PriceTextUpdater implements Runnable {
    public final Pay_Activity activity;
    public final String text;

    public PriceTextUpdater(Pay_Activity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        activity.price1MonthView.setText(text);
        if (!text.equals("")) {
            try {
                // Keeps only digits, '?', '!', '.' and ',', then drops one trailing and one
                // leading dot: "4.99 USD." becomes "4.99." and then "4.99".
                String cleanedText = text.replaceAll("[^0-9?!.,]", "").replaceAll("\\.$", "").replaceAll("^\\.", "");
                // Rounds to two decimals: 4.999 times 100 is 499.9, which rounds to 500 and gives
                // 5.0.
                activity.monthPrice = Math.round(activity.parsePrice(cleanedText) * 100D) / 100D;
            } catch (NumberFormatException e) {
                // On a parse failure monthPrice keeps its previous value, and the raw text is sent
                // along with this exception type.
                activity.exceptionType = "NumberFormatException_1111";
                activity.exceptionText = text;
                Pay_Activity.PriceExceptionReporter.sendPriceException(activity.new PriceExceptionReporter());
            }
        }
    }
}
