/*
 * Shows the special themes in a two-column staggered grid, fetched from a server and revealed ten
 * at a time. loadThemes posts a request built from the stored BASE_URL. On success the response
 * body goes to LoadThemesTask, which parses and filters it off the UI thread, appends the result
 * to allThemes and calls loadNextPage. loadNextPage copies the next slice of allThemes into
 * visibleThemes, the list the adapter holds, and the scroll listener calls it again when the last
 * item comes into view. Swipe-to-refresh and the retry button reset the shared counters and flags
 * before fetching again.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main;

import android.annotation.SuppressLint;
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
import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.EAppTextViewMainTitle;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import urls.UrlBuilder;
import app.quarorex.PrefsHelper;
import app.reward.RewardManager;
import app.themes.MixedAdsAdapter;
import app.themes.ThemeItem;
import app.util2.AppUtils;
import app.util2.PathConfig;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SeeMoreSpecialThemesActivity extends SetupGuardActivity {
    public MixedAdsAdapter adapter;
    /**
     * totalCount is the number of entries in allThemes once a load finishes, ad placeholders
     * included; loadedCount is how many of them have been copied into visibleThemes so far.
     */
    public int totalCount = 0, loadedCount = 0;
    public RecyclerView recyclerView;
    public StaggeredGridLayoutManager layoutManager;
    /**
     * These lists are static, so they outlive any one activity instance. setupList replaces both,
     * and visibleThemes is the list handed to the adapter, so it is appended to in place and each
     * append is followed by a notify call.
     */
    public static ArrayList<ThemeItem> allThemes = new ArrayList<>();
    public static ArrayList<ThemeItem> visibleThemes = new ArrayList<>();
    /**
     * isLoading blocks paging while a fetch is in flight; allLoaded stops paging once every item
     * is shown or a fetch fails; isFirstLoad decides whether the full-screen spinner appears.
     */
    public boolean allLoaded = false, isLoading = false, isFirstLoad = true;
    public RewardManager adManager;
    public PackageManager packageManager;
    public SharedPreferences prefs;

    public ProgressBar loadMoreProgress, loadingProgress;

    public SwipeRefreshLayout swipeRefresh;
    public RelativeLayout loadMoreLayout,errorLayout;
    public LinearLayout emptyLayout;
    public ImageView retryButton;

    public EAppTextViewMainTitle titleView;

    /**
     * Starts a fetch and returns an empty string at once; results arrive through the response
     * handler. It shows the list, hides the error and empty frames, shows the center spinner on a
     * first load, and sets isLoading so the scroll listener won't page meanwhile. The request is
     * posted with the field fregment set to Special.
     */
    @SuppressLint("WrongConstant")
    public String loadThemes() {
        recyclerView.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        if (isFirstLoad || errorLayout.getVisibility() == View.VISIBLE) {
            loadingProgress.setVisibility(View.VISIBLE);
            isFirstLoad = false;
        }
        isLoading = true;
        String baseUrl = prefs.getString("BASE_URL", "");
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("fregment", "Special");
        client.post(UrlBuilder.build(baseUrl, "GetData.", "php"),
                params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        // The body is decoded with the platform default charset and parsed on a
                        // background thread by LoadThemesTask, which clears isLoading when it
                        // finishes.
                        new LoadThemesTask(new String(responseBody), baseUrl).execute();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        // On failure, allLoaded stops the scroll listener from paging, and the
                        // error frame replaces the list only when nothing was loaded before.
                        loadingProgress.setVisibility(View.GONE);
                        allLoaded = true;
                        if (allThemes.size() <= 0) {
                            showEmptyState();
                        }
                    }
                });
        return "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_keyboard_activity_see_more_special_offers);

        adManager = new RewardManager(getApplicationContext());
        prefs = getSharedPreferences(PrefsHelper.getPrefsName(SeeMoreSpecialThemesActivity.this), MODE_PRIVATE);

        titleView = findViewById(R.id.tt_title_back);

        titleView.setType(SeeMoreSpecialThemesActivity.this);

        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        titleView.setText(getIntent().getStringExtra("title_name"));
        packageManager = getPackageManager();
        recyclerView = findViewById(R.id.recyclerView);
        loadingProgress = findViewById(R.id.loading_progress);
        errorLayout = findViewById(R.id.loading_error_frame);
        retryButton = findViewById(R.id.retry_image_view);
        loadMoreProgress = findViewById(R.id.progressBarLoadMore);
        loadMoreLayout = findViewById(R.id.load_more_layout);

        swipeRefresh = findViewById(R.id.swipeRefresh);
        emptyLayout = findViewById(R.id.emptyDataFrame);
        emptyLayout.setVisibility(View.GONE);
        loadMoreLayout.setVisibility(View.GONE);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh is ignored while the first-load spinner is visible, since a fetch is
                // already running.
                if (loadingProgress.getVisibility() == View.VISIBLE) {
                    swipeRefresh.setRefreshing(false);
                    return;
                }
                // Resets the paging counters and rebuilds the adapter with empty lists before
                // fetching; isFirstLoad brings the center spinner back.
                totalCount = 0;
                loadedCount = 0;
                setupList();
                isFirstLoad = true;
                allThemes = new ArrayList<>();
                isLoading = true;
                swipeRefresh.setRefreshing(false);
                if (loadingProgress.getVisibility() != View.VISIBLE) {
                    loadThemes();
                }
            }
        });
        setupList();
        // A new activity starts with both flags false, so this fetches once, or shows the error
        // frame with its retry button when there is no network.
        if (!allLoaded && !isLoading) {
            if (AppUtils.isNetworkConnected(SeeMoreSpecialThemesActivity.this)) {
                loadThemes();
            } else {
                showEmptyState();
            }
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                // The check is posted so it runs after the scroll callback returns, because
                // RecyclerView rejects adapter change notifications made while it is scrolling or
                // laying out.
                rv.post(new Runnable() {
                    @Override
                    public void run() {
                        int totalItemCount = layoutManager.getItemCount();
                        int lastVisiblePosition = -1;

                        if ((Object) layoutManager instanceof LinearLayoutManager) {
                            lastVisiblePosition = ((LinearLayoutManager) (Object) layoutManager).findLastVisibleItemPosition();
                        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                            // Each of the two spans reports its own last visible position, and the
                            // largest is the furthest item on screen; for spans showing 8 and 9,
                            // lastVisiblePosition becomes 9.
                            int[] into = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
                            if (into.length > 0) {
                                lastVisiblePosition = into[0];
                                for (int i = 1; i < into.length; i++) {
                                    if (into[i] > lastVisiblePosition) {
                                        lastVisiblePosition = into[i];
                                    }
                                }
                            }
                        }
                        int firstVisibleItem = -1;

                        if ((Object) layoutManager instanceof LinearLayoutManager) {
                            firstVisibleItem = ((LinearLayoutManager) (Object) layoutManager).findFirstVisibleItemPosition();
                        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                            // Only the first span's first visible position is used; it stays -1
                            // when nothing is laid out.
                            int[] firstVisibleItems = ((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions(null);
                            if (firstVisibleItems.length > 0) {
                                firstVisibleItem = firstVisibleItems[0];
                            }
                        }

                        // Loads the next page when the last adapter position is on screen (for
                        // example 10 items with lastVisiblePosition 9), no fetch is running, and
                        // items remain.
                        if (((totalItemCount - 1) <= lastVisiblePosition) && firstVisibleItem >= 0 && !isLoading && !allLoaded) {
                            loadNextPage();
                        }
                    }
                });
            }
        });

        retryButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                // Without a network the tap does nothing; otherwise it drops the fetched themes
                // and restarts the first-load flow with the spinner.
                if (AppUtils.isNetworkConnected(SeeMoreSpecialThemesActivity.this)) {
                    isFirstLoad = true;
                    loadedCount = 0;
                    allThemes = new ArrayList<>();
                    if (loadingProgress.getVisibility() != View.VISIBLE) {
                        loadThemes();
                    }
                }
            }
        });
    }

    @SuppressLint("WrongConstant")
    public void setupList() {
        // Builds new lists and a new adapter bound to the new visibleThemes, so whatever the old
        // adapter showed is dropped. The grid has 2 vertical columns, and the scroll to the top is
        // posted so it runs after the new adapter is attached.
        allThemes = new ArrayList<>();
        visibleThemes = new ArrayList<>();
        adapter = new MixedAdsAdapter(SeeMoreSpecialThemesActivity.this, visibleThemes);
        recyclerView.setItemViewCacheSize(10);
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.scrollToPosition(0);
            }
        });
    }

    // Moves the next page of up to 10 themes into the visible list
    @SuppressLint("WrongConstant")
    public void loadNextPage() {
        // Pages are taken from allThemes starting at loadedCount. With totalCount 23, the first
        // call copies indices 0–9 (loadedCount 10) and the next copies 10–19 (loadedCount 20). The
        // third copies 20–22, sets loadedCount to 23 and sets allLoaded. With fewer than 10, for
        // example 7, indices 0–6 are copied at once. The insert notification covers only the new
        // range, starting at the old visibleThemes size.
        try {
            loadMoreLayout.setVisibility(View.VISIBLE);
            loadMoreProgress.setVisibility(View.VISIBLE);

            final int start = visibleThemes.size();
            if (totalCount >= 10) {
                if (loadedCount + 10 <= totalCount) {
                    for (int i = loadedCount; i < loadedCount + 10; i++) {
                        visibleThemes.add(allThemes.get(i));
                    }
                    loadedCount += 10;
                } else {
                    for (int i = loadedCount; i < totalCount; i++) {
                        visibleThemes.add(allThemes.get(i));
                    }
                    loadedCount = totalCount;
                    allLoaded = true;
                }
            } else {
                for (int i = 0; i < totalCount; i++) {
                    visibleThemes.add(allThemes.get(i));
                }
                allLoaded = true;
            }
            adapter.notifyItemRangeInserted(start, visibleThemes.size() - start);
            // After one second the last item is redrawn and the load-more footer is hidden. The
            // Handler is created on the UI thread, so the runnable runs there. Any exception
            // thrown above is discarded.
            new Handler().postDelayed(new Runnable() {
                @SuppressLint("WrongConstant")
                @Override
                public void run() {
                    if (visibleThemes.size() != 0) {
                        adapter.notifyItemChanged(visibleThemes.size() - 1);
                    }
                    loadMoreLayout.setVisibility(View.GONE);
                    loadMoreProgress.setVisibility(View.GONE);
                }
            }, 1000);
        } catch (Exception e) {
        }
    }

    @SuppressLint("WrongConstant")
    public void showEmptyState() {
        // Shows the error frame, whose retry button restarts the fetch, and hides both the list
        // and the empty frame.
        errorLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public class LoadThemesTask extends AsyncTask<String, Void, String> {
        public final SeeMoreSpecialThemesActivity activity = SeeMoreSpecialThemesActivity.this;
        public String json, baseUrl;
        /**
         * directLink persists across loop iterations. It is reassigned only for items whose
         * is_available is "true", so other items receive the last value set, or the initial value
         * if none was set yet.
         */
        public String directLink = "";
        // Filled off the UI thread, then appended to allThemes in onPostExecute.
        public final ArrayList<ThemeItem> parsed = new ArrayList<>();

        public LoadThemesTask(String json, String baseUrl) {
            this.json = json;
            this.baseUrl = baseUrl;
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... params) {
            try {
                // Expects an object holding a theme_list array. totalCount is first set to the raw
                // array length and is later replaced in onPostExecute by the filtered size. An
                // empty array sets allLoaded, so no paging happens.
                JSONObject jsonObject = new JSONObject(json);
                JSONArray jsonArray = jsonObject.getJSONArray("theme_list");
                totalCount = jsonArray.length();
                if (jsonArray.length() >= 1) {
                    allLoaded = false;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject objectRes = jsonArray.getJSONObject(i);
                        String id = objectRes.getString("id");
                        String t_name = objectRes.getString("name");
                        String folder_name = objectRes.getString("folder_name");
                        String pkg_name = objectRes.getString("pkg_name");
                        // Image paths in the response are relative and are prefixed with baseUrl.
                        String preview = baseUrl + objectRes.getString("preview_img");
                        String bigPreview = baseUrl + objectRes.getString("big_preview");
                        String mobilePreview = baseUrl + objectRes.getString("mobile_preview");
                        String available = objectRes.getString("is_available");
                        if (available.equals("true")) {
                            directLink = baseUrl + objectRes.getString("direct_download_link");
                        }
                        String is_download = objectRes.getString("is_download");
                        String total_count = objectRes.getString("total_count");
                        String is_show = objectRes.getString("is_show");
                        // A theme is skipped when its package is already installed, or when its
                        // folder, named folder_name_id under the download path, already exists.
                        // Only the remaining themes become grid items.
                        if (!AppUtils.isPackageInstalled(packageManager, pkg_name)) {
                            String downloadFolderPath = PathConfig.getThemeDownloadPath();
                            String folder = folder_name + "_" + id;
                            File themeFolderPath = new File(downloadFolderPath + folder);
                            if (!themeFolderPath.exists()) {
                                ThemeItem themeItem = new ThemeItem(id, t_name, folder_name, pkg_name, preview, bigPreview,
                                        mobilePreview, available, directLink, is_download, total_count,
                                        is_show);
                                parsed.add(themeItem);
                            }
                        }
                    }

                    // Insert a native ad placeholder at every configured position
                    if (!prefs.getString("SpecialNative", "none").equals("none")) {
                        // Placeholders are ThemeItems with id Ads and empty fields. The loop bound
                        // grows as items are inserted: with a position value of 3 and 7 themes,
                        // placeholders land at indices 3 and 6, giving 9 entries. Nothing is
                        // inserted unless the SpecialNative setting is not none, ads are not
                        // removed, and at least as many themes as the position value were kept.
                        if (parsed.size() >= 1) {
                            if (!adManager.isRemoveAds()) {
                                if (parsed.size() >= getResources().getInteger(R.integer.show_home_ads_position)) {
                                    for (int i = 1; i < parsed.size(); i++) {
                                        if (i % getResources().getInteger(R.integer.show_home_ads_position) == 0) {
                                            ThemeItem themeItem = new ThemeItem("Ads", "", "", "", "", "", "", "", "", "", "",
                                                    "");
                                            parsed.add(i, themeItem);
                                        }
                                    }
                                }
                            }
                        }
                    }

                } else {
                    allLoaded = true;
                }
            } catch (JSONException e) {
                try {
                    // A malformed response posts one of two UI runnables, chosen by whether any
                    // theme was parsed before the error. onPostExecute still runs afterwards with
                    // whatever items were parsed.
                    if (parsed.size() == 0) {
                        runOnUiThread(new SpecialThemesFallbackRunnable(this));
                    } else {
                        runOnUiThread(new SpecialThemesShowGridRunnable(this));
                    }
                } catch (Exception e1) {
                }
            }
            return null;
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPostExecute(String result) {
            // Runs on the UI thread: clears isLoading and appends the parsed items. It shows the
            // empty frame, not the error frame, when nothing remains after filtering; otherwise it
            // shows the first page. totalCount becomes the list size including ad placeholders.
            loadingProgress.setVisibility(View.GONE);
            isLoading = false;
            allThemes.addAll(parsed);
            if (allThemes.size() == 0) {
                totalCount = 0;
                errorLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                totalCount = allThemes.size();
                loadNextPage();
            }
        }
    }
}
