/*
 * When the dialog it is attached to closes, refreshes iconPreview's background from the saved icon
 * index.
 */
package app.settings2;

import android.content.DialogInterface;

import com.ixlefen.keyboard.cuteemojikeyboard.main.settingsapp.EAppSettingsActivity;

import app.quarorex.PrefsHelper;
import app.util2.AppUtils;

public class ThemeDismissListener implements DialogInterface.OnDismissListener {
    public final EAppSettingsActivity activity;

    public ThemeDismissListener(EAppSettingsActivity activity) {
        this.activity = activity;
    }

    public void onDismiss(DialogInterface dialogInterface) {
        // The stored int, with a default of 0, indexes AppUtils.iconResIds directly, so a saved 2
        // shows the third drawable; an index outside the array throws.
        this.activity.iconPreview.setBackgroundResource(AppUtils.iconResIds[PrefsHelper.getIntWithDefault(activity, activity.getResources().getString(2132017586), 0)]);
    }
}
