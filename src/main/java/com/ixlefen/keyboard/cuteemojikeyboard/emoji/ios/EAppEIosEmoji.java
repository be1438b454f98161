package com.ixlefen.keyboard.cuteemojikeyboard.emoji.ios;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;

/**
 * The emoji sheet strips of the applied pack, one slot per strip, held softly so that applying
 * another pack can drop them.
 */
public class EAppEIosEmoji {
    @SuppressWarnings("unchecked")
    public static final SoftReference<Bitmap>[] STRIP_REFS = new SoftReference[56];
}
