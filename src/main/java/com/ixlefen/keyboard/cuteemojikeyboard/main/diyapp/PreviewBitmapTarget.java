package com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp;

import android.graphics.Bitmap;

import f5.f_2;

/** @noinspection rawtypes */
public class PreviewBitmapTarget extends f_2 {
    /**
     * The crop task whose activity receives the loaded image as its keyboard background.
     */
    public final EAppDiyActivity.CropBitmapTask holder;

    public PreviewBitmapTarget(EAppDiyActivity.CropBitmapTask cropBitmapTask)
    {
        this.holder = cropBitmapTask;
    }


    public void onResourceReady(Object obj, g5.d_2 transition) {
        // The resource is cast to Bitmap. Any other type throws ClassCastException.
        Bitmap bitmap = (Bitmap) obj;
        holder.activity.setKeyboardBackground(bitmap);
    }
}
