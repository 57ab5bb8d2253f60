package app.listeners;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;

import tat.example.ildar.seer.My_Profile_Activity;
import tat.example.ildar.seer.R;

/**
 * Обработчик результата выбора изображения из галереи.
 * После получения URI выбранной картинки извлекает путь к файлу и показывает превью.
 */
public final class ImagePickResultHandler implements mapwrapper.GoogleMap.OnMarkerClickListener, androidx.activity.result.ActivityResultCallback {

    public final Object profileActivity;

    /**
     * Конструктор инициализирует ссылку на родительскую активность.
     * @param profileActivity Экземпляр {@link My_Profile_Activity}.
     */
    public ImagePickResultHandler(androidx.fragment.app.FragmentActivity profileActivity) {
        this.profileActivity = profileActivity;
    }

    /**
     * Извлекает путь к изображению по URI и проверяет расширение файла.
     * Если путь не найден, NullPointerException пропускается.
     */
    @Override
    public void onActivityResult(Object result) {
        My_Profile_Activity profileActivity = (My_Profile_Activity) this.profileActivity;
        androidx.activity.result.ActivityResult activityResult = (androidx.activity.result.ActivityResult) result;
        // A cancelled pick does nothing.
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            try {
                Uri imageUri = activityResult.getData().getData();
                String imagePath = null;
                try (Cursor cursor = profileActivity.getContentResolver().query(imageUri, new String[]{"_data"}, null, null, null)) {
                    // Only the "_data" column is asked for. Providers without it make
                    // getColumnIndexOrThrow throw IllegalArgumentException, which leaves the path
                    // null.
                    if (cursor != null && cursor.moveToFirst()) {
                        imagePath = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                    }
                } catch (IllegalArgumentException e) {
                    imagePath = null;
                }

                // avatarPath is set even when the path is null. The substring call then throws
                // NullPointerException, caught below, which shows the format message instead of a
                // preview.
                profileActivity.avatarPath = imagePath;
                // The extension is the text after the last dot, for example "png" from
                // "/sdcard/a.photo.png". The checks below are case-sensitive.
                String ext = profileActivity.avatarPath.substring(imagePath.lastIndexOf(".") + 1);

                if (!ext.equals("img") && !ext.equals("jpg") && !ext.equals("jpeg") && !ext.equals("gif") && !ext.equals("png") && !ext.equals("bmp")) {
                    profileActivity.showMessage(profileActivity.getResources().getString(R.string.image_not_support_format));
                } else {
                    profileActivity.showAvatarPreview();
                }
            } catch (NullPointerException ignored) {
                profileActivity.showMessage(profileActivity.getResources().getString(R.string.image_not_support_format));
            }
        }
    }
}
