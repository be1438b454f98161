/*
 * Handles the dismissal of a setup dialog by opening the system input method settings screen, then
 * posting an OpenGuideRunnable for the same activity 100 ms later. Unless pendingSettingsCheck is
 * set, it first sets setupState to USER_OPENED_ENABLE_SCREEN, so the activity's observer and
 * updateSetupState treat the return from settings as the enable step.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.setup;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;

import setup.OpenGuideRunnable;

public class SettingsDismissListener implements DialogInterface.OnDismissListener {

    public final EAppSimpleSetupActivity activity;

    public SettingsDismissListener(EAppSimpleSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (!activity.pendingSettingsCheck) {
            activity.setupState = EAppSimpleSetupActivity.SetupState.USER_OPENED_ENABLE_SCREEN;
        }
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_INPUT_METHOD_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // replaces the flags set above
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        try {
            activity.startActivity(intent);
            // The Handler is bound to the looper of the thread that calls onDismiss, and the
            // runnable runs there.
            Handler handler = new Handler();

            // If startActivity throws, the catch skips scheduling the guide and only prints the
            // stack trace.
            handler.postDelayed(new OpenGuideRunnable(activity), 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
