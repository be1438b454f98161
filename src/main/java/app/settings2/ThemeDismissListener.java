package app.settings2;

import android.content.Context;
import android.content.DialogInterface;

import com.ixlefen.keyboard.cuteemojikeyboard.main.settingsapp.EAppSettingsActivity;

import app.quarorex.PrefsHelper;
import app.util2.AppUtils;

/**
 * Refreshes the theme preview background when the dialog closes.
 */
public class ThemeDismissListener implements DialogInterface.OnDismissListener {
    public final EAppSettingsActivity activity;

    public ThemeDismissListener(EAppSettingsActivity appSettingsActivtity) {
        this.activity = appSettingsActivtity;
    }

    public void onDismiss(DialogInterface dialogInterface) {
        EAppSettingsActivity appSettingsActivtity = this.activity;
        // The stored int, with 0 passed as the default, indexes AppUtils.iconResIds. It must lie
        // within that array's bounds.
        this.activity.iconPreview.setBackgroundResource(AppUtils.iconResIds[PrefsHelper.getIntWithDefault((Context) appSettingsActivtity, appSettingsActivtity.getResources().getString(2132017586), 0)]);
    }
}
