/*
 * Forwards every click to CameraActions.handleClick, passing the camera activity stored at
 * construction; the clicked view itself is ignored.
 */
package app.camera;

import android.view.View;

import com.ixlefen.keyboard.cuteemojikeyboard.imagepicker.ui.camera.EIPCameraActivty;

import app.picker.CameraActions;

public class CameraClickListener implements View.OnClickListener {
    public final EIPCameraActivty activity;

    public CameraClickListener(EIPCameraActivty activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CameraActions.handleClick(activity);
    }
}
