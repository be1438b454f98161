/*
 * Downloads a JSON list of animated backgrounds, parses it off the main thread into allItems, and
 * then reveals them in the grid 20 at a time as the user scrolls to the end. onCreateView wires
 * the views and adapter and starts requestBackgrounds when a network is available. A successful
 * response runs LoadBackgroundsTask, whose onPostExecute either shows the error view or calls
 * loadMore. The shared flags loading and allLoaded gate paging from the scroll listener, and
 * loadedCount marks where the next page starts. A network or parse failure with nothing loaded
 * shows the error layout, whose retry button starts the request again.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp.EAppDiyActivity;

import app.util2.AppUtils;
import app.util2.PathConfig;
import urls.UrlBuilder;
import model.GifItem;
import model.Pair;
import app.quarorex.PrefsHelper;
import app.diy.GifBackgroundAdapter;
import network.ConfigStringRequest;
import network.RequestQueueHolder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveBackgroundFragment extends Fragment {
    /**
     * Static, and replaced by a new adapter on each onCreateView; loadMore's delayed runnable
     * notifies whichever adapter it holds at that moment.
     */
    public static GifBackgroundAdapter adapter;
    public Activity activity;

    /**
     * Upper bound for loadMore: set from the JSON array length while parsing, then reset to
     * allItems.size() in onPostExecute.
     */
    public int itemCount = 0;
    public ArrayList<Pair> colorItems;
    /**
     * Index in allItems where the next page starts; reset to 0 on create and on retry.
     */
    public int loadedCount = 0;
    /**
     * allLoaded means no further pages remain, and loading means a request is in flight; the
     * scroll listener pages only when both are false.
     */
    public boolean allLoaded = false;
    public boolean loading = false;
    public RecyclerView recyclerView;
    public ArrayList<GifItem> allItems = new ArrayList();
    /**
     * The adapter holds this same list, so pages are appended to it rather than assigned to a new
     * list.
     */
    public ArrayList<GifItem> visibleItems = new ArrayList();
    public GridLayoutManager layoutManager;
    public RelativeLayout errorLayout;
    public ProgressBar loadingBar;
    public ImageView retryButton;
    public RelativeLayout moreLayout;
    public ProgressBar moreProgressBar;
    public View rootView;

    public SharedPreferences prefs;
    /**
     * Overwritten on every loop pass, so after parsing these hold the last entry's values.
     */
    public String liveSmallBg;
    public String liveBigBg;
    /**
     * Decides whether requestBackgrounds shows the full-screen loading bar.
     */
    public boolean firstLoad = true;


    /**
     * When the no-argument constructor is used, activity stays null until onCreateView falls back
     * to getActivity().
     */
    @SuppressLint("ValidFragment")
    public LiveBackgroundFragment(Activity activity) {
        this.activity = activity;
    }

    public LiveBackgroundFragment() {
    }


    /**
     * Parses one response body in the background and appends to allItems; onPostExecute then runs
     * on the UI thread.
     */
    public class LoadBackgroundsTask extends AsyncTask<String, Object, String> {
        public String json;
        public final LiveBackgroundFragment owner = LiveBackgroundFragment.this;

        public LoadBackgroundsTask(String json) {
            this.json = json;
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @SuppressLint("WrongConstant")
        @Override
        public String doInBackground(String[] objects) {
            try {
                if (json != null) {
                    // The body must be an object with this array key; a missing key throws
                    // JSONException, which is handled below.
                    JSONArray array = new JSONObject(json).getJSONArray("diyGIF_background_list");
                    itemCount = array.length();
                    if (array.length() >= 1) {
                        allLoaded = false;
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject config = array.getJSONObject(i);
                            String live_preview = config.getString("live_preview");
                            liveSmallBg = config.getString("live_small_bg");
                            liveBigBg = config.getString("live_big_bg");
                            String live_name = config.getString("live_name");
                            // All four keys are required; a missing one throws partway through,
                            // and the entries already appended stay in allItems.
                            allItems.add(new GifItem(live_preview, live_name, liveSmallBg, liveBigBg, false));
                        }
                        return null;
                    } else {
                        allLoaded = true;
                        return null;
                    }
                } else {
                    // A null body with items already loaded returns here; with nothing loaded it
                    // falls through to the empty-state runnable.
                    allLoaded = true;
                    if (allItems.size() > 0) return null;
                }
            } catch (JSONException e) {
                loading = false;
                // The fallback is shown only when nothing was loaded before, and failures posting
                // to the UI thread are ignored.
                if (allItems.size() == 0) {
                    try {
                        activity.runOnUiThread(new ShowEmptyFallbackRunnable(this));
                    } catch (Exception e_) {
                    }
                }
                return null;
            }

            // No data received and nothing loaded yet
            try {
                activity.runOnUiThread(new ShowEmptyStateRunnable(this));
            } catch (Exception ignored) {
            }
            return null;
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPostExecute(String s) {

            // doInBackground always returns null, so the result is unused; only allItems decides
            // what is shown.
            loading = false;
            loadingBar.setVisibility(View.GONE);
            if (allItems.size() == 0) {
                itemCount = 0;
                showEmpty();
            } else {
                // Counted from allItems so loadMore never indexes past the real list; for example,
                // 45 parsed entries give 45.
                itemCount = allItems.size();
                loadMore();
            }

        }
    }

    /**
     * Always returns an empty string; the list is filled later through the Volley callbacks.
     */
    @SuppressLint("WrongConstant")
    public String requestBackgrounds() {

        recyclerView.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // errorLayout was hidden just above, so in practice only firstLoad decides whether the
        // loading bar appears.
        if (firstLoad || errorLayout.getVisibility() == View.VISIBLE) {
            loadingBar.setVisibility(View.VISIBLE);
            firstLoad = false;
        }
        loading = true;

        // The path "json/Animated.json" is joined to the stored BASE_URL preference, which
        // defaults to an empty string.
        String SERVER_PATH = UrlBuilder.build(prefs.getString("BASE_URL",""),"json/","Animated.json");

        ConfigStringRequest stringRequest = new ConfigStringRequest(SERVER_PATH, new Response.Listener<String>() {
            @Override
            public void onResponse(String json) {
                new LoadBackgroundsTask(json).execute();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request stops further paging and shows the error view only when no
                // items exist yet.
                loadingBar.setVisibility(View.GONE);
                allLoaded = true;
                loading = false;
                if (allItems.size() <= 0) {
                    showEmpty();
                }
            }
        });

        // Added to the shared queue using the application context.
        RequestQueueHolder.getInstance(activity.getApplicationContext()).add(stringRequest);
        return "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.gif_backgrounds_fragment, container, false);
        if (activity == null) activity = getActivity();
        prefs = PrefsHelper.getPrefs(activity);
        allLoaded = false;
        recyclerView = rootView.findViewById(R.id.search_rcv);
        errorLayout = rootView.findViewById(R.id.error_layout);
        retryButton = rootView.findViewById(R.id.retry_button);
        loadingBar = rootView.findViewById(R.id.loading_bar);
        moreLayout = rootView.findViewById(R.id.more_layout);
        moreProgressBar = rootView.findViewById(R.id.more_loading_bar);

        loadedCount = 0;

        retryButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                // Retry acts only when connected, and it skips the request while the loading bar
                // is showing so two requests don't run at once.
                if (AppUtils.isNetworkConnected(activity)) {
                    // Setting firstLoad makes requestBackgrounds show the loading bar again.
                    firstLoad = true;
                    loadedCount = 0;
                    allItems = new ArrayList();
                    if (loadingBar.getVisibility() != View.VISIBLE) requestBackgrounds();
                }
            }
        });


        allItems = new ArrayList();
        visibleItems = new ArrayList();
        // The adapter is bound to visibleItems; loadMore fills this list later.
        adapter = new GifBackgroundAdapter(activity, visibleItems);

        recyclerView.setItemViewCacheSize(20);
        // Two-column vertical grid; SingleSpanLookup gives each cell one span.
        layoutManager = new GridLayoutManager(activity, 2, LinearLayoutManager.VERTICAL, false);
        layoutManager.setSpanSizeLookup(new SingleSpanLookup(this));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Posted so the scroll to the top runs after the pending layout pass.
        recyclerView.post(new LiveBackgroundScrollTopRunnable(this));

        // allLoaded was just cleared, so this depends on loading; with no network the error view
        // with its retry button is shown instead.
        if (!allLoaded && !loading) {
            if (AppUtils.isNetworkConnected(activity)) {
                requestBackgrounds();
            } else {
                showEmpty();
            }

        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {

                super.onScrolled(recyclerView, dx, dy);


                // Posted so the layout manager's positions reflect the finished scroll.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {

                        // Despite the names, the first value is the adapter's total count and the
                        // second is the last visible position.
                        int visibleItemCount = layoutManager.getItemCount();
                        int totalItemCount_ = layoutManager.findLastVisibleItemPosition();
                        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                        // Load the next page once the end of the list is reached
                        if (visibleItemCount - 1 <= totalItemCount_ && firstVisibleItem >= 0) {
                            if (!loading && !allLoaded) {
                                loadMore();
                            }
                        }
                    }
                });

            }
        });


        return rootView;
    }


    /**
     * Appends the next slice of up to 20 items from allItems to visibleItems, advances
     * loadedCount, and sets allLoaded once the end is reached. For 45 items, the first call adds
     * 0–19, the second adds 20–39, and the third adds 40–44, setting loadedCount to 45.
     */
    public void loadMore() {
        // Any exception while paging is swallowed; in that case the footer stays visible because
        // only the delayed runnable hides it.
        try {
            moreLayout.setVisibility(View.VISIBLE);
            moreProgressBar.setVisibility(View.VISIBLE);
            int limit = 20;
            // Fewer than 20 items in total are all copied from index 0 in one pass; allLoaded then
            // stops further calls from the scroll listener.
            if(this.itemCount < limit) {
                for(int i = 0; i < this.itemCount; ++i) {
                    this.visibleItems.add(this.allItems.get(i));
                }

                this.allLoaded = true;
            } else if(this.loadedCount + limit > this.itemCount) {
                for(int i = this.loadedCount; i < this.itemCount; ++i) {
                    this.visibleItems.add(this.allItems.get(i));
                }

                this.loadedCount = this.itemCount;
                this.allLoaded = true;
            } else {
                for(int i = this.loadedCount; i < this.loadedCount + limit; ++i) {
                    this.visibleItems.add(this.allItems.get(i));
                }

                this.loadedCount += limit;
            }


            // The adapter is notified only after a 1000 ms delay, and the footer stays visible
            // until then.
            new Handler().postDelayed(new Runnable() {
                @SuppressLint("WrongConstant")
                @Override
                public void run() {

                    if (visibleItems.size() != 0 && adapter != null) {
                        // The notification runs through the host activity's static instance on its
                        // UI thread.
                        EAppDiyActivity.instance.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The whole data set is notified.
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                    moreLayout.setVisibility(View.GONE);
                    moreProgressBar.setVisibility(View.GONE);
                }
            }, 1000);

        } catch (Exception ignored) {
        }


    }

    /**
     * Replaces the grid with the error layout, which holds the retry button.
     */
    @SuppressLint("WrongConstant")
    public void showEmpty() {
        errorLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {

        try {
            // Detaches the adapter so the RecyclerView lets go of it.
            recyclerView.setAdapter(null);
        } catch (Exception e) {
        }
        // Glide's request manager for the activity is torn down only when the activity itself is
        // finishing.
        if (activity.isFinishing()) {
            try {
                Glide.with(activity).onDestroy();
            } catch (Exception ignored) {
            }

        }
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @SuppressLint("WrongConstant")
    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        if (visible) {

            // A fresh list on each call keeps repeated visibility changes from adding the entries
            // twice.
            colorItems = new ArrayList<>();
            ItemListHelper.addItem("TEXT COLOR", "from_bg", colorItems);
            ItemListHelper.addItem("MENU COLOR", "from_bg", colorItems);
            ItemListHelper.addItem("BG COLOR", "from_bg", colorItems);
            ItemListHelper.addItem("HINT COLOR", "from_bg", colorItems);
            ItemListHelper.addItem("POPUP COLOR", "from_bg", colorItems);
            EAppDiyActivity.buildThemePages(colorItems);

            String mainPath = PathConfig.mainPath;
            EAppDiyActivity.showOptionsBar();
            EAppDiyActivity.showListPanel();
            // Set on every visible call, after the host panels are shown.
            PathConfig.storageReady = true;
        }
    }

}
