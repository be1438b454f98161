/*
 * Shows a two-column grid of downloadable keyboard themes for one category or color, taken from
 * the title and from intent extras. onCreate picks a banner ad from a stored mode, wires the views
 * and calls loadThemes, which posts to GetData.php on the stored server. ThemeLoadTask parses the
 * reply off the UI thread, and its onPostExecute appends the results to the static themes list and
 * calls loadNextPage. loadNextPage copies themes into visibleThemes, the adapter's list, ten at a
 * time, tracked by loadedCount, totalCount and allLoaded. The scroll listener calls it again once
 * the last item is on screen, but not while the loading flag marks a request in flight.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.themesapp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ads.AdManager;
import base.BaseActivity;
import app.themes.GifGridAdapter;
import app.themes.ThemeItem;
import app.ui.LayoutUtils;
import app.util2.AppUtils;
import app.util2.PathConfig;
import com.bumptech.glide.Glide;
import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.EAppTextViewMainTitle;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.quarorex.PrefsHelper;

public class EAppCategoryThemeActivity extends BaseActivity {
    /**
     * Static, so both lists outlive a single activity instance; themes holds every parsed item and
     * visibleThemes holds the items already handed to the adapter.
     */
    public static ArrayList<ThemeItem> themes = new ArrayList<>();
    public static ArrayList<ThemeItem> visibleThemes = new ArrayList<>();
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public RecyclerView themeRecycler;
    public LinearLayout emptyView;
    public SwipeRefreshLayout swipeRefresh;
    public ProgressBar loadingProgress, loadMoreProgress;
    public RelativeLayout BackLayout, loadMoreLayout, errorLayout;
    public EAppTextViewMainTitle title_layout;
    public String title, from;
    public ImageView refreshButton;
    /**
     * totalCount is first set to the raw array length while parsing, then to the size of themes in
     * onPostExecute; loadedCount is how many of those items have been moved to visibleThemes.
     */
    public int totalCount = 0, loadedCount = 0;
    /**
     * allLoaded stops scroll paging once every item is shown or a request fails; firstLoad decides
     * whether loadThemes shows the full-screen spinner.
     */
    public boolean allLoaded = false, firstLoad = true, loading = false;
    public PackageManager packageManager;
    public GridLayoutManager gridManager;
    public AdManager adManager;
    public GifGridAdapter adapter;

    @SuppressLint("WrongConstant")
    public String loadThemes() {
        themeRecycler.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        themeRecycler.setVisibility(View.VISIBLE);
        if (firstLoad || errorLayout.getVisibility() == View.VISIBLE) {
            loadingProgress.setVisibility(View.VISIBLE);
            firstLoad = false;
        }
        loading = true;
        final String baseUrl = prefs.getString("BASE_URL", "");
        final AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // The from extra chooses the POST field: "Color" sends the title as color, and any other
        // value sends it as category.
        if (from.equals("Color"))
            params.put("color", title);
        else
            params.put("category", title);
        client.post(baseUrl + "GetData.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] baBlock) {
                // The body is decoded with the platform default charset and handed to
                // ThemeLoadTask, which parses it off the UI thread.
                new ThemeLoadTask(new String(baBlock), baseUrl).execute();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] baBlock, Throwable error) {
                // Setting allLoaded stops the scroll listener from paging, and the error layout
                // appears only when no themes were loaded before.
                loadingProgress.setVisibility(View.GONE);
                allLoaded = true;
                if (themes.size() <= 0) {
                    showEmpty();
                }
            }
        });
        return "";
    }

    @SuppressLint("WrongConstant")
    public void setupList() {
        // Replaces both static lists and gives the new adapter this exact visibleThemes instance,
        // which loadNextPage then fills.
        themes = new ArrayList<>();
        visibleThemes = new ArrayList<>();
        adapter = new GifGridAdapter(this, visibleThemes);
        themeRecycler.setItemViewCacheSize(10);
        gridManager = new GridLayoutManager(getApplicationContext(), 2, GridLayoutManager.VERTICAL, false);
        gridManager.setSpanSizeLookup(
                new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // Every item takes one of the two columns, so each full row holds two
                        // themes.
                        return 1;
                    }
                }
        );
        themeRecycler.setLayoutManager(gridManager);
        themeRecycler.setAdapter(adapter);
        // Posted so the scroll to the top runs after the new adapter has been attached and laid
        // out.
        themeRecycler.post(new Runnable() {

            @Override
            public void run() {
                themeRecycler.scrollToPosition(0);
            }
        });
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Orientation is left unspecified only on API 26; every other version is locked to
        // portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_theme_category);

        prefs = getSharedPreferences(PrefsHelper.getPrefsName(this), MODE_PRIVATE);
        prefsEditor = prefs.edit();

        adManager = new AdManager(getApplicationContext());
        RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.adCon);
        // Rotating modes store the network to use on the next launch
        if (prefs.getString("CategoryBanner", "none").equals("admob"))
            adManager.loadAdmobBanner(getApplicationContext(), adContainer, false);
        else if (prefs.getString("CategoryBanner", "none").equals("fb"))
            adManager.loadFacebookBanner(getApplicationContext(), adContainer, false, com.facebook.ads.AdSize.BANNER_HEIGHT_90);
        else if (prefs.getString("CategoryBanner", "none").equals("adx"))
            adManager.loadAdxBanner(getApplicationContext(), adContainer, false);
        else if (prefs.getString("CategoryBanner", "none").equals("ad-adx")) {
            // When rotationFlag returns false this launch shows Adx and stores true; otherwise it
            // shows AdMob and stores false.
            if (!AdManager.rotationFlag(prefs, "CategoryBannerAds", true)) {
                prefsEditor.putBoolean("CategoryBannerAds", true);
                adManager.loadAdxBanner(getApplicationContext(), adContainer, false);
            } else {
                prefsEditor.putBoolean("CategoryBannerAds", false);
                adManager.loadAdmobBanner(getApplicationContext(), adContainer, false);
            }
            prefsEditor.commit();
            prefsEditor.apply();
        } else if (prefs.getString("CategoryBanner", "none").equals("both")) {
            // Same alternation as ad-adx, but between Facebook and AdMob.
            if (!AdManager.rotationFlag(prefs, "CategoryBannerAds", true)) {
                prefsEditor.putBoolean("CategoryBannerAds", true);
                adManager.loadFacebookBanner(getApplicationContext(), adContainer, false, com.facebook.ads.AdSize.BANNER_HEIGHT_90);
            } else {
                prefsEditor.putBoolean("CategoryBannerAds", false);
                adManager.loadAdmobBanner(getApplicationContext(), adContainer, false);
            }
            prefsEditor.commit();
            prefsEditor.apply();
        } else if (prefs.getString("CategoryBanner", "none").equals("tripple")) {
            // tripple cycles admob, adx, fb and back to admob: each branch loads its own network
            // and stores the next one, with admob passed as the fallback turn.
            if (AdManager.rotationTurn(prefs, "CategoryBannerAds", "admob").equals("admob")) {
                prefsEditor.putString("CategoryBannerAds", "adx");
                adManager.loadAdmobBanner(getApplicationContext(), adContainer, false);
            } else if (AdManager.rotationTurn(prefs, "CategoryBannerAds", "admob").equals("adx")) {
                prefsEditor.putString("CategoryBannerAds", "fb");
                adManager.loadAdxBanner(getApplicationContext(), adContainer, false);
            } else if (AdManager.rotationTurn(prefs, "CategoryBannerAds", "admob").equals("fb")) {
                prefsEditor.putString("CategoryBannerAds", "admob");
                adManager.loadFacebookBanner(getApplicationContext(), adContainer, false, com.facebook.ads.AdSize.BANNER_HEIGHT_90);
            }
            prefsEditor.commit();
            prefsEditor.apply();
        } else
            LayoutUtils.resetLayout(adContainer, 0, 8);

        packageManager = getPackageManager();
        themeRecycler = (RecyclerView) findViewById(R.id.Themes);
        loadingProgress = (ProgressBar) findViewById(R.id.loading);
        errorLayout = (RelativeLayout) findViewById(R.id.error);
        refreshButton = (ImageView) findViewById(R.id.refresh);
        loadMoreProgress = (ProgressBar) findViewById(R.id.load_more_progress_bar);
        loadMoreLayout = (RelativeLayout) findViewById(R.id.load_more_layout);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.theme_view);
        emptyView = (LinearLayout) findViewById(R.id.empty);
        emptyView.setVisibility(View.GONE);
        loadMoreLayout.setVisibility(View.GONE);
        BackLayout = (RelativeLayout) findViewById(R.id.back_lay);
        title_layout = (EAppTextViewMainTitle) findViewById(R.id.title);
        title_layout.setType(this);
        // The launching intent must carry extras; missing keys fall back to Classic and Color.
        title = getIntent().getExtras().getString("title", "Classic");
        from = getIntent().getExtras().getString("from", "Color");
        title_layout.setText("" + title);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears the counters and both lists, then requests again only when the
                // full-screen spinner is not already showing, so a swipe during a first load
                // starts no second request.
                totalCount = 0;
                loadedCount = 0;
                setupList();
                firstLoad = true;
                themes = new ArrayList<>();
                loading = true;
                swipeRefresh.setRefreshing(false);
                if (loadingProgress.getVisibility() != View.VISIBLE)
                    loadThemes();
            }
        });
        setupList();
        // On a fresh instance both flags are still false, so this starts the first request when
        // online and shows the error layout otherwise.
        if (!allLoaded && !loading) {
            if (AppUtils.isNetworkConnected(getApplicationContext()))
                loadThemes();
            else
                showEmpty();
        }

        themeRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Posted because loadNextPage notifies the adapter, which RecyclerView rejects
                // from inside a scroll callback.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // getItemCount is the adapter's total, not just the visible rows, so the
                        // test passes once the last item is on screen; firstVisibleItem is -1
                        // before any child is laid out, which blocks paging on an empty grid.
                        int visibleItemCount = gridManager.getItemCount();
                        int lastVisibleItem = gridManager.findLastVisibleItemPosition();
                        int firstVisibleItem = gridManager.findFirstVisibleItemPosition();
                        if (visibleItemCount - 1 <= lastVisibleItem) {
                            if (firstVisibleItem >= 0) {
                                if (!loading && !allLoaded) {
                                    loadNextPage();
                                }
                            }
                        }
                    }
                });
            }
        });
        refreshButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    @SuppressLint("WrongConstant")
                    public void onClick(View view) {
                        // Acts only when online; resets the paging start and the themes list but
                        // leaves visibleThemes as it is before loadThemes appends new results.
                        if (AppUtils.isNetworkConnected(getApplicationContext())) {
                            firstLoad = true;
                            loadedCount = 0;
                            themes = new ArrayList<>();
                            if (loadingProgress.getVisibility() != View.VISIBLE)
                                loadThemes();
                        }
                    }
                }
        );
        BackLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                }
        );
    }

    @SuppressLint("WrongConstant")
    public void showEmpty() {
        // Shows the error layout in place of the grid; the empty view stays hidden, because
        // onPostExecute uses it for a successful load with no results.
        errorLayout.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        themeRecycler.setVisibility(View.GONE);
    }

    // Moves the next page of up to 10 loaded themes into the visible list
    @SuppressLint("WrongConstant")
    public void loadNextPage() {
        try {
            // start marks where the new rows begin, so only the inserted range is notified.
            int start = visibleThemes.size();
            loadMoreLayout.setVisibility(View.VISIBLE);
            loadMoreProgress.setVisibility(View.VISIBLE);
            // Example with totalCount 25: successive calls add items 0–9, then 10–19, then 20–24,
            // and the last call sets allLoaded. With totalCount 7, one call adds items 0–6,
            // counting from index 0.
            if (totalCount >= 10) {
                if ((loadedCount + 10) <= totalCount) {
                    for (int i = loadedCount; i < loadedCount + 10; i++)
                        visibleThemes.add(themes.get(i));
                    loadedCount = loadedCount + 10;
                } else {
                    for (int i = loadedCount; i < totalCount; i++)
                        visibleThemes.add(themes.get(i));
                    loadedCount = totalCount;
                    allLoaded = true;
                }
            } else {
                for (int i = 0; i < totalCount; i++)
                    visibleThemes.add(themes.get(i));
                allLoaded = true;
            }
            adapter.notifyItemRangeInserted(start, visibleThemes.size() - start);

            // After one second the last row is redrawn and the load-more footer is hidden; this
            // runs even when the call added nothing.
            new Handler().postDelayed(new Runnable() {
                @Override
                @SuppressLint("WrongConstant")
                public void run() {
                    if (visibleThemes.size() != 0)
                        adapter.notifyItemChanged(visibleThemes.size() - 1);
                    loadMoreLayout.setVisibility(View.GONE);
                    loadMoreProgress.setVisibility(View.GONE);
                }
            }, 1000);
        } catch (Exception erd) {
        }
    }

    @Override
    public void attachBaseContext(Context baseContext) {
        // Wraps the base context with ViewPump so views inflated by this activity pass through its
        // interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(baseContext));
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // isFinishing is false on a configuration change, so Glide's requests for this activity
        // are torn down only when it really closes; any error here is ignored.
        if (isFinishing()) {
            try {
                Glide.with(this).onDestroy();
            } catch (Exception ee) {
            }
        }
    }

    /**
     * Parses the response off the UI thread into parsed, which onPostExecute appends to themes on
     * the UI thread before it sets totalCount.
     */
    public class ThemeLoadTask extends AsyncTask {
        public final EAppCategoryThemeActivity outer = EAppCategoryThemeActivity.this;
        public String directLink = "", json, baseUrl;
        public final ArrayList<ThemeItem> parsed = new ArrayList<>();

        /**
         * Takes the raw response text and the base URL that is prefixed to every image and
         * download path.
         */
        public ThemeLoadTask(String jsons, String baseUrl) {
            json = jsons;
            this.baseUrl = baseUrl;
        }

        @Override
        @SuppressLint("WrongConstant")
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object[] oArr) {
            try {
                // The reply must be an object holding a theme_list array, and each element must
                // carry every key read below.
                JSONArray array = new JSONObject(json).getJSONArray("theme_list");
                // Written from the background thread; onPostExecute later replaces it with the
                // size of themes.
                totalCount = array.length();
                if (array.length() >= 1) {
                    allLoaded = false;
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);
                        String id = obj.getString("id");
                        String name = obj.getString("name");
                        String folderName = obj.getString("folder_name");
                        String packageName = obj.getString("pkg_name");
                        String preview = baseUrl + obj.getString("preview_img");
                        String bigImg = baseUrl + obj.getString("big_preview");
                        String mobileImg = baseUrl + obj.getString("mobile_preview");
                        String isAvailable = obj.getString("is_available");
                        if (isAvailable.equals("true"))
                            directLink = baseUrl + obj.getString("direct_download_link");
                        String downloadCount = obj.getString("is_download");
                        // This local shadows the outer totalCount field and is only passed on to
                        // ThemeItem.
                        String totalCount = obj.getString("total_count");
                        String isShow = obj.getString("is_show");
                        // Themes whose package is installed, or whose folder already exists in the
                        // download path, are left out; for example, folder neon with id 12 is
                        // looked up as rootPath + "neon_12".
                        if (!AppUtils.isPackageInstalled(packageManager, packageName)) {
                            String rootPath = PathConfig.getThemeDownloadPath();
                            if (!new File(rootPath + folderName + "_" + id).exists()) {
                                ThemeItem item = new ThemeItem(id,
                                        name,
                                        folderName,
                                        packageName,
                                        preview,
                                        bigImg,
                                        mobileImg,
                                        isAvailable,
                                        directLink,
                                        downloadCount,
                                        totalCount,
                                        isShow);
                                parsed.add(item);
                            }
                        }
                    }
                } else
                    allLoaded = true;
            } catch (JSONException exe) {
                // A missing key also throws JSONException, which ends the loop early. Items added
                // before it are still added to themes.
                if (parsed.size() == 0) {
                    // Only a parse error reaches this branch: it posts the empty runnable when
                    // nothing was parsed and the list runnable otherwise, and onPostExecute still
                    // runs afterwards because the exception is caught.
                    try {
                        runOnUiThread(
                                new CategoryEmptyRunnable(this)
                        );
                    } catch (Exception extre) {
                    }
                } else {
                    try {
                        runOnUiThread(
                                new CategoryListRunnable(this)
                        );
                    } catch (Exception extre) {
                    }
                }
            }
            return null;
        }

        @Override
        @SuppressLint("WrongConstant")
        public void onPostExecute(Object result) {
            // Runs on the UI thread after doInBackground has returned, so parsed is complete here.
            loadingProgress.setVisibility(View.GONE);
            loading = false;
            themes.addAll(parsed);
            // An empty result shows the empty view rather than the error layout and hides the
            // grid.
            if (themes.size() == 0) {
                totalCount = 0;
                errorLayout.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                themeRecycler.setVisibility(View.GONE);
            } else {
                // totalCount now counts every accumulated theme, so loadNextPage continues from
                // the current loadedCount.
                totalCount = themes.size();
                loadNextPage();
            }
        }
    }
}
