/*
 * Shows online emoji packs in a two-column staggered grid, filled from one server response and
 * revealed ten at a time. fetchEmojis posts a request to a URL built from the stored BASE_URL. On
 * success, EmojiLoadTask parses the packs off the UI thread, appends them to allEmojis and hands
 * off to loadNextPage. loadNextPage copies the next slice into visibleEmojis, the list the adapter
 * renders. The flags isLoading, noMoreData and isFirstLoad are shared by the fetch path, the
 * scroll listener, pull-to-refresh and the reload button, and decide which spinner appears and
 * whether another page may be shown.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.onlinedataapp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ads.CoinDialogListener;
import app.fenmenex.EmojiPackAdapter;
import app.reward.RewardManager;
import app.util2.AppUtils;

import com.bumptech.glide.Glide;
import com.crowdfire.cfalertdialog.CFAlertDialog;
import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.EAppTextViewMainTitle;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import common.BackHandler;
import urls.UrlBuilder;

import base.BaseActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import model.EmojiPack;

import app.quarorex.PrefsHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EAppEmojiOnlineActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public ProgressBar loadingProgress;
    public RelativeLayout emptyLayout;
    public ImageView reloadButton;
    public SwipeRefreshLayout swipeRefresh;

    /**
     * Static, so every instance of this activity shares them; setupRecycler and the refresh and
     * reload handlers replace them with new lists rather than clearing them, so the adapter only
     * sees visibleEmojis as created by the latest setupRecycler.
     */
    public static ArrayList<EmojiPack> allEmojis = new ArrayList<>();
    public static ArrayList<EmojiPack> visibleEmojis = new ArrayList<>();
    public EmojiPackAdapter adapter;
    public StaggeredGridLayoutManager layoutManager;

    /**
     * Number of packs moved from allEmojis to visibleEmojis per loadNextPage call when at least
     * this many were parsed.
     */
    private final int PAGE_SIZE = 10;
    public int totalCount = 0;
    /**
     * Index in allEmojis of the first entry not yet copied to visibleEmojis; it only advances in
     * the paged branches of loadNextPage.
     */
    public int loadedCount = 0;
    /**
     * Set once the last slice is shown or a request fails; blocks scroll-triggered paging until a
     * successful parse of a non-empty list clears it again.
     */
    public boolean noMoreData = false;
    public boolean isLoading = false;
    /**
     * Chooses the full-screen spinner, not the bottom one, for the next fetchEmojis call.
     */
    public boolean isFirstLoad = true;
    public ProgressBar bottomProgress;
    public RelativeLayout bottomLayout;
    public RewardManager adsHelper;
    public SharedPreferences prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception ignored) {
        }
        setContentView(R.layout.activity_eapp_emoji_online);

        adsHelper = new RewardManager(getApplicationContext());
        // The same preferences file supplies BASE_URL for requests and image paths, and
        // EmojiActNative for the ad slot decision.
        prefs = getSharedPreferences(PrefsHelper.getPrefsName(this), Context.MODE_PRIVATE);

        findViewById(R.id.e_app_btn_back).setOnClickListener(v -> onBackPressed());

        EAppTextViewMainTitle textViewToolBarTitle = findViewById(R.id.e_app_text_view_tb_title);
        textViewToolBarTitle.setType(this);

        // Opens a bottom-sheet help dialog with one OK button; any exception while building or
        // showing it is turned into a short toast.
        findViewById(R.id.btnEmojiHelp).setOnClickListener(v -> {
            try {
                EAppEmojiOnlineActivity activity = EAppEmojiOnlineActivity.this;
                CFAlertDialog.DialogParams builder = new CFAlertDialog.DialogParams();
                builder.context = activity;
                builder.dialogStyle = CFAlertDialog.CFAlertStyle.BOTTOM_SHEET;
                builder.title = "Quick Guide?";
                builder.message = "If You Don't Show Emoji Pack on emoji keyboard then swipe left to right or right to left for emoji refresh";
                builder.buttons.add(new CFAlertDialog.CFAlertActionButton(builder.context, "Ok", -1, -1, CFAlertDialog.CFAlertActionStyle.POSITIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, CoinDialogListener.CANCEL));

                CFAlertDialog dialog;
                // A theme of 0 means none was set on the params, so the single-argument
                // constructor is used.
                if (builder.theme == 0) {
                    dialog = new CFAlertDialog(builder.context);
                } else {
                    dialog = new CFAlertDialog(builder.context, builder.theme);
                }
                dialog.setOnDismissListener(null);
                dialog.params = builder;
                dialog.show();

            } catch (Exception e) {
                Toast.makeText(EAppEmojiOnlineActivity.this.getApplicationContext(), "Something Went to Wrong! Try Again!", Toast.LENGTH_SHORT).show();
            }
        });

        recyclerView = findViewById(R.id.recyclerViewEmojis);
        loadingProgress = findViewById(R.id.loadingProgress);
        emptyLayout = findViewById(R.id.emptyLayout);
        reloadButton = findViewById(R.id.reloadButton);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        bottomProgress = findViewById(R.id.bottomProgress);
        bottomLayout = findViewById(R.id.bottomProgressLayout);
        bottomLayout.setVisibility(View.GONE);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onRefresh() {
                // Pull-to-refresh starts over with a new adapter and empty lists, marks loading
                // and first load, and stops the swipe indicator at once; the full-screen spinner
                // then shows progress. No request is sent if one is already showing that spinner.
                totalCount = 0;
                loadedCount = 0;
                setupRecycler();
                isFirstLoad = true;
                allEmojis = new ArrayList<>();
                isLoading = true;
                swipeRefresh.setRefreshing(false);
                if (loadingProgress.getVisibility() != View.VISIBLE) {
                    fetchEmojis();
                }
            }
        });
        setupRecycler();
        // Both flags start false, so the first fetch runs unless there is no network, in which
        // case the empty view with its reload button is shown.
        if (!noMoreData && !isLoading) {
            if (AppUtils.isNetworkConnected(EAppEmojiOnlineActivity.this)) {
                fetchEmojis();
            } else {
                showEmptyView();
            }

        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView1, int dx, int dy) {

                super.onScrolled(recyclerView1, dx, dy);
                // Posting defers the check until the current layout pass finishes, so the layout
                // manager reports up-to-date positions.
                recyclerView1.post(() -> {

                    int visibleItemCount = layoutManager.getItemCount();
                    int lastVisibleItem = -1;

                    if ((Object) layoutManager instanceof LinearLayoutManager) {

                        lastVisibleItem = ((LinearLayoutManager) (Object) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof StaggeredGridLayoutManager) {

                        // A staggered grid returns one last-visible position per span, two here,
                        // and the highest is kept; for example spans reporting 7 and 8 give 8.
                        int[] firstVisibleItems = layoutManager.findLastVisibleItemPositions(null);
                        if (firstVisibleItems.length > 0) {
                            lastVisibleItem = firstVisibleItems[0];
                            for (int i = 1; i < firstVisibleItems.length; i++) {
                                if (firstVisibleItems[i] > lastVisibleItem) {
                                    lastVisibleItem = firstVisibleItems[i];
                                }
                            }
                        }
                    }

                    int firstVisibleItem = -1;
                    if ((Object) layoutManager instanceof LinearLayoutManager) {

                        firstVisibleItem = ((LinearLayoutManager) (Object) layoutManager).findFirstVisibleItemPosition();
                    } else if (layoutManager instanceof StaggeredGridLayoutManager) {

                        // Only the first span's position is read; RecyclerView reports NO_POSITION
                        // (-1) when nothing is laid out, which the check below uses to skip empty
                        // lists.
                        int[] lastVisibleItems = layoutManager.findFirstVisibleItemPositions(null);
                        if (lastVisibleItems.length > 0) {
                            firstVisibleItem = lastVisibleItems[0];
                        }
                    }
                    // Reached the end of the list: show the next page
                    if (visibleItemCount - 1 <= lastVisibleItem && firstVisibleItem >= 0) {

                        if (!isLoading && !noMoreData) {

                            loadNextPage();
                        }
                    }
                });
            }
        });
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                // Does nothing without a network connection; otherwise resets the first-load state
                // and the parsed list, then refetches unless the full-screen spinner is already
                // visible.
                if (AppUtils.isNetworkConnected(EAppEmojiOnlineActivity.this)) {
                    isFirstLoad = true;
                    loadedCount = 0;
                    allEmojis = new ArrayList<>();
                    if (loadingProgress.getVisibility() != View.VISIBLE) {
                        fetchEmojis();
                    }

                }
            }
        });
    }

    /**
     * Replaces both lists and builds a new adapter and a two-span vertical grid, then scrolls to
     * the top after layout; callers must reset the paging counters themselves.
     */
    public void setupRecycler() {
        allEmojis = new ArrayList<>();
        visibleEmojis = new ArrayList<>();
        adapter = new EmojiPackAdapter(EAppEmojiOnlineActivity.this, visibleEmojis);
        recyclerView.setItemViewCacheSize(10);
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.post(() -> recyclerView.scrollToPosition(0));
    }

    // Moves the next page of parsed packs into the list shown by the adapter
    public void loadNextPage() {
        try {
            // Remembered so that exactly the appended range is reported to the adapter.
            int start = visibleEmojis.size();
            bottomLayout.setVisibility(View.VISIBLE);
            bottomProgress.setVisibility(View.VISIBLE);
            // When fewer than a page were parsed, everything from index 0 is copied at once; for
            // example 7 packs give positions 0 to 6 and paging ends.
            if (totalCount < PAGE_SIZE) {
                for (int i = 0; i < totalCount; i++) {
                    visibleEmojis.add(allEmojis.get(i));
                }
                noMoreData = true;
            } else {
                // With 23 packs, calls copy 0 to 9, then 10 to 19, then the else branch copies 20
                // to 22, sets loadedCount to 23 and ends paging.
                if (loadedCount + PAGE_SIZE <= totalCount) {
                    for (int i = loadedCount; i < loadedCount + PAGE_SIZE; i++) {
                        visibleEmojis.add(allEmojis.get(i));
                    }
                    loadedCount += PAGE_SIZE;
                } else {
                    for (int i = loadedCount; i < totalCount; i++) {
                        visibleEmojis.add(allEmojis.get(i));
                    }
                    loadedCount = totalCount;
                    noMoreData = true;
                }
            }
            adapter.notifyItemRangeInserted(start, visibleEmojis.size() - start);
            // After one second the last item is rebound and the bottom spinner is hidden, so the
            // spinner stays visible briefly even when the slice was copied instantly.
            new Handler().postDelayed(new Runnable() {
                @SuppressLint("WrongConstant")
                @Override
                public void run() {
                    int itemCount = visibleEmojis.size();
                    if (itemCount != 0) {
                        adapter.notifyItemChanged(visibleEmojis.size() - 1);
                    }
                    bottomLayout.setVisibility(View.GONE);
                    bottomProgress.setVisibility(View.GONE);

                }
            }, 1000);


        } catch (Exception ignored) {
        }
    }

    @SuppressLint("WrongConstant")
    public String fetchEmojis() {
        recyclerView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // The empty layout was just hidden, so only isFirstLoad decides: the first load shows the
        // full-screen spinner and clears the flag, later loads show the bottom spinner unless a
        // load is already marked as running.
        if (!isFirstLoad && emptyLayout.getVisibility() != View.VISIBLE) {

            if (!isLoading) {

                bottomLayout.setVisibility(View.VISIBLE);
                bottomProgress.setVisibility(View.VISIBLE);
            }
        } else {
            loadingProgress.setVisibility(View.VISIBLE);
            isFirstLoad = false;
        }
        isLoading = true;
        String baseUrl = prefs.getString("BASE_URL", "");
        AsyncHttpClient mEmState = new AsyncHttpClient();
        RequestParams mEmParams = new RequestParams();
        mEmParams.put("value", "Emoji");
        mEmState.post(UrlBuilder.build(baseUrl, "GetData.", "php"), mEmParams, new AsyncHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable error) {
                // A failed request ends paging; the empty view appears only when nothing from an
                // earlier load is held in allEmojis.
                loadingProgress.setVisibility(View.GONE);

                noMoreData = true;
                if (allEmojis.size() <= 0) {
                    showEmptyView();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                // The body is decoded with the platform default charset and parsed on a background
                // thread; baseUrl is passed along to prefix the pack's asset paths.
                EmojiLoadTask task = new EmojiLoadTask(new String(bytes), baseUrl);
                task.execute();
            }
        });
        return "";
    }

    @SuppressLint("WrongConstant")
    public void showEmptyView() {
        emptyLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {

        // A nonzero downloadTaskId on the adapter calls BackHandler.handleBack before the normal back
        // handling.
        if (adapter.downloadTaskId != 0) {
            BackHandler.handleBack();

        }
        super.onBackPressed();
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Glide's request manager for this activity is torn down only when the activity is really
        // finishing, not on a configuration change; failures are ignored.
        if (isFinishing()) {
            try {

                Glide.with(EAppEmojiOnlineActivity.this).onDestroy();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Parses the response in doInBackground into its own list, then merges it into allEmojis and
     * starts paging in onPostExecute on the UI thread.
     */
    public class EmojiLoadTask extends AsyncTask<String, Void, String> {
        public String jsonData;
        public String baseUrl;
        public final EAppEmojiOnlineActivity activity = EAppEmojiOnlineActivity.this;
        // Filled off the UI thread, then appended to allEmojis in onPostExecute.
        private final ArrayList<EmojiPack> parsed = new ArrayList<>();

        public EmojiLoadTask(String jsonData, String baseUrl) {
            this.jsonData = jsonData;
            this.baseUrl = baseUrl;
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // Hides the bottom loader row before parsing starts, while the spinner inside it is
            // hidden later in onPostExecute.
            bottomLayout.setVisibility(View.GONE);
        }


        @SuppressLint("WrongConstant")
        @Override
        public void onPostExecute(String result) {
            // Runs even after a parse error, since doInBackground catches it and returns normally.
            allEmojis.addAll(parsed);
            bottomProgress.setVisibility(View.GONE);
            loadingProgress.setVisibility(View.GONE);
            isLoading = false;
            if (allEmojis.size() == 0) {
                totalCount = 0;
                showEmptyView();
            } else {

                // totalCount includes the ad placeholder when one was inserted, so paging counts
                // it like a pack.
                totalCount = allEmojis.size();
                loadNextPage();
            }

        }

        @Override
        public String doInBackground(String... args) {
            try {
                JSONObject jsonObject = new JSONObject(jsonData);
                JSONArray jsonEmojiArray = jsonObject.getJSONArray("emoji_list");
                // The response must be an object with an emoji_list array; a missing key throws
                // straight to the catch below with nothing parsed.
                totalCount = jsonEmojiArray.length();

                if (jsonEmojiArray.length() >= 1) {
                    noMoreData = false;
                    for (int i = 0; i < jsonEmojiArray.length(); i++) {
                        // A missing key in any entry throws JSONException and ends the loop. Packs
                        // parsed before it are still added to allEmojis.
                        JSONObject formCur = jsonEmojiArray.getJSONObject(i);
                        String stkNames = formCur.getString("stk_name");
                        // Only the preview image and zip paths are prefixed with baseUrl; the big
                        // preview value is used exactly as the server sends it.
                        String stkPrevImg = (baseUrl) + formCur.getString("stk_preview_image");
                        String stkImgBigPrev = formCur.getString("stk_big_preview");
                        String stkZipName = (baseUrl) + formCur.getString("stk_zip");
                        String totalStk = formCur.getString("total_stk");
                        String isShow = formCur.getString("is_show");
                        String NameStartWith = formCur.getString("NameStartWith");


                        EmojiPack current = new EmojiPack(stkNames, stkPrevImg,
                                stkImgBigPrev, stkZipName, totalStk, isShow, NameStartWith);
                        parsed.add(current);

                    }
                    // Placeholder entry for a native ad slot at the second position
                    if ((!prefs.getString("EmojiActNative", "none").equals("none")) && (parsed.size() >= 1)) {
                        // Needs EmojiActNative set to something other than none, ads not removed,
                        // and at least show_native_store_banner parsed packs; if that resource
                        // were 3 and 5 packs parsed, the list becomes 6 entries with the Ads item
                        // at index 1.
                        if (!adsHelper.isRemoveAds()) {
                            if ((parsed.size()) >= (getResources().getInteger(R.integer.show_native_store_banner))) {
                                EmojiPack adsEmoji = new EmojiPack("Ads", "", "", "", "", "", "");
                                parsed.add(1, adsEmoji);
                            }

                        }
                    }

                } else {
                    noMoreData = true;
                }
            } catch (JSONException e) {
                // Picks EmojiOnlineEmptyRunnable when the error left nothing parsed, otherwise
                // EmojiOnlineShowGridRunnable, and runs it on the UI thread.
                if (parsed.size() == 0) {
                    try {
                        runOnUiThread(new EmojiOnlineEmptyRunnable(this));

                    } catch (Exception ignored) {
                    }
                } else {
                    try {
                        runOnUiThread(new EmojiOnlineShowGridRunnable(this));

                    } catch (Exception ignored) {
                    }
                }

            }
            // The result is unused, since onPostExecute reads the parsed list directly.
            return null;
        }
    }


}
