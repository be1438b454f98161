/*
 * Once the preview MediaPlayer finishes preparing, hides the host activity's progress bar and
 * starts playback of the shared PreviewPlayerHolder.player.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.wallpapersapp;

import android.media.MediaPlayer;
import android.view.View;

public class PreviewPreparedListener implements MediaPlayer.OnPreparedListener {

    public final PreviewPlayerHolder.PreviewHost host;

    public PreviewPreparedListener(PreviewPlayerHolder.PreviewHost host) {
        this.host = host;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // A non-null host must be an EAppWallPPreviewGifActivity.PreviewCallback, otherwise the
        // cast below throws ClassCastException.
        if (host != null) {
            ((EAppWallPPreviewGifActivity.PreviewCallback) host).activity.progressBar.setVisibility(View.GONE);
        }
        // Starts the static shared player, not the mp argument, and does so even when host is
        // null.
        PreviewPlayerHolder.player.start();
    }
}
