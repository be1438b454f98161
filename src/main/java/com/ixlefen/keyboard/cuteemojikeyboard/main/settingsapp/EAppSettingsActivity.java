/*
 * Builds the keyboard settings screen. onCreate inflates the layout, fills each seek bar and check
 * box from stored preferences and attaches listener objects that each receive this activity. It
 * then loads a banner and preloads fullscreen ads chosen by the "SettingBanner" and "SettingFull"
 * strings. Four sliding panels, C to F, are opened and closed by paired show and hide methods that
 * share two fields: pendingPanelState records the last panel opened, and backNavigationPending
 * tells onBackPressed whether back should close a panel or leave the screen. Leaving the screen,
 * or closing panel D or E, can trigger showBackFullAd, which picks an ad network and, in the mixed
 * modes, writes the next network's turn through the shared editor.
 */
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
import app.settings2.AllCapsCheckListener;
import app.settings2.AllCapsRowClickListener;
import app.settings2.AutoCapitalizationCheckListener;
import app.settings2.AutoCapitalizationRowClickListener;
import app.settings2.EmojiStoreButtonClickListener;
import app.settings2.EmojiStoreRowClickListener;
import app.settings2.EmojiSwipeVerticalCheckListener;
import app.settings2.EmojiSwipeVerticalRowClickListener;
import app.settings2.KeyPopupCheckListener;
import app.settings2.KeyPopupRowClickListener;
import app.settings2.NumberRowCheckListener;
import app.settings2.NumberRowClickListener;
import app.settings2.PopPreviewCheckListener;
import app.settings2.PopPreviewRowClickListener;
import app.settings2.PrimaryLevelSeekBarListener;
import app.settings2.ResourceSettings;
import app.settings2.SecondaryLevelSeekBarListener;
import app.settings2.SettingCheckListenerC;
import app.settings2.SettingCheckListenerZ;
import app.settings2.SettingRowClickListenerC;
import app.settings2.SettingRowClickListenerZ;
import app.settings2.ShowPopupClickListener;
import app.settings2.SoundCheckListener;
import app.settings2.SoundRowClickListener;
import app.settings2.SoundSeekBarListener;
import app.settings2.SplitKeyboardModeCheckListener;
import app.settings2.SplitKeyboardModeRowClickListener;
import app.settings2.StylePreferenceCheckListener;
import app.settings2.StylePreferenceRowClickListener;
import app.settings2.SwipeColorClickListener;
import app.settings2.TertiaryLevelSeekBarListener;
import app.settings2.ThemeDismissListener;
import app.settings2.VibrateOnKeypressCheckListener;
import app.settings2.VibrateOnKeypressRowClickListener;
import app.settings2.VibrationCheckListener;
import app.settings2.VibrationRowClickListener;
import app.settings2.VibrationSeekBarListener;
import app.settings2.VoiceInputCheckListener;
import app.settings2.VoiceInputRowClickListener;
import app.ui.LayoutUtils;
import app.util2.AppUtils;

/**
 * Activity that hosts every keyboard setting, a banner slot, the panel navigation and the
 * fullscreen ad shown on leaving; its view fields are public, and every listener is built with
 * this activity, so listeners can reach those fields through it.
 */
public class EAppSettingsActivity extends BaseActivity {
    /**
     * Preference store from PrefsHelper, read for both the setting values and the ad configuration
     * keys.
     */
    public SharedPreferences prefs;
    /**
     * One editor, reused by every ad rotation write in onCreate and showBackFullAd, so all of
     * those writes go through the same pending edit.
     */
    public SharedPreferences.Editor prefsEditor;

    /**
     * Points to the most recently created settings activity, or null after that activity is
     * destroyed.
     */
    public static EAppSettingsActivity instance;
    /**
     * Loads banners and preloads and schedules fullscreen ads; onCreate also reads its own prefs
     * for the Facebook interstitial switches and placement id.
     */
    public AdManager adManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base class runs its setup first, and the wrapped context from attachBaseContext is
        // already in place when the layout inflates below.
        super.onCreate(savedInstanceState);
        try {
            // Locks the screen to portrait; any exception from the request is swallowed so that
            // creation goes on in the current orientation.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {
        }
        // Inflates the layout, which must come first, because every findViewById call below needs
        // it and would return null without it.
        setContentView(2131624044);
        // Uses the application context, so the preference handle does not hold on to this
        // activity.
        prefs = PrefsHelper.getPrefs(this.getApplicationContext());
        // The editor is created once here and kept for later writes, so showBackFullAd must not
        // run before onCreate has reached this line.
        prefsEditor = prefs.edit();

        // Built on the application context; the preload calls below pass this activity as well,
        // for the ad code that needs an activity.
        this.adManager = new AdManager(this.getApplicationContext());
        // This is a static reference to the latest created instance, and it is cleared in onDestroy.
        instance = this;

        ImageView btnBack = (ImageView) findViewById(2131428201);
        // The top back arrow always leaves the screen, never just closes a panel.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the flag first sends onBackPressed down its closing path, even while a
                // panel is still open.
                backNavigationPending = false;
                onBackPressed();
            }
        });

        // True only when the launching intent carries "ifFromKbd" set to true. It makes back
        // reopen the main activity and skips the Facebook interstitial load at the end of
        // onCreate.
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
        // Each panel has a row and an icon that both open it, and a separate icon that hides it;
        // all four sets are wired the same way further down.
        panelCIcon = (ImageView) findViewById(2131428325);        panelDIcon = (ImageView) findViewById(2131428314);        panelEIcon = (ImageView) findViewById(2131428332);        panelFIcon = (ImageView) findViewById(2131428251);        hidePanelCIcon = (ImageView) findViewById(2131428206);
        hidePanelDIcon = (ImageView) findViewById(2131428205);
        hidePanelEIcon = (ImageView) findViewById(2131428207);
        hidePanelFIcon = (ImageView) findViewById(2131428204);

        
        // The three level seek bars each map a stored float fraction onto a progress value of
        // fraction times 100.
        primaryLevelSeekBar = (SeekBar) findViewById(2131428944);
        secondaryLevelSeekBar = (SeekBar) findViewById(2131428943);
        tertiaryLevelSeekBar = (SeekBar) findViewById(2131428947);
        // The stored float is multiplied by 100 and truncated, so the default 0.2f gives progress
        // 20, and a stored 0.257 gives 25, not 26.
        int primaryLevelProgress = (int) (PrefsHelper.getFloat2(this, getResources().getString(R.string.setting_keyboard_scale_factor_key), 0.2f) * 100);
        // Progress is set before the listener is attached, so seeding the bar from storage does
        // not pass through PrimaryLevelSeekBarListener.
        primaryLevelSeekBar.setProgress(primaryLevelProgress);
        primaryLevelSeekBar.setOnSeekBarChangeListener(new PrimaryLevelSeekBarListener(this));
        int secondaryLevelProgress = (int) (PrefsHelper.getFloat2(this, getResources().getString(R.string.setting_keyboard_height_key), 0.3f) * 100);
        secondaryLevelSeekBar.setProgress(secondaryLevelProgress);
        secondaryLevelSeekBar.setOnSeekBarChangeListener(new SecondaryLevelSeekBarListener(this));
        // Same mapping as above, with a default of 0.3f, which gives progress 30 when nothing has
        // been stored yet.
        int tertiaryLevelProgress = (int) (PrefsHelper.getFloat2(this, getResources().getString(R.string.setting_keyboard_spacing_key), 0.3f) * 100);
        tertiaryLevelSeekBar.setProgress(tertiaryLevelProgress);
        tertiaryLevelSeekBar.setOnSeekBarChangeListener(new TertiaryLevelSeekBarListener(this));

        vibrationSection = (RelativeLayout) findViewById(2131428892);
        vibrationSeekBar = (SeekBar) findViewById(2131428950);
        vibrationCheckBox = (CheckBox) findViewById(2131429362);
        // The vibration seek bar reads the float stored under setting_font_size_key, with the same
        // times-100 truncation and a 0.3f default.
        int vibrationProgress = (int) (PrefsHelper.getFloat2(this, getResources().getString(R.string.setting_font_size_key), 0.3f) * 100);
        vibrationSeekBar.setProgress(vibrationProgress);
        vibrationSeekBar.setOnSeekBarChangeListener(new VibrationSeekBarListener(this));
        // Checked state comes from ResourceSettings, given a boolean resource that supplies the
        // default and the preference key string. The listener is attached after setChecked, so the
        // initial value fires no change event.
        vibrationCheckBox.setChecked(ResourceSettings.getBooleanSetting(this, R.bool.setting_vibrate_on_key_default, this, getResources().getString(R.string.setting_vibrate_on_key)));
        vibrationCheckBox.setOnCheckedChangeListener(new VibrationCheckListener(this));
        // Tapping anywhere on the row has its own listener, apart from the check box, so both the
        // box and the whole row react to a tap.
        vibrationSection.setOnClickListener(new VibrationRowClickListener(this));

        soundSection = (RelativeLayout) findViewById(2131428863);
        soundSeekBar = (SeekBar) findViewById(2131428946);
        soundCheckBox = (CheckBox) findViewById(2131429038);
        // The sound seek bar is filled from the float under setting_keyboard_scale_key, which
        // gives 30 when the 0.3f default applies.
        int soundProgress = (int) (PrefsHelper.getFloat2(this, getResources().getString(R.string.setting_keyboard_scale_key), 0.3f) * 100);
        soundSeekBar.setProgress(soundProgress);
        soundSeekBar.setOnSeekBarChangeListener(new SoundSeekBarListener(this));
        // The sound box's state is read from the display language key and its default resource.
        soundCheckBox.setChecked(ResourceSettings.getBooleanSetting(this, R.bool.setting_display_language_default, this, getResources().getString(R.string.setting_display_language_key)));
        soundCheckBox.setOnCheckedChangeListener(new SoundCheckListener(this));
        soundSection.setOnClickListener(new SoundRowClickListener(this));

        keyPopupSection = (RelativeLayout) findViewById(2131428857);
        keyPopupCheckBox = (CheckBox) findViewById(2131428723);
        // The default and the key here are given as raw resource ids rather than R names; the
        // pattern is the same as for the named settings.
        keyPopupCheckBox.setChecked(ResourceSettings.getBooleanSetting(this, 2131034144, this, getResources().getString(2132017574)));
        keyPopupCheckBox.setOnCheckedChangeListener(new KeyPopupCheckListener(this));
        keyPopupSection.setOnClickListener(new KeyPopupRowClickListener(this));

        
        // Each block from here on pairs a row with a check box: it reads the stored boolean with
        // its resource default, sets the box, and then attaches a check listener and a row click
        // listener that both receive this activity.
        vibrateOnKeypressRow = (RelativeLayout) findViewById(2131428876);
        vibrateOnKeypressCheckBox = (CheckBox) findViewById(2131429116);
        vibrateOnKeypressCheckBox.setChecked(ResourceSettings.getBooleanSetting(this, 2131034141, this, getResources().getString(R.string.setting_vibrate_on_keypress)));
        vibrateOnKeypressCheckBox.setOnCheckedChangeListener(new VibrateOnKeypressCheckListener(this));
        vibrateOnKeypressRow.setOnClickListener(new VibrateOnKeypressRowClickListener(this));

        autoCapitalizationRow = (RelativeLayout) findViewById(2131428872);
        autoCapitalizationCheckBox = (CheckBox) findViewById(2131429093);
        autoCapitalizationCheckBox.setChecked(ResourceSettings.getBooleanSetting(this, 2131034143, this, getResources().getString(R.string.setting_auto_capitalization)));
        autoCapitalizationCheckBox.setOnCheckedChangeListener(new AutoCapitalizationCheckListener(this));
        autoCapitalizationRow.setOnClickListener(new AutoCapitalizationRowClickListener(this));

        allCapsRow = (RelativeLayout) findViewById(2131428855);
        allCapsCheckBox = (CheckBox) findViewById(2131428654);
        allCapsCheckBox.setChecked(ResourceSettings.getBooleanSetting(this, 2131034140, this, getResources().getString(R.string.setting_all_caps)));
        allCapsCheckBox.setOnCheckedChangeListener(new AllCapsCheckListener(this));
        allCapsRow.setOnClickListener(new AllCapsRowClickListener(this));

        popPreviewRow = (RelativeLayout) findViewById(2131428838);
        popPreviewCheckBox = (CheckBox) findViewById(2131427887);
        popPreviewCheckBox.setChecked(ResourceSettings.getBooleanSetting(this, 2131034139, this, getResources().getString(R.string.setting_pop_preview)));
        popPreviewCheckBox.setOnCheckedChangeListener(new PopPreviewCheckListener(this));
        popPreviewRow.setOnClickListener(new PopPreviewRowClickListener(this));

        emojiSwipeVerticalRow = (RelativeLayout) findViewById(2131428818);
        emojiSwipeVerticalCheckBox = (CheckBox) findViewById(2131427530);
        emojiSwipeVerticalCheckBox.setChecked(ResourceSettings.getBooleanSetting(this, 2131034137, this, getResources().getString(R.string.setting_emoji_swipe_vertical)));
        emojiSwipeVerticalCheckBox.setOnCheckedChangeListener(new EmojiSwipeVerticalCheckListener(this));
        emojiSwipeVerticalRow.setOnClickListener(new EmojiSwipeVerticalRowClickListener(this));

        stylePreferenceRow = (RelativeLayout) findViewById(2131428817);
        stylePreferenceCheckBox = (CheckBox) findViewById(2131427525);
        stylePreferenceCheckBox.setChecked(ResourceSettings.getBooleanSetting(this, 2131034136, this, getResources().getString(R.string.setting_style_preference)));
        stylePreferenceCheckBox.setOnCheckedChangeListener(new StylePreferenceCheckListener(this));
        stylePreferenceRow.setOnClickListener(new StylePreferenceRowClickListener(this));

        splitKeyboardModeRow = (RelativeLayout) findViewById(2131428831);
        splitKeyboardModeCheckBox = (CheckBox) findViewById(2131427835);
        splitKeyboardModeCheckBox.setChecked(ResourceSettings.getBooleanSetting(this, 2131034138, this, getResources().getString(R.string.setting_split_keyboard_mode)));
        splitKeyboardModeCheckBox.setOnCheckedChangeListener(new SplitKeyboardModeCheckListener(this));
        splitKeyboardModeRow.setOnClickListener(new SplitKeyboardModeRowClickListener(this));


        // The rows and boxes named by number follow the same row-and-box pattern, with the
        // listeners suffixed Z and C.
        settingRow8 = (RelativeLayout) findViewById(2131428864);
        checkBox11 = (CheckBox) findViewById(2131429045);
        checkBox11.setChecked(ResourceSettings.getBooleanSetting(this, 2131034146, this, getResources().getString(2132017582)));
        checkBox11.setOnCheckedChangeListener(new SettingCheckListenerZ(this));
        settingRow8.setOnClickListener(new SettingRowClickListenerZ(this));

        numberRowSettingRow = (RelativeLayout) findViewById(2131428856);
        numberRowCheckBox = (CheckBox) findViewById(2131428668);
        numberRowCheckBox.setChecked(ResourceSettings.getBooleanSetting(this, 2131034142, this, getResources().getString(R.string.setting_number_row_key)));
        numberRowCheckBox.setOnCheckedChangeListener(new NumberRowCheckListener(this));
        numberRowSettingRow.setOnClickListener(new NumberRowClickListener(this));

        voiceInputRow = (RelativeLayout) findViewById(2131428894);
        voiceInputCheckBox = (CheckBox) findViewById(2131429383);
        voiceInputCheckBox.setChecked(ResourceSettings.getBooleanSetting(this, 2131034149, this, getResources().getString(2132017590)));
        voiceInputCheckBox.setOnCheckedChangeListener(new VoiceInputCheckListener(this));
        voiceInputRow.setOnClickListener(new VoiceInputRowClickListener(this));

        settingRow10 = (RelativeLayout) findViewById(2131428873);
        checkBox14 = (CheckBox) findViewById(2131429110);
        checkBox14.setChecked(ResourceSettings.getBooleanSetting(this, 2131034147, this, getResources().getString(2132017585)));
        checkBox14.setOnCheckedChangeListener(new SettingCheckListenerC(this));
        settingRow10.setOnClickListener(new SettingRowClickListenerC(this));

        // The popup icon row shows the selected icon and opens the shared color dialog through
        // ShowPopupClickListener.
        popupIconRow = (RelativeLayout) findViewById(2131428875);
        iconPreview = (AppCompatImageView) findViewById(2131429112);
        // The stored icon index defaults to 0 and is used straight as an array index, so any
        // stored value must stay within AppUtils.iconResIds.
        int iconIndex = PrefsHelper.getIntWithDefault(this, getResources().getString(2132017586), 0);
        // An index outside the array throws ArrayIndexOutOfBoundsException here and stops
        // onCreate.
        iconPreview.setBackgroundResource(AppUtils.iconResIds[iconIndex]);
        // The dialog is built once per activity and kept in colorDialog, so the listeners that
        // open it reuse this instance and its dismiss listener.
        colorDialog = new ColorPickerDialog2(this);
        colorDialog.setCanceledOnTouchOutside(true);
        colorDialog.setCancelable(true);
        // Marks the dialog as opened from this settings screen.
        colorDialog.fromSettings = true;
        // ThemeDismissListener receives this activity, so whatever it updates after a pick lands
        // on this screen's views.
        colorDialog.setOnDismissListener(new ThemeDismissListener(this));
        popupIconRow.setOnClickListener(new ShowPopupClickListener(this));

        
        swipeColorButton = (AppCompatImageView) findViewById(2131429111);
        swipeColorPreview = findViewById(2131429109);
        // The preview background is set from a drawable resource and then cast to GradientDrawable
        // below, so that resource must inflate as a GradientDrawable, or the cast throws
        // ClassCastException.
        swipeColorPreview.setBackgroundResource(2131231826);
        // The stored "swipeColor" is shown only when "isSwipeColorExternal" is true; otherwise the
        // preview gets color 0, which is fully transparent in ARGB.
        if (PrefsHelper.getBoolean2(this, "isSwipeColorExternal", false)) {
            ((GradientDrawable) swipeColorPreview.getBackground()).setColor(PrefsHelper.getInt2(this, "swipeColor"));
        } else {
            ((GradientDrawable) swipeColorPreview.getBackground()).setColor(0);
        }
        // The button, not the preview view, takes the tap that changes the swipe color.
        swipeColorButton.setOnClickListener(new SwipeColorClickListener(this));

        
        ((RelativeLayout) findViewById(2131428839)).setOnClickListener(new EmojiStoreRowClickListener(this));
        ((View) findViewById(2131428247)).setOnClickListener(new EmojiStoreButtonClickListener(this));

        // Banner network from "SettingBanner"; the mixed modes rotate networks on each visit.
        RelativeLayout bannerAd = (RelativeLayout) findViewById(2131427451);
        // Each branch re-reads "SettingBanner" with a "none" default. An unset or unknown value
        // falls through to the final else, which loads no banner.
        if (prefs.getString("SettingBanner", "none").equals("admob")) {
            this.adManager.loadAdmobBanner(getApplicationContext(), bannerAd, false);
        } else if (prefs.getString("SettingBanner", "none").equals("fb")) {
            this.adManager.loadFacebookBanner(getApplicationContext(), bannerAd, false, AdSize.BANNER_HEIGHT_90);
        } else if (prefs.getString("SettingBanner", "none").equals("adx")) {
            this.adManager.loadAdxBanner(getApplicationContext(), bannerAd, false);
        } else if (prefs.getString("SettingBanner", "none").equals("ad-adx")) {

            // In "ad-adx" mode, the flag written is always the opposite of the branch taken: a
            // false reading writes true and loads Adx, and any other reading writes false and
            // loads AdMob.
            if (!AdManager.rotationFlag(prefs, "SettingBannerAds", true)) {
                prefsEditor.putBoolean("SettingBannerAds", true);
                this.adManager.loadAdxBanner(getApplicationContext(), bannerAd, false);
            } else {
                prefsEditor.putBoolean("SettingBannerAds", false);
                this.adManager.loadAdmobBanner(getApplicationContext(), bannerAd, false);
            }
            // Persists the rotation flag right away, so the next creation of this screen reads the
            // updated turn.
            prefsEditor.commit();
            prefsEditor.apply();

        } else if (prefs.getString("SettingBanner", "none").equals("both")) {


            // "both" alternates Facebook and AdMob with the same flag key and the same
            // write-the-opposite rule as "ad-adx".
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


            // "tripple" cycles admob, then adx, then fb, then admob again: each branch loads the
            // current network and stores the next. A stored value outside these three matches no
            // branch, so no banner loads and nothing new is written.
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
            // Runs after every "tripple" pass, even when no branch matched and nothing was put
            // into the editor.
            prefsEditor.commit();
            prefsEditor.apply();

        } else {
            // No banner mode matched, including the default "none", so the container goes to
            // LayoutUtils.resetLayout instead of loading an ad.
            LayoutUtils.resetLayout(bannerAd, 0, 8);
        }

        // Preload the fullscreen ads of the configured network(s).
        if (prefs.getString("SettingFull", "none").equals("admob")) {

            this.adManager.preloadAdmobFull(this, getApplicationContext());

        } else if (prefs.getString("SettingFull", "none").equals("fb")) {

            this.adManager.preloadFacebookFull(this, getApplicationContext());

        } else if (prefs.getString("SettingFull", "none").equals("adx")) {

            this.adManager.preloadAdxFull(this, getApplicationContext());

        } else if (prefs.getString("SettingFull", "none").equals("ad-adx")) {

            // Each mixed mode preloads every network it can rotate to, so whichever network
            // showBackFullAd picks later for the same mode has had a load started.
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

        // The row and the small icon both open panel C and set backNavigationPending, so the next
        // back press closes the panel instead of the screen.
        panelCRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // The hide icon calls hidePanelC directly; hidePanelC clears backNavigationPending itself.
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
        // Closing panel E with its icon can also show the fullscreen ad, but closing it with the
        // back key goes to hidePanelE alone.
        hidePanelEIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePanelE();
                // Any exception from reading the flag or showing the ad is swallowed, so the panel
                // still closes.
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
            // The application context is used for both the network check and the ad object, so
            // neither is tied to this activity's lifetime.
            Context appContext = getApplicationContext();
            // Loads only with an active connection, without the remove-ads purchase and with
            // "isFFullShow" enabled in the AdManager preferences; if any of these fails, nothing
            // is loaded.
            if (NetworkChecker.instance.isActiveNetworkConnected(appContext) && !AdManager.premium.isRemoveAds()
                    && this.adManager.prefs.getBoolean("isFFullShow", false)) {
                try {
                    // The placement id comes from the "FFull" preference, with a string resource
                    // as the fallback when that key is absent.
                    InterstitialAd facebookFull = new InterstitialAd(appContext,
                            this.adManager.prefs.getString("FFull", appContext.getResources().getString(2132017341)));
                    // The load listener gets the AdManager, this activity and the ad itself, so it
                    // decides what to do once the ad is loaded.
                    InterstitialLoadListener loadListener = new InterstitialLoadListener(this.adManager, this, facebookFull);
                    // The ad is built, loaded and listened to inside the try, so any exception
                    // here is dropped and onCreate still returns normally.
                    facebookFull.loadAd(facebookFull.buildLoadAdConfig().withAdListener(loadListener).build());
                } catch (Exception e) {
                }
            }
        }
    }

    // Open panel: 1 = C, 2 = D, 3 = E, 4 = F.
    public int pendingPanelState = 0;
    /**
     * Set once in onCreate from the intent and read by onBackPressed and by the Facebook
     * interstitial check.
     */
    public boolean openedFromKeyboard;

    
    /**
     * Hides panel F with the slide-out animation. It clears backNavigationPending but leaves
     * pendingPanelState as it was.
     */
    public void hidePanelF() {
        // Clearing the flag here means a second back press leaves the screen instead of trying to
        // close the same panel again.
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
        // The animation starts first and visibility changes right after; the listener callbacks
        // are empty, so nothing waits for the animation to end.
        panelF.startAnimation(animation);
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

    /**
     * Same as hidePanelF, for panel C; onBackPressed calls it when pendingPanelState is 1.
     */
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

    /**
     * Same as the other hide methods, for panel E; callers decide whether an ad follows.
     */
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

    
    /**
     * Shows panel F and records 4 in pendingPanelState. It does not set backNavigationPending,
     * which its callers set before calling it.
     */
    public void showPanelF() {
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
        // The slide-in starts on the view before it becomes VISIBLE, in the same call, so the
        // panel appears and animates in together.
        panelF.startAnimation(animation);
        panelF.setVisibility(View.VISIBLE);
    }

    /**
     * Records 2 so that back runs hidePanelD and the fullscreen ad check.
     */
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

    /**
     * Records 1; back then runs hidePanelC alone.
     */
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

    /**
     * Records 3; back then falls through to the second switch in onBackPressed and runs
     * hidePanelE.
     */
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
        // Picks the fullscreen network from "SettingFull". Each branch calls a schedule method on
        // AdManager, and an unset or unknown mode does nothing.
        if (prefs.getString("SettingFull", "none").equals("admob")) {

            this.adManager.scheduleAdmobShow();

        } else if (prefs.getString("SettingFull", "none").equals("fb")) {

            this.adManager.scheduleFacebookShow();

        } else if (prefs.getString("SettingFull", "none").equals("adx")) {
            this.adManager.scheduleAdxShow();

        } else if (prefs.getString("SettingFull", "none").equals("ad-adx")) {

            // The rotation key "SettingFullAds1" is separate from the banner key, so the
            // fullscreen rotation advances apart from the banner rotation.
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

            
            // In "both", a true reading writes false and schedules AdMob, and any other reading
            // writes true and schedules Facebook, the reverse order of the "ad-adx" check above.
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


            // Same three-step cycle as the banner: admob to adx, adx to fb, fb to admob. A stored
            // value outside these three schedules nothing.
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
            // Persists the new turn, so the next time the ad is shown the following network is
            // picked.
            prefsEditor.commit();
            prefsEditor.apply();

        }
    }

    
    /**
     * True while a panel has been opened by tapping its row or icon. The hide methods and the back
     * arrow clear it, and onBackPressed reads it to choose between closing a panel and leaving.
     */
    public boolean backNavigationPending = false;

    @Override
    public void onDestroy() {
        // Clears the static field only if it still points here, because a newer instance may
        // already have replaced it.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump before anything inflates. It must happen here,
        // because setContentView in onCreate inflates through this context.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    
    @Override
    public void onBackPressed() {
        // With no panel pending, back leaves the screen. Otherwise it closes the panel that
        // pendingPanelState names.
        if (!backNavigationPending) {
            // When opened from the keyboard, back first starts the main activity with CLEAR_TOP
            // and NEW_TASK, so the user lands there rather than wherever the task stack leads.
            if (openedFromKeyboard) {
                Intent intent = new Intent(EAppSettingsActivity.this, EAppMainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                EAppSettingsActivity.this.startActivity(intent);
            }
            // finish is called before the ad is shown, so the ad check and show run while the
            // activity is already finishing.
            finish();
            // Any exception from the flag read or ad call is swallowed, and the method returns
            // either way.
            try {
                if (prefs.getBoolean("isSettingBackFull", false)) {
                    showBackFullAd();
                }
                return;
            } catch (Exception e) {
                return;
            }
        } else {
            // Only states 1 and 2 are handled in this switch. Any other value leaves it and
            // reaches the second switch below.
            switch (pendingPanelState) {
                case 1:
                    hidePanelC();
                    return;
                // Closing panel D with the back key also runs the "isSettingBackFull" ad check,
                // unlike panels C, E and F.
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
        // Reached only while a panel is pending and the state is not 1 or 2: 3 closes E, 4 closes
        // F, and 0 or any other value does nothing.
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

    /**
     * The view fields below are filled once in onCreate and are null before it runs, so listeners
     * must not touch them earlier.
     */
    public SeekBar primaryLevelSeekBar;
    public SeekBar secondaryLevelSeekBar;
    public SeekBar tertiaryLevelSeekBar;
    public CheckBox vibrationCheckBox;
    public CheckBox soundCheckBox;
    public CheckBox keyPopupCheckBox;
    public CheckBox vibrateOnKeypressCheckBox;
    public CheckBox autoCapitalizationCheckBox;
    public CheckBox allCapsCheckBox;
    public CheckBox popPreviewCheckBox;
    public CheckBox emojiSwipeVerticalCheckBox;
    public CheckBox stylePreferenceCheckBox;
    public CheckBox splitKeyboardModeCheckBox;
    public CheckBox checkBox11;
    public CheckBox numberRowCheckBox;
    public CheckBox checkBox14;
    public CheckBox voiceInputCheckBox;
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
    public SeekBar vibrationSeekBar;
    public SeekBar soundSeekBar;
    public RelativeLayout vibrationSection;
    public RelativeLayout soundSection;
    public RelativeLayout keyPopupSection;
    /**
     * Shows the background of the icon chosen by the stored index; it is set once in onCreate.
     */
    public AppCompatImageView iconPreview;
    public AppCompatImageView swipeColorButton;
    public View swipeColorPreview;
    public RelativeLayout vibrateOnKeypressRow;
    public RelativeLayout autoCapitalizationRow;
    public RelativeLayout allCapsRow;
    public RelativeLayout popPreviewRow;
    public RelativeLayout emojiSwipeVerticalRow;
    public RelativeLayout stylePreferenceRow;
    public RelativeLayout splitKeyboardModeRow;
    public RelativeLayout settingRow8;
    public RelativeLayout numberRowSettingRow;
    public RelativeLayout settingRow10;
    public RelativeLayout voiceInputRow;
    public RelativeLayout popupIconRow;
    /**
     * The single color dialog built in onCreate, set up to cancel on an outside touch and flagged
     * as opened from settings.
     */
    public ColorPickerDialog2 colorDialog;
}
