package com.ixlefen.keyboard.cuteemojikeyboard.main.settingsapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatImageView;

import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main.EAppMainActivity;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAd;

import app.ads.AdManager;
import app.ads.InterstitialLoadListener;
import base.BaseActivity;
import dialogs.ColorPickerDialog2;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import app.wallpaper.NetworkChecker;
import app.quarorex.PrefsHelper;
import app.settings2.OnlineStoreOpenListenerA;
import app.settings2.OnlineStoreOpenListenerB;
import app.settings2.ResourceSettings;
import app.settings2.SettingCheckListenerB;
import app.settings2.SettingCheckListenerC;
import app.settings2.SettingCheckListenerD;
import app.settings2.SettingCheckListenerE;
import app.settings2.SettingCheckListenerF;
import app.settings2.SettingCheckListenerG;
import app.settings2.SettingCheckListenerZ;
import app.settings2.SettingRowClickListener1;
import app.settings2.SettingRowClickListener2;
import app.settings2.SettingRowClickListener3;
import app.settings2.SettingRowClickListener4;
import app.settings2.SettingRowClickListener5;
import app.settings2.SettingRowClickListener6;
import app.settings2.SettingRowClickListener7;
import app.settings2.SettingRowClickListenerB;
import app.settings2.SettingRowClickListenerC;
import app.settings2.SettingRowClickListenerD;
import app.settings2.SettingRowClickListenerE;
import app.settings2.SettingRowClickListenerF;
import app.settings2.SettingRowClickListenerG;
import app.settings2.SettingRowClickListenerZ;
import app.settings2.SettingSeekBarListenerA;
import app.settings2.SettingSeekBarListenerB;
import app.settings2.SettingSeekBarListenerC;
import app.settings2.SettingSeekBarListenerD;
import app.settings2.SettingSeekBarListenerE;
import app.settings2.SettingToggleListener1;
import app.settings2.SettingToggleListener2;
import app.settings2.SettingToggleListener3;
import app.settings2.SettingToggleListener4;
import app.settings2.SettingToggleListener5;
import app.settings2.SettingToggleListener6;
import app.settings2.SettingToggleListener7;
import app.settings2.ShowPopupClickListener;
import app.settings2.SwipeColorClickListener;
import app.settings2.ThemeDismissListener;
import app.ui.LayoutUtils;
import app.util2.AppUtils;

/**
 * Settings screen with preference-backed seek bars and check boxes, four slide-in panels C to F,
 * and banner and fullscreen ads chosen by the "SettingBanner" and "SettingFull" preferences.
 */
public class EAppSettingsActivity extends BaseActivity {
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    public static EAppSettingsActivity instance;
    public AdManager adManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A failure to lock portrait orientation is ignored so creation continues.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {
        }
        setContentView(2131624044);
        prefs = PrefsHelper.getPrefs(this.getApplicationContext());
        // This editor is created once and reused by showBackFullAd, so that method depends on
        // onCreate having run.
        prefsEditor = prefs.edit();

        this.adManager = new AdManager(this.getApplicationContext());
        // This is a static reference to the latest created instance, and it is cleared in onDestroy.
        instance = this;

        ImageView btnBack = (ImageView) findViewById(2131428201);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the flag makes onBackPressed leave the screen even when a panel is
                // open.
                backNavigationPending = false;
                onBackPressed();
            }
        });

        // "ifFromKbd" marks a launch from the keyboard. It decides where back goes and blocks the
        // Facebook load at the end of onCreate.
        openedFromKeyboard = getIntent().getBooleanExtra("ifFromKbd", false);
        
        RelativeLayout settingsRoot = (RelativeLayout) findViewById(2131428853);
        panelCRow = (RelativeLayout) findViewById(2131428891);
        panelDRow = (RelativeLayout) findViewById(2131428874);
        panelERow = (RelativeLayout) findViewById(2131428893);
        panelFRow = (RelativeLayout) findViewById(2131428841);
        panelC = (RelativeLayout) findViewById(2131428870);
        panelD = (RelativeLayout) findViewById(2131428869);
        panelE = (RelativeLayout) findViewById(2131428871);
        panelF = (RelativeLayout) findViewById(2131428868);
        panelCIcon = (ImageView) findViewById(2131428325);        panelDIcon = (ImageView) findViewById(2131428314);        panelEIcon = (ImageView) findViewById(2131428332);        panelFIcon = (ImageView) findViewById(2131428251);        hidePanelCIcon = (ImageView) findViewById(2131428206);
        hidePanelDIcon = (ImageView) findViewById(2131428205);
        hidePanelEIcon = (ImageView) findViewById(2131428207);
        hidePanelFIcon = (ImageView) findViewById(2131428204);

        
        primaryLevelSeekBar = (SeekBar) findViewById(2131428944);
        secondaryLevelSeekBar = (SeekBar) findViewById(2131428943);
        tertiaryLevelSeekBar = (SeekBar) findViewById(2131428947);
        // The value is stored as a fraction and shown as a percentage, so the default 0.2 gives
        // progress 20 and 0.3 gives 30. The int cast truncates, so a product such as 29.99 becomes
        // 29.
        int prefA = (int) (PrefsHelper.getFloat2(this, getResources().getString(R.string.setting_keyboard_scale_factor_key), 0.2f) * 100);
        // Progress is set before the listener is attached, so the stored value is not reported
        // back as a change.
        primaryLevelSeekBar.setProgress(prefA);
        primaryLevelSeekBar.setOnSeekBarChangeListener(new SettingSeekBarListenerA(this));
        int prefB = (int) (PrefsHelper.getFloat2(this, getResources().getString(R.string.setting_keyboard_height_key), 0.3f) * 100);
        secondaryLevelSeekBar.setProgress(prefB);
        secondaryLevelSeekBar.setOnSeekBarChangeListener(new SettingSeekBarListenerB(this));
        int prefC = (int) (PrefsHelper.getFloat2(this, getResources().getString(R.string.setting_keyboard_spacing_key), 0.3f) * 100);
        tertiaryLevelSeekBar.setProgress(prefC);
        tertiaryLevelSeekBar.setOnSeekBarChangeListener(new SettingSeekBarListenerC(this));

        layoutSection1 = (RelativeLayout) findViewById(2131428892);
        seekBar1 = (SeekBar) findViewById(2131428950);
        checkBox1 = (CheckBox) findViewById(2131429362);
        int prefD = (int) (PrefsHelper.getFloat2(this, getResources().getString(R.string.setting_font_size_key), 0.3f) * 100);
        seekBar1.setProgress(prefD);
        seekBar1.setOnSeekBarChangeListener(new SettingSeekBarListenerD(this));
        // The saved state is applied before the listener is attached, so loading does not fire it.
        checkBox1.setChecked(ResourceSettings.getBooleanSetting(this, R.bool.setting_vibrate_on_key_default, this, getResources().getString(R.string.setting_vibrate_on_key)));
        checkBox1.setOnCheckedChangeListener(new SettingCheckListenerD(this));
        layoutSection1.setOnClickListener(new SettingRowClickListenerD(this));

        layoutSection2 = (RelativeLayout) findViewById(2131428863);
        seekBar2 = (SeekBar) findViewById(2131428946);
        checkBox2 = (CheckBox) findViewById(2131429038);
        int prefE = (int) (PrefsHelper.getFloat2(this, getResources().getString(R.string.setting_keyboard_scale_key), 0.3f) * 100);
        seekBar2.setProgress(prefE);
        seekBar2.setOnSeekBarChangeListener(new SettingSeekBarListenerE(this));
        checkBox2.setChecked(ResourceSettings.getBooleanSetting(this, R.bool.setting_display_language_default, this, getResources().getString(R.string.setting_display_language_key)));
        checkBox2.setOnCheckedChangeListener(new SettingCheckListenerF(this));
        layoutSection2.setOnClickListener(new SettingRowClickListenerF(this));

        layoutSection3 = (RelativeLayout) findViewById(2131428857);
        checkBox3 = (CheckBox) findViewById(2131428723);
        checkBox3.setChecked(ResourceSettings.getBooleanSetting(this, 2131034144, this, getResources().getString(2132017574)));
        checkBox3.setOnCheckedChangeListener(new SettingCheckListenerG(this));
        layoutSection3.setOnClickListener(new SettingRowClickListenerG(this));

        
        settingRow1 = (RelativeLayout) findViewById(2131428876);
        checkBox4 = (CheckBox) findViewById(2131429116);
        checkBox4.setChecked(ResourceSettings.getBooleanSetting(this, 2131034141, this, getResources().getString(R.string.setting_vibrate_on_keypress)));
        checkBox4.setOnCheckedChangeListener(new SettingToggleListener1(this));
        settingRow1.setOnClickListener(new SettingRowClickListener1(this));

        settingRow2 = (RelativeLayout) findViewById(2131428872);
        checkBox5 = (CheckBox) findViewById(2131429093);
        checkBox5.setChecked(ResourceSettings.getBooleanSetting(this, 2131034143, this, getResources().getString(R.string.setting_auto_capitalization)));
        checkBox5.setOnCheckedChangeListener(new SettingToggleListener2(this));
        settingRow2.setOnClickListener(new SettingRowClickListener2(this));

        settingRow3 = (RelativeLayout) findViewById(2131428855);
        checkBox6 = (CheckBox) findViewById(2131428654);
        checkBox6.setChecked(ResourceSettings.getBooleanSetting(this, 2131034140, this, getResources().getString(R.string.setting_all_caps)));
        checkBox6.setOnCheckedChangeListener(new SettingToggleListener3(this));
        settingRow3.setOnClickListener(new SettingRowClickListener3(this));

        settingRow4 = (RelativeLayout) findViewById(2131428838);
        checkBox7 = (CheckBox) findViewById(2131427887);
        checkBox7.setChecked(ResourceSettings.getBooleanSetting(this, 2131034139, this, getResources().getString(R.string.setting_pop_preview)));
        checkBox7.setOnCheckedChangeListener(new SettingToggleListener4(this));
        settingRow4.setOnClickListener(new SettingRowClickListener4(this));

        settingRow5 = (RelativeLayout) findViewById(2131428818);
        checkBox8 = (CheckBox) findViewById(2131427530);
        checkBox8.setChecked(ResourceSettings.getBooleanSetting(this, 2131034137, this, getResources().getString(R.string.setting_emoji_swipe_vertical)));
        checkBox8.setOnCheckedChangeListener(new SettingToggleListener5(this));
        settingRow5.setOnClickListener(new SettingRowClickListener5(this));

        settingRow6 = (RelativeLayout) findViewById(2131428817);
        checkBox9 = (CheckBox) findViewById(2131427525);
        checkBox9.setChecked(ResourceSettings.getBooleanSetting(this, 2131034136, this, getResources().getString(R.string.setting_style_preference)));
        checkBox9.setOnCheckedChangeListener(new SettingToggleListener6(this));
        settingRow6.setOnClickListener(new SettingRowClickListener6(this));

        settingRow7 = (RelativeLayout) findViewById(2131428831);
        checkBox10 = (CheckBox) findViewById(2131427835);
        checkBox10.setChecked(ResourceSettings.getBooleanSetting(this, 2131034138, this, getResources().getString(R.string.setting_split_keyboard_mode)));
        checkBox10.setOnCheckedChangeListener(new SettingToggleListener7(this));
        settingRow7.setOnClickListener(new SettingRowClickListener7(this));


        settingRow8 = (RelativeLayout) findViewById(2131428864);
        checkBox11 = (CheckBox) findViewById(2131429045);
        checkBox11.setChecked(ResourceSettings.getBooleanSetting(this, 2131034146, this, getResources().getString(2132017582)));
        checkBox11.setOnCheckedChangeListener(new SettingCheckListenerZ(this));
        settingRow8.setOnClickListener(new SettingRowClickListenerZ(this));

        settingRow9 = (RelativeLayout) findViewById(2131428856);
        checkBox12 = (CheckBox) findViewById(2131428668);
        checkBox12.setChecked(ResourceSettings.getBooleanSetting(this, 2131034142, this, getResources().getString(R.string.setting_number_row_key)));
        checkBox12.setOnCheckedChangeListener(new SettingCheckListenerB(this));
        settingRow9.setOnClickListener(new SettingRowClickListenerB(this));

        settingRow11 = (RelativeLayout) findViewById(2131428894);
        checkBox13 = (CheckBox) findViewById(2131429383);
        checkBox13.setChecked(ResourceSettings.getBooleanSetting(this, 2131034149, this, getResources().getString(2132017590)));
        checkBox13.setOnCheckedChangeListener(new SettingCheckListenerE(this));
        settingRow11.setOnClickListener(new SettingRowClickListenerE(this));

        settingRow10 = (RelativeLayout) findViewById(2131428873);
        checkBox14 = (CheckBox) findViewById(2131429110);
        checkBox14.setChecked(ResourceSettings.getBooleanSetting(this, 2131034147, this, getResources().getString(2132017585)));
        checkBox14.setOnCheckedChangeListener(new SettingCheckListenerC(this));
        settingRow10.setOnClickListener(new SettingRowClickListenerC(this));

        settingRow12 = (RelativeLayout) findViewById(2131428875);
        iconPreview = (AppCompatImageView) findViewById(2131429112);
        // The stored index selects from AppUtils.iconResIds and must lie within that array's
        // bounds. The default of 0 picks its first entry.
        int prefF = PrefsHelper.getIntWithDefault(this, getResources().getString(2132017586), 0);
        iconPreview.setBackgroundResource(AppUtils.iconResIds[prefF]);
        // The dialog is built once here and reused. The row listener only shows it, and the
        // dismiss listener reacts when it closes.
        colorDialog = new ColorPickerDialog2(this);
        colorDialog.setCanceledOnTouchOutside(true);
        colorDialog.setCancelable(true);
        colorDialog.fromSettings = true;
        colorDialog.setOnDismissListener(new ThemeDismissListener(this));
        settingRow12.setOnClickListener(new ShowPopupClickListener(this));

        
        swipeColorButton = (AppCompatImageView) findViewById(2131429111);
        swipeColorPreview = findViewById(2131429109);
        // The cast below requires this background to be a GradientDrawable, so it must be set
        // before getBackground() is read.
        swipeColorPreview.setBackgroundResource(2131231826);
        // Without an external swipe color the preview gets 0, which is a fully transparent color.
        if (PrefsHelper.getBoolean2(this, "isSwipeColorExternal", false)) {
            ((GradientDrawable) swipeColorPreview.getBackground()).setColor(PrefsHelper.getInt2(this, "swipeColor"));
        } else {
            ((GradientDrawable) swipeColorPreview.getBackground()).setColor(0);
        }
        swipeColorButton.setOnClickListener(new SwipeColorClickListener(this));

        
        ((RelativeLayout) findViewById(2131428839)).setOnClickListener(new OnlineStoreOpenListenerA(this));
        ((View) findViewById(2131428247)).setOnClickListener(new OnlineStoreOpenListenerB(this));

        // Banner network from "SettingBanner"; the mixed modes rotate networks on each visit.
        RelativeLayout bannerAd = (RelativeLayout) findViewById(2131427451);
        if (prefs.getString("SettingBanner", "none").equals("admob")) {
            this.adManager.loadAdmobBanner(getApplicationContext(), bannerAd, false);
        } else if (prefs.getString("SettingBanner", "none").equals("fb")) {
            this.adManager.loadFacebookBanner(getApplicationContext(), bannerAd, false, AdSize.BANNER_HEIGHT_90);
        } else if (prefs.getString("SettingBanner", "none").equals("adx")) {
            this.adManager.loadAdxBanner(getApplicationContext(), bannerAd, false);
        } else if (prefs.getString("SettingBanner", "none").equals("ad-adx")) {

            // With the default of true, the first visit shows AdMob and stores false. The next
            // visit shows the Ax banner and stores true, so visits alternate AdMob, Ax, AdMob.
            if (!AdManager.rotationFlag(prefs, "SettingBannerAds", true)) {
                prefsEditor.putBoolean("SettingBannerAds", true);
                this.adManager.loadAdxBanner(getApplicationContext(), bannerAd, false);
            } else {
                prefsEditor.putBoolean("SettingBannerAds", false);
                this.adManager.loadAdmobBanner(getApplicationContext(), bannerAd, false);
            }
            // The rotation advances whether or not the banner loads, because nothing here checks
            // the result.
            prefsEditor.commit();
            prefsEditor.apply();

        } else if (prefs.getString("SettingBanner", "none").equals("both")) {


            // This is the same alternation with Facebook in place of Ax. The default of true gives
            // AdMob first, then Facebook on the next visit.
            if (!AdManager.rotationFlag(prefs, "SettingBannerAds", true)) {

                prefsEditor.putBoolean("SettingBannerAds", true);

                this.adManager.loadFacebookBanner(getApplicationContext(), bannerAd, false, AdSize.BANNER_HEIGHT_90);
            } else {
                prefsEditor.putBoolean("SettingBannerAds", false);
                this.adManager.loadAdmobBanner(getApplicationContext(), bannerAd, false);
            }
            prefsEditor.commit();
            prefsEditor.apply();

        } else if (prefs.getString("SettingBanner", "none").equals("tripple")) {


            // This cycles AdMob, Ax, Facebook, AdMob, and the stored value names the network used
            // on the next visit. A stored value outside these three shows no banner and changes
            // nothing.
            if (AdManager.rotationTurn(prefs, "SettingBannerAds", "admob").equals("admob")) {

                prefsEditor.putString("SettingBannerAds", "adx");
                this.adManager.loadAdmobBanner(getApplicationContext(), bannerAd, false);

            } else if (AdManager.rotationTurn(prefs, "SettingBannerAds", "admob").equals("adx")) {

                prefsEditor.putString("SettingBannerAds", "fb");
                this.adManager.loadAdxBanner(getApplicationContext(), bannerAd, false);


            } else if (AdManager.rotationTurn(prefs, "SettingBannerAds", "admob").equals("fb")) {

                prefsEditor.putString("SettingBannerAds", "admob");
                this.adManager.loadFacebookBanner(getApplicationContext(), bannerAd, false, AdSize.BANNER_HEIGHT_90);
            }
            prefsEditor.commit();
            prefsEditor.apply();

        } else {
            // Any other mode, including the default "none", shows no banner and hands the
            // container to LayoutUtils.resetLayout instead.
            LayoutUtils.resetLayout(bannerAd, 0, 8);
        }

        // Preload the fullscreen ads of the configured network(s).
        if (prefs.getString("SettingFull", "none").equals("admob")) {

            // Each SettingFull mode preloads exactly the networks showBackFullAd can schedule for
            // it: ad-adx uses AdMob and Ax, both uses AdMob and Facebook, and tripple uses all
            // three. Keep the two chains in step when adding a mode.
            this.adManager.preloadAdmobFull(this, getApplicationContext());

        } else if (prefs.getString("SettingFull", "none").equals("fb")) {

            this.adManager.preloadFacebookFull(this, getApplicationContext());

        } else if (prefs.getString("SettingFull", "none").equals("adx")) {

            this.adManager.preloadAdxFull(this, getApplicationContext());

        } else if (prefs.getString("SettingFull", "none").equals("ad-adx")) {

            this.adManager.preloadAdmobFull(this, getApplicationContext());
            this.adManager.preloadAdxFull(this, getApplicationContext());


        } else if (prefs.getString("SettingFull", "none").equals("both")) {

            this.adManager.preloadAdmobFull(this, getApplicationContext());
            this.adManager.preloadFacebookFull(this, getApplicationContext());

        } else if (prefs.getString("SettingFull", "none").equals("tripple")) {

            this.adManager.preloadAdmobFull(this, getApplicationContext());
            this.adManager.preloadAdxFull(this, getApplicationContext());
            this.adManager.preloadFacebookFull(this, getApplicationContext());
        }

        panelCRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before showing, so a back press closes this panel instead of
                // leaving the activity.
                backNavigationPending = true;
                showPanelC();
            }
        });
        panelCIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backNavigationPending = true;
                showPanelC();
            }
        });
        hidePanelCIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePanelC();
            }
        });

        panelDRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backNavigationPending = true;
                showPanelD();
            }
        });
        panelDIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backNavigationPending = true;
                showPanelD();
            }
        });
        hidePanelDIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePanelD();
            }
        });

        panelERow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backNavigationPending = true;
                showPanelE();
            }
        });
        panelEIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backNavigationPending = true;
                showPanelE();
            }
        });
        hidePanelEIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing E by its icon may request the fullscreen ad. Any failure is ignored
                // because the panel is already hidden.
                hidePanelE();
                try {
                    if (prefs.getBoolean("isSettingBackFull", false)) {
                        showBackFullAd();
                    }
                } catch (Exception e) {
                }
            }
        });

        panelFRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backNavigationPending = true;
                showPanelF();
            }
        });
        panelFIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backNavigationPending = true;
                showPanelF();
            }
        });
        hidePanelFIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePanelF();
            }
        });
        
        // Load a Facebook fullscreen ad right away when not opened from the keyboard.
        if (this.prefs.getBoolean("SetActFbItSelf", false) && !this.openedFromKeyboard) {
            Context appContext = getApplicationContext();
            // The Facebook ad loads only when the device is online, no ad is already showing, and
            // isFFullShow is set in AdManager's preferences.
            if (NetworkChecker.instance.isActiveNetworkConnected(appContext) && !AdManager.premium.isRemoveAds()
                    && this.adManager.prefs.getBoolean("isFFullShow", false)) {
                try {
                    // The placement id comes from the "FFull" preference, with a string resource
                    // as fallback. Any exception is swallowed so onCreate completes without the
                    // ad.
                    InterstitialAd facebookFull = new InterstitialAd(appContext,
                            this.adManager.prefs.getString("FFull", appContext.getResources().getString(2132017341)));
                    InterstitialLoadListener loadListener = new InterstitialLoadListener(this.adManager, this, facebookFull);
                    facebookFull.loadAd(facebookFull.buildLoadAdConfig().withAdListener(loadListener).build());
                } catch (Exception e) {
                }
            }
        }
    }

    // Open panel: 1 = C, 2 = D, 3 = E, 4 = F.
    public int pendingPanelState = 0;
    /**
     * This is read from the launch intent in onCreate.
     */
    public boolean openedFromKeyboard;

    
    public void hidePanelF() {
        // Hiding any panel clears the flag, so the next back press leaves the activity.
        // pendingPanelState keeps its last value.
        backNavigationPending = false;
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.setup_slide_out);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        panelF.startAnimation(animation);
        // Visibility changes at once rather than in onAnimationEnd, so the panel counts as gone as
        // soon as this returns.
        panelF.setVisibility(View.GONE);
    }

    public void hidePanelD() {
        backNavigationPending = false;
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.setup_slide_out);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        panelD.startAnimation(animation);
        panelD.setVisibility(View.GONE);
    }

    public void hidePanelC() {
        backNavigationPending = false;
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.setup_slide_out);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        panelC.startAnimation(animation);
        panelC.setVisibility(View.GONE);
    }

    public void hidePanelE() {
        backNavigationPending = false;
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.setup_slide_out);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        panelE.startAnimation(animation);
        panelE.setVisibility(View.GONE);
    }

    
    public void showPanelF() {
        // The open panel is recorded before animating so that onBackPressed closes this one.
        pendingPanelState = 4;
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.setup_slide_in);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        panelF.startAnimation(animation);
        panelF.setVisibility(View.VISIBLE);
    }

    public void showPanelD() {
        pendingPanelState = 2;
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.setup_slide_in);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        panelD.startAnimation(animation);
        panelD.setVisibility(View.VISIBLE);
    }

    public void showPanelC() {
        pendingPanelState = 1;
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.setup_slide_in);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        panelC.startAnimation(animation);
        panelC.setVisibility(View.VISIBLE);
    }

    public void showPanelE() {
        pendingPanelState = 3;
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.setup_slide_in);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        panelE.startAnimation(animation);
        panelE.setVisibility(View.VISIBLE);
    }

    // Shows the configured fullscreen ad, rotating networks in the mixed modes.
    public final void showBackFullAd() {
        // A mode outside the six listed, including the default "none", schedules nothing.
        if (prefs.getString("SettingFull", "none").equals("admob")) {

            this.adManager.scheduleAdmobShow();

        } else if (prefs.getString("SettingFull", "none").equals("fb")) {

            this.adManager.scheduleFacebookShow();

        } else if (prefs.getString("SettingFull", "none").equals("adx")) {
            this.adManager.scheduleAdxShow();

        } else if (prefs.getString("SettingFull", "none").equals("ad-adx")) {

            // This mirrors the banner alternation but keeps its own key. The default of true shows
            // AdMob first and stores false, then Ax, then AdMob again.
            if (!AdManager.rotationFlag(prefs, "SettingFullAds1", true)) {
                prefsEditor.putBoolean("SettingFullAds1", true);
                this.adManager.scheduleAdxShow();
            } else {
                prefsEditor.putBoolean("SettingFullAds1", false);
                this.adManager.scheduleAdmobShow();
            }
            prefsEditor.commit();
            prefsEditor.apply();

        } else if (prefs.getString("SettingFull", "none").equals("both")) {

            
            // The default of true starts with AdMob, then Facebook, and the two alternate on each
            // call.
            if (AdManager.rotationFlag(prefs, "SettingFullAds1", true)) {
                prefsEditor.putBoolean("SettingFullAds1", false);
                this.adManager.scheduleAdmobShow();
            } else {
                prefsEditor.putBoolean("SettingFullAds1", true);
                this.adManager.scheduleFacebookShow();
            }
            prefsEditor.commit();
            prefsEditor.apply();

        } else if (prefs.getString("SettingFull", "none").equals("tripple")) {


            // This cycles AdMob, Ax, Facebook like the banner, but under its own key, so the
            // banner and fullscreen rotations move independently.
            if (AdManager.rotationTurn(prefs, "SettingFullAds1", "admob").equals("admob")) {

                prefsEditor.putString("SettingFullAds1", "adx");
                this.adManager.scheduleAdmobShow();

            } else if (AdManager.rotationTurn(prefs, "SettingFullAds1", "admob").equals("adx")) {

                prefsEditor.putString("SettingFullAds1", "fb");
                this.adManager.scheduleAdxShow();


            } else if (AdManager.rotationTurn(prefs, "SettingFullAds1", "admob").equals("fb")) {

                prefsEditor.putString("SettingFullAds1", "admob");
                this.adManager.scheduleFacebookShow();
            }
            prefsEditor.commit();
            prefsEditor.apply();

        }
    }

    
    /**
     * While true, back closes the panel named by pendingPanelState instead of leaving the screen.
     */
    public boolean backNavigationPending = false;

    @Override
    public void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // The base context is wrapped so that layouts inflated by this activity pass through
        // ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    
    @Override
    public void onBackPressed() {
        // This is the leave path, taken when no panel was opened or when the header back button
        // cleared the flag. When opened from the keyboard, the main activity is started first so
        // that leaving settings ends on it.
        if (!backNavigationPending) {
            if (openedFromKeyboard) {
                Intent intent = new Intent(EAppSettingsActivity.this, EAppMainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                EAppSettingsActivity.this.startActivity(intent);
            }
            finish();
            // The optional fullscreen ad is requested only after finish(), and any exception from
            // it is swallowed so leaving never fails.
            try {
                if (prefs.getBoolean("isSettingBackFull", false)) {
                    showBackFullAd();
                }
                return;
            } catch (Exception e) {
                return;
            }
        } else {
            // Panels C and D are closed here. States 3 and 4 match no case and fall through to the
            // switch below. Of the panels closed by back, only D requests the fullscreen ad.
            switch (pendingPanelState) {
                case 1:
                    hidePanelC();
                    return;
                case 2:
                    hidePanelD();
                    try {
                        if (prefs.getBoolean("isSettingBackFull", false)) {
                            showBackFullAd();
                        }
                        return;
                    } catch (Exception e2) {
                        return;
                    }
            }
        }
        // This is reached only with backNavigationPending set and a state other than 1 or 2. A
        // state of 0 leaves the screen as it is.
        switch (pendingPanelState) {
            case 3:
                hidePanelE();
                return;
            case 4:
                hidePanelF();
                return;
            default:
                return;
        }
    }

    public SeekBar primaryLevelSeekBar;
    public SeekBar secondaryLevelSeekBar;
    public SeekBar tertiaryLevelSeekBar;
    public CheckBox checkBox1;
    public CheckBox checkBox2;
    public CheckBox checkBox3;
    public CheckBox checkBox4;
    public CheckBox checkBox5;
    public CheckBox checkBox6;
    public CheckBox checkBox7;
    public CheckBox checkBox8;
    public CheckBox checkBox9;
    public CheckBox checkBox10;
    public CheckBox checkBox11;
    public CheckBox checkBox12;
    public CheckBox checkBox14;
    public CheckBox checkBox13;
    public RelativeLayout panelC;
    public RelativeLayout panelCRow;
    public ImageView hidePanelCIcon;
    public RelativeLayout panelD;
    public RelativeLayout panelDRow;
    public ImageView hidePanelDIcon;
    public RelativeLayout panelE;
    public RelativeLayout panelERow;
    public ImageView hidePanelEIcon;
    public RelativeLayout panelF;
    public RelativeLayout panelFRow;
    public ImageView hidePanelFIcon;
    public ImageView panelCIcon;
    public ImageView panelDIcon;
    public ImageView panelEIcon;
    public ImageView panelFIcon;
    public SeekBar seekBar1;
    public SeekBar seekBar2;
    public RelativeLayout layoutSection1;
    public RelativeLayout layoutSection2;
    public RelativeLayout layoutSection3;
    public AppCompatImageView iconPreview;
    public AppCompatImageView swipeColorButton;
    public View swipeColorPreview;
    public RelativeLayout settingRow1;
    public RelativeLayout settingRow2;
    public RelativeLayout settingRow3;
    public RelativeLayout settingRow4;
    public RelativeLayout settingRow5;
    public RelativeLayout settingRow6;
    public RelativeLayout settingRow7;
    public RelativeLayout settingRow8;
    public RelativeLayout settingRow9;
    public RelativeLayout settingRow10;
    public RelativeLayout settingRow11;
    public RelativeLayout settingRow12;
    public ColorPickerDialog2 colorDialog;
}
