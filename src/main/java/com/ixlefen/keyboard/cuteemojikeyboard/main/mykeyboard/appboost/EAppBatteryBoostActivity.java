/*
 * Battery-boost screen. onCreate locks portrait, applies booster.ttf to the titles and counter,
 * reads memory info and calls AppKiller.killBackgroundApps. It then preloads ads for the networks
 * named by the "BatteryBoostFull" preference and starts a BatteryBoostThread given this activity.
 * Back may schedule an ad through showNextAd, stops that thread and starts EAppMainActivity.
 * onStart clears AdFlags.loadOnResume while this screen is started. onDestroy restores it from
 * preferences when startedCount is zero.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appboost;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.ads.AdManager;
import app.util.MemoryUtils;
import boost.AppOpenAdActivity;
import boost.BatteryBoostThread;
import app.quarorex.PrefsHelper;
import appopen.AdFlags;

import com.airbnb.lottie.LottieAnimationView;
import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.EAppTextViewMainTitle;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main.EAppMainActivity;

import java.text.DecimalFormat;

public class EAppBatteryBoostActivity extends AppOpenAdActivity {


    public RelativeLayout contentLayout;
    public RelativeLayout rootLayout;
    public EAppCounterTextView counterView;
    public EAppTextViewMainTitle titleView1;
    public EAppTextViewMainTitle titleView2;
    public LottieAnimationView animationView1;
    public LottieAnimationView animationView2;

    public Thread counterThread;
    public int clickCount = 0;

    public AdManager adManager;
    /**
     * Preferences from PrefsHelper; prefsEditor is one edit session reused by showNextAd to store
     * the rotation turn.
     */
    public SharedPreferences prefs2;
    public SharedPreferences.Editor prefsEditor;


    @Override
    public void onBackPressed() {


        try {
            // An ad is scheduled on Back only when "isSettingBackFull" is true; errors are ignored
            // so navigation still proceeds.
            if (prefs2.getBoolean("isSettingBackFull", false)) {
                showNextAd();

            }
        } catch (Exception ex) {
        }
        try {
            // The BatteryBoostThread started in onCreate is halted before leaving; any failure is
            // ignored.
            counterThread.stop();
        } catch (Exception e) {

        }
        Intent in = new Intent(EAppBatteryBoostActivity.this, EAppMainActivity.class);
        // With CLEAR_TOP, an existing EAppMainActivity in the task has the activities above it
        // finished and is brought forward.
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(in);
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // A failure to lock the orientation is ignored and the screen is still built.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {

        }
        setContentView(R.layout.activity_battery_boost);

        prefs2 = PrefsHelper.getPrefs(getApplicationContext());
        prefsEditor = prefs2.edit();

        adManager = new AdManager(getApplicationContext());

        rootLayout = (RelativeLayout) findViewById(R.id.rootLayout);
        EAppTextViewMainTitle textViewMainTitle= (EAppTextViewMainTitle) findViewById(R.id.textViewMainTitle);
        textViewMainTitle.setTypeface(Typeface.createFromAsset(getAssets(), "booster.ttf"));
        counterView = (EAppCounterTextView) findViewById(R.id.counterView);
        titleView1 = (EAppTextViewMainTitle) findViewById(R.id.textView);
        titleView1.setTypeface(Typeface.createFromAsset(getAssets(), "booster.ttf"));

        titleView2 = (EAppTextViewMainTitle) findViewById(R.id.textView2);
        titleView2.setTypeface(Typeface.createFromAsset(getAssets(), "booster.ttf"));
        animationView1 = findViewById(R.id.animation_view);
        animationView2 = findViewById(R.id.animation_view3);
        animationView2 = findViewById(R.id.animation_view2);

        counterView.setDecimalFormat(new DecimalFormat("0"));
        counterView.setTypeface(Typeface.createFromAsset(getAssets(), "booster.ttf"));
        contentLayout = (RelativeLayout) findViewById(R.id.contentLayout);

        ImageView goBack= (ImageView) findViewById(R.id.btnGoBack);
        goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                finish();
                // The back-arrow button finishes this screen and starts a new copy of it. The
                // whole onCreate sequence runs again, including ad preloading and a new boost
                // thread.
                Intent aa = new Intent(EAppBatteryBoostActivity.this, EAppBatteryBoostActivity.class);
                startActivity(aa);

            }
        });

        // Memory info is read and background apps are killed before the boost thread starts.
        MemoryUtils.getMemoryInfo(this);
        AppKiller.killBackgroundApps(this, null);

        // "admob", "fb" and "adx" preload one network each. "ad-adx" preloads admob and adx,
        // "both" preloads admob and fb, and "tripple" preloads all three. Any other value,
        // including the default "none", preloads nothing.
        if (prefs2.getString("BatteryBoostFull", "none").equals("admob")) {
            adManager.preloadAdmobFull(this,getApplicationContext());

        }else if (prefs2.getString("BatteryBoostFull", "none").equals("fb")) {
            adManager.preloadFacebookFull(this,getApplicationContext());

        }else if (prefs2.getString("BatteryBoostFull", "none").equals("adx")) {
            adManager.preloadAdxFull(this,getApplicationContext());
        }else if (prefs2.getString("BatteryBoostFull", "none").equals("ad-adx")){
            adManager.preloadAdmobFull(this,getApplicationContext());
            adManager.preloadAdxFull(this,getApplicationContext());

        }else if (prefs2.getString("BatteryBoostFull", "none").equals("both")){
            adManager.preloadAdmobFull(this,getApplicationContext());
            adManager.preloadFacebookFull(this,getApplicationContext());

        }else if (prefs2.getString("BatteryBoostFull", "none").equals("tripple")) {
            adManager.preloadAdmobFull(this,getApplicationContext());
            adManager.preloadAdxFull(this,getApplicationContext());
            adManager.preloadFacebookFull(this,getApplicationContext());
        }


        // Started last, after every view it may need has been looked up.
        counterThread = new BatteryBoostThread(this);
        counterThread.start();

    }

    // Mixed modes take turns between networks and remember the next one in the preferences
    public final void showNextAd(){

        // Single-network modes schedule their network and return before anything is written to
        // preferences.
        if (prefs2.getString("BatteryBoostFull", "none").equals("admob")) {
            adManager.scheduleAdmobShow();
            return;

        }else if (prefs2.getString("BatteryBoostFull", "none").equals("fb")) {
            adManager.scheduleFacebookShow();
            return;

        }else if (prefs2.getString("BatteryBoostFull", "none").equals("adx")) {
            adManager.scheduleAdxShow();
            return;

        }else if (prefs2.getString("BatteryBoostFull", "none").equals("ad-adx")){
            // Each "ad-adx" branch writes the opposite flag under "BatteryBoostFullAds1": a false
            // reading stores true and shows adx, and a true reading stores false and shows admob.
            if (!AdManager.rotationFlag(prefs2, "BatteryBoostFullAds1", true)) {
                prefsEditor.putBoolean("BatteryBoostFullAds1", true);
                adManager.scheduleAdxShow();

            }else {
                prefsEditor.putBoolean("BatteryBoostFullAds1", false);
                adManager.scheduleAdmobShow();

            }
        }else if (prefs2.getString("BatteryBoostFull", "none").equals("both")){

            // "both" uses the same key with admob on true and fb on false, each branch writing the
            // other value.
            if (AdManager.rotationFlag(prefs2, "BatteryBoostFullAds1", true)) {
                prefsEditor.putBoolean("BatteryBoostFullAds1", false);
                adManager.scheduleAdmobShow();

            }else {
                prefsEditor.putBoolean("BatteryBoostFullAds1", true);
                adManager.scheduleFacebookShow();

            }

        }else if (prefs2.getString("BatteryBoostFull", "none").equals("tripple")) {

            // The stored name steps admob → adx → fb → admob, with "admob" as the default passed
            // to rotationTurn. A stored value outside those three schedules nothing, but still
            // reaches the commit.
            if (AdManager.rotationTurn(prefs2, "BatteryBoostFullAds1", "admob").equals("admob")) {
                prefsEditor.putString("BatteryBoostFullAds1", "adx");
                adManager.scheduleAdmobShow();

            }else if (AdManager.rotationTurn(prefs2, "BatteryBoostFullAds1", "admob").equals("adx")) {
                prefsEditor.putString("BatteryBoostFullAds1", "fb");
                adManager.scheduleAdxShow();

            }else if (AdManager.rotationTurn(prefs2, "BatteryBoostFullAds1", "admob").equals("fb")) {
                prefsEditor.putString("BatteryBoostFullAds1", "admob");
                adManager.scheduleFacebookShow();

            }
        }else {
            // Unknown modes also leave without writing, so only the three rotation modes persist a
            // turn.
            return;
        }
        prefsEditor.commit();
        prefsEditor.apply();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // startedCount is inherited from AppOpenAdActivity. When it is zero, loadOnResume is reset
        // from "isLoadOnResumeAppOpen", defaulting to true.
        if (startedCount == 0) {
            AdFlags.loadOnResume = prefs2.getBoolean("isLoadOnResumeAppOpen", true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // While this screen is started, app-open loading on resume stays off.
        AdFlags.loadOnResume = false;

    }
}
