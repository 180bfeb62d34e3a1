package me.iwf.photopicker.utils;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the photo picker library's intent, which opens its picker screen (outside this
 * app); the picker answers with "SELECTED_PHOTOS".
 */
public class PhotoPickerIntent extends Intent {

    public PhotoPickerIntent(Context context) {
        setClassName(context, "me.iwf.photopicker.PhotoPickerActivity");
    }

    public void setPhotoCount(int photoCount) {
        putExtra("PHOTO_COUNT", photoCount);
    }

    public void setShowCamera(boolean showCamera) {
        putExtra("SHOW_CAMERA", showCamera);
    }
}
