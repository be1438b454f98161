package com.ixlefen.keyboard.cuteemojikeyboard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Wallpapers from home: a category's first wallpaper is downloaded in its gallery, previewed, and handed to the host's
 * wallpaper app, which reads it.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    /** Home -> wallpapers: the screen with its categories loaded from the content server. */
    static Activity wallpapersScreen(Application app) throws Exception {
        Activity home = Start.top(Start.setUpDevice(app));
        home.findViewById(R.id.main_wallpapers).performClick();
        Activity wallpapers = Start.run(shadowOf(app).getNextStartedActivity(), 1).get(0);
        Start.idle(20);
        return wallpapers;
    }

    /** Home -> wallpapers -> the category row of list -> its gallery; the first wallpaper is downloaded and previewed. */
    static Activity downloadAndPreview(Application app, int list) throws Exception {
        RecyclerView categories = wallpapersScreen(app).findViewById(list);
        Start.find(categories.getChildAt(0), View::hasOnClickListeners).performClick();
        Activity gallery = Start.run(shadowOf(app).getNextStartedActivity(), 1).get(0);
        RecyclerView grid = gallery.findViewById(R.id.recycler_view);
        grid.getChildAt(0).findViewById(R.id.wallpaperDownloadLayout).performClick();
        Start.idle(30);
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.wallpaperDownloadLayout).getVisibility()); // downloaded
        grid.getChildAt(0).findViewById(R.id.imageView).performClick();
        Activity preview = Start.run(shadowOf(app).getNextStartedActivity(), 1).get(0);
        while (shadowOf(preview).getNextStartedActivityForResult() != null) {
            // what the screens before started
        }
        return preview;
    }

    @Test
    public void aDownloadedWallpaperIsSetByTheHostsWallpaperApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        stubs.ContentServer server = stubs.ContentServer.start(8089);
        try {
            Activity preview = downloadAndPreview(app, R.id.hdRecycler);
            preview.findViewById(R.id.buttonPreviewAttach).performClick();
            ShadowActivity.IntentForResult chooser = shadowOf(preview).getNextStartedActivityForResult();
            Intent attach = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
            // the host's wallpaper app reads the image the app shares, to set it (Robolectric 4.18.1's WallpaperManager
            // does not load on SDK 35: its shadow names a class of later SDKs)
            Bitmap image;
            try (InputStream shared = app.getContentResolver().openInputStream(attach.getData())) {
                image = BitmapFactory.decodeStream(shared);
            }
            assertEquals(18, image.getWidth()); // the server's w1.jpg, 18 x 32
            assertEquals(32, image.getHeight());
        } finally {
            server.stop();
        }
    }
}
