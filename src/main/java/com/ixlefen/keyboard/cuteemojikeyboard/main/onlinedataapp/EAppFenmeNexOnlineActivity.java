/*
 * Shows a two-column grid of art items fetched from a server, revealing them ten at a time.
 * fetchArtList posts one request. On success, ParseArtListTask parses the JSON off the main thread
 * into items whose paths are prefixed with the stored base URL, and it may insert ad placeholders.
 * Its onPostExecute then appends the items to fenmeNexList and calls loadNextPage for the first
 * page. Later pages come from the scroll listener, which copies more of the already fetched list
 * into displayedArtList once the last item is visible. Refresh and retry reset the counters, the
 * loading and reachedEnd flags and the static lists before fetching again.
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

import app.fenmenex.FenmeNexAdapter;
import app.model.FenmeNexItem;
import app.reward.RewardManager;
import app.util2.AppUtils;
import base.BaseActivity;
import com.bumptech.glide.Glide;
import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.EAppTextViewMainTitle;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main.EAppMainActivity;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import urls.UrlBuilder;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import app.quarorex.PrefsHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({"NewApi", "InlinedApi"})
public class EAppFenmeNexOnlineActivity extends BaseActivity {
    // After parsing, totalCount is the size of fenmeNexList, including ad placeholders.
    // displayedCount is how many of those items have been copied into displayedArtList.
    public int totalCount = 0, displayedCount = 0;
    // Static, so both lists outlive this activity instance and are shared by every instance;
    // setupRecyclerView replaces both with new lists.
    public static ArrayList<FenmeNexItem> displayedArtList = new ArrayList<>();
    public static ArrayList<FenmeNexItem> fenmeNexList = new ArrayList<>();
    public FenmeNexAdapter adapter;
    public RecyclerView recyclerView;
    public StaggeredGridLayoutManager layoutManager;
    // reachedEnd stops scroll paging. loading blocks another page or fetch while one is in
    // progress. firstLoad chooses the centered progress bar over the bottom load-more spinner.
    public boolean reachedEnd = false, loading = false, firstLoad = true;
    public ProgressBar loadingProgress, loadMoreProgress;
    public RelativeLayout emptyLayout, loadMoreLayout;
    public ImageView retryButton;
    public SwipeRefreshLayout refreshLayout;
    public String sourceFrom;
    public RewardManager adHelper;
    public SharedPreferences prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An exception from locking the orientation is ignored so creation continues.
        try{
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        catch (Exception ignored){

        }

        setContentView(R.layout.activity_fenmenex_online);
        // Its isRemoveAds result decides, during parsing, whether ad placeholders are inserted.
        adHelper = new RewardManager(getApplicationContext());

        prefs = this.getSharedPreferences(
                PrefsHelper.getPrefsName(this), Context.MODE_PRIVATE);
        ImageView backButton = (ImageView) findViewById(R.id.btn_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                EAppFenmeNexOnlineActivity.this.onBackPressed();
            }
        });

        EAppTextViewMainTitle titleView = (EAppTextViewMainTitle) findViewById(R.id.txt_title);
        titleView.setType(EAppFenmeNexOnlineActivity.this);

        recyclerView = (RecyclerView) findViewById(R.id.main_recycler_view);
        loadingProgress = (ProgressBar) findViewById(R.id.progressBar);
        emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
        retryButton = (ImageView) findViewById(R.id.btn_retry);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        loadMoreProgress = (ProgressBar) findViewById(R.id.loadmore_Progress);
        loadMoreLayout = (RelativeLayout) findViewById(R.id.loadmore_layout);
        loadMoreLayout.setVisibility(View.GONE);

        sourceFrom = getIntent().getStringExtra("from");

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onRefresh() {
                // Refresh rebuilds the grid from scratch: the counters are reset and a new adapter
                // gets empty lists. loading is set true so the scroll listener can't page until
                // the new response is parsed.
                totalCount = 0;
                displayedCount = 0;
                setupRecyclerView();
                firstLoad = true;
                fenmeNexList = new ArrayList<>();

                loading = true;

                // The swipe indicator is hidden at once because fetchArtList shows its own
                // progress bar; if that bar is already visible, a fetch is running and no second
                // one starts.
                refreshLayout.setRefreshing(false);
                if (loadingProgress.getVisibility() != View.VISIBLE) {
                    fetchArtList();
                }
            }
        });

        // setupRecyclerView must run before any fetch, because loadNextPage appends to
        // displayedArtList and notifies the adapter created there.
        setupRecyclerView();
        if (!reachedEnd && !loading) {
            if (AppUtils.isNetworkConnected(EAppFenmeNexOnlineActivity.this)) {
                fetchArtList();
            } else {
                showEmptyState();
            }
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Posting defers the check until after the current layout pass, so the positions
                // reflect the scrolled state.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        int totalItemCount =  layoutManager.getItemCount();
                        int lastVisibleItem;
                        int firstVisibleItem;

                        if((Object) layoutManager instanceof LinearLayoutManager) {
                            lastVisibleItem = ((LinearLayoutManager) (Object) layoutManager).findLastVisibleItemPosition();
                        } else if(layoutManager instanceof StaggeredGridLayoutManager) {
                            // Each of the two columns reports its own last visible position, and
                            // the largest is used, e.g. [8, 9] gives 9.
                            int[] lastVisibleItemPositions = layoutManager.findLastVisibleItemPositions(null);
                            // get maximum element within the list
                            if (lastVisibleItemPositions.length > 0) {
                                lastVisibleItem = lastVisibleItemPositions[0];
                                for (int i = 1; i < lastVisibleItemPositions.length; i++) {
                                    if (lastVisibleItemPositions[i] > lastVisibleItem) {
                                        lastVisibleItem = lastVisibleItemPositions[i];
                                    }
                                }
                            } else {
                                lastVisibleItem = -1;
                            }
                        } else {
                            lastVisibleItem = -1;
                        }

                        if((Object) layoutManager instanceof LinearLayoutManager) {
                            firstVisibleItem = ((LinearLayoutManager) (Object) layoutManager).findFirstVisibleItemPosition();
                        } else if(layoutManager instanceof StaggeredGridLayoutManager) {
                            // Only the first column's first visible position is taken; it is -1
                            // when nothing is laid out.
                            int[] lastVisibleItemPositions = layoutManager.findFirstVisibleItemPositions(null);
                            if (lastVisibleItemPositions.length > 0) {
                                firstVisibleItem =  lastVisibleItemPositions[0];
                            } else {
                                firstVisibleItem = -1;
                            }
                        } else {
                            firstVisibleItem = -1;
                        }

                        // Pages when the last item is on screen, e.g. 10 items with last visible 9
                        // gives 9 <= 9. Requiring firstVisibleItem >= 0 skips the check while the
                        // grid is empty. Paging only copies from the fetched list and sends no new
                        // request.
                        if (totalItemCount - 1 <= lastVisibleItem && firstVisibleItem >= 0) {
                            if (!loading && !reachedEnd) {
                                loadNextPage();
                            }
                        }
                    }
                });
            }
        });


        retryButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                // Retry does nothing while offline. Online, it clears the fetched list and
                // displayedCount, then fetches unless the progress bar already shows a fetch in
                // progress.
                if (AppUtils.isNetworkConnected(EAppFenmeNexOnlineActivity.this)) {
                    firstLoad = true;
                    displayedCount = 0;
                    fenmeNexList = new ArrayList<FenmeNexItem>();
                    if (loadingProgress.getVisibility() != View.VISIBLE) {
                        fetchArtList();
                    }
                }
            }
        });
    }

    @SuppressLint({"NewApi", "InlinedApi"})
    public void setupRecyclerView() {
        // Both static lists are replaced, so anything loaded before is dropped from the grid.
        fenmeNexList = new ArrayList<FenmeNexItem>();
        displayedArtList = new ArrayList<FenmeNexItem>();
        adapter = new FenmeNexAdapter(this, displayedArtList);
        // Keeps up to ten off-screen item views for reuse without rebinding.
        recyclerView.setItemViewCacheSize(10);

        // Two columns laid out vertically, which is why the scroll listener reads positions for
        // each column.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // The scroll to the top is posted so it runs after the new adapter has been attached and
        // laid out.
        recyclerView.post(new Runnable() {
            public void run() {
                recyclerView.scrollToPosition(0);
            }
        });
    }

    @SuppressLint("WrongConstant")
    public String fetchArtList() {
        recyclerView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        // A first load shows the centered progress bar and clears firstLoad. A later call that
        // isn't already loading shows the bottom load-more spinner instead. Either way, loading
        // stays set until onPostExecute clears it.
        if (firstLoad || emptyLayout.getVisibility() == View.VISIBLE) {
            loadingProgress.setVisibility(View.VISIBLE);
            firstLoad = false;
        } else if (!loading) {
            loadMoreLayout.setVisibility(View.VISIBLE);
            loadMoreProgress.setVisibility(View.VISIBLE);
        }
        loading = true;

        // The stored base URL is used for the request and as the prefix of every image and zip
        // path in the response.
        final String baseUrl = prefs.getString("BASE_URL","");
        String url = UrlBuilder.build(baseUrl, "GetData.", "php");

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // The request is a form POST with one parameter whose value selects the data set.
        params.put("value", "Emoji_Art");
        client.post(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Parsing is moved off the main thread; the body is decoded with the platform
                // default charset.
                new ParseArtListTask(new String(responseBody), baseUrl).execute();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                loadingProgress.setVisibility(View.GONE);

                // After a failure, reachedEnd stops scroll paging; the empty layout only replaces
                // the grid when nothing was loaded before.
                reachedEnd = true;
                if (fenmeNexList.size() <= 0) {
                    showEmptyState();
                }
            }

        });
        return "";
    }

    // Parses the response in the background into parsedList. onPostExecute appends it to
    // fenmeNexList and then shows the first page.
    public class ParseArtListTask extends AsyncTask<String, String, String> {
        public String jsonText;
        public String baseUrl;
        public final EAppFenmeNexOnlineActivity activity = EAppFenmeNexOnlineActivity.this;
        /**
         * parsedList is written only in doInBackground and read in onPostExecute, which AsyncTask
         * runs on the main thread after the background work ends.
         */
        public final ArrayList<FenmeNexItem> parsedList = new ArrayList<>();

        public ParseArtListTask(final String jsonString, String baseUrl) {
            super();
            jsonText = jsonString;
            this.baseUrl = baseUrl;
        }

        @SuppressLint({"NewApi", "InlinedApi"})
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before parsing and hides the load-more row.
            loadMoreLayout.setVisibility(View.GONE);
        }

        @Override
        public String doInBackground(String... args) {
            JSONObject data;
            String name, previewUrl, bigPreviewUrl, contentUrl, isShow;
            try {
                data = new JSONObject(jsonText);
                JSONArray jArray = data.getJSONArray("fenmenex_list");
                // This local is the raw server count; onPostExecute sets the field to the list
                // size once ads have been inserted.
                int totalCount = jArray.length();
                if (jArray.length() >= 1) {
                    // reachedEnd is written here from the background thread. An empty array adds
                    // no items, so onPostExecute shows the empty state when nothing was loaded
                    // before.
                    reachedEnd = false;
                } else {
                    reachedEnd = true;
                    return null;
                }

                for (int i = 0; i < totalCount; i++) {
                    JSONObject json_data = jArray.getJSONObject(i);
                    name = json_data.getString("fenmenex_name");
                    // A missing key throws JSONException and ends the loop, but the items parsed
                    // so far are kept.
                    previewUrl = baseUrl + json_data.getString("fenmenex_preview_image");
                    bigPreviewUrl = baseUrl + json_data.getString("fenmenex_big_preview");
                    contentUrl = baseUrl + json_data.getString("fenmenex_zip");
                    isShow=json_data.getString("is_show");
                    parsedList.add(new FenmeNexItem(name, previewUrl, bigPreviewUrl, contentUrl,isShow));
                }

                // insert a native ad placeholder every few items
                String nativeId = prefs.getString("FenmeNexActNative", "none");
                if (!nativeId.equals("none") && parsedList.size() >= 1) {
                    // Placeholders are added only when a native id is stored, ads aren't removed
                    // and the list has at least native_show_in items. The loop bound follows the
                    // growing list. For example, with a value of 3 and items a to f, i=3 gives
                    // a,b,c,Ad,d,e,f and then i=6 gives a,b,c,Ad,d,e,Ad,f.
                    if (!adHelper.isRemoveAds() && parsedList.size() >= getResources().getInteger(R.integer.native_show_in)) {
                        for (int i = 1; i < parsedList.size(); i++) {
                            if (i % getResources().getInteger(R.integer.native_show_in) == 0) {
                                // Placeholder items carry the name "Ads" and empty strings in
                                // every other field.
                                FenmeNexItem fenmeNexItem = new FenmeNexItem("Ads", "", "", "", "");
                                parsedList.add(i, fenmeNexItem);
                            }
                        }
                    }

                }
            } catch (JSONException ignored) {
                // A parse error skips the ad insertion. One of two runnables is posted to the main
                // thread, chosen by whether any items were parsed before the error. onPostExecute
                // still runs afterwards and appends those items.
                try {
                    if (parsedList.size()==0) {
                        runOnUiThread(new FenmeNexEmptyRunnable(this));
                    } else {
                        runOnUiThread(new FenmeNexShowGridRunnable(this));
                    }
                } catch (Exception ignored2) {

                }
            }

            return null;
        }

        @SuppressLint({"NewApi", "InlinedApi"})
        @Override
        public void onPostExecute(String unused) {
            // Runs on the main thread. loading is cleared before loadNextPage so the scroll
            // listener may page again, and totalCount becomes the full appended size, placeholders
            // included.
            fenmeNexList.addAll(parsedList);
            loadMoreProgress.setVisibility(View.GONE);
            loadingProgress.setVisibility(View.GONE);
            loading = false;
            if (fenmeNexList.size() == 0) {
                totalCount = 0;
                showEmptyState();
            } else {
                totalCount = fenmeNexList.size();
                loadNextPage();
            }
        }
    }

    // Copies up to ten items from fenmeNexList into displayedArtList. For example, with 25 items
    // the calls copy 0–9, then 10–19, then 20–24, and set reachedEnd on the last call.
    public void loadNextPage() {
        // Any exception while copying or notifying is swallowed, leaving whatever was already
        // added.
        try {
            // start is taken before copying, so notifyItemRangeInserted covers only the new items.
            int start = displayedArtList.size();
            loadMoreLayout.setVisibility(View.VISIBLE);
            loadMoreProgress.setVisibility(View.VISIBLE);
            if (totalCount >= 10 && (displayedCount + 10) <= totalCount) {
                int max = displayedCount + 10;
                for (int i = displayedCount; i < max; i++) {
                    displayedArtList.add(fenmeNexList.get(i));
                }
                displayedCount = displayedCount + 10;
            } else if (totalCount >= 10) {
                int max = totalCount;
                for (int i = displayedCount; i < max; i++) {
                    displayedArtList.add(fenmeNexList.get(i));
                }
                displayedCount = totalCount;
                reachedEnd = true;
            } else {
                // With fewer than ten items everything is copied from index 0 in one call and
                // displayedCount is left unchanged, e.g. totalCount 7 copies 0 to 6.
                for (int i = 0; i < totalCount; i++) {
                    displayedArtList.add(fenmeNexList.get(i));
                }
                reachedEnd = true;
            }
            adapter.notifyItemRangeInserted(start, displayedArtList.size() - start);
            // One second later the last item is redrawn and the load-more row hidden again. The
            // Handler uses the calling thread's looper, which is the main thread for every caller
            // shown here.
            new Handler().postDelayed(new Runnable() {
                @SuppressLint("WrongConstant")
                public void run() {
                    if (displayedArtList.size() != 0) {
                        adapter.notifyItemChanged(displayedArtList.size() - 1); //get position of your latest element.
                    }
                    loadMoreLayout.setVisibility(View.GONE);
                    loadMoreProgress.setVisibility(View.GONE);
                }
            }, 1000);
        } catch (Exception ignored) {
        }
    }

    @SuppressLint({"NewApi", "InlinedApi"})
    public void showEmptyState() {
        // Swaps the grid for the empty layout that holds the retry button.
        emptyLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBackPressed() {
        // When opened with "from" equal to "kb", back starts the main activity with NEW_TASK and
        // CLEAR_TOP before this one finishes; otherwise it only finishes.
        if (sourceFrom.equals("kb")) {
            Intent gotoMainActivity = new Intent(EAppFenmeNexOnlineActivity.this, EAppMainActivity.class);
            gotoMainActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(gotoMainActivity);
        }

        finish();
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Glide's requests for this activity are torn down only when it is finishing, not when it
        // is recreated; errors are ignored.
        if(isFinishing()){
            try
            {
                Glide.with(EAppFenmeNexOnlineActivity.this).onDestroy();
            }
            catch (Exception ignored){

            }
        }
    }
}
