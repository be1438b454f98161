/*
 * Runnable that decodes eight theme images into the activity's fields, builds nine-patch drawables
 * when the key image is a .9.png, and otherwise hands the paths to loadThemeImages with the
 * separate context. When the key file is missing, no images are decoded, but the final overlay
 * step still runs. Because it changes views, it needs to run on the main thread. The static
 * backgroundDrawable links both steps: the nine-patch branch sets it and the last line applies it.
 */
package app.quarorex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp.EAppDiyActivity;

import java.io.File;

import app.util2.NinePatchHelper;

// Like DiyBitmapLoader, but also applies the popup background to the overlay afterwards
public class DiyThemeLoader implements Runnable {

    public final EAppDiyActivity activity;
    public final String keyPath;
    public final String keyPressedPath;
    public final String sideKeyPath;
    public final String sideKeyPressedPath;
    public final String spaceKeyPath;
    public final String spaceKeyPressedPath;
    public final String popupBgPath;
    public final String topBgPath;
    /**
     * Passed to loadThemeImages; the nine-patch branch uses the activity's resources instead.
     */
    public final Context context;

    public DiyThemeLoader(EAppDiyActivity activity, String keyPath, String keyPressedPath,
                          String sideKeyPath, String sideKeyPressedPath,
                          String spaceKeyPath, String spaceKeyPressedPath,
                          String popupBgPath, String topBgPath, Context context) {
        this.activity = activity;
        this.keyPath = keyPath;
        this.keyPressedPath = keyPressedPath;
        this.sideKeyPath = sideKeyPath;
        this.sideKeyPressedPath = sideKeyPressedPath;
        this.spaceKeyPath = spaceKeyPath;
        this.spaceKeyPressedPath = spaceKeyPressedPath;
        this.popupBgPath = popupBgPath;
        this.topBgPath = topBgPath;
        this.context = context;
    }

    @Override
    public void run() {
        // Only keyPath's existence is checked; the other paths are decoded regardless, and
        // decodeFile yields null for any it cannot read.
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
                // The suffix check decides the branch: "/t/key.9.png" builds patches, while
                // "/t/key.png" falls back to loadThemeImages.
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
                    // Static and shared, so it is the value the overlay receives at the end of
                    // run.
                    EAppDiyActivity.backgroundDrawable = NinePatchHelper.createNinePatch(
                            activity.getResources(), popupBg, "popup_bg.9.png");
                    activity.placeholderDrawable = NinePatchHelper.createNinePatch(
                            activity.getResources(), topBg, "top_bg.9.png");
                    // Only unpressed key, side key and space key drawables are installed; the
                    // pressed ones stay in their fields.
                    activity.setDrawables(activity.animationPatch, activity.functionKeyPatch, activity.spaceKeyPatch);
                    activity.backgroundImage2.setBackground(null);
                    activity.backgroundImage2.setImageDrawable(activity.placeholderDrawable);
                } else {
                    // The pressed-state paths are not passed; the five unpressed and background
                    // paths are.
                    activity.loadThemeImages(context, keyPath, sideKeyPath, spaceKeyPath, popupBgPath, topBgPath);
                }
            } catch (Exception e) {
                // Any exception in the nine-patch branch lands here; fields set before it keep
                // their new values.
                activity.loadThemeImages(context, keyPath, sideKeyPath, spaceKeyPath, popupBgPath, topBgPath);
            }
        }
        // Outside the file check, so it always runs: with no key file the overlay gets whatever
        // the static field already holds, and setBackground(null) clears it.
        EAppDiyActivity.overlayLayout.setBackground(EAppDiyActivity.backgroundDrawable);
    }
}
