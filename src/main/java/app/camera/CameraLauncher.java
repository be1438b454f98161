/*
 * Camera contract with two steps: build a capture intent from the picker config, then turn the
 * result intent into images through a callback.
 */
package app.camera;

import android.content.Context;
import android.content.Intent;

import app.model.media.ImagePickerConfig;

public interface CameraLauncher {
    Intent getCameraIntent(Context context, ImagePickerConfig config);
    void getImage(Context context, Intent intent, ImagesCallback callback);
}
