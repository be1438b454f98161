/*
 * Shows one wallpaper full screen and lets the user attach it to another app, save a copy, or
 * share it. onCreate reads the section and position extras, resolves the wallpaper through
 * EAppWallPCategory, picks which path to display, and loads it with Glide, hiding the loading
 * layout when the request finishes. onClick routes the three buttons: attach and share wrap a URI
 * from WallpaperUtils.getFileUri in a chooser intent, and download starts a SaveWallpaperTask.
 * While isSaving is true, back presses show a toast instead of leaving; this class clears the flag
 * only when starting the save throws.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.wallpapersapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.ixlefen.keyboard.cuteemojikeyboard.R;

import java.io.File;

import app.util2.AppUtils;
import base.BaseActivity;
import app.quarorex.PrefsHelper;
import saver.SaveWallpaperTask;
import app.wallpaper.PreviewActivityListener;

public class EAppWallPPreviewImageActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Index of the wallpaper inside its category, from the "POSITION" extra, defaulting to 0.
     */
    public int position;
    /**
     * wallpaperPath is the wallpaper's stored name and is what attach, download and share act on;
     * displayPath is only what the preview loads, and may be the premium path instead.
     */
    public String wallpaperPath, displayPath;
    public EAppWallPCategory category;
    public ImageView previewImage;
    public ImageButton downloadButton, shareButton, attachButton;
    public SharedPreferences prefs;
    public RelativeLayout loadingLayout, downloadHintLayout;
    /**
     * Set just before a save task starts, so that back presses are held off while it runs.
     */
    public boolean isSaving = false;

    @Override
    public void onBackPressed() {
        // While a save is in progress, the back button and the back image both end here and only
        // show a toast.
        if (!isSaving) {
            super.onBackPressed();
        } else {
            Toast.makeText(getApplicationContext(),"Please Wait Wallpaper Saving...",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so that view inflation in this activity passes
        // through its interceptors.
        super.attachBaseContext(io.github.inflationx.viewpump.ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only on API level 26 exactly is the orientation left unspecified; every other level
        // locks the screen to portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.ttact_fullimage_preview);

        isSaving = false;
        ImageView imageView = (ImageView) findViewById(R.id.imageFullPreviewBack);
        imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });
        prefs = PrefsHelper.getPrefs(getApplicationContext());
        prefs.edit();
        AppUtils.initPaths(getApplicationContext(), prefs);
        attachButton = (ImageButton) findViewById(R.id.buttonPreviewAttach);
        downloadButton = (ImageButton) findViewById(R.id.buttonPreviewDownload);
        shareButton = (ImageButton) findViewById(R.id.buttonPreviewShare);
        loadingLayout = (RelativeLayout) findViewById(R.id.fullScreenImgLoading);
        downloadHintLayout = (RelativeLayout) findViewById(R.id.premiumHintLayout);
        // Stays visible until the Glide listener below hides it, on success or on failure.
        loadingLayout.setVisibility(View.VISIBLE);


        attachButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        Intent intent = getIntent();
        // A missing "SECTION" extra means section 0. When no category is found, the activity
        // finishes before any wallpaper field is set.
        category = EAppWallPCategory.getDynamicCategory(intent.getIntExtra("SECTION", 0));
        if (category == null) {
            finish();
            return;
        }
        position = intent.getIntExtra("POSITION", 0);
        wallpaperPath = category.getWallpaper(position).name;

        previewImage = (ImageView) findViewById(R.id.imageView);

        // Enabled wallpapers always show the premium path with no download hint. Others first try
        // their own path with the hint shown. If no file exists there, for example when the name
        // is a remote address, they fall back to the premium path and hide the hint.
        if (category.getWallpaper(position).enabled) {
            displayPath = WallpaperUtils.getPremiumPath(wallpaperPath,prefs);;
            downloadHintLayout.setVisibility(View.GONE);
        } else {
            displayPath = wallpaperPath;
            downloadHintLayout.setVisibility(View.VISIBLE);
            File isOrignalExist = new File(displayPath);

            if (!isOrignalExist.exists()){

                displayPath = WallpaperUtils.getPremiumPath(wallpaperPath,prefs);;
                downloadHintLayout.setVisibility(View.GONE);

            }
        }

        // Glide.with(this activity) ties the request to the activity's lifecycle, so the load is
        // dropped if the activity is destroyed.
        RequestBuilder<Drawable> requestBuilder = Glide.with(EAppWallPPreviewImageActivity.this).load(displayPath);

        // The fit-center options are static in RequestOptions. They are built at most once and
        // shared by later instances of this activity.
        RequestOptions.fitCenterTransform();


        // DiskCacheStrategy.ALL caches both the source data and the transformed image, so
        // reopening the same wallpaper can skip the download.
        RequestOptions requestOptions = RequestOptions
                .diskCacheStrategyOf(DiskCacheStrategy.ALL);

        requestBuilder = requestBuilder.apply(requestOptions);
        // Both callbacks return false, so Glide still does its default handling and sets the image
        // or the error drawable on previewImage.
        requestBuilder.listener(new RequestListener() {
            @Override
            public boolean onLoadFailed(GlideException e, Object o, Target target, boolean isFirstResource) {
                // A failed load also hides the loading layout.
                loadingLayout.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(),"Sorry Wallpaper not Load!",Toast.LENGTH_SHORT).show();
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                loadingLayout.setVisibility(View.GONE);
                return false;
            }
        }).into(previewImage);


    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonPreviewAttach: {
                // The check is on wallpaperPath, not displayPath. A wallpaper previewed from its
                // premium copy whose own file is missing gets this toast.
                if (!new File(wallpaperPath).exists()) {
                    Toast.makeText(getApplicationContext(), "This Wallpaper not Exist!", Toast.LENGTH_SHORT).show();
                    return;
                }
                Context context = getApplicationContext();
                getPackageName();
                Uri uri = WallpaperUtils.getFileUri(context, new File(wallpaperPath));
                try {
                    // The chooser lists apps that accept image data, such as wallpaper or
                    // contact-photo pickers. The read-URI grant lets the chosen app open the file
                    // through the returned URI. The request code is 38.
                    Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    attachIntent.setDataAndType(uri, "image/*");
                    attachIntent.putExtra("mimeType", "image/*");
                    attachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivityForResult(Intent.createChooser(attachIntent, getString(R.string.attachwith)), 38);
                } catch (Exception e) {
                    getApplicationContext();
                    int level = WallpaperUtils.counter;
                }

            break;
            }
            case R.id.buttonPreviewDownload:
                try {
                    // Any path containing "http", including a local name that merely contains
                    // those letters, is refused.
                    if (wallpaperPath.contains("http")) {
                        Toast.makeText(getApplicationContext(), "This Wallpaper not allowed to download!", Toast.LENGTH_SHORT).show();
                    } else {
                        // Keeps the text after the last slash, so "/a/b/cat.jpg" gives "cat.jpg";
                        // with no slash, lastIndexOf gives -1, and the whole path is kept.
                        String imageName = wallpaperPath.substring(wallpaperPath.lastIndexOf("/") + 1);
                        // If "saveWallpapers" is not set, getString returns null, and the target
                        // becomes the relative path "null/cat.jpg".
                        File saveImage = new File(prefs.getString("saveWallpapers", null) + "/" + imageName);

                        if (!saveImage.exists()) {
                            // The flag is set before execute(), so back is blocked for the whole
                            // run of the task.
                            isSaving = true;
                            new SaveWallpaperTask(getApplicationContext(), new PreviewActivityListener(EAppWallPPreviewImageActivity.this), prefs).execute(wallpaperPath);
                        } else {
                            Toast.makeText(getApplicationContext(), "This Wallpaper already Saved!", Toast.LENGTH_SHORT).show();
                        }
                    }

                } catch (Exception e) {
                    // If starting the save throws, the flag is cleared so that back works again.
                    isSaving = false;
                    getApplicationContext();
                    int level = WallpaperUtils.counter;
                }

            break;
            case R.id.buttonPreviewShare:
                try {
                    if (wallpaperPath.contains("http")) {
                        Toast.makeText(getApplicationContext(), "This Wallpaper not allowed to share!", Toast.LENGTH_SHORT).show();
                    } else {
                        // The text sent alongside the image is the share_prompt string followed by
                        // the store listing address built from this app's package name.
                        String sharePrompt = getResources().getString(R.string.share_prompt) + "\n \n  https://play.google.com/store/apps/details?id=" + getPackageName();
                        Context context = getApplicationContext();
                        getPackageName();
                        Uri uri = WallpaperUtils.getFileUri(context, new File(wallpaperPath));
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.putExtra(Intent.EXTRA_TEXT, sharePrompt);
                        // EXTRA_STREAM carries the image URI with a read grant, while EXTRA_TEXT
                        // carries the prompt for apps that accept text.
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        shareIntent.setType("image/*");
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(Intent.createChooser(shareIntent, "Share images..."));
                    }
                } catch (Exception e) {
                    // Any exception while building the URI or starting the chooser ends here with
                    // a toast.
                    Toast.makeText(getApplicationContext(), "Sorry Wallpaper not Share!", Toast.LENGTH_SHORT).show();
                    getApplicationContext();
                    int level = WallpaperUtils.counter;
                }

            break;
        }
    }
}
