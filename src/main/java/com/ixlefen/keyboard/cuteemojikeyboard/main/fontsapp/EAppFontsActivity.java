/*
 * Lists downloadable fonts in a two-column grid, fetched as JSON from the stored base URL and
 * revealed ten at a time as the user scrolls. allFonts holds the full parsed list, led by a
 * "Default" entry, while loadedFonts backs the adapter. loadedCount and totalFonts track how far
 * paging has got, and the loading and allLoaded flags keep the scroll listener from starting a
 * page too early or after the end. Control runs from onCreate to loadFonts to a Volley request,
 * then to FontListTask, which parses in the background and in onPostExecute shows the first page
 * through loadMoreFonts. The scroll listener calls loadMoreFonts for each later page. The empty
 * layout appears when offline, on a request error or when no fonts parse.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.fontsapp;

import android.annotation.SuppressLint;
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.EAppTextViewMainTitle;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main.EAppMainActivity;

import app.fonts.FontListAdapter;
import app.fonts.ScrollToTopRunnable;
import app.fonts.SingleSpanLookup;

import app.util2.AppUtils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

import model.Quad;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.quarorex.PrefsHelper;

import network.ConfigStringRequest;
import network.RequestQueueHolder;

public class EAppFontsActivity extends BaseActivity {
    public RelativeLayout emptyLayout;
    public RecyclerView fontsRecyclerView;
    public ProgressBar loadMoreProgress;
    public RelativeLayout loadMoreLayout;
    public ProgressBar loadingProgress;
    public GridLayoutManager layoutManager;
    public FontListAdapter fontsAdapter;
    public ImageView retryButton;
    public SharedPreferences prefs = null;
    /**
     * True until loadFonts first shows the full-screen spinner; the retry button sets it again.
     */
    public boolean firstLoad = true;
    /**
     * Full parsed list; index 0 is the "Default" entry once a list has parsed.
     */
    public ArrayList<Quad> allFonts = new ArrayList<>();
    /**
     * The adapter's own list; loadMoreFonts appends pages of allFonts to it.
     */
    public ArrayList<Quad> loadedFonts = new ArrayList<>();
    /**
     * Index in allFonts where the next page starts.
     */
    public int loadedCount = 0;
    /**
     * Set in onPostExecute to allFonts.size(), which counts the "Default" entry too.
     */
    public int totalFonts = 0;
    /**
     * Set once the last page has been appended, or when nothing can be fetched, and stops
     * scroll-triggered paging.
     */
    public boolean allLoaded = false;
    /**
     * True while a fetch is in flight; the scroll listener will not page meanwhile.
     */
    public boolean loading = false;
    public boolean isFromKeyboard = false;
    public class FontListTask extends AsyncTask<String, Void, String> {
        public String baseUrl;
        public String json;

        public FontListTask(String responseJSON, String baseUrl) {
            this.json = null;
            this.baseUrl = "";
            this.json = responseJSON;
            this.baseUrl = baseUrl;
        }

        @Override // android.os.AsyncTask
        @SuppressLint("WrongConstant")
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override // android.os.AsyncTask
        @SuppressLint("WrongConstant")
        public String doInBackground(String... params) {

            try {
                if (json != null) {
                    JSONObject mainJSONObject = new JSONObject(json);
                    JSONArray fontList = mainJSONObject.getJSONArray("font_list");
                    // Provisional only: onPostExecute overwrites it with allFonts.size(), which is
                    // one larger because of the "Default" entry.
                    totalFonts = fontList.length();
                    // An empty "font_list" adds nothing, so onPostExecute finds allFonts empty and
                    // shows the empty state.
                    if (fontList.length() < 1) {
                        allLoaded = true;
                        return null;
                    }
                    allLoaded = false;
                    // Added before the loop with empty preview and file, so the grid always starts
                    // with "Default" when the list has any fonts.
                    allFonts.add(new Quad("Default", "online", "", ""));
                    for (int i = 0; i < fontList.length(); i++) {
                        JSONObject fontObject = fontList.getJSONObject(i);
                        String fontName = fontObject.getString("font_name");
                        String itemImage = baseUrl + fontObject.getString("font_big_preview");
                        String fontTTF = baseUrl + fontObject.getString("font_file");
                        allFonts.add(new Quad(fontName, "online", itemImage, fontTTF));
                    }
                    return null;
                } else {
                    // A null body ends loading; existing fonts are kept, otherwise control falls
                    // through to the empty state below.
                    allLoaded = true;
                    if (allFonts.size() > 0) return null;
                }
            } catch (JSONException e) {
                // If some fonts were added before the bad entry (at least "Default"), they are
                // kept and paged normally; otherwise the empty state is shown.
                if (allFonts.size() > 0) return null;
                try {
                    runOnUiThread(new Runnable() {
                        @SuppressLint("WrongConstant")
                        @Override // java.lang.Runnable
                        public void run() {
                            showEmptyState();
                        }
                    });
                    return null;
                } catch (Exception e1) {
                    return null;
                }
            }
            try {
                // Reached only when json was null and allFonts is empty; the views can only be
                // changed on the UI thread, hence runOnUiThread.
                runOnUiThread(new Runnable() {
                    @SuppressLint("WrongConstant")
                    @Override // java.lang.Runnable
                    public void run() {
                        showEmptyState();
                    }
                });
                return null;
            } catch (Exception e2) {
                return null;
            }
        }

        @Override // android.os.AsyncTask
        @SuppressLint("WrongConstant")
        public void onPostExecute(String result) {
            loading = false;
            loadingProgress.setVisibility(View.GONE);
            if (allFonts.size() == 0) {
                totalFonts = 0;
                showEmptyState();
                return;
            }
            // Example: 22 entries in the JSON give totalFonts 23 with "Default", and the first
            // page is shown at once.
            totalFonts = allFonts.size();
            loadMoreFonts();
        }
    }

    @SuppressLint("WrongConstant")
    public String loadFonts() {
        this.fontsRecyclerView.setVisibility(View.VISIBLE);
        this.emptyLayout.setVisibility(View.GONE);
        this.fontsRecyclerView.setVisibility(View.VISIBLE);
        // The full-screen spinner is shown on the first load; later fetches rely on the load-more
        // bar.
        if (this.firstLoad || this.emptyLayout.getVisibility() == View.VISIBLE) {
            this.loadingProgress.setVisibility(View.VISIBLE);
            this.firstLoad = false;
        }
        // Blocks scroll-triggered paging until FontListTask.onPostExecute clears it.
        this.loading = true;
        final String baseUrl = this.prefs.getString("BASE_URL", "");
        final String listURL = baseUrl + "json/Fonts.json";
        ConfigStringRequest configStringRequest = new ConfigStringRequest(
                listURL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        FontListTask task = new FontListTask(response, baseUrl);
                        task.execute(new String[0]);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Marks the list finished so scrolling never pages, and shows the empty
                        // state only if no fonts were loaded before.
                        loadingProgress.setVisibility(View.GONE);
                        allLoaded = true;
                        if (allFonts.size() <= 0) {
                            showEmptyState();
                        }
                    }
                }
        );
        RequestQueueHolder.getInstance(getApplicationContext()).add(configStringRequest);
        return "";
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT == 26) {
            setRequestedOrientation(-1);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // The flag comes from the "ifFromKbd" extra and decides the target in onBackPressed.
        this.isFromKeyboard = getIntent().getBooleanExtra("ifFromKbd", false);
        setContentView(R.layout.activity_fonts);
        this.prefs = PrefsHelper.getPrefs(getApplicationContext());
        this.allLoaded = false;
        ((EAppTextViewMainTitle)findViewById(R.id.tvwTitle)).setType(this);
        this.fontsRecyclerView = (RecyclerView) findViewById(R.id.fontsRecyclerView);
        this.loadingProgress = (ProgressBar) findViewById(R.id.progress_bar_Layout);
        this.emptyLayout = (RelativeLayout) findViewById(R.id.offlineLayout);
        this.retryButton = (ImageView) findViewById(R.id.retry_icon);
        this.loadMoreLayout = (RelativeLayout) findViewById(R.id.load_more_layout);
        this.loadMoreProgress = (ProgressBar) findViewById(R.id.load_more_progress_bar);
        this.retryButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                if (AppUtils.isNetworkConnected(getApplicationContext())) {
                    // Resets paging state and refetches; the visibility check keeps a tap during
                    // an active first load from queuing a second request.
                    firstLoad = true;
                    loadedCount = 0;

                    allFonts = new ArrayList<>();
                    if (loadingProgress.getVisibility() != View.VISIBLE) {
                        loadFonts();
                    }
                }
            }
        });
        this.allFonts = new ArrayList<>();
        this.loadedFonts = new ArrayList<>();
        this.fontsAdapter = new FontListAdapter(this, this.loadedFonts);
        this.fontsRecyclerView.setItemViewCacheSize(10);
        this.layoutManager = new GridLayoutManager(getApplicationContext(), 2, RecyclerView.VERTICAL, false);
        this.layoutManager.setSpanSizeLookup(new SingleSpanLookup(this));
        this.fontsRecyclerView.setLayoutManager(this.layoutManager);
        this.fontsRecyclerView.setAdapter(this.fontsAdapter);
        this.fontsRecyclerView.post(new ScrollToTopRunnable(this));
        // Both flags are false on a fresh create, so only the connection check decides between
        // fetching and the empty state.
        if (!this.allLoaded && !this.loading) {
            if (AppUtils.isNetworkConnected(getApplicationContext())) {
                loadFonts();
            } else {
                showEmptyState();
            }
        }
        this.fontsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                recyclerView.post(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        // Despite its name this is the adapter's total item count. Example: 10
                        // items loaded and last visible position 9 gives 9 ≤ 9, so the next page
                        // loads.
                        int visibleItemCount = layoutManager.getItemCount();
                        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                        // firstVisibleItem is -1 when nothing is laid out, which keeps an empty
                        // grid from paging.
                        if (visibleItemCount - 1 <= lastVisibleItem && firstVisibleItem >= 0 && !loading && !allLoaded) {
                            loadMoreFonts();
                        }
                    }
                });
            }
        });
        ((ImageView) findViewById(R.id.img_back)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @SuppressLint("WrongConstant")
    public void showEmptyState() {
        this.emptyLayout.setVisibility(View.VISIBLE);
        this.fontsRecyclerView.setVisibility(View.GONE);
    }

    /**
     * Appends the next page of up to ten items. Example with totalFonts 23: calls add 0–9, then
     * 10–19, then 20–22 and set allLoaded.
     */
    public void loadMoreFonts() {
        try {
            final int start = this.loadedFonts.size();
            this.loadMoreLayout.setVisibility(View.VISIBLE);
            this.loadMoreProgress.setVisibility(View.VISIBLE);
            // Fewer than ten fonts are added all at once from index 0, regardless of loadedCount.
            if (this.totalFonts < 10) {
                for (int i = 0; i < this.totalFonts; i++) {
                    this.loadedFonts.add(this.allFonts.get(i));
                }
                this.allLoaded = true;
            } else if (this.loadedCount + 10 <= this.totalFonts) {
                for (int i = this.loadedCount; i < this.loadedCount + 10; i++) {
                    this.loadedFonts.add(this.allFonts.get(i));
                }
                this.loadedCount += 10;
            } else {
                for (int i = this.loadedCount; i < this.totalFonts; i++) {
                    this.loadedFonts.add(this.allFonts.get(i));
                }
                this.loadedCount = this.totalFonts;
                this.allLoaded = true;
            }
            // Only the newly appended range is announced, so existing items are not rebound.
            this.fontsAdapter.notifyItemRangeInserted(start, this.loadedFonts.size() - start);
            // After one second, the last item is rebound and the load-more bar is hidden; the size
            // check avoids asking for position -1.
            new Handler().postDelayed(new Runnable() {
                @SuppressLint("WrongConstant")
                @Override // java.lang.Runnable
                public void run() {
                    int size = loadedFonts.size();
                    if (loadedFonts.size() != 0) {
                        fontsAdapter.notifyItemChanged(size - 1);
                    }
                    EAppFontsActivity.this.loadMoreLayout.setVisibility(View.GONE);
                    EAppFontsActivity.this.loadMoreProgress.setVisibility(View.GONE);
                }
            }, 1000L);
        } catch (Exception ignored) {
        }
    }

    @Override // android.content.ContextWrapper
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override // android.app.Activity
    public void onBackPressed() {
        // When launched from the keyboard, EAppMainActivity is started with NEW_TASK and CLEAR_TOP
        // before this activity finishes.
        if (this.isFromKeyboard) {
            Intent intent = new Intent(this, EAppMainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        finish();
    }

    @Override // android.app.Activity
    public void onDestroy() {
        // Glide's request manager for this activity is released only when the activity is really
        // finishing, not on a configuration change; any exception is ignored.
        if (isFinishing()) {
            try {

                Glide.with(this).onDestroy();
            } catch (Exception ignored) {
            }
        }
        super.onDestroy();
    }
}
