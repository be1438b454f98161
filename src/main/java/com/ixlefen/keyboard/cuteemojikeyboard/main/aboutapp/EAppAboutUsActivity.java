/*
 * Shows an about screen whose image buttons open the privacy policy activity, run an update check,
 * share the app, open a mail composer and open the store listing. onCreate sets the orientation,
 * inflates the layout, opens the preferences named by PrefsHelper and then wires each button.
 * Every listener is attached after all findViewById calls, so each button field is set before any
 * click can arrive. attachBaseContext wraps the context with ViewPump so its inflation
 * interceptors act on this screen's views.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.aboutapp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import app.util2.AppUtils;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main.EAppPrivacyPolicyActivity;

import base.BaseActivity;

import app.quarorex.PrefsHelper;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class EAppAboutUsActivity extends BaseActivity {
    public ImageView emailButton;
    public ImageView privacyButton;
    public ImageView rateButton;
    public SharedPreferences prefs;
    public ImageView shareButton;
    public ImageView toggleButton;


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // On API level 26 the orientation is left unspecified (-1); every other level is locked to
        // portrait.
        if (Build.VERSION.SDK_INT == 26) {
            setRequestedOrientation(-1);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(2131624001);
        // The same prefs object is later handed to the update check.
        prefs = getSharedPreferences(PrefsHelper.getPrefsName(this), Context.MODE_PRIVATE);
        ((ImageView) findViewById(2131428202)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EAppAboutUsActivity.this.onBackPressed();
            }
        });
        shareButton = (ImageView) findViewById(2131428998);
        emailButton = (ImageView) findViewById(2131427758);
        rateButton = (ImageView) findViewById(2131428755);
        toggleButton = (ImageView) findViewById(2131429355);
        privacyButton = (ImageView) findViewById(2131428742);
        try {
            getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException unused) {
        }
        privacyButton.setOnClickListener(new View.OnClickListener() {
           @SuppressLint("WrongConstant")
           @Override
            public void onClick(View view) {
                // Starts the privacy policy screen as a new activity on top of this one.
                EAppAboutUsActivity.this.startActivity(new Intent(EAppAboutUsActivity.this, EAppPrivacyPolicyActivity.class));
            }
        });
        toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The update check runs only while a network connection is reported; offline, a
                // tap does nothing and gives no feedback.
                if (AppUtils.isNetworkConnected(getApplicationContext())) {
                    AppUtils.checkForUpdate(EAppAboutUsActivity.this, prefs);
                }
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint({"WrongConstant"})
            @Override
            public void onClick(View view) {
                AppUtils.shareApp(getApplicationContext());
            }
        });
        emailButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint({"WrongConstant"})
            @Override
            public void onClick(View view) {
                // startActivity throws when no app handles the mailto VIEW intent; the catch turns
                // that into a long toast instead of a crash.
                try {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("mailto:support@mail.example")));
                } catch (Exception e) {
                    Toast.makeText(EAppAboutUsActivity.this, "Error,Try Again Later", Toast.LENGTH_LONG).show();
                }
            }
        });
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint({"WrongConstant"})
            public void onClick(View view) {
                // Opens the store entry for this package, passing the application context rather
                // than the activity.
                AppUtils.openMarket(getApplicationContext(), getPackageName());
            }
        });
    }

    @Override
    public void attachBaseContext(Context context) {
        // ViewPump has to wrap the base context here, before onCreate inflates the layout, for its
        // interceptors to see the inflated views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(context));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
