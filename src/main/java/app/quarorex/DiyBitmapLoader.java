/*
 * Runnable that, given eight image paths, fills the activity's bitmap and drawable fields and
 * updates its preview views. It does nothing unless the key image file exists. Because it changes
 * views, it needs to run on the main thread. The state it writes, including the static
 * backgroundDrawable, is what the activity reads when drawing the keyboard preview.
 */
package app.quarorex;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp.EAppDiyActivity;

import java.io.File;

import app.util2.NinePatchHelper;

// Decodes the theme's key images; nine-patch images are applied directly,
// anything else (or a failure) falls back to loadThemeImages
public class DiyBitmapLoader implements Runnable {

    public final EAppDiyActivity activity;
    public final String keyPath;
    public final String keyPressedPath;
    public final String sideKeyPath;
    public final String sideKeyPressedPath;
    public final String spaceKeyPath;
    public final String spaceKeyPressedPath;
    public final String popupBgPath;
    public final String topBgPath;

    public DiyBitmapLoader(EAppDiyActivity activity, String keyPath, String keyPressedPath,
                           String sideKeyPath, String sideKeyPressedPath,
                           String spaceKeyPath, String spaceKeyPressedPath,
                           String popupBgPath, String topBgPath) {
        this.activity = activity;
        this.keyPath = keyPath;
        this.keyPressedPath = keyPressedPath;
        this.sideKeyPath = sideKeyPath;
        this.sideKeyPressedPath = sideKeyPressedPath;
        this.spaceKeyPath = spaceKeyPath;
        this.spaceKeyPressedPath = spaceKeyPressedPath;
        this.popupBgPath = popupBgPath;
        this.topBgPath = topBgPath;
    }

    @Override
    public void run() {
        // Only keyPath is checked; the other files are decoded anyway, and decodeFile returns null
        // for a file it cannot read, so those fields may be null.
        if (new File(keyPath).exists()) {
            activity.backgroundBitmap = BitmapFactory.decodeFile(keyPath);
            activity.bitmapTwo = BitmapFactory.decodeFile(keyPressedPath);
            activity.functionKeyBitmap = BitmapFactory.decodeFile(sideKeyPath);
            activity.functionKeyPressedBitmap = BitmapFactory.decodeFile(sideKeyPressedPath);
            activity.spaceKeyBitmap = BitmapFactory.decodeFile(spaceKeyPath);
            activity.bitmapFour = BitmapFactory.decodeFile(spaceKeyPressedPath);
            Bitmap popupBg = BitmapFactory.decodeFile(popupBgPath);
            Bitmap topBg = BitmapFactory.decodeFile(topBgPath);
            try {
                // The branch depends on keyPath's suffix alone: "/themes/a/key.9.png" builds
                // nine-patches for all eight images, while "/themes/a/key.png" goes to
                // loadThemeImages.
                if (keyPath.endsWith(".9.png")) {
                    activity.animationPatch = NinePatchHelper.createNinePatch(
                            activity.getResources(), activity.backgroundBitmap, "key_unpresed.9.png");
                    activity.fallingPatch = NinePatchHelper.createNinePatch(
                            activity.getResources(), activity.bitmapTwo, "key_presed.9.png");
                    activity.functionKeyPatch = NinePatchHelper.createNinePatch(
                            activity.getResources(), activity.functionKeyBitmap, "sidekey_unpresed.9.png");
                    activity.ninePatchBackground = NinePatchHelper.createNinePatch(
                            activity.getResources(), activity.functionKeyPressedBitmap, "sidekey_presed.9.png");
                    activity.spaceKeyPatch = NinePatchHelper.createNinePatch(
                            activity.getResources(), activity.spaceKeyBitmap, "spacekey_unpresed.9.png");
                    activity.gifBackgroundTwo = NinePatchHelper.createNinePatch(
                            activity.getResources(), activity.bitmapFour, "spacekey_presed.9.png");
                    // This field is static, so the popup drawable is shared by every activity
                    // instance.
                    EAppDiyActivity.backgroundDrawable = NinePatchHelper.createNinePatch(
                            activity.getResources(), popupBg, "popup_bg.9.png");
                    activity.placeholderDrawable = NinePatchHelper.createNinePatch(
                            activity.getResources(), topBg, "top_bg.9.png");
                    // Only the three unpressed key drawables go to setDrawables; the pressed ones
                    // stay in their fields.
                    activity.setDrawables(activity.animationPatch, activity.functionKeyPatch, activity.spaceKeyPatch);
                    // The background is cleared first so only the top bar drawable shows in that
                    // view.
                    activity.backgroundImage2.setBackground(null);
                    activity.backgroundImage2.setImageDrawable(activity.placeholderDrawable);
                } else {
                    // The pressed-state paths are not passed here; only the unpressed key, side
                    // key, space key, popup and top paths are.
                    activity.loadThemeImages(activity, keyPath, sideKeyPath, spaceKeyPath, popupBgPath, topBgPath);
                }
            } catch (Exception e) {
                activity.loadThemeImages(activity, keyPath, sideKeyPath, spaceKeyPath, popupBgPath, topBgPath);
            }
        }
    }
}
