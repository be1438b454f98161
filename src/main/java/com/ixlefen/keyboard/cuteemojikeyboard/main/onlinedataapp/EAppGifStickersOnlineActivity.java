/*
 * Shows GIF sticker packs from a server in a two-column staggered grid and reveals them ten at a
 * time as the user scrolls. fetchGifs posts a request whose response GifListTask parses off the UI
 * thread, sometimes inserting ad placeholder items, before onPostExecute merges the items into
 * allGifs and calls loadMoreItems to copy the next page into shownGifs, the list the adapter
 * draws. The scroll listener, the refresh and reload handlers and the task share the flags
 * isLoading, endReached and isFirstPage and the counters totalCount and loadedCount. setupList has
 * to run before any fetch, because it creates the adapter, the layout manager and both lists.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.onlinedataapp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.fenmenex.ThemeGridAdapter;
import app.reward.RewardManager;
import app.util2.AppUtils;

import com.bumptech.glide.Glide;
import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.EAppTextViewMainTitle;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main.EAppMainActivity;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import urls.UrlBuilder;
import base.BaseActivity;
import models.GifItem;
import app.quarorex.PrefsHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EAppGifStickersOnlineActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public ImageView reloadButton;
    public StaggeredGridLayoutManager layoutManager;

    /**
     * Static, so every instance of this activity shares the same lists. allGifs holds all parsed
     * items and shownGifs is the adapter's backing list; setupList replaces both.
     */
    public static ArrayList<GifItem> allGifs = new ArrayList<>();
    public static ArrayList<GifItem> shownGifs = new ArrayList<>();
    /**
     * totalCount is the number of items in allGifs once parsing ends, and loadedCount is the index
     * in allGifs where the next page starts.
     */
    public int totalCount = 0;
    public int loadedCount = 0;
    /**
     * Once set, this blocks scroll-triggered paging; it is set when the last page is shown, when
     * the list is empty or when the request fails.
     */
    public boolean endReached = false;
    public boolean isLoading = false;
    public boolean isFirstPage = true;
    public ProgressBar loadingProgress, loadMoreProgress;
    public RelativeLayout emptyLayout, loadMoreLayout;
    public ThemeGridAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;
    public SharedPreferences prefs;
    public RewardManager adHelper;
    public String source;

    @Override
    public void attachBaseContext(Context newBase) {
        Context context = ViewPumpContextWrapper.wrap(newBase);
        super.attachBaseContext(context);
    }

    @Override
    public void onBackPressed() {
        // Only when the intent extra "from" is "kb" is the main activity started, with everything
        // above it cleared; any other caller just returns to the previous screen.
        if("kb".equals(source)) {
            Intent mIntent = new Intent(this, EAppMainActivity.class);
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(mIntent);
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any exception from the orientation lock is ignored, so setup continues without it.
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {

        }

        setContentView(R.layout.ea_activity_gif);

        adHelper = new RewardManager(getApplicationContext());
        prefs = PrefsHelper.getPrefs(getApplicationContext());

        ImageView backBtn = findViewById(R.id.back_btn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        EAppTextViewMainTitle headertext = findViewById(R.id.ea_main_txt_android);
        headertext.setType(EAppGifStickersOnlineActivity.this);

        recyclerView = findViewById(R.id.recyclerView);
        loadingProgress = findViewById(R.id.loadingProgress);
        emptyLayout = findViewById(R.id.emptyLayout);
        reloadButton = findViewById(R.id.reloadButton);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        loadMoreProgress = findViewById(R.id.loadMoreProgress);
        loadMoreLayout = findViewById(R.id.loadMoreLayout);

        loadMoreLayout.setVisibility(View.GONE);

        source = getIntent().getStringExtra("from");

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onRefresh() {
                // Clears the paging state and rebuilds the adapter. Because isFirstPage is true
                // again, fetchGifs shows the full spinner rather than the footer. The fetch is
                // skipped while loadingProgress is visible, meaning a first-page request is
                // already running.
                totalCount = 0;
                loadedCount = 0;
                setupList();
                isFirstPage = true;
                allGifs = new ArrayList<GifItem>();
                isLoading = true;
                swipeRefresh.setRefreshing(false);
                if(loadingProgress.getVisibility() != View.VISIBLE)
                    fetchGifs();
            }
        });

        setupList();
        // On a fresh start both flags are false, so this fetches when online and otherwise shows
        // the empty layout.
        if(!endReached && !isLoading){
            if(AppUtils.isNetworkConnected(EAppGifStickersOnlineActivity.this)){
                fetchGifs();
            }
            else {
                showEmptyState();
            }
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The check is posted to the UI thread, so it runs after the scroll callback has
                // returned.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        int totalItems = layoutManager.getItemCount();
                        int firstVisibleItem = -1;
                        if ((Object) layoutManager instanceof LinearLayoutManager) {
                            firstVisibleItem = ((LinearLayoutManager) (Object) layoutManager).findLastVisibleItemPosition();
                        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                            // firstVisibleItem takes the largest last-visible position across the
                            // two columns. For example, columns ending at 8 and 9 give 9, so with
                            // 10 items (totalItems - 1 = 9) the condition at 177 holds.
                            int[] positions = layoutManager.findLastVisibleItemPositions(null);
                            if (positions.length > 0) {
                                firstVisibleItem = positions[0];
                                for (int pos : positions) {
                                    if (pos > firstVisibleItem) firstVisibleItem = pos;
                                }
                            }
                        }
                        int lastVisibleItem = -1;
                        if ((Object) layoutManager instanceof LinearLayoutManager) {
                            lastVisibleItem = ((LinearLayoutManager) (Object) layoutManager).findFirstVisibleItemPosition();
                        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                            // lastVisibleItem is the first column's first visible position. It is
                            // -1 when nothing is laid out, and the check at 177 then prevents
                            // loading.
                            int[] positions = layoutManager.findFirstVisibleItemPositions(null);
                            if (positions.length > 0) lastVisibleItem = positions[0];
                        }
                        if (totalItems - 1 <= firstVisibleItem && lastVisibleItem >= 0) {
                            // These guards stop a second page from being appended while a fetch or
                            // an earlier page is still pending.
                            if (!isLoading && !endReached) {
                                loadMoreItems();
                            }
                        }
                    }
                });
            }
        });

        reloadButton.setOnClickListener(new View.OnClickListener() {

            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                // Resets allGifs and the counters and fetches again, but leaves shownGifs and the
                // adapter as they are. It does nothing when offline or while the first-page
                // spinner is showing.
                if(AppUtils.isNetworkConnected(EAppGifStickersOnlineActivity.this)){
                    isFirstPage = true;
                    loadedCount = 0;
                    allGifs = new ArrayList<GifItem>();
                    if(loadingProgress.getVisibility() != View.VISIBLE)
                        fetchGifs();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Glide's requests for this activity are torn down only when the activity is really
        // finishing, not when it is recreated.
        if (isFinishing()) {
            try {
                Glide.with(this).onDestroy();
            } catch (Exception e) {
            }
        }
    }

    public void setupList() {
        allGifs = new ArrayList<>();
        shownGifs = new ArrayList<>();
        // The adapter keeps a reference to this shownGifs, so loadMoreItems appends to that same
        // list and then notifies the adapter.
        adapter = new ThemeGridAdapter(EAppGifStickersOnlineActivity.this, shownGifs);
        recyclerView.setItemViewCacheSize(10);
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Scrolling back to the top is posted so that it runs after the new adapter and layout
        // manager are attached.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.scrollToPosition(0);
            }
        });
    }

    @SuppressLint("WrongConstant")
    public String fetchGifs() {
        recyclerView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // The full spinner shows for the first page. Later calls show the footer only when no load
        // was already flagged, so refresh, which sets isLoading beforehand, never shows the
        // footer.
        if (isFirstPage || emptyLayout.getVisibility() == View.VISIBLE) {
            loadingProgress.setVisibility(View.VISIBLE);
            isFirstPage = false;
        } else {
            if (!isLoading) {
                loadMoreLayout.setVisibility(View.VISIBLE);
                loadMoreProgress.setVisibility(View.VISIBLE);
            }
        }
        // Stays true until onPostExecute clears it, which is what keeps the scroll listener from
        // starting a second load.
        isLoading = true;
        // The stored base URL, empty by default, is used both for the endpoint and as a prefix for
        // every image and zip path in the response.
        String baseUrl = prefs.getString("BASE_URL", "");
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams requestParams = new RequestParams();
        requestParams.put("value", "GIF");
        client.post(UrlBuilder.build(baseUrl, "GetData.", "php"), requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, byte[] bArr, Throwable th) {
                // A failure stops further paging. The empty layout appears only when no items were
                // loaded earlier.
                loadingProgress.setVisibility(View.GONE);
                endReached = true;
                if(allGifs.size()<=0)
                    showEmptyState();
            }

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bArr) {
                // The response bytes are decoded with the platform default charset and parsed by
                // the task, using the same base URL.
                new GifListTask(new String(bArr), baseUrl).execute(new String[0]);
            }
        });
        return "";
    }

    /**
     * Parses "gif_list" in the background. The parsed items are added to allGifs and the first
     * page is then shown on the UI thread.
     */
    public class GifListTask extends AsyncTask<String, String, String> {
        public String json;
        public String baseUrl;
        public final ArrayList<GifItem> parsed = new ArrayList<>();
        public final EAppGifStickersOnlineActivity activity = EAppGifStickersOnlineActivity.this;

        public GifListTask(String json, String baseUrl) {
            this.json = json;
            this.baseUrl = baseUrl;
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loadMoreLayout.setVisibility(View.GONE);
        }

        @Override
        public String doInBackground(String... strArr) {
            try {
                JSONObject jsonNode = new JSONObject(json);
                JSONArray jsonArray = jsonNode.getJSONArray("gif_list");
                // This raw count is later overwritten in onPostExecute by allGifs.size(), which
                // includes any ad placeholders.
                totalCount = jsonArray.length();
                if (jsonArray.length() >= 1) {
                    endReached = false;
                    // Any missing key throws JSONException and ends parsing. Items parsed before
                    // that point are still added to allGifs.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        String pack_name = jsonObject.getString("gif_name");
                        String gif_preview = baseUrl + jsonObject.getString("gif_preview_image");
                        String gif_big_preview = baseUrl + jsonObject.getString("gif_big_preview");
                        String gif_zip = baseUrl + jsonObject.getString("gif_zip");
                        String total_gif = jsonObject.getString("total_gif");
                        String is_show = jsonObject.getString("is_show");

                        GifItem categoryItem = new GifItem(
                                pack_name,
                                gif_preview,
                                gif_big_preview,
                                gif_zip,
                                total_gif,
                                is_show);
                        parsed.add(categoryItem);
                    }

                    // Insert a native ad placeholder at every configured interval
                    if(!prefs.getString("GifActNative", "none").equals("none")){
                        if (parsed.size() >= 1) {
                            if (!adHelper.isRemoveAds()) {
                                if (parsed.size() >= getResources().getInteger(R.integer.gif_native_ads)) {
                                    for (int i = 1; i < parsed.size(); i++) {
                                        if (i % getResources().getInteger(R.integer.gif_native_ads) == 0) {
                                            GifItem item = new GifItem("Ads", "", "", "", "", "");
                                            parsed.add(i, item);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    return null;
                } else {
                    endReached = true;
                }
            } catch (JSONException e) {
                // In both branches onPostExecute still runs afterwards, so items parsed before the
                // error are merged and paged there too.
                if (parsed.size() == 0) {
                    try {
                        runOnUiThread(new GifStickersEmptyRunnable(this));
                    } catch (Exception e2) { }
                } else {
                    try {
                        runOnUiThread(new GifStickersShowGridRunnable(this));
                    } catch (Exception e3) { }
                }
            }
            return null;
        }

        @Override
        @SuppressLint("WrongConstant")
        public void onPostExecute(String result) {
            loadMoreProgress.setVisibility(View.GONE);
            loadingProgress.setVisibility(View.GONE);
            isLoading = false;
            // Merging happens here on the UI thread, so allGifs is not changed while the
            // background parse is running.
            allGifs.addAll(parsed);
            if (allGifs.size() == 0) {
                totalCount = 0;
                showEmptyState();
            } else {
                // Ad placeholders count as items, so paging moves them in alongside the packs.
                totalCount = allGifs.size();
                loadMoreItems();
            }
        }
    }

    // Moves the next page of up to 10 items into the shown list
    public void loadMoreItems() {
        try {
            // Worked example with totalCount 25: successive calls copy indices 0–9, then 10–19,
            // then 20–24, after which endReached is set. When totalCount is below 10, the whole
            // list is copied from index 0 at once and loadedCount is not touched.
            int start = shownGifs.size();
            loadMoreLayout.setVisibility(View.VISIBLE);
            loadMoreProgress.setVisibility(View.VISIBLE);
            if (totalCount < 10) {
                for (int i = 0; i < totalCount; i++) {
                    shownGifs.add(allGifs.get(i));
                }
                endReached = true;
            } else if (loadedCount + 10 <= totalCount) {
                for (int i = loadedCount; i < loadedCount + 10; i++) {
                    shownGifs.add(allGifs.get(i));
                }
                loadedCount += 10;
            } else {
                for (int i = loadedCount; i < totalCount; i++) {
                    shownGifs.add(allGifs.get(i));
                }
                loadedCount = totalCount;
                endReached = true;
            }
            // Only the newly appended range is announced, so rows already on screen are not
            // rebound.
            adapter.notifyItemRangeInserted(start, shownGifs.size() - start);
            Handler handler = new Handler();
            // After one second the last row is rebound and the footer is hidden. Any exception in
            // this method is swallowed.
            handler.postDelayed(new Runnable() {
                @Override
                @SuppressLint("WrongConstant")
                public void run() {
                    if(shownGifs.size() != 0)
                        adapter.notifyItemChanged(shownGifs.size() - 1);
                    loadMoreLayout.setVisibility(View.GONE);
                    loadMoreProgress.setVisibility(View.GONE);
                }
            }, 1000);
        } catch (Exception e) { }
    }

    @SuppressLint("WrongConstant")
    public void showEmptyState() {
        // Hides the grid in favour of the empty layout; fetchGifs reverses this on its next call.
        emptyLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }
}
