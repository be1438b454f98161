package com.ixlefen.keyboard.cuteemojikeyboard.imagepicker.ui.camera;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.camera.CameraController;
import app.camera.ImageListener;
import app.camera.ImageResultHandler;
import app.model.media.ImageItem;
import app.model.media.ImagePickerConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Camera-only picker: opens the system camera at once and returns the photo in the
 * "ImagePickerImages" extra with RESULT_OK, or RESULT_CANCELED when nothing was taken.
 */
public class EIPCameraActivty extends AppCompatActivity implements ImageListener {
    public static final String EXTRA_CONFIG = "ImagePickerConfig";
    public static final String EXTRA_IMAGES = "ImagePickerImages";
    public static final int REQUEST_CAPTURE = 2000;
    public static final String EXTRA_OUTPUT_URI = "ImagePickerOutputUri";

    public ImagePickerConfig config;
    public CameraController controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = getIntent().getParcelableExtra(EXTRA_CONFIG);
        if (config == null) {
            config = new ImagePickerConfig();
        }
        try {
            controller = new CameraController();
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        controller.attachView(this);
        // After a restore the capture is already running; its result comes to onActivityResult,
        // read from the media store row kept in the saved state.
        if (savedInstanceState == null) {
            captureImage();
        } else {
            ((EIPDefaultCameraModule) controller.cameraModule).imageUri = savedInstanceState.getParcelable(EXTRA_OUTPUT_URI);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(EXTRA_OUTPUT_URI, ((EIPDefaultCameraModule) controller.cameraModule).imageUri);
    }

    public void captureImage() {
        Intent intent = controller.cameraModule.getCameraIntent(this, config);
        if (intent == null) {
            Toast.makeText(this, "No camera app found", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE) {
            return;
        }
        if (resultCode == RESULT_OK) {
            controller.cameraModule.getImage(this, data, new ImageResultHandler(controller));
        } else {
            // nothing was taken: the row made for the photo goes
            getContentResolver().delete(((EIPDefaultCameraModule) controller.cameraModule).imageUri, null, null);
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public void onImagesReceived(List<ImageItem> images) {
        if (images == null || images.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            Intent data = new Intent();
            data.putParcelableArrayListExtra(EXTRA_IMAGES, new ArrayList<>(images));
            setResult(RESULT_OK, data);
        }
        finish();
        if (config.cameraOnly) {
            overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void onDestroy() {
        if (controller != null) {
            controller.detachView();
        }
        super.onDestroy();
    }
}
