/*
 * Shows the parallax wallpapers already recorded for one category in a four-column grid and picks
 * a banner ad network from preferences. It also runs two chained background tasks:
 * WallpaperDownloadTask streams a URL to downloadPath while driving progressBar, and on success
 * starts UnzipTask, which extracts into extractDir, deletes the archive and schedules
 * WallpaperLoader. The static downloading flag blocks the back button until the chain ends, and
 * both failure paths and the unzip success path clear it. Full-screen ads are preloaded when a
 * download starts and shown through showFullAd after it ends, with the network chosen by the
 * 3dFull preference and, in rotating modes, a stored turn that each call advances.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.wallpapersapp.parallax;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.ui.LayoutUtils;
import app.wallpaper.NamedToggle;
import app.wallpaper.ZipExtractor;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.EAppTextViewMainTitle;
import com.ixlefen.keyboard.cuteemojikeyboard.main.wallpapersapp.EAppWallPCategory;
import com.ixlefen.keyboard.cuteemojikeyboard.main.wallpapersapp.WallpaperUtils;

import base.BaseActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import keyboard.wallpaper.adapter.ParallaxWallpaperAdapter;
import app.quarorex.PrefsHelper;

public class EAppDownloadParallaxWallActivity extends BaseActivity {

    public EAppWallPCategory wallpaperCategory;
    /**
     * Target file for the download and the archive UnzipTask opens; both tasks read this field
     * when they run, so it must hold a writable path before WallpaperDownloadTask starts.
     */
    public String downloadPath = "";
    /**
     * Extraction directory; its absolute path plus a separator is the prefix every archive entry
     * must resolve under.
     */
    public String extractDir = "";
    public SharedPreferences preferences;
    /**
     * One editor shared by onCreate and showFullAd; rotation turns written through it persist only
     * at the commit calls.
     */
    public SharedPreferences.Editor prefsEditor;
    public int wallpaperCatIndex;
    public ParallaxWallpaperAdapter adapter = null;
    public AdManager adManager;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only API 26 exactly leaves orientation unspecified; every other level is locked to
        // portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        }
        setContentView(R.layout.parallax_dwall_download_layout);
        // The flag is static and outlives instances, so it is reset here to keep an earlier value
        // from blocking the back button on this screen.
        downloading = false;
        ((EAppTextViewMainTitle) findViewById(R.id.titleTextVIew)).setType(this);
        ((ImageView) findViewById(R.id.backButton)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        preferences = PrefsHelper.getPrefs(getApplicationContext());
        prefsEditor = preferences.edit();
        adManager = new AdManager(getApplicationContext());

        // Get Category
        Intent intent = getIntent();
        // A missing extra falls back to index 0.
        wallpaperCatIndex = intent.getIntExtra("CAT_INDEX", 0);
        wallpaperCategory = EAppWallPCategory.getAllCategory(wallpaperCatIndex);
        // Without a category nothing can be listed, so the screen closes before any grid or ad
        // setup.
        if (wallpaperCategory == null) {
            finish();
            return;
        }



        // Offline, only a toast is shown: the grid gets no layout manager or adapter and adapter
        // stays null, but the banner below still loads.
        if (!WallpaperUtils.isInternetAvailable()) {
            Toast.makeText(getApplicationContext(), "Please Connect to Internet!",
                    Toast.LENGTH_SHORT).show();
        } else {
            recyclerView = (RecyclerView) findViewById(R.id.grid_view);

            GridLayoutManager grid = new GridLayoutManager(getApplicationContext(), 4);
            recyclerView.setLayoutManager(grid);
            adapter = new ParallaxWallpaperAdapter(this, preferences,
                    wallpaperCategory);
            recyclerView.setAdapter(adapter);
            // The adapter's own list is cleared and refilled in place rather than replaced,
            // followed by one full refresh and the layout animation.
            ArrayList<NamedToggle> items = wallpaperCategory.getExistingWallpapers(preferences);


            adapter.items.clear();
            adapter.items.addAll(items);
            adapter.notifyDataSetChanged();
            recyclerView.scheduleLayoutAnimation();


        }

        RelativeLayout smallBanner = (RelativeLayout) findViewById(R.id.adLayout);

        // The 3dBanner preference picks the network: admob, fb and adx load one fixed banner;
        // both, ad-adx and tripple rotate; any other value, including the none default, goes to
        // LayoutUtils.resetLayout and returns.
        if (preferences.getString("3dBanner", "none").equals("admob"))
            adManager.loadAdmobBanner(getApplicationContext(), smallBanner, false);
        else if (preferences.getString("3dBanner", "none").equals("fb"))
            adManager.loadFacebookBanner(getApplicationContext(), smallBanner, false, com.facebook.ads.AdSize.BANNER_HEIGHT_90);
        else if (preferences.getString("3dBanner", "none").equals("adx"))
            adManager.loadAdxBanner(getApplicationContext(), smallBanner, false);
        else {
            // Rotating modes alternate the ad network on each visit
            if (preferences.getString("3dBanner", "none").equals("both")) {
                // The turn is kept under 3dBannerAds: each branch stores the opposite boolean, so
                // once committed successive visits alternate between the two networks.
                if (AdManager.rotationFlag(preferences, "3dBannerAds", true)) {
                    prefsEditor.putBoolean("3dBannerAds", false);
                    adManager.loadAdmobBanner(getApplicationContext(), smallBanner, false);
                } else {
                    prefsEditor.putBoolean("3dBannerAds", true);
                    adManager.loadFacebookBanner(getApplicationContext(), smallBanner, false, com.facebook.ads.AdSize.BANNER_HEIGHT_90);
                }
            } else if (preferences.getString("3dBanner", "none").equals("ad-adx")) {
                if (AdManager.rotationFlag(preferences, "3dBannerAds", true)) {
                    prefsEditor.putBoolean("3dBannerAds", false);
                    adManager.loadAdmobBanner(getApplicationContext(), smallBanner, false);
                } else {
                    prefsEditor.putBoolean("3dBannerAds", true);
                    adManager.loadAdxBanner(getApplicationContext(), smallBanner, false);
                }
            } else if (preferences.getString("3dBanner", "none").equals("tripple")) {
                // Three-way cycle on 3dBannerAds: admob stores adx, adx stores fb, fb stores
                // admob; rotationTurn is re-read for each test with admob as its default, and a
                // value matching none of the three loads no banner.
                if (AdManager.rotationTurn(preferences, "3dBannerAds", "admob").equals("admob")) {
                    prefsEditor.putString("3dBannerAds", "adx");
                    adManager.loadAdmobBanner(getApplicationContext(), smallBanner, false);
                } else if (AdManager.rotationTurn(preferences, "3dBannerAds", "admob").equals("adx")) {
                    prefsEditor.putString("3dBannerAds", "fb");
                    adManager.loadAdxBanner(getApplicationContext(), smallBanner, false);
                } else if (AdManager.rotationTurn(preferences, "3dBannerAds", "admob").equals("fb")) {
                    prefsEditor.putString("3dBannerAds", "admob");
                    adManager.loadFacebookBanner(getApplicationContext(), smallBanner, false, com.facebook.ads.AdSize.BANNER_HEIGHT_90);
                }
            } else {
                // Returning here skips the commit, since nothing was written to the editor in this
                // branch.
                LayoutUtils.resetLayout(smallBanner, View.VISIBLE, View.GONE);
                return;
            }


            // Persists whichever rotation value was stored above so the next visit continues the
            // cycle.
            prefsEditor.commit();
            prefsEditor.apply();
        }
    }
    @Override
    public void attachBaseContext(Context newBase) {
        // Wrapping the base context routes view inflation for this activity through ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
    /**
     * Downloads fileURL to downloadPath; the execute arguments are ignored, and the result only
     * says whether the copy loop finished without an exception.
     */
    public class WallpaperDownloadTask extends AsyncTask<String, String, Boolean> {
        public String fileURL;

        public WallpaperDownloadTask(String url) {
            fileURL = url;
        }

        @Override
        public Boolean doInBackground(String... aurl) {
            try {
                URL url = new URL(fileURL);
                URLConnection conection = url.openConnection();
                conection.connect();
                // Percent example: 51200 bytes read of a 204800-byte file gives 5120000 / 204800 =
                // 25. A reported length of 0 makes the long division throw, which the outer catch
                // turns into false.
                int lenghtOfFile = conection.getContentLength();
                InputStream input = new BufferedInputStream(url.openStream());
                OutputStream output;
                // If the target cannot be opened, the input stream is closed before rethrowing;
                // the outer catch then returns false.
                try {
                    output = new FileOutputStream(downloadPath);
                } catch (Exception e) {
                    input.close();
                    throw e;
                }
                byte data[] = new byte[1024];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    output.write(data, 0, count);
                    // Connectivity is checked after each chunk of up to 1024 bytes; when it is
                    // lost the partially written file is deleted.
                    if (!WallpaperUtils.isInternetAvailable()) {

                        try {
                            File wallpaperFile = new File(downloadPath);
                            if (wallpaperFile.exists()) {
                                wallpaperFile.delete();
                            }
                        } catch (Exception e) {
                        }
                    }
                }
                output.close();
                input.close();
                return true;
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        public void onProgressUpdate(String... progress) {
            // Runs on the main thread with the percent string built in doInBackground.
            progressBar.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        public void onPostExecute(Boolean result) {
            try {
                // A failure here is swallowed so the unzip or failure handling below still runs.
                progressBar.setVisibility(View.GONE);

            } catch (Exception e) {
            }

            if (result) {
                // Unzip starts only after the copy loop completed; the arguments are passed, but
                // UnzipTask reads downloadPath and extractDir from the fields.
                UnzipTask task = new UnzipTask();
                task.execute(downloadPath, extractDir);
            } else {
                // a failed download frees the back button and the other cells, and says so
                downloading = false;
                Toast.makeText(getApplicationContext(), "3D Wallpaper Download Failed!", Toast.LENGTH_SHORT).show();
                showFullAd(EAppDownloadParallaxWallActivity.this);

                // Removes any partial file so a later attempt starts from nothing.
                try {
                    String path = downloadPath;
                    File wallpaperFile = new File(path);
                    if (wallpaperFile.exists()) {
                        wallpaperFile.delete();
                    }
                } catch (Exception e) {
                }
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Preloads, per 3dFull, every network showFullAd might schedule afterwards; rotating
            // modes preload every network in their cycle because the turn is decided only at show
            // time.
            progressBar.setVisibility(View.VISIBLE);
            if (preferences.getString("3dFull", "none").equals("admob"))
                adManager.preloadAdmobFull(EAppDownloadParallaxWallActivity.this, getApplicationContext());
            else if (preferences.getString("3dFull", "none").equals("fb"))
                adManager.preloadFacebookFull(EAppDownloadParallaxWallActivity.this, getApplicationContext());
            else if (preferences.getString("3dFull", "none").equals("adx"))
                adManager.preloadAdxFull(EAppDownloadParallaxWallActivity.this, getApplicationContext());
            else if (preferences.getString("3dFull", "none").equals("ad-adx")) {
                adManager.preloadAdmobFull(EAppDownloadParallaxWallActivity.this, getApplicationContext());
                adManager.preloadAdxFull(EAppDownloadParallaxWallActivity.this, getApplicationContext());
            } else if (preferences.getString("3dFull", "none").equals("both")) {
                adManager.preloadAdmobFull(EAppDownloadParallaxWallActivity.this, getApplicationContext());
                adManager.preloadFacebookFull(EAppDownloadParallaxWallActivity.this, getApplicationContext());
            } else if (preferences.getString("3dFull", "none").equals("tripple")) {
                adManager.preloadAdmobFull(EAppDownloadParallaxWallActivity.this, getApplicationContext());
                adManager.preloadAdxFull(EAppDownloadParallaxWallActivity.this, getApplicationContext());
                adManager.preloadFacebookFull(EAppDownloadParallaxWallActivity.this, getApplicationContext());
            }
        }
    }

    /**
     * Extracts downloadPath into extractDir, first entry by entry with a path check, then through
     * ZipExtractor over the same archive and directory; any exception, including a failed mkdirs,
     * yields false.
     */
    public class UnzipTask extends AsyncTask<String, Void, Boolean> {
        public final EAppDownloadParallaxWallActivity activity = EAppDownloadParallaxWallActivity.this;

        @Override
        public Boolean doInBackground(String... data) {
            try {
                String zipFilePath = downloadPath;
                File packageDirectory = new File(extractDir);
                // Trailing separator so the containment check cannot match a sibling directory
                String location = packageDirectory.getAbsolutePath() + File.separator;

                ZipFile zipfile = new ZipFile(new File(zipFilePath));
                Enumeration<? extends ZipEntry> files = zipfile.entries();
                while (files.hasMoreElements()) {
                    ZipEntry archiveFile = files.nextElement();
                    extractEntry(zipfile, archiveFile, location);
                }
                new ZipExtractor(downloadPath, extractDir).unzip();
            } catch (Exception e) {
                return false;
            }
            return true;
        }

        @Override
        public void onPostExecute(Boolean result) {
            // On success the archive is deleted, the downloading flag is cleared, an ad is shown,
            // and WallpaperLoader runs after one second; on failure the flag is cleared too.
            if (result) {
                try {
                    File wallpaperFile = new File(downloadPath);
                    if (wallpaperFile.exists()) {
                        wallpaperFile.delete();
                    }
                } catch (Exception e) {
                }
                Toast.makeText(getApplicationContext(),
                        "3D Wallpaper Download Successfully!", Toast.LENGTH_SHORT)
                        .show();
                downloading = false;
                showFullAd(EAppDownloadParallaxWallActivity.this);

                // new Handler() binds to the current thread's looper, here the main thread because
                // onPostExecute runs there; the loader receives this task and runs after 1000 ms.
                new Handler().postDelayed(new WallpaperLoader(this), 1000);
            } else {
                // a failed unzip frees the back button and the other cells, and says so
                downloading = false;
                Toast.makeText(getApplicationContext(), "3D Wallpaper Download Failed!", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * An existing path, even a plain file, is accepted as is; otherwise mkdirs must succeed or
         * a RuntimeException aborts the whole unzip.
         */
        public final void ensureDirectory(File file) {
            if (file.exists()) {
                return;
            }
            boolean created = file.mkdirs();
            if (!created) {
                throw new RuntimeException("Can not create dir " + file);
            }
        }

        /**
         * Example: with extractPath /data/pkg/, an entry named ../x canonicalizes to /data/x and
         * is skipped, while img/a.png becomes /data/pkg/img/a.png and passes.
         */
        public final void extractEntry(ZipFile zipFile, ZipEntry archiveEntry, String extractPath) throws IOException {
            File file = new File(extractPath, archiveEntry.getName());
            String canonicalizedPath = file.getCanonicalPath();
            // Entries resolving outside the extraction directory are skipped
            if (archiveEntry.isDirectory()) {
                if (canonicalizedPath.startsWith(extractPath)) {
                    // Directory entries only create the directory and open no streams.
                    ensureDirectory(new File(extractPath, archiveEntry.getName()));
                }
            } else {
                if (canonicalizedPath.startsWith(extractPath)) {
                    // A file whose directory entry comes later in the archive, or is absent, still
                    // gets its parent created first.
                    if (!file.getParentFile().exists()) {
                        ensureDirectory(file.getParentFile());
                    }
                    BufferedInputStream bis = new BufferedInputStream(zipFile.getInputStream(archiveEntry));
                    BufferedOutputStream fos = new BufferedOutputStream(new FileOutputStream(file));
                    fos.flush();
                    fos.close();
                    bis.close();
                }
            }
        }
    }
    @Override
    public void onBackPressed() {

        // The static flag is the only guard, so while a download chain is active this screen
        // cannot be left with back.
        if (!downloading) {
            finish();
        } else {
            Toast.makeText(getApplicationContext(), "Please Wait! Download in Progress!",
                    Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Static, so shared by every instance of this activity and kept across recreations within the
     * process.
     */
    public static boolean downloading = false;
    public RecyclerView recyclerView;

    /**
     * Used by WallpaperDownloadTask in onPreExecute and onProgressUpdate, so it must be set before
     * a download starts.
     */
    public CircleProgressBar progressBar;



    /**
     * Static and given the activity explicitly, it schedules the full-screen ad per 3dFull; the
     * rotating turn is kept under 3dFullAds1, apart from the banner's 3dBannerAds, and unknown
     * modes return before any commit.
     */
    public static void showFullAd(EAppDownloadParallaxWallActivity eAppDownloadParallaxWallActivity) {


        if (eAppDownloadParallaxWallActivity.preferences.getString("3dFull", "none").equals("admob"))
            eAppDownloadParallaxWallActivity.adManager.scheduleAdmobShow();
        else if (eAppDownloadParallaxWallActivity.preferences.getString("3dFull", "none").equals("fb"))
            eAppDownloadParallaxWallActivity.adManager.scheduleFacebookShow();
        else if (eAppDownloadParallaxWallActivity.preferences.getString("3dFull", "none").equals("adx"))
            eAppDownloadParallaxWallActivity.adManager.scheduleAdxShow();
        else {
            // Rotating modes alternate the ad network on each call
            if (eAppDownloadParallaxWallActivity.preferences.getString("3dFull", "none").equals("ad-adx")) {
                // Alternates between the admob and adx shows: each branch stores the opposite flag
                // for the next call.
                if (AdManager.rotationFlag(eAppDownloadParallaxWallActivity.preferences, "3dFullAds1", true)) {
                    eAppDownloadParallaxWallActivity.prefsEditor.putBoolean("3dFullAds1", false);
                    eAppDownloadParallaxWallActivity.adManager.scheduleAdmobShow();
                } else {
                    eAppDownloadParallaxWallActivity.prefsEditor.putBoolean("3dFullAds1", true);
                    eAppDownloadParallaxWallActivity.adManager.scheduleAdxShow();
                }
            } else if (eAppDownloadParallaxWallActivity.preferences.getString("3dFull", "none").equals("both")) {
                if (AdManager.rotationFlag(eAppDownloadParallaxWallActivity.preferences, "3dFullAds1", true)) {
                    eAppDownloadParallaxWallActivity.prefsEditor.putBoolean("3dFullAds1", false);
                    eAppDownloadParallaxWallActivity.adManager.scheduleAdmobShow();
                } else {
                    eAppDownloadParallaxWallActivity.prefsEditor.putBoolean("3dFullAds1", true);
                    eAppDownloadParallaxWallActivity.adManager.scheduleFacebookShow();
                }
            } else if (eAppDownloadParallaxWallActivity.preferences.getString("3dFull", "none").equals("tripple")) {
                // Cycles admob, adx, fb and back to admob, the same order as the banner rotation.
                if (AdManager.rotationTurn(eAppDownloadParallaxWallActivity.preferences, "3dFullAds1", "admob").equals("admob")) {
                    eAppDownloadParallaxWallActivity.prefsEditor.putString("3dFullAds1", "adx");
                    eAppDownloadParallaxWallActivity.adManager.scheduleAdmobShow();
                } else if (AdManager.rotationTurn(eAppDownloadParallaxWallActivity.preferences, "3dFullAds1", "admob").equals("adx")) {
                    eAppDownloadParallaxWallActivity.prefsEditor.putString("3dFullAds1", "fb");
                    eAppDownloadParallaxWallActivity.adManager.scheduleAdxShow();
                } else if (AdManager.rotationTurn(eAppDownloadParallaxWallActivity.preferences, "3dFullAds1", "admob").equals("fb")) {
                    eAppDownloadParallaxWallActivity.prefsEditor.putString("3dFullAds1", "admob");
                    eAppDownloadParallaxWallActivity.adManager.scheduleFacebookShow();
                }
            } else {
                return;
            }
            // Persists the new turn so the next finished download continues the rotation.
            eAppDownloadParallaxWallActivity.prefsEditor.commit();
            eAppDownloadParallaxWallActivity.prefsEditor.apply();
        }
    }
}
