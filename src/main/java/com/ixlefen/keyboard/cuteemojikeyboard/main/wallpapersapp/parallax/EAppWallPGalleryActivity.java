/*
 * Shows a 4-column grid of the wallpapers in one category, which comes from the dynamic list when
 * the CAT_NAME extra is "hd" and from the live list otherwise, indexed by CAT_INDEX. Download
 * state is shared through the static isDownloading flag and the preference keys "isStart",
 * "thumbname" and "images". DownloadCallback handles the end of a download: it updates the chosen
 * wallpaper entry or deletes leftover files, resets that state, shows a toast and schedules an
 * interstitial. onCreate loads a banner chosen by the "3dBanner" preference, and showFullScreenAd
 * preloads interstitials for the networks that "WallFull" can pick.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.wallpapersapp.parallax;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.EAppTextViewMainTitle;
import com.ixlefen.keyboard.cuteemojikeyboard.main.wallpapersapp.EAppWallPCategory;

import app.ads.AdManager;
import keyboard.wallpaper.adapter.WallpaperAdapter;
import base.BaseActivity;
import download.WallpaperDownloadTask;
import app.drawable.CircleSpinnerDrawable;
import app.quarorex.PrefsHelper;
import app.ui.LayoutUtils;
import app.wallpaper.NetworkChecker;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;

public class EAppWallPGalleryActivity extends BaseActivity {

    /**
     * Category whose wallpapers the adapter shows; when the lookup in onCreate returns null the
     * activity finishes before any list or ad setup.
     */
    public EAppWallPCategory category;
    public EAppWallPCategory secondCategory;
    /**
     * onBackPressed cancels this task whenever isDownloading is true, so it must be non-null while
     * that flag is set.
     */
    public WallpaperDownloadTask downloadTask;
    public WallpaperAdapter adapter;
    public EAppTextViewMainTitle titleView;
    public RecyclerView recyclerView;
    public AdManager adManager;

    public CircleProgressBar progressBar;
    public RelativeLayout contentLayout;
    public ProgressDialog progressDialog;
    /**
     * Assigned only after the category check in onCreate, so an activity that finishes early
     * leaves the previous value in place.
     */
    public static EAppWallPGalleryActivity instance;
    /**
     * Static, so the flag is shared by every instance; it is cleared in onCreate, on back-press
     * cancel and at the end of both callback branches.
     */
    public static boolean isDownloading;
    /**
     * selectedCategory and selectedImage locate the entry that DownloadCallback rewrites; the
     * category is looked up again by selectedCategory, not through the category field.
     */
    public int selectedCategory;
    public int selectedImage;
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;
    public int categoryIndex;
    /**
     * FileDeleteTask appends each file name directly to this prefix, so a directory needs its
     * trailing separator; while it is null, a failed download deletes nothing.
     */
    public String savePath = null;
    /**
     * True for live categories, false for "hd"; passed to the adapter together with categoryIndex.
     */
    public boolean isNotHd;
    public String categoryName;
    public GridLayoutManager layoutManager;

    /**
     * Keeps the two file names of one download so that a failed or cancelled download can remove
     * both of them.
     */
    public class DownloadCallback implements WallpaperDownloadTask.DownloadListener {
        public String thumbName;
        public String imageName;

        public DownloadCallback(String thumbName, String imageName) {
            this.thumbName = thumbName;
            this.imageName = imageName;
        }

        /**
         * Success needs result to be true and the network to be both active and on Wi-Fi or
         * mobile; a true result while the connection is down still takes the failure branch,
         * deletes the files and shows the cancel message.
         */
        public void onDownloadFinished(boolean result) {
            String message;
            if (NetworkChecker.instance.isActiveNetworkConnected(getApplicationContext()) && NetworkChecker.instance.isConnectedToWifiOrMobile(getApplicationContext()) && result) {
                progressBar.setVisibility(View.GONE);
                if (result) {
                    if (categoryName.equals("hd")) {
                        // The new name is built from two preference values, so with a data path
                        // "dir" and images "img" it becomes "dir/img"; this must run before the
                        // reset below blanks "images".
                        EAppWallPCategory.getDynamicCategory(selectedCategory).getWallpaper(selectedImage).name = preferences.getString("WallaperDataPath", null) + "/" + preferences.getString("images", "");
                        EAppWallPCategory.getDynamicCategory(selectedCategory).getWallpaper(selectedImage).enabled = false;
                    } else {
                        EAppWallPCategory.getLiveCategory(selectedCategory).getWallpaper(selectedImage).name = preferences.getString("WallaperDataPath", null) + "/" + preferences.getString("images", "");
                        EAppWallPCategory.getLiveCategory(selectedCategory).getWallpaper(selectedImage).enabled = false;
                    }
                    adapter.notifyDataSetChanged();
                }
                // Clearing these keys records that no download is in progress; commit writes them
                // synchronously before the toast.
                editor.putBoolean("isStart", false);
                editor.putString("thumbname", "");
                editor.putString("images", "");
                editor.commit();
                isDownloading = false;
                message = "Wallpaper Download Successfully!";
            } else {
                // Remove the partially downloaded files
                String[] fileArray = new String[]{this.thumbName, this.imageName};
                if (savePath != null) {
                    new FileDeleteTask(savePath, fileArray).execute();
                }
                progressBar.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                isDownloading = false;
                editor.putBoolean("isStart", false);
                editor.putString("thumbname", "");
                editor.putString("images", "");
                editor.commit();
                message = "Sorry! You Cancel Download or Internet Disconnected!";
            }
            // The toast is shown in both branches, and the interstitial below is scheduled whether
            // or not the download succeeded.
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            // "ad-adx", "both" and "tripple" rotate between ad networks on each call
            if (preferences.getString("WallFull","none").equals("admob")) {
                adManager.scheduleAdmobShow();
            } else if (preferences.getString("WallFull","none").equals("fb")) {
                adManager.scheduleFacebookShow();
            } else if (preferences.getString("WallFull","none").equals("adx")) {
                adManager.scheduleAdxShow();
            } else if (preferences.getString("WallFull","none").equals("ad-adx")) {
                // The flag defaults to true, so the first call shows AdMob and stores false, the
                // next shows AdX and stores true, and so on.
                if (AdManager.rotationFlag(preferences, "WallFullAds1", true)) {
                    editor.putBoolean("WallFullAds1", false);
                    adManager.scheduleAdmobShow();
                } else {
                    editor.putBoolean("WallFullAds1", true);
                    adManager.scheduleAdxShow();
                }
                editor.commit();
                editor.apply();
            } else if (preferences.getString("WallFull","none").equals("both")) {
                if (AdManager.rotationFlag(preferences, "WallFullAds1", true)) {
                    editor.putBoolean("WallFullAds1", false);
                    adManager.scheduleAdmobShow();
                } else {
                    editor.putBoolean("WallFullAds1", true);
                    adManager.scheduleFacebookShow();
                }
                editor.commit();
                editor.apply();
            } else if (preferences.getString("WallFull","none").equals("tripple")) {
                // The stored turn defaults to "admob" and advances admob, adx, fb, admob; a stored
                // value outside those three matches no branch, so nothing is scheduled and the
                // value stays the same.
                if (AdManager.rotationTurn(preferences, "WallFullAds1", "admob").equals("admob")) {
                    editor.putString("WallFullAds1", "adx");
                    adManager.scheduleAdmobShow();
                } else if (AdManager.rotationTurn(preferences, "WallFullAds1", "admob").equals("adx")) {
                    editor.putString("WallFullAds1", "fb");
                    adManager.scheduleAdxShow();
                } else if (AdManager.rotationTurn(preferences, "WallFullAds1", "admob").equals("fb")) {
                    editor.putString("WallFullAds1", "admob");
                    adManager.scheduleFacebookShow();
                }
                editor.commit();
                editor.apply();
            }
        }
    }

    /**
     * Sends the toolbar back arrow through onBackPressed, so it also cancels a running download
     * instead of leaving.
     */
    class BackClickListener implements View.OnClickListener {
        BackClickListener() {
        }

        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    }

    /**
     * Deletes files on a background thread while the modal progressDialog is showing.
     */
    public class FileDeleteTask extends AsyncTask<Void, Void, Void> {
        public String basePath;
        public String[] fileNames;

        public FileDeleteTask(String basePath, String[] fileNames) {
            this.basePath = basePath;
            this.fileNames = fileNames;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The dialog was made non-cancelable in onCreate, so it blocks input until
            // onPostExecute dismisses it.
            progressDialog.setMessage("Delete Files!");
            progressDialog.show();
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                // Any exception from dismissing is ignored, so finishing the task never throws.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
            }
        }

        @Override
        public Void doInBackground(Void... params) {
            int i = 0;
            try {
                int length = this.fileNames.length;
                while (i < length) {
                    // Files that do not exist are skipped; an exception stops the loop silently,
                    // and any later names are left undeleted.
                    if (new File(this.basePath + this.fileNames[i]).exists()) {
                        new File(this.basePath + this.fileNames[i]).delete();
                    }
                    i++;
                }
            } catch (Exception e) {
            }
            return null;
        }
    }

    /**
     * With no download, back behaves normally; during a download the first press only cancels the
     * task and stays on this screen, and a second press leaves.
     */
    @Override
    public void onBackPressed() {
        if (!isDownloading) {
            getOnBackPressedDispatcher().onBackPressed();
            return;
        }
        this.downloadTask.cancel(true);
        isDownloading = false;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 26 the orientation is left unspecified (-1); every other level is locked to
        // portrait.
        if (Build.VERSION.SDK_INT == 26) {
            setRequestedOrientation(-1);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView((int) R.layout.activity_gallery_home_parallax);
        // The single editor is shared by the download callback and the banner rotation below.
        preferences = PrefsHelper.getPrefs(getApplicationContext());
        editor = preferences.edit();
        adManager = new AdManager(getApplicationContext());
        ((ImageView) findViewById(R.id.back_image)).setOnClickListener(new BackClickListener());
        titleView = (EAppTextViewMainTitle) findViewById(R.id.etv_main_title);
        titleView.setType(this);
        // CAT_INDEX defaults to 0, but CAT_NAME has no default: equals is called on it, so the
        // extra must be present.
        categoryIndex = getIntent().getIntExtra("CAT_INDEX", 0);
        categoryName = getIntent().getStringExtra("CAT_NAME");
        if (categoryName.equals("hd")) {
            isNotHd = false;
            category = EAppWallPCategory.getDynamicCategory(categoryIndex);
            titleView.setText(getResources().getString(R.string.dynamic_wallpapers));
        } else {
            isNotHd = true;
            titleView.setText(getResources().getString(R.string.live_wallpapers));
            category = EAppWallPCategory.getLiveCategory(categoryIndex);
        }
        // The dialog uses a 100x100 spinner in opaque black (-16777216 is 0xFF000000) and later
        // serves FileDeleteTask.
        progressDialog = new ProgressDialog(this, R.style.LightDialogTheme);
        this.progressDialog.setCancelable(false);
        this.progressDialog.getWindow().setDimAmount(0.7f);
        CircleSpinnerDrawable spinner = new CircleSpinnerDrawable();
        spinner.setBounds(0, 0, 100, 100);
        spinner.setColor(-16777216);
        progressDialog.setIndeterminate(true);
        progressDialog.setIndeterminateDrawable(spinner);
        // Returning here skips the instance, the adapter and the banner, so none of them are set
        // up for a missing category.
        if (category == null) {
            finish();
            return;
        }
        isDownloading = false;
        instance = EAppWallPGalleryActivity.this;
        this.recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Four columns that scroll vertically, in normal order.
        this.layoutManager = new GridLayoutManager(getApplicationContext(), 4, RecyclerView.VERTICAL, false);
        this.recyclerView.setHasFixedSize(false);
        this.recyclerView.setLayoutManager(layoutManager);
        this.adapter = new WallpaperAdapter(category, this, preferences, isNotHd, categoryIndex);
        this.recyclerView.setAdapter(adapter);
        RelativeLayout bannerContainer = (RelativeLayout) findViewById(R.id.gallery_ad_container);
        // "ad-adx", "both" and "tripple" rotate between ad networks on each launch
        if (preferences.getString("3dBanner","none").equals("admob")) {
            adManager.loadAdmobBanner(getApplicationContext(), bannerContainer, false);
        } else if (preferences.getString("3dBanner","none").equals("fb")) {
            adManager.loadFacebookBanner(getApplicationContext(), bannerContainer, false, com.facebook.ads.AdSize.BANNER_HEIGHT_90);
        } else if (preferences.getString("3dBanner","none").equals("adx")) {
            adManager.loadAdxBanner(getApplicationContext(), bannerContainer, false);
        } else if (preferences.getString("3dBanner","none").equals("ad-adx")) {
            // The flag defaults to true, so the first launch shows an AdMob banner and later
            // launches alternate with AdX.
            if (AdManager.rotationFlag(preferences, "3dBannerAds", true)) {
                editor.putBoolean("3dBannerAds", false);
                adManager.loadAdmobBanner(getApplicationContext(), bannerContainer, false);
            } else {
                editor.putBoolean("3dBannerAds", true);
                adManager.loadAdxBanner(getApplicationContext(), bannerContainer, false);
            }
            editor.commit();
            editor.apply();
        } else if (preferences.getString("3dBanner","none").equals("both")) {
            if (AdManager.rotationFlag(preferences, "3dBannerAds", true)) {
                editor.putBoolean("3dBannerAds", false);
                adManager.loadAdmobBanner(getApplicationContext(), bannerContainer, false);
            } else {
                editor.putBoolean("3dBannerAds", true);
                adManager.loadFacebookBanner(getApplicationContext(), bannerContainer, false, com.facebook.ads.AdSize.BANNER_HEIGHT_90);
            }
            editor.commit();
            editor.apply();
        } else if (preferences.getString("3dBanner","none").equals("tripple")) {
            // Same three-step cycle as the interstitial rotation, kept under its own key
            // "3dBannerAds".
            if (AdManager.rotationTurn(preferences, "3dBannerAds", "admob").equals("admob")) {
                editor.putString("3dBannerAds", "adx");
                adManager.loadAdmobBanner(getApplicationContext(), bannerContainer, false);
            } else if (AdManager.rotationTurn(preferences, "3dBannerAds", "admob").equals("adx")) {
                editor.putString("3dBannerAds", "fb");
                adManager.loadAdxBanner(getApplicationContext(), bannerContainer, false);
            } else if (AdManager.rotationTurn(preferences, "3dBannerAds", "admob").equals("fb")) {
                editor.putString("3dBannerAds", "admob");
                adManager.loadFacebookBanner(getApplicationContext(), bannerContainer, false, com.facebook.ads.AdSize.BANNER_HEIGHT_90);
            }
            editor.commit();
            editor.apply();
        } else {
            // Any other value, including the default "none", loads no banner and resets the
            // container's layout.
            LayoutUtils.resetLayout(bannerContainer, 0, 8);
        }
    }

    /**
     * Despite the name, this only preloads: a single-network mode loads one interstitial, and each
     * rotating mode loads every network it may rotate to.
     */
    public final void showFullScreenAd() {
        if (preferences.getString("WallFull","none").equals("admob")) {
            adManager.preloadAdmobFull(this, this);
        } else if (preferences.getString("WallFull","none").equals("fb")) {
            adManager.preloadFacebookFull(this, this);
        } else if (preferences.getString("WallFull","none").equals("adx")) {
            adManager.preloadAdxFull(this, this);
        } else if (preferences.getString("WallFull","none").equals("ad-adx")) {
            adManager.preloadAdmobFull(this, this);
            adManager.preloadAdxFull(this, this);
        } else if (preferences.getString("WallFull","none").equals("both")) {
            adManager.preloadAdmobFull(this, this);
            adManager.preloadFacebookFull(this, this);
        } else if (preferences.getString("WallFull","none").equals("tripple")) {
            adManager.preloadAdmobFull(this, this);
            adManager.preloadAdxFull(this, this);
            adManager.preloadFacebookFull(this, this);
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so that view inflation in this activity passes
        // through its interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
