/*
 * Shows an already decoded bitmap on the crop view, restoring the initial angle first. It matches
 * the posted step of LoadBitmapTask without the loading.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.cropview;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class SetBitmapTask implements Runnable {

  public final EAppCropImageView cropView;
  public final Bitmap bitmap;

  public SetBitmapTask(EAppCropImageView cropView, Bitmap bitmap) {
    this.cropView = cropView;
    this.bitmap = bitmap;
  }

  @Override
  public void run() {
    cropView.angle = cropView.initialAngle;
    EAppCropImageView.setImageDrawableInternal(cropView,
        new BitmapDrawable(cropView.getResources(), bitmap));
  }
}
