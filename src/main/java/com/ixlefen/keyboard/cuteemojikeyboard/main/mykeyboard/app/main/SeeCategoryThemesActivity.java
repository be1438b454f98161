/*
 * Shows keyboard themes grouped by category, using a server whose base address is read from shared
 * preferences under "BASE_URL". onCreate sets up a horizontal color strip and a one-column
 * vertical list of category groups. When a network connection is reported, it posts "Get_Colors"
 * and "Get_Category" requests to the same GetData endpoint. Replies are parsed off the UI thread
 * by ColorTask and CategoryTask, and CategoryTask then sends one request per category whose
 * theme_list reply ThemeListTask turns into a group. The tasks share the activity's list fields,
 * and showContent and showError switch between the theme list and the no-data layout.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.decor.GridSpacingItemDecoration;
import app.mainscreen.listeners.ScrollToTopRunnable;
import app.themes.CategoryAdapter;
import app.themes.ColorCategoryAdapter;
import app.themes.CategoryItem;
import app.themes.ColorSpacingDecoration;
import app.themes.TextHolder;
import app.themes.ThemeItem;
import app.util2.AppUtils;
import app.util2.PathConfig;
import app.base.SetupGuardActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.EAppTextViewMainTitle;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import urls.UrlBuilder;
import app.quarorex.PrefsHelper;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SeeCategoryThemesActivity extends SetupGuardActivity {

    public SharedPreferences prefs;
    /**
     * Replaced with a new list rather than cleared by ColorTask, filled on the background thread
     * and read back in onPostExecute.
     */
    public ArrayList<CategoryItem> colorItems = new ArrayList<>();

    public ColorCategoryAdapter colorAdapter;
    public RecyclerView colorRecycler;
    public RecyclerView themeRecycler;
    /**
     * Each TextHolder carries a category name in its text field plus a preview URL; both failure
     * handlers check its size, so the error layout appears only while no category has been loaded.
     */
    public ArrayList<TextHolder> categoryItems = new ArrayList<>();

    /**
     * Parallel to categoryNames: group i belongs to the category named at index i, and
     * ThemeListTask appends to both lists together so their sizes stay equal.
     */
    public ArrayList<ArrayList<ThemeItem>> themeGroups = new ArrayList<>();
    public CategoryAdapter themeAdapter;
    public ArrayList<String> categoryNames = new ArrayList<>();

    public ProgressBar progressBar;

    /**
     * Set true in CategoryTask.onPreExecute, and back to false in CategoryTask.doInBackground and
     * ThemeListTask.onPostExecute.
     */
    public boolean loading = false;
    public RelativeLayout noDataLayout;
    public ImageView refreshButton;
    public PackageManager packageManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_category_theme);

        prefs = getSharedPreferences(PrefsHelper.getPrefsName(this), Context.MODE_PRIVATE);

        themeRecycler = findViewById(R.id.recycler);

        packageManager = getPackageManager();

        colorRecycler = findViewById(R.id.colorRecycler);
        progressBar = findViewById(R.id.progressBar);
        noDataLayout = findViewById(R.id.noDataLayout);
        refreshButton = findViewById(R.id.refreshButton);


        ((EAppTextViewMainTitle) findViewById(R.id.layoutTitle)).setType(this);

        // The constructor asks for reversed layout, but the next two calls set reverseLayout and
        // stackFromEnd to false, so colors run from the start edge.
        LinearLayoutManager colorLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true);
        colorLayoutManager.setStackFromEnd(false);
        colorLayoutManager.setReverseLayout(false);

        colorRecycler.addItemDecoration(new ColorSpacingDecoration(this, 0));
        colorRecycler.setLayoutManager(colorLayoutManager);
        themeRecycler.setHasFixedSize(true);
        colorRecycler.setHasFixedSize(true);
        themeRecycler.addItemDecoration(new GridSpacingItemDecoration(1, 0, false));

        findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Starts empty so a failed first request finds size 0 and shows the error layout.
        categoryItems = new ArrayList<>();

        themeAdapter = new CategoryAdapter(this, themeGroups, categoryNames);

        // Keeps up to four offscreen rows bound so that scrolling back does not rebind them
        // through the adapter.
        themeRecycler.setItemViewCacheSize(4);
        // One vertical span.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        themeRecycler.setLayoutManager(staggeredGridLayoutManager);
        themeRecycler.setAdapter(themeAdapter);
        // Posting queues the runnable on the view's message queue, so it runs after the current
        // setup rather than inside onCreate.
        themeRecycler.post(new ScrollToTopRunnable(this));
        if (!loading) {
            // Offline, nothing is requested and only the no-data layout is shown; the refresh
            // button is the way to retry.
            if (AppUtils.isNetworkConnected(this)) {
                loadColors();
                loadCategories();
            } else {
                showError();
            }
        }

        // Does nothing while offline. Resetting categoryItems first lets a failing retry show the
        // error layout again.
        refreshButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (AppUtils.isNetworkConnected(SeeCategoryThemesActivity.this)) {
                    categoryItems = new ArrayList<>();
                    loadColors();
                    loadCategories();
                }
            }
        });


    }

    @SuppressLint("WrongConstant")
    public String loadCategories() {
        themeRecycler.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        showContent();
        // Yields an empty string when the key has never been stored.
        final String baseUrl = prefs.getString("BASE_URL", "");

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("value", "Get_Category");
        String url = UrlBuilder.build(baseUrl, "GetData.", "php");
        client.post(url, params, new AsyncHttpResponseHandler() {
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // Decodes the bytes with the platform default charset; any exception here is
                    // printed and no task is started.
                    String data = new String(responseBody);
                    new CategoryTask(data, baseUrl).execute(new String[0]);
                } catch (Exception error) {
                    error.printStackTrace();
                }
            }

            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (categoryItems.size() <= 0) {
                    showError();
                }
            }
        });
        return "";
    }

    @SuppressLint("WrongConstant")
    public String loadColors() {
        showContent();
        final String baseUrl = prefs.getString("BASE_URL", "");

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("value", "Get_Colors");
        String url = UrlBuilder.build(baseUrl, "GetData.", "php");
        client.post(url, params, new AsyncHttpResponseHandler() {
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String data = new String(responseBody);
                new ColorTask(data, baseUrl).execute(new String[0]);
            }

            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (categoryItems.size() <= 0) {
                    showError();
                }
            }
        });
        return "";
    }

    /**
     * Expects a JSON object with a "color_list" array whose entries have color_name and
     * preview_img. The preview path is appended to the base URL, so base "b/" and "c/red.png" give
     * "b/c/red.png".
     */
    public class ColorTask extends AsyncTask<String, String, String> {
        public String baseUrl;
        public String json;

        public ColorTask(String json, String baseUrl) {
            this.json = json;
            this.baseUrl = baseUrl;
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Reset on the UI thread before parsing. A body that fails to parse therefore leaves
            // the list empty, and onPostExecute keeps whatever adapter the strip already has.
            colorItems = new ArrayList<>();
        }

        @Override
        public String doInBackground(String... args) {
            if (this.json != null) {
                JSONArray jResults = null;
                try {

                    JSONObject jsonObject = new JSONObject(this.json);
                    jResults = jsonObject.getJSONArray("color_list");
                } catch (JSONException error) {
                    error.printStackTrace();
                    // A malformed body or a missing color_list ends the task here with no colors
                    // collected.
                    return null;
                }

                colorItems = new ArrayList<>();

                // An entry lacking either key is skipped alone; the other entries are still added.
                for (int i = 0; i < jResults.length(); i++) {
                    try {
                        JSONObject jsonObject = jResults.getJSONObject(i);
                        String name = jsonObject.getString("color_name");
                        colorItems.add(new CategoryItem(name, baseUrl + jsonObject.getString("preview_img")));
                    } catch (Exception ignored) {
                    }
                }
            }
            return null;
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPostExecute(String file_url) {
            try {
                // An empty result leaves the color strip unchanged and shows no error.
                if (colorItems.size() != 0) {
                    colorAdapter = new ColorCategoryAdapter(SeeCategoryThemesActivity.this, colorItems);
                    if (colorItems == null) {
                        showError();
                    } else if (colorRecycler == null) {
                        showError();
                    } else if (colorAdapter == null) {
                        showError();
                    } else {
                        colorRecycler.setAdapter(colorAdapter);
                    }
                }
            } catch (Exception ignored) {

            }
        }
    }

    @SuppressLint("WrongConstant")
    public void showContent() {
        noDataLayout.setVisibility(View.GONE);
        themeRecycler.setVisibility(View.VISIBLE);
    }

    @SuppressLint("WrongConstant")
    public void showError() {
        // Network callbacks can arrive after the activity starts closing, so the views are not
        // touched in that case.
        if (!this.isFinishing()) {
            progressBar.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
            themeRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * Parses "category_list" entries (cat_name, preview_img) into categoryItems, then requests
     * each category's themes with the form field category set to its name.
     */
    public class CategoryTask extends AsyncTask<String, String, String> {
        public final SeeCategoryThemesActivity activity = SeeCategoryThemesActivity.this;
        public String baseUrl;
        public String json;

        public CategoryTask(String json, String baseUrl) {
            this.json = json;
            this.baseUrl = baseUrl;
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loading = true;
        }

        @SuppressLint("WrongConstant")
        @Override
        public String doInBackground(String... args) {
            loading = false;
            // With no body and no categories, a CategoryRefreshRunnable is posted to the UI
            // thread.
            if (this.json == null) {
                if (categoryItems.size() <= 0) {
                    try {
                        runOnUiThread(new CategoryRefreshRunnable(this));
                    } catch (Exception ignored) {
                    }
                }
            } else {
                JSONArray jResults = null;
                try {

                    JSONObject jsonObject = new JSONObject(this.json);
                    jResults = jsonObject.getJSONArray("category_list");
                    // An empty array keeps the previous categoryItems. If, say, the third entry
                    // lacks cat_name, the JSONException stops the loop and the first two entries
                    // stay in the new list.
                    if (jResults.length() >= 1) {
                        categoryItems = new ArrayList<>();
                        for (int i = 0; i < jResults.length(); i++) {
                            JSONObject object = jResults.getJSONObject(i);
                            String name = object.getString("cat_name");
                            categoryItems.add(new TextHolder(name, baseUrl + object.getString("preview_img")));
                        }
                    }
                } catch (JSONException ignored) {
                }
            }
            return null;
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPostExecute(String file_url) {
            progressBar.setVisibility(View.GONE);
            // Reached with zero categories when nothing parsed and none were held before.
            if (categoryItems.size() == 0) {
                showError();
            } else {
                showContent();
                // Groups from an earlier load are dropped here, and each category's reply then
                // appends to these fresh lists.
                themeGroups = new ArrayList<>();
                categoryNames = new ArrayList<>();
                if (categoryItems.size() != 0) {
                    Log.e("sizeeee ", "" + categoryItems.size());
                    // Request the theme list of every category
                    for (int i = 0; i < categoryItems.size(); i++) {
                        String category = categoryItems.get(i).text;
                        // BASE_URL is re-read for each category, so all requests use the value
                        // stored at this moment.
                        final String baseUrl = prefs.getString("BASE_URL", "");
                        AsyncHttpClient client = new AsyncHttpClient();
                        RequestParams params = new RequestParams();
                        params.put("category", category);
                        String url = UrlBuilder.build(baseUrl, "GetData.", "php");
                        client.post(url, params, new ThemeCategoryResponseHandler(this, baseUrl, category));
                    }
                }
            }
        }
    }


    /**
     * Parses one category's "theme_list" reply into a list of ThemeItem. It keeps only themes
     * whose package is not installed and whose download folder does not exist yet, then appends
     * that list to themeGroups under its category name.
     */
    public class ThemeListTask extends AsyncTask<Void, Void, Void> {
        public final SeeCategoryThemesActivity activity = SeeCategoryThemesActivity.this;
        public String baseUrl;
        public String json;
        public String directDownloadLink = "";
        public String categoryName;
        /**
         * Stays null unless the array has at least one entry and every entry parses, so a failed
         * or empty reply adds no group.
         */
        private ArrayList<ThemeItem> parsedItems;

        public ThemeListTask(String json, String baseUrl, String categoryName) {
            this.json = json;
            this.baseUrl = baseUrl;
            this.categoryName = categoryName;
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Each task shows the progress bar, and its onPostExecute hides it again.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public Void doInBackground(Void... args) {
            JSONArray jResults = null;

            try {
                JSONObject jsonObject = new JSONObject(this.json);
                jResults = jsonObject.getJSONArray("theme_list");

                int noOfData = jResults.length();
                // An empty array leaves parsedItems null, so no empty group is added.
                if (jResults.length() >= 1) {
                    ArrayList<ThemeItem> itemList = new ArrayList<>();
                    for (int i = 0; i < noOfData; i++) {

                        JSONObject c = jResults.getJSONObject(i);

                        String id = c.getString("id");
                        String name = c.getString("name");
                        String folder_name = c.getString("folder_name");
                        String pkg_name = c.getString("pkg_name");

                        String preview_img = this.baseUrl + c.getString("preview_img");
                        String big_preview = this.baseUrl + c.getString("big_preview");
                        String mobile_preview = this.baseUrl + c.getString("mobile_preview");
                        String isAvailable = c.getString("is_available");
                        // Exact, case-sensitive comparison: only the string "true" sets a direct
                        // download link.
                        if (isAvailable.equals("true")) {
                            directDownloadLink = this.baseUrl + c.getString("direct_download_link");
                        }
                        String isDownload = c.getString("is_download");
                        String total_count = c.getString("total_count");
                        String isShow = c.getString("is_show");

                        // Skip themes that are installed or already downloaded
                        if (!AppUtils.isPackageInstalled(packageManager, pkg_name)) {
                            // Download folder name plus an underscore plus the id; folder "cats"
                            // with id "7" checks the download root followed by "cats_7".
                            String pathToCheck = PathConfig.getThemeDownloadPath() + folder_name + "_" + id;
                            if (!new File(pathToCheck).exists()) {
                                ThemeItem item = new ThemeItem(id, name, folder_name, pkg_name, preview_img, big_preview, mobile_preview, isAvailable, directDownloadLink, isDownload, total_count, isShow);
                                itemList.add(item);
                            }
                        }
                    }
                    // Assigned only after the whole loop, so one entry that throws discards the
                    // entire category.
                    parsedItems = itemList;
                }

            } catch (JSONException ignored) {
                // A parse failure posts ShowEmptyStateRunnable to the UI thread while no group
                // exists yet, and HideLoadingRunnable once some group has already been shown.
                Log.e("errrr1 ", "errrr1");
                if (themeGroups.size() == 0) {
                    try {
                        runOnUiThread(new ShowEmptyStateRunnable(this));
                    } catch (Exception ignored2) {
                        Log.e("errrr2 ", "errrr2");
                    }
                } else {
                    try {
                        runOnUiThread(new HideLoadingRunnable(this));
                    } catch (Exception ignored3) {
                        Log.e("errrr3 ", "errrr3");
                    }
                }
            }
            return null;
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPostExecute(Void file_url) {
            super.onPostExecute(file_url);
            progressBar.setVisibility(View.GONE);
            loading = false;
            // Appends the group and its name together so the two parallel lists keep matching
            // indexes.
            if (parsedItems != null) {
                themeGroups.add(parsedItems);
                categoryNames.add(this.categoryName);
            }
            if (themeGroups.size() == 0) {
                Log.e("wwwwww ", "hhhhhhh");
            } else {
                // A new adapter over the current lists is set each time a group arrives, so the
                // list grows one category at a time.
                themeAdapter = new CategoryAdapter(SeeCategoryThemesActivity.this, themeGroups, categoryNames);
                themeRecycler.setAdapter(themeAdapter);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
