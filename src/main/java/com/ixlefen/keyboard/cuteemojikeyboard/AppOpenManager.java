/*
 * Loads and shows a full-screen app-open ad when the app process comes to the foreground, but only
 * while the "isAOpenShow" preference is true. The constructor registers the manager for
 * per-activity callbacks, which keep currentActivity pointed at the latest started or resumed
 * activity. It also registers for process lifecycle events, whose ON_START runs onStart. onStart
 * either shows the held ad over currentActivity or calls loadAd, whose callback stores the loaded
 * ad in appOpenAd; isAdAvailable only checks that field.
 */
package com.ixlefen.keyboard.cuteemojikeyboard;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.EMyKeyboardApplication;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import appopen.AdFlags;
import appopen.AppOpenFullScreenCallback;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * Static, so every instance shares it; onStart reads it to avoid showing while an ad is up,
     * but this class never writes it.
     */
    public static boolean isShowingAd = false;
    /**
     * Set only by the load callback and never set back to null in this class, so after one
     * successful load isAdAvailable stays true and loadAd returns at once.
     */
    public AppOpenAd appOpenAd = null;
    /**
     * Null until an activity starts or resumes, and set back to null when any activity is
     * destroyed.
     */
    public Activity currentActivity;
    public final EMyKeyboardApplication application;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public SharedPreferences preferences;

    public AppOpenManager(EMyKeyboardApplication application) {
        this.application = application;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(application);
        application.registerActivityLifecycleCallbacks(this);
        // Observing the process lifecycle is what makes onStart run on the process-wide ON_START
        // event selected by its annotation.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public void loadAd() {
        if (isAdAvailable()) {
            return;
        }
        // A new callback is built for each load attempt; a failed load leaves appOpenAd null, so
        // the next onStart tries again.
        this.loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override // com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback
            public void onAdLoaded(AppOpenAd appOpenAd) {
                AppOpenManager.this.appOpenAd = (AppOpenAd) appOpenAd;
            }

            @Override // com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback
            public void onAdFailedToLoad(LoadAdError loadAdError) {
            }
        };
        AdRequest request = new AdRequest.Builder().build();
        // Without a current activity the request is built but never sent.
        if (this.currentActivity != null) {
            // The ad unit id comes from the "AOpen" preference, with a string resource as the
            // fallback when that key is unset.
            AppOpenAd.load(this.application, this.preferences.getString("AOpen", this.application.getResources().getString(2132017152)), request, 1, this.loadCallback);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        if (this.preferences.getBoolean("isAOpenShow", false)) {
            // With no activity to show over, or with AdFlags.loadOnResume false, the method only
            // loads; showing needs both an activity and that flag, plus a held ad and no ad
            // already showing.
            if (this.currentActivity == null || !AdFlags.loadOnResume) {
                loadAd();
            } else if (!isShowingAd && isAdAvailable()) {
                Log.d("AppOpenManager", "Will show ad.");
                // The callback receives this manager and so can reach its public fields.
                AppOpenFullScreenCallback fullScreenCallback = new AppOpenFullScreenCallback(this);
                Log.d("AppOpenManager", String.valueOf(this.currentActivity));
                this.appOpenAd.setFullScreenContentCallback(fullScreenCallback);
                this.appOpenAd.show(this.currentActivity);
            } else {
                Log.d("AppOpenManager", "Can not show ad.");
                loadAd();
            }
        }
        Log.d("AppOpenManager", "onStart");
    }

    public boolean isAdAvailable() {
        return this.appOpenAd != null;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityCreated(Activity activity, Bundle bundle) {
        Log.d("Data", "onActivityCreated: ====> create");
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityDestroyed(Activity activity) {
        Log.d("Data", "onActivityCreated: ====> destroy");
        // Any destroyed activity clears the reference, even one that is not the current one; the
        // next start or resume sets it again.
        this.currentActivity = null;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityPaused(Activity activity) {
        Log.d("Data", "onActivityCreated: ====> pause");
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityResumed(Activity activity) {
        Log.d("Data", "onActivityCreated: ====> resume");
        this.currentActivity = activity;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        Log.d("Data", "onActivityCreated: ====> save");
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStarted(Activity activity) {
        Log.d("Data", "onActivityCreated: ====> started");
        this.currentActivity = activity;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStopped(Activity activity) {
        Log.d("Data", "onActivityCreated: ====> stopped");
    }
}
