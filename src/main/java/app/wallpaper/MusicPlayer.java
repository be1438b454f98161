/*
 * Keeps one MediaPlayer in a static field. PlaybackStarter starts that player once preparation
 * finishes, and release stops, resets and frees it, then clears the field.
 */
package app.wallpaper;

import android.media.MediaPlayer;

public class MusicPlayer {
    public static MediaPlayer player = null;

    public static class PlaybackStarter implements MediaPlayer.OnPreparedListener {
        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            MusicPlayer.player.start();
        }
    }
    public static void release() {
        MediaPlayer mediaPlayer = player;
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                player.stop();
            }
            player.reset();
            player.release();
            // Clearing the field makes a second release call do nothing and lets a new player be
            // assigned.
            player = null;
        }
    }
}
