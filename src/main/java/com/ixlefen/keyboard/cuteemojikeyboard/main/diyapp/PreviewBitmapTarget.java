/*
 * Glide target that passes each loaded bitmap to the activity held by the given CropBitmapTask,
 * through setKeyboardBackground.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp;

import android.graphics.Bitmap;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/** @noinspection rawtypes */
public class PreviewBitmapTarget extends SimpleTarget<Bitmap> {
    public final EAppDiyActivity.CropBitmapTask holder;

    public PreviewBitmapTarget(EAppDiyActivity.CropBitmapTask cropBitmapTask)
    {
        this.holder = cropBitmapTask;
    }


    public void onResourceReady(Bitmap obj, Transition<? super Bitmap> transition) {
        Bitmap bitmap = (Bitmap) obj;
        holder.activity.setKeyboardBackground(bitmap);
    }
}
