/*
 * Activity that shows GIF categories as swipeable tabs, a debounced GIF search and a tag grid, and
 * pages more GIFs in as the user scrolls. onCreate picks a banner network from the "GifBanner"
 * preference, binds the views and search listeners, and starts a background tag load. It then
 * shows either the no-internet layout or the tabs built by setupTabs. setupTab and the delayed
 * search runnable each replace the shared gifAdapter, sybeZaLoader, gridLayoutManager and
 * searchQuery, then call loadGifs. onGifsLoaded and onGifsError fill that adapter, store the
 * nextPosition cursor and clear isLoading so the scroll listener can request the next page.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.gifsapp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.tenor.android.core.model.IGif;
import com.tenor.android.core.model.impl.Tag;
import com.tenor.android.core.response.BaseError;
import com.tenor.android.core.response.impl.GifsResponse;
import com.tenor.android.core.util.AbstractLayoutManagerUtils;
import com.tenor.android.core.util.AbstractListUtils;
import com.tenor.android.core.util.AbstractUIUtils;
import com.tenor.android.core.util.GifskeyUtils;
import com.tenor.android.core.weakref.WeakRefOnScrollListener;
import com.tenor.android.core.widget.adapter.AbstractRVItem;
import com.tenor.android.demo.search.widget.TenorStaggeredGridLayoutManager;

import app.ads.AdManager;
import app.fenmenex.ViewPagerAdapter;
import app.gifs.ui.GifCategoryAdapter;
import app.gifs.ui.GifsPageListener;
import app.gifs.ui.GifsScrollListener;
import app.sybeza.GifGridDecoration;
import app.sybeza.GifItemDecoration;
import app.ui.LayoutUtils;
import app.util2.AppUtils;

import app.quarorex.PrefsHelper;

import category.CategoryItem;

import base.BaseActivity;

import host.GifHost;
import host.GifKeyboardHost;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import loader.GifSearchLoader;
import loader.TagsLoader;

import items.GifItem;
import items.TagItem;

import ui.gifs.GifAdapter;
import ui.gifs.GifsAppTagAdapter;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Hosts the GIF and tag loaders, which are built with this activity and whose results arrive
 * through the overridden callbacks below; every callback writes into whichever adapter and views
 * were set up most recently.
 */
public class EAppGifsActivity extends BaseActivity implements
        GifHost,
        GifKeyboardHost {

    /**
     * Paging cursor: loadGifs resets it to "" for a first page, onGifsLoaded replaces it with
     * response.getNext(), and loadGifs passes it back to the loader for the next page.
     */
    public String nextPosition = "";
    /**
     * Replaced by each setupTab and each search run; the scroll listener reads this field at
     * scroll time, so it always measures the latest layout manager.
     */
    public TenorStaggeredGridLayoutManager gridLayoutManager;
    public GifAdapter gifAdapter;
    public String searchQuery;
    public RelativeLayout trendingLayout, categoryLayout, errorLayout, searchTabsContainer;
    public RecyclerView trendingRecyclerView, categoryRecyclerView, pageRecyclerView, searchResultsView;
    public static ProgressBar trendingProgressBar, loadingProgressBar, searchProgressBar;
    public EditText searchEditText;
    public ImageView retryButton, searchButton, closeSearchButton, refreshButton, clearTextButton;
    public MagicIndicator tabIndicator;
    public ViewPager tabPager;
    public TextView titleText;
    public ViewPagerAdapter pagerAdapter;
    public GifSearchLoader sybeZaLoader;
    public GifsAppTagAdapter tagsAdapter;
    /**
     * True from the moment a next-page request starts until onGifsLoaded or onGifsError, so fast
     * scrolling issues only one page request at a time.
     */
    public boolean isLoading;
    public ArrayList<CategoryItem> categories;
    public TagsLoader tagsLoader;
    public RelativeLayout contentLayout;
    public RelativeLayout noInternetLayout;
    public RelativeLayout searchOverlay;
    public AdManager adManager;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Created during construction on the main thread, so the delayed search runnables it posts run
     * on the UI thread and may touch views.
     */
    private final Handler searchHandler = new Handler();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks the screen to portrait; any exception from the request is ignored and setup
        // continues.
        try{setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);}catch (Exception e){}
        setContentView(R.layout.activity_gifs_app);
        // The font is applied only to the search field below.
        Typeface font = Typeface.createFromAsset(getAssets(), "comic.ttf");
        prefs = PrefsHelper.getPrefs(getApplicationContext());
        prefsEditor = prefs.edit();
        adManager = new AdManager(getApplicationContext());
        RelativeLayout banner_container = findViewById(R.id.banner_container);
        // Chooses the banner from the "GifBanner" string: "admob", "fb" and "adx" always load one
        // network, "ad-adx", "both" and "tripple" rotate between networks across launches, and any
        // other value, including the default "none", removes the container.
        if (prefs.getString("GifBanner", "none").equals("admob")) {
            adManager.loadAdmobBanner(getApplicationContext(), banner_container, false);
        } else if (prefs.getString("GifBanner", "none").equals("fb")) {
            adManager.loadFacebookBanner(getApplicationContext(), banner_container, false, com.facebook.ads.AdSize.BANNER_HEIGHT_90);
        } else if (prefs.getString("GifBanner", "none").equals("adx")) {
            adManager.loadAdxBanner(getApplicationContext(), banner_container, false);
        } else if (prefs.getString("GifBanner", "none").equals("ad-adx")) {
            // The flag read here decides the network, and the opposite value is written back, so
            // this mode alternates Adx and AdMob; the "both" branch below does the same with
            // Facebook and AdMob.
            if (!AdManager.rotationFlag(prefs, "GifBannerAds", true)) {
                prefsEditor.putBoolean("GifBannerAds", true);
                adManager.loadAdxBanner(getApplicationContext(), banner_container, false);
            } else {
                prefsEditor.putBoolean("GifBannerAds", false);
                adManager.loadAdmobBanner(getApplicationContext(), banner_container, false);
            }
            prefsEditor.commit();
            prefsEditor.apply();
        } else if (prefs.getString("GifBanner", "none").equals("both")) {
            if (!AdManager.rotationFlag(prefs, "GifBannerAds", true)) {
                prefsEditor.putBoolean("GifBannerAds", true);
                adManager.loadFacebookBanner(getApplicationContext(), banner_container, false, com.facebook.ads.AdSize.BANNER_HEIGHT_90);
            } else {
                prefsEditor.putBoolean("GifBannerAds", false);
                adManager.loadAdmobBanner(getApplicationContext(), banner_container, false);
            }
            prefsEditor.commit();
            prefsEditor.apply();
        }
        else if (prefs.getString("GifBanner", "none").equals("tripple")) {
            // Shows the network stored last time and stores the next one in the rotation
            if (AdManager.rotationTurn(prefs, "GifBannerAds", "admob").equals("admob")) {
                prefsEditor.putString("GifBannerAds", "adx");
                adManager.loadAdmobBanner(getApplicationContext(), banner_container, false);
            } else if (AdManager.rotationTurn(prefs, "GifBannerAds", "admob").equals("adx")) {
                prefsEditor.putString("GifBannerAds", "fb");
                adManager.loadAdxBanner(getApplicationContext(), banner_container, false);
            } else if (AdManager.rotationTurn(prefs, "GifBannerAds", "admob").equals("fb")) {
                prefsEditor.putString("GifBannerAds", "admob");
                adManager.loadFacebookBanner(getApplicationContext(), banner_container, false, com.facebook.ads.AdSize.BANNER_HEIGHT_90);
            }
            prefsEditor.commit();
            prefsEditor.apply();
        } else {
            LayoutUtils.resetLayout(banner_container,0,8);
        }
        contentLayout = findViewById(R.id.content_layout);
        searchOverlay = findViewById(R.id.search_overlay);
        clearTextButton = findViewById(R.id.clear_text);
        searchResultsView = findViewById(R.id.recyclerSearch);
        closeSearchButton = findViewById(R.id.closeSearch);
        searchButton = findViewById(R.id.search);
        searchTabsContainer = findViewById(R.id.tabs_container);
        noInternetLayout = findViewById(R.id.layout_no_internet);
        refreshButton = findViewById(R.id.retry_button);
        searchProgressBar = findViewById(R.id.progress_search);

        // The close icon leaves the screen through onBackPressed, which finishes the activity.
        ImageView close = findViewById(R.id.gifsCloseProgress);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        //For Search Logic
        searchEditText = findViewById(R.id.search_et);
        searchEditText.setTypeface(font);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                // When offline, every edit switches to the no-internet layout and no search is
                // scheduled.
                if (!AppUtils.isNetworkConnected(EAppGifsActivity.this)) {
                    showNoInternet();
                }else {

                    // Text that is empty after trimming, such as "   ", skips the block and
                    // schedules nothing.
                    final String s1 = searchEditText.getText().toString().trim();
                if (s1.length() > 0 && !s1.equals("")){
                    // Each text change cancels the pending run and posts a new one, so typing
                    // "cat" quickly searches only "cat", 800 ms after the last keystroke. Each run
                    // also adds one more item decoration and scroll listener to searchResultsView.
                    searchHandler.removeCallbacksAndMessages(null);
                    searchHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // s1 is already trimmed and non-empty here, so searchQuery simply
                            // becomes s1.
                            searchQuery = !TextUtils.isEmpty(s1) ? s1.toString().trim() : "";

                            // Switches to search mode: the overlay and close button appear and the
                            // tab strip and pager are hidden until the close or clear button
                            // restores them.
                            searchOverlay.setVisibility(View.VISIBLE);
                            closeSearchButton.setVisibility(View.VISIBLE);
                            searchButton.setVisibility(View.GONE);
                            searchTabsContainer.setVisibility(View.GONE);
                            tabPager.setVisibility(View.GONE);
                            searchProgressBar.setVisibility(View.VISIBLE);

                            if (!TextUtils.isEmpty(searchQuery)) {
                                searchQuery = searchQuery.trim();
                                titleText.setText(searchQuery);
                                // A fresh loader and adapter per search mean results from an
                                // earlier query are not appended to this one.
                                sybeZaLoader = new GifSearchLoader(EAppGifsActivity.this);
                                gifAdapter = new GifAdapter<>(EAppGifsActivity.this);

                            }
                            if (searchQuery != null) {
                                gifAdapter.searchQuery = searchQuery;
                            }
                            // Two-column vertical staggered grid for the results.
                            gridLayoutManager = new TenorStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                            searchResultsView.addItemDecoration(new GifItemDecoration(AbstractUIUtils.dpToPx(EAppGifsActivity.this, 0)));
                            searchResultsView.setAdapter(gifAdapter);
                            searchResultsView.setLayoutManager(gridLayoutManager);
                            searchResultsView.hasFixedSize();
                            searchResultsView.addOnScrollListener(new GifsScrollListener(EAppGifsActivity.this, EAppGifsActivity.this));
                            // loadPage false resets the cursor and clears the new adapter before
                            // the first request.
                            loadGifs(searchQuery, false);
                            searchResultsView.setVisibility(View.VISIBLE);
                        }
                    }, 800);

                }}
            }

        });

        // Leaves search mode and restores the tabs; setText("") re-fires afterTextChanged, but
        // empty text schedules no search.
        closeSearchButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                searchOverlay.setVisibility(View.GONE);
                closeSearchButton.setVisibility(View.GONE);
                searchButton.setVisibility(View.VISIBLE);
                searchTabsContainer.setVisibility(View.VISIBLE);
                tabPager.setVisibility(View.VISIBLE);
                searchResultsView.setVisibility(View.GONE);
                searchEditText.setText("");
                // Uses the close button's window token to dismiss the soft keyboard.
                hideKeyboard(closeSearchButton);
            }
        });
        // Acts only when the field holds non-blank text; it restores the same views as the close
        // button but leaves the keyboard open.
        clearTextButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                if (!searchEditText.getText().toString().trim().equals("")) {
                    searchEditText.getText().clear();
                    searchOverlay.setVisibility(View.GONE);
                    closeSearchButton.setVisibility(View.GONE);
                    searchButton.setVisibility(View.VISIBLE);
                    searchTabsContainer.setVisibility(View.VISIBLE);
                    tabPager.setVisibility(View.VISIBLE);
                    searchResultsView.setVisibility(View.GONE);
                }
            }
        });
        tabIndicator = findViewById(R.id.titleIndicatorgifs);
        tabPager = findViewById(R.id.contentViewGifs);
        // Tab titles come from the string array; each title also becomes a CategoryItem with the
        // value 1.
        final String[] tabs = getContext().getResources().getStringArray(R.array.array_categories);
        categories = new ArrayList<>();
        for (String s : tabs) {
            categories.add(new CategoryItem(s, 1));
        }
        tagsLoader = new TagsLoader(EAppGifsActivity.this);
        // Tags load on a background thread; onTagsLoaded then feeds them into tagsAdapter, which
        // setupTabs creates.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                if (tagsLoader != null) {
                    tagsLoader.loadTags(getContext(), new ArrayList());
                }
                return null;
            }
        }.execute();

        // Retry works only when online: it reloads the tags, shows the tab views again and
        // rebuilds all tabs with a new pager adapter.
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                if (AppUtils.isNetworkConnected(EAppGifsActivity.this)) {
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... voids) {
                            if (tagsLoader != null) {
                                tagsLoader.loadTags(getContext(), new ArrayList());
                            }
                            return null;
                        }
                    }.execute();
                    showTabs();
                    setupTabs(tabs);
                }
            }
        });
        // The first connectivity check decides between the no-internet layout and building the
        // tabs.
        if (!AppUtils.isNetworkConnected(EAppGifsActivity.this)) {
            showNoInternet();
        } else {
            showTabs();
            setupTabs(tabs);
        }
    }

    /**
     * Builds one page per title, the tag adapter, the indicator strip and the pager link, then
     * fills only the first page through setupTab.
     */
    public void setupTabs(String[] tabs) {
        pagerAdapter = new ViewPagerAdapter();
        for (int i = 0; i < tabs.length; i++) {
            // Each inflated item_tab_view is stored at index i, so pagerAdapter.views lines up
            // one-to-one with the tabs array.
            RelativeLayout layout = (RelativeLayout) getLayoutInflater().inflate(R.layout.item_tab_view, null);
            pagerAdapter.views.add(i, layout);
            pagerAdapter.notifyDataSetChanged();
            tabPager.setAdapter(pagerAdapter);

        }
        // Choosing a tag writes its text into the search field, which runs the normal debounced
        // search: picking "happy" searches "happy" 800 ms later.
        tagsAdapter = new GifsAppTagAdapter<>(EAppGifsActivity.this, new EAppGifsActivity(), new GifsAppTagAdapter.TagCallback() {
            @Override
            public void onTagSelected(String searchTerm) {
                searchEditText.setText(searchTerm);
            }
        });
        setupTab(tabs[0], 0);
        ArrayList<String> tabList = new ArrayList<>(Arrays.asList(tabs));
        CommonNavigator navigator = new CommonNavigator(getContext());
        // A pivot of 0.25 keeps the selected title about a quarter of the way across the strip
        // while scrolling.
        navigator.setScrollPivotX(0.25F);
        navigator.setAdapter(new GifCategoryAdapter(EAppGifsActivity.this, tabList));
        tabIndicator.setNavigator(navigator);
        tabPager.addOnPageChangeListener(new GifsPageListener(EAppGifsActivity.this, tabList));
        // Binding keeps the indicator highlight in step with pager swipes and taps on titles.
        ViewPagerHelper.bind(tabIndicator, tabPager);

    }

    /**
     * Looks up the views inside the page at position and stores them in the shared fields, so
     * later callbacks such as onGifsLoaded act on this page; tabs[position] must match that page.
     */
    @SuppressLint("WrongConstant")
    public void setupTab(String tab, int position) {
        trendingLayout = pagerAdapter.views.get(position).findViewById(R.id.trendingLayout);
        trendingRecyclerView = pagerAdapter.views.get(position).findViewById(R.id.trendingRecyclerView);
        categoryLayout = pagerAdapter.views.get(position).findViewById(R.id.categoryLayout);
        loadingProgressBar = pagerAdapter.views.get(position).findViewById(R.id.loadingProgressBarGif);
        categoryRecyclerView = pagerAdapter.views.get(position).findViewById(R.id.categoryRecyclerView);
        errorLayout = pagerAdapter.views.get(position).findViewById(R.id.layout_couldnot_load);
        retryButton = pagerAdapter.views.get(position).findViewById(R.id.couldnot_load_retry);
        titleText = pagerAdapter.views.get(position).findViewById(R.id.categoryname);
        trendingProgressBar = pagerAdapter.views.get(position).findViewById(R.id.trendingProgressBar);
        pageRecyclerView = pagerAdapter.views.get(position).findViewById(R.id.gifs_page_RecyclerView);
        loadingProgressBar.setVisibility(View.VISIBLE);
        // The tab title becomes the query; a title of "Trending" in any case makes loadGifs call
        // loadTrending instead of search.
        searchQuery = tab.trim();
        // A blank title skips creating a new loader and adapter, so the previous ones are reused.
        if (!TextUtils.isEmpty(searchQuery)) {
            sybeZaLoader = new GifSearchLoader(EAppGifsActivity.this);
            gifAdapter = new GifAdapter<>(EAppGifsActivity.this);
        }
        if (searchQuery != null) {
            gifAdapter.searchQuery = searchQuery;
        }
        gridLayoutManager = new TenorStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // Page 0 shows the tag adapter in a three-column grid; every other page shows GIFs in the
        // two-column grid.
        if (position == 0) {
            trendingRecyclerView.addItemDecoration(new GifGridDecoration(this, GifskeyUtils.dpToPx(this, 2)));
            trendingRecyclerView.setLayoutManager(new TenorStaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
            trendingRecyclerView.hasFixedSize();
            trendingRecyclerView.setAdapter(tagsAdapter);
        } else {
            categoryRecyclerView.addItemDecoration(new GifItemDecoration(AbstractUIUtils.dpToPx(getContext(), 0)));
            categoryRecyclerView.setAdapter(gifAdapter);
            categoryRecyclerView.setLayoutManager(gridLayoutManager);
            categoryRecyclerView.hasFixedSize();
        }
        if (position == 0) {
            categoryLayout.setVisibility(View.GONE);
            trendingLayout.setVisibility(View.VISIBLE);
        } else {
            categoryLayout.setVisibility(View.VISIBLE);
            trendingLayout.setVisibility(View.GONE);
        }
        // Retry only swaps the error layout for the trending layout; it does not request GIFs
        // again.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorLayout.setVisibility(View.GONE);
                trendingLayout.setVisibility(View.VISIBLE);
            }
        });

        // A new scroll listener is added on each setupTab call for this page's category list.
        categoryRecyclerView.addOnScrollListener(new WeakRefOnScrollListener<EAppGifsActivity>(this) {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls (dy > 0) can start a page load.
                if (dy > 0) {
                    int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                    int lastVisible = AbstractLayoutManagerUtils.findLastVisibleItemPosition(gridLayoutManager);
                    int span = AbstractLayoutManagerUtils.getSpanCount(recyclerView.getLayoutManager());
                    // Starts the next page once the list nears its end. With 2 spans, 16 items and
                    // item 10 the last visible, 16 <= 10 + 2*3 triggers a load. isLoading stops a
                    // second request until onGifsLoaded or onGifsError clears it.
                    if (!isLoading && totalItemCount <= lastVisible + (span * 3)) {
                        isLoading = true;
                        loadGifs(searchQuery, true);
                    }
                }
            }
        });
        // Requests the first page for this tab's query.
        loadGifs(searchQuery, false);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }


    /**
     * With loadPage false, the cursor is reset, the list is cleared and a type 1 pivot item is
     * placed at index 0 if it is not already there. The query then picks trending or search. Both
     * calls get 18 and the current cursor. An empty query resets the list and requests nothing.
     */
    public void loadGifs(String searchQuery, boolean loadPage) {
        if (!loadPage) {
            nextPosition = "";
            gifAdapter.clearList();
            List<AbstractRVItem> list = gifAdapter.getList();
            if (AbstractListUtils.isEmpty(list) || list.get(0).getType() != 1) {
                list.add(0, GifAdapter.SEARCH_PIVOT_ITEM);
                gifAdapter.notifyItemInserted(0);
            }
        }
        if(! TextUtils.isEmpty(searchQuery)){
            if (searchQuery.equalsIgnoreCase("Trending")) {
                sybeZaLoader.loadTrending(18, nextPosition, loadPage);
            } else {
                sybeZaLoader.search(searchQuery, 18, nextPosition, loadPage);
            }
        }
    }

    @Override
    public void onGifsLoaded(GifsResponse response, boolean loadPage) {
        loadingProgressBar.setVisibility(View.GONE);
        // Stores the cursor from the response for the next scroll-triggered request.
        nextPosition = response.getNext();
        List results = response.getResults();
        ArrayList<AbstractRVItem> items = new ArrayList<>();
        // Empty or missing results still reach insert, as an empty list.
        if (!AbstractListUtils.isEmpty(results)) {
            for (int i = 0; i < results.size(); i++) {
                items.add(new GifItem(2, (IGif) results.get(i)).setRelativePosition(i));
            }
        }
        gifAdapter.insert(items, loadPage);
        // Cleared only after the items are inserted, so the scroll listener cannot ask for another
        // page in between.
        isLoading = false;
    }

    @Override
    public void onGifsError(BaseError error, boolean loadPage) {
        loadingProgressBar.setVisibility(View.GONE);
        isLoading = false;
        if (!loadPage) {
            gifAdapter.clearList();
            gifAdapter.resultHeights.clear();
            gifAdapter.getList().add(GifAdapter.NO_RESULT_ITEM);
            gifAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onTagsLoaded(List<Tag> list) {
        ArrayList<TagItem> tagItems = new ArrayList<>();
        for (Tag tag : list) {
            tagItems.add(new TagItem(0, tag));
        }
        tagsAdapter.insert(tagItems,false);
    }

    @Override
    public void onTagsError(BaseError error) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @SuppressLint("WrongConstant")
    public void showTabs() {
        noInternetLayout.setVisibility(View.GONE);
        searchTabsContainer.setVisibility(View.VISIBLE);
        tabPager.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.VISIBLE);
    }

    @SuppressLint("WrongConstant")
    public void showNoInternet() {
        noInternetLayout.setVisibility(View.VISIBLE);
        searchTabsContainer.setVisibility(View.GONE);
        tabPager.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        searchOverlay.setVisibility(View.GONE);
        hideKeyboard(closeSearchButton);
    }

    public void hideKeyboard(View view) {
        // Flags 0 hide the soft keyboard for the given view's window without extra conditions.
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(view.getContext().INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
