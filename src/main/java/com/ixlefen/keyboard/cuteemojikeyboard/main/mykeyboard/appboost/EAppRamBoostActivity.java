/*
 * Runs a RAM boost screen that takes a memory snapshot, kills background processes and later shows
 * how much more memory is available. onCreate builds the views, preloads the full-screen ads
 * chosen by "RamBoostFull", takes the snapshot, starts AppKiller with no callback, and hands the
 * boost animation to a RamBoostAnimListener. The extra button hides the boost layout, reads memory
 * again, and shows available and total memory plus the increase since the snapshot. Back handling
 * and the on-resume ad flag follow the CPU cooling screen's rules, with RamBoost keys.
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
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.EAppTextViewMainTitle;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main.EAppMainActivity;

import app.ads.AdManager;
import app.util.MemoryUtils;
import appopen.AdFlags;
import boost.AppOpenAdActivity;
import boost.RamBoostAnimListener;
import app.quarorex.PrefsHelper;

import java.text.DecimalFormat;

public class EAppRamBoostActivity extends AppOpenAdActivity {
    public LottieAnimationView boostAnimation;
    /**
     * boostLayout is hidden when the extra button is tapped.
     */
    public RelativeLayout boostLayout, extraLayout;
    public TextView availMemText;
    public EAppTextViewMainTitle totalMemText;
    /**
     * Animates to the increase in available memory, with two decimals and a unit suffix taken from
     * formatSize.
     */
    public EAppCounterTextView memoryCounter;
    /**
     * Baseline taken in onCreate before AppKiller starts; if it is null, the counter is hidden
     * when the results are shown.
     */
    public android.app.ActivityManager.MemoryInfo initialMemInfo;

    /**
     * Read for "RamBoostFull", the rotation key "RamBoostFullAds1", "isSettingBackFull" and
     * "isLoadOnResumeAppOpen". It is set in onCreate, and onDestroy and onBackPressed rely on
     * that.
     */
    public SharedPreferences prefs4;
    public SharedPreferences.Editor prefsEditor;
    public AdManager adManager;

    @Override
    public void onStart() {
        super.onStart();
        AdFlags.loadOnResume = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // startedCount is inherited from AppOpenAdActivity. Only when it is 0 is the on-resume
        // flag restored from "isLoadOnResumeAppOpen" (default true), undoing the false that
        // onStart set.
        if (startedCount == 0) {
            AdFlags.loadOnResume = prefs4.getBoolean("isLoadOnResumeAppOpen", true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A failed portrait request is ignored so onCreate carries on.
        try{
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }catch(Exception ex){
        }

        setContentView(R.layout.activity_ram_boost);
        prefs4 = PrefsHelper.getPrefs(getApplicationContext());
        prefsEditor = prefs4.edit();

        adManager = new AdManager(getApplicationContext());

        boostAnimation = findViewById(R.id.lottieAni);
        RelativeLayout mainContainer = findViewById(R.id.relLayoutRoot);
        boostLayout = findViewById(R.id.relLayoutBoost);
        extraLayout = findViewById(R.id.relLayoutExtra);

        EAppTextViewMainTitle boostText = findViewById(R.id.textViewBoost);
        boostText.setTypeface(Typeface.createFromAsset(getAssets(), "booster.ttf"));
        EAppTextViewMainTitle extraText = findViewById(R.id.textView2);
        extraText.setTypeface(Typeface.createFromAsset(getAssets(), "booster.ttf"));
        EAppTextViewMainTitle extraText1 = findViewById(R.id.textView3);
        extraText1.setTypeface(Typeface.createFromAsset(getAssets(), "booster.ttf"));
        memoryCounter = findViewById(R.id.counterTextView_ram_boost);

        availMemText = findViewById(R.id.textView_free_ram);
        totalMemText = findViewById(R.id.textView_total_ram);

        availMemText.setTypeface(Typeface.createFromAsset(getAssets(), "booster.ttf"));
        totalMemText.setTypeface(Typeface.createFromAsset(getAssets(), "booster.ttf"));
        memoryCounter.setTypeface(Typeface.createFromAsset(getAssets(), "booster.ttf"));

        // Two decimals, so 1.5 is shown as 1.50.
        memoryCounter.setDecimalFormat(new DecimalFormat("0.00"));

        ((ImageView) findViewById(R.id.imageView_back_boost)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces this screen with a new instance, which takes a fresh snapshot and
                // starts AppKiller again.
                EAppRamBoostActivity.this.finish();
                Intent ai = new Intent(EAppRamBoostActivity.this, EAppRamBoostActivity.class);
                startActivity(ai);
            }
        });

        ((ImageView) findViewById(R.id.extraBtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boostLayout.setVisibility(View.GONE);

                // Read at tap time, so the result depends on how far the background kill loop has
                // got by then.
                android.app.ActivityManager.MemoryInfo postMemInfo = MemoryUtils.getMemoryInfo(EAppRamBoostActivity.this);
                if (postMemInfo != null) {

                    String strAvailMem = MemoryUtils.formatSize(postMemInfo.availMem).format2(" ");
                    String strTotalMem = MemoryUtils.formatSize(postMemInfo.totalMem).format2(" ");

                    availMemText.setText(strAvailMem);
                    totalMemText.setText(strTotalMem);

                    if (initialMemInfo != null) {
                        // The difference is after minus before in available memory. A drop in
                        // available memory is shown as zero freed memory. The unit comes from
                        // formatting the difference itself.
                        MemoryUtils.SizeInfo freedMem = MemoryUtils.formatSize(Math.max(0L, postMemInfo.availMem - initialMemInfo.availMem));
                        float memVal = Math.abs((float) freedMem.value);
                        memoryCounter.setSuffix(" " + freedMem.unit);
                        memoryCounter.animateTo(2000, 0, memVal);
                    } else {
                        memoryCounter.setVisibility(View.GONE);
                    }
                } else {
                    // Without memory info all three readouts are hidden, and the boost layout is
                    // already gone.
                    availMemText.setVisibility(View.GONE);
                    totalMemText.setVisibility(View.GONE);
                    memoryCounter.setVisibility(View.GONE);
                }
            }
        });

        // Each mode preloads every network that its showFullAdOnBack branch can schedule.
        if (prefs4.getString("RamBoostFull", "none").equals("admob")) {
            adManager.preloadAdmobFull(EAppRamBoostActivity.this, getApplicationContext());
        }else if (prefs4.getString("RamBoostFull", "none").equals("fb")) {
            adManager.preloadFacebookFull(EAppRamBoostActivity.this, getApplicationContext());
        }else if (prefs4.getString("RamBoostFull", "none").equals("adx")) {
            adManager.preloadAdxFull(EAppRamBoostActivity.this, getApplicationContext());
        }else if (prefs4.getString("RamBoostFull", "none").equals("ad-adx")) {
            adManager.preloadAdmobFull(EAppRamBoostActivity.this, getApplicationContext());
            adManager.preloadAdxFull(EAppRamBoostActivity.this, getApplicationContext());
        }else if (prefs4.getString("RamBoostFull", "none").equals("both")) {
            adManager.preloadAdmobFull(EAppRamBoostActivity.this, getApplicationContext());
            adManager.preloadFacebookFull(EAppRamBoostActivity.this, getApplicationContext());
        }else if (prefs4.getString("RamBoostFull", "none").equals("tripple")) {
            adManager.preloadAdmobFull(EAppRamBoostActivity.this, getApplicationContext());
            adManager.preloadAdxFull(EAppRamBoostActivity.this, getApplicationContext());
            adManager.preloadFacebookFull(EAppRamBoostActivity.this, getApplicationContext());
        }

        // Taken before the kill call below so the baseline comes before any memory is freed; the
        // kills run on a background thread, so a later snapshot could already include part of the
        // gain.
        initialMemInfo = MemoryUtils.getMemoryInfo(this);

        // No callback is passed, so the list of killed apps goes unused; the kills run on a
        // background thread once this call hands them off.
        AppKiller.killBackgroundApps(EAppRamBoostActivity.this, null);

        boostAnimation.addAnimatorListener(new RamBoostAnimListener(EAppRamBoostActivity.this));
    }

    @Override
    public void onBackPressed() {
        try {
            // A back ad is scheduled only when "isSettingBackFull" is true; exceptions are
            // swallowed so the navigation below still runs.
            if(prefs4.getBoolean("isSettingBackFull", false)){
                showFullAdOnBack();
            }
        }catch (Exception e){
        }

        // Returns to the main activity with NEW_TASK and CLEAR_TOP, then lets the dispatcher do
        // the default back handling.
        Intent gameAct = new Intent(EAppRamBoostActivity.this, EAppMainActivity.class);
        gameAct.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(gameAct);
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Same scheme as the CPU screen, on "RamBoostFull" and "RamBoostFullAds1". Single-network
     * values schedule directly, "ad-adx" and "both" flip a boolean between two networks, and
     * "tripple" rotates through three networks with a string. "none" or any unknown value
     * schedules nothing.
     */
    public final void showFullAdOnBack(){
        if (prefs4.getString("RamBoostFull", "none").equals("admob")) {
            adManager.scheduleAdmobShow();
        }else if (prefs4.getString("RamBoostFull", "none").equals("fb")) {
            adManager.scheduleFacebookShow();
        }else if (prefs4.getString("RamBoostFull", "none").equals("adx")) {
            adManager.scheduleAdxShow();
        }else if (prefs4.getString("RamBoostFull", "none").equals("ad-adx")) {
            if (AdManager.rotationFlag(prefs4, "RamBoostFullAds1", true)) {
                prefsEditor.putBoolean("RamBoostFullAds1", false);
                adManager.scheduleAdmobShow();
            } else {
                prefsEditor.putBoolean("RamBoostFullAds1", true);
                adManager.scheduleAdxShow();
            }
            prefsEditor.commit();
            prefsEditor.apply();
        }else if (prefs4.getString("RamBoostFull", "none").equals("both")) {
            if (AdManager.rotationFlag(prefs4, "RamBoostFullAds1", true)) {
                prefsEditor.putBoolean("RamBoostFullAds1", false);
                adManager.scheduleAdmobShow();
            } else {
                prefsEditor.putBoolean("RamBoostFullAds1", true);
                adManager.scheduleFacebookShow();
            }
            prefsEditor.commit();
            prefsEditor.apply();
        }else if (prefs4.getString("RamBoostFull", "none").equals("tripple")) {
            // admob stores adx, adx stores fb, and fb stores admob; any other returned value
            // schedules nothing.
            if (AdManager.rotationTurn(prefs4, "RamBoostFullAds1", "admob").equals("admob")) {
                prefsEditor.putString("RamBoostFullAds1", "adx");
                adManager.scheduleAdmobShow();
            } else if (AdManager.rotationTurn(prefs4, "RamBoostFullAds1", "admob").equals("adx")) {
                prefsEditor.putString("RamBoostFullAds1", "fb");
                adManager.scheduleAdxShow();
            } else if (AdManager.rotationTurn(prefs4, "RamBoostFullAds1", "admob").equals("fb")) {
                prefsEditor.putString("RamBoostFullAds1", "admob");
                adManager.scheduleFacebookShow();
            }
            prefsEditor.commit();
            prefsEditor.apply();
        }
    }

}
