/*
 * Presenter holding the MediaLoader, a camera module defaulting to EIPDefaultCameraModule, and a
 * Handler on the main Looper that MediaQueryTask uses to deliver results and errors on the UI
 * thread.
 */
package app.picker2;

import android.os.Handler;
import android.os.Looper;

import app.base.BasePresenter;
import app.camera.CameraLauncher;

import com.ixlefen.keyboard.cuteemojikeyboard.imagepicker.ui.camera.EIPDefaultCameraModule;

import java.lang.reflect.InvocationTargetException;

public class ImagePickerPresenter extends BasePresenter {
    public MediaLoader loader;
    public CameraLauncher cameraModule = new EIPDefaultCameraModule();

    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public ImagePickerPresenter(MediaLoader loader) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        this.loader = loader;
    }

}
