/*
 * Screen that previews a layered parallax wallpaper and offers to set it or customize it. It
 * builds the folder path from prefs "GfxWallpaperDataPath" plus "wallPfolder" and counts that
 * folder's entries. The count decides how many layer_N.png images are decoded over bg.png into
 * stacked ImageViews. One button opens the system live wallpaper preview for
 * EAppMyWallpaperService after storing type "1" in the "activity" prefs; the other opens
 * EAppCustomizeParallaxWallActivity. prefs must be assigned before the try block, which reads it.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.wallpapersapp.parallax;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.wallpapersapp.WallpaperUtils;
import com.ixlefen.keyboard.cuteemojikeyboard.main.wallpapersapp.service.EAppMyWallpaperService;

import base.BaseActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;

import app.quarorex.PrefsHelper;

public class EAppDisplayParallaxWallActivity extends BaseActivity {

    public ImageView backgroundImage,layer1Image,layer2Image,layer3Image;
    public SharedPreferences prefs;
    public String wallpaperFolder;

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so views inflated by this activity pass through
        // ViewPump's interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only Android 8.0 (API 26) gets an unspecified orientation; every other version is locked
        // to portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_preview_parallax_wall);
        prefs = getSharedPreferences(PrefsHelper.getPrefsName(this), Context.MODE_PRIVATE);
        ((ImageView)findViewById(R.id.ivBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        try {
            backgroundImage = (ImageView)findViewById(R.id.background_image);
            layer1Image = (ImageView)findViewById(R.id.layer1_image);
            layer2Image = (ImageView)findViewById(R.id.layer2_image);
            layer3Image = (ImageView)findViewById(R.id.layer3_image);
            wallpaperFolder = prefs.getString("wallPfolder", "");
            // A missing "GfxWallpaperDataPath" makes the path start with "null/". list returns
            // null for anything that is not a directory, so the next line then throws
            // NullPointerException and jumps to the catch below.
            String[] checkImg= new File(prefs.getString("GfxWallpaperDataPath",null)+"/"+wallpaperFolder).list();
            // pos is the entry count minus one: 3 entries give pos 2 (bg.png and layer_1.png), 4
            // entries add layer_2.png, and 5 entries add layer_3.png. Any other count decodes
            // nothing, but the button listeners are still attached.
            int pos = checkImg.length-1;
            if(pos==2) {
                // Layer views are made visible only in their own branch, so unused layers keep the
                // visibility set in the layout.
                layer1Image.setVisibility(View.VISIBLE);
                // decodeFile returns null for a missing or undecodable file, which leaves that
                // ImageView empty instead of throwing.
                Bitmap backimageBitmap = BitmapFactory.decodeFile(prefs.getString("GfxWallpaperDataPath",null)+"/"+wallpaperFolder+"/bg.png");
                backgroundImage.setImageBitmap(backimageBitmap);
                Bitmap layer1Bitmap = BitmapFactory.decodeFile(prefs.getString("GfxWallpaperDataPath",null)+"/"+wallpaperFolder+"/layer_1.png");
                layer1Image.setImageBitmap(layer1Bitmap);
            }else if(pos==3) {
                layer1Image.setVisibility(View.VISIBLE);
                layer2Image.setVisibility(View.VISIBLE);
                Bitmap backimageBitmap = BitmapFactory.decodeFile(prefs.getString("GfxWallpaperDataPath",null)+"/"+wallpaperFolder+"/bg.png");
                backgroundImage.setImageBitmap(backimageBitmap);
                Bitmap layer1Bitmap = BitmapFactory.decodeFile(prefs.getString("GfxWallpaperDataPath",null)+"/"+wallpaperFolder+"/layer_1.png");
                layer1Image.setImageBitmap(layer1Bitmap);
                Bitmap layer2Bitmap = BitmapFactory.decodeFile(prefs.getString("GfxWallpaperDataPath",null)+"/"+wallpaperFolder+"/layer_2.png");
                layer2Image.setImageBitmap(layer2Bitmap);
            }else if(pos==4) {
                layer1Image.setVisibility(View.VISIBLE);
                layer2Image.setVisibility(View.VISIBLE);
                layer3Image.setVisibility(View.VISIBLE);
                Bitmap backimageBitmap = BitmapFactory.decodeFile(prefs.getString("GfxWallpaperDataPath",null)+"/"+wallpaperFolder+"/bg.png");
                backgroundImage.setImageBitmap(backimageBitmap);
                Bitmap layer1Bitmap = BitmapFactory.decodeFile(prefs.getString("GfxWallpaperDataPath",null)+"/"+wallpaperFolder+"/layer_1.png");
                layer1Image.setImageBitmap(layer1Bitmap);
                Bitmap layer2Bitmap = BitmapFactory.decodeFile(prefs.getString("GfxWallpaperDataPath",null)+"/"+wallpaperFolder+"/layer_2.png");
                layer2Image.setImageBitmap(layer2Bitmap);
                Bitmap layer3Bitmap = BitmapFactory.decodeFile(prefs.getString("GfxWallpaperDataPath",null)+"/"+wallpaperFolder+"/layer_3.png");
                layer3Image.setImageBitmap(layer3Bitmap);
            }
            // Both listeners are attached inside the try, so an exception above leaves both
            // buttons without a click action.
            findViewById(R.id.llLiveWallpaper).setOnClickListener(liveWallClickListener);
            findViewById(R.id.llCustomize).setOnClickListener(customizeClickListener);

        }catch (Exception e){
            // On failure the activity stays open with the views as far as they got; this block
            // only reads locals and shows nothing.
            Context context = this.getApplicationContext();
            int counter = WallpaperUtils.counter;
        }

    }
    /**
     * Opens the system live wallpaper preview with EAppMyWallpaperService preselected.
     */
    public View.OnClickListener liveWallClickListener = new View.OnClickListener(){

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                    new ComponentName(EAppDisplayParallaxWallActivity.this, EAppMyWallpaperService.class));

            // Written before startActivity; apply updates the in-memory prefs at once and writes
            // to disk in the background.
            getSharedPreferences("activity", Context.MODE_PRIVATE).edit().putString("type", "1").apply();
            startActivity(intent);
        }
    };

    public View.OnClickListener customizeClickListener = new View.OnClickListener(){

        @Override
        public void onClick(View view) {
            // Starts the customize screen with no extras.
            Intent intent = new Intent(EAppDisplayParallaxWallActivity.this, EAppCustomizeParallaxWallActivity.class);
            startActivity(intent);
        }
    };


}
