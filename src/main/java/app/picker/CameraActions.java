package app.picker;

import com.ixlefen.keyboard.cuteemojikeyboard.imagepicker.ui.camera.EIPCameraActivty;

/**
 * Click actions of the camera screen.
 */
public final class CameraActions {

    /** Takes (again) a photo with the system camera. */
    public static void handleClick(EIPCameraActivty activity) {
        activity.captureImage();
    }
}
