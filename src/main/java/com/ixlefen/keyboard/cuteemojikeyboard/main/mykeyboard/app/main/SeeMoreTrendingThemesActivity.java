/*
 * Shows the trending themes grid. loadThemes posts a request for the Trending list, and
 * ThemeListLoader parses the JSON off the main thread, dropping themes already installed or
 * downloaded and inserting ad rows. Its onPostExecute publishes the list to the static themes and
 * calls loadNextPage. loadNextPage copies themes ten at a time into visibleThemes, the list the
 * adapter reads, and a scroll listener asks for the next ten when the last item comes into view.
 * Pull-to-refresh and the retry button reset the counters and lists and load again; totalCount,
 * loadedCount, allLoaded and isLoading are shared by all these paths.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base.SetupGuardActivity;
import app.reward.RewardManager;
import app.themes.ThemeItem;
import app.themes.TrendingAdapter;
import app.util2.AppUtils;
import app.util2.PathConfig;
import urls.UrlBuilder;
import app.quarorex.PrefsHelper;

import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.EAppTextViewMainTitle;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SeeMoreTrendingThemesActivity extends SetupGuardActivity {
    /**
     * The full parsed list, including ad rows. It is static, so every instance shares it, and a
     * reload replaces it rather than clearing it.
     */
    public static ArrayList<ThemeItem> themes = new ArrayList<>();
    /**
     * The slice handed to themeAdapter. initRecyclerView must create it together with the adapter,
     * because loadNextPage appends to whatever list this field holds.
     */
    public static ArrayList<ThemeItem> visibleThemes = new ArrayList<>();
    public LinearLayout emptyView;
    public SharedPreferences prefs;
    public RecyclerView themeRecycler;
    public StaggeredGridLayoutManager gridLayoutManager;
    public SwipeRefreshLayout swipeRefresh;
    public PackageManager packageManager;
    public ImageView refreshButton;
    public RelativeLayout loadMoreLayout;
    public ProgressBar loadMoreProgress;
    public ProgressBar loadingProgress;
    public EAppTextViewMainTitle titleView;
    public RewardManager adManager;
    public RelativeLayout errorLayout;
    public TrendingAdapter themeAdapter;
    /**
     * Size of themes once parsed; the upper bound for paging.
     */
    public int totalCount = 0;
    /**
     * How many entries of themes have been copied into visibleThemes, counted in steps of 10.
     */
    public int loadedCount = 0;
    /**
     * Set when paging reaches the end or the request fails; it blocks further scroll-triggered
     * pages.
     */
    public boolean allLoaded = false;
    /**
     * True from a refresh or loadThemes until onPostExecute, so the scroll listener does not add
     * pages while a request is in flight.
     */
    public boolean isLoading = false;
    /**
     * Makes the next loadThemes show loadingProgress, then clears itself.
     */
    public boolean isFirstLoad = true;

    /**
     * Switches the screen back to the grid, marks loading and posts the request. The returned
     * empty string is not used by any caller here.
     */
    @SuppressLint("WrongConstant")
    public String loadThemes() {
        themeRecycler.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        themeRecycler.setVisibility(View.VISIBLE);
        if (isFirstLoad || errorLayout.getVisibility() == View.VISIBLE) {
            loadingProgress.setVisibility(View.VISIBLE);
            isFirstLoad = false;
        }
        isLoading = true;
        // The host comes from the stored BASE_URL preference and is also passed to the loader,
        // which prefixes it to every image and download path.
        String host = prefs.getString("BASE_URL", "");
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("fregment", "Trending");
        client.post(UrlBuilder.build(host, "GetData.", "php"), params, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
                // On failure the spinner is hidden and allLoaded is set so scrolling does not add
                // pages; the error layout appears only when no themes are held.
                loadingProgress.setVisibility(View.GONE);
                allLoaded = true;
                if (themes.size() <= 0) {
                    showErrorView();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The body is decoded with the platform default charset and handed to
                // ThemeListLoader, so JSON parsing stays off the main thread.
                String json = new String(responseBody);
                ThemeListLoader loader = new ThemeListLoader(json, host);
                loader.execute();
            }
        });
        return "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theme_grid_see_more);
        adManager = new RewardManager(getApplicationContext());
        prefs = getSharedPreferences(PrefsHelper.getPrefsName(this), Context.MODE_PRIVATE);
        packageManager = getPackageManager();
        themeRecycler = findViewById(R.id.grid_recyclerview);
        loadingProgress = findViewById(R.id.progressbar);
        errorLayout = findViewById(R.id.error_layout);
        refreshButton = findViewById(R.id.refresh_layout);
        loadMoreProgress = findViewById(R.id.loadMore_progressbar);
        loadMoreLayout = findViewById(R.id.loadMore_view);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        emptyView = findViewById(R.id.emptyview);
        emptyView.setVisibility(View.GONE);
        loadMoreLayout.setVisibility(View.GONE);
        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SeeMoreTrendingThemesActivity.this.onBackPressed();
            }
        });
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh rebuilds the adapter and lists, zeroes the counters and stops the swipe
                // indicator at once, leaving loadingProgress to show the request. A new request is
                // sent only when loadingProgress is hidden, so a refresh during a first load does
                // not start a second one.
                totalCount = 0;
                loadedCount = 0;
                initRecyclerView();
                isFirstLoad = true;
                themes = new ArrayList();
                isLoading = true;
                swipeRefresh.setRefreshing(false);
                if (loadingProgress.getVisibility() != View.VISIBLE) {
                    loadThemes();
                }
            }
        });
        // initRecyclerView needs themeRecycler from above and must run before any page is loaded,
        // because it creates the adapter and the visibleThemes list that loadNextPage fills.
        initRecyclerView();
        // On a new instance both flags are still false, so this comes down to the network check:
        // load when connected, otherwise show the error layout at once.
        if (!(allLoaded || isLoading)) {
            if (AppUtils.isNetworkConnected(this)) {
                loadThemes();
            } else {
                showErrorView();
            }
        }
        themeRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Posted so positions are read after the layout pass that follows the scroll.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        int totalItems = gridLayoutManager.getItemCount();
                        int lastVisible = -1;
                        // initRecyclerView always creates gridLayoutManager as a
                        // StaggeredGridLayoutManager, so the staggered branch is the one taken
                        // here and in the block below.
                        if ((Object) gridLayoutManager instanceof LinearLayoutManager) {
                            lastVisible = ((LinearLayoutManager) (Object) gridLayoutManager).findLastVisibleItemPosition();
                        } else if (gridLayoutManager instanceof StaggeredGridLayoutManager) {
                            // The last visible index is the largest across spans: with two columns
                            // ending at 18 and 19, lastVisible is 19.
                            int[] lastPositions = gridLayoutManager.findLastVisibleItemPositions(null);
                            if (lastPositions.length > 0) {
                                lastVisible = lastPositions[0];
                                for (int pos : lastPositions) {
                                    if (pos > lastVisible) {
                                        lastVisible = pos;
                                    }
                                }
                            }
                        }
                        int firstVisible = -1;
                        if ((Object) gridLayoutManager instanceof LinearLayoutManager) {
                            firstVisible = ((LinearLayoutManager) (Object) gridLayoutManager).findFirstVisibleItemPosition();
                        } else if (gridLayoutManager instanceof StaggeredGridLayoutManager) {
                            int[] firstPositions = gridLayoutManager.findFirstVisibleItemPositions(null);
                            if (firstPositions.length > 0) {
                                firstVisible = firstPositions[0];
                            }
                        }
                        // This local isLoading means the final item is visible: with 20 items and
                        // lastVisible 19, 20 - 1 <= 19 holds.
                        boolean isLoading = totalItems - 1 <= lastVisible;
                        boolean visibility = !allLoaded;
                        // A page is added only when something is visible, the end has been
                        // reached, no request is in flight and paging is not finished.
                        if (firstVisible >= 0 && isLoading && !SeeMoreTrendingThemesActivity.this.isLoading && visibility) {
                            loadNextPage();
                        }
                    }
                });
            }
        });
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onClick(View view) {
                // Retry works only with a network. It clears themes and the counter but keeps the
                // current adapter, and it skips the request while loadingProgress is showing.
                if (AppUtils.isNetworkConnected(SeeMoreTrendingThemesActivity.this)) {
                    isFirstLoad = true;
                    loadedCount = 0;
                    themes = new ArrayList();
                    if (loadingProgress.getVisibility() != View.VISIBLE) {
                        loadThemes();
                    }
                }
            }
        });
    }

    @SuppressLint("WrongConstant")
    public void initRecyclerView() {
        // Both lists are replaced and a new adapter wraps the new visibleThemes, so earlier list
        // objects are no longer displayed.
        themes = new ArrayList<>();
        visibleThemes = new ArrayList<>();
        themeAdapter = new TrendingAdapter(SeeMoreTrendingThemesActivity.this, visibleThemes);
        titleView = findViewById(R.id.txt_theme_title);
        titleView.setType(SeeMoreTrendingThemesActivity.this);
        titleView.setText(getIntent().getStringExtra("title_name"));
        themeRecycler.setItemViewCacheSize(10);
        // Two columns, vertical orientation.
        gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        themeRecycler.setLayoutManager(gridLayoutManager);
        themeRecycler.setAdapter(themeAdapter);
        // The scroll to the top is posted so it runs after the new adapter and layout manager are
        // attached.
        themeRecycler.post(new Runnable() {
            @Override
            public void run() {
                themeRecycler.scrollToPosition(0);
            }
        });
    }

    /**
     * Copies the next slice of themes into visibleThemes. With totalCount 23, successive calls add
     * indices 0-9, then 10-19, then 20-22, and the last call sets allLoaded. With totalCount 7,
     * one call adds all seven and sets allLoaded.
     */
    @SuppressLint("WrongConstant")
    public void loadNextPage() {
        try {
            int start = visibleThemes.size();
            loadMoreLayout.setVisibility(View.VISIBLE);
            loadMoreProgress.setVisibility(View.VISIBLE);
            // A list shorter than one page is copied whole in a single call.
            if (totalCount < 10) {
                int i = 0;
                while (i < totalCount) {
                    visibleThemes.add(themes.get(i));
                    i++;
                }
                allLoaded = true;
            } else if (loadedCount + 10 <= totalCount) {
                int startIndex = loadedCount;
                int endIndex = startIndex + 10;
                for (int i = startIndex; i < endIndex; i++) {
                    visibleThemes.add(themes.get(i));
                }
                loadedCount += 10;
            } else {
                for (int i = loadedCount; i < totalCount; i++) {
                    visibleThemes.add(themes.get(i));
                }
                loadedCount = totalCount;
                allLoaded = true;
            }
            // Only the appended range is announced, starting at the old size, so existing cells
            // are not rebound.
            themeAdapter.notifyItemRangeInserted(start, visibleThemes.size() - start);
            // After one second the load-more indicator is hidden and the last cell is rebound; the
            // size check keeps the index from being -1 on an empty list.
            new Handler().postDelayed(new Runnable() {
                @Override
                @SuppressLint("WrongConstant")
                public void run() {
                    if (visibleThemes.size() != 0) {
                        themeAdapter.notifyItemChanged(visibleThemes.size() - 1);
                    }
                    loadMoreLayout.setVisibility(View.GONE);
                    loadMoreProgress.setVisibility(View.GONE);
                }
            }, 1000);
        } catch (Exception ignored) {
        }
    }

    /**
     * Parses one response body: doInBackground builds the list off the main thread, and
     * onPostExecute updates the counters and views on it.
     */
    @SuppressLint({"WrongConstant", "StaticFieldLeak"})
    public class ThemeListLoader extends AsyncTask<String, String, String> {
        public final SeeMoreTrendingThemesActivity activity = SeeMoreTrendingThemesActivity.this;
        public String json;
        public String baseUrl;
        // Filled by this loader only, then handed to the activity in onPostExecute.
        public ArrayList<ThemeItem> themes = new ArrayList<>();
        public String directDownloadLink = "";

        public ThemeListLoader(String json, String baseUrl) {
            this.json = json;
            this.baseUrl = baseUrl;
        }

        @Override
        @SuppressLint("WrongConstant")
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... strings) {
            try {
                // A missing key or malformed body throws JSONException and jumps to the catch,
                // keeping any themes already collected.
                JSONArray themeArray = new JSONObject(json).getJSONArray("theme_list");
                // totalCount is first set from the raw array; onPostExecute then replaces it with
                // the filtered size, which includes ad rows.
                totalCount = themeArray.length();
                if (themeArray.length() >= 1) {
                    allLoaded = false;
                    String id, name, folderName, packageName, imageUrl, previewImageUrl, mobileImageUrl, status, isDownload, downloadCount, isShowAd;
                    ThemeItem theme;
                    for (int i = 0; i < themeArray.length(); i++) {
                        JSONObject obj = themeArray.getJSONObject(i);
                        id = obj.getString("id");
                        name = obj.getString("name");
                        folderName = obj.getString("folder_name");
                        packageName = obj.getString("pkg_name");
                        // Image paths in the response are relative and get the host prefixed.
                        imageUrl = baseUrl + obj.getString("preview_img");
                        previewImageUrl = baseUrl + obj.getString("big_preview");
                        mobileImageUrl = baseUrl + obj.getString("mobile_preview");
                        status = obj.getString("is_available");
                        // directDownloadLink is assigned from the item only when its is_available
                        // is "true".
                        if (status.equals("true")) {
                            directDownloadLink = baseUrl + obj.getString("direct_download_link");
                        }
                        isDownload = obj.getString("is_download");
                        downloadCount = obj.getString("total_count");
                        isShowAd = obj.getString("is_show");
                        // A theme is skipped when its package is installed, or when its download
                        // folder (folder_name, an underscore and id under the theme download path)
                        // already exists.
                        if (!AppUtils.isPackageInstalled(packageManager, packageName) && !new File(PathConfig.getThemeDownloadPath() + folderName + "_" + id).exists()) {
                            theme = new ThemeItem(id, name, folderName, packageName, imageUrl, previewImageUrl, mobileImageUrl, status, directDownloadLink, isDownload, downloadCount, isShowAd);
                            themes.add(theme);
                        }
                    }
                    // Ad rows are inserted only when a TrendingNative value is stored, ads are not
                    // removed, and the list holds at least themeNativePosition entries.
                    if (!prefs.getString("TrendingNative", "none").equals("none") &&
                            themes.size() >= 1 &&
                            !adManager.isRemoveAds() &&
                            themes.size() >= getResources().getInteger(R.integer.themeNativePosition)) {

                        // The loop bound grows as ads are inserted. With a position value of 4 and
                        // 12 themes, ads go in at indices 4, 8 and 12, and the loop ends with 15
                        // entries.
                        for (int i = 1; i < themes.size(); i++) {
                            if (i % getResources().getInteger(R.integer.themeNativePosition) == 0) {
                                // An ad row is a ThemeItem marked only by the id "Ads", with every
                                // other field empty.
                                ThemeItem item = new ThemeItem("Ads", "", "", "", "", "", "", "", "", "", "", "");
                                themes.add(i, item);
                            }
                        }
                    }
                } else {
                    // An empty theme_list marks paging as finished; onPostExecute then shows the
                    // empty view.
                    allLoaded = true;
                }
            } catch (JSONException e) {
                try {
                    // On a parse error, one of two runnables is posted to the UI thread, chosen by
                    // whether any theme was collected before the failure; onPostExecute still runs
                    // afterwards.
                    if (themes.size() == 0) {
                        runOnUiThread(new TrendingThemesFallbackRunnable(this));
                    } else {
                        runOnUiThread(new TrendingThemesShowGridRunnable(this));
                    }
                } catch (Exception ignored) {
                }
            }
            return null;
        }

        @Override
        @SuppressLint("WrongConstant")
        public void onPostExecute(String result) {
            // Replaces the static list with this loader's list, which is the data paging then
            // reads.
            SeeMoreTrendingThemesActivity.themes = themes;
            loadingProgress.setVisibility(View.GONE);
            isLoading = false;
            // When no themes remain after filtering, the empty view replaces the grid. Otherwise
            // totalCount includes ad rows and the first page is shown.
            if (themes.size() == 0) {
                totalCount = 0;
                errorLayout.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                themeRecycler.setVisibility(View.GONE);
            } else {
                totalCount = themes.size();
                loadNextPage();
            }
        }
    }

    @SuppressLint("WrongConstant")
    public void showErrorView() {
        errorLayout.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        themeRecycler.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
