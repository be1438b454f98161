/*
 * Plays a video file as a live wallpaper on the engine's surface, muted, looping and at a speed
 * kept in preferences. onSurfaceCreated stores the holder and registers for preference changes
 * that keep the speed current. Each time the wallpaper becomes visible, a new player is built in
 * the shared MusicPlayer.player slot. Hiding or destroying the engine releases that player only
 * while this engine still owns it. A speed change applies from the next visibility, because the
 * running player is not adjusted.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.wallpapersapp.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.ixlefen.keyboard.cuteemojikeyboard.main.wallpapersapp.WallpaperUtils;

import app.files.FileHelper;

import app.quarorex.PrefsHelper;

import app.wallpaper.MusicPlayer;

public class EAppWallPGIFWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new GifEngine();
    }

    public class GifEngine extends Engine
            implements SharedPreferences.OnSharedPreferenceChangeListener {

        /**
         * Playback rate read from GIF_SPEED with a default of 1, copied into the player's
         * parameters when the player is built.
         */
        public float speed;
        public SurfaceHolder surfaceHolder;
        /**
         * Player this engine created, compared with the shared slot so that an engine releases
         * only a player it put there itself.
         */
        private MediaPlayer ownPlayer;

        /**
         * The listener registered here is removed in onSurfaceDestroyed and registered again in
         * onSurfaceCreated; onDestroy removes it as well.
         */
        public GifEngine() {
            super();
            SharedPreferences prefs = PrefsHelper.getPrefs(getApplicationContext());
            speed = prefs.getFloat("GIF_SPEED", 1);
            prefs.registerOnSharedPreferenceChangeListener(this);
        }

        public void onVisibilityChanged(boolean visible) {
            if (visible) {
                if (surfaceHolder != null) {
                    Context context = EAppWallPGIFWallpaperService.this.getApplicationContext();
                    Uri videoUri = WallpaperUtils.getFileUri(getApplicationContext(), FileHelper.getOutputFile(EAppWallPGIFWallpaperService.this.getApplicationContext()));
                    Surface surface = surfaceHolder.getSurface();
                    float playbackSpeed = this.speed;
                    // Any player already in the shared slot is released first, so only one
                    // wallpaper video holds it.
                    if (MusicPlayer.player != null) {
                        MusicPlayer.release();
                    }
                    MusicPlayer.player = new MediaPlayer();
                    ownPlayer = MusicPlayer.player;
                    // Volume zero keeps the wallpaper silent; the PlaybackStarter set as the
                    // prepared listener runs when prepareAsync finishes.
                    MusicPlayer.player.setVolume(0.0F, 0.0F);
                    MusicPlayer.player.setOnPreparedListener(new MusicPlayer.PlaybackStarter());
                    // A failure while setting the data source, surface or speed is logged with the
                    // file path, and the unprepared player stays in the slot.
                    try {
                        MusicPlayer.player.setDataSource(context, videoUri);
                        MusicPlayer.player.setSurface(surface);
                        MusicPlayer.player.setLooping(true);
                        MediaPlayer player = MusicPlayer.player;
                        player.setPlaybackParams(player.getPlaybackParams().setSpeed(playbackSpeed));
                        MusicPlayer.player.prepareAsync();
                    } catch (Exception e) {
                        Log.e("WallPMediaPlayerWall", "Error while setting data source in media player: " + videoUri.getPath());
                        e.printStackTrace();
                    }
                }
            } else if (MusicPlayer.player == ownPlayer) MusicPlayer.release();
        }

        public void onSurfaceDestroyed(SurfaceHolder surfaceHolder) {
            super.onSurfaceDestroyed(surfaceHolder);
            PrefsHelper.getPrefs(getApplicationContext()).unregisterOnSharedPreferenceChangeListener(this);
        }

        public void onDestroy() {
            super.onDestroy();
            PrefsHelper.getPrefs(getApplicationContext()).unregisterOnSharedPreferenceChangeListener(this);
            if (MusicPlayer.player == ownPlayer) MusicPlayer.release();
        }

        public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
            // A null key is ignored.
            if (key == null) return;
            // A change to either GIF_ID or GIF_SPEED rereads the speed from GIF_SPEED.
            if (key.equals("GIF_ID") || key.equals("GIF_SPEED")) {
                this.speed = prefs.getFloat("GIF_SPEED", 1.0f);
            }
        }

        public void onSurfaceCreated(SurfaceHolder surfaceHolder) {
            super.onSurfaceCreated(surfaceHolder);
            surfaceHolder.setType(3);
            this.surfaceHolder = surfaceHolder;
            // Registers again on each new surface, matching the removal in onSurfaceDestroyed.
            PrefsHelper.getPrefs(getApplicationContext()).registerOnSharedPreferenceChangeListener(this);
        }
    }
}
