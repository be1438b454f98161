/*
 * Shows a five-column grid of the keys listed in a remote Keys.json file. onCreateView builds a
 * ThemeAdapter over allKeys and, when firstLoad is set and the network is up, calls loadKeys.
 * loadKeys queues a Volley request whose response KeysLoadTask parses. The task groups entries by
 * category in the background, then on the UI thread refills allKeys and runs KeysRefreshRunnable
 * to refresh the adapter. All keys are shown at once, with no paging.
 */
package app.diy.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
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
import com.bumptech.glide.Glide;
import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp.EAppDiyActivity;

import app.diy.ThemeAdapter;
import app.util2.AppUtils;
import app.util2.PathConfig;
import urls.UrlBuilder;
import model.Pair;
import model.Tuple3;
import app.quarorex.PrefsHelper;
import network.ConfigStringRequest;
import network.RequestQueueHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class KeysFragment extends Fragment {
    /**
     * Cleared once a parse finds at least one key and set again when the list is empty or missing.
     * onCreateView fetches only while it is set, so a recreated view refetches until one parse has
     * succeeded.
     */
    public boolean firstLoad;
    public RecyclerView recyclerView;
    public RelativeLayout emptyLayout;
    public Activity activity;
    public ProgressBar progressBar;
    public int totalCount;
    public ThemeAdapter adapter;
    public View rootView;
    public SharedPreferences prefs;
    /**
     * zipUrl, previewUrl and categoryName are scratch values that KeysLoadTask writes on its
     * background thread. After a parse they hold the values of the last entry in key_list.
     */
    public String zipUrl;
    public String previewUrl;
    public String categoryName;
    public RelativeLayout loadMoreLayout;
    public ImageView retryButton;
    /**
     * The list handed to ThemeAdapter. onPostExecute clears and refills it in place rather than
     * replacing it.
     */
    public ArrayList allKeys;
    public List<String> categories;
    /**
     * One single-entry map per category, from the category name to its keys. categoryNames maps
     * each category name to itself.
     */
    public List<Map<String, List<Object>>> categoryKeys;
    public Map<String, String> categoryNames;
    public ArrayList<Pair> selectedItems;

    public KeysFragment() {
        totalCount = 0;
        firstLoad = true;
        categories = new ArrayList();
        categoryKeys = new ArrayList();
        categoryNames = new HashMap();
        allKeys = new ArrayList();
    }

    @SuppressLint({"ValidFragment"})
    public KeysFragment(Activity activity) {
        totalCount = 0;
        firstLoad = true;
        categories = new ArrayList();
        categoryKeys = new ArrayList();
        categoryNames = new HashMap();
        allKeys = new ArrayList();
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (activity == null) {
            activity = getActivity();
        }
        PathConfig.getStorageRoot(activity.getApplicationContext());
        String previewPath = PathConfig.mainPath;
        rootView = inflater.inflate(R.layout.fragment_keys_thumbnail, container, false);
        prefs = PrefsHelper.getPrefs(activity);
        recyclerView = rootView.findViewById(R.id.Grid);
        emptyLayout = rootView.findViewById(R.id.empty_layout);
        retryButton = rootView.findViewById(R.id.retry_button);
        progressBar = rootView.findViewById(R.id.progressBar);
        loadMoreLayout = rootView.findViewById(R.id.load_more_layout);
        ProgressBar loadMoreProgress = rootView.findViewById(R.id.load_more_progress);
        // The adapter and grid are set up only while the fragment is attached. If the ThemeAdapter
        // constructor throws, adapter stays null, and onPostExecute checks for that before
        // refreshing.
        if (isAdded() && activity != null) {
            try {
                adapter = new ThemeAdapter(activity, allKeys);
                GridLayoutManager layoutManager = new GridLayoutManager(activity, 5, GridLayoutManager.VERTICAL, false);
                layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return 1;
                    }
                });
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);
            } catch (Exception e) {
            }
        }
        if (firstLoad) {
            if (AppUtils.isNetworkConnected(activity)) {
                loadKeys();
            } else {
                showEmptyState();
            }
        }
        // Unlike the onCreateView path, retry ignores firstLoad, so a list that already loaded can
        // be fetched again.
        retryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (AppUtils.isNetworkConnected(activity)) {
                    loadKeys();
                } else {
                    showEmptyState();
                }
            }
        });
        return rootView;
    }

    /**
     * Hides the empty layout, shows the spinner and queues a request for Keys.json under the saved
     * BASE_URL. A request error shows the empty layout, and a response starts KeysLoadTask. Always
     * returns an empty string.
     */
    @SuppressLint({"WrongConstant"})
    public String loadKeys() {
        emptyLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        final String baseUrl = prefs.getString("BASE_URL", "");
        final String jsonUrl = UrlBuilder.build(baseUrl, "json/", "Keys.json");

        ConfigStringRequest stringRequest = new ConfigStringRequest(jsonUrl,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        String result = (String) response;
                        // If starting the task throws, the exception message is logged at verbose
                        // level and nothing else happens.
                        try {
                            new KeysLoadTask(result, baseUrl).execute(new String[0]);
                        } catch (Exception e) {
                            Log.v("errorrrrrrr", e.getMessage());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        showEmptyState();
                    }
                });
        // Add the request to the RequestQueue.
        RequestQueueHolder.getInstance(activity.getApplicationContext()).add(stringRequest);
        return "";
    }

    /**
     * Parses Keys.json in the background into parsedKeys and the fragment's category fields, then
     * publishes parsedKeys to allKeys on the UI thread. failed records any exception from
     * doInBackground so onPostExecute can show the empty layout.
     */
    public class KeysLoadTask extends AsyncTask<String, String, String> {
        public String json, baseUrl;
        // outer fragment, read by KeysRefreshRunnable
        public final KeysFragment owner = KeysFragment.this;
        // keys parsed by this task, copied into allKeys on the UI thread
        public final ArrayList parsedKeys = new ArrayList();
        public boolean failed;

        public KeysLoadTask(String response, String base) {
            this.json = response;
            this.baseUrl = base;
        }

        @SuppressLint({"WrongConstant"})
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before parsing. It resets the category grouping so each parse
            // rebuilds it. allKeys is replaced in onPostExecute.
            loadMoreLayout.setVisibility(View.VISIBLE);
            categories = new ArrayList<>();
            categoryNames.clear();
            categoryKeys.clear();
        }

        @SuppressLint({"WrongConstant"})
        @Override
        public String doInBackground(String... strings) {
            try {
                if (json != null) {
                    JSONObject keyData = new JSONObject(json);
                    JSONArray key_list = keyData.getJSONArray("key_list");
                    // Replaces the count from any earlier parse.
                    totalCount = key_list.length();

                    // Two passes over the list. The first collects distinct cat_name values in
                    // first-seen order. The second rescans the whole list once per category, so
                    // the work grows as categories times entries.
                    if (key_list.length() >= 1) {
                        firstLoad = false;
                        for (int i = 0; i < key_list.length(); i++) {
                            JSONObject key_item = key_list.getJSONObject(i);
                            categoryName = key_item.getString("cat_name");
                            if (!categories.contains(categoryName)) {
                                categories.add(categoryName);
                                categoryNames.put(categoryName, categoryName);
                            }
                        }
                        // Example: entries with categories A, B, A give categories [A, B] and
                        // parsedKeys [entry0, entry2, entry1], grouped by category rather than
                        // kept in file order.
                        Iterator iter = categories.iterator();
                        while (iter.hasNext()) {
                            String category = (String) iter.next();
                            Map<String, List<Object>> categorykey = new HashMap();// each map holds one category's keys
                            List<Object> keyList = new ArrayList();
                            for (int i2 = 0; i2 < key_list.length(); i2++) {
                                JSONObject key_item = key_list.getJSONObject(i2);
                                String Name = key_item.getString("key_name");
                                previewUrl = baseUrl + key_item.getString("key_preview");
                                zipUrl = baseUrl + key_item.getString("key_zip");
                                categoryName = key_item.getString("cat_name");
                                if (category.equals(categoryName)) {
                                    // Each key is stored as its name, the baseUrl-prefixed preview
                                    // and zip URLs, and its category.
                                    keyList.add(new Tuple3(Name, previewUrl, zipUrl, categoryName));
                                }
                            }
                            categorykey.put(category, keyList);
                            parsedKeys.addAll(keyList);
                            categoryKeys.add(categorykey);
                        }
                        return null;
                    }
                }
                // Reached when json is null or key_list is empty. firstLoad goes back to true, so
                // the next view creation fetches again.
                firstLoad = true;
            } catch (Exception e) {
                // Any exception, including a missing JSON key, sets failed. firstLoad keeps its
                // earlier value, category lists may be partly filled, and onPostExecute ignores
                // parsedKeys.
                failed = true;
            }
            return null;
        }

        /**
         * Hides both indicators. On failure it shows the empty layout; otherwise it copies
         * parsedKeys into allKeys when parsedKeys is non-empty. An empty parse that did not fail
         * leaves the earlier keys in place.
         */
        @SuppressLint({"WrongConstant"})
        @Override
        public void onPostExecute(String s) {
            loadMoreLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            if (failed) {
                showEmptyState();
            } else if (!parsedKeys.isEmpty()) {
                allKeys.clear();
                allKeys.addAll(parsedKeys);
            }
            // onPostExecute already runs on the UI thread, so runOnUiThread runs the refresh at
            // once. KeysRefreshRunnable notifies the adapter only if categories were grouped.
            if (adapter != null) {
                EAppDiyActivity.instance.runOnUiThread(new KeysRefreshRunnable(this));
            }
        }
    }

    /**
     * Hides the spinner and shows the empty layout. The RecyclerView's visibility is left
     * unchanged.
     */
    @SuppressLint({"WrongConstant"})
    public void showEmptyState() {
        progressBar.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Only when the activity is finishing, it calls onDestroy on Glide's RequestManager for that
     * activity, which clears its requests. Any exception is ignored.
     */
    @Override
    public void onDestroy() {
        if (activity != null && activity.isFinishing()) {
            try {
                Glide.with(activity).onDestroy();
            } catch (Exception e) {
            }
        }
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Each time the menu is made visible, rebuilds the option list with eight labelled entries,
     * all tagged from_key. It builds the theme pages from them, then shows both the options bar
     * and the list panel.
     */
    @SuppressLint({"WrongConstant"})
    @Override
    public void setMenuVisibility(boolean isVisible) {
        super.setMenuVisibility(isVisible);
        if (isVisible) {
            selectedItems = new ArrayList<>();
            ItemListHelper.addItem("TEXT COLOR", "from_key", selectedItems);
            ItemListHelper.addItem("MENU COLOR", "from_key", selectedItems);
            ItemListHelper.addItem("BG COLOR", "from_key", selectedItems);
            ItemListHelper.addItem("HINT COLOR", "from_key", selectedItems);
            ItemListHelper.addItem("POPUP COLOR", "from_key", selectedItems);
            ItemListHelper.addItem("KEY TRANS", "from_key", selectedItems);
            ItemListHelper.addItem("TOP TRANS", "from_key", selectedItems);
            ItemListHelper.addItem("KEY HEIGHT", "from_key", selectedItems);

            EAppDiyActivity.buildThemePages(selectedItems);
            EAppDiyActivity.showOptionsBar();
            EAppDiyActivity.showListPanel();
            PathConfig.storageReady = true;
        }
    }

}
