/*
 * Screen that hosts CropFragment. onCreate reads the image path and output path from the launching
 * intent into static fields, where CropFragment picks up imageUri. It then sets the orientation
 * and layout, wires a back button, and adds the fragment on first creation only. The fields are
 * static, so each new launch overwrites the values that any fragment reads.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.cropview;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.ixlefen.keyboard.cuteemojikeyboard.main.EAppTextViewMainTitle;

import base.BaseActivity;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import com.ixlefen.keyboard.cuteemojikeyboard.R;
import app.quarorex.PrefsHelper;

public class EAppCropActivity extends BaseActivity {
    /**
     * CropFragment's default source path; it must be set before that fragment's view is created,
     * and onCreate sets it before adding the fragment.
     */
    public static String imageUri;
    public static String outputPath;
    /**
     * Editor on the preferences named by PrefsHelper, created again on each onCreate.
     */
    public static SharedPreferences.Editor editor = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API level 26 the orientation is left unspecified (-1); every other level is locked to
        // portrait.
        if (Build.VERSION.SDK_INT == 26) {
            setRequestedOrientation(-1);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(2131624011);
        editor = getSharedPreferences(PrefsHelper.getPrefsName(this), Context.MODE_PRIVATE).edit();
        imageUri = getIntent().getStringExtra("image_uri");
        // getExtras() returns null when the intent carries no extras, so the launching intent must
        // carry at least one or this line throws.
        outputPath = getIntent().getExtras().getString("fromFile", null);
        EAppTextViewMainTitle tvDesign2 = findViewById(2131427777);
        tvDesign2.setType(this);
        ((ImageView) findViewById(2131428218)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                EAppCropActivity.this.onBackPressed();
            }
        });
        // On recreation the fragment manager restores the existing CropFragment, so adding another
        // here would stack a duplicate.
        if (savedInstanceState == null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            CropFragment fragment = new CropFragment();
            Bundle args = new Bundle();
            fragment.setArguments(args);
            transaction.add(R.id.container, fragment);
            transaction.commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Runs back handling first, then returns the result of the superclass call.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void attachBaseContext(Context base) {
        // Wrapping the base context with ViewPump lets it step into view inflation for this
        // activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
