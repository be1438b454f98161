/*
 * Lets the user pick the keyboard's background image or GIF in the custom theme editor and pushes
 * that choice into the editor's state. onCreateView wires the buttons and starts a Volley request.
 * The JSON reply goes through JsonResponseListener into LoadBackgroundsTask, which fills gifItems
 * for the horizontal list. The picker, the crop screen and the two background catalogue screens
 * all report back through onActivityResult, which records a path or flag in CustomThemeEditor and
 * then calls updatePreview and applyBackground. applyBackground builds a drawable from the current
 * slot and has keyboardThemeFragment redraw the keyboard. Whether the static removePictureButton
 * is visible serves as the flag for whether an image is applied.
 */
package app.keyboard.colorpicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlefen.keyboard.cuteemojikeyboard.cropview.EAppCropActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.imagepicker.ui.imagepicker.EIPImagePickerActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.customkeyboard.gif_backgrounds.EAppGifBackgroundsActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.customkeyboard.gif_backgrounds.EAppSimpleBackgroundsActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.EMyAppThemeBackgroundDrawable;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.ThemeLoader;

import app.adapters.KeyboardThemeFragment;
import app.background.ThemeEditorGifBackgroundAdapter;
import app.customtheme.CustomThemeEditor;
import app.customtheme.CustomThemeManager;
import app.model.media.CameraOption;
import app.model.media.ImageItem;
import app.model.media.ImagePickerConfig;
import app.util2.PathConfig;
import model.GifItem;
import app.quarorex.PrefsHelper;
import urls.UrlBuilder;
import app.colors.BackgroundColorScheme;
import network.ConfigStringRequest;
import network.RequestQueueHolder;

import pl.droidsonroids.gif.GifDrawable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GifBackgroundFragment extends Fragment {

    /**
     * Static, so the view from the most recent onCreateView is shared by every instance. Its
     * VISIBLE state is what the preview and no-background click handlers test to decide whether a
     * background image is on.
     */
    public static View removePictureButton;
    public View rootView;
    public ImageView previewImage;
    public ImageView noBackgroundIcon;
    public ImageView pictureButton;
    public KeyboardThemeFragment keyboardThemeFragment;
    /**
     * The context given to the constructor; the crop intent in onActivityResult is built with it,
     * not with getContext().
     */
    public Context context;
    /**
     * Replaced with a fresh list in onCreateView before the adapter is built, so the adapter and
     * LoadBackgroundsTask work on that same list.
     */
    public ArrayList<GifItem> gifItems = new ArrayList<>();
    public RecyclerView recyclerView;
    /**
     * Holds the server base URL and the simple_gif_bg path that the background screens hand back.
     */
    public SharedPreferences prefs;
    public ThemeEditorGifBackgroundAdapter adapter;
    /**
     * Points to the most recently constructed instance.
     */
    public static GifBackgroundFragment activeFragment;


    /**
     * Parses the background catalogue JSON on a worker thread, then appends the entries to
     * gifItems on the main thread.
     */
    public class LoadBackgroundsTask extends AsyncTask<String, Void, String> {

        public String jsonData;

        /**
         * Filled only in doInBackground and read only in onPostExecute, so the worker thread does
         * not touch gifItems.
         */
        private final ArrayList<GifItem> parsedItems = new ArrayList<>();

        @Override
        @SuppressLint("WrongConstant")
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        @SuppressLint("WrongConstant")
        public java.lang.String doInBackground(java.lang.String... params) {
            try {
                // A null body leaves parsedItems empty, so onPostExecute inserts nothing.
                if (this.jsonData != null) {
                    // Expects a top-level object whose diyGIF_background_list array holds one
                    // object per background. A missing key throws JSONException and stops the loop
                    // at that entry.
                    org.json.JSONArray array = new org.json.JSONObject(this.jsonData).getJSONArray("diyGIF_background_list");
                    // An empty list adds no items.
                    if (array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            org.json.JSONObject jsonObject = array.getJSONObject(i);
                            java.lang.String movie_id = jsonObject.getString("live_preview");
                            String tiny_gif_url = jsonObject.getString("live_small_bg");
                            String gif_url = jsonObject.getString("live_big_bg");
                            // The local copy path removes every "Animated" substring from the big
                            // GIF URL. For example, "Animated/x.gif" becomes the main path
                            // followed by "DIYGIFBackground/x.gif". bExist records whether that
                            // file is already on disk.
                            String tempRingPath = PathConfig.getMainPath() + "DIYGIFBackground" + gif_url.replace("Animated", "");
                            boolean bExist = new File(tempRingPath).exists();
                            String liveTitle = jsonObject.getString("live_name");
                            // Collected here and appended in onPostExecute, on the main thread,
                            // to the list onCreateView gave the adapter.
                            this.parsedItems.add(new GifItem(movie_id, liveTitle, tiny_gif_url, gif_url, bExist));
                        }
                    }
                }
            } catch (org.json.JSONException e) {
                // Toasts may only be shown from the main thread
                final String message = e.getMessage();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(GifBackgroundFragment.this.getContext(), message, Toast.LENGTH_SHORT).show();
                    }
                });
                // Entries parsed before the failing one are still appended to gifItems.
                return null;
            }
            return null;
        }

        public LoadBackgroundsTask(String jsonData) {
            this.jsonData = jsonData;
        }

        @Override
        @SuppressLint("WrongConstant")
        public void onPostExecute(java.lang.String result) {
            // Example: with 3 items already listed and 5 parsed, the new items take positions 3 to
            // 7, and the adapter is told of a range that starts at 3 with a count of 5.
            int start = GifBackgroundFragment.this.gifItems.size();
            GifBackgroundFragment.this.gifItems.addAll(this.parsedItems);
            GifBackgroundFragment.this.adapter.notifyItemRangeInserted(start, this.parsedItems.size());
        }
    }

    /**
     * Turns the current slot's saved background into a drawable on the editor's background scheme,
     * then redraws the keyboard. An empty gif_bg_path means a still image saved under the app's
     * files directory. Any other path names either a .gif file or another image file.
     */
    public void applyBackground() {
        CustomThemeEditor instance = CustomThemeEditor.getInstance();
        String gifBgPath = CustomThemeManager.getInstance().getCurrentSlot().gif_bg_path;
        if (gifBgPath.equals("")) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // Decodes at full ARGB_8888 quality from the files directory joined with the slot's
            // background image path.
            Bitmap decodeFile = BitmapFactory.decodeFile(instance.context.getFilesDir() + CustomThemeManager.getInstance().getBackgroundImagePath(), options);
            double height = (double) decodeFile.getHeight();
            Double.isNaN(height);
            int width = decodeFile.getWidth();
            double height2 = (double) decodeFile.getHeight();
            Double.isNaN(height2);
            // Cuts out the bottom 40% of the picture. For a 1000 pixel tall image the strip starts
            // at y 600 and is 400 high. Both the full bitmap and this strip go into the theme
            // drawable.
            Bitmap createBitmap = Bitmap.createBitmap(decodeFile, 0, (int) (height * 0.6d), width, (int) (height2 * 0.4d));
            Context editorContext = instance.context;
            BackgroundColorScheme keyboardBackgroundScheme = CustomThemeEditor.getInstance().state.background;
            keyboardBackgroundScheme.image = new EMyAppThemeBackgroundDrawable(editorContext, new BitmapDrawable(editorContext.getResources(), decodeFile), new BitmapDrawable(instance.context.getResources(), createBitmap));
            keyboardBackgroundScheme.hasImage = true;
        } else {
            try {
                if (gifBgPath.endsWith(".gif")) {
                    // Splits at the last slash, and the name keeps its leading slash: "/a/b/c.gif"
                    // gives folder "/a/b" and name "/c.gif".
                    String gifPath = gifBgPath.substring(0, gifBgPath.lastIndexOf('/'));
                    String gifName = gifBgPath.substring(gifBgPath.lastIndexOf('/'));
                    // The GIF is read into memory as bytes and decoded as an animated drawable.
                    GifDrawable drawable = new GifDrawable(ThemeLoader.loadBytes(new ThemeLoader.FileThemeSource(gifPath), gifName));
                    BackgroundColorScheme gifBackgroundScheme = CustomThemeEditor.getInstance().state.background;
                    gifBackgroundScheme.image = drawable;
                    gifBackgroundScheme.hasImage = true;
                } else {
                    // setImage also sets hasImage.
                    CustomThemeEditor.getInstance().state.background.setImage(Drawable.createFromPath(gifBgPath));
                }
            } catch (IOException e) {
                // If reading fails, the background scheme keeps its previous image, but the
                // keyboard is still redrawn below.
                e.printStackTrace();
            }
        }
        this.keyboardThemeFragment.applyTheme();
    }

    /**
     * Opens the image picker with request code 100. Several options are set twice, and the later
     * value is the one sent: single-select folder mode titled Album, no camera tile, a Done
     * button, the screen kept on and a limit of 10. includeGif is static, so it stays on for later
     * pickers as well.
     */
    public final void pickImage() {
        Context context = getContext();
        ImagePickerConfig imagePickerConfig = new ImagePickerConfig();
        Resources resources = context.getResources();
        imagePickerConfig.skipTransition = false;
        imagePickerConfig.multipleMode = true;
        imagePickerConfig.folderMode = true;
        imagePickerConfig.showCamera = true;
        imagePickerConfig.limit = Integer.MAX_VALUE;
        imagePickerConfig.doneTitle = resources.getString(2132017364);
        imagePickerConfig.folderTitle = resources.getString(2132017378);
        imagePickerConfig.imageTitle = resources.getString(2132017379);
        imagePickerConfig.limitMessage = resources.getString(2132017370);
        imagePickerConfig.cameraOption = CameraOption.CAMERA;
        imagePickerConfig.showDoneButton = false;
        imagePickerConfig.keepScreenOn = false;
        imagePickerConfig.selectedImages = new ArrayList<>();
        imagePickerConfig.folderMode = true;
        imagePickerConfig.skipTransition = false;
        imagePickerConfig.folderTitle = "Album";
        imagePickerConfig.multipleMode = false;
        imagePickerConfig.limit = 10;
        imagePickerConfig.showCamera = false;
        imagePickerConfig.themeColor = "#fc9200";
        imagePickerConfig.showDoneButton = true;
        imagePickerConfig.requestCode = 100;
        imagePickerConfig.keepScreenOn = true;
        ImagePickerConfig.includeGif = true;
        Intent intent = new Intent(getActivity(), EIPImagePickerActivity.class);
        intent.putExtra("ImagePickerConfig", imagePickerConfig);
        // A zero request code falls back to 100. Here it was set to 100 above, which is the code
        // onActivityResult handles for the picker.
        int requestCode = imagePickerConfig.requestCode;
        if (requestCode == 0) {
            requestCode = 100;
        }
        if (imagePickerConfig.skipTransition) {
            getActivity().overridePendingTransition(0, 0);
        }
        startActivityForResult(intent, requestCode);
    }


    @SuppressLint("WrongConstant")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == -1) {
            switch (requestCode) {
                // 92 is the result of the crop screen started below, so only the image flag is set
                // here.
                case 92: {
                    CustomThemeEditor.getInstance().setHasImage(true);
                    break;
                }
                default: {
                    return;
                }
                // 100 is the picker result, and only the first selected image is used.
                case 100: {
                    List<ImageItem> images = intent.getParcelableArrayListExtra("ImagePickerImages");
                    ImageItem bean = images.get(0);
                    // A still image first goes to the crop screen, with a target file under the
                    // app's files directory. Returning here skips the preview update until that
                    // screen reports back as 92.
                    if (!bean.path.endsWith(".gif")) {
                        // Sets the GIF path to whatever simple_gif_bg holds, or to empty if
                        // nothing is stored. An empty path makes applyBackground take its
                        // still-image branch.
                        CustomThemeEditor.getInstance().setGifBgPath(this.prefs.getString("simple_gif_bg", ""));
                        String formattedPath = String.valueOf(CustomThemeEditor.getInstance().context.getFilesDir()) + CustomThemeManager.getInstance().getBackgroundImagePath();
                        File bgFolder = new File(formattedPath);
                        // Creates the target file's folder so the crop screen has somewhere to
                        // write.
                        bgFolder.getParentFile().mkdirs();
                        Intent cropIntent = new Intent(context, EAppCropActivity.class);
                        cropIntent.putExtra("image_uri", bean.path);
                        cropIntent.putExtra("fromFile", bgFolder.getAbsolutePath());
                        startActivityForResult(cropIntent, 92);
                        return;
                    } else {
                        CustomThemeEditor.getInstance().setHasImage(true);
                        CustomThemeEditor.getInstance().setGifBgPath(bean.path);
                    }
                    // Clears simple_gif_bg, so a later result starts from empty.
                    this.prefs.edit().putString("simple_gif_bg", "").commit();
                    break;
                }
                // 101 comes back from both the GIF catalogue screen and the simple backgrounds
                // screen. The path is read from simple_gif_bg, and then the key is cleared.
                case 101: {
                    CustomThemeEditor.getInstance().setHasImage(true);
                    CustomThemeEditor.getInstance().setGifBgPath(this.prefs.getString("simple_gif_bg", ""));
                    this.prefs.edit().putString("simple_gif_bg", "").commit();
                    break;
                }
            }
            // Reached after case 92, the GIF branch of case 100, and case 101. In each of these
            // the image is treated as on.
            removePictureButton.setVisibility(View.VISIBLE);
            this.previewImage.setVisibility(View.VISIBLE);
            updatePreview();
            applyBackground();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Wires the views and sets the starting image state. It then creates the shared list and
        // adapter and starts the catalogue download.
        this.rootView = inflater.inflate(2131624182, container, false);
        this.pictureButton = (ImageView) this.rootView.findViewById(com.ixlefen.keyboard.cuteemojikeyboard.R.id.picture);
        removePictureButton = this.rootView.findViewById(com.ixlefen.keyboard.cuteemojikeyboard.R.id.remove_picture_button);
        this.noBackgroundIcon = (ImageView) this.rootView.findViewById(com.ixlefen.keyboard.cuteemojikeyboard.R.id.no_background_icon);
        this.previewImage = (ImageView) this.rootView.findViewById(com.ixlefen.keyboard.cuteemojikeyboard.R.id.preview_image);
        this.recyclerView = (RecyclerView) this.rootView.findViewById(com.ixlefen.keyboard.cuteemojikeyboard.R.id.backgroundRecyclerView);
        this.pictureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickImage();
            }
        });
        // Without a custom image, only the no-background icon shows. With one, the preview shows,
        // and the remove button follows the current slot's hasImage flag.
        if (!CustomThemeEditor.getInstance().hasCustomImage()) {
            removePictureButton.setVisibility(View.GONE);
            this.previewImage.setVisibility(View.GONE);
            this.noBackgroundIcon.setVisibility(View.VISIBLE);
        } else {
            this.previewImage.setVisibility(View.VISIBLE);
            updatePreview();
            CustomThemeEditor.getInstance();
            if (CustomThemeManager.getInstance().getCurrentSlot().hasImage) {
                removePictureButton.setVisibility(View.VISIBLE);
            } else {
                removePictureButton.setVisibility(View.GONE);
            }
        }
        this.previewImage.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onClick(View view) {
                // Tapping the preview turns the image back on only if it is currently off, judged
                // by the remove button's visibility.
                if (removePictureButton.getVisibility() != View.VISIBLE) {
                    removePictureButton.setVisibility(View.VISIBLE);
                    CustomThemeEditor.getInstance().setHasImage(true);
                    applyBackground();
                    keyboardThemeFragment.applyTheme();
                }
            }
        });
        this.noBackgroundIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onClick(View view) {
                // Tapping the no-background icon turns the image off in both the editor and the
                // live background scheme, and only if it is currently on.
                if (removePictureButton.getVisibility() == View.VISIBLE) {
                    removePictureButton.setVisibility(View.GONE);
                    CustomThemeEditor.getInstance().setHasImage(false);
                    CustomThemeEditor.getInstance().state.background.hasImage = false;
                    keyboardThemeFragment.applyTheme();
                    keyboardThemeFragment.applyTheme();
                }
            }
        });
        ((LinearLayout) this.rootView.findViewById(com.ixlefen.keyboard.cuteemojikeyboard.R.id.morePictureLayout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GifBackgroundFragment.this.getActivity(), EAppGifBackgroundsActivity.class);
                startActivityForResult(intent, 101);
            }
        });
        // Must come before the request is queued, since LoadBackgroundsTask appends to this list
        // and notifies this adapter.
        this.gifItems = new ArrayList<>();
        this.adapter = new ThemeEditorGifBackgroundAdapter(getActivity(), this.gifItems);
        // One horizontal span gives a single horizontally scrolling row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1, RecyclerView.HORIZONTAL, false);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setAdapter(this.adapter);
        // The URL joins the stored BASE_URL, which defaults to empty, with "json/" and
        // "Animated.json".
        String url = UrlBuilder.build(this.prefs.getString("BASE_URL", ""), "json/", "Animated.json");
        ConfigStringRequest request = new ConfigStringRequest(url, new JsonResponseListener(this), new ErrorResponseListener(this));
        // Added to the shared request queue. Success and failure both call back into this
        // fragment.
        RequestQueueHolder.getInstance(getContext()).add(request);
        ((ImageView) this.rootView.findViewById(com.ixlefen.keyboard.cuteemojikeyboard.R.id.simple_backgrounds)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GifBackgroundFragment.this.getActivity(), EAppSimpleBackgroundsActivity.class);
                startActivityForResult(intent, 101);
            }
        });
        return this.rootView;
    }

    @SuppressLint("ValidFragment")
    public GifBackgroundFragment(KeyboardThemeFragment keyboardThemeFragment, Context context) {
        this.context = context;
        this.keyboardThemeFragment = keyboardThemeFragment;
        this.prefs = PrefsHelper.getPrefs(context);
        activeFragment = this;

    }

    /**
     * A null drawable from the editor leaves the previous preview in place.
     */
    public final void updatePreview() {
        Drawable drawable = CustomThemeEditor.getInstance().loadBackgroundDrawable();
        if (drawable != null) {
            this.previewImage.setImageDrawable(drawable);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // For code 2, pickImage runs again once the permission is granted, and a message is shown
        // otherwise. All other codes get the default handling.
        if (requestCode == 2) {
            // This request asks for one permission, so only the first
            // result is checked.
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getActivity(), getString(2132017541), Toast.LENGTH_SHORT).show();
            } else {
                pickImage();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
