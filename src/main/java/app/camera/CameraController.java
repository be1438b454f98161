/*
 * Presenter that owns the camera module used for capture, creating an EIPDefaultCameraModule as
 * its CameraLauncher as soon as it is constructed.
 */
package app.camera;

import com.ixlefen.keyboard.cuteemojikeyboard.imagepicker.ui.camera.EIPDefaultCameraModule;

import app.base.BasePresenter;

import java.lang.reflect.InvocationTargetException;

public class CameraController extends BasePresenter {
    public CameraLauncher cameraModule;

    public CameraController() throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        cameraModule = new EIPDefaultCameraModule();
    }
}
