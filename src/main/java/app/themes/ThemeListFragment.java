/*
 * Fetches a theme catalogue from the server and shows it three at a time in a single horizontal
 * row. loadThemes POSTs the request, and LoadThemesTask parses the JSON off the main thread into
 * the static allThemes list, skipping themes already installed or downloaded. Its onPostExecute
 * calls loadNextPage, which copies the next slice into visibleThemes, the list given to the
 * MixedAdsAdapter. The scroll listener asks for further slices when the last item comes into view.
 * The loading and endReached flags, together with loadedCount and totalCount, are shared by all
 * these paths and decide whether another slice may be added; visibility of the list, empty view
 * and error view is switched as results arrive.
 */
package app.themes;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.quarorex.PrefsHelper;
import urls.UrlBuilder;
import app.util2.AppUtils;
import app.util2.PathConfig;
import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThemeListFragment extends Fragment {
    public Activity activity;
    public RecyclerView recyclerView;
    public LinearLayout errorView;
    public ImageView refreshButton;
    public RelativeLayout emptyView, loadingView;
    public ProgressBar progressBar;

    public MixedAdsAdapter adapter;
    /**
     * These lists are static, so one pair is shared by every instance of this fragment, and
     * onCreateView replaces both. visibleThemes is passed to the adapter after it is replaced, and
     * loadNextPage only appends to it before notifying the adapter.
     */
    public static ArrayList<ThemeItem> visibleThemes = new ArrayList<>();
    public static ArrayList<ThemeItem> allThemes = new ArrayList<>();

    public GridLayoutManager layoutManager;

    /**
     * totalCount is the number of themes available for paging, and loadedCount is how many of them
     * have been copied into visibleThemes. loadNextPage keeps loadedCount at or below totalCount.
     */
    public int totalCount = 0, loadedCount = 0;
    /**
     * loading is set by loadThemes and cleared in onPostExecute. endReached stops further paging.
     * The scroll listener checks both before calling loadNextPage.
     */
    public boolean endReached = false, loading = false, firstLoad = true;

    public SharedPreferences prefs;
    public PackageManager packageManager;


    public View rootView;

    @SuppressLint("WrongConstant")
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_item_grid_list_layout, container, false);

        // activity comes from the constructor, or from the host when none was supplied.
        if (activity == null) {
            activity = getActivity();
        }
        prefs = PrefsHelper.getPrefs(activity);
        packageManager = activity.getPackageManager();
        recyclerView = (RecyclerView) rootView.findViewById(R.id.my_recycler_view);
        emptyView = (RelativeLayout) rootView.findViewById(R.id.emptyView);
        refreshButton = (ImageView) rootView.findViewById(R.id.image_refresh);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_circular_loading);
        loadingView = (RelativeLayout) rootView.findViewById(R.id.layout_loading);
        errorView = (LinearLayout) rootView.findViewById(R.id.error_view);
        errorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);


        // Everything is reset here, so a recreated view starts paging from an empty catalogue. The
        // adapter is built after the reset so it receives the new visibleThemes list.
        allThemes = new ArrayList<>();
        visibleThemes = new ArrayList<>();
        loadedCount = 0;
        totalCount = 0;
        endReached = false;
        loading = false;
        adapter = new MixedAdsAdapter(activity, visibleThemes);
        // Keeps up to three off-screen rows bound, the same number as one page.
        recyclerView.setItemViewCacheSize(3);

        // One span laid out horizontally gives a single row that scrolls sideways.
        // GridLayoutManager is a LinearLayoutManager, which decides the branch taken in the scroll
        // listener below.
        layoutManager = new GridLayoutManager(activity, 1, GridLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // ScrollToTopRunnable runs from the view's message queue after this method has returned.
        recyclerView.post(new ScrollToTopRunnable(this));

        // When offline, the empty view is shown and no request is made. The refresh button can
        // start a request later.
        if (!endReached && !loading) {
            if (AppUtils.isNetworkConnected(activity)) {
                loadThemes();
            } else {
                showEmptyState();
            }

        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The position check runs later on the main thread, outside the scroll callback
                // itself.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        int totalItemCount = layoutManager.getItemCount();
                        int lastVisibleItem = -1;

                        // For this fragment's GridLayoutManager this branch is the one taken. The
                        // staggered branch takes the largest last position over all spans.
                        if (layoutManager instanceof LinearLayoutManager) {
                            lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();

                        } else if ((Object) layoutManager instanceof StaggeredGridLayoutManager) {
                            int[] lastVisibleItemPositions = ((StaggeredGridLayoutManager) (Object) layoutManager).findLastVisibleItemPositions(null);

                            if (lastVisibleItemPositions.length > 0) {
                                lastVisibleItem = lastVisibleItemPositions[0];
                                for (int value : lastVisibleItemPositions) {
                                    if (value > lastVisibleItem) {
                                        lastVisibleItem = value;
                                    }
                                }
                            }
                        }


                        int firstItem = -1;

                        if (layoutManager instanceof LinearLayoutManager) {
                            firstItem = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();

                        } else if ((Object) layoutManager instanceof StaggeredGridLayoutManager) {
                            int[] firstItems = ((StaggeredGridLayoutManager) (Object) layoutManager).findFirstVisibleItemPositions(null);

                            if (firstItems.length > 0) {
                                firstItem = firstItems[0];

                            }
                        }


                        // Loads the next page once the last item is visible
                        if (totalItemCount - 1 <= lastVisibleItem && firstItem >= 0) {
                            // firstItem >= 0 requires at least one visible item. With an empty
                            // list both positions are -1, and -1 <= -1 alone would match. With 9
                            // items and last visible position 8, 8 <= 8 holds, and a page is
                            // loaded unless a request is running or paging has ended.
                            if (!loading && !endReached) {
                                loadNextPage();
                            }
                        }
                    }
                });

            }
        });

        // Refresh works only when online. It clears allThemes and loadedCount, then requests the
        // list again.
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            public void onClick(View v) {
                if (AppUtils.isNetworkConnected(activity)) {
                    firstLoad = true;
                    loadedCount = 0;
                    allThemes = new ArrayList<>();
                    loadThemes();
                }
            }
        });
        return rootView;
    }


    /**
     * Shows the list and hides the empty and error views before the request, then marks loading.
     * The request goes to the URL UrlBuilder.build makes from BASE_URL, with the form field
     * "fregment" set to "Special". The return value is always the empty string.
     */
    @SuppressLint("WrongConstant")
    public String loadThemes() {


        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        if (firstLoad || emptyView.getVisibility() == View.VISIBLE) {
            firstLoad = false;
        }

        loading = true;

        final String baseUrl;
        baseUrl = prefs.getString("BASE_URL", "");

        final AsyncHttpClient client = new AsyncHttpClient();
        final RequestParams params = new RequestParams();
        params.put("fregment", "Special");
        String extension = "php";
        String actionUrl = "GetData.";
        client.post(UrlBuilder.build(baseUrl, actionUrl, extension), params, new AsyncHttpResponseHandler() {
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The body is decoded with the platform default charset and parsed on a background
                // thread by LoadThemesTask.
                new LoadThemesTask(new String(responseBody), baseUrl).execute(new String[0]);
            }

            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failure ends paging. The empty view replaces the list only when no theme was
                // collected earlier.
                endReached = true;
                if (allThemes.size() <= 0) {
                    showEmptyState();
                }
            }
        });
        return "";
    }


    /**
     * Copies the next slice of at most three themes from allThemes into visibleThemes and notifies
     * the adapter. Any exception is caught and ignored, and the remaining steps of the try are
     * skipped.
     */
    @SuppressLint("WrongConstant")
    public void loadNextPage() {

        try {

            loadingView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);

            // With totalCount 7, successive calls copy 0–2, then 3–5, then only 6, after which
            // loadedCount is 7 and endReached is true. When totalCount is below 3, one call copies
            // every theme from index 0 and ends paging.
            if (totalCount >= 3) {
                // With loadedCount 6 and totalCount 6 this test fails, the loop below copies
                // nothing and paging ends.
                if (loadedCount + 3 <= totalCount) {
                    for (int i = loadedCount; i < loadedCount + 3; i++) {
                        visibleThemes.add(allThemes.get(i));
                    }
                    loadedCount += 3;

                } else {
                    for (int i = loadedCount; i < totalCount; i++) {
                        visibleThemes.add(allThemes.get(i));
                    }
                    loadedCount = totalCount;
                    endReached = true;
                }
            } else {
                for (int i = 0; i < totalCount; i++) {
                    visibleThemes.add(allThemes.get(i));
                }
                endReached = true;
            }
            adapter.notifyDataSetChanged();

            // After one second, the last position is notified again and the loading views are
            // hidden.
            new Handler().postDelayed(new Runnable() {
                @SuppressLint("WrongConstant")
                public void run() {
                    // The size check avoids notifying position -1 when the list is empty.
                    if (visibleThemes.size() != 0) {
                        adapter.notifyItemChanged(visibleThemes.size() - 1);
                    }
                    loadingView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                }
            }, 1000);


        } catch (Exception e) {

        }

    }


    /**
     * Parses one server response in doInBackground, then in onPostExecute, on the main thread,
     * either shows the error view or starts paging. doInBackground writes the fragment's
     * totalCount, endReached and allThemes from the background thread.
     */
    public class LoadThemesTask extends AsyncTask<String, Void, String> {
        public String downloadLink = "";
        public String json;
        public String baseUrl;
        // Outer fragment, used by the UI runnables
        final ThemeListFragment owner = ThemeListFragment.this;

        @SuppressLint("WrongConstant")
        public void onPreExecute() {
            super.onPreExecute();
        }

        public LoadThemesTask(String json, String baseUrl) {
            this.json = json;
            this.baseUrl = baseUrl;
        }

        public String doInBackground(String... args) {
            try {
                // A missing key or malformed JSON throws JSONException and stops the loop. Themes
                // added before that point stay in allThemes.
                JSONObject response = new JSONObject(this.json);
                JSONArray themes = response.getJSONArray("theme_list");

                // totalCount is first the raw entry count. onPostExecute replaces it with the
                // number of themes that passed the filter below.
                totalCount = themes.length();
                if (themes.length() >= 1) {
                    endReached = false;
                    for (int i = 0; i < totalCount; i++) {
                        JSONObject theme = themes.getJSONObject(i);
                        String id = theme.getString("id");
                        String themeName = theme.getString("name");
                        String folderName = theme.getString("folder_name");
                        String shareName = theme.getString("pkg_name");
                        String previewImageUrl = this.baseUrl + theme.getString("preview_img");
                        String imageUrl = this.baseUrl + theme.getString("big_preview");
                        String mobilePreview = this.baseUrl + theme.getString("mobile_preview");
                        String isAvailable = theme.getString("is_available");
                        // downloadLink is a task field set from the entry for "true" entries and
                        // emptied for any other entry.
                        if (isAvailable.equals("true")) {
                            this.downloadLink = this.baseUrl + theme.getString("direct_download_link");
                        } else {
                            this.downloadLink = "";
                        }
                        String isDownload = theme.getString("is_download");
                        String downloads = theme.getString("total_count");
                        String show = theme.getString("is_show");


                        // A theme is kept only when its package is not installed and its download
                        // folder does not exist. For folder "cute" and id "12", that folder is the
                        // download path directly followed by "cute_12".
                        if (!AppUtils.isPackageInstalled(packageManager, shareName)) {
                            String zipPath = PathConfig.getThemeDownloadPath();
                            String destFolder = zipPath + folderName + "_" + id;
                            File tFile = new File(destFolder);
                            if (!tFile.exists()) {
                                allThemes.add(new ThemeItem(id, themeName, folderName, shareName, previewImageUrl, imageUrl, mobilePreview, isAvailable, this.downloadLink, isDownload, downloads, show));
                            }
                        }
                    }
                } else {
                    // An empty theme_list ends paging. onPostExecute then shows the error view if
                    // allThemes is empty.
                    endReached = true;
                }
            } catch (JSONException e) {
                // When parsing fails, a runnable is posted to the UI thread: the empty state when
                // nothing was collected, otherwise the list. onPostExecute still runs afterwards.
                try {
                    if (allThemes.size() == 0) {
                        activity.runOnUiThread(new ErrorViewRunnable(this));
                    } else {
                        activity.runOnUiThread(new ShowListRunnable(this));
                    }
                } catch (Exception e2) {
                }
            }
            return null;
        }

        @SuppressLint("WrongConstant")
        public void onPostExecute(String result) {
            // Clearing loading here lets the scroll listener request pages again only after the
            // parsed result is handled.
            loading = false;
            // With no themes the error view is shown, not the empty view used when offline or
            // after a failed request.
            if (allThemes.size() == 0) {
                totalCount = 0;
                emptyView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                return;
            }


            // totalCount is recounted because installed or downloaded themes were skipped. For
            // example, 10 entries with 2 skipped leave 8 to page through.
            totalCount = allThemes.size();

            // Shows the first page of up to three themes.
            loadNextPage();


        }
    }

    /**
     * Shows only the empty view. It is called when offline, after a failed request with no themes,
     * and by ErrorViewRunnable.
     */
    @SuppressLint("WrongConstant")
    public void showEmptyState() {
        emptyView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }


    public void onResume() {
        super.onResume();
    }

    public ThemeListFragment() {
        this.activity = getActivity();
    }

    public ThemeListFragment(Activity activity) {
        this.activity = activity;
    }
}
