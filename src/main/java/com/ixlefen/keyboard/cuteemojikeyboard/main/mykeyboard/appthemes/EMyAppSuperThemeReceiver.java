package com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.appdraw.EMyApkThemeInstaller;

/**
 * Receives THEME_APPLIED from a theme app and hands the intent, with its "package-name",
 * "selected-font" and "selected-sound" extras, to EMyApkThemeInstaller, which installs and applies
 * that package's theme off the main thread.
 */
public class EMyAppSuperThemeReceiver extends BroadcastReceiver {
    public static final int JOB_ID = 1001;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The installer trusts a package only when it has a context to read the stored packages.
        EMyApkThemeInstaller.appContext = context.getApplicationContext();
        JobIntentService.enqueueWork(context, EMyApkThemeInstaller.class, JOB_ID, intent);
    }
}
