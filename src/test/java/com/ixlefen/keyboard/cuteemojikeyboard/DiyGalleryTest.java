package com.ixlefen.keyboard.cuteemojikeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlefen.keyboard.cuteemojikeyboard.cropview.EAppCropActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.cropview.EAppCropImageView;
import com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp.EAppDiyActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The maker's gallery background: a photo picked in the image picker and cropped becomes the preview's background. */
@RunWith(RobolectricTestRunner.class)
public class DiyGalleryTest {
    @Test
    public void aPickedAndCroppedPhotoIsThePreviewsBackground() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        stubs.ContentServer server = stubs.ContentServer.start(8089);
        try {
            HostMedia.photo = new File(app.getExternalFilesDir(null), "photo.png");
            Bitmap red = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
            red.eraseColor(Color.RED);
            try (FileOutputStream out = new FileOutputStream(HostMedia.photo)) {
                red.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Robolectric.setupContentProvider(HostMedia.class, "media");
            Activity home = Start.top(Start.setUpDevice(app));
            Intent open = new Intent(home, EAppDiyActivity.class).putExtra("thmeEdit", false).putExtra("ifFromKbd", false);
            EAppDiyActivity diy = (EAppDiyActivity) Start.run(open, 1).get(0);
            View backgrounds = diy.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.choice_view + ":0").getView();
            backgrounds.findViewById(R.id.background_gallery).performClick();
            Start.idle(4);

            // the picker: the album, its photo, done; its result goes back to the maker
            ShadowActivity.IntentForResult pick = shadowOf(diy).getNextStartedActivityForResult();
            Activity picker = Robolectric.buildActivity(Class.forName(pick.intent.getComponent().getClassName()).asSubclass(Activity.class), pick.intent).setup().get();
            Start.idle(8);
            RecyclerView grid = (RecyclerView) Start.find(picker.getWindow().getDecorView(), v -> v instanceof RecyclerView);
            grid.getChildAt(0).performClick(); // the album
            Start.idle(4);
            grid.getChildAt(0).performClick(); // the photo
            Start.idle(4);
            Start.find(picker.getWindow().getDecorView(), v -> v instanceof TextView && v.hasOnClickListeners() && ((TextView) v).getText().length() > 1).performClick(); // done
            shadowOf(diy).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
            Start.idle(4);

            // the crop screen: once the photo shows, crop
            Activity crop = Start.run(shadowOf(app).getNextStartedActivity(), 1).get(0);
            assertEquals(EAppCropActivity.class, crop.getClass());
            EAppCropImageView cropView = crop.findViewById(2131427776);
            for (int i = 0; i < 40 && cropView.getBitmap() == null; i++) {
                Start.idle(1);
            }
            crop.findViewById(2131427611).performClick();
            Start.idle(20);
            assertTrue(crop.isFinishing());
            Bitmap background = ((BitmapDrawable) EAppDiyActivity.previewImage.getDrawable()).getBitmap();
            int pixel = background.getPixel(background.getWidth() / 2, background.getHeight() / 2);
            assertTrue(Color.red(pixel) > 240 && Color.green(pixel) < 16 && Color.blue(pixel) < 16); // the photo's red, saved as JPEG
        } finally {
            server.stop();
        }
    }
}
