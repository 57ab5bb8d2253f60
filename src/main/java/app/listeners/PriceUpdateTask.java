/*
 * Fills the yearly-subscription views on Pay_Activity from one price string. It shows the raw
 * text, a per-month price placed on the same side as the currency, and a discount measured against
 * monthPrice. It sets views, which Android allows only on the UI thread. Split and number failures
 * store a type and the text on Pay_Activity, then pass a reporter to sendPriceException.
 */
package app.listeners;

import tat.example.ildar.seer.Pay_Activity;
import tat.example.ildar.seer.R;

/**
 * Shows the subscription price, the derived price per month and the discount percentage.
 * Parsing failures are reported through {@link Pay_Activity.PriceExceptionReporter}.
 */
public final class PriceUpdateTask implements Runnable {

    public final tat.example.ildar.seer.Pay_Activity payActivity;
    public final String priceText;

    public PriceUpdateTask(tat.example.ildar.seer.Pay_Activity payActivity, String priceText) {
        this.payActivity = payActivity;
        this.priceText = priceText;
    }

    @Override
    public final void run() {
        String priceText = this.priceText;
        payActivity.price1YearView.setText(priceText);
        // An empty string leaves the view blank and skips every derived value.
        if (!priceText.equals("")) {
            try {
                // Only digits and the marks ?!., are kept, then one leading and one trailing dot
                // are trimmed, so "US$ 29.99." becomes "29.99".
                double price = payActivity.parsePrice(priceText.replaceAll("[^0-9?!.,]", "").replaceAll("\\.$", "").replaceAll("^\\.", ""));
                String currency = priceText.replaceAll("[\\s.,\\d]+","");

                double perMonth;
                if (price < 120d) {
                    // Below 120 the result keeps two decimals: 29.99 gives round(249.9)/100 = 2.5.
                    // From 120 up it is whole: 1490 gives 124, shown as "124.0" because the long
                    // is stored in a double.
                    perMonth = Math.round((price / ((double) 12)) * ((double) 100)) / (double) 100;
                } else {
                    perMonth = Math.round(price / ((double) 12));
                }

                try {
                    // "$" would act as a regex anchor in split(), so it is swapped out temporarily
                    if (currency.contains("$")) {
                        currency = currency.replace("$","@");
                        priceText = priceText.replace("$","@");
                    }
                    // The underscores make the piece after a trailing currency "_" rather than
                    // empty, so split keeps two pieces. For "_1 490 ₽_" the left piece is longer,
                    // so the number comes first.
                    String[] pieces = ("_" + priceText + "_").split(currency);
                    String perMonthText;
                    if (pieces[0].length() > pieces[1].length()) {
                        perMonthText = perMonth + " " + currency + "/" + payActivity.getResources().getString(R.string.month_text);
                    } else {
                        perMonthText = currency + " " + perMonth + "/" + payActivity.getResources().getString(R.string.month_text);
                    }
                    if (perMonthText.contains("@")) {
                        perMonthText = perMonthText.replace("@","$");
                    }
                    payActivity.perMonth1YearView.setText(perMonthText);
                } catch (ArrayIndexOutOfBoundsException unused) {
                  // Reached when the currency text is not found, so split returns a single piece.
                  // The percentage below is still set.
                  payActivity.exceptionType = "ArrayException_4444";
                  payActivity.exceptionText = priceText;
                    Pay_Activity.PriceExceptionReporter reporterArrayException = payActivity.new PriceExceptionReporter();
                    Pay_Activity.PriceExceptionReporter.sendPriceException(reporterArrayException);
                }

                // For example, perMonth 2.5 and monthPrice 5 give 2.5 / 0.05 = 50, shown as
                // "-50%".
                String percent = "-" + (100 - ((int) Math.round(perMonth / (payActivity.monthPrice / ((double) 100))))) + "%";
                payActivity.salePercentView.setText(percent);
            } catch (NumberFormatException unused) {
              // A NumberFormatException anywhere in the block leaves the per-month and percentage
              // views unset.
              payActivity.exceptionType = "NumberFormatException_2222";
              payActivity.exceptionText = priceText;
                Pay_Activity.PriceExceptionReporter reporterNumberFormatException = payActivity.new PriceExceptionReporter();
                Pay_Activity.PriceExceptionReporter.sendPriceException(reporterNumberFormatException);
            }
        }
    }
}
