/*
 * Takes a live wallpaper through WallpaperTest's download-and-preview helper and applies it. It
 * then checks that the request started for a result asks the host to change the live wallpaper to
 * the app's GIF service. Acting as the host, the test builds that service, gives its engine a
 * surface and makes it visible. It then checks through the shadow media player that the static
 * MusicPlayer.player is playing the downloaded clip. HostMediaPlayer is installed as a shadow for
 * the whole class.
 */
package com.ixlefen.keyboard.cuteemojikeyboard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceView;

import app.files.FileHelper;
import app.wallpaper.MusicPlayer;

import com.ixlefen.keyboard.cuteemojikeyboard.main.wallpapersapp.WallpaperUtils;
import com.ixlefen.keyboard.cuteemojikeyboard.main.wallpapersapp.service.EAppWallPGIFWallpaperService;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * A live wallpaper from the wallpapers screen: downloaded, previewed and applied, it asks the host for the app's GIF
 * wallpaper service, whose engine plays the downloaded clip on the wallpaper's surface.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostMediaPlayer.class)
public class GifWallpaperTest {
    @Test
    public void theAppliedLiveWallpaperIsPlayedByTheWallpaperService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        stubs.ContentServer server = stubs.ContentServer.start(8089);
        try {
            Activity preview = WallpaperTest.downloadAndPreview(app, R.id.liveRecycler);
            preview.findViewById(R.id.ok).performClick();
            // The OK click starts the change request for a result, so it is read from the
            // preview's started-for-result queue.
            ShadowActivity.IntentForResult change = shadowOf(preview).getNextStartedActivityForResult();
            assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", change.intent.getAction());
            ComponentName service = change.intent.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT");
            assertEquals(EAppWallPGIFWallpaperService.class.getName(), service.getClassName());

            // the host runs the chosen service; its media framework knows the clip (1.5 s)
            File clip = FileHelper.getOutputFile(app);
            // The downloaded output file must match the stub's source clip byte for byte; the path
            // is relative to the working directory of the test run.
            assertArrayEquals(Files.readAllBytes(new File("stubs/data/files/Wallpaper/PREMIUM/l1.mp4").toPath()), Files.readAllBytes(clip.toPath()));
            Uri clipUri = WallpaperUtils.getFileUri(app, clip);
            // MediaInfo(1500, 0) gives a 1500 ms duration and no preparation delay; the shadow
            // player needs a data source registered this way before it can play it.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, clipUri), new ShadowMediaPlayer.MediaInfo(1500, 0));
            // create() runs the service's onCreate before the engine is asked for.
            WallpaperService.Engine engine = Robolectric.buildService(EAppWallPGIFWallpaperService.class).create().get().onCreateEngine();
            engine.onSurfaceCreated(new SurfaceView(preview).getHolder());
            engine.onVisibilityChanged(true);
            // The idle runs whatever the engine posted before the player's state is read.
            Start.idle(4);
            assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(MusicPlayer.player).getState());
            assertEquals(DataSource.toDataSource(app, clipUri), shadowOf(MusicPlayer.player).getDataSource());
            assertEquals(1f, MusicPlayer.player.getPlaybackParams().getSpeed(), 0f); // the preview's speed, untouched
        } finally {
            server.stop();
        }
    }
}
