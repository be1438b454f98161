/*
 * Shows a two-column staggered grid of new keyboard themes fetched from a server and reveals them
 * ten at a time. loadThemes posts the request, and on success ParseThemesTask parses the JSON off
 * the UI thread. It drops themes whose package is installed or whose download folder exists, and
 * may insert ad placeholders. Its onPostExecute appends the result to themeList and calls
 * loadNextPage, which copies the next slice into displayedThemes, the list backing the adapter.
 * Paging is driven by the scroll listener and guarded by the shared counters and the loading and
 * noMoreData flags.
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
import app.themes.ThemeListAdapter;
import app.themes.ThemeItem;
import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.EAppTextViewMainTitle;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import urls.UrlBuilder;
import app.quarorex.PrefsHelper;
import app.util2.AppUtils;
import app.util2.PathConfig;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SeeMoreNewThemesActivity extends SetupGuardActivity {

    /**
     * Static, so every instance of this activity shares both lists; themeList holds all filtered
     * items, displayedThemes only those already handed to the adapter.
     */
    public static ArrayList<ThemeItem> themeList = new ArrayList<>();
    public static ArrayList<ThemeItem> displayedThemes = new ArrayList<>();
    public LinearLayout emptyLayout;
    public SharedPreferences prefs;
    public RecyclerView recyclerView;
    public StaggeredGridLayoutManager layoutManager;
    public SwipeRefreshLayout swipeRefresh;
    public PackageManager packageManager;
    public ImageView refreshButton;
    public RelativeLayout loadMoreLayout;
    public ProgressBar progressBar;
    public ProgressBar loadMoreProgress;
    public EAppTextViewMainTitle titleView;
    public RewardManager adHelper;
    public RelativeLayout errorLayout;
    public ThemeListAdapter adapter;
    /**
     * totalCount is the size of themeList once parsing finishes, and loadedCount is how many of
     * its items have been copied into displayedThemes.
     */
    public int totalCount = 0;
    public int loadedCount = 0;
    /**
     * noMoreData stops further paging, and loading is true while a request or parse is in flight,
     * so the scroll listener does not page a half-built list.
     */
    public boolean noMoreData = false;
    public boolean firstLoad = true;
    public boolean loading = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_more_themes);
        // Also consulted by the parse task to skip ad placeholders when ads are removed.
        adHelper = new RewardManager(getApplicationContext());
        prefs = getSharedPreferences(PrefsHelper.getPrefsName(SeeMoreNewThemesActivity.this), Context.MODE_PRIVATE);

        titleView = findViewById(R.id.app_header_txt_title_main);
        titleView.setText(getIntent().getStringExtra("title_name"));
        titleView.setType(SeeMoreNewThemesActivity.this);

        packageManager = getPackageManager();

        View btnBack = findViewById(R.id.frag_footer_txt_exit);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        recyclerView = findViewById(R.id.caterecyclerview);
        progressBar = findViewById(R.id.progressbar);
        errorLayout = findViewById(R.id.error);
        refreshButton = findViewById(R.id.btn_refresh);
        loadMoreProgress = findViewById(R.id.loadMoreProgress);
        loadMoreLayout = findViewById(R.id.loadMoreLayout);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        emptyLayout = findViewById(R.id.nodata);
        emptyLayout.setVisibility(View.GONE);
        loadMoreLayout.setVisibility(View.GONE);

        // A pull-to-refresh resets paging and rebuilds the adapter before fetching again.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onRefresh() {
                // Reset state
                totalCount = 0;
                loadedCount = 0;
                setupRecyclerView();
                // Setting firstLoad makes loadThemes show the full-screen spinner, and setting
                // loading blocks scroll paging while the new list is fetched.
                firstLoad = true;
                themeList = new ArrayList<>();
                loading = true;
                // The swipe indicator is dismissed at once because the progress bar stands in for
                // it.
                swipeRefresh.setRefreshing(false);
                // A visible progress bar means a first load is already running, so a second
                // request is not started.
                if (progressBar.getVisibility() != View.VISIBLE) {
                    loadThemes();
                }

            }
        });

        // Setup RecyclerView
        setupRecyclerView();

        // Initial load
        if (!noMoreData && !loading) {
            if (AppUtils.isNetworkConnected(this)) {
                loadThemes();
            } else {
                showError();
            }
        }

        // Load the next page when the list is scrolled to its end
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Posting defers the position check, and any adapter insertion, until after the
                // current scroll callback has returned.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        int totalItems = layoutManager.getItemCount();
                        int lastVisibleItem = -1;
                        int firstVisibleItem = -1;

                        if ((Object) layoutManager instanceof LinearLayoutManager) {
                            lastVisibleItem = ((LinearLayoutManager) (Object) layoutManager).findLastVisibleItemPosition();
                        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                            // A staggered grid reports one last-visible position per span, so the
                            // largest is taken as the lowest item shown; for positions [18, 19] it
                            // is 19.
                            int[] lastVisibleItemPositions = layoutManager.findLastVisibleItemPositions(null);
                            if (lastVisibleItemPositions.length > 0) {
                                lastVisibleItem = lastVisibleItemPositions[0];
                                for (int pos : lastVisibleItemPositions) {
                                    if (pos > lastVisibleItem) {
                                        lastVisibleItem = pos;
                                    }
                                }
                            }
                        }

                        if ((Object) layoutManager instanceof LinearLayoutManager) {
                            firstVisibleItem = ((LinearLayoutManager) (Object) layoutManager).findFirstVisibleItemPosition();
                        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                            int[] firstVisibleItemPositions = layoutManager.findFirstVisibleItemPositions(null);
                            if (firstVisibleItemPositions.length > 0) {
                                firstVisibleItem = firstVisibleItemPositions[0];
                            }
                        }

                        // With 20 items, a last visible position of 19 satisfies 19 <= 19, and
                        // firstVisibleItem >= 0 confirms the grid has laid out items, so the next
                        // page is requested.
                        boolean shouldLoadMore = ((totalItems - 1) <= lastVisibleItem && firstVisibleItem >= 0);

                        if (shouldLoadMore && !loading && !noMoreData) {
                            loadNextPage();
                        }
                    }
                });
            }
        });

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                // Does nothing when offline. Otherwise it restarts paging at zero over a fresh
                // themeList but keeps the current adapter and displayedThemes.
                if (AppUtils.isNetworkConnected(SeeMoreNewThemesActivity.this)) {
                    firstLoad = true;
                    loadedCount = 0;
                    themeList = new ArrayList<>();
                    if (progressBar.getVisibility() != View.VISIBLE) {
                        loadThemes();
                    }
                }
            }
        });


    }

    /**
     * Replaces both lists and creates a new adapter bound to the new displayedThemes. loadNextPage
     * must keep adding to that same instance, or the adapter would no longer see the inserted
     * items.
     */
    @SuppressLint("WrongConstant")
    public void setupRecyclerView() {

        themeList = new ArrayList<>();
        displayedThemes = new ArrayList<>();
        adapter = new ThemeListAdapter(SeeMoreNewThemesActivity.this, displayedThemes);
        recyclerView.setItemViewCacheSize(10);
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.scrollToPosition(0); // ensures correct top
            }
        });
    }

    /**
     * Copies the next page of up to ten items from themeList into displayedThemes and notifies the
     * adapter of the inserted range. With totalCount 23, successive calls copy indices 0–9, then
     * 10–19, then 20–22; the last call sets loadedCount to 23 and noMoreData to true.
     */
    @SuppressLint("WrongConstant")
    public void loadNextPage() {
        try {
            loadMoreLayout.setVisibility(View.VISIBLE);
            loadMoreProgress.setVisibility(View.VISIBLE);
            // The insertion range is measured from the list size before this page, so
            // notifyItemRangeInserted covers only the new items.
            final int start = displayedThemes.size();
            // Fewer than ten items are copied in one pass from index 0 and paging ends
            // immediately.
            if (totalCount < 10) {
                for (int i = 0; i < totalCount; i++) {
                    displayedThemes.add(themeList.get(i));
                }
                noMoreData = true;
            } else {
                if ((loadedCount + 10) <= totalCount) {
                    for (int i = loadedCount; i < loadedCount + 10; i++) {
                        displayedThemes.add(themeList.get(i));
                    }
                    loadedCount = loadedCount + 10;
                } else {
                    for (int i = loadedCount; i < totalCount; i++) {
                        displayedThemes.add(themeList.get(i));
                    }
                    loadedCount = totalCount;
                    noMoreData = true;
                }
            }


            adapter.notifyItemRangeInserted(start, displayedThemes.size() - start);

            // After a one-second delay the footer spinner is hidden and the last cell is rebound.
            new Handler().postDelayed(new Runnable() {
                @SuppressLint("WrongConstant")
                @Override
                public void run() {
                    if (displayedThemes.size() != 0) {
                        adapter.notifyItemChanged(displayedThemes.size() - 1);
                    }
                    loadMoreLayout.setVisibility(View.GONE);
                    loadMoreProgress.setVisibility(View.GONE);
                }
            }, 1000);
        } catch (Exception e) {
        }
    }

    /**
     * Starts the network fetch. Parsing and display continue asynchronously in ParseThemesTask,
     * and callers ignore the constant return value.
     */
    public String loadThemes() {

        recyclerView.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        // The full-screen spinner appears only on a first load. Later loads rely on the footer
        // spinner shown by loadNextPage.
        if (firstLoad || errorLayout.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
            firstLoad = false;
        }

        loading = true;
        final String baseUrl = prefs.getString("BASE_URL", "");
        // The endpoint is built by UrlBuilder from the server base address stored in preferences,
        // and the same base later prefixes every image and download path in the response.
        String ServerUrlDir1 = UrlBuilder.build(baseUrl, "GetData.", "php");

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("fregment", "New");
        client.post(ServerUrlDir1, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The body is decoded with the platform default charset and then parsed on a
                // background thread.
                String jsonResponse = new String(responseBody);
                new ParseThemesTask(jsonResponse, baseUrl).execute();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                progressBar.setVisibility(View.GONE);
                // Ends paging, and shows the error view only when nothing has been loaded yet, so
                // a failed fetch leaves items already listed on screen.
                noMoreData = true;

                if (themeList.size() <= 0) {
                    showError();
                }
            }

        });
        return "";
    }

    /**
     * Runs the JSON parsing and filtering in doInBackground. onPostExecute then applies the result
     * on the UI thread.
     */
    public class ParseThemesTask extends AsyncTask<String, Void, String> {
        public final SeeMoreNewThemesActivity activity = SeeMoreNewThemesActivity.this;
        public String DownloadUrl = "";
        // Filled off the UI thread, then appended to themeList in onPostExecute.
        public final ArrayList<ThemeItem> parsed = new ArrayList<>();
        public String jsonData;
        public String baseUrl;

        public ParseThemesTask(String jsonData, String baseUrl) {
            this.jsonData = jsonData;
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
                JSONObject jsonResponse = new JSONObject(jsonData);
                JSONArray jsonArray = jsonResponse.getJSONArray("theme_list");
                // This is the raw entry count. onPostExecute overwrites it with the size of the
                // filtered list.
                totalCount = jsonArray.length();

                if (jsonArray.length() >= 1) {
                    noMoreData = false;
                    // Every field is read with getString, so a missing key throws JSONException
                    // and ends the loop; entries already collected in parsed are kept.
                    for (int i = 0; i < jsonArray.length(); i++) {


                        JSONObject eachResponse = jsonArray.getJSONObject(i);
                        String id = eachResponse.getString("id");
                        String name = eachResponse.getString("name");
                        String folder_name = eachResponse.getString("folder_name");
                        String pkg_name = eachResponse.getString("pkg_name");
                        // Preview paths arrive relative to the server and are made absolute by
                        // prefixing baseUrl.
                        String preview_img = baseUrl + eachResponse.getString("preview_img");
                        String big_preview = baseUrl + eachResponse.getString("big_preview");
                        String mobile_preview = baseUrl + eachResponse.getString("mobile_preview");
                        String is_available = eachResponse.getString("is_available");
                        if (is_available.equals("true")) {

                            DownloadUrl = baseUrl + eachResponse.getString("direct_download_link");

                        }

                        String is_download = eachResponse.getString("is_download");
                        String total_count = eachResponse.getString("total_count");
                        String is_show = eachResponse.getString("is_show");

                        // Themes already installed as packages, or already downloaded into a
                        // folder named from the folder name and id such as pink_12, are left out
                        // of the list.
                        if (!AppUtils.isPackageInstalled(packageManager, pkg_name)) {
                            String themeDir = PathConfig.getThemeDownloadPath();
                            File downloadDir = new File(themeDir + folder_name + "_" + id);
                            if (!downloadDir.exists()) {

                                ThemeItem themeItem = new ThemeItem(id, name, folder_name, pkg_name, preview_img, big_preview, mobile_preview, is_available, DownloadUrl, is_download, total_count, is_show);
                                parsed.add(themeItem);
                            }
                        }


                    }

                    // Insert native ad placeholders at a fixed interval unless ads have been removed
                    if (!prefs.getString("NewNative", "none").equals("none")
                            && parsed.size() >= 1
                            && !adHelper.isRemoveAds()
                            && parsed.size() >= getResources().getInteger(R.integer.nativeAdsFrequency)

                    ) {
                        // Inserting a placeholder grows the list, so the loop also reaches
                        // positions beyond the original size. With a frequency of 4 and eight
                        // themes, ads land at index 4 and then index 8, giving ten items.
                        for (int position = 1; position < parsed.size(); position++) {
                            if (position % getResources().getInteger(R.integer.nativeAdsFrequency) == 0) {
                                parsed.add(position, new ThemeItem("Ads", "", "", "", "", "", "", "", "", "", "", ""));
                            }
                        }
                    }

                } else {
                    noMoreData = true;
                }
                return null;
            } catch (JSONException e) {
                // Which UI runnable is posted depends on whether any entry was parsed before the
                // error. Either way onPostExecute still runs afterwards and appends the partial
                // result.
                if (parsed.size() == 0) {
                    try {
                        runOnUiThread(new NewThemesFallbackRunnable(this));
                    } catch (Exception ignored) {
                    }

                } else {
                    try {
                        runOnUiThread(new NewThemesShowGridRunnable(this));
                    } catch (Exception ignored) {
                    }
                }
                return null;
            }
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPostExecute(String result) {
            // Clears loading so scroll paging can resume, and appends rather than replaces the
            // list so it adds to whatever themeList currently holds.
            progressBar.setVisibility(View.GONE);
            loading = false;
            themeList.addAll(parsed);

            // An empty result shows the no-data view instead of the error view, because the
            // request itself succeeded.
            if (themeList.size() == 0) {
                totalCount = 0;
                errorLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                // totalCount now counts ad placeholders as well, so they are paged in with the
                // themes.
                totalCount = themeList.size();
                loadNextPage();
            }

        }
    }

    /**
     * Used both when the activity starts offline and when a request fails with nothing loaded. It
     * leaves the error view as the only visible state.
     */
    @SuppressLint("WrongConstant")
    public void showError() {
        errorLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
