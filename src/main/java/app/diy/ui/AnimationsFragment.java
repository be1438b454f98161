/*
 * Shows a five-column grid of animation thumbnails that are fetched as one JSON list and revealed
 * in pages of ten. onCreateView wires the views and starts loadAnimations, which queues a Volley
 * request. The response goes to AnimationLoadTask, which parses every entry into allItems off the
 * UI thread and then calls loadMore. loadMore copies the next page from allItems into
 * visibleItems, the list given to the adapter, and the scroll listener calls it again whenever the
 * last cell comes into view. The loading and allLoaded flags gate both the initial fetch in
 * onCreateView and each scroll-triggered page.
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

import app.diy.AnimationListAdapter;
import app.util2.AppUtils;
import app.util2.PathConfig;
import urls.UrlBuilder;
import model.AnimationItem;
import model.Pair;
import app.quarorex.PrefsHelper;
import network.ConfigStringRequest;
import network.RequestQueueHolder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnimationsFragment extends Fragment {
    public RecyclerView recyclerView;
    public RelativeLayout emptyLayout;
    public Activity activity;
    public ProgressBar progressBar, loadMoreProgress;
    public ArrayList<Pair> selectedItems;
    public SharedPreferences prefs;
    public ImageView retryButton;
    public View rootView;
    /**
     * allLoaded stops scroll paging. loading is true from loadAnimations until the request error,
     * a parse error or onPostExecute clears it. firstLoad decides whether loadAnimations shows the
     * full-screen progressBar.
     */
    public boolean allLoaded, loading, firstLoad;
    public AnimationListAdapter adapter;
    /**
     * Paging limit for loadMore, taken from the size of allItems once parsing ends.
     */
    public int totalCount = 0;
    /**
     * Index in allItems of the next item loadMore will show. It advances by 10 per full page and
     * ends at totalCount.
     */
    public int loadedCount = 0;

    public GridLayoutManager layoutManager;
    /**
     * Holds every parsed item, starting with a blank placeholder that AnimationLoadTask adds.
     * visibleItems below is the adapter's list and grows page by page through loadMore.
     */
    public ArrayList<AnimationItem> allItems = new ArrayList();
    public ArrayList<AnimationItem> visibleItems = new ArrayList();
    public RelativeLayout loadMoreLayout;

    public AnimationsFragment() {
        allLoaded = false;
        loading = false;
        firstLoad = true;
    }

    /**
     * Keeps the given Activity. onCreateView falls back to getActivity() only when this is null,
     * as after the no-argument constructor.
     */
    @SuppressLint({"ValidFragment"})
    public AnimationsFragment(Activity activity) {
        allLoaded = false;
        loading = false;
        firstLoad = true;
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_animations_thumbnail, container, false);
        if (activity == null) activity = getActivity();
        prefs = PrefsHelper.getPrefs(activity);
        // Resetting allLoaded here and loadedCount below lets a recreated view page again from
        // index 0. loading is not reset, so a fetch still running blocks the new one started
        // below.
        allLoaded = false;
        recyclerView = rootView.findViewById(R.id.grid_recycler_view);
        progressBar = rootView.findViewById(R.id.progressBar);
        emptyLayout = rootView.findViewById(R.id.empty_layout);
        retryButton = rootView.findViewById(R.id.retry_button);

        loadMoreLayout = rootView.findViewById(R.id.load_more_layout);
        loadMoreProgress = rootView.findViewById(R.id.load_more_progress);

        loadedCount = 0;
        retryButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint({"WrongConstant"})
            public void onClick(View v) {
                // Retry only refetches when connected. It resets paging, allItems and visibleItems.
                if (AppUtils.isNetworkConnected(activity)) {
                    firstLoad = true;
                    loadedCount = 0;
                    allItems = new ArrayList<>();
                    visibleItems.clear();
                    adapter.notifyDataSetChanged();
                    // progressBar stays visible while a first-load request is pending, so this
                    // check avoids queuing a second request on top of it.
                    if (progressBar.getVisibility() != View.VISIBLE){
                        loadAnimations();
                    }
                }
            }
        });
        // Fresh lists are made before the adapter, so the adapter receives the same visibleItems
        // object that loadMore appends to and retry clears in place.
        allItems = new ArrayList<>();
        visibleItems = new ArrayList<>();
        adapter = new AnimationListAdapter(activity, visibleItems);
        recyclerView.setItemViewCacheSize(10);
        // Five columns, vertical, not reversed.
        layoutManager = new GridLayoutManager(activity, 5, RecyclerView.VERTICAL, false);
        // Every position takes one span, so no cell stretches across the row.
        layoutManager.setSpanSizeLookup(new SingleSpanSizeLookup(this));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Posted, so the jump to position 0 runs on a later main-thread pass, after the adapter
        // and layout manager are attached.
        recyclerView.post(new ScrollToTopRunnable(this));
        if (!allLoaded && !loading) {
            if (AppUtils.isNetworkConnected(activity)) {
                loadAnimations();
            } else {
                showEmptyState();
            }
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrolled(RecyclerView recyclerView1, int dx, int dy) {
                super.onScrolled(recyclerView1, dx, dy);
                // RecyclerView warns against adapter notifications made inside a scroll callback,
                // so the page check and loadMore run on a later main-thread pass.
                recyclerView1.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        int totalItemCount = layoutManager.getItemCount();
                                        int lastVisible = layoutManager.findLastVisibleItemPosition();
                                        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                                        // Pages only when the last adapter position is visible.
                                        // firstVisiblePosition >= 0 skips the case where nothing
                                        // is laid out and the layout manager returns NO_POSITION
                                        // (-1). Example: with 20 items and lastVisible 19, 19 <=
                                        // 19 holds and the next page loads.
                                        if (totalItemCount - 1 <= lastVisible && firstVisiblePosition >= 0 && !loading && !allLoaded) {
                                            loadMore();
                                        }
                                    }
                                });
                }
        });
        return rootView;
    }

    /**
     * Shows the grid, shows progressBar only when firstLoad is set and then clears it, marks
     * loading, and queues a request for Animations.json under the saved BASE_URL. The return value
     * is always an empty string.
     */
    @SuppressLint({"WrongConstant"})
    public String loadAnimations() {
        recyclerView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        if (firstLoad || emptyLayout.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
            firstLoad = false;
        }
        loading = true;
        final String baseUrl = prefs.getString("BASE_URL", "");
        final String jsonUrl = UrlBuilder.build(baseUrl, "json/", "Animations.json");

        ConfigStringRequest stringRequest = new ConfigStringRequest(jsonUrl,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        String result = (String) response;
                        // Parsing runs in AnimationLoadTask off the UI thread. baseUrl is passed
                        // along so each entry's preview and file paths get it as a prefix.
                        new AnimationLoadTask(result, baseUrl).execute(new String[0]);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        progressBar.setVisibility(View.GONE);
                        loading = false;
                        // allLoaded stays true until a later parse of a non-empty list clears it,
                        // so scrolling does not page after a failed request. The empty layout
                        // appears only if nothing was parsed before.
                        allLoaded = true;
                        if (allItems.size() <= 0) {
                            showEmptyState();
                        }
                    }
                });
        // Add the request to the RequestQueue.
        RequestQueueHolder.getInstance(activity.getApplicationContext()).add(stringRequest);
        return "";
    }

    /**
     * Appends the next page of up to 10 items from allItems to visibleItems and notifies the
     * inserted range. All three branches then schedule the same delayed step, which redraws the
     * last cell and hides the footer spinner.
     */
    public void loadMore() {
        int i;
        // start is recorded before appending, so notifyItemRangeInserted reports exactly the items
        // this call added.
        final int start = visibleItems.size();
        try {
            loadMoreLayout.setVisibility(View.VISIBLE);
            loadMoreProgress.setVisibility(View.VISIBLE);
            // Fewer than 10 items in all: everything is added from index 0 in one page. For
            // example, totalCount 7 adds indices 0-6.
            if (totalCount < 10) {
                for (i = 0; i < totalCount; i++) {
                    visibleItems.add(allItems.get(i));
                }
                adapter.notifyItemRangeInserted(start, visibleItems.size() - start);
                allLoaded = true;
                // new Handler() binds to the calling thread's Looper. Both callers, onPostExecute
                // and the posted scroll check, run on the main thread, so the step runs there
                // about 1000 ms later.
                new Handler().postDelayed(new Runnable() {
                    @SuppressLint({"WrongConstant"})
                    @Override
                    public void run() {
                        if (visibleItems.size() != 0 && adapter != null) {
                            EAppDiyActivity.instance.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Refreshes only the final cell, for example index 25 when 26
                                    // items are visible.
                                    adapter.notifyItemChanged(visibleItems.size() - 1);
                                }
                            });

                        }
                        loadMoreLayout.setVisibility(View.GONE);
                        loadMoreProgress.setVisibility(View.GONE);
                    }
                }, 1000);
            } else if (loadedCount + 10 > totalCount) {
                for (i = loadedCount; i < totalCount; i++) {
                    visibleItems.add(allItems.get(i));
                }
                adapter.notifyItemRangeInserted(start, visibleItems.size() - start);
                loadedCount = totalCount;
                allLoaded = true;
                new Handler().postDelayed(new Runnable() {
                    @SuppressLint({"WrongConstant"})
                    @Override
                    public void run() {
                        if (visibleItems.size() != 0 && adapter != null) {
                            EAppDiyActivity.instance.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.notifyItemChanged(visibleItems.size() - 1);
                                }
                            });
                        }
                        loadMoreLayout.setVisibility(View.GONE);
                        loadMoreProgress.setVisibility(View.GONE);
                    }
                }, 1000);
            } else {
                // Full page: loadedCount 10 and totalCount 26 give 20 <= 26, so indices 10-19 are
                // added.
                for (i = loadedCount; i < loadedCount + 10; i++) {
                    visibleItems.add(allItems.get(i));
                }
                adapter.notifyItemRangeInserted(start, visibleItems.size() - start);
                loadedCount += 10;
                new Handler().postDelayed(new Runnable() {
                    @SuppressLint({"WrongConstant"})
                    @Override
                    public void run() {
                        if (visibleItems.size() != 0 && adapter != null) {
                            EAppDiyActivity.instance.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.notifyItemChanged(visibleItems.size() - 1);
                                }
                            });
                        }
                        loadMoreLayout.setVisibility(View.GONE);
                        loadMoreProgress.setVisibility(View.GONE);
                    }
                }, 1000);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Swaps the grid for the empty layout with its retry button. loadAnimations swaps them back.
     */
    @SuppressLint({"WrongConstant"})
    public void showEmptyState() {
        emptyLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Parses the fetched JSON in the background, then hands off to loadMore on the UI thread. It
     * writes the fragment's allItems, totalCount, allLoaded and loading directly instead of
     * returning a result, and doInBackground returns null on every path.
     */
    public class AnimationLoadTask extends AsyncTask<String, String, String> {
        public String json, baseUrl;
        public final AnimationsFragment fragment = AnimationsFragment.this;

        public AnimationLoadTask(String response, String base) {
            this.json = response;
            this.baseUrl = base;
        }

        @SuppressLint({"WrongConstant"})
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @SuppressLint({"WrongConstant"})
        @Override
        public String doInBackground(String... strings) {
            try {
                // A blank item is always inserted first. allItems therefore has one more element
                // than the JSON has entries, and this placeholder is the first item loadMore
                // shows.
                allItems.add(new AnimationItem("", "", ""));
                if (json != null) {
                    // Expects an object with an anim_list array whose entries have anim_name,
                    // anim_preview and anim_file. A missing key throws the JSONException handled
                    // below.
                    JSONArray key_list = new JSONObject(json).getJSONArray("anim_list");
                    totalCount = key_list.length();
                    if (key_list.length() >= 1) {
                        allLoaded = false;
                        for (int i = 0; i < key_list.length(); i++) {
                            JSONObject keyData = key_list.getJSONObject(i);
                            String Name = keyData.getString("anim_name");
                            // Paths are appended to baseUrl as plain strings, with no separator
                            // added.
                            String Preview = baseUrl + keyData.getString("anim_preview");
                            String URL = baseUrl + keyData.getString("anim_file");
                            allItems.add(new AnimationItem(Name, Preview, URL));
                        }
                        return null;
                    }
                    // An empty anim_list sets allLoaded, so onPostExecute's loadMore shows only
                    // the placeholder.
                    allLoaded = true;
                    return null;
                }
                allLoaded = true;
                if (allItems.size() > 0) {
                    return null;
                }
                try {
                    activity.runOnUiThread(new AnimationsEmptyRunnable(this));
                    return null;
                } catch (Exception e) {
                    return null;
                }
            } catch (JSONException e2) {
                // Items parsed before the error are kept. AnimationsFallbackRunnable is posted to
                // the UI thread only when nothing beyond the placeholder was parsed.
                loading = false;
                if (allItems.size() <= 1) {
                    try {
                        activity.runOnUiThread(new AnimationsFallbackRunnable(this));
                        return null;
                    } catch (Exception e3) {
                        return null;
                    }
                } else {
                    return null;
                }
            }
        }

        /**
         * Runs on the UI thread. It clears loading, hides the spinner and sets totalCount before
         * loadMore shows the first page.
         */
        @SuppressLint({"WrongConstant"})
        @Override
        public void onPostExecute(String s) {
            loading = false;
            progressBar.setVisibility(View.GONE);
            if (allItems.size() == 0) {
                totalCount = 0;
                showEmptyState();
                return;
            }
            // Replaces the entry count written in doInBackground with the list size, placeholder
            // included: 25 entries give 26.
            totalCount = allItems.size();
            loadMore();
        }
    }

    /**
     * Each time the menu is made visible, rebuilds the option list with a single TRANSPARANCY
     * entry tagged from_animation. It passes that list to EAppDiyActivity.buildThemePages, shows
     * the list panel and sets PathConfig.storageReady.
     */
    @SuppressLint({"WrongConstant"})
    @Override
    public void setMenuVisibility(boolean isVisible) {
        super.setMenuVisibility(isVisible);
        if (isVisible) {
            selectedItems = new ArrayList<>();
            ItemListHelper.addItem("TRANSPARANCY", "from_animation", selectedItems);
            EAppDiyActivity.buildThemePages(selectedItems);
            EAppDiyActivity.showListPanel();
            PathConfig.storageReady = true;
        }
    }
}
