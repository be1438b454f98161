package com.ixlefen.keyboard.cuteemojikeyboard.main.wallpapersapp;

import android.media.MediaPlayer;

// Holder for shared MediaPlayer state of the wallpaper preview.
public class PreviewPlayerHolder {

    /**
     * Static fields, so one path and one player are shared by every preview screen.
     */
    public static String currentPath;
    public static MediaPlayer player;

    /**
     * Marker interface with no methods; PreviewPreparedListener casts it to the concrete host.
     */
    public interface PreviewHost {
    }
}
