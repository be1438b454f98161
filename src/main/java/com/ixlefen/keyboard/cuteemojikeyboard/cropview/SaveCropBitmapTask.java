/*
 * Crops the current image on a worker thread. On the view's handler thread it then picks a save
 * target and submits a CropResultTask to the image view's executor, so crop and save are two
 * background steps joined through the handler. The target is the crop activity's output path if
 * set. Otherwise it is a timestamped .jpg under the main path's DIYBackground folder, and that
 * path is also written to the crop activity's preferences. The view is invalidated afterwards when
 * refreshOnCrop is on.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.cropview;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.ixlefen.keyboard.cuteemojikeyboard.main.onlinedataapp.KeyboardImageHelper;

import app.error.BitmapLoadListener;
import app.error.SaveListener;
import debug.DebugConfig;
import app.util2.PathConfig;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Objects;

public class SaveCropBitmapTask implements Runnable {

  public final EAppCropImageView cropView;
  public final Uri uri;
  public final BitmapLoadListener callback;

  public SaveCropBitmapTask(EAppCropImageView cropView, Uri uri, BitmapLoadListener callback) {
    this.cropView = cropView;
    this.uri = uri;
    this.callback = callback;
  }

  @Override public void run() {
    try {
      cropView.isCropping.set(true);
      // A null URI keeps the view's existing sourceUri.
      if (uri != null) {
        cropView.sourceUri = uri;
      }
      Bitmap croppedBitmap = EAppCropImageView.getCroppedBitmap(cropView);
      cropView.handler.post(new Runnable() {
        @Override public void run() {

          if (callback != null) {
            Bitmap bitmap = croppedBitmap;
            CropFragment.CropFragmentLoadListener listener =
                (CropFragment.CropFragmentLoadListener) callback;
            EAppCropImageView imageView = listener.fragment.cropImageView;
            Objects.requireNonNull(imageView);
            CropFragment fragment = listener.fragment;
            Bitmap.CompressFormat compressFormat = fragment.compressFormat;
            Uri saveUri;
            if (EAppCropActivity.outputPath != null) {
              saveUri = Uri.fromFile(new File(EAppCropActivity.outputPath));
            } else {
              // No output path given: save into the DIY background folder and remember it
              fragment.getContext();
              Bitmap.CompressFormat format = fragment.compressFormat;
              // The yyMMddHHmmss pattern gives twelve digits from year to second, so two crops in
              // the same second get the same file name.
              String suffix = "_" + new SimpleDateFormat("yyMMddHHmmss")
                  .format(Calendar.getInstance().getTime());
              String relativePath = "DIYBackground/Image" + suffix + ".jpg";
              String path = PathConfig.getMainPath() + relativePath;
              long currentTimeMillis = System.currentTimeMillis();
              String title = "Image" + suffix;
              String displayName = "Image" + suffix + ".jpg";
              File file = new File(path);
              EAppCropActivity.editor.putString("crop_path", path);
              EAppCropActivity.editor.putString("bg_bitmap_tmp", path);
              // commit writes both keys synchronously before the save task is submitted, so the
              // path is stored even if the save later fails.
              EAppCropActivity.editor.commit();
              KeyboardImageHelper.imageCallbackSet = true;
              ContentValues values = new ContentValues();
              values.put("title", title);
              values.put("_display_name", displayName);
              StringBuilder mimeType = new StringBuilder("image/");
              String message = "getMimeType CompressFormat = " + format;
              if (DebugConfig.enabled) {
                Log.i("SimpleCropView", message);
              }
              String subtype;
              switch (format) {
                case JPEG:
                  subtype = "jpeg";
                  break;
                default:
                  subtype = "png";
                  break;
              }
              values.put("mime_type", mimeType.append(subtype).toString());
              values.put("_data", path);
              long seconds = currentTimeMillis / 1000L;
              values.put("date_added", seconds);
              values.put("date_modified", seconds);
              if (file.exists()) {
                values.put("_size", file.length());
              }
              saveUri = Uri.fromFile(new File(path));
            }
            SaveListener saveListener = listener.fragment.progressCallback;
            // A null compressFormat leaves the image view's current format in place for the save.
            if (compressFormat != null) {
              imageView.setCompressFormat(compressFormat);
            }
            // The progressCallback is passed on to CropResultTask, which casts a non-null one to
            // CropFragment.CropFragmentSaveListener.
            imageView.executor.submit(new CropResultTask(imageView, bitmap, saveUri, saveListener));
          }
          if (cropView.refreshOnCrop) {
            cropView.invalidate();
          }

        }
      });
    } catch (Exception e) {
      // Only failures in the crop itself reach postError. isCropping is cleared in finally,
      // possibly before the posted runnable runs.
      EAppCropImageView.postError(cropView, callback, e);
    } finally {
      cropView.isCropping.set(false);
    }
  }
}
