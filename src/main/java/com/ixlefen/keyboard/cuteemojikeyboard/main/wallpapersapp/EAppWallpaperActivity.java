/*
 * Runs the wallpaper hub screen. It fetches a JSON category list from the "BASE_URL" preference,
 * parses it on a background task into static live and HD category lists plus a 3D list, and binds
 * those lists to horizontal grids. It also offers a photo web search, local image and video
 * picking, and wallpaper setting through onActivityResult. DownloadWallpaperTask fetches a zip to
 * downloadPath and, on success, hands off to UnzipWallpaperTask. While the static
 * downloadInProgress flag is true, back presses are refused; both tasks clear it when they end.
 * The banner ad network is chosen on each visit from the "WallBanner" preference.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.wallpapersapp;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import keyboard.wallpaper.adapter.GfxWallpaperAdapter;

import app.ads.AdManager;

import base.BaseActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.EAppTextViewMainTitle;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main.EAppMainActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.wallpapersapp.parallax.EAppDownloadParallaxWallActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.wallpapersapp.service.EAppWallPGIFWallpaperService;
import com.facebook.ads.NativeBannerAdView;

import app.files.FileHelper;
import urls.UrlBuilder;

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

import network.ConfigStringRequest;
import network.RequestQueueHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.quarorex.PrefsHelper;

import app.ui.LayoutUtils;

import app.util2.AppUtils;

import app.wallpaper.CategoryGridSpanLookup;
import app.wallpaper.CategoryRefreshTask;
import app.wallpaper.HdWallpaperAdapter;
import app.wallpaper.ImageGridSpanLookup;
import app.wallpaper.ImagePickClickListener;
import app.wallpaper.LiveWallpaperAdapter;
import app.wallpaper.NamedToggle;
import app.wallpaper.VideoGridSpanLookup;
import app.wallpaper.VideoPickClickListener;
import app.wallpaper.ZipExtractor;

public class EAppWallpaperActivity extends BaseActivity {

    public RecyclerView videoRecycler;
    public GridLayoutManager videoLayoutManager;
    public RecyclerView liveRecycler;
    public GridLayoutManager liveLayoutManager;

    public LiveWallpaperAdapter liveAdapter;

    public CircleProgressBar progressBar;
    /**
     * Static, so it outlives any one activity instance and is visible to the inner tasks. onCreate
     * resets it to false, each failing or finishing task clears it, and onBackPressed reads it.
     */
    public static boolean downloadInProgress = false;

    public RecyclerView hdRecycler;
    public GridLayoutManager hdLayoutManager;
    public HdWallpaperAdapter hdAdapter;

    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    /**
     * Holds the file path resolved from the Uri returned by a picker. It is compared against ""
     * before any use.
     */
    public String selectedPath;

    public EAppWallPCategory parallaxCategory;

    public EditText searchEdit;
    public ImageView searchButton;
    public ImageView clearButton;
    public LottieAnimationView loadingAnimation;
    public ImageView refreshButton;
    public RelativeLayout noDataLayout;


    public LinearLayout parallaxLayout;
    public LinearLayout liveLayout;
    public LinearLayout hdLayout;

    /**
     * Shared by every instance. ParseCategoriesTask fills these, and the live and HD layouts pass
     * them as parcelable extras. onCreate and the refresh button replace them with new lists so a
     * reload does not append to entries already parsed.
     */
    public static ArrayList<EAppWallPCategory> liveCategories = new ArrayList();
    public static ArrayList<EAppWallPCategory> hdCategories = new ArrayList();

    /**
     * Both stay empty until set. The download writes the zip to downloadPath, and the unzip step
     * reads that file and extracts into extractDir.
     */
    public String extractDir = "";
    public String downloadPath = "";
    public AdManager adManager;
    public GfxWallpaperAdapter gfxAdapter;
    /**
     * Set from the "isfromkeyboard" intent extra. It decides whether leaving this screen
     * relaunches the main activity.
     */
    public boolean fromKeyboard = false;

    @SuppressLint("WrongConstant")
    public String loadWallpapers() {
        noDataLayout.setVisibility(View.GONE);
        if (noDataLayout.getVisibility() == View.VISIBLE)
            loadingAnimation.setVisibility(View.VISIBLE);

        final String baseUrl = prefs.getString("BASE_URL", "");
        String url = UrlBuilder.build(baseUrl, "json/", "mywall.json");
        ConfigStringRequest request = new ConfigStringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                new ParseCategoriesTask(response, baseUrl).execute();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingAnimation.setVisibility(View.GONE);
                // The panel shows when either list is empty. For example, 3 live categories and 0
                // HD categories still show no-data.
                if (liveCategories.size() <= 0 || hdCategories.size() <= 0) {
                    showNoData();
                }
            }
        });
        RequestQueueHolder.getQueue(getApplicationContext()).add(request);
        return "";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode != 421) {
                if (requestCode != 422) {
                    if (requestCode == 582) {
                        Toast.makeText(getApplicationContext(), "Wallpaper Set Successfully!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    return;
                }
                this.selectedPath = WallpaperUtils.getFilePathFromUri(getContentResolver(), data.getData());
                String path = this.selectedPath;
                if (path != "") {
                    Context applicationContext = getApplicationContext();
                    try {
                        // A failed copy is only logged, and the live wallpaper picker still opens.
                        WallpaperUtils.copyFile(new File(path), FileHelper.getOutputFile(applicationContext));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The GIF speed is reset to 1.0 and committed synchronously, so the value is
                    // stored before the live wallpaper picker opens.
                    this.prefsEditor.putFloat("GIF_SPEED", 1.0f);
                    this.prefsEditor.commit();
                    Intent intent = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
                    // This extra names the component, so the system live wallpaper screen opens on
                    // this app's GIF service rather than the full list. Launching with 582 brings
                    // the user back to the success toast.
                    intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", new ComponentName(applicationContext, EAppWallPGIFWallpaperService.class));
                    startActivityForResult(intent, 582);
                }
            } else {
                this.selectedPath = WallpaperUtils.getFilePathFromUri(getContentResolver(), data.getData());
                if (this.selectedPath != "") {
                    Context applicationContext = getApplicationContext();
                    getPackageName();
                    // Turns the selected file into a Uri that can be handed to another app
                    // together with the read grant added below.
                    Uri fileUri = WallpaperUtils.getFileUri(applicationContext, new File(this.selectedPath));
                    Intent intent = new Intent("android.intent.action.ATTACH_DATA");
                    intent.setDataAndType(fileUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app
                    // read the Uri.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // Wrapping the intent in a chooser lets the user pick which app applies the
                    // wallpaper. The result comes back as 582.
                    startActivityForResult(Intent.createChooser(intent, getString(R.string.set_wallpaper)), 582);
                }
            }
        }
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // On API 26 the orientation is set to -1 instead of the portrait lock used everywhere
        // else.
        if (Build.VERSION.SDK_INT == 26) {
            setRequestedOrientation(-1);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.app_gfx_wallpapers_layout);
        // The static flag could still be true from an earlier instance, so a fresh screen starts
        // unlocked.
        downloadInProgress = false;
        prefs = PrefsHelper.getPrefs(getApplicationContext());
        prefsEditor = prefs.edit();
        adManager = new AdManager(getApplicationContext());
        RelativeLayout adLayout = findViewById(R.id.adLayout);
        // "ad-adx", "both" and "tripple" rotate the banner network on each visit
        if (prefs.getString("WallBanner", "none").equals("admob")) {
            adManager.loadAdmobNative(getApplicationContext(), EAppWallpaperActivity.this, adLayout, true);
        } else if (prefs.getString("WallBanner", "none").equals("fb")) {
            adManager.loadFacebookNativeBanner(getApplicationContext(), EAppWallpaperActivity.this, adLayout, NativeBannerAdView.Type.HEIGHT_100, false);
        } else if (prefs.getString("WallBanner", "none").equals("adx")) {
            adManager.loadAdxNative(getApplicationContext(), EAppWallpaperActivity.this, adLayout, true);
        } else if (prefs.getString("WallBanner", "none").equals("ad-adx")) {
            // rotationFlag reads "WallBannerAds" with a default of true, and the stored value is
            // flipped for the next visit. For example, a stored true loads AdMob and stores false;
            // the next visit loads Adx and stores true.
            if (AdManager.rotationFlag(prefs, "WallBannerAds", true)) {
                prefsEditor.putBoolean("WallBannerAds", false);
                adManager.loadAdmobNative(getApplicationContext(), EAppWallpaperActivity.this, adLayout, true);
            } else {
                prefsEditor.putBoolean("WallBannerAds", true);
                adManager.loadAdxNative(getApplicationContext(), EAppWallpaperActivity.this, adLayout, true);
            }
            prefsEditor.commit();
            prefsEditor.apply();
        } else if (prefs.getString("WallBanner", "none").equals("both")) {
            // This uses the same two-way flip as above, alternating between AdMob and the Facebook
            // native banner.
            if (AdManager.rotationFlag(prefs, "WallBannerAds", true)) {
                prefsEditor.putBoolean("WallBannerAds", false);
                adManager.loadAdmobNative(getApplicationContext(), EAppWallpaperActivity.this, adLayout, true);
            } else {
                prefsEditor.putBoolean("WallBannerAds", true);
                adManager.loadFacebookNativeBanner(getApplicationContext(), EAppWallpaperActivity.this, adLayout, NativeBannerAdView.Type.HEIGHT_100, false);
            }
            prefsEditor.commit();
            prefsEditor.apply();
        } else if (prefs.getString("WallBanner", "none").equals("tripple")) {
            // Editor changes are not visible through prefs until the commit below, so all three
            // rotationTurn calls read the same stored name. Each branch stores the next name:
            // admob, then adx, then fb, then admob again. A stored name outside these three loads
            // no ad and is left as it is.
            if (AdManager.rotationTurn(prefs, "WallBannerAds", "admob").equals("admob")) {
                prefsEditor.putString("WallBannerAds", "adx");
                adManager.loadAdmobNative(getApplicationContext(), EAppWallpaperActivity.this, adLayout, true);
            } else if (AdManager.rotationTurn(prefs, "WallBannerAds", "admob").equals("adx")) {
                prefsEditor.putString("WallBannerAds", "fb");
                adManager.loadAdxNative(getApplicationContext(), EAppWallpaperActivity.this, adLayout, true);
            } else if (AdManager.rotationTurn(prefs, "WallBannerAds", "admob").equals("fb")) {
                prefsEditor.putString("WallBannerAds", "admob");
                adManager.loadFacebookNativeBanner(getApplicationContext(), EAppWallpaperActivity.this, adLayout, NativeBannerAdView.Type.HEIGHT_100, false);
            }
            prefsEditor.commit();
            prefsEditor.apply();
        } else {
            LayoutUtils.resetLayout(adLayout, 0, 8);
        }
        fromKeyboard = getIntent().getBooleanExtra("isfromkeyboard", false);
        // Both keys are derived from "mydownloadpath". For example, "/sd/app/" gives
        // "/sd/app/json/" and "/sd/app/Wallpaper/". They are written by the apply call below.
        prefsEditor.putString("mydata1", prefs.getString("mydownloadpath", "") + "json/");
        prefsEditor.putString("mydata2", prefs.getString("mydownloadpath", "") + "Wallpaper/");
        EAppTextViewMainTitle ttl = (EAppTextViewMainTitle) findViewById(R.id.ttl);
        ttl.setType(this);
        prefsEditor.apply();
        this.searchEdit = (EditText) findViewById(R.id.srcEdit);
        this.searchButton = (ImageView) findViewById(R.id.search);
        this.clearButton = (ImageView) findViewById(R.id.clearButton);
        this.searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A non-blank trimmed query opens a browser VIEW intent on the photo search URL
                // with the query appended. A blank query only shows the toast.
                if (!EAppWallpaperActivity.this.searchEdit.getText().toString().trim().equals("") && !EAppWallpaperActivity.this.searchEdit.getText().toString().trim().equals(" ") && !EAppWallpaperActivity.this.searchEdit.getText().toString().trim().equals(null)) {
                    EAppWallpaperActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://unsplash.com/s/photos/" + EAppWallpaperActivity.this.searchEdit.getText().toString().trim())));
                    return;
                }
                Toast.makeText(EAppWallpaperActivity.this, "Text is empty.", Toast.LENGTH_SHORT).show();
            }
        });
        this.searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean handled = false;
                // Only editor action 6 runs the search, and it returns true to consume the event.
                // Any other action returns false, so the default handling still applies.
                if (actionId == 6) {
                    if (!EAppWallpaperActivity.this.searchEdit.getText().toString().trim().equals("") && !EAppWallpaperActivity.this.searchEdit.getText().toString().trim().equals(" ") && !EAppWallpaperActivity.this.searchEdit.getText().toString().trim().equals(null)) {
                        EAppWallpaperActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://unsplash.com/s/photos/" + EAppWallpaperActivity.this.searchEdit.getText().toString().trim())));
                    } else {
                        Toast.makeText(EAppWallpaperActivity.this, "Text is empty.", Toast.LENGTH_SHORT).show();
                    }
                    handled = true;
                }
                return handled;
            }
        });
        this.clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EAppWallpaperActivity.this.searchEdit.getText().clear();
            }
        });
        ((ImageView) findViewById(R.id.goBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EAppWallpaperActivity.this.onBackPressed();
            }
        });
        ImageButton imagePickButton = (ImageButton) findViewById(R.id.imageButton);
        ImageButton videoPickButton = (ImageButton) findViewById(R.id.videoButton);
        imagePickButton.setOnClickListener(new ImagePickClickListener(this));
        videoPickButton.setOnClickListener(new VideoPickClickListener(this));
        this.videoRecycler = (RecyclerView) findViewById(R.id.videoRecycler);
        this.liveRecycler = (RecyclerView) findViewById(R.id.liveRecycler);
        this.hdRecycler = (RecyclerView) findViewById(R.id.hdRecycler);
        this.parallaxLayout = (LinearLayout) findViewById(R.id.parallaxLayout);
        this.liveLayout = (LinearLayout) findViewById(R.id.liveLayout);
        this.hdLayout = (LinearLayout) findViewById(R.id.hdLayout);
        this.parallaxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The parallax screen needs a connection, so the connection is checked first. When
                // connected, the screen opens on category index 0; otherwise only a toast is
                // shown.
                if (WallpaperUtils.isInternetAvailable()) {
                    Intent intent = new Intent(EAppWallpaperActivity.this, EAppDownloadParallaxWallActivity.class);
                    intent.putExtra("CAT_INDEX", 0);
                    EAppWallpaperActivity.this.startActivity(intent);
                    return;
                }
                Toast.makeText(EAppWallpaperActivity.this.getApplicationContext(), "Please! Connect To Internet!", Toast.LENGTH_SHORT).show();
            }
        });
        this.liveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EAppWallpaperActivity.this, EAllLiveHdWallActivity.class);
                // The category list travels as a parcelable array extra, and "from_wall" tags it
                // as "live". The HD handler below sends "hd".
                intent.putParcelableArrayListExtra("arrays", EAppWallpaperActivity.liveCategories);
                intent.putExtra("from_wall", "live");
                EAppWallpaperActivity.this.startActivity(intent);
            }
        });
        this.hdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EAppWallpaperActivity.this, EAllLiveHdWallActivity.class);
                intent.putParcelableArrayListExtra("arrays", EAppWallpaperActivity.hdCategories);
                intent.putExtra("from_wall", "hd");
                EAppWallpaperActivity.this.startActivity(intent);
            }
        });
        this.loadingAnimation = (LottieAnimationView) findViewById(R.id.loadingAnimationView);
        this.refreshButton = (ImageView) findViewById(R.id.refreshButton);
        this.noDataLayout = (RelativeLayout) findViewById(R.id.noDataLayout);
        // The adapters are built on these exact list objects, so entries that ParseCategoriesTask
        // adds through the static fields land in the bound adapters.
        liveCategories = new ArrayList();
        hdCategories = new ArrayList();
        liveAdapter = new LiveWallpaperAdapter(this, liveCategories, prefs, true);
        hdAdapter = new HdWallpaperAdapter(this, hdCategories, prefs, true);
        // Each grid has one span and scrolls horizontally. The span lookups decide how many spans
        // each cell takes.
        videoLayoutManager = new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false);
        videoLayoutManager.setSpanSizeLookup(new VideoGridSpanLookup(this));
        liveLayoutManager = new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false);
        liveLayoutManager.setSpanSizeLookup(new ImageGridSpanLookup(this));
        hdLayoutManager = new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false);
        hdLayoutManager.setSpanSizeLookup(new CategoryGridSpanLookup(this));
        videoRecycler.setLayoutManager(videoLayoutManager);
        liveRecycler.setLayoutManager(liveLayoutManager);
        liveRecycler.setAdapter(liveAdapter);
        hdRecycler.setLayoutManager(hdLayoutManager);
        hdRecycler.setAdapter(hdAdapter);
        if (AppUtils.isNetworkConnected(getApplicationContext())) {
            loadWallpapers();
        } else {
            showNoData();
        }
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint({"WrongConstant"})
            public void onClick(View view) {
                // A refresh runs only when connected and while the loading animation is not
                // showing, so a tap during a fetch does not queue a second request.
                if (AppUtils.isNetworkConnected(getApplicationContext())) {
                    liveCategories = new ArrayList();
                    hdCategories = new ArrayList();
                    if (loadingAnimation.getVisibility() != View.VISIBLE)
                        loadWallpapers();
                }
            }
        });
    }

    public void hideLoading() {
        this.loadingAnimation.setVisibility(View.GONE);
    }

    @SuppressLint({"WrongConstant"})
    public void showNoData() {
        this.noDataLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(context));
    }

    @Override
    public void onBackPressed() {
        if (!EAppWallpaperActivity.downloadInProgress) {
            if (fromKeyboard) {
                Intent intent = new Intent(EAppWallpaperActivity.this, EAppMainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
            finish();
            return;
        }
        Toast.makeText(getApplicationContext(), "Please Wait! Download in Progress!", Toast.LENGTH_SHORT).show();
    }


    /**
     * Downloads this.url into downloadPath and reports percent progress to progressBar. On success
     * it hands off to the unzip task, and on failure it clears the download flag and deletes the
     * partial file.
     */
    public class DownloadWallpaperTask extends AsyncTask<String, String, Boolean> {
        public String url;


        @Override
        public void onPreExecute() {
            super.onPreExecute();
            EAppWallpaperActivity.this.progressBar.setVisibility(View.VISIBLE);
        }

        public DownloadWallpaperTask(String url) {
            this.url = url;
        }

        @Override
        public Boolean doInBackground(String... params) {
            try {
                URL url = new URL(this.url);
                URLConnection connection = url.openConnection();
                connection.connect();
                // The length is used only for the percentage. The data itself is read from a
                // second stream opened by url.openStream.
                int contentLength = connection.getContentLength();
                InputStream input = new BufferedInputStream(url.openStream());
                OutputStream output;
                try {
                    // If the output file cannot be opened, the input is closed and the exception
                    // rethrown, so the outer catch returns false.
                    output = new FileOutputStream(EAppWallpaperActivity.this.downloadPath);
                } catch (Exception e) {
                    input.close();
                    throw e;
                }
                byte[] buffer = new byte[1024];
                long total = 0;
                while (true) {
                    int read = input.read(buffer);
                    if (read != -1) {
                        total += (long) read;
                        // Percent is 100 × bytes read ÷ content length. For example, 51200 of
                        // 102400 bytes gives 50. A zero length makes this division throw, and the
                        // catch turns that into false.
                        publishProgress(new String[]{"" + ((int) ((100 * total) / ((long) contentLength)))});
                        output.write(buffer, 0, read);
                        // Connectivity is checked after each 1024-byte chunk. When it is reported
                        // lost, the partial file is deleted.
                        if (!WallpaperUtils.isInternetAvailable()) {
                            try {
                                File file = new File(EAppWallpaperActivity.this.downloadPath);
                                if (file.exists()) {
                                    file.delete();
                                }
                            } catch (Exception ignored) {
                            }
                        }
                    } else {
                        output.close();
                        input.close();
                        return true;
                    }
                }
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        public void onProgressUpdate(String... values) {
            // The progress value travels as a string and is parsed back to an int here.
            EAppWallpaperActivity.this.progressBar.setProgress(Integer.parseInt(values[0]));
        }

        @Override
        @SuppressLint("WrongConstant")
        public void onPostExecute(Boolean success) {
            try {
                EAppWallpaperActivity.this.progressBar.setVisibility(View.GONE);
            } catch (Exception ignored) {
            }
            if (success) {
                // The two paths are passed as parameters, but doInBackground reads the activity
                // fields directly.
                new UnzipWallpaperTask().execute(new String[]{downloadPath, extractDir});
            } else {
                // a failed download frees the back button and the other cells, and says so
                EAppWallpaperActivity.downloadInProgress = false;
                Toast.makeText(EAppWallpaperActivity.this.getApplicationContext(), "3D Wallpaper Download Failed!", Toast.LENGTH_SHORT).show();
                try {
                    File file = new File(downloadPath);
                    if (file.exists()) {
                        file.delete();
                    }
                } catch (Exception ignored) {
                }
            }
        }
    }

    public class UnzipWallpaperTask extends AsyncTask<String, String, Boolean> {
        public final EAppWallpaperActivity activity = EAppWallpaperActivity.this;
        public UnzipWallpaperTask() {
        }

        @Override
        public Boolean doInBackground(String... params) {
            String downloadPath = EAppWallpaperActivity.this.downloadPath;
            String extractDir = EAppWallpaperActivity.this.extractDir;
            File file = new File(downloadPath);
            try {
                ZipFile zipFile = new ZipFile(file);
                Enumeration<? extends ZipEntry> entries = zipFile.entries();
                while (entries.hasMoreElements()) {
                    extractEntry(zipFile, entries.nextElement(), extractDir);
                }
                new ZipExtractor(EAppWallpaperActivity.this.downloadPath, EAppWallpaperActivity.this.extractDir).unzip();
            } catch (Exception e) {
                // Any failure, including a RuntimeException from ensureDir, returns false;
                // onPostExecute then clears downloadInProgress and says so.
                return Boolean.FALSE;
            }
            return Boolean.TRUE;
        }

        public final void ensureDir(File file) {
            // A missing directory that mkdirs cannot create throws, which ends the whole unzip
            // with false.
            if (!file.exists() && !file.mkdirs()) {
                throw new RuntimeException("Can not create dir " + file);
            }
        }

        // Only entries that resolve inside the target directory are created
        public final void extractEntry(ZipFile zipFile, ZipEntry zipEntry, String dir) throws IOException {
            File file = new File(dir, zipEntry.getName());
            // The canonical path must start with the target dir string. For example, dir "/data/w"
            // with entry "../x" resolves to "/data/x" and is skipped.
            String canonicalPath = file.getCanonicalPath();
            if (zipEntry.isDirectory()) {
                if (canonicalPath.startsWith(dir)) {
                    ensureDir(new File(dir, zipEntry.getName()));
                }
                return;
            }
            if (canonicalPath.startsWith(dir)) {
                // Parent directories are created first for entries whose folders are not listed as
                // separate directory entries.
                if (!file.getParentFile().exists()) {
                    ensureDir(file.getParentFile());
                }
                BufferedInputStream bufferedInputStream = new BufferedInputStream(zipFile.getInputStream(zipEntry));
                BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
                bufferedOutputStream.flush();
                bufferedOutputStream.close();
                bufferedInputStream.close();
            }
        }

        @Override
        public void onPostExecute(Boolean success) {
            if (success) {
                try {
                    File file = new File(downloadPath);
                    if (file.exists()) {
                        file.delete();
                    }
                } catch (Exception ignored) {
                }
                Toast.makeText(EAppWallpaperActivity.this.getApplicationContext(), "3D Wallpaper Download Successfully!", Toast.LENGTH_SHORT).show();
                EAppWallpaperActivity.downloadInProgress = false;
                new Handler().postDelayed(new LoadWallpapersTask(this), 1000);
            } else {
                // a failed unzip frees the back button and the other cells, and says so
                EAppWallpaperActivity.downloadInProgress = false;
                Toast.makeText(EAppWallpaperActivity.this.getApplicationContext(), "3D Wallpaper Download Failed!", Toast.LENGTH_SHORT).show();
            }
        }

    }

    public class ParseCategoriesTask extends AsyncTask<String, String, String> {
        public final EAppWallpaperActivity activity = EAppWallpaperActivity.this;
        public ArrayList<EAppWallPCategory> allCategories = new ArrayList<>();
        public String json;

        @Override
        @SuppressLint({"WrongConstant"})
        public void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Only the JSON body is kept; baseUrl is not stored.
         */
        public ParseCategoriesTask(String json, String baseUrl) {
            this.json = json;
        }

        @Override
        public String doInBackground(String... params) {
            boolean isLive;
            try {
                JSONArray categoriesJson = new JSONArray(json);
                boolean isRemote = false;
                if (categoriesJson.length() > 1) {
                    for (int i = 0; i < categoriesJson.length(); i++) {
                        JSONObject categoryJson = categoriesJson.getJSONObject(i);
                        String title = categoryJson.getString("title");
                        String icon = categoryJson.getString("icon");
                        String type = categoryJson.getString("type");
                        EAppWallPCategory.CategoryType categoryType = EAppWallPCategory.CategoryType.UNKNOWN;
                        if (type.equals("static")) {
                            categoryType = EAppWallPCategory.CategoryType.STD;
                        } else if (type.equals("live")) {
                            categoryType = EAppWallPCategory.CategoryType.GIF;
                        } else if (type.equals("rate")) {
                            categoryType = EAppWallPCategory.CategoryType.RATE;
                        } else if (type.equals("3d")) {
                            categoryType = EAppWallPCategory.CategoryType.DWALL;
                        }
                        JSONArray items = categoryJson.getJSONArray("items");
                        NamedToggle[] toggles = new NamedToggle[items.length()];
                        EAppWallPCategory category = new EAppWallPCategory(title, toggles, icon, categoryType);
                        if (categoryType == EAppWallPCategory.CategoryType.GIF) {
                            isLive = true;
                        } else {
                            isLive = false;
                        }
                        if (isLive) {
                            // position records the category's index in the JSON array, not its
                            // index within the list it joins.
                            category.position = i;
                            liveCategories.add(category);
                        } else if (!isLive && categoryType != EAppWallPCategory.CategoryType.DWALL) {
                            category.position = i;
                            hdCategories.add(category);
                        } else if (categoryType == EAppWallPCategory.CategoryType.DWALL) {
                            category.position = i;
                            allCategories.add(category);
                        }
                        for (int j = 0; j < items.length(); j++) {
                            String itemName = items.getString(j);
                            StringBuilder pathBuilder = new StringBuilder();
                            // Each item name is looked up under the "WallaperDataPath" directory.
                            // With "/d" and "a.jpg" the path is "/d/a.jpg". If the preference is
                            // unset, append writes "null", giving "null/a.jpg".
                            pathBuilder.append(prefs.getString("WallaperDataPath", null));
                            pathBuilder.append("/");
                            pathBuilder.append(itemName);
                            String localPath = pathBuilder.toString();
                            // A file present on disk becomes a toggle holding the local path with
                            // the remote flag false. Otherwise the toggle keeps the bare item name
                            // with the remote flag true.
                            if (new File(localPath).exists()) {
                                toggles[j] = new NamedToggle(localPath, true, isRemote);
                            } else {
                                toggles[j] = new NamedToggle(items.getString(j), true, true);
                            }
                        }
                    }
                }
                return null;
            } catch (JSONException e) {
                // On malformed JSON, one of three runnables is posted to the UI thread:
                // RefreshWallpapersTask when no live categories exist, ReloadWallpapersTask when
                // only HD is empty, and HideProgressTask otherwise.
                if (liveCategories.size() == 0) {
                    runOnUiThread(new RefreshWallpapersTask(this));
                } else if (hdCategories.size() == 0) {
                    runOnUiThread(new ReloadWallpapersTask(this));
                } else {
                    runOnUiThread(new HideProgressTask(this));
                }
                return null;
            }
        }

        @Override
        @SuppressLint({"WrongConstant"})
        public void onPostExecute(String result) {
            // This runs after both a parse and a JSON error, since both return null. It publishes
            // the 3D list to EAppWallPCategory.allCategories and shows no-data if either list is
            // empty. Otherwise it runs CategoryRefreshTask after 1000 ms.
            loadingAnimation.setVisibility(View.GONE);
            EAppWallPCategory.allCategories = allCategories;
            if (liveCategories.size() == 0 || hdCategories.size() == 0) {
                showNoData();
            } else {
                try {
                    new Handler().postDelayed(new CategoryRefreshTask(EAppWallpaperActivity.this), 1000);
                } catch (Exception ignored) {
                }
            }
        }
    }
}
