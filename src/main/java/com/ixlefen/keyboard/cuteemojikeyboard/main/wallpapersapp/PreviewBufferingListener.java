/*
 * MediaPlayer buffering listener for the wallpaper preview that keeps a PreviewHost but takes no
 * action. Its requireNonNull runs only when host is already non-null, so it never throws.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.wallpapersapp;

import android.media.MediaPlayer;

import java.util.Objects;

public class PreviewBufferingListener implements MediaPlayer.OnBufferingUpdateListener {

    public final PreviewPlayerHolder.PreviewHost host;

    public PreviewBufferingListener(PreviewPlayerHolder.PreviewHost host) {
        this.host = host;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (host != null) {
            Objects.requireNonNull(host);
        }
    }
}
