/*
 * Shows a grid of animations fetched as JSON from a configured base URL, and reveals them in pages
 * as the user scrolls. onCreate picks a banner ad network from preferences, wires the views and
 * calls loadAnimations, which queues a Volley request. The response is parsed on an AsyncTask into
 * allItems, and onPostExecute hands off to loadNextPage, which copies the next slice into
 * shownItems, the list the adapter draws. The request callbacks, the parse task and the scroll
 * listener share the loading and allLoaded flags and the loadedCount and totalCount counters,
 * which stop overlapping loads and end paging. A failed request or parse with nothing loaded
 * switches to the empty layout, whose retry button resets allItems and the counter and loads
 * again.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.animationapp;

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

import app.ads.AdManager;
import app.ui.AnimationListAdapter;
import app.ui.AnimationSpanSizeLookup;
import app.ui.LayoutUtils;
import app.ui.ScrollToTopRunnable;
import app.util2.AppUtils;

import base.BaseActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.EAppTextViewMainTitle;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main.EAppMainActivity;
import com.facebook.ads.NativeBannerAdView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

import model.AnimationItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.quarorex.PrefsHelper;

import network.ConfigStringRequest;
import network.RequestQueueHolder;

import urls.UrlBuilder;

public class EAppAnimationListActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public AnimationListAdapter adapter;
    public GridLayoutManager layoutManager;

    public ArrayList<AnimationItem> allItems = new ArrayList<>();
    public ArrayList<AnimationItem> shownItems = new ArrayList<>();

    public int totalCount = 0;
    public int loadedCount = 0;
    public boolean allLoaded = false;
    public boolean loading = false;
    public boolean fromKeyboard;

    public ProgressBar progressBar;
    public ProgressBar loadingMoreProgressBar;
    public RelativeLayout emptyLayout;
    public ImageView retryButton;
    public RelativeLayout loadingMoreLayout;
    public AdManager adManager;
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    public boolean firstLoad = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_animations);

        // Only API level 26 leaves the orientation unspecified; every other level is locked to
        // portrait.
        if (Build.VERSION.SDK_INT == 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // The editor taken here is used by the banner rotation branches below to store which
        // network comes next.
        prefs = getSharedPreferences(PrefsHelper.getPrefsName(this), Context.MODE_PRIVATE);
        editor = prefs.edit();
        adManager = new AdManager(getApplicationContext());

        // Banner network is chosen by config; "ad-adx", "both" and "tripple" rotate networks on each visit
        RelativeLayout bannerLayout = (RelativeLayout) findViewById(R.id.nativeBannerLayout);
        if (prefs.getString("AnimationBanner", "none").equals("admob")) {
            adManager.loadAdmobNative(getApplicationContext(), EAppAnimationListActivity.this, bannerLayout, true);
        } else if (prefs.getString("AnimationBanner", "none").equals("fb")) {
            adManager.loadFacebookNativeBanner(getApplicationContext(), EAppAnimationListActivity.this, bannerLayout, NativeBannerAdView.Type.HEIGHT_100, false);
        } else if (prefs.getString("AnimationBanner", "none").equals("adx")) {
            adManager.loadAdxNative(getApplicationContext(), EAppAnimationListActivity.this, bannerLayout, true);
        } else if (prefs.getString("AnimationBanner", "none").equals("ad-adx")) {
            // In "ad-adx" mode a true flag loads AdMob and stores false, and a false flag loads
            // AdX and stores true, so the value written under AnimationBannerAds is always the
            // opposite branch.
            if (AdManager.rotationFlag(prefs, "AnimationBannerAds", true)) {
                editor.putBoolean("AnimationBannerAds", false);
                adManager.loadAdmobNative(getApplicationContext(), EAppAnimationListActivity.this, bannerLayout, true);
            } else {
                editor.putBoolean("AnimationBannerAds", true);
                adManager.loadAdxNative(getApplicationContext(), EAppAnimationListActivity.this, bannerLayout, true);
            }
            editor.commit();
            editor.apply();
        } else if (prefs.getString("AnimationBanner", "none").equals("both")) {
            if (AdManager.rotationFlag(prefs, "AnimationBannerAds", true)) {
                editor.putBoolean("AnimationBannerAds", false);
                adManager.loadAdmobNative(getApplicationContext(), EAppAnimationListActivity.this, bannerLayout, true);
            } else {
                editor.putBoolean("AnimationBannerAds", true);
                adManager.loadFacebookNativeBanner(getApplicationContext(), EAppAnimationListActivity.this, bannerLayout, NativeBannerAdView.Type.HEIGHT_100, false);
            }
            editor.commit();
            editor.apply();
        } else if (prefs.getString("AnimationBanner", "none").equals("tripple")) {
            // "tripple" cycles admob, adx, fb and back, writing the next network before loading
            // the current one. For example, a stored "adx" loads AdX and stores "fb".
            if (AdManager.rotationTurn(prefs, "AnimationBannerAds", "admob").equals("admob")) {
                editor.putString("AnimationBannerAds", "adx");
                adManager.loadAdmobNative(getApplicationContext(), EAppAnimationListActivity.this, bannerLayout, true);
            } else if (AdManager.rotationTurn(prefs, "AnimationBannerAds", "admob").equals("adx")) {
                editor.putString("AnimationBannerAds", "fb");
                adManager.loadAdxNative(getApplicationContext(), EAppAnimationListActivity.this, bannerLayout, true);
            } else if (AdManager.rotationTurn(prefs, "AnimationBannerAds", "admob").equals("fb")) {
                editor.putString("AnimationBannerAds", "admob");
                adManager.loadFacebookNativeBanner(getApplicationContext(), EAppAnimationListActivity.this, bannerLayout, NativeBannerAdView.Type.HEIGHT_100, false);
            }
            editor.commit();
            editor.apply();

        } else {
            // Any other value, including the default "none", hides the banner layout.
            LayoutUtils.resetLayout(bannerLayout, 0, View.GONE);
        }

        // Read once here; it decides whether onBackPressed reopens the main activity.
        fromKeyboard = getIntent().getBooleanExtra("ifFromKbd", false);


        allLoaded = false;

        ((EAppTextViewMainTitle) findViewById(R.id.titleTextView)).setType(this);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        emptyLayout = (RelativeLayout) findViewById(R.id.emptyLayout);
        retryButton = (ImageView) findViewById(R.id.retryButton);
        loadingMoreLayout = (RelativeLayout) findViewById(R.id.loadingMoreLayout);
        loadingMoreProgressBar = (ProgressBar) findViewById(R.id.loadingMoreProgressBar);
        loadedCount = 0;

        RelativeLayout backButton = (RelativeLayout) findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        retryButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                // Retry does nothing while offline, and skips the request while the full-screen
                // spinner shows a load already running. Setting firstLoad makes loadAnimations
                // show that spinner again.
                if (AppUtils.isNetworkConnected(EAppAnimationListActivity.this)) {
                    firstLoad = true;
                    loadedCount = 0;
                    allItems = new ArrayList<AnimationItem>();
                    if (progressBar.getVisibility() != View.VISIBLE) {
                        loadAnimations();
                    }
                }
            }
        });

        allItems = new ArrayList<AnimationItem>();
        shownItems = new ArrayList<AnimationItem>();

        adapter = new AnimationListAdapter(this, shownItems);

        recyclerView.setItemViewCacheSize(10);
        // Five spans per row; how many spans each position takes comes from
        // AnimationSpanSizeLookup.
        layoutManager = new GridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false);
        GridLayoutManager.SpanSizeLookup spanSizeLookup = new AnimationSpanSizeLookup(this);
        layoutManager.setSpanSizeLookup(spanSizeLookup);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        recyclerView.post(new ScrollToTopRunnable(EAppAnimationListActivity.this));

        // Both flags hold their reset values at this point, so this always either starts the first
        // load or, offline, goes straight to the empty layout.
        if (!allLoaded && !loading) {
            if (AppUtils.isNetworkConnected(this)) {
                loadAnimations();
            } else {
                showEmptyState();
            }
        }

        // Shows the next page once the end of the list is reached
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The check is posted so it reads positions after the current layout pass.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        int totalItemCount = 0;
                        int lastVisible = 0;
                        int firstVisible = 0;
                        totalItemCount = layoutManager.getItemCount();
                        lastVisible = layoutManager.findLastVisibleItemPosition();
                        firstVisible = layoutManager.findFirstVisibleItemPosition();

                        // Fires once the last adapter item is visible: with 10 items and
                        // lastVisible 9, 9 <= 9 triggers a page. firstVisible >= 0 rules out the
                        // -1 that GridLayoutManager returns when nothing is laid out.
                        if ((totalItemCount - 1) <= lastVisible && firstVisible >= 0) {
                            if (!loading) {
                                if (!allLoaded) {
                                    loadNextPage();
                                }
                            }
                        }
                    }
                });
            }
        });

    }

    /**
     * Parses the downloaded JSON off the UI thread into allItems; onPostExecute then shows the
     * first page on the UI thread.
     */
    public class AnimationListLoadTask extends AsyncTask<String, String, String> {

        public String json, baseUrl;

        @SuppressLint("WrongConstant")
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        public AnimationListLoadTask(String json, String baseUrl) {
            this.json = json;
            this.baseUrl = baseUrl;
        }

        @SuppressLint("WrongConstant")
        @Override
        public String doInBackground(String... args) {
            try {

                // The list always starts with an empty entry
                allItems.add(new AnimationItem("", "", ""));

                if (json != null) {
                    JSONObject jsonObj = new JSONObject(json);
                    JSONArray thms = jsonObj.getJSONArray("anim_list");
                    // Overwritten in onPostExecute with allItems.size(), which also counts the
                    // leading entry: 23 entries in anim_list end as a totalCount of 24.
                    totalCount = thms.length();
                    if (thms.length() >= 1) {
                        allLoaded = false;
                        for (int i = 0; i < thms.length(); i++) {
                            JSONObject c = thms.getJSONObject(i);
                            String anim_name = c.getString("anim_name");
                            // Preview and file paths in the JSON are relative and are prefixed
                            // with the same base URL the list was fetched from.
                            String anim_preview = baseUrl + c.getString("anim_preview");
                            String anim_file = baseUrl + c.getString("anim_file");
                            allItems.add(new AnimationItem(anim_name, anim_preview, anim_file));
                        }

                    } else {
                        allLoaded = true;
                    }
                    return null;
                } else {
                    allLoaded = true;
                    if (allItems.size() > 0) {
                        return null;
                    }
                }
            } catch (final JSONException e) {
                // After a parse error, a list holding at most the leading entry is cleared, so
                // onPostExecute also sees size 0 and keeps the empty state.
                loading = false;
                // Only the leading entry means nothing was parsed.
                if (allItems.size() <= 1) {
                    allItems.clear();
                    runOnUiThread(new ShowEmptyStateOnErrorRunnable(EAppAnimationListActivity.this));
                }
                return null;
            }
            try {
                runOnUiThread(new ShowEmptyStateRunnable(EAppAnimationListActivity.this));
            } catch (Exception ignored) {
            }
            return null;
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPostExecute(String result) {
            // Runs on the UI thread after parsing; it clears loading and hides the spinner
            // whatever the outcome.
            loading = false;
            progressBar.setVisibility(View.GONE);
            if (allItems.size() == 0) {
                totalCount = 0;
                showEmptyState();
            } else {
                totalCount = allItems.size();
                loadNextPage();
            }
        }
    }

    @SuppressLint("WrongConstant")
    public String loadAnimations() {
        recyclerView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // The full-screen spinner appears only on the first load or a retry; clearing firstLoad
        // keeps later calls from showing it.
        if (firstLoad || emptyLayout.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
            firstLoad = false;
        }
        // Set before the request is queued, so the scroll listener cannot start a second load
        // while this one is in flight.
        loading = true;
        // Missing BASE_URL defaults to an empty string. The same baseUrl is passed to the task to
        // build item URLs.
        String baseUrl = prefs.getString("BASE_URL", "");
        String url = UrlBuilder.build(baseUrl, "json/", "Animations.json");
        ConfigStringRequest stringRequest = new ConfigStringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String json) {
                        // Each response starts a new task, which appends to allItems.
                        new AnimationListLoadTask(json, baseUrl).execute();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed request sets allLoaded so scrolling stops paging. The empty
                        // layout appears only if nothing was loaded before.
                        progressBar.setVisibility(View.GONE);
                        allLoaded = true;
                        loading = false;
                        if (allItems.size() <= 0) {
                            showEmptyState();
                        }

                    }
                });

        RequestQueueHolder.getInstance(this).add(stringRequest);
        return "";
    }

    public void loadNextPage() {
        try {
            // Pages are ten items, counted from loadedCount. With totalCount 24, calls copy 0–9,
            // then 10–19, then, since 20 + 10 > 24, 20–23, leaving loadedCount at 24 and allLoaded
            // set. With totalCount 7, all seven are copied from index 0 at once and loadedCount
            // stays 0.
            int incrementValue = 10;
            // Taken before copying so the notification below covers only the new rows.
            int startPosition = shownItems.size();
            loadingMoreLayout.setVisibility(View.VISIBLE);
            loadingMoreProgressBar.setVisibility(View.VISIBLE);

            if (totalCount >= incrementValue) {
                if (loadedCount + incrementValue <= totalCount) {
                    for (int i = loadedCount; i < (loadedCount + incrementValue); i++) {
                        shownItems.add(allItems.get(i));
                    }
                    loadedCount = loadedCount + incrementValue;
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

            adapter.notifyItemRangeInserted(startPosition, shownItems.size() - startPosition);

            // The insertions are reported at once. The last position is refreshed and the
            // loading-more row hidden one second after the copy.
            new Handler().postDelayed(new Runnable() {
                @SuppressLint("WrongConstant")
                @Override
                public void run() {

                    // Guards against notifying position -1 when nothing was shown.
                    if (shownItems.size() != 0) {
                        adapter.notifyItemChanged(shownItems.size() - 1);
                    }
                    loadingMoreLayout.setVisibility(View.GONE);
                    loadingMoreProgressBar.setVisibility(View.GONE);
                }
            }, 1000);

        } catch (Exception ignored) {
        }
    }

    @SuppressLint("WrongConstant")
    public void showEmptyState() {
        // The grid is hidden while the empty layout with its retry button is shown.
        emptyLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wrapping the base context with ViewPump lets its inflation interceptors act on views
        // inflated by this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        // When opened from the keyboard, the main activity is started with NEW_TASK and CLEAR_TOP
        // before this one finishes. Otherwise back only finishes.
        if (fromKeyboard) {
            Intent i = new Intent(EAppAnimationListActivity.this, EAppMainActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        }
        finish();
    }

}
