/*
 * Runs once storage permission is granted for a theme row, and either fetches the theme or
 * installs one already on disk. When the theme folder is missing, it queues a zip download whose
 * progress goes to DownloadProgressListener and whose completion goes to ThemeDownloadCallback;
 * both hold this object to reach the adapter, item, progress bar and preview image. When the
 * folder exists, it resolves eight background image paths and decodes eight icon bitmaps into the
 * adapter's shared fields, then calls applyTheme, which reads those fields, so they must be filled
 * first. The theme name is then saved as the selection and the list refreshed on the UI thread.
 */
package app.diy;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.androidnetworking.common.Priority;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp.EAppDiyActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.permission.PermissionRequester;

import app.quarorex.StringUtil;
import app.util2.AppUtils;
import app.util2.PathConfig;
import model.Tuple3;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import app.queue.DownloadManager;
import request.DownloadRequest;
import app.core.DownloadRunnable;

public class StoragePermissionCallback implements PermissionRequester.PermissionCallback {
    /**
     * Row progress bar, shown and advanced by DownloadProgressListener and hidden by
     * ThemeDownloadCallback when the download finishes or fails.
     */
    public final CircleProgressBar progressBar;
    /**
     * Row image that ThemeDownloadCallback hides once the download completes.
     */
    public final ImageView previewImage;
    /**
     * Adapter whose path, bitmap and stream fields this callback fills before asking it to apply
     * the theme.
     */
    public final ThemeAdapter adapter;
    /**
     * Theme entry: first is used as the folder and zip name under the key path, third as the
     * download URL.
     */
    public final Tuple3 item;

    public StoragePermissionCallback(ThemeAdapter adapter, Tuple3 item, CircleProgressBar progressBar, ImageView imageView) {
        this.adapter = adapter;
        this.item = item;
        this.progressBar = progressBar;
        this.previewImage = imageView;
    }

    /**
     * No work is done on the raw result; installing or downloading starts only from onAllowed.
     */
    @Override
    public void onResult(boolean result) {
    }

    // Downloads the theme archive if it is missing, otherwise applies the installed theme
    @Override
    public void onAllowed() {
        // Density folder name from the activity. It is appended straight after the theme name to
        // pick the background image set, while icons are read from /icons without it.
        String density = AppUtils.getDensityFolder(this.adapter.activity);
        // Whether the unzipped theme folder is present decides the branch: absent means download,
        // present means install from disk.
        if (!new File(PathConfig.getKeyPath() + this.item.first).exists()) {
            // The zip goes into the key path, named after the theme; theme t1 is saved as t1.zip,
            // which ThemeDownloadCallback later unzips into folder t1 and deletes.
            DownloadRequest.DownloadRequestBuilder downloadRequestBuilder = new DownloadRequest.DownloadRequestBuilder<>("" + this.item.third, PathConfig.getKeyPath(), this.item.first + ".zip");
            downloadRequestBuilder.tag = "downloadTest";
            downloadRequestBuilder.priority = Priority.IMMEDIATE;
            DownloadRequest request = new DownloadRequest<>(downloadRequestBuilder);
            // Both listeners keep a reference to this callback so they can reach the row's views
            // and the adapter after the download.
            request.progressListener = new DownloadProgressListener(this);
            request.downloadListener = new ThemeDownloadCallback(this,density);
            // Returning here means nothing is applied until the download callback runs; that
            // callback repeats the install steps below.
            DownloadManager.getInstance().addRequest(request);
            return;
        }
        // Each of the next eight blocks builds key path + theme name + density and prefers the
        // nine-patch file. If t1<density>/key_unpresed.9.png exists it is used; otherwise
        // key_unpresed.png is chosen without checking that it exists.
        String keyPath = PathConfig.getKeyPath();
        StringBuilder keyUnpresed = new StringBuilder();
        keyUnpresed.append(keyPath);
        keyUnpresed.append(this.item.first);
        keyUnpresed.append(density);
        if (new File(StringUtil.concat(keyUnpresed, new StringBuilder(), "/key_unpresed.9.png")).exists()) {
            keyUnpresed.append("/key_unpresed.9.png");
        } else {
            keyUnpresed.append("/key_unpresed.png");
        }
        // applyTheme reads these path fields, so every one must be assigned before the call at the
        // end.
        this.adapter.keyUnpressedPath = keyUnpresed.toString();
        StringBuilder keyPresed = new StringBuilder();
        keyPresed.append(keyPath);
        keyPresed.append(this.item.first);
        keyPresed.append(density);
        // The pressed key image follows the same nine-patch-first rule.
        if (new File(StringUtil.concat(keyPresed, new StringBuilder(), "/key_presed.9.png")).exists()) {
            keyPresed.append("/key_presed.9.png");
        } else {
            keyPresed.append("/key_presed.png");
        }
        this.adapter.keyPressedPath = keyPresed.toString();
        StringBuilder sidekeyUnpresed = new StringBuilder();
        sidekeyUnpresed.append(keyPath);
        sidekeyUnpresed.append(this.item.first);
        sidekeyUnpresed.append(density);
        // Side key images, unpressed then pressed, use the same fallback.
        if (new File(StringUtil.concat(sidekeyUnpresed, new StringBuilder(), "/sidekey_unpresed.9.png")).exists()) {
            sidekeyUnpresed.append("/sidekey_unpresed.9.png");
        } else {
            sidekeyUnpresed.append("/sidekey_unpresed.png");
        }
        this.adapter.sideKeyUnpressedPath = sidekeyUnpresed.toString();
        StringBuilder sidekeyPresed = new StringBuilder();
        sidekeyPresed.append(keyPath);
        sidekeyPresed.append(this.item.first);
        sidekeyPresed.append(density);
        if (new File(StringUtil.concat(sidekeyPresed, new StringBuilder(), "/sidekey_presed.9.png")).exists()) {
            sidekeyPresed.append("/sidekey_presed.9.png");
        } else {
            sidekeyPresed.append("/sidekey_presed.png");
        }
        this.adapter.sideKeyPressedPath = sidekeyPresed.toString();
        StringBuilder spacekeyUnpresed = new StringBuilder();
        spacekeyUnpresed.append(keyPath);
        spacekeyUnpresed.append(this.item.first);
        spacekeyUnpresed.append(density);
        // Space key images, unpressed then pressed, use the same fallback.
        if (new File(StringUtil.concat(spacekeyUnpresed, new StringBuilder(), "/spacekey_unpresed.9.png")).exists()) {
            spacekeyUnpresed.append("/spacekey_unpresed.9.png");
        } else {
            spacekeyUnpresed.append("/spacekey_unpresed.png");
        }
        this.adapter.spaceKeyUnpressedPath = spacekeyUnpresed.toString();
        StringBuilder spacekeyPresed = new StringBuilder();
        spacekeyPresed.append(keyPath);
        spacekeyPresed.append(this.item.first);
        spacekeyPresed.append(density);
        if (new File(StringUtil.concat(spacekeyPresed, new StringBuilder(), "/spacekey_presed.9.png")).exists()) {
            spacekeyPresed.append("/spacekey_presed.9.png");
        } else {
            spacekeyPresed.append("/spacekey_presed.png");
        }
        this.adapter.spaceKeyPressedPath = spacekeyPresed.toString();
        StringBuilder popupBg = new StringBuilder();
        popupBg.append(keyPath);
        popupBg.append(this.item.first);
        popupBg.append(density);
        // Popup and top backgrounds complete the eight paths stored on the adapter.
        if (new File(StringUtil.concat(popupBg, new StringBuilder(), "/popup_bg.9.png")).exists()) {
            popupBg.append("/popup_bg.9.png");
        } else {
            popupBg.append("/popup_bg.png");
        }
        this.adapter.popupBgPath = popupBg.toString();
        StringBuilder topBg = new StringBuilder();
        topBg.append(keyPath);
        topBg.append(this.item.first);
        topBg.append(density);
        if (new File(StringUtil.concat(topBg, new StringBuilder(), "/top_bg.9.png")).exists()) {
            topBg.append("/top_bg.9.png");
        } else {
            topBg.append("/top_bg.png");
        }
        this.adapter.topBgPath = topBg.toString();

        // Icons live in the theme's /icons folder, not under the density folder. If top_menu.png
        // is absent the path stays the folder itself; opening it then fails, the stream is set to
        // null and the decoded bitmap ends up null.
        StringBuilder fg_top_menu = new StringBuilder();
        fg_top_menu.append(keyPath);
        fg_top_menu.append(this.item.first);
        fg_top_menu.append("/icons");
        if (new File(StringUtil.concat(fg_top_menu, new StringBuilder(), "/top_menu.png")).exists()) {
            fg_top_menu.append("/top_menu.png");
        }
        try {
            // stream_top_menu is one shared slot reused for all eight icons; each icon is opened,
            // decoded and closed before the next one overwrites the field.
            this.adapter.stream_top_menu = new FileInputStream(fg_top_menu.toString());
        } catch (FileNotFoundException e) {
            this.adapter.stream_top_menu = null;
        }
        // decodeStream returns null for a null stream or undecodable data, so a missing icon
        // leaves a null bitmap rather than an exception.
        this.adapter.topMenuBitmap = BitmapFactory.decodeStream(this.adapter.stream_top_menu);
        DownloadRunnable.closeQuietly(this.adapter.stream_top_menu);

        // The emoji icon goes through the same open, decode and close sequence and is stored in
        // topEmojiBitmap.
        StringBuilder fg_top_emoji = new StringBuilder();
        fg_top_emoji.append(keyPath);
        fg_top_emoji.append(this.item.first);
        fg_top_emoji.append("/icons");
        if (new File(StringUtil.concat(fg_top_emoji, new StringBuilder(), "/top_emoji.png")).exists()) {
            fg_top_emoji.append("/top_emoji.png");
        }
        try {
            this.adapter.stream_top_menu = new FileInputStream(fg_top_emoji.toString());
        } catch (FileNotFoundException e) {
            this.adapter.stream_top_menu = null;
        }
        this.adapter.topEmojiBitmap = BitmapFactory.decodeStream(this.adapter.stream_top_menu);
        DownloadRunnable.closeQuietly(this.adapter.stream_top_menu);

        // Voice icon next; each block closes its stream before the shared field is reassigned.
        StringBuilder fg_top_voice = new StringBuilder();
        fg_top_voice.append(keyPath);
        fg_top_voice.append(this.item.first);
        fg_top_voice.append("/icons");
        if (new File(StringUtil.concat(fg_top_voice, new StringBuilder(), "/top_voice.png")).exists()) {
            fg_top_voice.append("/top_voice.png");
        }
        try {
            this.adapter.stream_top_menu = new FileInputStream(fg_top_voice.toString());
        } catch (FileNotFoundException e) {
            this.adapter.stream_top_menu = null;
        }
        this.adapter.topVoiceBitmap = BitmapFactory.decodeStream(this.adapter.stream_top_menu);
        DownloadRunnable.closeQuietly(this.adapter.stream_top_menu);

        // Right-side menu icon, resolved the same way.
        StringBuilder fg_top_menu_right = new StringBuilder();
        fg_top_menu_right.append(keyPath);
        fg_top_menu_right.append(this.item.first);
        fg_top_menu_right.append("/icons");
        if (new File(StringUtil.concat(fg_top_menu_right, new StringBuilder(), "/top_menu_right.png")).exists()) {
            fg_top_menu_right.append("/top_menu_right.png");
        }
        try {
            this.adapter.stream_top_menu = new FileInputStream(fg_top_menu_right.toString());
        } catch (FileNotFoundException e) {
            this.adapter.stream_top_menu = null;
        }
        this.adapter.topMenuRightBitmap = BitmapFactory.decodeStream(this.adapter.stream_top_menu);
        DownloadRunnable.closeQuietly(this.adapter.stream_top_menu);

        // The key symbol icons for delete, enter, space and shift follow; shift reads
        // sym_shift_def.png.
        StringBuilder fg_delete = new StringBuilder();
        fg_delete.append(keyPath);
        fg_delete.append(this.item.first);
        fg_delete.append("/icons");
        if (new File(StringUtil.concat(fg_delete, new StringBuilder(), "/sym_delete.png")).exists()) {
            fg_delete.append("/sym_delete.png");
        }
        try {
            this.adapter.stream_top_menu = new FileInputStream(fg_delete.toString());
        } catch (FileNotFoundException e) {
            this.adapter.stream_top_menu = null;
        }
        this.adapter.deleteBitmap = BitmapFactory.decodeStream(this.adapter.stream_top_menu);
        DownloadRunnable.closeQuietly(this.adapter.stream_top_menu);

        StringBuilder fg_enter = new StringBuilder();
        fg_enter.append(keyPath);
        fg_enter.append(this.item.first);
        fg_enter.append("/icons");
        if (new File(StringUtil.concat(fg_enter, new StringBuilder(), "/sym_enter.png")).exists()) {
            fg_enter.append("/sym_enter.png");
        }
        try {
            this.adapter.stream_top_menu = new FileInputStream(fg_enter.toString());
        } catch (FileNotFoundException e) {
            this.adapter.stream_top_menu = null;
        }
        this.adapter.enterBitmap = BitmapFactory.decodeStream(this.adapter.stream_top_menu);
        DownloadRunnable.closeQuietly(this.adapter.stream_top_menu);

        StringBuilder fg_space = new StringBuilder();
        fg_space.append(keyPath);
        fg_space.append(this.item.first);
        fg_space.append("/icons");
        if (new File(StringUtil.concat(fg_space, new StringBuilder(), "/sym_space.png")).exists()) {
            fg_space.append("/sym_space.png");
        }
        try {
            this.adapter.stream_top_menu = new FileInputStream(fg_space.toString());
        } catch (FileNotFoundException e) {
            this.adapter.stream_top_menu = null;
        }
        this.adapter.spaceBitmap = BitmapFactory.decodeStream(this.adapter.stream_top_menu);
        DownloadRunnable.closeQuietly(this.adapter.stream_top_menu);

        StringBuilder fg_shift = new StringBuilder();
        fg_shift.append(keyPath);
        fg_shift.append(this.item.first);
        fg_shift.append("/icons");
        if (new File(StringUtil.concat(fg_shift, new StringBuilder(), "/sym_shift_def.png")).exists()) {
            fg_shift.append("/sym_shift_def.png");
        }
        try {
            this.adapter.stream_top_menu = new FileInputStream(fg_shift.toString());
        } catch (FileNotFoundException e) {
            this.adapter.stream_top_menu = null;
        }
        this.adapter.shiftBitmap = BitmapFactory.decodeStream(this.adapter.stream_top_menu);
        DownloadRunnable.closeQuietly(this.adapter.stream_top_menu);

        // Theme folder path, key path plus theme name, which applyTheme saves.
        StringBuilder sb = new StringBuilder();
        sb.append(keyPath);
        sb.append(this.item.first);
        this.adapter.applyTheme(sb.toString());
        // Recording the theme name as the selection makes onBindViewHolder show the check mark on
        // this row after the refresh.
        this.adapter.editor.putString("key_name_tmp", this.item.first);
        this.adapter.editor.commit();
        // The list refresh goes through the activity's UI thread, where adapter notifications have
        // to run.
        EAppDiyActivity.instance.runOnUiThread(new AfterInstallRefreshRunnable(this));
    }
}
