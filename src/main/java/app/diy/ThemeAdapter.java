/*
 * Backs the theme list. Each row shows a Picasso-loaded preview, a check mark when its name
 * matches the saved key_name_tmp, and a download icon when its folder is missing. downloadItem
 * checks the network, asks for storage permission and hands the row's views to
 * StoragePermissionCallback. That callback, or ThemeDownloadCallback after a download, fills the
 * public path and bitmap fields here and then calls applyTheme. applyTheme saves the paths to
 * preferences, copies them to the diy activity, shows the preview and schedules DiyThemeLoader.
 * The fields hold only the last theme applied.
 */
package app.diy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp.EAppDiyActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.permission.PermissionRequester;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.quarorex.DiyThemeLoader;
import app.ui.LayoutInflaterUtils;
import app.util2.AppUtils;
import app.util2.PathConfig;
import model.Tuple3;
import app.quarorex.PrefsHelper;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

public class ThemeAdapter extends RecyclerView.Adapter {
    public Activity activity;
    /**
     * Theme entries; first is used as the folder name, second as the preview image location given
     * to Picasso.
     */
    public ArrayList<Tuple3> items;
    /**
     * Preferences from PrefsHelper; the single editor below is reused for every write made by this
     * adapter and its callbacks.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    /**
     * Background image paths, filled by the permission or download callback and read by
     * applyTheme.
     */
    public String topBgPath, popupBgPath, sideKeyPressedPath, sideKeyUnpressedPath,
            keyPressedPath, keyUnpressedPath, spaceKeyUnpressedPath, spaceKeyPressedPath;
    /**
     * Icon bitmaps decoded by the callbacks; any of them may be null when its icon file is
     * missing.
     */
    public Bitmap topMenuBitmap, topEmojiBitmap, topVoiceBitmap, topMenuRightBitmap, deleteBitmap, enterBitmap,
            spaceBitmap, shiftBitmap;

    /**
     * Shared stream slot that the callbacks reuse while decoding each icon in turn.
     */
    public FileInputStream stream_top_menu;

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        // The int argument is not used, because all rows share one layout.
        return new ThemeViewHolder(LayoutInflaterUtils.inflate2(parent, 2131624147, parent, false));
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        ThemeViewHolder holder2 = (ThemeViewHolder) holder;

        // Creates the key folder on first bind so later existence checks have it. mkdir creates
        // only the last level, so its parent must already exist.
        if (!new File(PathConfig.getKeyPath()).exists()) {
            new File(PathConfig.getKeyPath()).mkdir();
        }
        final Tuple3 item = this.items.get(position);
        // Only the row whose name equals the saved key_name_tmp shows the check mark and selected
        // icon; every other row hides them.
        if (prefs.getString("key_name_tmp", "").equals(item.first)) {
            holder2.checkView.setVisibility(View.VISIBLE);
            // selected-state icon
            holder2.previewImage.setImageDrawable(activity.getResources().getDrawable(2131231776));
        }
        else {
            holder2.checkView.setVisibility(View.GONE);
            // unselected-state icon
            holder2.previewImage.setImageDrawable(activity.getResources().getDrawable(2131231777));
        }
        // The download icon shows whether the unzipped theme folder exists.
        if (!new File(PathConfig.getKeyPath() + item.first).exists()) {
            holder2.downloadIcon.setVisibility(View.VISIBLE);
        } else {
            holder2.downloadIcon.setVisibility(View.GONE);
        }
        // Row 0 never shows the download icon, even if its folder is missing.
        if (position == 0) {
            holder2.downloadIcon.setVisibility(View.GONE);
        }
        // The position is stored as a view tag under R.id.image.
        holder2.keyImage.setTag(R.id.image, position);
        // item.second is turned into text and loaded asynchronously, with a fixed error drawable
        // if loading fails.
        RequestCreator requestCreator = Picasso.get().load(item.second + "");
        requestCreator.error(2131231668);
        requestCreator.into(holder2.keyImage, null);
        // The image and the download icon get separate listeners, each given the item, position
        // and holder.
        holder2.keyImage.setOnClickListener(new ItemClickListener(this,item,position,holder2));
        holder2.downloadIcon.setOnClickListener(new ItemTapListener(this,item,position,holder2));
    }

    public ThemeAdapter(Activity activity, ArrayList<Tuple3> arrayList) {
        this.activity = activity;
        this.items = arrayList;
        // The editor is created once and kept for the adapter's lifetime.
        this.prefs = PrefsHelper.getPrefs(this.activity);
        this.editor = this.prefs.edit();
    }

    public void downloadItem(Tuple3 item, CircleProgressBar progressBar, ImageView previewImage) {
        // Without a network a toast is shown and no permission is requested. With one, write
        // permission is requested with code 0, and StoragePermissionCallback continues once it is
        // allowed.
        if (AppUtils.isNetworkConnected(this.activity)) {
            PermissionRequester.requestPermissions(0, this.activity, new StoragePermissionCallback(this,item,progressBar,previewImage), new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
        } else {
            Toast.makeText(this.activity, "Network Error...!", Toast.LENGTH_SHORT).show();
        }
    }

    // Saves the selected key images and shows them in the preview
    public void applyTheme(String themePath) {
        // All eight paths, key_select and from_key are committed synchronously, so they are stored
        // before the preview work below starts.
        this.editor.putString("key_presed_bitmap_tmp", this.keyPressedPath);
        this.editor.putString("key_unpresed_bitmap_tmp", this.keyUnpressedPath);
        this.editor.putString("side_unpresed_bitmap_tmp", this.sideKeyUnpressedPath);
        this.editor.putString("sidekey_presed_bitmap_tmp", this.sideKeyPressedPath);
        this.editor.putString("spacekey_unpresed_tmp", this.spaceKeyUnpressedPath);
        this.editor.putString("spacekey_presed_tmp", this.spaceKeyPressedPath);
        this.editor.putString("popup_bg_tmp", this.popupBgPath);
        this.editor.putString("top_bg_tmp", this.topBgPath);
        this.editor.putBoolean("key_select", true);
        this.editor.putString("from_key", "sdcard");
        this.editor.commit();
        EAppDiyActivity diyActivity = (EAppDiyActivity) activity;
        // Local copies are taken so DiyThemeLoader gets the paths as they are now, even if a later
        // callback overwrites the fields during the 200 ms delay.
        String str_unpresed = keyUnpressedPath;
        String str_presed = keyPressedPath;
        String str_side_unpresed = sideKeyUnpressedPath;
        String str_side_presed = sideKeyPressedPath;
        String str_space_unpresed = spaceKeyUnpressedPath;
        String str_space_presed = spaceKeyPressedPath;
        String popup_bg = popupBgPath;
        String top_bg = topBgPath;


        // Six key paths are also copied onto the activity instance; the popup and top backgrounds
        // go only to the loader.
        EAppDiyActivity.instance.backgroundPathD=str_unpresed;
        EAppDiyActivity.instance.bgNameTmp=str_presed;
        EAppDiyActivity.instance.backgroundPathE=str_side_unpresed;
        EAppDiyActivity.instance.bgBitmapPath=str_side_presed;
        EAppDiyActivity.instance.backgroundPathF=str_space_unpresed;
        EAppDiyActivity.instance.folderName=str_space_presed;


        // The preview is revealed only when it is hidden. At that point customized is cleared, and
        // the bottom layout's visibility follows storageReady.
        if (EAppDiyActivity.previewLayout.getVisibility() == View.GONE) {
            PathConfig.customized = false;
            ((EAppDiyActivity) this.activity).previewLayout.setVisibility(View.VISIBLE);
            ((EAppDiyActivity) this.activity).closeImageView.setVisibility(View.VISIBLE);
            ((EAppDiyActivity) this.activity).placeholderImage.setVisibility(View.GONE);
            if (PathConfig.storageReady) {
                ((EAppDiyActivity) this.activity).bottomLayout.setVisibility(View.VISIBLE);
            } else {
                ((EAppDiyActivity) this.activity).bottomLayout.setVisibility(View.GONE);
            }
        }
        // themePath is the theme folder, key path plus item name, saved under "keyPath".
        EAppDiyActivity.prefsEditor.putString("keyPath", themePath);
        EAppDiyActivity.prefsEditor.commit();
        // new Handler() binds to the calling thread's looper, so the loader runs 200 ms later on
        // that same thread.
        new Handler().postDelayed(new DiyThemeLoader(
                diyActivity,
                str_unpresed,
                str_presed,
                str_side_unpresed,
                str_side_presed,
                str_space_unpresed,
                str_space_presed,
                popup_bg,
                top_bg,
                activity
        ), 200);
        Log.w("msg","bg_temp1==");
        // Backgrounds and the gif image are cleared before the icon bitmaps are set below.
        diyActivity.iconD.setBackground(null);
        diyActivity.backgroundImage.setBackground(null);
        diyActivity.gifBackgroundImage.setBackground(null);
        diyActivity.gifBackgroundImage.setImageBitmap(null);
        // each image falls back to its default drawable
        try {
            // Mapping: top menu to backgroundImage, emoji to iconD, voice to iconE, right menu to
            // gifBackgroundImage. A null bitmap simply empties the view.
            diyActivity.backgroundImage.setImageBitmap(this.topMenuBitmap);
        } catch (Exception e) {
            diyActivity.backgroundImage.setImageResource(2131231492);
        }
        try {
            diyActivity.iconD.setImageBitmap(this.topEmojiBitmap);
        } catch (Exception e2) {
            diyActivity.iconD.setImageResource(2131231436);
        }
        try {
            diyActivity.iconE.setImageBitmap(this.topVoiceBitmap);
        } catch (Exception e3) {
            diyActivity.iconE.setImageResource(2131231523);
        }
        try {
            diyActivity.gifBackgroundImage.setImageBitmap(this.topMenuRightBitmap);
        } catch (Exception e4) {
            diyActivity.gifBackgroundImage.setImageResource(2131231493);
        }
        // The four symbol icons share one try, so a failure stops the rest of that group from
        // being assigned.
        try {
            diyActivity.iconBottomLeft.setImageBitmap(this.deleteBitmap);
            diyActivity.iconTopRight.setImageBitmap(this.enterBitmap);
            diyActivity.iconTopLeft.setImageBitmap(this.spaceBitmap);
            diyActivity.iconBottomRight.setImageBitmap(this.shiftBitmap);
        } catch (Exception e5) {
        }
    }

    /**
     * Caches the row's five views, looked up once from the inflated layout.
     */
    public class ThemeViewHolder extends RecyclerView.ViewHolder {
        public ImageView keyImage,checkView, previewImage, downloadIcon;
        public final CircleProgressBar progressBar;
        public ThemeViewHolder(View view) {
            super(view);
            this.keyImage = view.findViewById(R.id.image_key);
            this.checkView = view.findViewById(R.id.image_preview);
            this.previewImage = view.findViewById(R.id.image);
            this.downloadIcon = view.findViewById(R.id.image_download);
            this.progressBar = view.findViewById(R.id.progress_circular);
        }
    }
}
