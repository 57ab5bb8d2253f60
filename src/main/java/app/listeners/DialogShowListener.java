package app.listeners;

import android.content.DialogInterface;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import tat.example.ildar.seer.Main_Activity;

/**
 * Обработчик события показа диалогового окна.
 * После паузы вызывает adsController, если он задан, иначе выполняет действие по строке dialogAction.
 */
public final class DialogShowListener implements DialogInterface.OnShowListener {

    public final Main_Activity mainActivity;
    public final String dialogAction;

    public DialogShowListener(final Main_Activity mainActivity, final String dialogAction) {
        this.mainActivity = mainActivity;
        this.dialogAction = dialogAction;
    }

    /**
     * Срабатывает при отображении диалога. Делает паузу 500 мс, затем либо передаёт управление adsController,
     * либо закрывает progressDialog и открывает экран, соответствующий dialogAction.
     */
    @Override
    public final void onShow(DialogInterface dialog) {
        try {
            // The 500 ms pause runs on the thread that delivers onShow, before anything below.
            Thread.sleep(500);
        } catch (InterruptedException unused) {
            // Restores the interrupt flag; the action below still runs.
            Thread.currentThread().interrupt();
        }


        InterstitialAd adsController = mainActivity.adsController;
        

        // When an ad controller exists, it takes over. The progress dialog is then not dismissed
        // here and dialogAction is ignored.
        if (adsController != null) {
            adsController.show(mainActivity);
        } else {
            if (mainActivity.progressDialog.isShowing()) {
                mainActivity.progressDialog.dismiss();
            }

            // Unknown strings do nothing beyond closing the progress dialog. A null dialogAction
            // throws NullPointerException in this switch.
            switch (dialogAction) {
                case "menu":
                    mainActivity.openMenuActivity();
                    break;
                case "chat":
                    mainActivity.openCityActivity();
                    break;

                case "toast":
                    mainActivity.showPendingMessage();
                    break;
                case "medal":
                    mainActivity.openPayActivity();
                    break;
            }
        }
    }
}
