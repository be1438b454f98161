/*
 * Loads the list of sticker packs from the server, parses it in the background, and shows it in a
 * two-column staggered grid ten entries at a time. fetchStickers posts the request. On success
 * StickerLoadTask parses the JSON, may insert ad placeholder entries, and appends everything to
 * stickers; loadMore then copies the next page into tempList, the list the adapter displays.
 * Scrolling to the last item calls loadMore again until exhausted is set. The flags isLoading,
 * exhausted and firstLoad and the counters stickerCount and loadedCount are shared by all of these
 * steps, and swipe-refresh and the reload button reset them before fetching again.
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

import app.fenmenex.StickerPackAdapter;
import app.reward.RewardManager;
import base.BaseActivity;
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

import model.StickerPack;

import app.quarorex.PrefsHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EAppStickersOnlineActivity extends BaseActivity {
    public StickerPackAdapter adapter;
    /**
     * Every parsed entry, ad placeholders included; loadMore pages out of it by index, so it must
     * hold at least stickerCount entries. It is static and is replaced with a new list by
     * setupList, swipe-refresh and reload.
     */
    public static ArrayList<StickerPack> stickers = new ArrayList<>();

    public RecyclerView recyclerView;
    /**
     * stickerCount is the number of entries available to page, set to stickers.size() after
     * parsing; loadedCount is how many of them have been copied into tempList so far.
     */
    public int stickerCount = 0, loadedCount = 0;
    public RelativeLayout moreLayout, emptyLayout;
    public ProgressBar loadingProgress, moreProgress;
    /**
     * The entries currently shown. The adapter is built on this exact list, so loadMore appends to
     * it and notifies the adapter instead of replacing it.
     */
    public static ArrayList<StickerPack> tempList = new ArrayList<>();
    public SwipeRefreshLayout swipeRefresh;
    /**
     * exhausted stops further paging once every entry is shown or the request failed; isLoading
     * blocks page loads while a request or parse is running; firstLoad picks the full-screen
     * spinner over the footer spinner.
     */
    public boolean exhausted = false, isLoading = false, firstLoad=true;

    /**
     * The "from" intent extra; onBackPressed compares it with "kb".
     */
    public String fromSource;

    public StaggeredGridLayoutManager mLayoutManager;
    public RewardManager adHelper;

    public SharedPreferences preferences;

    /**
     * Parses the server response off the UI thread; onPostExecute appends the packs to stickers
     * and then shows the first page.
     */
    public class StickerLoadTask extends AsyncTask {
        public String jsonText, baseUrl;

        // outer activity, used by the UI runnables
        final EAppStickersOnlineActivity activity = EAppStickersOnlineActivity.this;

        /**
         * Filled on the background thread and merged into stickers only in onPostExecute, on the
         * UI thread.
         */
        final ArrayList<StickerPack> parsed = new ArrayList<>();

        public StickerLoadTask(String jsonText, String baseUrl) {
            this.jsonText = jsonText;
            this.baseUrl = baseUrl;
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Hides the footer while the response is parsed; loadMore shows it again for the next
            // page.
            moreLayout.setVisibility(View.GONE);
        }

        @Override
        public String doInBackground(Object[] objects) {
            try {

                JSONObject jsonObject = new JSONObject(jsonText);
                JSONArray stickerList = jsonObject.getJSONArray("sticker_list");
                // The raw server count; onPostExecute overwrites it with the size of stickers once
                // ad entries are in.
                stickerCount = stickerList.length();
                // An empty sticker_list marks the feed as exhausted and leaves parsed empty, so
                // onPostExecute shows the empty view if nothing was loaded before.
                if (stickerList.length() >= 1) {
                    exhausted = false;
                    for (int i = 0; i < stickerList.length(); i++) {
                        JSONObject temp = stickerList.getJSONObject(i);
                        String name = temp.getString("stk_name");
                        // Image and zip paths in the response are relative and are prefixed with
                        // the BASE_URL preference value.
                        String preview = baseUrl + temp.getString("stk_preview_image");
                        String bigPreview = baseUrl + temp.getString("stk_big_preview");
                        String zip = baseUrl + temp.getString("stk_zip");
                        String total_stk = temp.getString("total_stk");
                        String is_show = temp.getString("is_show");
                        parsed.add(new StickerPack(name, preview, bigPreview, zip, total_stk, is_show));
                    }
                    //add ads here
                    String stickerActivityBanners = preferences.getString("StickerActNative", "none");
                    // Ad entries are inserted only when the StickerActNative preference is
                    // something other than "none", at least one pack was parsed, and RewardManager
                    // does not report ads removed.
                    if (!stickerActivityBanners.equals("none") && parsed.size() >= 1 && !adHelper.isRemoveAds()) {
                        if (parsed.size() >= getResources().getInteger(R.integer.sticker_act_native_position)) {
                            // Indices are checked against the growing list, so positions count
                            // earlier inserts. With a position value of 4 and 8 packs, an entry
                            // goes in at index 4 (size 9), then at index 8 (size 10), and the loop
                            // stops at 10.
                            for (int i = 1; i < parsed.size(); i++) {
                                if (i % getResources().getInteger(R.integer.sticker_act_native_position) == 0) {
                                    parsed.add(i, new StickerPack("Ads", "", "", "", "", ""));
                                }
                            }
                        }
                    }
                } else exhausted = true;

            } catch (JSONException e) {
                // On malformed JSON, switches the UI to the empty view if nothing was parsed, or
                // to the grid otherwise; onPostExecute still runs afterwards.
                try {
                    if(parsed.size()==0)runOnUiThread(new StickersEmptyRunnable(this));
                    else runOnUiThread(new StickersShowGridRunnable(this));

                }catch(Exception ignored){}
            }
            return null;
        }


        @SuppressLint("WrongConstant")
        @Override
        public void onPostExecute(Object o) {
            moreProgress.setVisibility(View.GONE);
            loadingProgress.setVisibility(View.GONE);
            isLoading = false;
            // isLoading is cleared before paging so the scroll listener can ask for the next page
            // once this one is shown.
            stickers.addAll(parsed);
            if (stickers.size() == 0) {
                stickerCount=0;
                showEmptyView();
            } else {
                // stickerCount now includes ad placeholders, so paging treats them like packs;
                // loadMore shows the first page.
                stickerCount= stickers.size();
                loadMore();
            }
        }
    }

    @SuppressLint("WrongConstant")
    public String fetchStickers() {
        recyclerView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        // The full-screen spinner is used on a first load; later calls show the footer spinner
        // unless a load is already running.
        if(firstLoad || emptyLayout.getVisibility()==View.VISIBLE){
            loadingProgress.setVisibility(View.VISIBLE);
            firstLoad=false;
        }else {
            if(!isLoading) {
                moreLayout.setVisibility(View.VISIBLE);
                moreProgress.setVisibility(View.VISIBLE);
            }
        }
        isLoading = true;

        // Read once and handed to the task, so the relative paths in the response are resolved
        // against the same base as the request.
        final String baseUrl = preferences.getString("BASE_URL", "");

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("value", "Sticker");


        // Posts value=Sticker to the GetData endpoint built from the base URL.
        client.post(UrlBuilder.build(baseUrl, "GetData.", "php"), params, new AsyncHttpResponseHandler() {

            @SuppressLint("WrongConstant")
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                loadingProgress.setVisibility(View.GONE);
                // A failed request ends paging; the empty view appears only if nothing was loaded
                // earlier, so an existing grid stays on screen.
                exhausted = true;
                if (stickers.size() <= 0) {
                    showEmptyView();
                }
            }

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // The body is decoded with the platform default charset and parsed off the UI
                // thread.
                StickerLoadTask task = new StickerLoadTask(new String(bytes), baseUrl);
                task.execute();
            }
        });

        return "";
    }

    /**
     * Order matters here: preferences must be set before fetchStickers reads BASE_URL, and
     * setupList must run before it so the adapter and layout manager exist when pages arrive.
     */
    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Locks the screen to portrait; any exception from the request is ignored.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception ignored) {
        }

        setContentView(R.layout.eapp_fragment_gif);
        adHelper = new RewardManager(this.getApplicationContext());
        preferences = getSharedPreferences(PrefsHelper.getPrefsName(this), Context.MODE_PRIVATE);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        final EAppTextViewMainTitle title = findViewById(R.id.title);
        title.setType(this);


        recyclerView = findViewById(R.id.recycler_view);
        loadingProgress = findViewById(R.id.loading);
        emptyLayout = findViewById(R.id.empty_layout);
        reloadButton = findViewById(R.id.reload_button);
        swipeRefresh = findViewById(R.id.swipe_refresh);
        moreProgress = findViewById(R.id.more_progress);


        moreLayout = findViewById(R.id.more_layout);
        moreLayout.setVisibility(View.GONE);
        fromSource = getIntent().getStringExtra("from");
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onRefresh() {
                // Refresh rebuilds the adapter and lists and resets the counters; isLoading is set
                // so the scroll listener cannot page while the new request runs.
                stickerCount = 0;
                loadedCount = 0;
                setupList();
                firstLoad=true;
                stickers = new ArrayList<>();
                isLoading = true;
                // Hides the pull indicator at once; progress is shown by the activity's own
                // spinner instead.
                swipeRefresh.setRefreshing(false);
                // Skips the fetch while the full-screen spinner is visible, meaning a first load
                // is still running.
                if(loadingProgress.getVisibility()!=View.VISIBLE ){
                    fetchStickers();
                }
            }
        });
        setupList();
        // Without a network connection no request is made and the empty view is shown.
        if (!exhausted && !isLoading) {
            if (AppUtils.isNetworkConnected(this)) fetchStickers();
            else {
                showEmptyView();
            }

        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Posted so the item count and positions are read after the current layout pass.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        int totalItemCount = mLayoutManager.getItemCount();
                        int lastVisibleItem = -1;

                        if ((Object) mLayoutManager instanceof LinearLayoutManager) {
                            lastVisibleItem = ((LinearLayoutManager) (Object) mLayoutManager).findLastVisibleItemPosition();
                        } else if (mLayoutManager instanceof StaggeredGridLayoutManager) {
                            // Each span reports its own last visible position; the largest one is
                            // the bottom-most item shown.
                            int[] lastVisibleItems = ((StaggeredGridLayoutManager) mLayoutManager).findLastVisibleItemPositions(null);

                            if (lastVisibleItems.length > 0) {
                                lastVisibleItem = lastVisibleItems[0];
                                for (int i = 1; i < lastVisibleItems.length; i++) {
                                    if (lastVisibleItems[i] > lastVisibleItem) {
                                        lastVisibleItem = lastVisibleItems[i];
                                    }
                                }
                            }
                        }
                        int firstVisible = -1;
                        if ((Object) mLayoutManager instanceof LinearLayoutManager) {
                            firstVisible = ((LinearLayoutManager) (Object) mLayoutManager).findFirstVisibleItemPosition();
                        } else if (mLayoutManager instanceof StaggeredGridLayoutManager) {
                            int[] firstVisibleItems = ((StaggeredGridLayoutManager) mLayoutManager).findFirstVisibleItemPositions(null);

                            if (firstVisibleItems.length > 0) {
                                firstVisible = firstVisibleItems[0];

                            }
                        }

                        // Loads the next page when the last item is visible, at least one item is
                        // on screen, and no load is running or finished.
                        if ((totalItemCount - 1 <= lastVisibleItem) && (firstVisible>= 0) && (!isLoading && !exhausted)) {
                            loadMore();
                        }
                    }
                });
            }
        });


        reloadButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                // Reload acts only when connected; it resets the paging state and fetches unless a
                // first load is already showing its spinner.
                if (AppUtils.isNetworkConnected(EAppStickersOnlineActivity.this)) {
                    firstLoad=true;
                    loadedCount = 0;
                    stickers = new ArrayList<>();
                    if(loadingProgress.getVisibility()!=View.VISIBLE ){
                        fetchStickers();
                    }

                }

            }
        });

    }


    /**
     * Creates fresh stickers and tempList, binds a new adapter to tempList, sets up a two-column
     * vertical staggered grid, and scrolls to the top after layout.
     */
    public void setupList() {


        stickers = new ArrayList<>();
        tempList = new ArrayList<>();
        adapter = new StickerPackAdapter(this, tempList);

        recyclerView.setItemViewCacheSize(10);
        mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);


        recyclerView.setAdapter(adapter);
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.scrollToPosition(0);
            }
        });


    }

    @SuppressLint("WrongConstant")
    public void loadMore() {
        try {
            // Copies the next page of up to ten entries from stickers into tempList. With
            // stickerCount 25, calls add 0–9, then 10–19, then 20–24 and set exhausted. With fewer
            // than ten, all are added at once and exhausted is set without moving loadedCount.
            int start = tempList.size();
            moreLayout.setVisibility(View.VISIBLE);
            moreProgress.setVisibility(View.VISIBLE);

            if (stickerCount >= 10) {
                if (loadedCount + 10 > stickerCount) {
                    for (int i = loadedCount; i < stickerCount; i++) {
                        tempList.add(stickers.get(i));
                    }
                    exhausted = true;
                    loadedCount = stickerCount;
                } else {
                    for (int i = loadedCount; i < loadedCount + 10; i++) {
                        tempList.add(stickers.get(i));
                    }
                    loadedCount += 10;
                }
            } else {
                for (int i = 0; i < stickerCount; i++) {
                    tempList.add(stickers.get(i));
                }
                exhausted = true;
            }
            // Only the newly appended range is reported, starting at the old size.
            adapter.notifyItemRangeInserted(start, tempList.size() - start);

            // After one second, rebinds the last shown item and hides the footer spinner shown
            // above.
            new Handler().postDelayed(new Runnable() {
                @SuppressLint("WrongConstant")
                @Override
                public void run() {
                    if (tempList.size() != 0) adapter.notifyItemChanged(tempList.size() - 1);
                    moreLayout.setVisibility(View.GONE);
                    moreProgress.setVisibility(View.GONE);
                }
            }, 1000);
        }catch (Exception ignored){}
    }

    public ImageView reloadButton;

    @SuppressLint("WrongConstant")
    public void showEmptyView() {
        // Shows the empty layout in place of the grid; fetchStickers reverses this.
        emptyLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so view inflation passes through its interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        // When opened with from equal to "kb", the main activity is started as a new task,
        // clearing activities above it, before this one finishes.
        if(fromSource.equals("kb")){
            Intent intent = new Intent(this, EAppMainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        finish();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Glide's request manager for this activity is torn down only when the activity is
        // finishing; errors are ignored.
        if (isFinishing()) {
            try {
                Glide.with(this).onDestroy();
            } catch (Exception ignored) {
            }
        }
    }
}
