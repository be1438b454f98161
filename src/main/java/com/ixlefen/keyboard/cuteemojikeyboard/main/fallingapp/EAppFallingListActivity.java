/*
 * Shows a paged grid of falling animations downloaded as a JSON list. onCreate picks a banner ad,
 * wires the views and calls loadFallings, which fetches the list with Volley and hands the text to
 * LoadFallingsTask. Its doInBackground fills arrayListAll, and its onPostExecute calls
 * showMoreItems, which copies entries into arrayListShown (the list the adapter draws) in batches
 * of ten. A scroll listener asks for the next batch once the last row shows. The shared flags
 * isLoading and ifLastItem stop new batches while a fetch runs and after the final batch, and
 * empty or failed loads swap the grid for the empty layout.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.fallingapp;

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
import app.ui.LayoutUtils;
import app.util2.AppUtils;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main.EAppMainActivity;

import fallinglist.FallingAdapter;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

import model.AnimationItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.quarorex.PrefsHelper;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

public class EAppFallingListActivity extends androidx.appcompat.app.AppCompatActivity {

    public AdManager adManager;
    public SharedPreferences.Editor prefsEditor;
    public SharedPreferences prefs;
    public boolean ifFromKbd;
    public RecyclerView recyclerView;
    public GridLayoutManager gridLayoutManager;
    public FallingAdapter animAdapter;
    public boolean firstLoad = true;
    public ProgressBar progressBar;
    public RelativeLayout emptyLayout;
    public ImageView btnRefresh;
    /**
     * Every parsed entry, including the blank head entry; arrayListShown holds the part of it that
     * has been handed to the adapter so far.
     */
    public ArrayList<AnimationItem> arrayListAll = new ArrayList<AnimationItem>();
    public ArrayList<AnimationItem> arrayListShown = new ArrayList<AnimationItem>();

    /**
     * showMoreItems reads this as the number of entries in arrayListAll that it may copy;
     * onPostExecute sets it from the list size.
     */
    public int totalItems = 0;
    public RelativeLayout loadingLayout;
    public ProgressBar moreProgress;
    /**
     * Index in arrayListAll where the next batch of ten starts; showMoreItems advances it and
     * refresh resets it to zero.
     */
    public int isLastCount = 0;
    /**
     * True once no further batch exists: after the final partial batch, a failed fetch, or an
     * empty or absent list. It blocks the scroll listener.
     */
    public boolean ifLastItem = false;
    /**
     * True from the start of a fetch until parsing ends or the request fails, so scrolling cannot
     * start a batch meanwhile.
     */
    public boolean isLoading = false;
    /**
     * Created on the first load and reused by later refreshes; onDestroy stops it.
     */
    private RequestQueue requestQueue;

    @SuppressLint("WrongConstant")
    public String loadFallings()  {
        recyclerView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        if (firstLoad || emptyLayout.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
            firstLoad = false;
        }
        // Set before the request is queued so the scroll listener waits until onPostExecute or the
        // error listener clears it.
        isLoading = true;
        final String baseUrl = prefs.getString("BASE_URL", "");
        // The list lives under json/Fallings.json beneath the stored base URL. The same base later
        // prefixes each item's preview and file paths.
        final String listUrl = baseUrl + "json/" + "Fallings.json";

        StringRequest request = new StringRequest(listUrl, new com.android.volley.Response.Listener() {
            @Override
            public void onResponse(Object response) {

                // Volley delivers the body on the main thread, so parsing is handed to an
                // AsyncTask instead of being done here.
                String text = (String) response;
                LoadFallingsTask task = new LoadFallingsTask(text,baseUrl);
                task.execute();

            }

        },
                new com.android.volley.Response.ErrorListener() {    @Override
                public void onErrorResponse(VolleyError error) {
                    // After a failure nothing more can be fetched, so ifLastItem blocks further
                    // batches. The empty layout appears only when there are no earlier entries to
                    // keep showing.
                    progressBar.setVisibility(View.GONE);
                    ifLastItem = true;
                    isLoading = false;
                    if(arrayListAll.size()<=0) {
                        showEmptyState();
                    }

                }
                });


        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(request);



        return "";
    }



    /**
     * Parses the fetched JSON into arrayListAll on a worker thread, then publishes the result on
     * the main thread.
     */
    public class LoadFallingsTask extends AsyncTask<String, String, String> {


        public String json=null;
        public String baseUrl=null;

        public LoadFallingsTask(String mJson,String MbaseUrl) {
            json=mJson;
            baseUrl=MbaseUrl;
        }

        // the activity this task runs for
        EAppFallingListActivity getActivity() {
            return EAppFallingListActivity.this;
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPreExecute() {

            super.onPreExecute();
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPostExecute(String result) {

            // Runs on the main thread after doInBackground. totalItems is recounted from
            // arrayListAll, so it includes the blank head entry: a list of 25 items gives 26,
            // which showMoreItems then shows as 10, 10 and 6.
            isLoading = false;
            progressBar.setVisibility(View.GONE);
            if (arrayListAll.size() == 0) {
                totalItems = 0;
                showEmptyState();
            } else {
                totalItems = arrayListAll.size();
                showMoreItems();
            }
        }

        @SuppressLint("WrongConstant")
        @Override
        public String doInBackground(String... aurl) {

            try {

                // blank entry at the head of the list
                arrayListAll.add(new AnimationItem("","",""));

                // Each falling_list element supplies a name plus preview and file paths relative
                // to baseUrl. For example, a preview of p/a.png becomes baseUrl followed by
                // p/a.png.
                if(json!=null) {


                    JSONObject jObj = new JSONObject(json);
                    JSONArray array = jObj.getJSONArray("falling_list");
                    totalItems = array.length();

                    // An empty array marks the list finished, so scrolling never requests a batch.
                    if(array.length()<1) {
                        ifLastItem = true;
                    } else {

                        ifLastItem = false;
                        for (int i = 0; i < array.length(); i++) {

                            JSONObject object = array.getJSONObject(i);
                            String  name = object.getString("falling_name");
                            String  icon = baseUrl + object.getString("falling_preview");
                            String  url = baseUrl + object.getString("falling_file");

                            arrayListAll.add(new AnimationItem(name,icon,url));
                        }
                    }
                    return null;
                }  else {
                    // Without a body nothing more can be fetched; the task returns early when
                    // arrayListAll already holds entries.
                    ifLastItem = true;
                    if(arrayListAll.size()>0) {
                        return null;
                    }

                }


                try {
                    // runOnUiThread is needed because showEmptyState touches views and this method
                    // runs on a worker thread.
                    runOnUiThread(new EmptyStateFallbackRunnable(LoadFallingsTask.this));


                } catch (Exception e) {

                }



            } catch (JSONException e) {

                // A malformed body or a missing key lands here. isLoading is cleared so later
                // scrolling or a refresh is not blocked, and onPostExecute still follows because
                // the method returns normally.
                isLoading = false;
                if(arrayListAll.size()<=0) {
                    try {
                        runOnUiThread(new EmptyStateRunnable(LoadFallingsTask.this));


                    } catch (Exception e1) {

                    }
                }
            }



            return null;

        }



    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_falling_list);
        // Orientation is left unspecified only on API level 26; every other level is locked to
        // portrait.
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        prefs = getSharedPreferences(PrefsHelper.getPrefsName(this), Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        adManager = new AdManager(this.getApplicationContext());
        RelativeLayout admobBanner = (RelativeLayout) findViewById(R.id.lay_banner_one);
        // the rotating modes switch ad network on each visit
        if(prefs.getString("FallingBanner","none").equals("admob")) {
            adManager.loadAdmobBanner(this.getApplicationContext(),admobBanner,false);
        } else if(prefs.getString("FallingBanner","none").equals("fb")) {
            adManager.loadFacebookBanner(this.getApplicationContext(),admobBanner,false,com.facebook.ads.AdSize.BANNER_HEIGHT_90);
        }  else if(prefs.getString("FallingBanner","none").equals("adx")) {
            adManager.loadAdxBanner(this.getApplicationContext(),admobBanner,false);
        } else if(prefs.getString("FallingBanner","none").equals("ad-adx")) {

            // In ad-adx mode the stored flag flips on each visit: true loads AdMob and stores
            // false, while false loads AdX and stores true.
            if(AdManager.rotationFlag(prefs, "FallingBannerAds", true)) {
                prefsEditor.putBoolean("FallingBannerAds", false);
                adManager.loadAdmobBanner(this.getApplicationContext(),admobBanner,false);
            } else {
                prefsEditor.putBoolean("FallingBannerAds", true);
                adManager.loadAdxBanner(this.getApplicationContext(),admobBanner,false);
            }
            prefsEditor.commit();
            prefsEditor.apply();
        } else if(prefs.getString("FallingBanner","none").equals("both")) {

            // The both mode alternates between AdMob and Facebook with the same stored flag.
            if(AdManager.rotationFlag(prefs, "FallingBannerAds", true)) {
                prefsEditor.putBoolean("FallingBannerAds", false);
                adManager.loadAdmobBanner(this.getApplicationContext(),admobBanner,false);
            } else {
                prefsEditor.putBoolean("FallingBannerAds", true);
                adManager.loadFacebookBanner(this.getApplicationContext(),admobBanner,false,com.facebook.ads.AdSize.BANNER_HEIGHT_90);
            }
            prefsEditor.commit();
            prefsEditor.apply();
        } else if(prefs.getString("FallingBanner","none").equals("tripple")) {

            // The tripple mode stores the next network to use, cycling admob, adx, fb and back to
            // admob; the turn read on this visit picks the banner.
            String trippleAds = AdManager.rotationTurn(prefs, "FallingBannerAds", "admob");
            if(trippleAds.equals("admob")) {
                prefsEditor.putString("FallingBannerAds", "adx");
                adManager.loadAdmobBanner(this.getApplicationContext(),admobBanner,false);
            } else if(trippleAds.equals("adx")) {
                prefsEditor.putString("FallingBannerAds", "fb");
                adManager.loadAdxBanner(this.getApplicationContext(),admobBanner,false);
            } else if(trippleAds.equals("fb")) {
                prefsEditor.putString("FallingBannerAds", "admob");
                adManager.loadFacebookBanner(this.getApplicationContext(),admobBanner,false,com.facebook.ads.AdSize.BANNER_HEIGHT_90);
            }
            prefsEditor.commit();
            prefsEditor.apply();
        } else {
            // Any other value, including the default none, hides the banner container.
            LayoutUtils.resetLayout(admobBanner,0,View.GONE);
        }

        // Tells onBackPressed whether to reopen the main screen before finishing.
        ifFromKbd = getIntent().getBooleanExtra("ifFromKbd",false);

        ifLastItem = false;

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        progressBar = (ProgressBar) findViewById(R.id.prog_load);
        emptyLayout = (RelativeLayout) findViewById(R.id.lay_empty);
        btnRefresh = (ImageView) findViewById(R.id.img_reload);
        loadingLayout = (RelativeLayout) findViewById(R.id.lay_load_loadmore);
        moreProgress = (ProgressBar) findViewById(R.id.prog_load_loadmore);


        isLastCount = 0;


        RelativeLayout backBtn = (RelativeLayout) findViewById(R.id.lay_back);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {

                // Refresh acts only with a connection. It discards the loaded entries and restarts
                // paging at index zero. It skips the fetch while the progress spinner is visible,
                // since that means a load is still running.
                if(AppUtils.isNetworkConnected(EAppFallingListActivity.this)) {
                    firstLoad = true;
                    isLastCount = 0;
                    arrayListAll = new ArrayList<>();
                    if(progressBar.getVisibility() != View.VISIBLE) {
                        loadFallings();
                    }
                }
            }
        });


        arrayListAll = new ArrayList<>();

        arrayListShown = new ArrayList<>();
        animAdapter = new FallingAdapter(this,arrayListShown);


        recyclerView.setItemViewCacheSize(10);
        // Five columns; the span lookup returns how many of them each position occupies.
        gridLayoutManager = new GridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false);
        gridLayoutManager.setSpanSizeLookup(new fallinglist.FallingSpanSizeLookup(this));
        recyclerView.setLayoutManager(gridLayoutManager);

        recyclerView.setAdapter(animAdapter);

        recyclerView.post(new  fallinglist.FallingListRunnable(this));


        // The first load runs only with a connection; offline, the empty layout with its refresh
        // button shows instead.
        if (!ifLastItem && !isLoading) {
            if (AppUtils.isNetworkConnected(EAppFallingListActivity.this)) {

                loadFallings();
            } else {
                showEmptyState();
            }
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Posted so the check reads positions after the current layout pass. A batch is
                // added when the last adapter position is visible, some item is laid out (first
                // position not -1), and neither a fetch nor the final batch blocks it.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        int totalItemCount = gridLayoutManager.getItemCount();
                        int lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();
                        int firstVisibleItem = gridLayoutManager.findFirstVisibleItemPosition();
                        if ((totalItemCount - 1 <= lastVisibleItem && firstVisibleItem >= 0) && !isLoading &&
                                !ifLastItem) {
                            showMoreItems();
                        }
                    }
                });
            }
        });
    }

    /**
     * Appends the next batch from arrayListAll to arrayListShown and tells the adapter about only
     * the inserted range, starting at the old size.
     */
    public void showMoreItems() {

        try {
            int start = arrayListShown.size();
            loadingLayout.setVisibility(View.VISIBLE);
            moreProgress.setVisibility(View.VISIBLE);
            boolean ifSmallList = false;
            int listSize = 0;
            // Lists of ten or more are paged. With totalItems 26 and isLastCount 20, 20 + 10
            // exceeds 26, so only 6 entries are copied and the batch is marked final.
            if (totalItems >= 10) {
                if (isLastCount + 10 <= totalItems) {

                    listSize = 10;

                } else {
                    ifSmallList = true;
                    listSize = totalItems - isLastCount;
                }

                for (int count = isLastCount; count < listSize + isLastCount; count++) {

                    arrayListShown.add(arrayListAll.get(count));

                }
                isLastCount = isLastCount + listSize;
            } else {
                // Shorter lists are shown whole in one call and marked final, so isLastCount is
                // left unchanged.
                listSize = totalItems;
                ifSmallList = true;

                // a short list is always shown from its start
                for (int count = 0; count < listSize; count++) {

                    arrayListShown.add(arrayListAll.get(count));

                }
            }

            if (ifSmallList) {
                ifLastItem = true;
            }
            animAdapter.notifyItemRangeInserted(start, arrayListShown.size() - start);


            // After a second, the last shown item is rebound and the load-more footer is hidden
            // again.
            new Handler().postDelayed(new Runnable() {
                @SuppressLint("WrongConstant")
                @Override
                public void run() {

                    if (arrayListShown.size() != 0) {

                        animAdapter.notifyItemChanged(arrayListShown.size() - 1);
                    }


                    loadingLayout.setVisibility(View.GONE);
                    moreProgress.setVisibility(View.GONE);
                }
            }, 1000);


        } catch(Exception e) {

        }
    }

    @SuppressLint("WrongConstant")
    public void showEmptyState() {
        // Swaps the grid for the empty layout; callers on a worker thread reach it through
        // runOnUiThread.
        emptyLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context so layout inflation in this activity goes through ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // Stopping the queue halts its dispatchers so that queued requests are not sent after
            // the activity ends.
            requestQueue.stop();
        }
        super.onDestroy();
    }



    @Override
    public void onBackPressed() {
        // When opened from the keyboard, the activity starts the main screen and clears the
        // activities above it before finishing; otherwise it just finishes.
        if(ifFromKbd) {
            Intent intent = new Intent(this, EAppMainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        finish();
    }
}
