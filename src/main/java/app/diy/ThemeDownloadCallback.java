/*
 * Finishes a theme download. It unzips the archive into a folder named after the theme, deletes
 * the zip, and resolves the same eight background paths and eight icon bitmaps as the install
 * branch of StoragePermissionCallback, storing them on the adapter. If all six key images exist,
 * the theme is applied at once; otherwise DelayedApplyRunnable applies it a second later with the
 * paths already stored. Either way the progress bar is hidden, the theme name is saved as the
 * selection and the list is refreshed on the UI thread. A failed download only hides the progress
 * bar.
 */
package app.diy;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.androidnetworking.error.ANError;
import com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp.EAppDiyActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.onlinedataapp.KeyboardImageHelper;

import app.util2.PathConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import app.callbacks.RequestCallback;
import app.core.DownloadRunnable;

public class ThemeDownloadCallback implements RequestCallback {
    /**
     * Density folder name, captured when the request was created and appended after the theme name
     * for background images.
     */
    public final String density;
    /**
     * Owner of the row views, the item and the adapter that this callback updates.
     */
    public final StoragePermissionCallback permissionCallback;

    public ThemeDownloadCallback(StoragePermissionCallback permissionCallback, String density) {
        this.permissionCallback = permissionCallback;
        this.density = density;
    }

    // Called when the theme archive has been downloaded: unzips and applies it
    @Override
    public void onComplete() {
        this.permissionCallback.previewImage.setVisibility(View.GONE);
        // The zip path is key path + name + .zip and the target folder is the same without the
        // suffix, so t1.zip unpacks into t1.
        final String keyPath = PathConfig.getKeyPath();
        StringBuilder sb = new StringBuilder();
        sb.append(keyPath);
        sb.append(this.permissionCallback.item.first);
        sb.append(".zip");
        StringBuilder sb2 = new StringBuilder();
        sb2.append(keyPath);
        sb2.append(this.permissionCallback.item.first);
        File file = new File(sb.toString());
        try {
            // Unzipping and every later step share one try, so a failure anywhere deletes the zip
            // in the catch below. After a successful unzip the zip is deleted right away.
            KeyboardImageHelper.unzipFile(sb.toString(), sb2.toString());
            file.delete();
            // Background paths use the density folder and prefer the nine-patch file. The test
            // here is written the other way round, but the choice is the same: the plain .png is
            // used only when the .9.png is missing.
            StringBuilder keyUnPressed = new StringBuilder();
            keyUnPressed.append(keyPath);
            keyUnPressed.append(this.permissionCallback.item.first);
            keyUnPressed.append(this.density);
            // For theme t1 with only key_unpresed.png present, the path ends
            // t1<density>/key_unpresed.png; the plain file itself is never checked.
            if (!new File(keyUnPressed.toString() + "/key_unpresed.9.png").exists()) {
                keyUnPressed.append("/key_unpresed.png");
            } else {
                keyUnPressed.append("/key_unpresed.9.png");
            }
            this.permissionCallback.adapter.keyUnpressedPath = keyUnPressed.toString();
            // The pressed key image follows the same rule.
            StringBuilder keyPressed = new StringBuilder();
            keyPressed.append(keyPath);
            keyPressed.append(this.permissionCallback.item.first);
            keyPressed.append(this.density);
            if (!new File(keyPressed.toString() + "/key_presed.9.png").exists()) {
                keyPressed.append("/key_presed.png");
            } else {
                keyPressed.append("/key_presed.9.png");
            }
            this.permissionCallback.adapter.keyPressedPath = keyPressed.toString();
            // From here the test is written positively, with the same outcome; side keys come
            // first, unpressed then pressed.
            StringBuilder sideKeyUnPressed = new StringBuilder();
            sideKeyUnPressed.append(keyPath);
            sideKeyUnPressed.append(this.permissionCallback.item.first);
            sideKeyUnPressed.append(this.density);
            if (new File(sideKeyUnPressed.toString() + "/sidekey_unpresed.9.png").exists()) {
                sideKeyUnPressed.append("/sidekey_unpresed.9.png");
            } else {
                sideKeyUnPressed.append("/sidekey_unpresed.png");
            }
            // All these paths must be set before applyTheme or the delayed apply reads them.
            this.permissionCallback.adapter.sideKeyUnpressedPath = sideKeyUnPressed.toString();
            StringBuilder sideKeyPressed = new StringBuilder();
            sideKeyPressed.append(keyPath);
            sideKeyPressed.append(this.permissionCallback.item.first);
            sideKeyPressed.append(this.density);
            if (new File(sideKeyPressed.toString() + "/sidekey_presed.9.png").exists()) {
                sideKeyPressed.append("/sidekey_presed.9.png");
            } else {
                sideKeyPressed.append("/sidekey_presed.png");
            }
            this.permissionCallback.adapter.sideKeyPressedPath = sideKeyPressed.toString();
            // The space key pair, then the popup and top backgrounds, complete the eight paths.
            StringBuilder spaceKeyUnPressed = new StringBuilder();
            spaceKeyUnPressed.append(keyPath);
            spaceKeyUnPressed.append(this.permissionCallback.item.first);
            spaceKeyUnPressed.append(this.density);
            if (new File(spaceKeyUnPressed.toString() + "/spacekey_unpresed.9.png").exists()) {
                spaceKeyUnPressed.append("/spacekey_unpresed.9.png");
            } else {
                spaceKeyUnPressed.append("/spacekey_unpresed.png");
            }
            this.permissionCallback.adapter.spaceKeyUnpressedPath = spaceKeyUnPressed.toString();
            StringBuilder spaceKeyPressed = new StringBuilder();
            spaceKeyPressed.append(keyPath);
            spaceKeyPressed.append(this.permissionCallback.item.first);
            spaceKeyPressed.append(this.density);
            if (new File(spaceKeyPressed.toString() + "/spacekey_presed.9.png").exists()) {
                spaceKeyPressed.append("/spacekey_presed.9.png");
            } else {
                spaceKeyPressed.append("/spacekey_presed.png");
            }
            this.permissionCallback.adapter.spaceKeyPressedPath = spaceKeyPressed.toString();
            StringBuilder popupBg = new StringBuilder();
            popupBg.append(keyPath);
            popupBg.append(this.permissionCallback.item.first);
            popupBg.append(this.density);
            if (new File(popupBg.toString() + "/popup_bg.9.png").exists()) {
                popupBg.append("/popup_bg.9.png");
            } else {
                popupBg.append("/popup_bg.png");
            }
            this.permissionCallback.adapter.popupBgPath = popupBg.toString();
            StringBuilder topBg = new StringBuilder();
            topBg.append(keyPath);
            topBg.append(this.permissionCallback.item.first);
            topBg.append(this.density);
            if (new File(topBg.toString() + "/top_bg.9.png").exists()) {
                topBg.append("/top_bg.9.png");
            } else {
                topBg.append("/top_bg.png");
            }
            this.permissionCallback.adapter.topBgPath = topBg.toString();

            // Icons come from /icons without the density folder. If the file is absent the path
            // stays the folder itself, opening it fails, and the stream and the bitmap both end up
            // null.
            StringBuilder fg_top_menu = new StringBuilder();
            fg_top_menu.append(keyPath);
            fg_top_menu.append(this.permissionCallback.item.first);
            fg_top_menu.append("/icons");
            if (new File(fg_top_menu.toString() + "/top_menu.png").exists()) {
                fg_top_menu.append("/top_menu.png");
            }
            try {
                // The adapter's single stream field is reused for each icon, so each decode closes
                // it before the next file is opened.
                this.permissionCallback.adapter.stream_top_menu = new FileInputStream(fg_top_menu.toString());
            } catch (FileNotFoundException e) {
                this.permissionCallback.adapter.stream_top_menu = null;
            }
            // decodeStream yields null on a null stream, which leaves that icon empty in the
            // preview.
            this.permissionCallback.adapter.topMenuBitmap = BitmapFactory.decodeStream(this.permissionCallback.adapter.stream_top_menu);
            DownloadRunnable.closeQuietly(this.permissionCallback.adapter.stream_top_menu);

            // Emoji icon, same sequence.
            StringBuilder fg_top_emoji = new StringBuilder();
            fg_top_emoji.append(keyPath);
            fg_top_emoji.append(this.permissionCallback.item.first);
            fg_top_emoji.append("/icons");
            if (new File(fg_top_emoji.toString() + "/top_emoji.png").exists()) {
                fg_top_emoji.append("/top_emoji.png");
            }
            try {
                this.permissionCallback.adapter.stream_top_menu = new FileInputStream(fg_top_emoji.toString());
            } catch (FileNotFoundException e) {
                this.permissionCallback.adapter.stream_top_menu = null;
            }
            this.permissionCallback.adapter.topEmojiBitmap = BitmapFactory.decodeStream(this.permissionCallback.adapter.stream_top_menu);
            DownloadRunnable.closeQuietly(this.permissionCallback.adapter.stream_top_menu);

            // Voice icon, same sequence.
            StringBuilder fg_top_voice = new StringBuilder();
            fg_top_voice.append(keyPath);
            fg_top_voice.append(this.permissionCallback.item.first);
            fg_top_voice.append("/icons");
            if (new File(fg_top_voice.toString() + "/top_voice.png").exists()) {
                fg_top_voice.append("/top_voice.png");
            }
            try {
                this.permissionCallback.adapter.stream_top_menu = new FileInputStream(fg_top_voice.toString());
            } catch (FileNotFoundException e) {
                this.permissionCallback.adapter.stream_top_menu = null;
            }
            this.permissionCallback.adapter.topVoiceBitmap = BitmapFactory.decodeStream(this.permissionCallback.adapter.stream_top_menu);
            DownloadRunnable.closeQuietly(this.permissionCallback.adapter.stream_top_menu);

            // Right-side menu icon, same sequence.
            StringBuilder fg_menu_right = new StringBuilder();
            fg_menu_right.append(keyPath);
            fg_menu_right.append(this.permissionCallback.item.first);
            fg_menu_right.append("/icons");
            if (new File(fg_menu_right.toString() + "/top_menu_right.png").exists()) {
                fg_menu_right.append("/top_menu_right.png");
            }
            try {
                this.permissionCallback.adapter.stream_top_menu = new FileInputStream(fg_menu_right.toString());
            } catch (FileNotFoundException e) {
                this.permissionCallback.adapter.stream_top_menu = null;
            }
            this.permissionCallback.adapter.topMenuRightBitmap = BitmapFactory.decodeStream(this.permissionCallback.adapter.stream_top_menu);
            DownloadRunnable.closeQuietly(this.permissionCallback.adapter.stream_top_menu);

            // Delete, enter, space and shift symbol icons follow; shift reads sym_shift_def.png.
            StringBuilder fg_delete = new StringBuilder();
            fg_delete.append(keyPath);
            fg_delete.append(this.permissionCallback.item.first);
            fg_delete.append("/icons");
            if (new File(fg_delete.toString() + "/sym_delete.png").exists()) {
                fg_delete.append("/sym_delete.png");
            }
            try {
                this.permissionCallback.adapter.stream_top_menu = new FileInputStream(fg_delete.toString());
            } catch (FileNotFoundException e) {
                this.permissionCallback.adapter.stream_top_menu = null;
            }
            this.permissionCallback.adapter.deleteBitmap = BitmapFactory.decodeStream(this.permissionCallback.adapter.stream_top_menu);
            DownloadRunnable.closeQuietly(this.permissionCallback.adapter.stream_top_menu);

            StringBuilder fg_enter = new StringBuilder();
            fg_enter.append(keyPath);
            fg_enter.append(this.permissionCallback.item.first);
            fg_enter.append("/icons");
            if (new File(fg_enter.toString() + "/sym_enter.png").exists()) {
                fg_enter.append("/sym_enter.png");
            }
            try {
                this.permissionCallback.adapter.stream_top_menu = new FileInputStream(fg_enter.toString());
            } catch (FileNotFoundException e) {
                this.permissionCallback.adapter.stream_top_menu = null;
            }
            this.permissionCallback.adapter.enterBitmap = BitmapFactory.decodeStream(this.permissionCallback.adapter.stream_top_menu);
            DownloadRunnable.closeQuietly(this.permissionCallback.adapter.stream_top_menu);

            StringBuilder fg_space = new StringBuilder();
            fg_space.append(keyPath);
            fg_space.append(this.permissionCallback.item.first);
            fg_space.append("/icons");
            if (new File(fg_space.toString() + "/sym_space.png").exists()) {
                fg_space.append("/sym_space.png");
            }
            try {
                this.permissionCallback.adapter.stream_top_menu = new FileInputStream(fg_space.toString());
            } catch (FileNotFoundException e) {
                this.permissionCallback.adapter.stream_top_menu = null;
            }
            this.permissionCallback.adapter.spaceBitmap = BitmapFactory.decodeStream(this.permissionCallback.adapter.stream_top_menu);
            DownloadRunnable.closeQuietly(this.permissionCallback.adapter.stream_top_menu);

            StringBuilder fg_shift = new StringBuilder();
            fg_shift.append(keyPath);
            fg_shift.append(this.permissionCallback.item.first);
            fg_shift.append("/icons");
            if (new File(fg_shift.toString() + "/sym_shift_def.png").exists()) {
                fg_shift.append("/sym_shift_def.png");
            }
            try {
                this.permissionCallback.adapter.stream_top_menu = new FileInputStream(fg_shift.toString());
            } catch (FileNotFoundException e) {
                this.permissionCallback.adapter.stream_top_menu = null;
            }
            this.permissionCallback.adapter.shiftBitmap = BitmapFactory.decodeStream(this.permissionCallback.adapter.stream_top_menu);
            DownloadRunnable.closeQuietly(this.permissionCallback.adapter.stream_top_menu);

            // Only the six key images are checked; the popup and top backgrounds and the icons are
            // not. If any one is missing, applying is deferred by 1000 ms on this thread's looper.
            if (!new File(this.permissionCallback.adapter.keyUnpressedPath).exists() || !new File(this.permissionCallback.adapter.keyPressedPath).exists() || !new File(this.permissionCallback.adapter.sideKeyUnpressedPath).exists() || !new File(this.permissionCallback.adapter.sideKeyPressedPath).exists() || !new File(this.permissionCallback.adapter.spaceKeyUnpressedPath).exists() || !new File(this.permissionCallback.adapter.spaceKeyPressedPath).exists()) {
                // The deferred runnable does not resolve paths again, so a fallback .png chosen
                // above stays in use.
                new Handler().postDelayed(new DelayedApplyRunnable(this,keyPath), 1000);
            } else {
                // All six are present, so the theme is applied at once with the folder path.
                StringBuilder sb3 = new StringBuilder();
                sb3.append(keyPath);
                sb3.append(this.permissionCallback.item.first);
                this.permissionCallback.adapter.applyTheme(sb3.toString());
                Log.w("msg","key_unpresed_imagefile==");
            }
            // These steps run whether applying was immediate or deferred, so the selection is
            // saved before a deferred apply happens.
            this.permissionCallback.progressBar.setVisibility(View.GONE);
            this.permissionCallback.adapter.editor.putString("key_name_tmp", this.permissionCallback.item.first);
            this.permissionCallback.adapter.editor.commit();
            // Rebinding on the UI thread shows the check mark on this row and hides its download
            // icon, now that its folder exists.
            EAppDiyActivity.instance.runOnUiThread(new AfterDownloadRefreshRunnable(this));
        } catch (Throwable th) {
            // The zip is removed on any failure; the theme folder, if already created, is left as
            // it is.
            file.delete();
            // exceptions are only logged, errors still propagate
            try {
                throw th;
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    @Override
    public void onError(ANError ANError) {
        // On a download error only the progress bar is hidden; the adapter fields and the saved
        // selection stay unchanged.
        this.permissionCallback.progressBar.setVisibility(View.GONE);
    }
}
