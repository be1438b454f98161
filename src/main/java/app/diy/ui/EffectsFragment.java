/*
 * Loads the effect catalogue as JSON through Volley and parses it in an AsyncTask into
 * wholeEffectList. It then feeds the grid from that list ten items at a time. loadEffects builds
 * the URL from the BASE_URL preference and queues the request, and a successful response starts
 * EffectsLoadTask, whose onPostExecute shows the first page through loadNextPage. Later pages come
 * from the scroll listener once the last cell is on screen. The isLoading and doNotLoadMore flags,
 * shared by the request callbacks, the task and the listener, gate that paging. The refresh icon
 * restarts a load when the empty view is up.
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

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.diy.EffectsAdapter;
import app.util2.AppUtils;
import app.util2.PathConfig;
import model.Pair;
import model.Triple;
import network.ConfigStringRequest;
import network.RequestQueueHolder;
import app.quarorex.PrefsHelper;
import urls.UrlBuilder;

/**
 * Effects tab: a grid of effects loaded from json/Effects.json (effect_list),
 * shown ten at a time as the user scrolls.
 */
@SuppressLint("ValidFragment")
public class EffectsFragment extends Fragment {

    public Activity activity;
    public EAppDiyActivity.EffectSelectListener listener;

    public SharedPreferences prefs;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public RelativeLayout emptyView;
    public ImageView ivRefresh;

    public RelativeLayout loadMoreView;
    public ProgressBar loadMoreProgress;

    public View rootView;

    /**
     * Size of wholeEffectList once a load finishes, counting the leading blank entry; paging stops
     * at this count.
     */
    public int totalRecords = 0;
    /**
     * Index in wholeEffectList where the next full page starts; loadNextPage moves it on.
     */
    public int showedCount = 0;
    /**
     * Set once every item is shown or a load has failed; while set, the scroll listener does not
     * page.
     */
    public boolean doNotLoadMore = false;
    /**
     * True from the moment the request is queued until the error handler or the task finishes,
     * which keeps scrolling from paging a list still being filled.
     */
    public boolean isLoading = false;
    /**
     * Makes the next loadEffects show the centre progress bar; cleared there and set again by
     * refresh.
     */
    public boolean isFirstTime = true;

    public EffectsAdapter effectsAdapter;
    public GridLayoutManager layoutManager;
    /**
     * Fresh list handed to the activity's list panel each time this tab becomes visible.
     */
    public ArrayList<Pair> effectListPopup;
    // All effects from server (full dataset)
    public ArrayList<Triple> wholeEffectList = new ArrayList<Triple>();
    // Currently displayed effects (paginated subset)
    public ArrayList<Triple> mainEffectList = new ArrayList<Triple>();

    /**
     * No-arg constructor the framework uses when it re-creates the fragment; activity and listener
     * stay null until onCreateView fills them.
     */
    public EffectsFragment() {
    }

    @SuppressLint("ValidFragment")
    public EffectsFragment(Activity activity, EAppDiyActivity.EffectSelectListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Inflates the grid and wires up refresh and paging. It then starts the first load if a
     * network is present, and otherwise shows the empty view at once.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.effects, container, false);
        // A restored fragment takes its host, which applies the chosen effect as the pager's does.
        if (activity == null) {
            activity = getActivity();
            listener = () -> ((EAppDiyActivity) activity).changeEffect();
        }
        // These preferences hold BASE_URL, which loadEffects reads.
        prefs = PrefsHelper.getPrefs(activity);
        doNotLoadMore = false;

        recyclerView = (RecyclerView) rootView.findViewById(R.id.effects_grid_view);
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
                    wholeEffectList = new ArrayList<Triple>();
                    // A visible centre progress bar means a load is already in flight, so no
                    // second request is queued.
                    if (progressBar.getVisibility() != View.VISIBLE)
                        loadEffects();
                }
            }
        });

        wholeEffectList = new ArrayList<Triple>();
        mainEffectList = new ArrayList<Triple>();
        // The adapter gets mainEffectList itself, so items that loadNextPage appends show up after
        // its notify calls.
        effectsAdapter = new EffectsAdapter(activity, mainEffectList, listener);

        recyclerView.setItemViewCacheSize(10);
        // Five columns in a vertical grid; EffectsSpanLookup gives each cell one span.
        layoutManager = new GridLayoutManager(activity, 5,
                GridLayoutManager.VERTICAL, false);
        layoutManager.setSpanSizeLookup(new EffectsSpanLookup(this));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(effectsAdapter);
        // Posted to the grid, so the jump to the top runs after the current pass on the UI thread.
        recyclerView.post(new EffectsScrollTopRunnable(this));

        // doNotLoadMore was just reset, so a new view loads unless isLoading is still true from an
        // earlier load.
        if (!doNotLoadMore && !isLoading) {
            if (AppUtils.isNetworkConnected(activity)) {
                loadEffects();
            } else {
                showEmptyState();
            }
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The check is posted so that the layout positions it reads reflect the scroll
                // just made.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        int firstVisible = layoutManager.getItemCount();
                        int lastVisible = layoutManager.findLastVisibleItemPosition();
                        int scrollState = layoutManager.findFirstVisibleItemPosition();
                        // Paging fires when the last item is on screen and the grid shows at least
                        // one item. For example, with 10 items and position 9 visible, 10 - 1 <= 9
                        // holds, so the next page loads.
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
     * Shows the grid, flags loading and queues a request for json/Effects.json under BASE_URL. On
     * success the body goes to EffectsLoadTask; on failure, paging stops.
     */
    @SuppressLint("WrongConstant")
    public String loadEffects() {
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
        // An unset BASE_URL falls back to an empty string, which is also prefixed to every preview
        // and zip path.
        final String baseUrl = prefs.getString("BASE_URL", "");
        String url = UrlBuilder.build(baseUrl, "json/", "Effects.json");

        ConfigStringRequest strRequest = new ConfigStringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Parsing runs off the UI thread, and the task gets the body and the same
                        // base URL.
                        new EffectsLoadTask(response, baseUrl)
                                .execute(new String[0]);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                // On failure paging stops, and the empty view appears only when nothing is loaded,
                // as after a first load or after a refresh that cleared the list.
                doNotLoadMore = true;
                isLoading = false;
                if (wholeEffectList.size() <= 0)
                    showEmptyState();
            }
        });
        // The request goes on the queue that RequestQueueHolder keeps for the application context.
        RequestQueueHolder.getInstance(activity.getApplicationContext())
                .add(strRequest);
        return "";
    }

    /**
     * When menuVisible is true, this page has become the visible one, so a new popup list is made
     * with this tab's label and key and the activity's list panel is shown. storageReady is
     * cleared on every call, visible or not.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (menuVisible) {
            ItemListHelper.addItem("KEY PRESS POPUP",
                    "from_effect", effectListPopup = new ArrayList<Pair>());
            EAppDiyActivity.buildThemePages(effectListPopup);
            EAppDiyActivity.showListPanel();
        }
        PathConfig.storageReady = false;
    }

    @SuppressLint("WrongConstant")
    public void showEmptyState() {
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Copies the next slice of wholeEffectList into mainEffectList and reports it to the adapter.
     * For example, 24 entries give pages 0-9 and 10-19, then 20-23, after which doNotLoadMore is
     * set. Any exception raised while paging is caught and dropped.
     */
    public void loadNextPage() {
        try {
            int start = mainEffectList.size();
            loadMoreView.setVisibility(View.VISIBLE);
            loadMoreProgress.setVisibility(View.VISIBLE);
            // A list shorter than one page is copied whole from index 0, and showedCount is left
            // as it is.
            if (totalRecords < 10) {
                for (int i = 0; i < totalRecords; i++) {
                    mainEffectList.add(wholeEffectList.get(i));
                }
                doNotLoadMore = true;
            } else if (showedCount + 10 <= totalRecords) {
                for (int i = showedCount; i < showedCount + 10; i++) {
                    mainEffectList.add(wholeEffectList.get(i));
                }
                showedCount += 10;
            } else {
                for (int i = showedCount; i < totalRecords; i++) {
                    mainEffectList.add(wholeEffectList.get(i));
                }
                showedCount = totalRecords;
                doNotLoadMore = true;
            }
            // Only the appended range is reported, from the old size to the new one.
            effectsAdapter.notifyItemRangeInserted(start, mainEffectList.size() - start);

            // After one second the load-more bar is hidden and the last cell is rebound. Handler()
            // binds to the calling thread's looper, which here is the UI thread, since
            // onPostExecute and the posted scroll check call this method.
            new Handler().postDelayed(new Runnable() {
                @SuppressLint("WrongConstant")
                @Override
                public void run() {
                    if (mainEffectList.size() != 0 && effectsAdapter != null) {
                        EAppDiyActivity.instance.runOnUiThread(new Runnable() {
                            public void run() {
                                effectsAdapter.notifyItemChanged(mainEffectList.size() - 1);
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
     * Parses one response body into wholeEffectList off the UI thread, then, back on the UI
     * thread, sets totalRecords and shows the first page or the empty view. As an inner class it
     * writes the fragment's lists and flags directly.
     */
    public class EffectsLoadTask extends AsyncTask<String, Void, String> {
        public String json;
        public String baseUrl;

        public EffectsLoadTask(String json, String baseUrl) {
            this.json = json;
            this.baseUrl = baseUrl;
        }

        /**
         * Runs on the UI thread before parsing and makes sure the effect folder exists; mkdir
         * creates only the last level of the path.
         */
        @SuppressLint("WrongConstant")
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            File file = new File(PathConfig.getEffectFilePath());
            if (!file.exists())
                file.mkdir();
        }

        @SuppressLint("WrongConstant")
        @Override
        public String doInBackground(String... params) {
            try {
                // A blank entry always goes first, so the list is not empty after this line and
                // the blank entry is the grid's first cell.
                wholeEffectList.add(new Triple("", "", "", ""));
                if (json != null) {
                    JSONObject jObj = new JSONObject(json);
                    // A body without effect_list, or an entry missing any of the four keys, throws
                    // JSONException; entries already parsed stay in the list.
                    JSONArray jArray = jObj.getJSONArray("effect_list");
                    // This array length is replaced by the list size in onPostExecute.
                    totalRecords = jArray.length();
                    if (jArray.length() >= 1) {
                        doNotLoadMore = false;
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject effectJson = jArray.getJSONObject(i);
                            String effId = effectJson.getString("eff_id");
                            String effName = effectJson.getString("eff_name");
                            // Preview and zip paths are relative and get the base URL prefixed.
                            String effPreview = baseUrl + effectJson.getString("eff_preview");
                            String effZip = baseUrl + effectJson.getString("eff_zippath");
                            wholeEffectList.add(new Triple(effId, effName, effPreview, effZip));
                        }
                    } else {
                        doNotLoadMore = true;
                    }
                } else {
                    doNotLoadMore = true;
                    if (wholeEffectList.size() <= 0) {
                        try {
                            activity.runOnUiThread(new EffectsEmptyRunnable(this));
                        } catch (Exception e) {
                        }
                        return null;
                    }
                }
            } catch (JSONException e) {
                // A parse error ends loading here; onPostExecute still runs and decides what to
                // show.
                isLoading = false;
                if (wholeEffectList.size() <= 0) {
                    try {
                        activity.runOnUiThread(new EffectsFallbackRunnable(this));
                    } catch (Exception ex) {
                    }
                }
            }
            return null;
        }

        /**
         * Runs on the UI thread after doInBackground. The leading blank entry is counted, so 23
         * parsed effects give totalRecords 24, and the first loadNextPage shows indices 0 to 9.
         */
        @SuppressLint("WrongConstant")
        @Override
        public void onPostExecute(String result) {
            isLoading = false;
            progressBar.setVisibility(View.GONE);
            if (wholeEffectList.size() == 0) {
                totalRecords = 0;
                showEmptyState();
            } else {
                totalRecords = wholeEffectList.size();
                loadNextPage();
            }
        }

        /** The fragment this task loads for. */
        public EffectsFragment getFragment() {
            return EffectsFragment.this;
        }
    }
}
