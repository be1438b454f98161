/*
 * Permission listener for image capture: a first-time or previously denied request asks again with
 * request code 102, a grant starts activity.captureImage, and a disabled permission shows a
 * snackbar whose action opens the app settings.
 */
package app.picker2;

import android.view.View;

import app.permission.PermissionHelper;

import com.ixlefen.keyboard.cuteemojikeyboard.imagepicker.ui.imagepicker.EIPImagePickerActivity;

public class CameraPermissionCallback implements PermissionHelper.PermissionListener {
    public final EIPImagePickerActivity activity;
    public final String[] permissions;

    public CameraPermissionCallback(EIPImagePickerActivity activity, String[] permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    @Override
    public void onPermissionRequired() {
        // Both ask paths use the same code 102, so the result cannot be told apart by request
        // code.
        PermissionHelper.requestPermissions(activity, permissions, 102);
    }

    @Override
    public void onPermissionPreviouslyDenied() {
        PermissionHelper.requestPermissions(activity, permissions, 102);
    }

    @Override
    public void onPermissionGranted() {
        activity.captureImage();
    }

    @Override
    public void onPermissionDisabled() {
        activity.snackBarView.show(2132017374, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionHelper.openSettings(activity);
            }
        });
    }
}
