package app.listeners;

import android.view.View;

import com.google.android.gms.maps.model.LatLng;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;

/**
 * Обработчик нажатия для создания метки в выбранной точке карты.
 */
public final class CreateMarkerClickListener implements View.OnClickListener {

    public final Main_Activity mainActivity;
    public final LatLng latLng;
    public final androidx.appcompat.app.AlertDialog dialog;

    /**
     * Конструктор инициализирует ссылки на активность и координаты точки.
     * @param mainActivity Ссылка на текущую активность с картой.
     * @param latLng Географические координаты новой точки.
     * @param dialog Диалоговое окно выбора действия.
     */
    public CreateMarkerClickListener(Main_Activity mainActivity, LatLng latLng, androidx.appcompat.app.AlertDialog dialog) {
        this.mainActivity = mainActivity;
        this.latLng = latLng;
        this.dialog = dialog;
    }

    /**
     * Вызывает showCommentDialog для выбранной точки и закрывает диалог.
     */
    @Override
    public final void onClick(View view) {
        // The fixed value 40 and two resource texts are passed together with the tapped point.
        mainActivity.showCommentDialog(40, latLng.latitude, latLng.longitude,
                mainActivity.getResources().getString(R.string.marker_create_message),
                mainActivity.getResources().getString(R.string.marker_mobile_dps));
        // The dialog closes only after showCommentDialog has been called, so the new dialog is
        // requested while this one is still open.
        dialog.dismiss();
    }
}
