/*
 * Runs the intro pager with four loading fragments appended after the base setup, then opens the
 * permission screen when the intro finishes. The fragments are added after super.onCreate, which
 * must already have created pagerAdapter.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.introapp;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.WindowManager;

import app.ads.LoadingDialogFragment;
import app.ads.LoadingDialogFragmentFourth;
import app.ads.LoadingDialogFragmentSecond;
import app.ads.LoadingDialogFragmentThird;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.EPermissionActivity;

import intro.IntroActivityBase;

@SuppressLint("NewApi")
public class EAppIntroActivity extends IntroActivityBase {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {
        }
        // Keeps the screen on and hides the status bar for the whole intro.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        LoadingDialogFragment frag = new LoadingDialogFragment();
        // Inserting at getCount() appends, so the pages appear in the order first, second, third,
        // fourth, each followed by a notify.
        pagerAdapter.fragments.add(pagerAdapter.getCount(), frag);
        pagerAdapter.notifyDataSetChanged();
        LoadingDialogFragmentSecond frag2 = new LoadingDialogFragmentSecond();
        pagerAdapter.fragments.add(pagerAdapter.getCount(), frag2);
        pagerAdapter.notifyDataSetChanged();
        LoadingDialogFragmentThird frag3 = new LoadingDialogFragmentThird();
        pagerAdapter.fragments.add(pagerAdapter.getCount(), frag3);
        pagerAdapter.notifyDataSetChanged();
        LoadingDialogFragmentFourth frag4 = new LoadingDialogFragmentFourth();
        pagerAdapter.fragments.add(pagerAdapter.getCount(), frag4);
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onIntroFinished() {
        final Intent intent = new Intent(this, EPermissionActivity.class);
        this.startActivity(intent);
        // Finishing removes the intro from the back stack, so back from the permission screen does
        // not return to it.
        this.finish();
    }

}
