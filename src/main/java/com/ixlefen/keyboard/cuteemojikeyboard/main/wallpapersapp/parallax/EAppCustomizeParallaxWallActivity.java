package com.ixlefen.keyboard.cuteemojikeyboard.main.wallpapersapp.parallax;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.ixlefen.keyboard.cuteemojikeyboard.R;

import base.BaseActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * Customize screen of a parallax wallpaper. Setting it stores type "0", so the wallpaper service
 * reads its roll, invert and speed values from the "Settings" preferences.
 */
public class EAppCustomizeParallaxWallActivity extends BaseActivity {

    public class CustomizeWallHost {
        public Activity getActivity() {
            return EAppCustomizeParallaxWallActivity.this;
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customize_parallax_wall);
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        findViewById(R.id.llLiveWallpaper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new LiveWallpaperLauncher(new CustomizeWallHost()).run();
            }
        });
    }
}
