/*
 * Permission listener for reading images: first-time and previously denied cases both request
 * again with code 103, a grant runs activity.loadImages, and a disabled permission shows a
 * snackbar whose action opens the app settings.
 */
package app.picker2;

import android.view.View;

import app.permission.PermissionHelper;

import com.ixlefen.keyboard.cuteemojikeyboard.imagepicker.ui.imagepicker.EIPImagePickerActivity;

public class StoragePermissionCallback implements PermissionHelper.PermissionListener {
    public final EIPImagePickerActivity activity;
    public final String[] permissions;

    public StoragePermissionCallback(EIPImagePickerActivity activity, String[] permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    @Override
    public void onPermissionRequired() {
        // Code 103 is distinct from the 102 used by CameraPermissionCallback.
        PermissionHelper.requestPermissions(activity, permissions, 103);
    }

    @Override
    public void onPermissionPreviouslyDenied() {
        PermissionHelper.requestPermissions(activity, permissions, 103);
    }

    @Override
    public void onPermissionGranted() {
        activity.loadImages();
    }

    @Override
    public void onPermissionDisabled() {
        activity.snackBarView.show(
                2132017371, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionHelper.openSettings(activity);
            }
        });
    }
}
