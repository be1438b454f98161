/*
 * Shows a paged grid of sparkle animations fetched as JSON from a server whose base address comes
 * from shared preferences. loadSparkles queues a Volley request, and SparkleListTask parses the
 * response into allItems. loadMore then copies up to ten items at a time into visibleItems, the
 * list the adapter is built on. A scroll listener calls loadMore again whenever the last item is
 * on screen, and the loading and allLoaded flags stop overlapping or surplus loads. Request
 * errors, parse failures and an offline start all end in showEmptyState, from which the retry
 * button can start over.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.sparkleapp;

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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.sparkle.ScrollToTopRunnable;
import app.sparkle.SparkleAdapter;
import app.sparkle.SparkleSpanLookup;
import app.util2.AppUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.EAppTextViewMainTitle;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main.EAppMainActivity;

import urls.UrlBuilder;

import base.BaseActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import model.AnimationItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.quarorex.PrefsHelper;

import network.ConfigStringRequest;
import network.RequestQueueHolder;

public class EAppSparkleListActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public SparkleAdapter adapter;
    public GridLayoutManager layoutManager;

    public ProgressBar progressBar;
    public RelativeLayout emptyLayout;
    public ImageView retryButton;

    /**
     * Size of allItems once parsing finishes, counting the blank item at index 0; loadMore pages
     * up to this bound.
     */
    public int totalCount = 0;

    public RelativeLayout loadMoreLayout;
    public ProgressBar loadMoreProgress;
    /**
     * Index in allItems of the next item loadMore will copy; it advances by ten per full page,
     * e.g. 0, 10, 20.
     */
    public int loadedCount = 0;
    /**
     * Set once every item is visible or the request fails; while it is true the scroll listener
     * stops calling loadMore.
     */
    public boolean allLoaded = false;
    /**
     * True from loadSparkles until parsing finishes or the request fails, so scrolling cannot
     * start another page meanwhile.
     */
    public boolean loading = false;
    /**
     * Lets only the first loadSparkles call after start or retry show the full-screen spinner.
     */
    public boolean firstLoad = true;

    /**
     * allItems holds every parsed item; visibleItems holds only the pages shown so far and is the
     * list passed to the adapter.
     */
    public ArrayList<AnimationItem> allItems = new ArrayList<>();
    public ArrayList<AnimationItem> visibleItems = new ArrayList<>();

    /**
     * Supplies BASE_URL, the prefix for the list URL and for every preview and file path.
     */
    public SharedPreferences prefs;

    /**
     * Read from the "ifFromKbd" extra; decides whether going back reopens EAppMainActivity.
     */
    public boolean fromKeyboard;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sparkle_list);

        // Only on API 26 is orientation left unspecified; every other version is locked to
        // portrait.
        if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.O)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        prefs = getSharedPreferences(PrefsHelper.getPrefsName(this), MODE_PRIVATE);
        fromKeyboard = getIntent().getBooleanExtra("ifFromKbd", false);

        this.allLoaded = false;

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        emptyLayout = (RelativeLayout) findViewById(R.id.emptyLayout);
        retryButton = (ImageView) findViewById(R.id.retryButton);

        loadMoreLayout = (RelativeLayout) findViewById(R.id.loadMoreLayout);
        loadMoreProgress = (ProgressBar) findViewById(R.id.loadMoreProgress);

        loadedCount = 0;

        EAppTextViewMainTitle popup = (EAppTextViewMainTitle) findViewById(R.id.title);
        popup.setType(EAppSparkleListActivity.this);


        RelativeLayout backButton = findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        retryButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {

                // Retry does nothing while offline; otherwise it resets paging to the start and
                // refetches, unless the visible spinner shows a load is already under way.
                if (AppUtils.isNetworkConnected(EAppSparkleListActivity.this)) {
                    firstLoad = true;
                    loadedCount = 0;
                    allItems = new ArrayList<>();

                    if (progressBar.getVisibility() != View.VISIBLE) {
                        loadSparkles();
                    }

                }
            }
        });

        allItems = new ArrayList<>();
        visibleItems = new ArrayList<>();
        adapter = new SparkleAdapter(EAppSparkleListActivity.this, visibleItems);

        recyclerView.setItemViewCacheSize(10);
        // A five-column vertical grid; how many columns each item spans is decided by
        // SparkleSpanLookup.
        layoutManager = new GridLayoutManager(EAppSparkleListActivity.this, 5, GridLayoutManager.VERTICAL, false);
        layoutManager.setSpanSizeLookup(new SparkleSpanLookup(EAppSparkleListActivity.this));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        recyclerView.post(new ScrollToTopRunnable(EAppSparkleListActivity.this));

        // The flags still hold their initial values here, so this fetches when online and
        // otherwise goes straight to the empty state.
        if (!allLoaded && !loading) {
            if (AppUtils.isNetworkConnected(EAppSparkleListActivity.this)) {
                loadSparkles();
            } else {
                showEmptyState();
            }
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Posted so the check runs on the UI thread after this callback; it fires when the
                // last adapter position is at or before the last visible one, and
                // findFirstVisibleItemPosition returns -1 when nothing is laid out.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        if ((layoutManager.getItemCount() - 1) <= layoutManager.findLastVisibleItemPosition()) {

                            if (layoutManager.findFirstVisibleItemPosition() >= 0) {
                                if (!loading && !allLoaded) {
                                    loadMore();
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Starts the asynchronous fetch of the sparkle list and always returns an empty string;
     * results arrive in the Volley callbacks below.
     */
    @SuppressLint("WrongConstant")
    public String loadSparkles() {

        recyclerView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        // Because emptyLayout was just hidden, the spinner appears only when firstLoad is set, and
        // clearing it keeps later calls from showing it.
        if (firstLoad || emptyLayout.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
            firstLoad = false;
        }

        // Set before queueing so scroll events during the request cannot call loadMore.
        loading = true;
        final String baseUrl = prefs.getString("BASE_URL", "");
        final String url = UrlBuilder.build(baseUrl, "json/", "Sparkles.json");
        ConfigStringRequest stringRequest = new ConfigStringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Parsing is handed to SparkleListTask so the JSON is read off the UI thread; the
                // same baseUrl is prefixed onto each item's paths.
                new SparkleListTask(response, baseUrl).execute(new String[0]);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the list is marked finished so scrolling stops requesting pages; the
                // empty state appears only if nothing was loaded before.
                progressBar.setVisibility(View.GONE);

                allLoaded = true;
                loading = false;
                if (allItems.size() <= 0) {
                    showEmptyState();
                }
            }
        });

        RequestQueueHolder.getInstance(EAppSparkleListActivity.this).add(stringRequest);
        return "";
    }


    /**
     * Parses the response in doInBackground on a background thread; onPostExecute then runs on the
     * UI thread, clears the loading flag, hides the spinner and either shows the empty state or
     * loads the first page.
     */
    public class SparkleListTask extends AsyncTask {

        // The enclosing activity, used by the runnables posted from this task
        public final EAppSparkleListActivity outer = EAppSparkleListActivity.this;

        /**
         * Raw response text, and the base URL prefixed onto each item's preview and file paths.
         */
        public String json = "";
        public String baseUrl = "";

        public SparkleListTask(String json, String baseUrl) {
            this.json = json;
            this.baseUrl = baseUrl;
        }


        @SuppressLint("WrongConstant")
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @SuppressLint("WrongConstant")
        @Override
        public Object doInBackground(Object[] strings) {

            try {
                // The blank item always sits at index 0. From here on allItems is empty only when
                // parsing fails before any item is read.
                allItems.add(new AnimationItem("", "", ""));
                JSONObject jsonObj = null;
                if (json != null) {
                    jsonObj = new JSONObject(json);

                    // Expects a "sparkle_list" array whose entries each carry "sparkle_name",
                    // "sparkle_preview" and "sparkle_file"; a missing key throws JSONException and
                    // stops parsing.
                    JSONArray jArray = jsonObj.getJSONArray("sparkle_list");
                    totalCount = jArray.length();

                    // An empty array marks the list finished and returns with only the blank item
                    // in allItems.
                    if (jArray.length() >= 1) {
                        allLoaded = false;
                    } else {
                        allLoaded = true;
                        return null;
                    }

                    for (int i = 0; i < jArray.length(); i++) {

                        JSONObject jsonChild = jArray.getJSONObject(i);

                        final String sparkle_name = jsonChild.getString("sparkle_name");
                        // Paths are joined to baseUrl by plain concatenation, with no separator
                        // added.
                        final String sparkle_preview = baseUrl + jsonChild.getString("sparkle_preview");
                        final String sparkle_file = baseUrl + jsonChild.getString("sparkle_file");

                        allItems.add(new AnimationItem(sparkle_name, sparkle_preview, sparkle_file));

                    }

                } else {

                    // Reached only for a null response; the list is marked finished.
                    allLoaded = true;

                    if (allItems.size() <= 0) {
                        try {
                            runOnUiThread(new EmptyStateRetryRunnable(SparkleListTask.this));
                        } catch (Exception e) {

                        }

                    }
                    return null;
                }
            } catch (JSONException e) {

                // On malformed JSON or a missing key, items parsed before the failure stay in
                // allItems; a list holding only the blank item is cleared.
                loading = false;

                if (allItems.size() <= 1) {
                    allItems.clear();
                    try {
                        runOnUiThread(new EmptyStateRunnable(SparkleListTask.this));
                    } catch (Exception e1) {

                    }
                }

                return null;
            }

            return null;
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPostExecute(Object s) {

            loading = false;
            progressBar.setVisibility(View.GONE);

            if (allItems.size() == 0) {
                totalCount = 0;
                showEmptyState();
            } else {
                // The count includes the blank item, e.g. 23 parsed sparkles give 24, and an empty
                // "sparkle_list" gives 1, so loadMore then shows only the blank item.
                totalCount = allItems.size();
                loadMore();
            }
        }
    }

    // Moves the next page of up to ten items into the visible list
    public void loadMore() {

        try {
            // The insert notification starts at the old size of visibleItems, so only the newly
            // appended page is reported.
            int start = visibleItems.size();
            loadMoreLayout.setVisibility(View.VISIBLE);
            loadMoreProgress.setVisibility(View.VISIBLE);

            // With 24 items, successive calls copy indices 0–9, then 10–19, then 20–23 through the
            // else branch, which sets loadedCount to 24 and allLoaded.
            if (totalCount >= 10) {

                if (loadedCount + 10 <= totalCount) {

                    for (int i = loadedCount; i < loadedCount + 10; i++)
                        visibleItems.add(allItems.get(i));

                    loadedCount = loadedCount + 10;


                } else {

                    for (int i = loadedCount; i < totalCount; i++)
                        visibleItems.add(allItems.get(i));

                    loadedCount = totalCount;
                    allLoaded = true;
                }

            } else {

                // Fewer than ten items are copied from index 0 in one page, e.g. 6 items give
                // indices 0–5, and the list is finished.
                for (int i = 0; i < totalCount; i++)
                    visibleItems.add(allItems.get(i));

                allLoaded = true;
            }
            adapter.notifyItemRangeInserted(start, visibleItems.size() - start);

            // After one second the last visible item is redrawn and the footer spinner shown at
            // the start of this method is hidden again.
            new Handler().postDelayed(new Runnable() {
                @SuppressLint("WrongConstant")
                @Override
                public void run() {
                    if (visibleItems.size() != 0) {

                        adapter.notifyItemChanged(visibleItems.size() - 1);
                    }

                    loadMoreLayout.setVisibility(View.GONE);
                    loadMoreProgress.setVisibility(View.GONE);
                }
            }, 1000);
        } catch (Exception e) {
        }
    }

    /**
     * Hides the grid and shows the empty layout with its retry button; used for no network,
     * request errors, parse failures and an empty result.
     */
    @SuppressLint("WrongConstant")
    public void showEmptyState() {
        emptyLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Wraps the base context with ViewPump so its inflation interceptors apply to this activity's
     * views.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * When opened from the keyboard, going back starts EAppMainActivity with CLEAR_TOP and
     * NEW_TASK before finishing; otherwise it just finishes.
     */
    @Override
    public void onBackPressed() {

        if (fromKeyboard) {
            Intent i = new Intent(EAppSparkleListActivity.this, EAppMainActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        }

        EAppSparkleListActivity.this.finish();
    }
}
