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

import app.util2.AppUtils;
import app.util2.PathConfig;
import urls.UrlBuilder;
import app.quarorex.PrefsHelper;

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

/**
 * Shows one horizontal row of themes fetched from the server, revealing three more each time the
 * user scrolls to the end of the row.
 */
public class TrendingFragment extends Fragment {

    public RecyclerView recyclerView;
    public TrendingAdapter adapter;
    public GridLayoutManager layoutManager;
    /**
     * Both lists are static, so every instance shares them; onCreateView gives them fresh
     * instances before the adapter is built.
     */
    public static ArrayList<ThemeItem> loadedThemes = new ArrayList<>();
    public static ArrayList<ThemeItem> visibleThemes = new ArrayList<>();
    /**
     * totalCount is how many themes can be paged through; loadedCount is how many of them have
     * already been copied into visibleThemes.
     */
    public int totalCount = 0;
    public int loadedCount = 0;
    public boolean exhausted = false;
    public boolean loading = false;
    public boolean firstLoad = true;

    public Activity activity;

    public LinearLayout emptyLayout;
    public RelativeLayout errorLayout;
    public ImageView refreshButton;

    public RelativeLayout loadMoreLayout;
    public ProgressBar loadMoreProgress;

    public View rootView;

    public SharedPreferences shared;
    public PackageManager pManager;


    public TrendingFragment(Activity activity) {
        this.activity = activity;
    }

    public TrendingFragment() {
        this.activity = getActivity();
    }

    @SuppressLint("WrongConstant")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        rootView = inflater.inflate(R.layout.fragment_trending_theme, container, false);
        // activity must be non-null here; it supplies both the preferences and the package
        // manager.
        if (activity == null) activity = getActivity();
        shared = PrefsHelper.getPrefs(activity);
        pManager = activity.getPackageManager();

        recyclerView = rootView.findViewById(R.id.recyclerView);
        errorLayout = rootView.findViewById(R.id.errorLayout);
        refreshButton = rootView.findViewById(R.id.refreshButton);
        loadMoreProgress = rootView.findViewById(R.id.loadMoreProgress);
        loadMoreLayout = rootView.findViewById(R.id.loadMoreLayout);
        emptyLayout = rootView.findViewById(R.id.emptyLayout);
        emptyLayout.setVisibility(View.GONE);
        loadMoreLayout.setVisibility(View.GONE);

        // Fresh lists drop themes left over from another instance, since the fields are static.
        loadedThemes = new ArrayList<>();
        visibleThemes = new ArrayList<>();

        adapter = new TrendingAdapter(activity, visibleThemes);
        recyclerView.setItemViewCacheSize(3);
        // Span count 1 with horizontal orientation gives a single row, so the end of the list is
        // the right-hand end of that row.
        layoutManager = new GridLayoutManager(activity, 1, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        recyclerView.post(() -> {
        });

        // Fetches only when no fetch is running and paging has not finished; without a connection
        // the error view with its refresh button is shown instead.
        if (!exhausted && !loading) {
            if (AppUtils.isNetworkConnected(activity)) {
                loadThemes();
            } else {
                showErrorState();
            }
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Posted so the position check runs after the current scroll callback returns, not
                // inside it.
                recyclerView.post(() -> {
                    int total = layoutManager.getItemCount();
                    int lastVisible = -1;
                    if (layoutManager instanceof LinearLayoutManager) {
                        lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if ((Object) layoutManager instanceof StaggeredGridLayoutManager) {
                        int[] arr = ((StaggeredGridLayoutManager) (Object) layoutManager).findLastVisibleItemPositions(null);
                        if (arr.length > 0) {
                            lastVisible = arr[0];
                            for (int value : arr) if (value > lastVisible) lastVisible = value;
                        }
                    }

                    int firstVisible = -1;
                    if (layoutManager instanceof LinearLayoutManager) {
                        firstVisible = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    } else if ((Object) layoutManager instanceof StaggeredGridLayoutManager) {
                        int[] arr = ((StaggeredGridLayoutManager) (Object) layoutManager).findFirstVisibleItemPositions(null);
                        if (arr.length > 0) {
                            firstVisible = arr[0];
                        }
                    }

                    // load the next page once the end of the list is reached
                    if ((total - 1 <= lastVisible) && firstVisible >= 0) {
                        // The flags stop repeated scroll events from adding a page twice or paging
                        // past the end. Example: with total at 6, a last visible position of 5
                        // triggers the load.
                        if (!loading && !exhausted) {
                            loadNextPage();
                        }
                    }
                });
            }
        });


        // Restarts paging from index 0 of a new fetch; nothing happens while offline.
        refreshButton.setOnClickListener(v -> {
            if (AppUtils.isNetworkConnected(activity)) {
                firstLoad = true;
                loadedCount = 0;
                loadedThemes = new ArrayList<>();
                loadThemes();
            }
        });

        return rootView;
    }

    // moves the next three loaded themes into the visible list
    @SuppressLint("WrongConstant")
    public void loadNextPage() {
        try {
            loadMoreLayout.setVisibility(View.VISIBLE);
            loadMoreProgress.setVisibility(View.VISIBLE);
            int start = visibleThemes.size();

            // Example with totalCount 7: calls add items 0-2, then 3-5, then only 6, leaving
            // loadedCount 7 and exhausted true. With totalCount 2 both items are added at once and
            // loadedCount stays 0.
            if (totalCount >= 3) {
                if (loadedCount + 3 <= totalCount) {
                    for (int i = loadedCount; i < (loadedCount + 3); i++) {
                        visibleThemes.add(loadedThemes.get(i));
                    }
                    loadedCount += 3;
                } else {
                    for (int i = loadedCount; i < totalCount; i++) {
                        visibleThemes.add(loadedThemes.get(i));
                    }
                    loadedCount = totalCount;
                    exhausted = true;
                }
            } else {
                for (int i = 0; i < totalCount; i++) {
                    visibleThemes.add(loadedThemes.get(i));
                }
                exhausted = true;
            }
            adapter.notifyItemRangeInserted(start, visibleThemes.size() - start);

            // The Handler binds to the calling thread's looper, and both callers run on the main
            // thread. After 1000 ms only the last visible position is refreshed and the progress
            // row is hidden.
            Handler handler = new Handler();
            handler.postDelayed(() -> {
                if (visibleThemes.size() != 0) {
                    adapter.notifyItemChanged(visibleThemes.size() - 1);
                }
                loadMoreLayout.setVisibility(View.GONE);
                loadMoreProgress.setVisibility(View.GONE);
            }, 1000);
        } catch (Exception ex) {
        }
    }

    @SuppressLint("WrongConstant")
    public String loadThemes() {
        recyclerView.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        if (firstLoad || errorLayout.getVisibility() == RecyclerView.VISIBLE) {
            firstLoad = false;
        }
        // loading stays true until ThemeLoadTask.onPostExecute clears it, which blocks paging and
        // a second automatic fetch meanwhile.
        loading = true;

        String url;
        RequestParams params = new RequestParams();
        // The same base URL builds the request URL and prefixes every image and download path in
        // the parsed response.
        final String baseUrl = shared.getString("BASE_URL", "");
        url = UrlBuilder.build(baseUrl, "GetData.", "php");
        // The "Trending" value is the only request field that differs from LiveFragment.
        params.put("fregment", "Trending");

        AsyncHttpClient client = new AsyncHttpClient();

        client.post(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Marking exhausted stops the scroll listener from paging; the error view appears
                // only when nothing was loaded before.
                exhausted = true;
                if (loadedThemes.size() <= 0) {
                    showErrorState();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // new String(byte[]) decodes with the platform default charset; parsing then runs
                // off the main thread.
                new ThemeLoadTask(new String(response), baseUrl).execute();
            }
        });

        return "";
    }


    @SuppressLint("WrongConstant")
    public void showErrorState() {
        errorLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }


    @Override
    public void onResume() {
        super.onResume();

    }


    /**
     * Parses the server's theme_list in the background and fills loadedThemes, then starts paging
     * on the main thread.
     */
    public class ThemeLoadTask extends AsyncTask<String, Void, String> {
        public String response = "";
        public String baseUrl = "";
        public String downloadLink = "";
        private boolean parseFailed = false;


        public ThemeLoadTask(String response, String baseUrl) {
            this.response = response;
            this.baseUrl = baseUrl;
        }

        @Override
        @SuppressLint("WrongConstant")
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... params) {
            try {
                JSONObject json = new JSONObject(response);
                JSONArray jsonArray = json.getJSONArray("theme_list");

                // Holds the raw server count only until onPostExecute replaces it with the
                // filtered size.
                totalCount = jsonArray.length();

                if (jsonArray.length() >= 1) {
                    exhausted = false;
                    // Every field read below is required; a missing one throws JSONException,
                    // which ends the loop and keeps the entries added so far.
                    for (int index = 0; index < totalCount; index++) {
                        JSONObject object = jsonArray.getJSONObject(index);
                        String id = object.getString("id");
                        String name = object.getString("name");
                        String folder = object.getString("folder_name");
                        String pkg = object.getString("pkg_name");
                        String preview = baseUrl + object.getString("preview_img");
                        String big_preview = baseUrl + object.getString("big_preview");
                        String mobile_preview = baseUrl + object.getString("mobile_preview");
                        String is_available = object.getString("is_available");
                        if (is_available.equals("true")) {
                            downloadLink = baseUrl + object.getString("direct_download_link");
                        }
                        String is_download = object.getString("is_download");
                        String total_count = object.getString("total_count");
                        String is_show = object.getString("is_show");

                        // skip themes that are installed or already downloaded
                        if (!AppUtils.isPackageInstalled(pManager, pkg)) {

                            String path = PathConfig.getThemeDownloadPath();
                            // Example: folder "neon" and id "12" give "neon_12", appended directly
                            // to the base path, so that path must end with a separator.
                            String name_folder = folder + "_" + id;
                            File getFolder = new File(path + name_folder);
                            if (!getFolder.exists()) {
                                ThemeItem temp = new ThemeItem(id, name, folder, pkg, preview, big_preview, mobile_preview, is_available, downloadLink, is_download, total_count, is_show);
                                loadedThemes.add(temp);
                            }

                        }

                    }

                } else {
                    exhausted = true;
                }
            } catch (JSONException ex) {
                parseFailed = true;
                // doInBackground runs off the main thread, so view changes go through
                // runOnUiThread; the error view is used only when nothing has loaded.
                if (loadedThemes.size() == 0) {
                    try {
                        activity.runOnUiThread(new Runnable() {
                            public void run() {

                                showErrorState();

                            }
                        });

                    } catch (Exception e) {
                    }
                } else {
                    try {
                        activity.runOnUiThread(new Runnable() {
                            public void run() {

                                errorLayout.setVisibility(View.GONE);
                                emptyLayout.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);

                            }
                        });
                    } catch (Exception e) {
                    }
                }
            }

            return null;
        }

        @Override
        @SuppressLint("WrongConstant")
        public void onPostExecute(String response) {
            // Runs on the main thread once parsing ends, including after a parse failure, so
            // loading is cleared here in both cases.
            loading = false;

            // With no usable themes the empty view replaces the list, unless parsing failed and the
            // error view is shown; otherwise paging follows the filtered count, not the server count.
            if (loadedThemes.size() == 0) {
                totalCount = 0;

                if (!parseFailed) {
                    errorLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            } else {
                totalCount = loadedThemes.size();
                loadNextPage();
            }
        }
    }


}
