package com.ixlefen.keyboard.cuteemojikeyboard.imagepicker.ui.camera;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import app.camera.CameraLauncher;
import app.camera.ImagesCallback;
import app.model.media.ImageItem;
import app.model.media.ImagePickerConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Takes a photo with the system camera. The output goes to a new media store row, so the result
 * is read back from the store as an ImageItem.
 */
public class EIPDefaultCameraModule implements CameraLauncher {
    public Uri imageUri;

    @Override
    public Intent getCameraIntent(Context context, ImagePickerConfig config) {
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + ".jpg";
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        imageUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (imageUri == null) {
            return null;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    @Override
    public void getImage(Context context, Intent intent, ImagesCallback callback) {
        List<ImageItem> images = new ArrayList<>();
        if (imageUri != null) {
            Cursor cursor = context.getContentResolver().query(imageUri, new String[]{
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DISPLAY_NAME,
                    MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    images.add(new ImageItem(cursor.getLong(0), cursor.getString(1), cursor.getString(2)));
                }
                cursor.close();
            }
            imageUri = null;
        }
        if (callback != null) {
            callback.onImages(images);
        }
    }
}
