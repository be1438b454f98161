package translator;

import android.content.DialogInterface;

import com.ixlefen.keyboard.cuteemojikeyboard.main.translatorapp.EAppTranslatorActivity;

import app.permission.PermissionHelper;
import app.util2.AppUtils;

/**
 * Positive button of the translator's prompts: 0 opens the app's settings page for the microphone
 * permission, 1 the store page of Google TTS, 2 the store page of the Google voice app.
 */
public final class ActionClickListener implements DialogInterface.OnClickListener {
    public final EAppTranslatorActivity activity;
    public final int actionId;

    public ActionClickListener(EAppTranslatorActivity activity, int actionId) {
        this.activity = activity;
        this.actionId = actionId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        switch (actionId) {
            case 0:
                PermissionHelper.openSettings(activity);
                break;
            case 1:
                AppUtils.openPlayStore(activity, "com.google.android.tts");
                break;
            default:
                AppUtils.openPlayStore(activity, "com.google.android.googlequicksearchbox");
                break;
        }
    }
}
