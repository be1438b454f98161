/*
 * Shows a two-column grid of animated keyboard backgrounds that are downloaded as a JSON list.
 * loadGifList sends a Volley request to a URL built from the stored BASE_URL. GifListTask parses
 * the reply off the main thread into allItems, and its onPostExecute calls loadNextPage. That
 * method copies items fifteen at a time into shownItems, the list the adapter displays, and
 * scrolling to the last row asks for the next page. The isLoading and allLoaded flags and the
 * totalCount and loadedCount counters are shared by all these steps and decide whether another
 * page or request may start.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.customkeyboard.gif_backgrounds;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.background.GifBackgroundAdapter;
import app.background.GifSpanSizeLookup;
import app.background.ScrollToTopRunnable;
import app.util2.AppUtils;
import app.util2.PathConfig;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.EAppTextViewMainTitle;

import urls.UrlBuilder;

import base.BaseActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.util.ArrayList;

import model.GifItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.quarorex.PrefsHelper;

import network.ConfigStringRequest;
import network.RequestQueueHolder;

public class EAppGifBackgroundsActivity extends BaseActivity {
    public SharedPreferences prefs;
    // Web
    public GifBackgroundAdapter gifAdapter;
    /**
     * allItems holds every parsed entry. shownItems holds the leading part of it already handed to
     * the adapter.
     */
    public ArrayList<GifItem> allItems = new ArrayList<>();
    public ArrayList<GifItem> shownItems = new ArrayList<>();
    // Views
    public RecyclerView recyclerView;
    public RelativeLayout emptyLayout, loadMoreLayout;
    public ProgressBar loadingBar, moreProgress;
    public ImageView refreshButton;
    // Logic
    public GridLayoutManager layoutManager;
    /**
     * totalCount is the number of parsed items, and loadedCount is the index in allItems where the
     * next page starts.
     */
    public int totalCount = 0, loadedCount = 0;
    /**
     * isFirstLoad makes the next load show the full-screen spinner.
     */
    public boolean allLoaded = false, isLoading = false, isFirstLoad = true;

    @SuppressLint("WrongConstant")
    public String loadGifList() { // Animated GIFs Load
        recyclerView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        if(isFirstLoad || emptyLayout.getVisibility() == View.VISIBLE) {
            loadingBar.setVisibility(View.VISIBLE);
            isFirstLoad = false;
        }
        isLoading = true;
        String gifUrl = UrlBuilder.build(
                prefs.getString("BASE_URL", ""), "json/", "Animated.json");
        ConfigStringRequest request = new ConfigStringRequest(
                gifUrl,
                (Response.Listener<String>) json -> new GifListTask(json).execute(),
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        loadingBar.setVisibility(View.GONE);
                        // A failed request marks the list complete so scrolling stops asking for
                        // pages. The empty layout appears only when nothing was parsed earlier.
                        allLoaded = true;
                        isLoading = false;
                        if (allItems.size() <= 0) {
                            showEmptyState();
                        }
                    }
                }
        );
        RequestQueueHolder.getInstance(this).add(request);
        return "";
    }

    /**
     * Parses the downloaded text in doInBackground and hands over to paging in onPostExecute,
     * which runs on the main thread.
     */
    public class GifListTask extends AsyncTask<String, Void, String> {
        public String json;
        public final EAppGifBackgroundsActivity activity = EAppGifBackgroundsActivity.this;

        public GifListTask(String json) {
            this.json = json;
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPostExecute(String response) {
            isLoading = false;
            loadingBar.setVisibility(View.GONE);
            // totalCount is recomputed here from allItems, replacing the array length set during
            // parsing. With no items the empty layout is shown.
            if (allItems.size() == 0) {
                totalCount = 0;
                showEmptyState();
            } else {
                totalCount = allItems.size();
                loadNextPage();
            }
        }

        @SuppressLint("WrongConstant")
        @Override
        public String doInBackground(String... uri) {
            try {
                if(json != null){
                    JSONObject gifObject = new JSONObject(json);
                    // A missing key, here or in any entry below, throws JSONException, and entries
                    // added before the failure stay in allItems.
                    JSONArray itemArray = gifObject.getJSONArray("diyGIF_background_list");
                    totalCount = itemArray.length();
                    // An empty array adds nothing and sets allLoaded.
                    if(itemArray.length() > 0) {
                        allLoaded = false;

                        for(int i = 0; i < itemArray.length(); i++){
                            JSONObject jobj = itemArray.getJSONObject(i);
                            String live_preview = jobj.getString("live_preview");
                            String live_small_bg = jobj.getString("live_small_bg");
                            String live_big_bg = jobj.getString("live_big_bg");
                            String mPath = PathConfig.getMainPath();
                            // Records whether the full-size file is already stored locally. The
                            // path is the main path plus DIYGIFBackground plus live_big_bg with
                            // every occurrence of Animated removed, so a value of Animated/a.gif
                            // gives DIYGIFBackground/a.gif after the main path.
                            File gifFile = new
                                    File( mPath
                                    + "DIYGIFBackground" + (live_big_bg.replace("Animated","")));
                            boolean fileExists = gifFile.exists();
                            String live_name = jobj.getString("live_name");
                            allItems.add(new GifItem(live_preview, live_name, live_small_bg, live_big_bg, fileExists));
                        }
                    } else {
                        allLoaded = true;
                    }

                }else{
                    // A null reply counts as a finished, empty load. The views change through
                    // runOnUiThread because this code runs on the worker thread.
                    allLoaded = true;
                    if (allItems.size() <= 0) {
                        runOnUiThread(() -> {
                            loadingBar.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                        });
                    }
                }
            } catch (JSONException e) {
                isLoading = false;
                if (allItems.size() == 0) {
                    runOnUiThread(() -> {
                        loadingBar.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    });
                }
            }
            return null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception ignored) {
        }
        setContentView(R.layout.activity_background_gifs);

        // Preferences come from the named file that PrefsHelper reports, and loadGifList reads
        // BASE_URL from there.
        prefs = getSharedPreferences(PrefsHelper.getPrefsName(this), Context.MODE_PRIVATE);

        ((AppCompatImageView) findViewById(R.id.cfk_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        allLoaded = false;

        recyclerView = findViewById(R.id.cfk_gif_background_recycler);
        ((EAppTextViewMainTitle) findViewById(R.id.title_view)).setType(this);
        emptyLayout = findViewById(R.id.cfk_no_item_layout);
        refreshButton = findViewById(R.id.cfk_refresh);
        loadingBar = findViewById(R.id.cfk_gif_background_prog);
        loadMoreLayout = findViewById(R.id.cfk_loadmore_layout);
        moreProgress = findViewById(R.id.cfk_loadmore_prog);
        loadedCount = 0;

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                // Refresh acts only with a network connection, and it starts a request only when
                // the loading spinner is hidden, so a tap during a first load sends no second
                // request.
                if (AppUtils.isNetworkConnected(EAppGifBackgroundsActivity.this)) {
                    isFirstLoad = true;
                    loadedCount = 0;
                    allItems = new ArrayList<>();
                    if (loadingBar.getVisibility() != View.VISIBLE) {
                        loadGifList();
                    }
                }
            }
        });

        allItems = new ArrayList<>();
        shownItems = new ArrayList<>();
        gifAdapter = new GifBackgroundAdapter(this, shownItems);
        recyclerView.setItemViewCacheSize(15);
        // Two columns laid out vertically, with GifSpanSizeLookup deciding how many columns each
        // position spans.
        layoutManager = new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false);
        layoutManager.setSpanSizeLookup(new GifSpanSizeLookup(this));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(gifAdapter);
        recyclerView.post(new ScrollToTopRunnable(this));
        // Without a connection the empty layout is shown and nothing is loaded.
        if (!allLoaded && !isLoading) {
            if (AppUtils.isNetworkConnected(EAppGifBackgroundsActivity.this)) {
                loadGifList();
            } else {
                showEmptyState();
            }
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Despite their names, visibleItemCount is the adapter item count and
                // totalItemCount is the last visible position. The next page loads once the last
                // item is on screen: with 15 items shown, a last visible position of 14 passes
                // because 14 is at least 15 - 1. An empty grid gives a first position of -1 and is
                // skipped.
                recyclerView.post(() -> {
                    int visibleItemCount = layoutManager.getItemCount();
                    int totalItemCount = layoutManager.findLastVisibleItemPosition();
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    if (((visibleItemCount - 1) <= totalItemCount) && firstVisibleItemPosition >= 0) {
                        if (!isLoading && !allLoaded) {
                            loadNextPage();
                        }
                    }
                });
            }
        });
    }

    /**
     * Appends the next page from allItems to shownItems and notifies the adapter only of the
     * inserted range. With totalCount 40, successive calls add 0-14, then 15-29, then 30-39, and
     * the last call sets allLoaded. Under 15 items, all are added in one call. With exactly 15,
     * the first call adds all 15 but leaves allLoaded false, and the next call adds nothing and
     * sets it.
     */
    public void loadNextPage() {
        try {
            int start = shownItems.size();
            loadMoreLayout.setVisibility(View.VISIBLE);
            moreProgress.setVisibility(View.VISIBLE);
            if (totalCount >= 15) {
                if (loadedCount + 15 <= totalCount) {
                    for (int i = loadedCount; i < loadedCount + 15; i++) {
                        shownItems.add(allItems.get(i));
                    }
                    loadedCount += 15;
                } else {
                    for (int i = loadedCount; i < totalCount; i++) {
                        shownItems.add(allItems.get(i));
                    }
                    loadedCount = totalCount;
                    allLoaded = true;
                }
            } else {
                for (int i = 0; i < totalCount; i++) {
                    shownItems.add(allItems.get(i));
                }
                allLoaded = true;
            }
            gifAdapter.notifyItemRangeInserted(start, shownItems.size() - start);
            // After one second the last shown item is rebound and the load-more indicator is
            // hidden again.
            new Handler().postDelayed(new Runnable() {
                @SuppressLint("WrongConstant")
                @Override
                public void run() {
                    if (shownItems.size() != 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                gifAdapter.notifyItemChanged(shownItems.size() - 1);
                            }
                        });
                    }
                    loadMoreLayout.setVisibility(View.GONE);
                    moreProgress.setVisibility(View.GONE);
                }
            }, 1000);
        } catch (Exception ignored) {
        }
    }

    @SuppressLint("WrongConstant")
    public void showEmptyState() {
        // Replaces the grid with the empty layout, and loadGifList reverses this.
        emptyLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void attachBaseContext(Context context) {
        // Wrapping the context sends view inflation in this activity through ViewPump's
        // interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(context));
    }

    @Override
    public void onBackPressed() {
        // Back only closes this screen.
        finish();
    }
}
