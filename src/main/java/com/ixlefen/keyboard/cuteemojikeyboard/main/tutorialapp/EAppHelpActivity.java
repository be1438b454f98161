/*
 * Shows a help screen: a looping pager of help pages from HelpPagerAdapter, with a close view that
 * ends the activity. The screen orientation is chosen before the layout is set. The base context
 * is wrapped by ViewPump, so views inflated here pass through its interceptors.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.tutorialapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.hejunlin.superindicatorlibray.LoopViewPager;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import tutorial.HelpPagerAdapter;

public class EAppHelpActivity extends Activity {

    public LoopViewPager viewPager;

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only API level 26 is left free to rotate; every other level is pinned to portrait.
        if (Build.VERSION.SDK_INT == 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.activity_apphelp);

        viewPager =  findViewById(R.id.view_pager);
        HelpPagerAdapter adapter = new HelpPagerAdapter(EAppHelpActivity.this);
        viewPager.setAdapter(adapter);
        viewPager.setLooperPic(true);

        ( findViewById(R.id.closeEffect)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext( ViewPumpContextWrapper.wrap(newBase));
    }
}
