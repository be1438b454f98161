/*
 * Search screen for a theme catalogue fetched from a server. onCreate picks a native ad source
 * from a stored preference, binds the views and, when a network is connected, posts a request
 * whose JSON reply ThemeListLoadTask parses in the background into allThemes, searchKeywords and
 * categoryNames; the category names then become chips. Typing fills the dropdown from
 * searchKeywords, and picking a suggestion, pressing the editor action or tapping a chip runs
 * SearchTask, which filters allThemes and shows the matches in a two-column grid. The visibility
 * of the suggestions scroll, results grid, loading layout and offline layout is the shared screen
 * state; showResults, showOffline, back handling and the tasks switch it.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.themesapp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import base.BaseActivity;
import app.decor.GridSpacingItemDecoration;
import app.themes.LabelHolder;
import app.themes.TenorGifAdapter;
import app.themes.ThemeEntry;
import app.ui.LayoutUtils;
import app.util2.AppUtils;
import app.util2.PathConfig;

import com.adroitandroid.chipcloud.ChipCloud;
import com.adroitandroid.chipcloud.FlowLayout;
import com.bumptech.glide.Glide;
import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.facebook.ads.NativeBannerAdView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import urls.UrlBuilder;
import app.quarorex.PrefsHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnItemClickListener because onCreate registers the activity itself on the search
 * field, so choosing a dropdown suggestion starts a search.
 */
public class EAppSearchThemeActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    public AdManager adLoader;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    /**
     * Distinct category names from the last catalogue load, in shuffled order; chip index n stands
     * for element n, which SearchChipListener looks up.
     */
    public ArrayList<String> categoryNames;
    public AutoCompleteTextView searchInput;
    public RecyclerView resultsRecycler;
    public RelativeLayout loadingLayout, offlineLayout;
    public PackageManager packageManager;
    public TenorGifAdapter themeAdapter;
    public ChipCloud chipCloud;
    public ScrollView suggestionsScroll;
    public ImageView clearButton, refreshButton;
    public RelativeLayout clearLayout;
    /**
     * While true, each text change rebuilds the dropdown from searchKeywords. A chip selection
     * sets it false so that its own setText gets an empty dropdown, and that change sets it back
     * to true.
     */
    public boolean filterSuggestions;
    /**
     * Matches for the current query. SearchTask clears it on start, fills it in the background,
     * then replaces it with a de-duplicated list.
     */
    public ArrayList<ThemeEntry> searchResults = new ArrayList<>();
    /**
     * Catalogue themes whose package is not installed and whose download folder does not exist;
     * ThemeListLoadTask replaces it as a whole and SearchTask reads it.
     */
    public ArrayList<ThemeEntry> allThemes = new ArrayList<>();
    /**
     * Category names and theme names offered as suggestions; it may hold repeats, which
     * onTextChanged drops before building the dropdown.
     */
    public ArrayList<LabelHolder> searchKeywords = new ArrayList<>();


    public EAppSearchThemeActivity() {
        this.filterSuggestions = true;
    }

    /**
     * Loads the ad, binds the views and listeners, then either starts the catalogue request with
     * the loading layout shown or shows the offline layout.
     */
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 26 the requested orientation is set to -1; on every other version it is locked to
        // portrait.
        if (Build.VERSION.SDK_INT == 26) {
            this.setRequestedOrientation(-1);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        this.setContentView(R.layout.eapp_activity_theme_search);
        this.prefs = this.getSharedPreferences(PrefsHelper.getPrefsName(this), Context.MODE_PRIVATE);
        this.prefsEditor = this.prefs.edit();

        adLoader = new AdManager(getApplicationContext());

        RelativeLayout adContainerBanner = findViewById(R.id.bannerContainer);

        // SearchNativeBanner names the ad source: admob, fb or adx load one network; ad-adx, both
        // and tripple rotate between networks on each launch. Any other value, including the
        // default none, goes to resetLayout on the banner container.
        if (prefs.getString("SearchNativeBanner", "none").equals("admob")) {
            adLoader.loadAdmobNative(getApplicationContext(), this, adContainerBanner, true);
        } else if (prefs.getString("SearchNativeBanner", "none").equals("fb")) {
            adLoader.loadFacebookNativeBanner(getApplicationContext(), this, adContainerBanner, NativeBannerAdView.Type.HEIGHT_100, true);
        } else if (prefs.getString("SearchNativeBanner", "none").equals("adx")) {
            adLoader.loadAdxNative(getApplicationContext(), this, adContainerBanner, true);
        } else if (prefs.getString("SearchNativeBanner", "none").equals("ad-adx")) {
            // Two-way rotation: the flag read through rotationFlag picks AdMob when true and AdX
            // otherwise, and the opposite value is stored for the next launch.
            if (AdManager.rotationFlag(prefs, "SearchNativeBannerAds", true)) {
                prefsEditor.putBoolean("SearchNativeBannerAds", false);
                adLoader.loadAdmobNative(getApplicationContext(), this, adContainerBanner, true);
            } else {
                prefsEditor.putBoolean("SearchNativeBannerAds", true);
                adLoader.loadAdxNative(getApplicationContext(), this, adContainerBanner, true);
            }
            // Persists the flipped turn so that the next onCreate loads the other network.
            prefsEditor.commit();
            prefsEditor.apply();
        } else if (prefs.getString("SearchNativeBanner", "none").equals("both")) {
            if (AdManager.rotationFlag(prefs, "SearchNativeBannerAds", true)) {
                prefsEditor.putBoolean("SearchNativeBannerAds", false);
                adLoader.loadAdmobNative(getApplicationContext(), this, adContainerBanner, true);
            } else {
                prefsEditor.putBoolean("SearchNativeBannerAds", true);
                adLoader.loadFacebookNativeBanner(getApplicationContext(), this, adContainerBanner, NativeBannerAdView.Type.HEIGHT_100, true);
            }
            prefsEditor.commit();
            prefsEditor.apply();
        } else if (prefs.getString("SearchNativeBanner", "none").equals("tripple")) {
            // Three-way cycle admob, adx, fb: the stored turn decides which network loads now, and
            // the value written is the next one in the cycle. A stored turn outside these three
            // loads nothing and writes nothing.
            if (AdManager.rotationTurn(prefs, "SearchNativeBannerAds", "admob").equals("admob")) {
                prefsEditor.putString("SearchNativeBannerAds", "adx");
                adLoader.loadAdmobNative(getApplicationContext(), this, adContainerBanner, true);
            } else if (AdManager.rotationTurn(prefs, "SearchNativeBannerAds", "admob").equals("adx")) {
                prefsEditor.putString("SearchNativeBannerAds", "fb");
                adLoader.loadAdxNative(getApplicationContext(), this, adContainerBanner, true);
            } else if (AdManager.rotationTurn(prefs, "SearchNativeBannerAds", "admob").equals("fb")) {
                prefsEditor.putString("SearchNativeBannerAds", "admob");
                adLoader.loadFacebookNativeBanner(getApplicationContext(), this, adContainerBanner, NativeBannerAdView.Type.HEIGHT_100, true);
            }
            prefsEditor.commit();
            prefsEditor.apply();
        } else {
            LayoutUtils.resetLayout(adContainerBanner, 0, 8);
        }

        this.searchInput = this.findViewById(R.id.input_search);
        this.resultsRecycler = this.findViewById(R.id.recycler_results);
        this.loadingLayout = this.findViewById(R.id.layout_loading);
        this.suggestionsScroll = this.findViewById(R.id.scroll_suggestions);
        this.clearButton = this.findViewById(R.id.btn_clear_search);
        this.chipCloud = this.findViewById(R.id.chip_cloud);
        this.offlineLayout = this.findViewById(R.id.layout_offline);
        this.refreshButton = this.findViewById(R.id.img_btn_refresh);
        this.clearLayout = this.findViewById(R.id.layout_clear);
        // Results are shown two per row, and the spacing decoration is given the same column count
        // of 2.
        this.resultsRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        this.packageManager = this.getPackageManager();
        this.resultsRecycler.addItemDecoration(new GridSpacingItemDecoration(2, 0, false));
        this.searchInput.setOnItemClickListener(this);
        this.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                EAppSearchThemeActivity.this.onBackPressed();
            }
        });
        // Any editor action with non-empty text hides the suggestions, shows the results grid and
        // searches the whole text; empty text only shows a toast.
        this.searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @SuppressLint("WrongConstant")
            public boolean onEditorAction(final TextView textView, final int n, final KeyEvent keyEvent) {
                if (EAppSearchThemeActivity.this.searchInput.getText().length() > 0) {
                    EAppSearchThemeActivity.this.suggestionsScroll.setVisibility(View.GONE);
                    EAppSearchThemeActivity.this.resultsRecycler.setVisibility(View.VISIBLE);
                    EAppSearchThemeActivity.this.clearButton.setVisibility(View.VISIBLE);
                    EAppSearchThemeActivity.this.searchInput.dismissDropDown();
                    // The query is passed as a one-element String array because SearchTask casts
                    // its Object[] params to String[] and reads index 0.
                    new SearchTask().execute(new String[]{"" + EAppSearchThemeActivity.this.searchInput.getText()});
                } else {
                    Toast.makeText(EAppSearchThemeActivity.this.getApplicationContext(), "Enter Something...!", Toast.LENGTH_SHORT).show();
                }
                // Returning false leaves the action unconsumed, so the field's default handling of
                // the action still runs.
                return false;
            }
        });
        // The online start shows the suggestions area with the loading layout over it until
        // ThemeListLoadTask finishes or the request fails.
        if (AppUtils.isNetworkConnected(getApplicationContext())) {
            showResults();
            this.loadingLayout.setVisibility(View.VISIBLE);
            fetchSearchThemes();

        } else {
            showOffline();
        }

        this.refreshButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            public void onClick(final View view) {
                // Clears the query before reloading; this fires the text watcher with empty text,
                // so no dropdown is shown.
                EAppSearchThemeActivity.this.searchInput.setText("");
                if (AppUtils.isNetworkConnected(EAppSearchThemeActivity.this.getApplicationContext())) {
                    showResults();
                    EAppSearchThemeActivity.this.loadingLayout.setVisibility(View.VISIBLE);
                    fetchSearchThemes();
                } else {
                    EAppSearchThemeActivity.this.loadingLayout.setVisibility(View.GONE);
                    showOffline();
                }
            }
        });
        this.clearButton.setOnClickListener(new ClearSearchClickListener());
        this.clearLayout.setOnClickListener(new ClearSearchClickListener());
        this.searchInput.addTextChangedListener(new TextWatcher() {
            @SuppressLint("WrongConstant")
            public void afterTextChanged(final Editable editable) {
            }

            public void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
            }

            @SuppressLint("WrongConstant")
            public void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
                // Any non-empty text opens the dropdown; an exception from showDropDown is
                // swallowed so typing continues.
                if (charSequence.length() > 0) {
                    try {
                        EAppSearchThemeActivity.this.searchInput.showDropDown();
                    } catch (Exception ex) {
                        // Do Nothing
                    }
                }
                // Normal typing sets a fresh adapter built from searchKeywords with repeats
                // dropped in first-seen order. For example, the labels Love, Heart, Love, Cute
                // give Love, Heart, Cute.
                if (EAppSearchThemeActivity.this.filterSuggestions) {
                    final AutoCompleteTextView inputView = EAppSearchThemeActivity.this.searchInput;
                    final Context applicationContext = EAppSearchThemeActivity.this.getApplicationContext();
                    final ArrayList<LabelHolder> list = EAppSearchThemeActivity.this.searchKeywords;
                    final ArrayList<String> seenLabels = new ArrayList<>();
                    final ArrayList<String> labels = new ArrayList<>();
                    for (int i = 0; i < list.size(); ++i) {
                        if (!seenLabels.contains(list.get(i).label)) {
                            seenLabels.add("" + list.get(i).label);
                            labels.add(list.get(i).label);
                        }
                    }
                    inputView.setAdapter(new ArrayAdapter<>(applicationContext, R.layout.eapp_dropdown_item_layout, labels));
                    return;
                }
                // Reached only for the change made by a chip's setText: that change gets an empty
                // adapter so no suggestions pop up, and the flag is restored so that later typing
                // filters again.
                EAppSearchThemeActivity.this.filterSuggestions = true;
                final AutoCompleteTextView emptyInputView = EAppSearchThemeActivity.this.searchInput;
                final Context applicationContext2 = EAppSearchThemeActivity.this.getApplicationContext();
                final ArrayList<String> emptyList = new ArrayList<>();
                emptyInputView.setAdapter(new ArrayAdapter<>(applicationContext2, R.layout.eapp_dropdown_item_layout, emptyList));
            }
        });
    }

    /**
     * When the user leaves the screen without it finishing, the soft keyboard is hidden for the
     * focused view's window; a null pointer on the way is ignored.
     */
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
        if (!this.isFinishing()) {
            try {
                final View currentFocus = this.getWindow().getCurrentFocus();
                if (currentFocus != null && currentFocus.getWindowToken() != null) {
                    ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                }
            } catch (NullPointerException ex) {
                // Do Nothing
            }
        }
    }

    @SuppressLint("WrongConstant")
    public String fetchSearchThemes() {
        final String baseUrl = this.prefs.getString("BASE_URL", "");
        final AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        final RequestParams requestParams = new RequestParams();
        requestParams.put("value", "search_theme");
        // Posts value=search_theme to the GetData.php endpoint built from the stored BASE_URL. On
        // failure the loading layout is hidden and the offline layout shown.
        asyncHttpClient.post(UrlBuilder.build(baseUrl, "GetData.", "php"), requestParams, new AsyncHttpResponseHandler() {
            public void onFailure(final int statusCode, final Header[] headers, final byte[] responseBody, final Throwable error) {
                EAppSearchThemeActivity.this.loadingLayout.setVisibility(View.GONE);
                EAppSearchThemeActivity.this.showOffline();
            }

            public void onSuccess(final int statusCode, final Header[] headers, final byte[] responseBody) {
                // The body is decoded with the platform default charset.
                final String response = new String(responseBody);
                // The base URL is handed on because the catalogue's image and download paths are
                // relative and are prefixed with it.
                new ThemeListLoadTask(response, baseUrl).execute(new String[0]);
            }
        });
        return "";
    }

    /**
     * Hides the soft keyboard only if some view has focus, since the window token comes from that
     * view.
     */
    public void hideKeyboard() {
        final View currentFocus = this.getCurrentFocus();
        if (currentFocus != null) {
            ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(currentFocus.getWindowToken(), 2);
        }
    }

    /**
     * The online, not-yet-searched state: suggestion chips are visible, and both the offline
     * layout and the results grid are hidden. Callers that search show the grid themselves
     * afterwards.
     */
    @SuppressLint("WrongConstant")
    public void showResults() {
        this.offlineLayout.setVisibility(View.GONE);
        this.suggestionsScroll.setVisibility(View.VISIBLE);
        this.resultsRecycler.setVisibility(View.GONE);
    }

    /**
     * Shows only the offline layout, hiding suggestions and results. The loading layout is left as
     * it is, so callers hide it first.
     */
    @SuppressLint("WrongConstant")
    public void showOffline() {
        this.offlineLayout.setVisibility(View.VISIBLE);
        this.suggestionsScroll.setVisibility(View.GONE);
        this.resultsRecycler.setVisibility(View.GONE);
    }

    /**
     * Wraps the base context with ViewPump so that view inflation for this activity goes through
     * its interceptors.
     */
    public void attachBaseContext(final Context context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(context));
    }

    /**
     * Back from the suggestions view finishes the activity. Otherwise a visible loading layout is
     * hidden first; from the results grid it returns to the suggestions and clears the query; from
     * any other state, such as offline, it finishes.
     */
    @SuppressLint("WrongConstant")
    public void onBackPressed() {
        // finish() does not return here, so the chain below still runs after it, for example
        // hiding a visible loading layout.
        if (this.suggestionsScroll.getVisibility() == View.VISIBLE) {
            this.finish();
        }
        if (this.loadingLayout.getVisibility() == View.VISIBLE) {
            this.loadingLayout.setVisibility(View.GONE);
        } else if (this.resultsRecycler.getVisibility() == View.VISIBLE) {
            this.resultsRecycler.setVisibility(View.GONE);
            this.suggestionsScroll.setVisibility(View.VISIBLE);
            this.searchInput.getText().clear();
        } else {
            this.finish();
        }
    }

    /**
     * Glide's request manager for this activity is told to destroy only when the activity is
     * finishing; any exception from it is ignored.
     */
    public void onDestroy() {
        super.onDestroy();
        if (this.isFinishing()) {
            try {
                Glide.with(this).onDestroy();
            } catch (Exception ex) {
                // Do Nothing
            }
        }
    }

    /**
     * A dropdown suggestion was chosen. AutoCompleteTextView has already replaced the field's text
     * with that suggestion, so the search reads it from the field.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int n, long l) {
        this.suggestionsScroll.setVisibility(View.GONE);
        this.resultsRecycler.setVisibility(View.VISIBLE);
        this.clearButton.setVisibility(View.VISIBLE);
        this.hideKeyboard();
        new SearchTask().execute(new String[]{"" + EAppSearchThemeActivity.this.searchInput.getText()});
    }

    /**
     * Filters allThemes for the query off the UI thread and shows the matches in the grid. It is a
     * raw AsyncTask, so params arrive as Object[].
     */
    public class SearchTask extends AsyncTask {
        // Enclosing activity, reached by the runnables this task posts
        public final EAppSearchThemeActivity outer = EAppSearchThemeActivity.this;

        public void onPreExecute() {
            // Clearing before the background work starts means an earlier search's matches never
            // mix into this one.
            EAppSearchThemeActivity.this.searchResults.clear();
            super.onPreExecute();
            EAppSearchThemeActivity.this.loadingLayout.setVisibility(View.VISIBLE);
        }

        @SuppressLint("WrongConstant")
        public Object doInBackground(Object[] params) {
            try {
                String[] strings = (String[]) params;
                // Match is exact and case-sensitive on category name or title. For example, the
                // query Love matches an entry whose categoryName is Love, but not love or Lovely.
                if (allThemes.size() > 0) {
                    for (int i = 0; i < allThemes.size(); i++) {
                        if (allThemes.get(i).categoryName.equals(strings[0]) || allThemes.get(i).title.equals(strings[0])) {
                            searchResults.add(allThemes.get(i));
                        }
                    }
                } else {
                    // With no catalogue loaded, the offline layout is posted to the UI thread;
                    // onPostExecute then also finds no results and shows it again.
                    runOnUiThread(new SearchFallbackRunnable(this));
                }
            } catch (Exception e) {
                // Any exception during matching shows the offline layout on the UI thread.
                runOnUiThread(new SearchErrorRunnable(this));
            }
            return null;
        }

        @SuppressLint("WrongConstant")
        public void onPostExecute(Object o) {
            super.onPostExecute((String) o);
            // Keeps the first entry for each gif path and drops any whose gif names an existing
            // local file. For example, entries with gif a, b, a, where b exists on disk, leave
            // only the first a.
            if (searchResults.size() > 0) {
                ArrayList<ThemeEntry> unique = new ArrayList<>();
                ArrayList<String> seenFolders = new ArrayList<>();
                for (int i = 0; i < searchResults.size(); ++i) {
                    if (!seenFolders.contains(searchResults.get(i).gif) && !new File(searchResults.get(i).gif).exists()) {
                        seenFolders.add("" + searchResults.get(i).gif);
                        unique.add(searchResults.get(i));
                    }
                }
                // The field is replaced with the filtered copy, and a new adapter is built over
                // it.
                searchResults = unique;
                themeAdapter = new TenorGifAdapter(getApplicationContext(), searchResults, EAppSearchThemeActivity.this);
                resultsRecycler.setAdapter(themeAdapter);
                EAppSearchThemeActivity.this.loadingLayout.setVisibility(View.GONE);
            } else {
                // No match is shown with the same offline layout as a network failure.
                EAppSearchThemeActivity.this.loadingLayout.setVisibility(View.GONE);
                EAppSearchThemeActivity.this.showOffline();
            }
        }
    }

    /**
     * Parses the catalogue JSON in the background into categoryNames and new theme and keyword
     * lists, then publishes them as allThemes and searchKeywords and builds the category chips.
     */
    public class ThemeListLoadTask extends AsyncTask {
        // Enclosing activity, reached by the chip listener
        public final EAppSearchThemeActivity outer = EAppSearchThemeActivity.this;

        /**
         * Kept on the task rather than set per entry: an entry whose is_available is not true is
         * built with the last link that was set, or with the empty string if none has been set
         * yet.
         */
        public String downloadLink = "";
        public String json;
        /**
         * Base URL that is prefixed to the preview, big preview, mobile preview and download
         * paths.
         */
        public String from;
        public final ArrayList<ThemeEntry> themes = new ArrayList<>();
        public final ArrayList<LabelHolder> keywords = new ArrayList<>();
        /**
         * Set when parsing throws; onPostExecute treats it as fatal only if no keyword was
         * collected.
         */
        public boolean failed;

        public ThemeListLoadTask(String json, String baseUrl) {
            this.from = baseUrl;
            this.json = json;
        }

        public void onPreExecute() {
            super.onPreExecute();
            // categoryNames is replaced here on the UI thread and again at the start of
            // doInBackground, so the chips reflect only this reply.
            EAppSearchThemeActivity.this.categoryNames = new ArrayList<>();
            EAppSearchThemeActivity.this.loadingLayout.setVisibility(View.VISIBLE);
            EAppSearchThemeActivity.this.suggestionsScroll.setVisibility(View.VISIBLE);
        }

        @SuppressLint("WrongConstant")
        public Object doInBackground(Object[] array) {
            try {
                final String[] params = (String[]) array;
                EAppSearchThemeActivity.this.categoryNames = new ArrayList<>();
                // A null body publishes empty lists: failed stays false, so onPostExecute replaces
                // allThemes and searchKeywords with empty lists and builds no chips.
                if (this.json == null) {
                    return null;
                }
                JSONArray jsonArray;
                try {
                    // A missing theme_list or bad JSON leaves jsonArray null; the length call
                    // below then throws into the outer catch, which sets failed.
                    jsonArray = new JSONObject(this.json).getJSONArray("theme_list");
                } catch (JSONException e2) {
                    e2.printStackTrace();
                    jsonArray = null;
                }
                // Every field is read with getString, so an entry missing any key throws to the
                // outer catch and ends the loop, keeping the entries read before it.
                for (int j = 0; j < jsonArray.length(); ++j) {
                    final JSONObject jsonObject = jsonArray.getJSONObject(j);
                    final String id = jsonObject.getString("id");
                    final String name = jsonObject.getString("name");
                    final String folderName = jsonObject.getString("folder_name");
                    final String pkgName = jsonObject.getString("pkg_name");
                    final String previewImg = this.from + jsonObject.getString("preview_img");
                    final String bigPreview = this.from + jsonObject.getString("big_preview");
                    final String mobilePreview = this.from + jsonObject.getString("mobile_preview");
                    final String isAvailable = jsonObject.getString("is_available");
                    if (isAvailable.equals("true")) {
                        this.downloadLink = this.from + jsonObject.getString("direct_download_link");
                    }
                    final String isDownload = jsonObject.getString("is_download");
                    final String totalCount = jsonObject.getString("total_count");
                    final String categoryName = jsonObject.getString("category_name");
                    final String isShow = jsonObject.getString("is_show");
                    // Only themes whose package is not installed and whose folder does not exist
                    // enter themes. For example, folder cute with id 7 is checked as the download
                    // path plus cute_7.
                    if (!AppUtils.isPackageInstalled(EAppSearchThemeActivity.this.packageManager, pkgName)) {
                        final String path = PathConfig.getThemeDownloadPath() + (folderName + "_" + id);
                        if (!new File(path).exists()) {
                            final ThemeEntry entry = new ThemeEntry(id, name, folderName, pkgName, previewImg, bigPreview, mobilePreview, isAvailable, this.downloadLink, isDownload, totalCount, categoryName, isShow);
                            this.themes.add(entry);
                        }
                    }
                    // Keywords are collected for every entry whatever its install state: the
                    // category name when contains finds no equal holder, and the theme name each
                    // time.
                    String category = null;
                    try {
                        category = jsonObject.getString("category_name");
                        if (!this.keywords.contains(new LabelHolder((jsonObject.getString("category_name"))))) {
                            this.keywords.add(new LabelHolder(jsonObject.getString("category_name")));
                        }
                        this.keywords.add(new LabelHolder(jsonObject.getString("name")));
                    } catch (JSONException ex) {
                        // Do Nothing
                    }
                    // category is non-null here because the same key was already read for
                    // categoryName above; empty names and repeats are left out.
                    if (!category.isEmpty() || !category.isEmpty()) {
                        if (!EAppSearchThemeActivity.this.categoryNames.contains(category)) {
                            EAppSearchThemeActivity.this.categoryNames.add(category);
                        }
                    }
                    // Shuffled after each entry, so the chip order varies from load to load.
                    Collections.shuffle(EAppSearchThemeActivity.this.categoryNames);
                }
            } catch (Exception e3) {
                this.failed = true;
                Log.v("Exception :", "" + e3.getMessage());
            }
            return null;
        }

        @SuppressLint("WrongConstant")
        public void onPostExecute(Object o) {
            // A failure before any entry was read leaves nothing to search; entries read before a
            // later failure are kept.
            if (this.failed && this.keywords.isEmpty()) {
                EAppSearchThemeActivity.this.loadingLayout.setVisibility(View.GONE);
                EAppSearchThemeActivity.this.showOffline();
                return;
            }
            // The built lists are swapped in here on the UI thread instead of being filled in
            // place.
            EAppSearchThemeActivity.this.allThemes = this.themes;
            EAppSearchThemeActivity.this.searchKeywords = this.keywords;
            // Chips are built only when some category was found; showResults makes the suggestions
            // area visible for them.
            if (EAppSearchThemeActivity.this.categoryNames.size() > 0) {
                EAppSearchThemeActivity.this.showResults();
                final ChipCloud cloud = EAppSearchThemeActivity.this.chipCloud;
                final ArrayList<String> list = EAppSearchThemeActivity.this.categoryNames;
                // The chip array follows categoryNames' order, so chip index n maps back to
                // categoryNames element n in SearchChipListener.
                final String[] array = list.toArray(new String[list.size()]);
                final ChipCloud.Mode single = ChipCloud.Mode.SINGLE;
                final Boolean allCaps = Boolean.FALSE;
                final FlowLayout.Gravity center = FlowLayout.Gravity.CENTER;
                final int dimensionPixelSize = EAppSearchThemeActivity.this.getResources().getDimensionPixelSize(R.dimen.text_size);
                final int dimensionPixelSize2 = EAppSearchThemeActivity.this.getResources().getDimensionPixelSize(R.dimen.insides);
                final int dimensionPixelSize3 = EAppSearchThemeActivity.this.getResources().getDimensionPixelSize(R.dimen.horizontal_spacing);
                final Typeface defaultTypeface = Typeface.DEFAULT;
                final SearchChipListener chipListener = new SearchChipListener(this);
                // Removes the chips from a previous load, such as one before a refresh, before the
                // new ones are added.
                cloud.removeAllViews();
                if (single != null) {
                    cloud.setMode(single);
                }
                if (center != null) {
                    cloud.setGravity(center);
                }
                if (defaultTypeface != null) {
                    cloud.setTypeface(defaultTypeface);
                }
                if (dimensionPixelSize != -1) {
                    cloud.setTextSize(dimensionPixelSize);
                }
                if (allCaps != null) {
                    cloud.setAllCaps(false);
                }
                if (dimensionPixelSize3 != -1) {
                    cloud.setMinimumHorizontalSpacing(dimensionPixelSize3);
                }
                if (dimensionPixelSize2 != -1) {
                    cloud.setVerticalSpacing(dimensionPixelSize2);
                }
                // The listener is set before the chips are added.
                cloud.setChipListener(chipListener);
                cloud.addChips(array);
            }
            // Loading is hidden whether or not chips were built.
            EAppSearchThemeActivity.this.loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shared by the clear button and the clear layout: it empties the query, which also fires the
     * text watcher, and returns from results to suggestions.
     */
    public class ClearSearchClickListener implements View.OnClickListener {
        @SuppressLint("WrongConstant")
        public void onClick(final View view) {
            EAppSearchThemeActivity.this.searchInput.getText().clear();
            EAppSearchThemeActivity.this.resultsRecycler.setVisibility(View.GONE);
            EAppSearchThemeActivity.this.suggestionsScroll.setVisibility(View.VISIBLE);
        }
    }
}
