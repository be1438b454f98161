package app.camera;

import com.ixlefen.keyboard.cuteemojikeyboard.imagepicker.ui.camera.EIPDefaultCameraModule;

import app.base.TextColorPickListener;

import java.lang.reflect.InvocationTargetException;

public class CameraController extends TextColorPickListener {
    public CameraLauncher cameraModule;

    /**
     * Always installs EIPDefaultCameraModule; callers must handle the reflection exceptions this
     * constructor declares.
     */
    public CameraController() throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        super(9);
        cameraModule = new EIPDefaultCameraModule();
    }
}
