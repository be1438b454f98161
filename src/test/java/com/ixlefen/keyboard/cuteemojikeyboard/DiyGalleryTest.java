/*
 * Runs the DIY maker's photo-background flow twice, once through the image picker and once through
 * the camera screen, then checks that the camera screen survives being recreated and cleans up
 * when cancelled. HostMedia is registered as the provider for the "media" authority and is given
 * each photo through its static photo field, so each step first writes a one-colour PNG with
 * photo(). Results are passed by hand: each intent launched for a result is taken from the maker's
 * shadow, its activity is built with Robolectric, and the result is fed back with receiveResult.
 * cropAndShow then finishes the crop screen and samples the preview's centre pixel to tell red
 * from blue.
 */
package com.ixlefen.keyboard.cuteemojikeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlefen.keyboard.cuteemojikeyboard.cropview.EAppCropActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.cropview.EAppCropImageView;
import com.ixlefen.keyboard.cuteemojikeyboard.imagepicker.ui.camera.EIPCameraActivty;
import com.ixlefen.keyboard.cuteemojikeyboard.imagepicker.ui.imagepicker.EIPImagePickerActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp.EAppDiyActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * The maker's photo backgrounds: a photo picked in the image picker, or taken with the camera, goes through the crop
 * screen and becomes the preview's background.
 */
@RunWith(RobolectricTestRunner.class)
public class DiyGalleryTest {
    /** A photo of one colour in the app's files, as the host's gallery or camera holds it. */
    static File photo(Application app, String name, int colour) throws Exception {
        // Each call writes a fresh 60 x 40 image, and calling it again with the same name
        // overwrites the earlier file.
        File file = new File(app.getExternalFilesDir(null), name);
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        // A single flat colour means that whatever region the crop keeps, and however it is
        // scaled, the centre pixel stays that colour.
        bitmap.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG at quality 100 is lossless, so any colour drift the later checks allow for comes
            // from the app's own saving.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The crop screen the maker opened: once the photo shows, crop; gives the colour at the preview's centre. */
    static int cropAndShow(Application app) throws Exception {
        Activity crop = Start.run(shadowOf(app).getNextStartedActivity(), 1).get(0);
        assertEquals(EAppCropActivity.class, crop.getClass());
        EAppCropImageView cropView = crop.findViewById(2131427776);
        // The photo reaches the crop view only after some looper work; this waits up to 40 idles
        // for its bitmap, so the crop is not pressed on an empty view.
        for (int i = 0; i < 40 && cropView.getBitmap() == null; i++) {
            Start.idle(1);
        }
        // After the crop is pressed, the 20 idles let the result reach the maker and let the crop
        // screen finish.
        crop.findViewById(2131427611).performClick();
        Start.idle(20);
        assertTrue(crop.isFinishing());
        // previewImage is static on EAppDiyActivity, so it is read without a handle on the maker;
        // its drawable must be a BitmapDrawable or the cast fails.
        Bitmap background = ((BitmapDrawable) EAppDiyActivity.previewImage.getDrawable()).getBitmap();
        // The centre pixel is read, for example (30, 20) if the result kept 60 x 40, which keeps
        // it away from edges that scaling may blend.
        return background.getPixel(background.getWidth() / 2, background.getHeight() / 2);
    }

    @Test
    public void aPickedOrTakenPhotoIsCroppedIntoThePreviewsBackground() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        stubs.ContentServer server = stubs.ContentServer.start(8089);
        try {
            HostMedia.photo = photo(app, "photo.png", Color.RED);
            Robolectric.setupContentProvider(HostMedia.class, "media");
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
            Activity home = Start.top(Start.setUpDevice(app));
            Intent open = new Intent(home, EAppDiyActivity.class).putExtra("thmeEdit", false).putExtra("ifFromKbd", false);
            EAppDiyActivity diy = (EAppDiyActivity) Start.run(open, 1).get(0);
            View backgrounds = DiyTest.currentTab(diy); // the maker opens on its backgrounds

            // the gallery: the picker's album, its photo, done; its result goes back to the maker
            backgrounds.findViewById(R.id.background_gallery).performClick();
            Start.idle(4);
            ShadowActivity.IntentForResult pick = shadowOf(diy).getNextStartedActivityForResult();
            Activity picker = Robolectric.buildActivity(EIPImagePickerActivity.class, pick.intent).setup().get();
            Start.idle(8);
            // The picker's RecyclerView first lists albums and then, in the same list, the chosen
            // album's photos, so index 0 is tapped twice.
            RecyclerView grid = (RecyclerView) Start.find(picker.getWindow().getDecorView(), v -> v instanceof RecyclerView);
            grid.getChildAt(0).performClick(); // the album
            Start.idle(4);
            grid.getChildAt(0).performClick(); // the photo
            Start.idle(4);
            // Done is found as the clickable TextView whose text is longer than one character,
            // which skips single-character labels.
            Start.find(picker.getWindow().getDecorView(), v -> v instanceof TextView && v.hasOnClickListeners() && ((TextView) v).getText().length() > 1).performClick(); // done
            // Robolectric does not route the picker's result back to the maker on its own, so it
            // is handed over from the picker's shadow.
            shadowOf(diy).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
            Start.idle(4);
            int pixel = cropAndShow(app);
            // The thresholds of 240 and 16 absorb small compression drift while still telling this
            // red photo from the blue one below.
            assertTrue(Color.red(pixel) > 240 && Color.green(pixel) < 16 && Color.blue(pixel) < 16); // the photo's red, saved as JPEG

            // the camera: the host's camera app takes a blue photo into the media store
            backgrounds.findViewById(R.id.background_camera).performClick();
            Start.idle(4);
            ShadowActivity.IntentForResult take = shadowOf(diy).getNextStartedActivityForResult();
            Activity camera = Robolectric.buildActivity(EIPCameraActivty.class, take.intent).setup().get();
            // Once set up, the camera screen starts the system capture intent; it is read here and
            // answered below as the host's camera app would answer it.
            ShadowActivity.IntentForResult capture = shadowOf(camera).getNextStartedActivityForResult();
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
            // HostMedia is pointed at a blue photo before the answer, so the second pixel check
            // can tell this photo from the first.
            HostMedia.photo = photo(app, "camera.png", Color.BLUE);
            // The result carries an empty intent, so the photo is not in the result data, and the
            // camera screen has to reach it through the media store.
            shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
            Start.idle(4);
            shadowOf(diy).receiveResult(take.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
            Start.idle(4);
            pixel = cropAndShow(app);
            assertTrue(Color.blue(pixel) > 240 && Color.red(pixel) < 16 && Color.green(pixel) < 16);

            // turned while the camera app is open, the photo still comes back; backed out of, the row made for it goes
            backgrounds.findViewById(R.id.background_camera).performClick();
            Start.idle(4);
            take = shadowOf(diy).getNextStartedActivityForResult();
            ActivityController<EIPCameraActivty> turned = Robolectric.buildActivity(EIPCameraActivty.class, take.intent).setup();
            capture = shadowOf(turned.get()).getNextStartedActivityForResult();
            // recreate() destroys and rebuilds the activity, as a rotation does; the capture
            // result then goes to the new instance, which must still end with RESULT_OK.
            turned.recreate();
            shadowOf(turned.get()).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
            Start.idle(4);
            assertEquals(Activity.RESULT_OK, shadowOf(turned.get()).getResultCode());
            // A fresh camera screen is built for the cancel case, reusing the same intent because
            // only the capture's outcome differs.
            camera = Robolectric.buildActivity(EIPCameraActivty.class, take.intent).setup().get();
            capture = shadowOf(camera).getNextStartedActivityForResult();
            // The capture is cancelled with no data; the output URI the capture was given must
            // then be the one HostMedia records as deleted.
            shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_CANCELED, null);
            assertEquals(capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), HostMedia.deleted);
        } finally {
            server.stop();
        }
    }
}
