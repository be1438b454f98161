/*
 * Loads a bitmap from a URI on a worker thread and posts it to the view's handler for display.
 * isLoading is set while this runs. The source URI and initial frame rectangle are stored on the
 * view before loading, and a reset can run first.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.cropview;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import app.error.LoadListener;

public class LoadBitmapTask implements Runnable {

  public final EAppCropImageView cropView;
  public final boolean resetRequired;
  public final LoadListener callback;
  public final Uri uri;
  public final RectF rect;

  public LoadBitmapTask(EAppCropImageView cropView, Uri uri, RectF rect, boolean resetRequired,
      LoadListener callback) {
    this.cropView = cropView;
    this.uri = uri;
    this.rect = rect;
    this.resetRequired = resetRequired;
    this.callback = callback;
  }

  @Override public void run() {
    try {
      cropView.isLoading.set(true);
      cropView.sourceUri = uri;
      cropView.initialFrameRect = rect;
      if (resetRequired) {
        // reset receives the same URI and runs before the bitmap is read.
        EAppCropImageView.reset(cropView, uri);
      }
      final Bitmap bitmap = EAppCropImageView.loadBitmap(cropView, uri);
      cropView.handler.post(new Runnable() {
        @Override public void run() {
          // The angle is restored to initialAngle on the handler thread just before the new
          // drawable is set.
          cropView.angle = cropView.initialAngle;
          EAppCropImageView.setImageDrawableInternal(cropView,
              new BitmapDrawable(cropView.getResources(), bitmap));
        }
      });
    } catch (Exception e) {
      // Failures while resetting or loading go to postError with the LoadListener. isLoading is
      // still cleared in finally.
      EAppCropImageView.postError(cropView, callback, e);
    } finally {
      cropView.isLoading.set(false);
    }
  }
}
