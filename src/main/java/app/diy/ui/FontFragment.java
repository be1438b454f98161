/*
 * Shows a five-column grid of fonts fetched as a JSON list, and reveals it ten entries at a time
 * as the user scrolls. onCreateView binds the views and calls fetchList, which requests Fonts.json
 * relative to the BASE_URL preference. FontLoadTask parses the response into items with a Default
 * entry in front, and its onPostExecute calls loadMore to copy the first page into visibleItems,
 * the list the adapter displays. The scroll listener calls loadMore whenever the last item is on
 * screen, gated by the shared loading and reachedEnd flags. Becoming the visible page also hands
 * the activity a list of nine option entries.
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
import com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp.EAppDiyActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.diy.FontAdapter;
import app.util2.AppUtils;
import app.util2.PathConfig;
import model.Pair;
import model.Quad;
import network.ConfigStringRequest;
import network.RequestQueueHolder;
import app.quarorex.PrefsHelper;
import urls.UrlBuilder;

public class FontFragment extends Fragment {

    /**
     * Set by the constructor or taken from the host in onCreateView. It serves as the context for
     * the request queue, adapter and layout manager, and as the target for empty-state updates
     * posted from the load task.
     */
    public Activity activity;
    public RecyclerView recyclerView;
    public FontAdapter adapter;
    /**
     * items holds every parsed entry, including the Default one; visibleItems is the prefix of it
     * the adapter shows.
     */
    public ArrayList<Quad> items = new ArrayList<>(), visibleItems = new ArrayList<>();
    public View rootView;
    public RelativeLayout footerLayout;
    /**
     * totalCount is the size of items after parsing; loadedCount counts the entries already copied
     * into visibleItems.
     */
    public int totalCount = 0, loadedCount = 0;
    /**
     * reachedEnd blocks further paging, loading marks a pending fetch or parse, and firstLoad asks
     * fetchList to show the full-screen spinner.
     */
    public boolean reachedEnd = false, loading = false, firstLoad = true;
    public SharedPreferences prefs;
    public GridLayoutManager layoutManager;
    public RelativeLayout emptyView;
    public ProgressBar loadingBar, footerProgress;
    public ImageView refreshButton;
    public ArrayList<Pair> pair;

    /**
     * This constructor sets activity, which onCreateView, fetchList and the load task all depend
     * on; onCreateView takes the host activity when it is unset.
     */
    @SuppressLint("ValidFragment")
    public FontFragment(Activity activity) {
        this.activity = activity;
    }

    public FontFragment() {
    }

    @SuppressLint("WrongConstant")
    public String fetchList() {

        // Brings the grid back and hides the empty view before the request goes out.
        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        // The empty view was just hidden, so this spinner appears only on the first call or after
        // refresh sets firstLoad again.
        if (firstLoad || emptyView.getVisibility() == View.VISIBLE) {
            loadingBar.setVisibility(View.VISIBLE);
            firstLoad = false;
        }

        loading = true;

        // The same base is passed to the load task to prefix each relative preview and file path.
        final String baseUrl = prefs.getString("BASE_URL", "");
        String url = UrlBuilder.build(baseUrl, "json/", "Fonts.json");
        ConfigStringRequest request = new ConfigStringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The body is parsed on a background thread; onPostExecute then hides the spinner
                // and shows the first page.
                FontLoadTask loadTask = new FontLoadTask(response, baseUrl);
                loadTask.execute();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingBar.setVisibility(View.GONE);
                loading = false;
                // On failure paging stops, and the empty view replaces the grid only if no items
                // were loaded earlier.
                reachedEnd = true;
                if (items.size() <= 0) {
                    showEmpty();
                }
            }
        });
        RequestQueueHolder.getInstance(activity.getApplicationContext()).add(request);

        // Always returns an empty string.
        return "";
    }

    @SuppressLint("WrongConstant")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(2131624092, container, false);
        if (activity == null) {
            activity = getActivity();
        }
        prefs = PrefsHelper.getPrefs(activity);

        reachedEnd = false;
        recyclerView = rootView.findViewById(2131428072);
        loadingBar = rootView.findViewById(2131427690);
        emptyView = rootView.findViewById(2131427354);
        refreshButton = rootView.findViewById(2131428776);
        footerLayout = rootView.findViewById(2131428483);
        footerProgress = rootView.findViewById(2131428484);

        loadedCount = 0;

        refreshButton.setOnClickListener(new View.OnClickListener() {

            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                // Acts only with a network connection. It resets the page counter and parsed list,
                // and starts no fetch while the spinner shows one is in progress.
                if (AppUtils.isNetworkConnected(activity)) {
                    firstLoad = true;
                    loadedCount = 0;
                    items = new ArrayList<>();
                    if (loadingBar.getVisibility() != View.VISIBLE)
                        fetchList();
                }
            }
        });


        items = new ArrayList<>();
        visibleItems = new ArrayList<>();
        adapter = new FontAdapter(activity, visibleItems);
        recyclerView.setItemViewCacheSize(10);
        // Five columns; the lookup below gives every item one span.
        layoutManager = new GridLayoutManager(activity, 5, GridLayoutManager.VERTICAL, false);

        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Posted to run after layout, so the grid starts at the top.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.scrollToPosition(0);
            }
        });

        // Fetches when online and nothing is pending; offline, the empty view appears at once.
        if (!reachedEnd && !loading) {
            if (AppUtils.isNetworkConnected(activity))
                fetchList();
            else
                showEmpty();
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Runs after the scroll's layout pass. The first variable actually holds the item
                // count: with 15 items and position 14 the last visible, 14 <= 14 holds and
                // loadMore runs unless loading or ended. The >= 0 test requires a visible item.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        int firstVisibleItemPosition = layoutManager.getItemCount();
                        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                        int firstCompleteVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                        if ((firstVisibleItemPosition - 1) <= lastVisibleItemPosition
                                && firstCompleteVisibleItemPosition >= 0) {
                            if (!loading && !reachedEnd) {
                                loadMore();
                            }
                        }
                    }
                });
            }

        });
        return rootView;
    }

    public void loadMore() {
        // Exceptions are swallowed; one thrown before the delayed hide is posted leaves the footer
        // visible.
        try {
            footerLayout.setVisibility(View.VISIBLE);
            footerProgress.setVisibility(View.VISIBLE);

            // start marks where the new page begins in the adapter, for the insert notification.
            final int start = visibleItems.size();
            // With totalCount 10, the first call copies 0-9 and sets loadedCount to 10. The next
            // call finds 20 > 10, copies nothing and ends paging.
            if (totalCount >= 10) {
                if (loadedCount + 10 <= totalCount) {
                    for (int i = loadedCount; i < loadedCount + 10; i++) {
                        visibleItems.add(items.get(i));
                    }
                    loadedCount += 10;

                } else {
                    for (int i = loadedCount; i < totalCount; i++) {
                        visibleItems.add(items.get(i));
                    }
                    loadedCount = totalCount;
                    reachedEnd = true;
                }
            } else {
                // Under ten entries, the whole list is copied from index 0 at once and paging
                // ends; zero entries add nothing.
                for (int i = 0; i < totalCount; i++) {
                    visibleItems.add(items.get(i));
                }

                reachedEnd = true;
            }

            // Only the newly appended range is notified.
            adapter.notifyItemRangeInserted(start, visibleItems.size() - start);
            // The Handler uses the calling thread's looper, the main one for both callers. After
            // one second it rebinds the last cell through the activity's static instance and hides
            // the footer.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @SuppressLint("WrongConstant")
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

                    footerLayout.setVisibility(View.GONE);
                    footerProgress.setVisibility(View.GONE);
                }
            }, 1000);
        } catch (Exception e) {

        }
    }

    @SuppressLint("WrongConstant")
    public void showEmpty() {
        // Swaps the grid for the empty view; fetchList reverses this.
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);

        // When this page becomes visible, it shows the activity's options bar and builds a
        // nine-entry list tagged from_font. It hands the list to buildThemePages and sets two
        // PathConfig flags.
        if (menuVisible) {
            EAppDiyActivity.showOptionsBar();
            ItemListHelper.addItem("TEXT COLOR", "from_font", pair = new ArrayList<Pair>());
            ItemListHelper.addItem("MENU COLOR", "from_font", pair);
            ItemListHelper.addItem("HINT COLOR", "from_font", pair);
            ItemListHelper.addItem("POPUP COLOR", "from_font", pair);
            ItemListHelper.addItem("TEXT SIZE", "from_font", pair);
            ItemListHelper.addItem("TEXT SHADOW", "from_font", pair);
            ItemListHelper.addItem("HINT SIZE", "from_font", pair);
            ItemListHelper.addItem("KEY TRANS", "from_font", pair);
            ItemListHelper.addItem("TOP TRANS", "from_font", pair);
            EAppDiyActivity.buildThemePages(pair);
            PathConfig.useDefaultTheme = true;
            PathConfig.storageReady = true;
        }
    }

    /**
     * Parses a fetched JSON body into items in the background, then shows the first page on the
     * main thread.
     */
    public class FontLoadTask extends AsyncTask<String, Integer, String> {
        public String json, baseUrl;

        public FontLoadTask(String json, String baseUrl) {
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
        public String doInBackground(String... strings) {
            try {
                // A null body ends paging. It also shows the empty view when nothing was parsed
                // before, posted to the UI thread because this runs in the background.
                if (json != null) {
                    JSONObject obj = new JSONObject(json);
                    JSONArray details = obj.getJSONArray("font_list");
                    // This counts only the JSON entries; onPostExecute replaces it with the size
                    // of items, which adds the Default entry.
                    totalCount = details.length();
                    if (details.length() >= 1) {
                        reachedEnd = false;
                        // The Default entry, with empty URLs, is added only when the list has
                        // entries. With items freshly reset, an empty font_list therefore leaves
                        // items empty, and onPostExecute shows the empty view.
                        items.add(new Quad("Default", "online", "", ""));
                        for (int i = 0; i < details.length(); i++) {
                            JSONObject singleItemDetail = details.getJSONObject(i);
                            // A missing font_name, font_preview or font_file throws JSONException
                            // and stops the loop, keeping entries already added.
                            String name = singleItemDetail.getString("font_name");

                            String tempUrl = singleItemDetail.getString("font_preview");
                            String jsonUrl = baseUrl + tempUrl;

                            tempUrl = singleItemDetail.getString("font_file");
                            String zipUrl = baseUrl + tempUrl;

                            // Built from the name, the fixed marker online, and the preview and
                            // file paths each prefixed with baseUrl.
                            items.add(new Quad(name, "online", jsonUrl, zipUrl));
                        }
                    } else {
                        reachedEnd = true;
                    }
                } else {
                    reachedEnd = true;
                    if (items.size() > 0) {

                    } else {
                        try {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showEmpty();
                                }
                            });
                        } catch (Exception e) {

                        }
                    }
                }
            } catch (JSONException e) {

                // Malformed JSON clears loading here as well; the empty view appears only if no
                // items were added.
                loading = false;

                if (items.size() > 0) {
                } else {
                    try {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showEmpty();
                            }
                        });
                    } catch (Exception e1) {

                    }
                }
            }

            return null;
        }


        @SuppressLint("WrongConstant")
        @Override
        public void onPostExecute(String s1) {
            loading = false;

            loadingBar.setVisibility(View.GONE);
            if (items.size() == 0) {
                totalCount = 0;
                showEmpty();
            } else {
                // For example, 5 fonts give 6 items with Default. Since 6 is under ten, loadMore
                // shows all six in one call and ends paging.
                totalCount = items.size();
                loadMore();
            }
        }
    }
}
