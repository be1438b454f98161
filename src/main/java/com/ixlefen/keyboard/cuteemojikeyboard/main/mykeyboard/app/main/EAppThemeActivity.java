/*
 * Builds the main theme screen. Buttons open the search, gallery and simple theme list screens,
 * five theme fragments fill five containers, and five tabs plus the theme area get click listeners
 * that receive this activity. The rest drives the keyboard panel inherited from
 * EAppKeyboardToggleActivity. onStart wires an input container and search field when onboarding is
 * on, or hides the toggle panel when it is off. The saved state carries whether the keyboard was
 * active across recreation so it can be reopened, and a stored flag makes onWindowFocusChanged
 * open the keyboard once.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.keyboard.main.KeyboardService;
import keyboardinput.InputContainerClickListener;
import keyboardinput.KeyboardInputHelper;
import app.mainscreen.listeners.AnimatedThemesClickListener;
import app.mainscreen.listeners.CategoryThemesClickListener;
import app.mainscreen.listeners.MyThemesClickListener;
import app.mainscreen.listeners.NewThemesClickListener;
import app.mainscreen.listeners.SpecialThemesClickListener;
import app.mainscreen.listeners.TrendingThemesClickListener;
import app.quarorex.PrefsHelper;
import app.settings.AppSettings;
import app.themes.LiveFragment;
import app.themes.ThemeDownloadFragment;
import app.themes.ThemeListFragment;
import app.themes.TrendingFragment;

import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.EAppTextViewMainTitle;
import com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp.EAppDiySimpleThemeListActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp.EAppDiyThemeListActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appapi.EAppCustomEditText;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appapi.components.EAppKeyboardToggleActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.themesapp.EAppSearchThemeActivity;

public class EAppThemeActivity extends EAppKeyboardToggleActivity {
    public ImageView searchButton;
    /**
     * Holds the input container and search field that onStart looks up; it is created in onCreate,
     * which always runs before onStart.
     */
    public KeyboardInputHelper keyboardToggle;
    public RelativeLayout themeLayout;
    /**
     * Tabs wired in onCreate: shopTab to MyThemesClickListener, stickerTab to
     * SpecialThemesClickListener, gifTab to TrendingThemesClickListener, emojiTab to
     * NewThemesClickListener and keyboardTab to AnimatedThemesClickListener.
     */
    public LinearLayout shopTab, stickerTab, gifTab, emojiTab, keyboardTab;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception exception) {
        }
        setContentView(R.layout.diy_home_activity20);
        PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext()).edit();
        EAppTextViewMainTitle title = findViewById(R.id.diy_all_keyboard_maintitle);
        title.setType(this);
        searchButton = findViewById(R.id.search_button);
        keyboardToggle = new KeyboardInputHelper(EAppThemeActivity.this);
        // findViewById returns null when the layout has no view with this id, so the listener is
        // attached only when the button exists.
        if (searchButton != null) {
            searchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SuppressLint("WrongConstant")
                public void onClick(View param1View) {
                    // Any exception from starting the search screen, such as
                    // ActivityNotFoundException, is swallowed and the tap does nothing.
                    try {
                        Intent intent = new Intent(EAppThemeActivity.this, EAppSearchThemeActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // SINGLE_TOP reuses a search activity already at the top of the stack
                        // instead of stacking a second one.
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    } catch (Exception exception) {
                    }
                }
            });
        }
        findViewById(R.id.Diy_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View param1View) {
                onBackPressed();
            }
        });
        findViewById(R.id.diy_from_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View param1View) {
                Intent intent = new Intent(EAppThemeActivity.this, EAppDiyThemeListActivity.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.diy_from_simple_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View param1View) {
                Intent intent = new Intent(EAppThemeActivity.this, EAppDiySimpleThemeListActivity.class);
                startActivity(intent);
            }
        });
        RelativeLayout layoutMyTheme = (RelativeLayout)findViewById(R.id.diy_keyboard_mytheme);
        RelativeLayout defaultTheme = (RelativeLayout)findViewById(R.id.diy_keyboard_theme);
        RelativeLayout themeTrending = (RelativeLayout)findViewById(R.id.diy_keyboard_trending);
        RelativeLayout themeLoadMore = (RelativeLayout)findViewById(R.id.diy_keyboard_load_more);
        themeLayout = (RelativeLayout)findViewById(R.id.diy_all_keyboard_theme);
        shopTab = (LinearLayout)findViewById(R.id.firsttab_id);
        stickerTab = (LinearLayout)findViewById(R.id.secondtab_id);
        gifTab = (LinearLayout)findViewById(R.id.thirdtab_id);
        emojiTab = (LinearLayout)findViewById(R.id.fourthtab_id);
        keyboardTab = (LinearLayout)findViewById(R.id.fifthtab_id);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // Each fragment goes into its own container, fragment_1 through fragment_5, through a
        // separate transaction on the support fragment manager. The order is home, list,
        // trending, download, live.
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // app.theme2.ThemeListFragment is written out in full because the short name
        // ThemeListFragment refers to the imported app.themes class, which is used for fragment_2.
        transaction.replace(R.id.fragment_1, new app.theme2.ThemeListFragment(this));
        // Each of the five transactions is pushed to the back stack, but onBackPressed below
        // finishes the activity without popping them.
        transaction.addToBackStack(null);
        transaction.commit();
        supportFragmentManager = getSupportFragmentManager();
        transaction = supportFragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_2, new ThemeListFragment(this));
        transaction.addToBackStack(null);
        transaction.commit();
        supportFragmentManager = getSupportFragmentManager();
        transaction = supportFragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_3, new TrendingFragment(this));
        transaction.addToBackStack(null);
        transaction.commit();
        supportFragmentManager = getSupportFragmentManager();
        transaction = supportFragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_4, new ThemeDownloadFragment(this));
        transaction.addToBackStack(null);
        transaction.commit();
        supportFragmentManager = getSupportFragmentManager();
        transaction = supportFragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_5, new LiveFragment(this));
        transaction.addToBackStack(null);
        transaction.commit();
        shopTab.setOnClickListener(new MyThemesClickListener(this));
        stickerTab.setOnClickListener(new SpecialThemesClickListener(this));
        gifTab.setOnClickListener(new TrendingThemesClickListener(this));
        emojiTab.setOnClickListener(new NewThemesClickListener(this));
        keyboardTab.setOnClickListener(new AnimatedThemesClickListener(this));
        themeLayout.setOnClickListener(new CategoryThemesClickListener(this));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // KeyboardService.inputActive is a static flag. Only true is stored, and an absent key
        // reads as false in onRestoreInstanceState.
        if (KeyboardService.inputActive) {
            outState.putBoolean("keyboard_showing", true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // With onboarding on, the input container and search field are looked up again on every
        // start through the helper's activity, and the container gets a fresh click listener.
        if (AppSettings.getInstance().onboarding) {
            if (keyboardToggle != null) {

                keyboardToggle.inputContainer = keyboardToggle.activity.findViewById(R.id.inputContainer);
                keyboardToggle.editText = (EAppCustomEditText) keyboardToggle.activity.findViewById(R.id.searchField);

                keyboardToggle.inputContainer.setOnClickListener(new InputContainerClickListener(keyboardToggle));

                // Runs only while onboardingDone is false; setting it to true right after makes
                // later starts skip the onboarding extra and the back key listener.
                if (!AppSettings.getInstance().onboardingDone) {
                    // getInputExtras(true) creates the extras bundle if none exists yet, so the
                    // onboarding flag can always be added for the input method serving this field.
                    keyboardToggle.editText.getInputExtras(true).putBoolean("com.mykeyboard.ONBOARDING_MODE", true);
                    keyboardToggle.editText.setBackKeyListener(keyboardToggle.backKeyListener);
                    AppSettings.getInstance().setOnboardingDone(true);
                }
            }
        } else {
            // With onboarding off, the inherited panelShown, togglePanel, toggleClickListener and
            // inputField hide the toggle panel and the input field; the click listener is still
            // attached to the hidden panel.
            panelShown = false;
            if (togglePanel != null) {
                togglePanel.setVisibility(View.GONE);
                togglePanel.setOnClickListener(toggleClickListener);
                inputField.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        try {
            // Only a saved true reopens the keyboard; a missing key reads as false.
            if (savedInstanceState.getBoolean("keyboard_showing", false)) {
                // Handler() binds to the looper of the calling main thread, so showKeyboard runs
                // 100 ms later rather than during restore; its exceptions are swallowed.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            EAppThemeActivity.this.showKeyboard();
                            // Resets the flag only in the bundle object passed to this call.
                            savedInstanceState.putBoolean("keyboard_showing", false);
                        } catch (Exception e2) {
                        }
                    }
                }, 100);
            }
        } catch (Exception e1) {
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // hasFocus is not checked, so gaining or losing focus both qualify. A flag of its own is
        // set inside the delayed task, so this fires once; the user's sound setting stays.
        if (!PrefsHelper.getBoolean2(this, "theme_keyboard_shown", false)) {
            try {
                // After 500 ms, onboarding is marked done, the flag is set, and the keyboard is
                // shown. Any exception is ignored.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            AppSettings.getInstance().setOnboardingDone(true);
                            PrefsHelper.putBoolean2(EAppThemeActivity.this, "theme_keyboard_shown", true);
                            EAppThemeActivity.this.showKeyboard();
                        } catch (Exception e1) {
                        }
                    }
                }, 500);
            } catch (Exception e2) {
            }
        }
    }

    @Override
    public boolean onInputFinished() {
        // Lets the parent handle the end of input, then returns true whatever the parent returned.
        super.onInputFinished();
        return true;
    }

    @Override
    public boolean onInputStarted() {
        // Lets the parent handle the start of input, then returns false whatever the parent
        // returned.
        super.onInputStarted();
        return false;
    }
}
