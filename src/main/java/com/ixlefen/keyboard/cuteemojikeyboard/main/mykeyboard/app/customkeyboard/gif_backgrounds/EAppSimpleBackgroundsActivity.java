/*
 * Fetches keyboard background images from a server and shows them as one swipeable page per
 * category, with a tab strip. loadBackgrounds posts the request and hands a successful reply to
 * LoadBackgroundsTask. That task parses the JSON on a worker thread into the shared categories and
 * categoryNames lists. Back on the main thread it builds one BackgroundsFragment per category for
 * SimpleBackgroundsPagerAdapter, which reads backgroundFragments and categories by the same index.
 * Every failure ends in showErrorView, and the refresh button reruns the whole load when a network
 * is present.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.customkeyboard.gif_backgrounds;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.background.BackgroundsFragment;
import app.background2.ThemeCategory;
import app.util2.AppUtils;
import app.util2.PathConfig;

import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.EAppTextViewMainTitle;
import com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp.models.EAppBackgroundThemeModel;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.ruslankishai.unmaterialtab.tabs.RoundTabLayout;

import cz.msebera.android.httpclient.Header;

import urls.UrlBuilder;

import base.BaseActivity;

import app.quarorex.PrefsHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EAppSimpleBackgroundsActivity extends BaseActivity {

    /**
     * Points at the most recently created instance; onDestroy clears it only if it still points at
     * the instance being destroyed.
     */
    public static EAppSimpleBackgroundsActivity sInstance;
    public SharedPreferences preferences;
    /**
     * Distinct category names in first-seen order, rebuilt by each LoadBackgroundsTask; position i
     * here matches position i in categories.
     */
    public List<String> categoryNames = new ArrayList<>();
    public List<ThemeCategory> categories = new ArrayList<>();
    public ViewPager viewPager;
    public RoundTabLayout tabLayout;
    public ProgressBar progressBar;
    public SimpleBackgroundsPagerAdapter pagerAdapter;
    /**
     * One fragment per entry of categories, at the same index; the pager adapter serves its pages
     * from this list.
     */
    public ArrayList<BackgroundsFragment> backgroundFragments;
    public RelativeLayout errorLayout;
    public ImageView refreshButton;

    @SuppressLint("WrongConstant")
    public String loadBackgrounds() {
        // Hides an earlier error view so that a retry from the refresh button shows the pager,
        // tabs and spinner again.
        errorLayout.setVisibility(View.GONE);
        viewPager.setVisibility(View.VISIBLE);
        tabLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        String baseUrl = preferences.getString("BASE_URL", "");
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("value", "Backgrounds");
        String url = UrlBuilder.build(baseUrl, "GetData.", "php");
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                progressBar.setVisibility(View.GONE);
                showErrorView();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The body bytes are decoded with the platform default charset before parsing.
                new LoadBackgroundsTask(new String(responseBody), baseUrl).execute(new String[0]);
            }
        });
        return "";
    }

    /**
     * onPreExecute and onPostExecute run on the main thread and doInBackground on a worker thread,
     * so views are only touched in the first and last.
     */
    public class LoadBackgroundsTask extends AsyncTask {
        public String category;
        public String jsonData;

        public LoadBackgroundsTask(String result, String someUrl) {
            jsonData = result;
        }

        @Override
        @SuppressLint("WrongConstant")
        public void onPreExecute() {
            super.onPreExecute();
            // Starts each load from empty lists so that a reload does not append categories to
            // those of an earlier load.
            categoryNames = new ArrayList<>();
            categories.clear();
        }

        @Override
        @SuppressLint("WrongConstant")
        public Object doInBackground(Object[] params) {
            Object[] params2 = params;
            try {
                if (jsonData != null) {
                    // Expects a top-level object whose DIY_background array holds entries with
                    // cat_name, bg_name, bg_thumb and bg keys. A missing key or malformed JSON
                    // throws JSONException, caught below, which leaves whatever categories were
                    // already added.
                    JSONArray backgroundsArray = new JSONObject(jsonData).getJSONArray("DIY_background");
                    if (backgroundsArray.length() > 0) {
                        // The first pass collects each category name once, in the order it first
                        // appears; cat_name values A, B, A give [A, B].
                        for (int i = 0; i < backgroundsArray.length(); i++) {
                            String name = backgroundsArray.getJSONObject(i).getString("cat_name");
                            if (!categoryNames.contains(name)) {
                                categoryNames.add(name);
                            }
                        }
                        // The second pass rescans the whole array for each category, so entries
                        // keep their server order within a category; the cost grows with
                        // categories times entries.
                        for (String categoryName : categoryNames) {
                            ArrayList<EAppBackgroundThemeModel> backgrounds = new ArrayList<>();
                            for (int i = 0; i < backgroundsArray.length(); i++) {
                                JSONObject themeJson = backgroundsArray.getJSONObject(i);
                                String title = themeJson.getString("bg_name");
                                String thumbnailUrl = themeJson.getString("bg_thumb");
                                String fullscreenUrl = themeJson.getString("bg");
                                category = themeJson.getString("cat_name");
                                if (categoryName.equals(category)) {
                                    // Marks a background as downloaded when a file with the same
                                    // last path segment exists under DIYBackground. For bg
                                    // x/y/b.gif, substring from the last slash gives /b.gif, so
                                    // the checked path is the main path plus DIYBackground/b.gif.
                                    boolean downloaded = new File(PathConfig.getMainPath() + "DIYBackground" + fullscreenUrl.substring(fullscreenUrl.lastIndexOf("/"))).exists();
                                    backgrounds.add(new EAppBackgroundThemeModel(title, thumbnailUrl, fullscreenUrl, category, downloaded));
                                }
                            }
                            ThemeCategory cat = new ThemeCategory();
                            cat.name = categoryName;
                            cat.themes = backgrounds;
                            categories.add(cat);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // No value is passed on; results travel through the categories field.
            return null;
        }

        @Override
        @SuppressLint("WrongConstant")
        public void onPostExecute(Object result) {
            String str = (String) result;
            progressBar.setVisibility(View.GONE);
            // An empty list covers a null body, an empty array, and a parse failure before the
            // first category was added; all of these show the error view.
            if (categories.size() == 0) {
                showErrorView();
            } else {
                // Fragments are created in category order, so adapter position i shows the themes
                // of categories entry i.
                backgroundFragments = new ArrayList<>();
                for (int i = 0; i < categories.size(); i++) {
                    BackgroundsFragment fragment = new BackgroundsFragment(categories.get(i).themes);
                    backgroundFragments.add(fragment);
                }
                pagerAdapter = new SimpleBackgroundsPagerAdapter(getSupportFragmentManager());
                viewPager.setAdapter(pagerAdapter);
                // Binding the tabs after the adapter is set lets the tab labels come from
                // getPageTitle.
                tabLayout.setupWithViewPager(viewPager);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A failure to lock the orientation is ignored.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {
        }
        setContentView(R.layout.diy_gif_background_list_activity);
        sInstance = this;
        // loadBackgrounds reads BASE_URL from these preferences, so they must be assigned before
        // the first load below.
        preferences = getSharedPreferences(PrefsHelper.getPrefsName(this), Context.MODE_PRIVATE);
        tabLayout = findViewById(R.id.tab_layout_background);
        viewPager = findViewById(R.id.view_pager_backgrounds);
        EAppTextViewMainTitle mainTitle = findViewById(R.id.diy_all_keyboard_maintitle);
        mainTitle.setType(this);
        progressBar = findViewById(R.id.progressBar);
        errorLayout = findViewById(R.id.error_view);
        refreshButton = findViewById(R.id.refresh);
        ((AppCompatImageView) findViewById(R.id.Diy_back_backgrounds)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Without a network the request is never sent and the error view is shown at once;
        // showErrorView leaves the progress bar unchanged.
        if (AppUtils.isNetworkConnected(this)) {
            loadBackgrounds();
        } else {
            showErrorView();
        }
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onClick(View v) {
                // Taps while offline do nothing, so the error view stays up.
                if (AppUtils.isNetworkConnected(EAppSimpleBackgroundsActivity.this)) {
                    loadBackgrounds();
                }
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                viewPager.setCurrentItem(position);
            }
        });
    }

    @SuppressLint("WrongConstant")
    public void showErrorView() {
        errorLayout.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.GONE);
        tabLayout.setVisibility(View.GONE);
    }

    /**
     * Reads backgroundFragments and categories whenever the pager asks, so it is only attached
     * after onPostExecute has filled both.
     */
    public class SimpleBackgroundsPagerAdapter extends FragmentStatePagerAdapter {
        public SimpleBackgroundsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return backgroundFragments.get(position);
        }

        @Override
        public int getCount() {
            return backgroundFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return categories.get(position).name;
        }
    }

    @Override
    public void attachBaseContext(Context context) {
        // Wraps the base context with ViewPump so its inflation interceptors apply to the views
        // this activity inflates.
        super.attachBaseContext(io.github.inflationx.viewpump.ViewPumpContextWrapper.wrap(context));
    }

    @Override
    public void onBackPressed() {
        // Finishes directly without calling super, so nothing is popped from a back stack first.
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static reference only when it still points here, so a newer instance created
        // before this one is destroyed keeps its reference.
        if (sInstance == this) {
            sInstance = null;
        }
    }
}
