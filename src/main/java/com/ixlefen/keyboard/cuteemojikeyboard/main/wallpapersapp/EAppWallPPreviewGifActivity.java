/*
 * Previews one live-wallpaper video on a SurfaceView, muted and looping, and lets the user change
 * the playback speed. onCreate finds the category in EAppWallPCategory.liveCategories from the
 * SECTION and POSITION extras and decides which file to play. The surface callbacks then create
 * and release the player. The MediaPlayer and its current path are static fields of
 * PreviewPlayerHolder, so every instance of this screen shares one player. Apply copies the source
 * file, registers the copy as an mp4 video, saves the source path and speed, then opens the system
 * live-wallpaper picker.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.wallpapersapp;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import base.BaseActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.wallpapersapp.service.EAppWallPGIFWallpaperService;
import app.files.FileHelper;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import app.quarorex.PrefsHelper;
import app.util2.AppUtils;

import java.io.File;

public class EAppWallPPreviewGifActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener {

    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    public String wallpaperPath;
    public String playPath;
    public EAppWallPCategory category;
    public int position;

    /**
     * Holds the latest surface from the holder callbacks; it is null after surfaceDestroyed.
     */
    public Surface surface;
    /**
     * Passed to the prepared and buffering listeners; it is built at the end of onCreate.
     */
    public PreviewPlayerHolder.PreviewHost playbackCallback;
    public ProgressBar progressBar;

    /**
     * Host handed to the player listeners; it keeps a reference to the activity that created it.
     */
    public static class PreviewCallback implements PreviewPlayerHolder.PreviewHost {
        public final EAppWallPPreviewGifActivity activity;

        public PreviewCallback(EAppWallPPreviewGifActivity activity) {
            this.activity = activity;
        }
    }

    public ImageButton applyButton;
    public ImageButton slowerButton;
    public ImageButton fasterButton;
    public RelativeLayout controlsLayout;
    public RelativeLayout downloadLayout;

    /**
     * Playback rate multiplier starting at normal speed; the fast and slow buttons change it, and
     * apply saves it as GIF_SPEED.
     */
    public float speed = 1.0f;

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT == 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.wall_activity_preview_slow);
        ((ImageView) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // initPaths runs with these prefs before getPremiumVideoPath reads them below.
        prefs = getSharedPreferences(PrefsHelper.getPrefsName(this), Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        AppUtils.initPaths(getApplicationContext(), prefs);


        applyButton = (ImageButton) findViewById(R.id.ok);
        slowerButton = (ImageButton) findViewById(R.id.slow);
        fasterButton = (ImageButton) findViewById(R.id.fast);
        controlsLayout = (RelativeLayout) findViewById(R.id.controls);
        downloadLayout = (RelativeLayout) findViewById(R.id.download);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);


        controlsLayout.setVisibility(View.VISIBLE);

        applyButton.setOnClickListener(this);
        slowerButton.setOnClickListener(this);
        fasterButton.setOnClickListener(this);

        Intent i = getIntent();
        // An out-of-range or negative SECTION makes getLiveCategory return null, and the screen
        // closes before any surface callback is registered.
        category = EAppWallPCategory.getLiveCategory(i.getIntExtra("SECTION", 0));
        if (category == null) {
            finish();
            return;
        }

        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.surface);
        SurfaceHolder previewHolder = surfaceView.getHolder();
        previewHolder.addCallback(this);

        position = i.getIntExtra("POSITION", 0);
        // The entry's name is used as a file path. It is the source file for apply and, for
        // entries that are not enabled, the first file tried for playback.
        wallpaperPath = category.getWallpaper(position).name;

        // Enabled entries always play from the premium path and hide the download area. Other
        // entries play their name as a local path and show that area, but when the file is missing
        // they fall back to the premium path and hide it.
        if (category.getWallpaper(position).enabled) {
            playPath = WallpaperUtils.getPremiumVideoPath(wallpaperPath, prefs);
            downloadLayout.setVisibility(View.GONE);
        } else {
            playPath = wallpaperPath;
            downloadLayout.setVisibility(View.VISIBLE);
            if (!new File(playPath).exists()) {
                playPath = WallpaperUtils.getPremiumVideoPath(wallpaperPath, prefs);
                downloadLayout.setVisibility(View.GONE);
            }
        }

        playbackCallback = new PreviewCallback(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fast:
                try {
                    // Each press multiplies by 1.1 after the limit check. From 1.0, the 24th press
                    // reaches about 9.85, the 25th about 10.83, and the next press is refused. The
                    // toast shows the speed from before the change.
                    if (speed >= 10) {
                        Toast.makeText(getApplicationContext(), "Can't get faster!", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        Toast.makeText(getApplicationContext(), String.format("%.2f", speed) + " x", Toast.LENGTH_SHORT).show();
                        speed *= 1.1;
                        // Any exception here, for example when no player exists yet, is swallowed
                        // by the catch below after speed has already changed.
                        PreviewPlayerHolder.player.setPlaybackParams(PreviewPlayerHolder.player.getPlaybackParams().setSpeed(speed));
                    }

                } catch (Exception e) {
                    // ignored
                }

                break;
            case R.id.slow:
                try {
                    // Each press multiplies by 0.9. From 1.0, the 21st press gives about 0.109,
                    // the 22nd about 0.098, and later presses are refused.
                    if (speed <= 0.1) {
                        Toast.makeText(getApplicationContext(), "Can't get slower!", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), String.format("%.2f", speed) + " x", Toast.LENGTH_SHORT).show();
                        speed *= 0.9;
                        PreviewPlayerHolder.player.setPlaybackParams(PreviewPlayerHolder.player.getPlaybackParams().setSpeed(speed));
                    }
                } catch (Exception e) {
                    // ignored
                }
                break;
            case R.id.ok:
                // Apply needs the source file at wallpaperPath itself; when it is missing only a
                // toast is shown, even while a premium path is playing.
                if (new File(wallpaperPath).exists()) {
                    String wallpaperPathff = wallpaperPath;
                    try {
                        // A failed copy is only logged; the flow goes on to register the file and
                        // open the picker.
                        WallpaperUtils.copyFile(new File(wallpaperPathff), FileHelper.getOutputFile(getApplicationContext()));
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception ex) {
                            return;
                        }
                    }
                    try {
                        File file = FileHelper.getOutputFile(getApplicationContext());
                        try {
                            // Registers the copy in MediaStore as an mp4 video; a failure here is
                            // ignored and does not stop the apply.
                            ContentValues valuess = new ContentValues();
                            valuess.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                            valuess.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
                            getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, valuess);
                        } catch (Exception e) {
                        }

                        // GIF_ID stores the source path, not the copy, and commit writes both
                        // values synchronously before the picker starts.
                        prefsEditor.putString("GIF_ID", wallpaperPathff);
                        prefsEditor.putFloat("GIF_SPEED", speed);
                        prefsEditor.commit();
                        // Opens the system live-wallpaper picker preset to
                        // EAppWallPGIFWallpaperService, with request code 38.
                        Intent intent = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
                        intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", new ComponentName(getApplicationContext(), EAppWallPGIFWallpaperService.class));
                        intent.putExtra("SET_LOCKSCREEN_WALLPAPER", true);
                        startActivityForResult(intent, 38);

                    } catch (Exception e) {
                        // ignored
                    }

                } else {
                    Toast.makeText(getApplicationContext(), "This Wallpaper not Exist!", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        surface = holder.getSurface();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Any existing static player, including one started by another instance, is stopped, reset
        // and released first. A new muted, looping player is then prepared on this surface.
        surface = holder.getSurface();
        String path = playPath;
        Surface targetSurface = surface;
        PreviewPlayerHolder.PreviewHost host = playbackCallback;

        // release any previous player before starting a new one
        MediaPlayer existing = PreviewPlayerHolder.player;
        if (existing != null) {
            PreviewPlayerHolder.currentPath = null;
            existing.stop();
            PreviewPlayerHolder.player.reset();
            PreviewPlayerHolder.player.release();
            PreviewPlayerHolder.player = null;
        }
        String current = PreviewPlayerHolder.currentPath;
        if (current != null && current.equals(path)) {
            MediaPlayer playing = PreviewPlayerHolder.player;
            if (playing != null && playing.isPlaying()) {
                return;
            }
        }
        // currentPath is recorded before setDataSource and is cleared again if that call throws.
        PreviewPlayerHolder.currentPath = path;
        PreviewPlayerHolder.player = new MediaPlayer();
        // A volume of 0 on both channels keeps the preview silent.
        PreviewPlayerHolder.player.setVolume(0.0f, 0.0f);
        PreviewPlayerHolder.player.setOnPreparedListener(new PreviewPreparedListener(host));
        try {
            // A bad path is logged and the player is released without preparing, and the
            // spinner is hidden.
            PreviewPlayerHolder.player.setDataSource(path);
        } catch (Exception e) {
            e.printStackTrace();
            progressBar.setVisibility(View.GONE);
            PreviewPlayerHolder.player.release();
            PreviewPlayerHolder.player = null;
            PreviewPlayerHolder.currentPath = null;
            return;
        }
        // The surface is attached only after the data source is set. prepareAsync returns at once,
        // and the prepared and buffering listeners built with host are called later.
        PreviewPlayerHolder.player.setSurface(targetSurface);
        PreviewPlayerHolder.player.setLooping(true);
        PreviewPlayerHolder.player.setOnBufferingUpdateListener(new PreviewBufferingListener(host));
        PreviewPlayerHolder.player.prepareAsync();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder arg0) {
        // The surface reference is dropped and the static player is released; the next
        // surfaceCreated starts a new one.
        surface = null;
        if (PreviewPlayerHolder.player != null) {
            PreviewPlayerHolder.currentPath = null;
            PreviewPlayerHolder.player.release();
            PreviewPlayerHolder.player = null;
        }
    }
}
