/*
 * Fetches the background catalogue from the server, groups it by category into a vertical list,
 * and lets the user pick a custom background from the camera or the gallery. onCreateView must run
 * first. It binds the views and preferences that loadBackgrounds and showEmptyState use, builds
 * the static CategoryAdapter over categoryGroups, and starts the first load. loadBackgrounds posts
 * the request. On success, BackgroundLoadTask parses the reply off the main thread into its own
 * lists, then copies them into categoryGroups and refreshes the adapter on the main thread. Both
 * picker buttons start their activity with request code 100, and the result comes back in
 * onActivityResult: a GIF is stored in preferences as the keyboard background, and any other image
 * goes to the crop screen.
 */
package app.diy.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.cropview.EAppCropActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.imagepicker.ui.camera.EIPCameraActivty;
import com.ixlefen.keyboard.cuteemojikeyboard.imagepicker.ui.imagepicker.EIPImagePickerActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp.EAppDiyActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp.models.EAppBackgroundThemeModel;
import com.ixlefen.keyboard.cuteemojikeyboard.main.onlinedataapp.KeyboardImageHelper;
import com.ixlefen.keyboard.cuteemojikeyboard.permission.PermissionRequester;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import appopen.AdFlags;
import app.background2.CategoryAdapter;
import app.background2.ThemeCategory;
import app.model.media.CameraOption;
import app.model.media.ImageItem;
import app.model.media.ImagePickerConfig;
import model.Pair;
import app.quarorex.PrefsHelper;
import app.util2.AppUtils;
import app.util2.PathConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackgroundFragment extends Fragment {
    public SharedPreferences pref;
    public SharedPreferences.Editor editor;
    public ArrayList<Pair> selectedBackgrounds;
    public RecyclerView recyclerView;
    /**
     * Static, so NotifyAdapterRunnable can reach it without a fragment reference; onCreateView
     * replaces it each time the view is built. It holds the categoryGroups list itself, which is
     * why that list is cleared and refilled rather than reassigned.
     */
    public static CategoryAdapter adapter;
    /**
     * Starts true and turns false only when a parse finds at least one entry. onCreateView loads
     * automatically only while it is true, so a view rebuilt after a good load shows the groups
     * already held.
     */
    public boolean firstClick = true;
    public View rootview;
    /**
     * Distinct category names from the latest load, in the order they first appear in the reply.
     */
    public List<String> categoryList = new ArrayList<>();
    /**
     * backgroundURL and bgImagPath are overwritten for every entry the parser scans, so after a
     * load they hold the thumbnail and image values of the last entry read.
     */
    public String backgroundURL;
    public String bgImagPath;
    /**
     * The list the adapter shows; it is changed only in onPostExecute, on the main thread.
     */
    public List<ThemeCategory> categoryGroups = new ArrayList<>();
    public Activity activity;
    public ProgressBar progress;
    public RelativeLayout emtpyLayout;
    public ImageView reloadBG;
    public ImageView cameraBtn, galleryBtn;

    /**
     * Keeps the given activity. With the no-argument constructor, activity stays null until
     * onCreateView falls back to getActivity().
     */
    @SuppressLint("ValidFragment")
    public BackgroundFragment(Activity activity) {
        this.activity = activity;
    }

    public BackgroundFragment() {
    }

    /**
     * Needs onCreateView to have run, since it touches progress, emtpyLayout and pref. Hides the
     * empty layout, shows the spinner, and posts the form field value=Backgrounds to the stored
     * BASE_URL followed by GetData.php. The reply body is decoded with the platform default
     * charset and handed to a new BackgroundLoadTask. The returned string is always empty.
     */
    @SuppressLint("WrongConstant")
    public String loadBackgrounds() {
        emtpyLayout.setVisibility(View.GONE);
        progress.setVisibility(View.VISIBLE);
        final String baseURL = pref.getString("BASE_URL", "");
        String constant = "Backgrounds";
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("value", constant);

        client.post(baseURL + "GetData." + "php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String json = new String(bytes);
                new BackgroundLoadTask(json, baseURL).execute();
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // A network or HTTP failure swaps the spinner for the empty layout, where the
                // reload button can retry.
                showEmptyState();
            }
        });

        return "";
    }

    /**
     * Parses one server reply into category groups. doInBackground fills names and groups, and
     * onPostExecute publishes them on the main thread.
     */
    public class BackgroundLoadTask extends AsyncTask<String, Integer, String> {
        public String json;
        public String categoryName;
        private List<String> names = new ArrayList<>();
        private List<ThemeCategory> groups = new ArrayList<>();
        private boolean parseFailed;

        @SuppressLint("WrongConstant")
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Each run parses into its own lists, published on the main thread in onPostExecute,
            // so a reload does not append to the old groups.
            names = new ArrayList<>();
            groups = new ArrayList<>();

        }

        public BackgroundLoadTask(String json, String baseURL) {
            this.json = json;
        }

        /**
         * Makes two passes over the DIY_background array. The first collects distinct cat_name
         * values in first-seen order. The second rescans every entry for each name and keeps those
         * whose cat_name matches, so the work grows with categories times entries. Example:
         * entries with categories A, B, A give names [A, B]; group A gets entries 0 and 2, and
         * group B gets entry 1, each as an unselected EAppBackgroundThemeModel.
         */
        @SuppressLint("WrongConstant")
        protected String doInBackground(String... arg0) {
            try {
                if (json != null) {
                    JSONObject jsonObj = new JSONObject(json);

                    // Getting JSON Array node
                    JSONArray temples = null;
                    temples = jsonObj.getJSONArray("DIY_background");
                    // looping through all backgrounds
                    if (temples.length() >= 1) {
                        firstClick = false;
                        for (int i = 0; i < temples.length(); i++) {
                            JSONObject eachTemple = temples.getJSONObject(i);
                            String catName = eachTemple.getString("cat_name");
                            if (!names.contains(catName)) {
                                names.add(catName);
                            }
                        }
                        for (String item : names) {

                            ArrayList<EAppBackgroundThemeModel> backgroundThemes = new ArrayList<>();

                            for (int i = 0; i < temples.length(); i++) {
                                JSONObject eachTemple = temples.getJSONObject(i);
                                String bgName = eachTemple.getString("bg_name");
                                backgroundURL = eachTemple.getString("bg_thumb");
                                bgImagPath = eachTemple.getString("bg");
                                categoryName = eachTemple.getString("cat_name");
                                if (item.equals(categoryName)) {
                                    EAppBackgroundThemeModel eachTheme = new EAppBackgroundThemeModel(bgName, backgroundURL, bgImagPath, categoryName, false);
                                    backgroundThemes.add(eachTheme);
                                }
                            }
                            ThemeCategory gridItem = new ThemeCategory();
                            gridItem.name = item;
                            String prefix = (backgroundURL.substring(0, backgroundURL.indexOf('/') + 1));

                            gridItem.themes = backgroundThemes;
                            groups.add(gridItem);
                        }

                    } else {

                        firstClick = true;
                    }
                } else {
                    firstClick = true;
                }
            } catch (JSONException e) {
                // A missing key or malformed reply lands here. Groups built before the error stay
                // in groups and are still published, and parseFailed makes onPostExecute show the
                // empty layout as well.
                firstClick = true;
                parseFailed = true;
            }

            return null;
        }

        /**
         * Runs on the main thread. categoryGroups is emptied and refilled in place because the
         * adapter holds that same list; the adapter is then told the data changed.
         */
        @SuppressLint("WrongConstant")
        @Override
        protected void onPostExecute(String result) {

            progress.setVisibility(View.GONE);
            categoryList = names;
            categoryGroups.clear();
            categoryGroups.addAll(groups);
            if (parseFailed) {
                showEmptyState();
            }
            if (adapter != null) {
                // onPostExecute already runs on the main thread, so runOnUiThread runs the
                // notifier at once instead of queuing it.
                EAppDiyActivity.instance.runOnUiThread(new NotifyAdapterRunnable(this));
            }
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Covers the no-argument constructor, where no activity was supplied.
        if (activity == null) {
            activity = getActivity();
        }
        PathConfig.getStorageRoot(activity.getApplicationContext());
        String mainPath = PathConfig.mainPath;
        rootview = inflater.inflate(R.layout.diy_background_layout, container, false);
        pref = PrefsHelper.getPrefs(activity);
        editor = pref.edit();
        recyclerView = (RecyclerView) rootview.findViewById(R.id.simpleGridView);
        emtpyLayout = (RelativeLayout) rootview.findViewById(R.id.empty_layout);
        reloadBG = (ImageView) rootview.findViewById(R.id.reload_sound_Selector);
        progress = (ProgressBar) rootview.findViewById(R.id.progress);
        cameraBtn = (ImageView) rootview.findViewById(R.id.background_camera);
        galleryBtn = (ImageView) rootview.findViewById(R.id.background_gallery);
        // Failures while wiring the adapter are caught and ignored, so the first load and the
        // button listeners are still set up.
        if (isAdded() && activity != null) {
            try {
                adapter = new CategoryAdapter(activity, categoryGroups);
                final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setAdapter(adapter);


            } catch (Exception e) {

            }
        }
        // Loads automatically only until a parse has found entries; when offline, the empty layout
        // is shown instead.
        if (firstClick) {
            if (AppUtils.isNetworkConnected(activity)) {
                loadBackgrounds();
            } else {
                showEmptyState();
            }
        }
        // Reload retries regardless of firstClick, with the same offline fallback as the first
        // load.
        reloadBG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isNetworkConnected(activity)) {
                    loadBackgrounds();
                } else {
                    showEmptyState();
                }
            }
        });
        cameraBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Asks for the camera permission under request id 2 and builds the picker config
                // only once it is granted.
                PermissionRequester.requestPermissions(2, getContext(), new PermissionRequester.PermissionCallback() {
                    @Override
                    public void onAllowed() {
                        AdFlags.loadOnResume = false;
                        Fragment fragment = BackgroundFragment.this;
                        Context context = fragment.getContext();

                        // Most fields are set twice and the later value wins. cameraOnly ends
                        // true, multipleMode false, showCamera false, limit 10, showCrop true,
                        // folderMode true and requestCode 100.
                        ImagePickerConfig config = new ImagePickerConfig();
                        Resources resources = context.getResources();

                        config.cameraOnly = false;
                        config.showCamera = true;
                        config.multipleMode = true;
                        config.showVideo = true;
                        config.limit = Integer.MAX_VALUE;

                        config.title = resources.getString(R.string.sdk_image_picker_title_folder);
                        config.folderTitle = resources.getString(R.string.sdk_image_picker_select_album);
                        config.doneTitle = resources.getString(R.string.sdk_image_picker_done);
                        config.emptyImagesTitle = resources.getString(R.string.sdk_image_picker_no_images_in_folder);
                        config.cameraOption = CameraOption.CAMERA;
                        config.showCrop = false;
                        config.folderMode = false;
                        config.selectedImages = new ArrayList<>();
                        config.multipleMode = false;
                        config.cameraOnly = true;
                        config.folderTitle = "Album";
                        config.showCamera = false;
                        config.limit = 10;
                        config.themeColor = "#fc9200";
                        config.showCrop = true;
                        int requestCode = 100;
                        config.requestCode = 100;
                        config.folderMode = true;

                        Intent intent;

                        // Because cameraOnly was set true above, this takes the camera branch and
                        // opens EIPCameraActivty with no launch animation.
                        if (!config.cameraOnly) {
                            intent = new Intent(fragment.getActivity(), EIPImagePickerActivity.class);
                            intent.putExtra("ImagePickerConfig", config);
                        } else {
                            intent = new Intent(fragment.getActivity(), EIPCameraActivty.class);
                            intent.putExtra("ImagePickerConfig", config);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        }

                        // requestCode is 100 either way here; a zero in the config would keep the
                        // local default instead.
                        if (config.requestCode != 0) {
                            requestCode = config.requestCode;
                        }
                        if (config.cameraOnly) {
                            fragment.getActivity().overridePendingTransition(0, 0);
                        }
                        // Started from the fragment, so the result comes back to this fragment's
                        // onActivityResult with code 100.
                        fragment.startActivityForResult(intent, requestCode);
                    }

                    @Override
                    public void onResult(boolean success) {
                    }
                }, new String[]{"android.permission.CAMERA"});

            }
        });
        galleryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks for storage write permission under request id 0 before opening the picker.
                PermissionRequester.requestPermissions(0, getContext(), new PermissionRequester.PermissionCallback() {
                    @Override
                    public void onAllowed() {
                        Fragment fragment = BackgroundFragment.this;
                        Context context = fragment.getContext();

                        // After the repeated assignments, the gallery config ends with
                        // multipleMode true, cameraOnly false, limit 10, showVideo false, showCrop
                        // true, folderMode true and requestCode 100.
                        ImagePickerConfig config = new ImagePickerConfig();
                        Resources resources = context.getResources();

                        config.cameraOnly = false;
                        config.showCamera = true;
                        config.multipleMode = true;
                        config.showVideo = true;
                        config.limit = Integer.MAX_VALUE;

                        config.title = resources.getString(R.string.sdk_image_picker_title_folder);
                        config.folderTitle = resources.getString(R.string.sdk_image_picker_select_album);
                        config.doneTitle = resources.getString(R.string.sdk_image_picker_done);
                        config.emptyImagesTitle = resources.getString(R.string.sdk_image_picker_no_images_in_folder);
                        config.cameraOption = CameraOption.CAMERA;
                        config.showCrop = false;
                        config.folderMode = false;
                        config.selectedImages = new ArrayList<>();
                        config.multipleMode = true;
                        config.cameraOnly = false;
                        config.folderTitle = "Album";
                        config.showCamera = false;
                        config.limit = 10;
                        config.showVideo = false;
                        config.themeColor = "#fc9200";
                        config.showCrop = true;
                        int requestCode = 100;
                        config.requestCode = 100;
                        config.folderMode = true;
                        // A static field, so GIFs stay enabled for any picker opened later until
                        // something resets it.
                        ImagePickerConfig.includeGif = true;

                        Intent intent = new Intent(fragment.getActivity(), EIPImagePickerActivity.class);
                        intent.putExtra("ImagePickerConfig", config);

                        if (config.requestCode != 0) {
                            requestCode = config.requestCode;
                        }
                        // Not taken here, since cameraOnly was set false above.
                        if (config.cameraOnly) {
                            fragment.getActivity().overridePendingTransition(0, 0);
                        }
                        fragment.startActivityForResult(intent, requestCode);

                    }

                    @Override
                    public void onResult(boolean success) {
                    }
                }, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});

            }
        });

        return rootview;
    }

    /**
     * Makes sure a DIYBackground folder exists under PathConfig's main path before handling the
     * result. mkdir creates only one level, so the main path itself must already exist.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        File file = new File(PathConfig.getMainPath() + "DIYBackground/");
        if (!file.exists()) {
            new File(PathConfig.getMainPath() + "DIYBackground/").mkdir();
        }

        // Both pickers use code 100, so camera and gallery results are handled alike; a cancelled
        // pick or null data does nothing.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                ArrayList<ImageItem> img = data.getParcelableArrayListExtra("ImagePickerImages");
                // Only the first picked image is used, even though the gallery config allows
                // several.
                ImageItem i = img.get(0);
                // The check is case-sensitive: a path ending in .GIF goes to the crop screen like
                // a still image.
                if (i.path.endsWith(".gif")) {
                    KeyboardImageHelper.imageCallbackSet = true;
                    PathConfig.storageChecked = true;

                    // Marks a GIF as the chosen background and clears the named-background fields.
                    // commit writes synchronously, so the values are stored before the activity's
                    // list is rebuilt.
                    editor.putBoolean("gif_select", true);
                    editor.putBoolean("bg_select", false);
                    editor.putString("gif_name_tmp", "");
                    editor.putString("from_bg", "sdcard");
                    editor.putString("bg_bitmap_tmp", i.path);
                    EAppDiyActivity.instance.loadPreviewImage(i.path);

                    editor.putString("keyboard_gif_bigPreview", i.path);
                    editor.putString("bg_name_tmp", "");
                    editor.commit();
                    EAppDiyActivity.themeItems.remove(EAppDiyActivity.themeItems.size() - 1);
                    EAppDiyActivity.setupScrollView(EAppDiyActivity.themeItems);
                    // Both adapters are refreshed so their item views redraw after the choice; any
                    // exception from that is ignored.
                    try {
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        if (LiveBackgroundFragment.adapter != null) {
                            LiveBackgroundFragment.adapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {

                    }
                } else {
                    // Still images go to EAppCropActivity, which receives the file path under
                    // image_uri.
                    Intent cropintent = new Intent(activity, EAppCropActivity.class);
                    cropintent.putExtra("image_uri", i.path);
                    activity.startActivity(cropintent);
                }
            }
        }
    }

    /**
     * Hides the spinner and shows the empty layout; the list is not hidden.
     */
    @SuppressLint("WrongConstant")
    public void showEmptyState() {
        progress.setVisibility(View.GONE);
        emtpyLayout.setVisibility(View.VISIBLE);
    }

    /**
     * When this page becomes visible, it hands EAppDiyActivity the option list for backgrounds:
     * five colour options tagged from_bg, plus BLUR only while PathConfig.storageChecked is false.
     * Choosing a GIF in onActivityResult sets that flag, so BLUR is left out while the flag stays
     * set.
     */
    @Override
    public void setMenuVisibility(final boolean isVisibleToUser) {
        super.setMenuVisibility(isVisibleToUser);
        if (isVisibleToUser) {
            try {
                if (activity != null && AppUtils.isNetworkConnected(activity)) {
                    if (categoryGroups == null) {
                        progress.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
            }
            selectedBackgrounds = new ArrayList<>();
            ItemListHelper.addItem("TEXT COLOR", "from_bg", selectedBackgrounds);
            ItemListHelper.addItem("MENU COLOR", "from_bg", selectedBackgrounds);
            ItemListHelper.addItem("BG COLOR", "from_bg", selectedBackgrounds);
            ItemListHelper.addItem("HINT COLOR", "from_bg", selectedBackgrounds);
            ItemListHelper.addItem("POPUP COLOR", "from_bg", selectedBackgrounds);
            if (!PathConfig.storageChecked) {
                ItemListHelper.addItem("BLUR", "from_bg", selectedBackgrounds);

            }
            EAppDiyActivity.buildThemePages(selectedBackgrounds);

            String mainPath = PathConfig.mainPath;

            EAppDiyActivity.showOptionsBar();
            EAppDiyActivity.showListPanel();

            PathConfig.storageReady = true;
        }

    }


}
