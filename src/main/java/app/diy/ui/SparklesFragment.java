/*
 * Loads the sparkle catalogue as JSON through Volley and parses it in an AsyncTask into
 * wholeSparkleList. It then feeds the grid from that list ten items at a time. loadSparkles builds
 * the URL from the BASE_URL preference and queues the request, and a successful response starts
 * SparklesLoadTask, whose onPostExecute shows the first page or the empty view. The scroll
 * listener asks for later pages once the last cell is visible. The isLoading and doNotLoadMore
 * flags, shared by the callbacks, the task and the listener, gate that paging. The refresh icon
 * restarts a load after failure.
 */
package app.diy.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp.EAppDiyActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.diy.PreviewAdapter;
import app.util2.AppUtils;
import app.util2.PathConfig;
import model.AnimationItem;
import model.Pair;
import network.ConfigStringRequest;
import network.RequestQueueHolder;
import app.quarorex.PrefsHelper;
import urls.UrlBuilder;

/**
 * Sparkles tab: a grid of sparkles loaded from json/Sparkles.json (sparkle_list),
 * shown ten at a time as the user scrolls.
 */
public class SparklesFragment extends Fragment {

    /**
     * Host activity; null after the framework re-creates the fragment, until onCreateView takes it
     * from getActivity.
     */
    public Activity activity;

    public SharedPreferences prefs;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public RelativeLayout emptyView;
    public ImageView ivRefresh;

    public RelativeLayout loadMoreView;
    public ProgressBar loadMoreProgress;

    public View rootView;

    /**
     * Size of wholeSparkleList once a load finishes, counting the leading blank entry; paging
     * stops at this count.
     */
    public int totalRecords = 0;
    /**
     * Index in wholeSparkleList where the next full page starts.
     */
    public int showedCount = 0;
    /**
     * Set once every item is shown or a load has failed; while set, the scroll listener does not
     * page.
     */
    public boolean doNotLoadMore = false;
    /**
     * True from the moment the request is queued until the error handler or onPostExecute runs.
     */
    public boolean isLoading = false;
    /**
     * Makes the next loadSparkles show the centre progress bar; refresh sets it again.
     */
    public boolean isFirstTime = true;

    public PreviewAdapter previewAdapter;
    public GridLayoutManager layoutManager;
    /**
     * Fresh list handed to the activity's list panel each time this tab becomes visible.
     */
    public ArrayList<Pair> effectListPopup;
    public ArrayList<AnimationItem> wholeSparkleList = new ArrayList<AnimationItem>();
    public ArrayList<AnimationItem> mainSparkleList = new ArrayList<AnimationItem>();

    /**
     * No-arg constructor the framework uses when it re-creates the fragment.
     */
    public SparklesFragment() {
    }

    @SuppressLint("ValidFragment")
    public SparklesFragment(Activity activity) {
        this.activity = activity;
    }

    /**
     * Inflates the grid and wires up refresh and paging. It starts the first load when a network
     * is present and shows the empty view otherwise.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.sparkles, container, false);
        if (activity == null)
            activity = getActivity();

        prefs = PrefsHelper.getPrefs(activity);
        doNotLoadMore = false;

        recyclerView = (RecyclerView) rootView.findViewById(R.id.sparkles_grid_view);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress);
        emptyView = (RelativeLayout) rootView.findViewById(R.id.empty_view);
        ivRefresh = (ImageView) rootView.findViewById(R.id.iv_refresh);

        loadMoreView = (RelativeLayout) rootView.findViewById(R.id.load_more_bar);
        loadMoreProgress = (ProgressBar) rootView.findViewById(R.id.load_more_progressbar);

        showedCount = 0;

        ivRefresh.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                // Refresh acts only with a network, clearing the full list and the paging position
                // so the next response rebuilds from index 0.
                if (AppUtils.isNetworkConnected(activity)) {
                    isFirstTime = true;
                    showedCount = 0;
                    wholeSparkleList = new ArrayList<AnimationItem>();
                    // A visible centre progress bar means a request is already in flight.
                    if (progressBar.getVisibility() != View.VISIBLE)
                        loadSparkles();
                }
            }
        });

        wholeSparkleList = new ArrayList<AnimationItem>();
        mainSparkleList = new ArrayList<AnimationItem>();
        // The adapter gets mainSparkleList itself, so the items that loadNextPage appends appear
        // after its notify calls.
        previewAdapter = new PreviewAdapter(activity, mainSparkleList);

        recyclerView.setItemViewCacheSize(10);
        // Five columns in a vertical grid; SparklesSpanLookup gives each cell one span.
        layoutManager = new GridLayoutManager(activity, 5,
                GridLayoutManager.VERTICAL, false);
        layoutManager.setSpanSizeLookup(new SparklesSpanLookup(this));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(previewAdapter);
        recyclerView.post(new SparklesScrollTopRunnable(this));

        // doNotLoadMore was just reset, so loading is skipped only while isLoading is still true
        // from an earlier load.
        if (!doNotLoadMore && !isLoading) {
            if (AppUtils.isNetworkConnected(activity)) {
                loadSparkles();
            } else {
                showEmptyState();
            }
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Posted so the positions read reflect the finished scroll.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        int firstVisible = layoutManager.getItemCount();
                        int lastVisible = layoutManager.findLastVisibleItemPosition();
                        int scrollState = layoutManager.findFirstVisibleItemPosition();
                        // Pages when the last item is on screen and at least one is visible; with
                        // 20 items and position 19 visible, 20 - 1 <= 19 holds.
                        if (firstVisible - 1 <= lastVisible && scrollState >= 0 && !isLoading
                                && !doNotLoadMore) {
                            loadNextPage();
                        }
                    }
                });
            }
        });
        return rootView;
    }

    /**
     * Shows the grid, flags loading and queues a request for json/Sparkles.json under BASE_URL. On
     * success the body goes to SparklesLoadTask; on failure, paging stops.
     */
    @SuppressLint("WrongConstant")
    public String loadSparkles() {
        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        // emptyView was hidden just above, so only isFirstTime decides whether the centre progress
        // bar appears.
        if (isFirstTime || emptyView.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
            isFirstTime = false;
        }
        isLoading = true;
        // An unset BASE_URL falls back to an empty string, which is also prefixed to the preview
        // and file paths.
        final String baseUrl = prefs.getString("BASE_URL", "");
        String url = UrlBuilder.build(baseUrl, "json/", "Sparkles.json");

        ConfigStringRequest strRequest = new ConfigStringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Parsing runs off the UI thread with the body and the same base URL.
                        new SparklesLoadTask(response, baseUrl)
                                .execute(new String[0]);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                // On failure paging stops, and the empty view shows only when nothing has been
                // loaded.
                doNotLoadMore = true;
                isLoading = false;
                if (wholeSparkleList.size() <= 0)
                    showEmptyState();
            }
        });
        // The request goes on the queue that RequestQueueHolder keeps for the application context.
        RequestQueueHolder.getInstance(activity.getApplicationContext())
                .add(strRequest);
        return "";
    }

    /**
     * When this page becomes the visible one, a new popup list is made with this tab's label and
     * key and the list panel is shown. storageReady is set only in that case.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (menuVisible) {
            ItemListHelper.addItem("TRANSPARANCY",
                    "from_sparkle", effectListPopup = new ArrayList<Pair>());
            EAppDiyActivity.buildThemePages(effectListPopup);
            EAppDiyActivity.showListPanel();
            PathConfig.storageReady = true;
        }
    }

    @SuppressLint("WrongConstant")
    public void showEmptyState() {
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Copies the next slice of wholeSparkleList into mainSparkleList. For example, 15 entries give
     * 0-9 and then 10-14, after which doNotLoadMore is set; fewer than ten entries are copied at
     * once from index 0. Any exception raised here is caught and dropped.
     */
    public void loadNextPage() {
        try {
            int start = mainSparkleList.size();
            loadMoreView.setVisibility(View.VISIBLE);
            loadMoreProgress.setVisibility(View.VISIBLE);
            if (totalRecords < 10) {
                for (int i = 0; i < totalRecords; i++) {
                    mainSparkleList.add(wholeSparkleList.get(i));
                }
                doNotLoadMore = true;
            } else if (showedCount + 10 <= totalRecords) {
                for (int i = showedCount; i < showedCount + 10; i++) {
                    mainSparkleList.add(wholeSparkleList.get(i));
                }
                showedCount += 10;
            } else {
                for (int i = showedCount; i < totalRecords; i++) {
                    mainSparkleList.add(wholeSparkleList.get(i));
                }
                showedCount = totalRecords;
                doNotLoadMore = true;
            }
            // Only the appended range, from the old size to the new one, is reported.
            previewAdapter.notifyItemRangeInserted(start, mainSparkleList.size() - start);

            // After one second the load-more bar is hidden and the last cell is rebound; Handler()
            // binds to the calling thread, which is the UI thread for both callers.
            new Handler().postDelayed(new Runnable() {
                @SuppressLint("WrongConstant")
                @Override
                public void run() {
                    if (mainSparkleList.size() != 0 && previewAdapter != null) {
                        EAppDiyActivity.instance.runOnUiThread(new Runnable() {
                            public void run() {
                                previewAdapter.notifyItemChanged(mainSparkleList.size() - 1);
                            }
                        });
                    }
                    loadMoreView.setVisibility(View.GONE);
                    loadMoreProgress.setVisibility(View.GONE);
                }
            }, 1000);
        } catch (Exception e) {
        }
    }

    /**
     * Parses one response body into wholeSparkleList off the UI thread, then, back on the UI
     * thread, sets totalRecords and shows the first page or the empty view. As an inner class it
     * writes the fragment's lists and flags directly.
     */
    public class SparklesLoadTask extends AsyncTask<String, Void, String> {
        public String json;
        public String baseUrl;

        public SparklesLoadTask(String json, String baseUrl) {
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
        public String doInBackground(String... params) {
            try {
                // A blank entry always goes first, so the list holds at least one item from here
                // on.
                wholeSparkleList.add(new AnimationItem("", "", ""));
                if (json != null) {
                    JSONObject jObj = new JSONObject(json);
                    // A missing sparkle_list key, or an entry lacking the name, preview or file,
                    // throws JSONException; entries already added stay.
                    JSONArray jArray = jObj.getJSONArray("sparkle_list");
                    // This array length is replaced by the list size in onPostExecute.
                    totalRecords = jArray.length();
                    if (jArray.length() >= 1) {
                        doNotLoadMore = false;
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject obj = jArray.getJSONObject(i);
                            String animName = obj.getString("sparkle_name");
                            // Preview and file paths are relative and get the base URL prefixed.
                            String animPreview = baseUrl + obj.getString("sparkle_preview");
                            String animUrl = baseUrl + obj.getString("sparkle_file");
                            wholeSparkleList.add(new AnimationItem(animName, animPreview, animUrl));
                        }
                    } else {
                        doNotLoadMore = true;
                    }
                } else {
                    // A null body stops paging.
                    doNotLoadMore = true;
                    if (wholeSparkleList.size() <= 0) {
                        try {
                            activity.runOnUiThread(new SparklesEmptyRunnable(this));
                        } catch (Exception e) {
                        }
                        return null;
                    }
                }
            } catch (JSONException e) {
                // isLoading is not cleared here; onPostExecute clears it after this method
                // returns.
                if (wholeSparkleList.size() <= 0) {
                    try {
                        activity.runOnUiThread(new SparklesFallbackRunnable(this));
                    } catch (Exception ex) {
                    }
                }
            }
            return null;
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPostExecute(String result) {
            // Runs on the UI thread after parsing and clears isLoading.
            isLoading = false;
            progressBar.setVisibility(View.GONE);
            // A size of one means only the blank entry is present, so nothing was parsed and the
            // empty view shows. Otherwise 12 parsed sparkles give totalRecords 13.
            if (wholeSparkleList.size() <= 1) {
                totalRecords = 0;
                showEmptyState();
            } else {
                totalRecords = wholeSparkleList.size();
                loadNextPage();
            }
        }

        /** The fragment this task loads for. */
        public SparklesFragment getFragment() {
            return SparklesFragment.this;
        }
    }
}
