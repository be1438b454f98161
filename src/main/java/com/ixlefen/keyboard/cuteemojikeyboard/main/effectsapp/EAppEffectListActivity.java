/*
 * Shows a paged grid of downloadable effects, fetched as a JSON list from the server named in
 * preferences, with a banner ad chosen by preferences. onCreate sets up the ad, the views and the
 * grid, then calls loadEffects, which sends a Volley request. Its response starts
 * EffectListLoadTask, which parses entries into effectList off the UI thread and then calls
 * loadNextPage. loadNextPage copies pages of ten from effectList into displayedEffects, the
 * adapter's list, and the scroll listener calls it again when the last row shows. The flags
 * loading, allLoaded and firstLoad, with the counters totalEffectCount and loadedCount, coordinate
 * these steps.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.effectsapp;

import android.annotation.SuppressLint;
import android.app.Activity;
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

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.EAppTextViewMainTitle;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main.EAppMainActivity;

import app.ads.AdManager;
import app.effects.EffectListAdapter;
import app.effects.EffectSpanSizeLookup;
import app.effects.ScrollToTopTask;
import app.ui.LayoutUtils;
import app.util2.AppUtils;
import app.util2.PathConfig;

import urls.UrlBuilder;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.util.ArrayList;

import model.Triple;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.quarorex.PrefsHelper;

import network.ConfigStringRequest;
import network.RequestQueueHolder;

public class EAppEffectListActivity extends Activity {
    public SharedPreferences.Editor editor;
    public SharedPreferences preferences;
    public AdManager adManager;
    public RecyclerView recyclerView;
    public EffectListAdapter adapter;
    public ProgressBar loadingProgress;
    public ProgressBar loadMoreProgress;
    public ImageView retryButton;
    public RelativeLayout errorLayout;
    public RelativeLayout loadMoreLayout;
    /**
     * Size of effectList once parsing ends, including the header entry; it is the upper bound for
     * paging.
     */
    public int totalEffectCount = 0;
    /**
     * Index in effectList up to which entries have been copied into displayedEffects, advanced in
     * steps of ten.
     */
    public int loadedCount = 0;
    /**
     * Stops scroll-triggered paging once every entry is shown or a load has failed.
     */
    public boolean allLoaded = false;
    /**
     * Makes loadEffects show the full-screen spinner; loadEffects clears it, and retry sets it
     * again.
     */
    public boolean firstLoad = true;
    public boolean fromKeyboard;
    /**
     * True from the moment a request is sent until parsing finishes, so scrolling does not page in
     * the meantime.
     */
    public boolean loading = false;
    /**
     * All parsed entries, starting with the blank header entry.
     */
    public ArrayList<Triple> effectList = new ArrayList<>();
    /**
     * Entries currently shown. The adapter holds this list, so it is changed in place and each
     * change is followed by an adapter notification.
     */
    public ArrayList<Triple> displayedEffects = new ArrayList<>();
    /**
     * Five-span grid; EffectSpanSizeLookup decides how many spans each item takes.
     */
    public GridLayoutManager layoutManager;



    @Override
    public void onBackPressed() {
        // When the screen was opened from the keyboard, the main screen is restarted on top of a
        // cleared stack before this one closes.
        if (this.fromKeyboard) {
            Intent intent = new Intent(this, EAppMainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // API 26 gets an unspecified orientation (-1); every other level is locked to portrait.
        if (Build.VERSION.SDK_INT == 26) {
            setRequestedOrientation(-1);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_effect_list);
        this.preferences = getSharedPreferences(PrefsHelper.getPrefsName(this), Context.MODE_PRIVATE);
        this.editor = this.preferences.edit();
        this.adManager = new AdManager(getApplicationContext());
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.adsLayout);
        // the mixed modes alternate the banner network on each launch
        if (this.preferences.getString("EffectBanner", "none").equals("admob")) {
            this.adManager.loadAdmobBanner(getApplicationContext(), relativeLayout, false);
        } else if (this.preferences.getString("EffectBanner", "none").equals("fb")) {
            this.adManager.loadFacebookBanner(getApplicationContext(), relativeLayout, false, com.facebook.ads.AdSize.BANNER_HEIGHT_90);
        } else if (this.preferences.getString("EffectBanner", "none").equals("adx")) {
            this.adManager.loadAdxBanner(getApplicationContext(), relativeLayout, false);
        } else if (this.preferences.getString("EffectBanner", "none").equals("ad-adx")) {
            // For ad-adx, a false flag stores true and shows Adx, while a true flag stores false
            // and shows AdMob, so consecutive launches swap between the two.
            if (!AdManager.rotationFlag(this.preferences, "EffectBannerAds", true)) {
                this.editor.putBoolean("EffectBannerAds", true);
                this.adManager.loadAdxBanner(getApplicationContext(), relativeLayout, false);
            } else {
                this.editor.putBoolean("EffectBannerAds", false);
                this.adManager.loadAdmobBanner(getApplicationContext(), relativeLayout, false);
            }
            this.editor.commit();
            this.editor.apply();
        } else if (this.preferences.getString("EffectBanner", "none").equals("both")) {
            // Same toggle as ad-adx, but between Facebook and AdMob.
            if (!AdManager.rotationFlag(this.preferences, "EffectBannerAds", true)) {
                this.editor.putBoolean("EffectBannerAds", true);
                this.adManager.loadFacebookBanner(getApplicationContext(), relativeLayout, false, com.facebook.ads.AdSize.BANNER_HEIGHT_90);
            } else {
                this.editor.putBoolean("EffectBannerAds", false);
                this.adManager.loadAdmobBanner(getApplicationContext(), relativeLayout, false);
            }
            this.editor.commit();
            this.editor.apply();
        } else if (this.preferences.getString("EffectBanner", "none").equals("tripple")) {
            // The stored name picks this launch's network, and the next name is saved: admob shows
            // AdMob and saves adx, adx shows Adx and saves fb, fb shows Facebook and saves admob.
            if (AdManager.rotationTurn(this.preferences, "EffectBannerAds", "admob").equals("admob")) {
                this.editor.putString("EffectBannerAds", "adx");
                this.adManager.loadAdmobBanner(getApplicationContext(), relativeLayout, false);
            } else if (AdManager.rotationTurn(this.preferences, "EffectBannerAds", "admob").equals("adx")) {
                this.editor.putString("EffectBannerAds", "fb");
                this.adManager.loadAdxBanner(getApplicationContext(), relativeLayout, false);
            } else if (AdManager.rotationTurn(this.preferences, "EffectBannerAds", "admob").equals("fb")) {
                this.editor.putString("EffectBannerAds", "admob");
                this.adManager.loadFacebookBanner(getApplicationContext(), relativeLayout, false, com.facebook.ads.AdSize.BANNER_HEIGHT_90);
            }
            this.editor.commit();
            this.editor.apply();
        } else {
            // Any other value, including the default none, shows no ad and resets the container
            // through LayoutUtils.
            LayoutUtils.resetLayout(relativeLayout, 0, 8);
        }
        ((EAppTextViewMainTitle) findViewById(R.id.effect_list_main_title)).setType(this);
        // Set when the keyboard opened this screen; onBackPressed reads it.
        this.fromKeyboard = getIntent().getBooleanExtra("ifFromKbd", false);
        this.allLoaded = false;
        this.recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        this.loadingProgress = (ProgressBar) findViewById(R.id.progreesbar);
        this.errorLayout = (RelativeLayout) findViewById(R.id.error_layout);
        this.retryButton = (ImageView) findViewById(R.id.retry_button);
        this.loadMoreLayout = (RelativeLayout) findViewById(R.id.loadingLayout);
        this.loadMoreProgress = (ProgressBar) findViewById(R.id.loadMorebar);
        ((RelativeLayout) findViewById(R.id.back_btn_rel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EAppEffectListActivity.this.onBackPressed();
            }
        });
        this.retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onClick(View view) {
                // Retry works only with a network connection and only when the first-load spinner
                // is not already showing. It restarts from an empty effectList with paging reset
                // to zero.
                if (AppUtils.isNetworkConnected(EAppEffectListActivity.this.getApplicationContext())) {
                    EAppEffectListActivity.this.firstLoad = true;
                    EAppEffectListActivity.this.loadedCount = 0;
                    EAppEffectListActivity.this.effectList = new ArrayList<>();
                    if (EAppEffectListActivity.this.loadingProgress.getVisibility() != View.VISIBLE) {
                        EAppEffectListActivity.this.loadEffects();
                    }
                }
            }
        });
        this.effectList = new ArrayList<>();
        this.displayedEffects = new ArrayList<>();
        this.adapter = new EffectListAdapter(this, this.displayedEffects);
        this.recyclerView.setItemViewCacheSize(10);
        this.layoutManager = new GridLayoutManager(getApplicationContext(), 5, RecyclerView.VERTICAL, false);
        this.layoutManager.setSpanSizeLookup(new EffectSpanSizeLookup(this));
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.post(new ScrollToTopTask(EAppEffectListActivity.this));
        // Without a connection the error view shows at once and no request is sent; the retry
        // button can start the load later.
        if (!this.allLoaded && !this.loading) {
            if (AppUtils.isNetworkConnected(getApplicationContext())) {
                loadEffects();
            } else {
                showErrorView();
            }
        }
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The check is posted so that item positions reflect the scroll just made.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        int totalItemCount = EAppEffectListActivity.this.layoutManager.getItemCount();
                        int lastVisibleItem = EAppEffectListActivity.this.layoutManager.findLastVisibleItemPosition();
                        int firstVisibleItem = EAppEffectListActivity.this.layoutManager.findFirstVisibleItemPosition();
                        // Loads the next page once the last item is visible; for example, 20 items
                        // with last visible index 19 gives 19 <= 19. The firstVisible check skips
                        // the case where nothing is laid out and positions are -1.
                        if (totalItemCount - 1 <= lastVisibleItem && firstVisibleItem >= 0 && !EAppEffectListActivity.this.loading && !EAppEffectListActivity.this.allLoaded) {
                            EAppEffectListActivity.this.loadNextPage();
                        }
                    }
                });
            }
        });
    }

    @SuppressLint({"WrongConstant"})
    public void showErrorView() {
        // The error layout replaces the list entirely until loadEffects shows the list again.
        this.errorLayout.setVisibility(View.VISIBLE);
        this.recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void attachBaseContext(Context context) {
        // Wrapping the base context lets ViewPump's inflation interceptors act on this activity's
        // views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(context));
    }

    /**
     * Appends the next page to displayedEffects and notifies the adapter of only the inserted
     * range. With totalEffectCount 23, successive calls add indices 0–9, then 10–19, then 20–22,
     * and the last call sets allLoaded.
     */
    public void loadNextPage() {
        try {
            // Position where the new items start, used for the insert notification.
            int start = EAppEffectListActivity.this.displayedEffects.size();
            this.loadMoreLayout.setVisibility(View.VISIBLE);
            this.loadMoreProgress.setVisibility(View.VISIBLE);
            // A list of fewer than ten entries is added whole, for example all 7 in one call.
            // loadedCount is not advanced here, so allLoaded alone prevents a second pass.
            if (this.totalEffectCount < 10) {
                for (int i = 0; i < this.totalEffectCount; i++) {
                    this.displayedEffects.add(this.effectList.get(i));
                }
                this.allLoaded = true;
            } else if (this.loadedCount + 10 <= this.totalEffectCount) {
                for (int i = this.loadedCount; i < this.loadedCount + 10; i++) {
                    this.displayedEffects.add(this.effectList.get(i));
                }
                this.loadedCount += 10;
            } else {
                for (int i = this.loadedCount; i < this.totalEffectCount; i++) {
                    this.displayedEffects.add(this.effectList.get(i));
                }
                this.loadedCount = this.totalEffectCount;
                this.allLoaded = true;
            }
            EAppEffectListActivity.this.adapter.notifyItemRangeInserted(start, EAppEffectListActivity.this.displayedEffects.size() - start);
            // After one second on the UI thread, the last item is rebound and the load-more footer
            // is hidden.
            new Handler().postDelayed(new Runnable() {
                @Override
                @SuppressLint("WrongConstant")
                public void run() {
                    if (EAppEffectListActivity.this.displayedEffects.size() != 0) {
                        EAppEffectListActivity.this.adapter.notifyItemChanged(EAppEffectListActivity.this.displayedEffects.size() - 1);
                    }
                    EAppEffectListActivity.this.loadMoreLayout.setVisibility(View.GONE);
                    EAppEffectListActivity.this.loadMoreProgress.setVisibility(View.GONE);
                }
            }, 1000);
        } catch (Exception ignored) {
        }
    }

    /**
     * Parses one fetched response into effectList on a worker thread; loadEffects creates a new
     * task for each response.
     */
    public class EffectListLoadTask extends AsyncTask<String, String, String> {
        public String jsonData;
        public String baseUrl;
        // outer activity, used by the error runnables
        public final EAppEffectListActivity host = EAppEffectListActivity.this;

        @Override
        @SuppressLint({"WrongConstant"})
        public void onPreExecute() {
            super.onPreExecute();
            File file = new File(PathConfig.getEffectFilePath());
            if (!file.exists()) {
                file.mkdir();
            }
        }

        /**
         * jsonData is the raw response body, and baseUrl is the prefix for each preview and zip
         * path.
         */
        public EffectListLoadTask(String jsonData, String baseUrl) {
            this.jsonData = jsonData;
            this.baseUrl = baseUrl;
        }

        @Override
        @SuppressLint({"WrongConstant"})
        public String doInBackground(String... strArr) {
            try {
                // empty first entry serves as the list header
                EAppEffectListActivity.this.effectList.add(new Triple("", "", "", ""));
                String json = this.jsonData;
                if (json != null) {
                    // Expects an object holding an effect_list array; a missing key or malformed
                    // JSON ends up in the JSONException branch.
                    JSONArray jSONArray = new JSONObject(json).getJSONArray("effect_list");
                    // Overwritten in onPostExecute with effectList.size(), which also counts the
                    // header entry.
                    EAppEffectListActivity.this.totalEffectCount = jSONArray.length();
                    // An empty array leaves only the header entry, so the grid shows just the
                    // header.
                    if (jSONArray.length() < 1) {
                        EAppEffectListActivity.this.allLoaded = true;
                        return null;
                    }
                    EAppEffectListActivity.this.allLoaded = false;
                    for (int i = 0; i < jSONArray.length(); i++) {
                        JSONObject jSONObject = jSONArray.getJSONObject(i);
                        // Each entry becomes id, name, preview URL and zip URL, with the server
                        // paths prefixed by baseUrl. A missing field throws JSONException and
                        // stops the loop at that entry.
                        EAppEffectListActivity.this.effectList.add(new Triple(jSONObject.getString("eff_id"), jSONObject.getString("eff_name"), this.baseUrl + jSONObject.getString("eff_preview"), this.baseUrl + jSONObject.getString("eff_zippath")));
                    }
                } else {
                    // With no response body, paging stops, and the error view is posted only if
                    // the list is empty.
                    EAppEffectListActivity.this.allLoaded = true;
                    if (EAppEffectListActivity.this.effectList.size() <= 0) {
                        try {
                            EAppEffectListActivity.this.runOnUiThread(new EffectListFallbackRunnable(this));
                        } catch (Exception ignored) {
                        }
                        return null;
                    }
                }
            } catch (JSONException error) {
                // Entries parsed before the failure are kept and shown. The error view is posted
                // to the UI thread only when nothing beyond the header was added.
                if (EAppEffectListActivity.this.effectList.size() > 1) {
                    return null;
                }
                try {
                    EAppEffectListActivity.this.runOnUiThread(new EffectListRefreshRunnable(this));
                } catch (Exception ignored) {
                }
            }
            return null;
        }


        @Override
        public void onPostExecute(String result) {
            // Runs on the UI thread and clears loading so that scrolling can page again.
            EAppEffectListActivity.this.loading = false;
            EAppEffectListActivity.this.loadingProgress.setVisibility(View.GONE);
            // An empty list means nothing was parsed, so the error view replaces the grid.
            if (EAppEffectListActivity.this.effectList.size() == 0) {
                EAppEffectListActivity.this.totalEffectCount = 0;
                EAppEffectListActivity.this.showErrorView();
                return;
            }
            // The count includes the header, so 22 effects give 23; the first page is then shown.
            EAppEffectListActivity.this.totalEffectCount = EAppEffectListActivity.this.effectList.size();
            EAppEffectListActivity.this.loadNextPage();
        }
    }


    @SuppressLint({"WrongConstant"})
    public String loadEffects() {
        this.recyclerView.setVisibility(View.VISIBLE);
        this.errorLayout.setVisibility(View.GONE);
        this.recyclerView.setVisibility(View.VISIBLE);
        if (this.firstLoad || this.errorLayout.getVisibility() == View.VISIBLE) {
            this.loadingProgress.setVisibility(View.VISIBLE);
            this.firstLoad = false;
        }
        this.loading = true;
        // BASE_URL from preferences, empty if unset; it roots both the JSON list URL and every
        // per-effect file URL.
        String string = this.preferences.getString("BASE_URL", "");
        final String baseUrl = string;
        ConfigStringRequest configStringRequest = new ConfigStringRequest(UrlBuilder.build(string, "json/", "Effects.json"), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Parsing moves to the AsyncTask so that a long list does not hold up the UI
                // thread where Volley delivers responses.
                new EffectListLoadTask(response, baseUrl).execute(new String[0]);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a network error the spinner is hidden and paging stops; the error view shows
                // only if nothing has been loaded.
                EAppEffectListActivity.this.loadingProgress.setVisibility(View.GONE);
                EAppEffectListActivity.this.allLoaded = true;
                if (EAppEffectListActivity.this.effectList.size() <= 0) {
                    EAppEffectListActivity.this.showErrorView();
                }
            }
        });
        // The request is added to the queue from RequestQueueHolder and sent asynchronously; one
        // of the two listeners above handles the outcome.
        RequestQueueHolder.getInstance(getApplicationContext()).add(configStringRequest);
        return "";
    }
}
