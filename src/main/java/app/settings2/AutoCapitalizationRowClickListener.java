/*
 * Flips the auto-capitalization setting when its row is tapped, writing the new value to
 * preferences and then to autoCapitalizationCheckBox.
 */
package app.settings2;

import android.view.View;

import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.settingsapp.EAppSettingsActivity;

import app.quarorex.PrefsHelper;

public class AutoCapitalizationRowClickListener implements View.OnClickListener {

    public final EAppSettingsActivity activity;

    public AutoCapitalizationRowClickListener(EAppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Both branches store the inverse of the box's current state under the same resource key,
        // so two taps return to the start value; the activity's checkbox field must be non-null
        // here.
        if(activity.autoCapitalizationCheckBox.isChecked()){
            PrefsHelper.putBoolean2(activity, activity.getResources().getString(R.string.setting_auto_capitalization), false);
            activity.autoCapitalizationCheckBox.setChecked(false);
        } else {
            PrefsHelper.putBoolean2(activity, activity.getResources().getString(R.string.setting_auto_capitalization), true);
            activity.autoCapitalizationCheckBox.setChecked(true);
        }
    }
}
