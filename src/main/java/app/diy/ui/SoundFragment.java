/*
 * Loads the sound catalogue from BASE_URL plus json/Sounds.json through a shared Volley queue and
 * shows it in a five-column grid, ten items per page. onCreateView binds the views, creates
 * allSounds and paggedDataList, builds the SoundAdapter over paggedDataList, and calls loadSounds.
 * SoundLoadTask parses the reply, and its onPostExecute calls loadMore for the first page. Later
 * pages are added by loadMore when the scroll listener sees the last item. Two flags gate both the
 * first load and scroll paging: loading (a request or parse is running) and loadmore (nothing is
 * left to page, or the request failed).
 */
package app.diy.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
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

import app.diy.SoundAdapter;
import model.AnimationItem;
import model.Pair;
import network.ConfigStringRequest;
import network.RequestQueueHolder;
import app.quarorex.PrefsHelper;
import app.util2.AppUtils;
import app.util2.PathConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SoundFragment extends Fragment {
    /**
     * Number of items paging may draw from. onPostExecute sets it to allSounds.size(), which
     * includes the two fixed leading items.
     */
    public int sound_count = 0;
    /**
     * Index in allSounds of the next item to page once there are at least ten; onCreateView and
     * refresh reset it to 0.
     */
    public int loaded = 0;
    public SharedPreferences pref;
    public Activity activity;
    public RecyclerView recyclerView;
    public ProgressBar progress;
    public SoundAdapter adapter;
    public View rootview;
    public ProgressBar loadmoreprogress;
    /**
     * When true, scroll-triggered paging stops.
     */
    public boolean loadmore = false;
    public ImageView refresh;
    /**
     * True while a request or its parse is running.
     */
    public boolean loading = false;
    public GridLayoutManager layoutManager;
    public ArrayList<Pair> selectedSounds;
    public ArrayList<AnimationItem> allSounds = new ArrayList<>();
    /**
     * The adapter's own list; loadMore only appends to it.
     */
    public ArrayList<AnimationItem> paggedDataList = new ArrayList<>();
    public RelativeLayout loadingLayout;
    public RelativeLayout emtpyLayout;
    /**
     * Refresh sets it true again.
     */
    public boolean firstClick = true;

    @SuppressLint("ValidFragment")
    public SoundFragment(Activity activity) {
        this.activity = activity;
    }

    public SoundFragment() {
    }

    /**
     * Covers the no-argument constructor. onCreateView reads pref through activity, so activity
     * must be set by then.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (activity == null) {
            activity = getActivity();
        }
    }

    /**
     * Requires the views and pref bound in onCreateView. It re-shows the grid and hides the empty
     * layout, then requests the catalogue. The spinner appears when firstClick is set (the empty
     * layout was just hidden), and firstClick is then cleared. The reply goes to a new
     * SoundLoadTask, and the returned string is always empty.
     */
    @SuppressLint("WrongConstant")
    public String loadSounds() {
        recyclerView.setVisibility(View.VISIBLE);
        emtpyLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        if (firstClick || emtpyLayout.getVisibility() == View.VISIBLE) {
            progress.setVisibility(View.VISIBLE);
            firstClick = false;
        }
        loading = true;
        String basesoundURL = pref.getString("BASE_URL", "");
        String soundUrl = basesoundURL + "json/" + "Sounds.json";

        ConfigStringRequest soundReq = new ConfigStringRequest(soundUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String data) {
                        new SoundLoadTask(data, basesoundURL).execute();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On error, stops the spinner, blocks paging, and shows the empty layout only if
                // no sounds are held yet.
                progress.setVisibility(View.GONE);
                loadmore = true;
                loading = false;
                if (allSounds.size() <= 0) {
                    showEmptyState();
                }
            }
        });

        RequestQueueHolder.getInstance(activity.getApplicationContext()).add(soundReq);
        return "";

    }

    /**
     * Parses one reply into allSounds, then pages the first results into the grid.
     */
    public class SoundLoadTask extends AsyncTask<String, Integer, String> {
        public String jsonStr;
        public String basesoundURL;
        public final SoundFragment fragment = SoundFragment.this;

        /*
         * (non-Javadoc)
         * @see android.os.AsyncTask#onPreExecute()
         */
        @SuppressLint("WrongConstant")
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        public SoundLoadTask(String data, String baseUrl) {
            jsonStr = data;
            basesoundURL = baseUrl;
        }

        /*
         * (non-Javadoc)
         * @see android.os.AsyncTask#doInBackground(Params[])
         */
        @SuppressLint("WrongConstant")
        protected String doInBackground(String... arg0) {
            try {
                // allSounds always begins with two fixed items, an empty one and Default, ahead of
                // the server entries. Refresh gives allSounds a new list first, so these are not
                // doubled.
                AnimationItem noneAnimationItem = new AnimationItem("", "", "");
                allSounds.add(noneAnimationItem);
                AnimationItem defaultAnimationItem = new AnimationItem("Default", "Default", "Default");
                allSounds.add(defaultAnimationItem);
                if (jsonStr != null) {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    // Getting JSON Array node
                    JSONArray contacts = null;
                    contacts = jsonObj.getJSONArray("sound_list");
                    // Replaced by allSounds.size() in onPostExecute.
                    sound_count = contacts.length();
                    // looping through all sounds
                    if (contacts.length() >= 1) {
                        loadmore = false;
                        for (int i = 0; i < contacts.length(); i++) {
                            JSONObject eachItem = contacts.getJSONObject(i);
                            String sound_name = eachItem
                                    .getString("sound_name");
                            String item_image = eachItem.getString("sound_preview");
                            // Preview and file paths from the reply are joined onto the base URL.
                            item_image = basesoundURL + item_image;
                            String file_url = eachItem.getString("sound_file");
                            file_url = basesoundURL + file_url;
                            AnimationItem perItem = new AnimationItem(sound_name, item_image, file_url);
                            allSounds.add(perItem);
                        }
                    } else loadmore = true;
                } else {
                    // Because the two fixed items were added above, allSounds is not empty here,
                    // so this returns early.
                    loadmore = true;
                    if (allSounds.size() > 0) {
                        return null;
                    }
                    try {
                        activity.runOnUiThread(new SoundEmptyRunnable(this));
                    } catch (Exception e1) {
                    }
                }
            } catch (JSONException e) {
                // Parse errors clear the loading flag; entries added before the error stay in
                // allSounds.
                loading = false;
                if (allSounds.size() <= 0) {
                    try {
                        activity.runOnUiThread(new DeferredEmptyRunnable(this));
                    } catch (Exception e1) {
                    }
                }
            }

            return null;
        }

        /**
         * Runs on the main thread. It clears loading, hides the spinner, sets sound_count to the
         * full list size and shows the first page. The two fixed items give allSounds at least two
         * entries once doInBackground has run, so the loadMore branch is normally taken.
         */
        @SuppressLint("WrongConstant")
        @Override
        protected void onPostExecute(String result) {
            loading = false;
            progress.setVisibility(View.GONE);
            if (allSounds.size() == 0) {
                sound_count = 0;
                showEmptyState();
            } else {
                sound_count = allSounds.size();
                loadMore();
            }

        }
    }

    /**
     * Appends the next page from allSounds to paggedDataList and notifies only the inserted range.
     * Fewer than ten items are added all at once; otherwise items go in ten at a time from loaded,
     * and a final shorter page sets loadmore. Example: 23 server sounds give sound_count 25, and
     * successive calls add items 0-9, 10-19, then 20-24, leaving loaded at 25 and loadmore true.
     */
    public void loadMore() {
        try {
            // Size before appending, so the inserted range starts here.
            final int start = paggedDataList.size();
            loadingLayout.setVisibility(View.VISIBLE);
            loadmoreprogress.setVisibility(View.VISIBLE);
            if (sound_count < 10) {
                for (int i = 0; i < sound_count; i++) {

                    paggedDataList.add(allSounds.get(i));
                }
                loadmore = true;
            } else if (loaded + 10 <= sound_count) {
                for (int i = loaded; i < loaded + 10; i++) {
                    paggedDataList.add(allSounds.get(i));
                }
                loaded = loaded + 10;
            } else {
                for (int i = loaded; i < sound_count; i++) {
                    paggedDataList.add(allSounds.get(i));
                }
                loaded = sound_count;
                loadmore = true;
            }
            if (adapter != null && paggedDataList.size() > start) {
                adapter.notifyItemRangeInserted(start, paggedDataList.size() - start);
            }

            // new Handler() binds to the calling thread's Looper. loadMore is called only from the
            // main thread here, via onPostExecute and the posted scroll check. Hiding the footer
            // waits one second.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @SuppressLint("WrongConstant")
                @Override
                public void run() {
                    loadingLayout.setVisibility(View.GONE);
                    loadmoreprogress.setVisibility(View.GONE);
                }
            }, 1000);
        } catch (Exception e) {
        }

    }

    @SuppressLint("WrongConstant")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.diy_sound_layout, container, false);
        pref = PrefsHelper.getPrefs(activity);
        loadmore = false;
        recyclerView = (RecyclerView) rootview.findViewById(R.id.recyclerView);
        progress = (ProgressBar) rootview.findViewById(R.id.progress);
        emtpyLayout = (RelativeLayout) rootview.findViewById(R.id.empty_layout);
        refresh = (ImageView) rootview.findViewById(R.id.reload_sound_Selector);
        loadingLayout = (RelativeLayout) rootview.findViewById(R.id.loadMorelayout);
        loadmoreprogress = (ProgressBar) rootview.findViewById(R.id.loadmoreprogress);

        // Paging restarts from the first item whenever the view is built.
        loaded = 0;
        refresh.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View arg0) {
                // Refresh works only when online. It restarts paging and gives allSounds a new
                // list, but skips the request while the spinner shows a load in progress.
                if (AppUtils.isNetworkConnected(activity)) {
                    firstClick = true;
                    loaded = 0;
                    allSounds = new ArrayList<>();
                    if (progress.getVisibility() != View.VISIBLE) {
                        loadSounds();
                    }

                }
            }
        });

        // New lists are made each time the view is built. The adapter is created over
        // paggedDataList, so that list must be appended to, not replaced.
        allSounds = new ArrayList<AnimationItem>();
        paggedDataList = new ArrayList<AnimationItem>();
        adapter = new SoundAdapter(activity, paggedDataList);
        recyclerView.setItemViewCacheSize(10);
        // Five columns, with SoundSpanLookup giving every cell one span.
        layoutManager = new GridLayoutManager(activity, 5, GridLayoutManager.VERTICAL, false);
        layoutManager.setSpanSizeLookup(new SoundSpanLookup(this));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Posted so the scroll to the top happens after the list is laid out.
        recyclerView.post(new SoundScrollTopRunnable(this));
        // loadmore was just cleared, so this guard only prevents a second request while one is
        // still loading.
        if (!loadmore && !loading) {
            if (AppUtils.isNetworkConnected(activity)) {
                loadSounds();
            } else {
                showEmptyState();
            }
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Posted because RecyclerView throws if adapter changes are notified inside a
                // scroll callback; running on the next main-loop pass avoids that.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {

                        // findFirstVisibleItemPosition holds the item count, and the other two
                        // hold the last and first visible positions. Paging fires when the last
                        // item is on screen, the list is not empty, nothing is loading and more
                        // remains. Example: with 20 items and position 19 visible, 19 <= 19
                        // triggers loadMore.
                        int findFirstVisibleItemPosition = layoutManager.getItemCount();
                        int findLastCompletelyVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                        int findFirstCompletelyVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                        if (findFirstVisibleItemPosition - 1 <= findLastCompletelyVisibleItemPosition && findFirstCompletelyVisibleItemPosition >= 0 && !loading && !loadmore) {
                            loadMore();
                        }
                    }
                });
            }
        });
        return rootview;

    }

    /**
     * Shows the empty layout in place of the grid; loadSounds makes the grid visible again.
     */
    @SuppressLint("WrongConstant")
    public void showEmptyState() {
        emtpyLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * When this page becomes visible, it gives EAppDiyActivity a single VOLUME option tagged
     * from_sound. The cast means the host activity must be an EAppDiyActivity.
     */
    @Override
    public void setMenuVisibility(final boolean isVisibleToUser) {
        super.setMenuVisibility(isVisibleToUser);
        if (isVisibleToUser) {
            selectedSounds = new ArrayList<>();
            ItemListHelper.addItem("VOLUME", "from_sound", selectedSounds);
            ((EAppDiyActivity) activity).buildThemePages(selectedSounds);
            String mainPath = PathConfig.mainPath;
            EAppDiyActivity.showOptionsBar();
            EAppDiyActivity.showListPanel();
            PathConfig.storageReady = true;
        }
    }
}
