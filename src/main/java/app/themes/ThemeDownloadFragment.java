/*
 * Shows a horizontal list of server themes that are neither installed nor already downloaded,
 * revealing them a few at a time. onCreateView builds the list and, when online, calls
 * fetchThemes, which posts a request whose response ParseThemesTask parses off the UI thread into
 * allThemes. Its onPostExecute then calls loadNextPage, which copies the next slice of allThemes
 * into visibleThemes, the list the adapter reads; the scroll listener calls it again when the end
 * of the list is visible. The loading and allLoaded flags prevent overlapping pages and stop
 * paging; failures show errorLayout and an empty result shows emptyLayout.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.util2.AppUtils;
import app.util2.PathConfig;
import urls.UrlBuilder;
import app.quarorex.PrefsHelper;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThemeDownloadFragment extends Fragment {

    /**
     * Every theme kept by the last parse, in server order; static, so shared by all instances, and
     * replaced by a fresh list in onCreateView and on retry.
     */
    public static ArrayList<ThemeItem> allThemes = new ArrayList<>();
    /**
     * The very list passed to ThemeListAdapter, so pages are appended to this object in place;
     * assigning a new list would leave the adapter reading the old one.
     */
    public static ArrayList<ThemeItem> visibleThemes = new ArrayList<>();
    public RecyclerView themeList;
    public ThemeListAdapter themeAdapter;
    public RelativeLayout errorLayout;
    public LinearLayout emptyLayout;
    public RelativeLayout loadMoreLayout;
    public ProgressBar loadMoreProgress;
    public StaggeredGridLayoutManager layoutManager;
    public ImageView retryButton;
    public PackageManager packageManager;
    public Activity activity;
    public SharedPreferences prefs;
    /**
     * totalCount is how many entries of allThemes loadNextPage may page through; loadedCount is
     * the index where the next page starts.
     */
    public int totalCount = 0, loadedCount = 0;
    /**
     * allLoaded stops further pages once the last one is shown or the request failed; loading is
     * true from fetchThemes until ParseThemesTask finishes.
     */
    public boolean allLoaded = false, firstLoad = true, loading = false;
    public View rootView;

    public ThemeDownloadFragment() {
        activity = getActivity();
    }

    public ThemeDownloadFragment(Activity activity) {
        this.activity = activity;
    }

    @SuppressLint("WrongConstant")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-argument constructor runs before the fragment is attached
        if (activity == null) {
            activity = getActivity();
        }
        rootView = inflater.inflate(2131624101, container, false);
        prefs = PrefsHelper.getPrefs(activity);
        packageManager = activity.getPackageManager();

        themeList = rootView.findViewById(2131429235);
        errorLayout = rootView.findViewById(2131427355);
        retryButton = rootView.findViewById(2131428775);
        loadMoreProgress = rootView.findViewById(2131428484);
        loadMoreLayout = rootView.findViewById(2131428483);
        emptyLayout = rootView.findViewById(2131428659);

        emptyLayout.setVisibility(View.GONE);
        loadMoreLayout.setVisibility(View.GONE);

        // Fresh lists on each view creation, so a recreated view starts with no pages and the new
        // adapter reads the new visible list.
        allThemes = new ArrayList<>();
        visibleThemes = new ArrayList<>();
        themeAdapter = new ThemeListAdapter(activity, visibleThemes);
        themeList.setItemViewCacheSize(3);
        layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        themeList.setLayoutManager(layoutManager);
        themeList.setAdapter(themeAdapter);
        // Posted rather than called directly, so the scroll runs from the list's message queue
        // after this method returns.
        themeList.post(new ScrollToTopTask(this));

        // Fetches only when nothing is in flight and not everything is shown; offline, the error
        // layout appears and the retry button is the way back.
        if (!allLoaded && !loading) {
            if (AppUtils.isNetworkConnected(activity)) {
                fetchThemes();
            } else {
                showError();
            }
        }

        themeList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        int totalItemCount = layoutManager.getItemCount();
                        int lastVisiblePosition = -1;
                        if ((Object) layoutManager instanceof LinearLayoutManager) {
                            lastVisiblePosition = ((LinearLayoutManager) (Object) layoutManager).findLastVisibleItemPosition();
                        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                            // Each span reports its own last visible position and the largest is
                            // kept; with the single span used here that is simply that span's
                            // value.
                            final int[] lastVisiblePositions = layoutManager
                                    .findLastVisibleItemPositions(null);
                            if (lastVisiblePositions.length > 0) {
                                lastVisiblePosition = lastVisiblePositions[0];
                                for (int arrLength = lastVisiblePositions.length, i = 1; i < arrLength; ++i) {
                                    if (lastVisiblePositions[i] > lastVisiblePosition)
                                        lastVisiblePosition = lastVisiblePositions[i];
                                }
                            }
                        }

                        int firstVisibleItem = -1;
                        if ((Object) layoutManager instanceof LinearLayoutManager) {
                            firstVisibleItem = ((LinearLayoutManager) (Object) layoutManager).findFirstVisibleItemPosition();
                        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                            // Only the first span is read; a value of -1 means no item is visible
                            // and blocks the paging check below.
                            int[] firstVisibleItemPositions = layoutManager.findFirstVisibleItemPositions(null);
                            if (firstVisibleItemPositions.length > 0)
                                firstVisibleItem = firstVisibleItemPositions[0];
                        }

                        // Reached the end of the list: show the next page
                        if ((totalItemCount - 1) <= lastVisiblePosition && firstVisibleItem >= 0) {
                            // Example: with 6 items and position 5 visible, 5 <= 5 holds, so a
                            // page loads unless one is in flight or none remain.
                            if (!loading && !allLoaded)
                                loadNextPage();
                        }
                    }
                });

            }
        });

        retryButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                // Offline taps do nothing; online, paging restarts from index 0 of a new allThemes
                // and the themes are fetched again.
                if (AppUtils.isNetworkConnected(activity)) {
                    firstLoad = true;
                    loadedCount = 0;
                    allThemes = new ArrayList<>();
                    fetchThemes();
                }
            }
        });
        return rootView;
    }

    /**
     * Appends the next page to visibleThemes and shows the load-more bar, hiding it a second
     * later. Called on the UI thread, from onPostExecute or the posted scroll check, which also
     * gives the Handler below its looper.
     */
    @SuppressLint("WrongConstant")
    public void loadNextPage() {
        try {
            int start = visibleThemes.size();
            loadMoreLayout.setVisibility(View.VISIBLE);
            loadMoreProgress.setVisibility(View.VISIBLE);

            // Moves up to three more themes from the fetched list into the visible list
            if (totalCount >= 3) {
                // Example: totalCount 7, loadedCount 3 adds indices 3 to 5 and sets loadedCount 6;
                // the next call takes the else branch, adds index 6, sets loadedCount 7 and
                // allLoaded.
                if (loadedCount + 3 <= totalCount) {
                    for (int i = loadedCount; i < loadedCount + 3; i++) {
                        visibleThemes.add(allThemes.get(i));
                    }
                    loadedCount = loadedCount + 3;
                } else {
                    for (int i = loadedCount; i < totalCount; i++) {
                        visibleThemes.add(allThemes.get(i));
                    }
                    loadedCount = totalCount;
                    allLoaded = true;
                }
            } else {
                // Fewer than three themes fit in one page, so all are added from index 0 and
                // paging ends at once.
                for (int i = 0; i < totalCount; i++) {
                    visibleThemes.add(allThemes.get(i));
                }
                allLoaded = true;
            }
            themeAdapter.notifyItemRangeInserted(start, visibleThemes.size() - start);

            // A second later the last row is rebound via notifyItemChanged and the load-more bar
            // is hidden; new Handler() binds to the calling thread's looper, the UI thread here.
            new Handler().postDelayed(new Runnable() {
                @SuppressLint("WrongConstant")
                @Override
                public void run() {
                    if (visibleThemes.size() != 0) {
                        themeAdapter.notifyItemChanged(visibleThemes.size() - 1);
                    }
                    loadMoreLayout.setVisibility(View.GONE);
                    loadMoreProgress.setVisibility(View.GONE);
                }
            }, 1000);

        } catch (Exception e) {
        }
    }

    @SuppressLint("WrongConstant")
    public void showError() {
        errorLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        themeList.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Switches to the list view, marks loading, and posts the request with the base URL stored
     * under BASE_URL in prefs. The response is handled asynchronously, so the returned string
     * carries no result.
     */
    @SuppressLint("WrongConstant")
    public String fetchThemes() {
        themeList.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        themeList.setVisibility(View.VISIBLE);

        if (firstLoad || errorLayout.getVisibility() == View.VISIBLE) {
            firstLoad = false;
        }

        // Set before the request so the scroll listener and onCreateView start no second load;
        // ParseThemesTask.onPostExecute clears it.
        loading = true;
        final String baseUrl = prefs.getString("BASE_URL", "");
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("fregment", "New");

        client.post(UrlBuilder.build(baseUrl, "GetData.", "php"), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] res) {
                String syncData = new String(res);
                // Parsing is handed to an AsyncTask so the JSON loop and file checks run off the
                // UI thread; baseUrl travels with it to prefix the image and download paths.
                new ParseThemesTask(syncData, baseUrl).execute();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] res, Throwable error) {
                // Paging stops; the error layout replaces the list only if no themes are held from
                // an earlier load.
                allLoaded = true;
                if (allThemes.size() <= 0) {
                    showError();
                }
            }
        });
        return "";
    }

    /**
     * Parses a theme-list response into allThemes in doInBackground, then on the UI thread chooses
     * between the empty layout and the first page. It reads and writes the outer fragment's fields
     * directly.
     */
    public class ParseThemesTask extends AsyncTask<String, Void, String> {

        public String json;
        public String baseUrl;
        public String directDownloadLink = "";
        // Owning fragment, used by the runnables posted to the UI thread
        public final ThemeDownloadFragment fragment = ThemeDownloadFragment.this;

        public ParseThemesTask(String json, String baseUrl) {
            this.json = json;
            this.baseUrl = baseUrl;
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... params) {
            try {
                // The response must be an object holding a theme_list array; anything else throws
                // JSONException and takes the catch path.
                JSONObject obj = new JSONObject(json);
                JSONArray array = obj.getJSONArray("theme_list");
                // Set to the raw array length here as the loop bound; onPostExecute replaces it
                // with allThemes.size() once filtering has dropped entries.
                totalCount = array.length();
                if (array.length() < 1) {
                    allLoaded = true;
                } else {
                    ThemeDownloadFragment.this.allLoaded = false;
                    for (int i = 0; i < totalCount; i++) {
                        JSONObject itemObj = array.getJSONObject(i);
                        String id = itemObj.getString("id");
                        String name = itemObj.getString("name");
                        String folderName = itemObj.getString("folder_name");
                        String pkgName = itemObj.getString("pkg_name");
                        String previewImgUrl = baseUrl + itemObj.getString("preview_img");
                        String bigPreviewImgUrl = baseUrl + itemObj.getString("big_preview");
                        String mobilePreviewImgUrl = baseUrl + itemObj.getString("mobile_preview");
                        String isDirectlyAvailable = itemObj.getString("is_available");

                        // Only the exact string true counts as available; then the direct link is
                        // also prefixed with baseUrl.
                        if (isDirectlyAvailable.equals("true")) {
                            directDownloadLink = baseUrl + itemObj.getString("direct_download_link");
                        }

                        String isDownload = itemObj.getString("is_download");
                        String totalCount = itemObj.getString("total_count");
                        String isShow = itemObj.getString("is_show");

                        // Skip themes that are installed or already downloaded
                        if (!AppUtils.isPackageInstalled(packageManager, pkgName)) {
                            String downloadDir = PathConfig.getThemeDownloadPath();
                            // Example: folder_name neon and id 12 give downloadDir followed by
                            // neon_12; if that path exists the theme counts as downloaded and is
                            // skipped.
                            String themeFolderPath = downloadDir + folderName + "_" + id;
                            if (!new File(themeFolderPath).exists()) {
                                ThemeItem theme = new ThemeItem(
                                        id, name, folderName, pkgName,
                                        previewImgUrl, bigPreviewImgUrl, mobilePreviewImgUrl,
                                        isDirectlyAvailable, directDownloadLink, isDownload, totalCount, isShow
                                );
                                allThemes.add(theme);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                try {
                    if (allThemes.size() == 0) {
                        // Views may only be touched on the UI thread, so the error or the partial
                        // list is shown through runOnUiThread.
                        activity.runOnUiThread(new ShowErrorTask(this));
                    } else {
                        activity.runOnUiThread(new ShowThemesTask(this));
                    }
                } catch (Exception e2) {
                }
                return "error";
            }
            return null;
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPostExecute(String result) {
            loading = false;
            // Failed with nothing parsed: the error layout was already posted, so nothing more is
            // done.
            if (result != null && allThemes.size() == 0) {
                return;
            }
            // Parsed fine but none were listed or every theme was filtered out: show the empty
            // layout instead of the list.
            if (allThemes.size() == 0) {
                totalCount = 0;
                errorLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                themeList.setVisibility(View.GONE);
            } else {
                // Paging now counts only the kept themes, and the first page is shown right away.
                totalCount = allThemes.size();
                loadNextPage();
            }
        }
    }
}
