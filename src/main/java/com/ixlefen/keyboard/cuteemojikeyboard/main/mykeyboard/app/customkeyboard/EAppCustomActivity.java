/*
 * Hosts the keyboard theme editor. It shows a KeyboardThemeFragment, connects the top back and
 * save buttons to it, and builds a bottom-sheet quit dialog whose header holds a native ad chosen
 * by a stored network setting. onCreate sets up prefs, editor and adHelper before
 * prepareExitDialog runs, because that method reads and writes all three. The static instance and
 * isActive fields expose the live screen and whether it is in the foreground. The static
 * textShadowValue carries the stored shadow value read at start-up.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.customkeyboard;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ads.AdManager;
import app.quarorex.PrefsHelper;
import app.base.SetupGuardActivity;
import app.adapters.DialogClickListener;
import app.adapters.KeyboardThemeFragment;

import com.crowdfire.cfalertdialog.CFAlertDialog;
import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.EAppTextViewMainTitle;

public class EAppCustomActivity extends SetupGuardActivity {
    /**
     * Set in onCreate and cleared in onDestroy, but only if it still points to this object.
     */
    public static EAppCustomActivity instance;

    public KeyboardThemeFragment themeFragment;
    public ImageView backButton, saveButton;
    public CFAlertDialog.Builder exitDialog;
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    public static boolean isActive;

    public static float textShadowValue;
    /**
     * Taken from the isFromKbd intent extra, and false when the extra is absent.
     */
    public static boolean isFromKeyboard=false;
    public AdManager adHelper;

    /**
     * Inflates the ad header, fills it according to the SimpleThemeBackNative preference, and
     * stores the finished builder in exitDialog so onBackPressed can show it later.
     */
    public final void prepareExitDialog() {
        View customDialogView = View.inflate(getApplicationContext(), R.layout.dialog_app_adheader_layout, null);
        RelativeLayout adContainer = customDialogView.findViewById(R.id.ad_view_container);
        // With no stored value the default admob is used. The rotation modes record in
        // SimpleThemeBackNativeAds which network they used.
        if (prefs.getString("SimpleThemeBackNative", "admob").equals("admob")) {
            adHelper.loadAdmobNative(getApplicationContext(), this, adContainer, false);
        } else if (prefs.getString("SimpleThemeBackNative", "admob").equals("fb")) {
            adHelper.loadFacebookNative(getApplicationContext(), this, adContainer);
        } else if (prefs.getString("SimpleThemeBackNative", "admob").equals("adx")) {
            adHelper.loadAdxNative(getApplicationContext(), this, adContainer, false);
        } else if (prefs.getString("SimpleThemeBackNative", "admob").equals("ad-adx")) {
            // Alternates AdMob and AdX: the AdMob load writes true and the AdX load writes false.
            if (!(AdManager.rotationFlag(prefs, "SimpleThemeBackNativeAds", false))) {
                adHelper.loadAdmobNative(getApplicationContext(), this, adContainer, false);
                editor.putBoolean("SimpleThemeBackNativeAds", true);
            } else {
                adHelper.loadAdxNative(getApplicationContext(), this, adContainer, false);
                editor.putBoolean("SimpleThemeBackNativeAds", false);
            }
            editor.commit();
            editor.apply();
        } else if (prefs.getString("SimpleThemeBackNative", "admob").equals("both")) {
            // Same alternation as ad-adx, with Facebook in place of AdX.
            if (!(AdManager.rotationFlag(prefs, "SimpleThemeBackNativeAds", false))) {
                adHelper.loadAdmobNative(getApplicationContext(), this, adContainer, false);
                editor.putBoolean("SimpleThemeBackNativeAds", true);
            } else {
                adHelper.loadFacebookNative(getApplicationContext(), this, adContainer);
                editor.putBoolean("SimpleThemeBackNativeAds", false);
            }
            editor.commit();
            editor.apply();
        } else if (prefs.getString("SimpleThemeBackNative", "admob").equals("tripple")) {
            // Cycles admob, adx, fb, then back to admob by storing the name of the next network. A
            // turn value outside those three loads nothing and writes nothing.
            String nativeAdsTurn = AdManager.rotationTurn(prefs, "SimpleThemeBackNativeAds", "admob");
            if (nativeAdsTurn.equals("admob")) {
                adHelper.loadAdmobNative(getApplicationContext(), this, adContainer, false);
                editor.putString("SimpleThemeBackNativeAds", "adx");
            } else if (nativeAdsTurn.equals("adx")) {
                adHelper.loadAdxNative(getApplicationContext(), this, adContainer, false);
                editor.putString("SimpleThemeBackNativeAds", "fb");
            } else if (nativeAdsTurn.equals("fb")) {
                adHelper.loadFacebookNative(getApplicationContext(), this, adContainer);
                editor.putString("SimpleThemeBackNativeAds", "admob");
            }
            editor.commit();
            editor.apply();
        }
        else  {
            // Any other setting hides the ad area, so the sheet shows only its text and buttons.
            adContainer.setVisibility(View.GONE);
        }
        // Bottom sheet that shows the ad view as its custom content
        CFAlertDialog.Builder fb = new CFAlertDialog.Builder(this);
        fb.params.dialogStyle = CFAlertDialog.CFAlertStyle.BOTTOM_SHEET;
        fb.params.headerView = customDialogView;
        fb.params.headerViewId = -1;
        fb.params.title = "Quit Without Saving?";
        fb.params.message = "Do you want to discard your theme changes?";

        // Each button gets a DialogClickListener bound to this activity, with index 0 for Yes and
        // 1 for No.
        fb.addButton("Yes", -1, -1, CFAlertDialog.CFAlertActionStyle.POSITIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new DialogClickListener(this, 0));

        fb.addButton("No", -1, -1, CFAlertDialog.CFAlertActionStyle.NEGATIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new DialogClickListener(this, 1));
        exitDialog = fb;
    }

    @Override
    public void onBackPressed() {
        try {
            // exitDialog is set at the end of onCreate, so the direct finish path runs only if
            // that setup did not complete. Any exception from showing or finishing is dropped.
            if (exitDialog!=null){
                exitDialog.show();
            } else {
                finish();
                if (themeFragment!=null){
                    themeFragment.discardChanges();
                }
            }
        } catch (Exception ignored){}
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The editor's fragments take this screen in their constructors and are built anew below,
        // so none is restored from a saved state.
        super.onCreate(null);
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception ignored) {
        }
        setContentView(R.layout.activity_fragment_main);
        instance=this;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        this.editor = this.prefs.edit();
        this.adHelper = new AdManager(getApplicationContext());

        isActive=true;
        isFromKeyboard = getIntent().getBooleanExtra("isFromKbd", false);

        ((EAppTextViewMainTitle) findViewById(R.id.title_view)).setType(this);
        backButton=findViewById(R.id.cfk_app_back);
        saveButton=findViewById(R.id.cfk_app_save);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Saving is handed to the fragment, and any exception from saveTheme is
                    // swallowed.
                    themeFragment.saveTheme();
                } catch (Exception ex){
                }
            }
        });
        if (themeFragment==null){
            // The fragment receives this activity in its constructor and replaces whatever is in
            // the container view.
            themeFragment = new KeyboardThemeFragment(this);
        }
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.container, themeFragment);
        ft.commit();
        // The stored shadow value is read into the static field first and the stored copy is then
        // reset to 0. A later start therefore reads 0 unless something writes the value again.
        textShadowValue = PrefsHelper.getFloat2(getApplicationContext(), "text_shadow_value", 0.0f);
        PrefsHelper.putFloat2(this.getApplicationContext(), "text_shadow_value", 0.0f);

        // Runs last because it needs prefs, editor and adHelper from above.
        prepareExitDialog();
    }

    @Override
    public void onResume() {
        // isActive is true only between onResume and onPause, and stays false after onDestroy.
        isActive=true;
        super.onResume();
    }

    @Override
    public void onPause() {
        isActive=false;
        super.onPause();
    }

    @Override
    public void onDestroy() {
        isActive=false;
        // A newer instance may already have replaced the static reference, and clearing it only
        // when it is this keeps that newer one reachable.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
