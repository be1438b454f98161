package com.ixlefen.keyboard.cuteemojikeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlefen.keyboard.cuteemojikeyboard.main.wallpapersapp.parallax.EAppCustomizeParallaxWallActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.wallpapersapp.service.EAppMyWallpaperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/**
 * A parallax wallpaper from the wallpapers screen (the list's media-scanner marker left out): a failed download says so,
 * and the next is downloaded and unpacked, its layers previewed, then applied; the
 * host runs the app's parallax wallpaper service, which draws the layers over each other and reads the tilt while shown. Customize offers the same.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ParallaxWallpaperTest {
    @Test
    public void aDownloadedParallaxWallpaperIsDrawnByTheWallpaperService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        stubs.ContentServer server = stubs.ContentServer.start(8089);
        try {
            Activity wallpapers = WallpaperTest.wallpapersScreen(app);
            // the server's list names the media scanner's marker too; no screen shows it as a wallpaper
            RecyclerView row = wallpapers.findViewById(R.id.videoRecycler);
            assertEquals(1, row.getAdapter().getItemCount());
            server.stop(); // a download that fails says so, and leaves back free
            row.getChildAt(0).findViewById(R.id.gfxWallLayout).performClick();
            Start.idle(10);
            assertEquals("3D Wallpaper Download Failed!", ShadowToast.getTextOfLatestToast());
            wallpapers.findViewById(R.id.parallaxLayout).performClick();
            Activity downloads = Start.run(shadowOf(app).getNextStartedActivity(), 1).get(0);
            RecyclerView grid = downloads.findViewById(R.id.grid_view);
            assertEquals(1, grid.getAdapter().getItemCount());
            // the same here, and the next one starts
            ShadowToast.reset(); // the message seen is this screen's own
            grid.getChildAt(0).findViewById(R.id.gfxWallLayout).performClick();
            Start.idle(10);
            assertEquals("3D Wallpaper Download Failed!", ShadowToast.getTextOfLatestToast());
            server = stubs.ContentServer.start(8089);
            grid.getChildAt(0).findViewById(R.id.gfxWallLayout).performClick(); // download, unzip
            Start.idle(30);
            assertEquals(1, grid.getAdapter().getItemCount());
            assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.downloadBadge).getVisibility());
            grid.getChildAt(0).findViewById(R.id.gfxWallLayout).performClick();
            Activity display = Start.run(shadowOf(app).getNextStartedActivity(), 1).get(0);
            Bitmap front = ((BitmapDrawable) ((ImageView) display.findViewById(R.id.layer2_image)).getDrawable()).getBitmap();
            int layer = front.getPixel(1, 1); // the zip's second layer: a see-through yellow
            assertTrue(Color.alpha(layer) == 160 && Color.red(layer) > 200 && Color.green(layer) > 160 && Color.blue(layer) < 80);

            display.findViewById(R.id.llLiveWallpaper).performClick();
            Intent change = shadowOf(app).getNextStartedActivity();
            assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", change.getAction());
            ComponentName service = change.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT");
            assertEquals(EAppMyWallpaperService.class.getName(), service.getClassName());
            // the host runs the chosen service on a wallpaper surface; a frame is the layers over each other
            EAppMyWallpaperService wallpaper = Robolectric.buildService(EAppMyWallpaperService.class).create().get();
            WallpaperService.Engine engine = wallpaper.onCreateEngine();
            engine.onSurfaceCreated(new SurfaceView(display).getHolder());
            Bitmap frame = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
            wallpaper.gameEngine.drawFrame(new Canvas(frame));
            int centre = frame.getPixel(45, 80);
            assertTrue(Integer.toHexString(centre), Color.red(centre) > 128 && Color.green(centre) > 128 && Color.blue(centre) < 128);
            // shown, the device's tilt is read; hidden, it is not
            SensorManager sensors = (SensorManager) wallpaper.getSystemService(Context.SENSOR_SERVICE);
            shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
            engine.onVisibilityChanged(true);
            assertTrue(shadowOf(sensors).hasListener(wallpaper));
            engine.onVisibilityChanged(false);
            assertFalse(shadowOf(sensors).hasListener(wallpaper));

            display.findViewById(R.id.llCustomize).performClick();
            Activity customize = Start.run(shadowOf(app).getNextStartedActivity(), 1).get(0);
            assertEquals(EAppCustomizeParallaxWallActivity.class, customize.getClass());
            customize.findViewById(R.id.llLiveWallpaper).performClick();
            change = shadowOf(app).getNextStartedActivity();
            assertEquals(service, change.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT"));
            wallpapers.onBackPressed();
            assertTrue(wallpapers.isFinishing());
        } finally {
            server.stop();
        }
    }
}
