/*
 * Lists downloadable animated themes in a two-column staggered grid. The themes are fetched from a
 * server and revealed ten at a time as the user scrolls. fetchThemes posts a request, and on
 * success LoadThemesTask parses the JSON, drops themes whose package is installed or whose
 * download already exists, and may splice in ad placeholders. Its onPostExecute stores the result
 * in the static allThemes and calls loadNextPage, which copies the next slice into
 * displayedThemes, the list the adapter holds, tracking progress in loadedCount against
 * totalCount. The isLoading and allLoaded flags gate the scroll listener so paging waits for a
 * fetch and stops at the end, while pull-to-refresh and the reload button reset this state and
 * fetch again.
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

import com.ixlefen.keyboard.cuteemojikeyboard.main.EAppTextViewMainTitle;
import app.base.SetupGuardActivity;
import app.reward.RewardManager;
import app.themes.AnimatedAdapter;
import app.themes.ThemeItem;
import app.util2.AppUtils;
import app.util2.PathConfig;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import urls.UrlBuilder;
import app.quarorex.PrefsHelper;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SeeMoreAnimatedThemesActivity extends SetupGuardActivity {
    public EAppTextViewMainTitle titleView;
    public RecyclerView recyclerView;
    public AnimatedAdapter themeAdapter;
    public RelativeLayout errorLayout;
    public ImageView reloadButton;
    /**
     * Full filtered result of the last fetch, ad placeholders included; it is static, so every
     * instance shares it, and it is replaced with a new list rather than cleared.
     */
    public static ArrayList<ThemeItem> allThemes = new ArrayList<>();
    /**
     * The list handed to the adapter; loadNextPage appends to it in place so
     * notifyItemRangeInserted matches, and setupRecyclerView replaces it together with a new
     * adapter.
     */
    public static ArrayList<ThemeItem> displayedThemes = new ArrayList<>();
    /**
     * Number of entries in allThemes available for paging; loadNextPage copies none when it is
     * zero.
     */
    public int totalCount = 0;
    /**
     * How many entries of allThemes are already in displayedThemes, which is also the start index
     * of the next page.
     */
    public int loadedCount = 0;
    /**
     * Set once every entry is shown, when the list came back empty, or when the request failed;
     * the scroll listener does not page while it is true.
     */
    public boolean allLoaded = false;
    /**
     * Makes fetchThemes show the full-screen progress bar on the first fetch after start, refresh
     * or reload, then is cleared.
     */
    public boolean firstLoad = true;
    /**
     * True from the start of a fetch until onPostExecute; it blocks scroll paging in between.
     */
    public boolean isLoading = false;
    public StaggeredGridLayoutManager layoutManager;
    public ProgressBar loadMoreProgress;
    public RelativeLayout loadMoreLayout;
    public SharedPreferences prefs;
    public PackageManager packageManager;
    public LinearLayout emptyLayout;
    public ProgressBar loadingProgress;
    public SwipeRefreshLayout swipeRefresh;
    public RewardManager adManager;

    public SeeMoreAnimatedThemesActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131624043);
        this.adManager = new RewardManager(this.getApplicationContext());
        this.titleView = (EAppTextViewMainTitle)this.findViewById(2131429338);
        // Header text comes from the launching intent's title_name extra.
        this.titleView.setText(this.getIntent().getStringExtra("title_name"));
        this.titleView.setType(this);
        // This preferences file supplies BASE_URL for requests and the AnimatedNatvieAds setting
        // read during parsing.
        this.prefs = this.getSharedPreferences(PrefsHelper.getPrefsName(this), Context.MODE_PRIVATE);
        this.findViewById(2131428201).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SeeMoreAnimatedThemesActivity.this.onBackPressed();
            }
        });
        this.packageManager = this.getPackageManager();
        this.recyclerView = (RecyclerView)this.findViewById(2131429235);
        this.loadingProgress = (ProgressBar)this.findViewById(2131427690);
        this.errorLayout = (RelativeLayout)this.findViewById(2131427355);
        this.reloadButton = (ImageView)this.findViewById(2131428775);
        this.loadMoreProgress = (ProgressBar)this.findViewById(2131428484);
        this.loadMoreLayout = (RelativeLayout)this.findViewById(2131428483);
        this.swipeRefresh = (SwipeRefreshLayout)this.findViewById(2131429113);
        this.emptyLayout = (LinearLayout)this.findViewById(2131428659);
        // The empty view and the load-more footer stay hidden until a fetch or a page load decides
        // what to show.
        this.emptyLayout.setVisibility(View.GONE);
        this.loadMoreLayout.setVisibility(View.GONE);
        this.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts paging from scratch: counters are zeroed, the lists and adapter
                // are rebuilt, and isLoading is set so the scroll listener cannot page from stale
                // state before the new result arrives.
                SeeMoreAnimatedThemesActivity.this.totalCount = 0;
                SeeMoreAnimatedThemesActivity.this.loadedCount = 0;
                SeeMoreAnimatedThemesActivity.this.setupRecyclerView();
                SeeMoreAnimatedThemesActivity.this.firstLoad = true;
                SeeMoreAnimatedThemesActivity.allThemes = new ArrayList<>();
                SeeMoreAnimatedThemesActivity.this.isLoading = true;
                // The swipe spinner is stopped at once; the full-screen progress bar reports the
                // fetch instead.
                SeeMoreAnimatedThemesActivity.this.swipeRefresh.setRefreshing(false);
                // No request is sent if the full-screen progress bar is already showing for
                // another fetch.
                if (loadingProgress.getVisibility() != View.VISIBLE) {
                    fetchThemes();
                }

            }
        });
        this.setupRecyclerView();
        // Both flags start false on a new instance, so either a fetch or the error view follows;
        // without network the reload button is the way back.
        if (!this.allLoaded && !this.isLoading) {
            if (AppUtils.isNetworkConnected(this)) {
                this.fetchThemes();
            } else {
                this.showError();
            }
        }
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Positions are read in a posted runnable, after the scroll callback has returned,
                // rather than inside it.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        int totalItemCount = SeeMoreAnimatedThemesActivity.this.layoutManager.getItemCount();
                        int lastVisibleItem = -1;
                        int firstVisibleItem = -1;
                        int[] lastItemPositions;
                        int maxSize;
                        if ((Object) layoutManager instanceof LinearLayoutManager) {
                            lastVisibleItem = ((LinearLayoutManager) (Object) layoutManager).findLastVisibleItemPosition();
                        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                            // Each of the two spans reports its own last visible position, and the
                            // largest marks how far the grid reaches; for example, spans at 8 and
                            // 9 give 9.
                            lastItemPositions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions((int[]) null);
                            maxSize = 0;
                            if (lastItemPositions.length > 0) {
                                maxSize = lastItemPositions[0];

                                for (int i = 1; i < lastItemPositions.length; ++i) {
                                    if (lastItemPositions[i] > maxSize) {
                                        maxSize = lastItemPositions[i];
                                    }
                                }

                                lastVisibleItem = maxSize;
                            }
                        }

                        if ((Object) layoutManager instanceof LinearLayoutManager) {
                            firstVisibleItem = ((LinearLayoutManager) (Object) layoutManager).findFirstVisibleItemPosition();
                        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                            // Only the first span's value is used, and it only has to be
                            // non-negative to show that items are laid out.
                            int[] firstItemPositions = ((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions((int[]) null);
                            if (firstItemPositions.length > 0) {
                                firstVisibleItem = firstItemPositions[0];
                            }
                        }

                        // Load the next page once the end of the list is visible
                        if (totalItemCount - 1 <= lastVisibleItem && firstVisibleItem >= 0 && !isLoading && !allLoaded) {
                            // With ten items shown, totalItemCount is 10, so paging starts once
                            // position 9 is visible.
                            loadNextPage();
                        }

                    }
                });
            }
        });
        this.reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint({"WrongConstant"})
            public void onClick(View v) {
                // Reload needs network; without it the tap does nothing and the error view stays.
                if (AppUtils.isNetworkConnected(SeeMoreAnimatedThemesActivity.this)) {
                    // Resets firstLoad, loadedCount and allThemes before fetching; the adapter and
                    // displayedThemes are left as they are.
                    SeeMoreAnimatedThemesActivity.this.firstLoad = true;
                    SeeMoreAnimatedThemesActivity.this.loadedCount = 0;
                    SeeMoreAnimatedThemesActivity.allThemes = new ArrayList<>();
                    if (loadingProgress.getVisibility() != View.VISIBLE) {
                        fetchThemes();
                    }
                }

            }
        });
    }

    public void setupRecyclerView() {
        // Replaces both static lists and builds a fresh adapter over the new displayedThemes,
        // which loadNextPage then fills.
        allThemes = new ArrayList<>();
        displayedThemes = new ArrayList<>();
        themeAdapter = new AnimatedAdapter(this, displayedThemes);
        recyclerView.setItemViewCacheSize(10);
        // Two vertical columns; the scroll listener reads per-span positions from this manager.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(themeAdapter);
        // Scrolling to the top is posted so it runs after the new adapter is attached.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.scrollToPosition(0);
            }
        });
    }

    @SuppressLint({"WrongConstant"})
    public void loadNextPage() {
        try {
            // The old size is where the new items start, as passed to notifyItemRangeInserted.
            final int start = displayedThemes.size();
            loadMoreLayout.setVisibility(View.VISIBLE);
            loadMoreProgress.setVisibility(View.VISIBLE);
            // Page size. With 23 themes, pages copy indexes 0–9 and 10–19; then 20+10 exceeds 23,
            // so the tail 20–22 is copied, loadedCount becomes 23 and allLoaded is set.
            int itemsToLoad = 10;
            if (totalCount >= itemsToLoad) {
                if (loadedCount + itemsToLoad <= totalCount) {
                    for (int i = loadedCount; i < loadedCount + itemsToLoad; ++i) {
                        displayedThemes.add(allThemes.get(i));
                    }

                    loadedCount += itemsToLoad;
                } else {
                    for (int i = loadedCount; i < totalCount; ++i) {
                        displayedThemes.add(allThemes.get(i));
                    }

                    loadedCount = totalCount;
                    allLoaded = true;
                }
            } else {
                // Fewer than ten themes are copied from index 0 in one page; with zero, nothing is
                // added but allLoaded is still set.
                for (int i = 0; i < totalCount; ++i) {
                    displayedThemes.add(allThemes.get(i));
                }

                allLoaded = true;
            }

            // The adapter is notified only when something was added.
            if (SeeMoreAnimatedThemesActivity.displayedThemes.size() > start) {
                themeAdapter.notifyItemRangeInserted(start, SeeMoreAnimatedThemesActivity.displayedThemes.size() - start);
            }

            (new Handler()).postDelayed(new Runnable() {
                @Override
                @SuppressLint({"WrongConstant"})
                public void run() {
                    // The footer progress stays visible for one second after the page is added,
                    // then is hidden.
                    loadMoreLayout.setVisibility(View.GONE);
                    loadMoreProgress.setVisibility(View.GONE);
                }
            }, 1000L);
        } catch (Exception e) {
        }

    }

    @SuppressLint({"WrongConstant"})
    public String fetchThemes() {
        recyclerView.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        if (firstLoad || errorLayout.getVisibility() == View.VISIBLE) {
            loadingProgress.setVisibility(View.VISIBLE);
            firstLoad = false;
        }

        // Set before the request so the scroll listener cannot page from an old allThemes while
        // the response is pending.
        isLoading = true;
        // Base URL from preferences; LoadThemesTask also prefixes it to the image and download
        // paths.
        final String baseUrl = this.prefs.getString("BASE_URL", "");
        AsyncHttpClient httpClient = new AsyncHttpClient();
        RequestParams requestParams = new RequestParams();
        // The request selects the list with the form field fregment=Live.
        requestParams.put("fregment", "Live");
        // The POST is asynchronous and the method returns an empty string at once, so results
        // reach the screen only through the callbacks.
        httpClient.post(UrlBuilder.build(baseUrl, "GetData.", "php"), requestParams, new AsyncHttpResponseHandler() {
            // The body is decoded with the platform default charset and parsed in LoadThemesTask,
            // which also receives baseUrl.
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                (new SeeMoreAnimatedThemesActivity.LoadThemesTask(new String(responseBody), baseUrl)).execute(new String[0]);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable throwable) {
                // Failure hides the progress and sets allLoaded so scrolling stops requesting
                // pages; the error view replaces the grid only if nothing has been loaded.
                loadingProgress.setVisibility(View.GONE);
                allLoaded = true;
                if (allThemes.size() <= 0) {
                    showError();
                }

            }
        });
        return "";
    }

    @SuppressLint({"WrongConstant"})
    public void showError() {
        // Only the error view with its reload button remains visible.
        errorLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Parses the response off the UI thread into a task list; onPostExecute publishes it as the
     * static allThemes and then starts paging on the UI thread.
     */
    public class LoadThemesTask extends AsyncTask {
        public final SeeMoreAnimatedThemesActivity activity = SeeMoreAnimatedThemesActivity.this;
        public String json;
        public String baseUrl;
        /**
         * Set from direct_download_link only when an item's is_available is "true".
         */
        public String downloadUrl = "";
        /**
         * Collected off the UI thread and published to allThemes only in onPostExecute.
         */
        private final ArrayList<ThemeItem> themes = new ArrayList<>();

        public LoadThemesTask(String json, String baseUrl) {
            this.json = json;
            this.baseUrl = baseUrl;
        }

        @Override
        @SuppressLint({"WrongConstant"})
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object[] objects) {
            try {
                // Expects an object with a theme_list array; if an entry lacks any field read
                // below, getString throws JSONException and parsing stops.
                JSONObject jsonObject = new JSONObject(this.json);
                JSONArray jsonArray = jsonObject.getJSONArray("theme_list");
                // This is the raw server count; onPostExecute overwrites it with the filtered
                // size.
                SeeMoreAnimatedThemesActivity.this.totalCount = jsonArray.length();
                if (jsonArray.length() < 1) {
                    SeeMoreAnimatedThemesActivity.this.allLoaded = true;
                } else {
                    SeeMoreAnimatedThemesActivity.this.allLoaded = false;

                    for (int i = 0; i < jsonArray.length(); ++i) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        String id = object.getString("id");
                        String title = object.getString("name");
                        String folder = object.getString("folder_name");
                        String packageName = object.getString("pkg_name");
                        // Image paths are relative, so baseUrl is prepended.
                        String preview = this.baseUrl + object.getString("preview_img");
                        String categoryPreview = this.baseUrl + object.getString("big_preview");
                        String showThemePreview = this.baseUrl + object.getString("mobile_preview");
                        String available = object.getString("is_available");
                        if (available.equals("true")) {
                            this.downloadUrl = this.baseUrl + object.getString("direct_download_link");
                        }
                        String image = object.getString("is_download");
                        String themeTotalCount = object.getString("total_count");
                        String isShow = object.getString("is_show");
                        // Skip themes that are already installed or downloaded
                        if (!AppUtils.isPackageInstalled(SeeMoreAnimatedThemesActivity.this.packageManager, packageName)) {
                            // The download check looks for folder_id appended directly to the
                            // download path string; for example, folder hearts with id 7 gives
                            // that path plus hearts_7.
                            String exportPath = PathConfig.getThemeDownloadPath();
                            String zipFile = folder + "_" + id;
                            if (!(new File(exportPath + zipFile)).exists()) {
                                ThemeItem packageModel = new ThemeItem(id,
                                        title,
                                        folder,
                                        packageName,
                                        preview,
                                        categoryPreview,
                                        showThemePreview,
                                        available,
                                        this.downloadUrl,
                                        image,
                                        themeTotalCount,
                                        isShow);
                                this.themes.add(packageModel);
                            }
                        }
                    }

                    // Ads are spliced in only when the AnimatedNatvieAds preference is not "none",
                    // ads have not been removed, and there are at least N themes, where N is the
                    // integer resource.
                    if (!SeeMoreAnimatedThemesActivity.this.prefs.getString("AnimatedNatvieAds", "none").equals("none") && this.themes.size() >= 1 && !SeeMoreAnimatedThemesActivity.this.adManager.isRemoveAds() && this.themes.size() >= SeeMoreAnimatedThemesActivity.this.getResources().getInteger(2131492868)) {
                        // Insert an ad placeholder at every N-th position
                        for (int i = 1; i < this.themes.size(); ++i) {
                            // Each insertion grows the list and shifts later items: with N = 4 and
                            // 10 themes, placeholders land at 4 and 8, the size becomes 12, and
                            // the loop ends.
                            if (i % SeeMoreAnimatedThemesActivity.this.getResources().getInteger(2131492868) == 0) {
                                // Placeholder entry with id Ads and every other field empty.
                                ThemeItem packageModel = new ThemeItem("Ads",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "");
                                this.themes.add(i, packageModel);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                try {
                    // On a parse error, one of two UI-thread runnables is chosen by whether any
                    // theme was collected first; onPostExecute still runs afterwards with that
                    // partial list.
                    if (this.themes.size() == 0) {
                        SeeMoreAnimatedThemesActivity.this.runOnUiThread(new AnimatedThemesFallbackRunnable(this));
                    } else {
                        SeeMoreAnimatedThemesActivity.this.runOnUiThread(new AnimatedThemesShowGridRunnable(this));
                    }
                } catch (Exception e2) {
                }
            }

            return null;
        }

        @Override
        @SuppressLint({"WrongConstant"})
        public void onPostExecute(Object result) {
            // This runs on the UI thread, so the static list and the counters are swapped here
            // rather than in doInBackground.
            SeeMoreAnimatedThemesActivity.allThemes = this.themes;
            SeeMoreAnimatedThemesActivity.this.loadingProgress.setVisibility(View.GONE);
            SeeMoreAnimatedThemesActivity.this.isLoading = false;
            // Empty after filtering, so the empty view replaces both the grid and the error view.
            if (SeeMoreAnimatedThemesActivity.allThemes.size() == 0) {
                SeeMoreAnimatedThemesActivity.this.totalCount = 0;
                SeeMoreAnimatedThemesActivity.this.errorLayout.setVisibility(View.GONE);
                SeeMoreAnimatedThemesActivity.this.emptyLayout.setVisibility(View.VISIBLE);
                SeeMoreAnimatedThemesActivity.this.recyclerView.setVisibility(View.GONE);
            } else {
                // totalCount now counts the filtered themes plus ad placeholders, and loadNextPage
                // shows the first page starting at loadedCount.
                SeeMoreAnimatedThemesActivity.this.totalCount = SeeMoreAnimatedThemesActivity.allThemes.size();
                SeeMoreAnimatedThemesActivity.this.loadNextPage();
            }

        }
    }
}
