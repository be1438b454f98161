/*
 * Flips the vibrate-on-keypress setting when its row is tapped, keeping the stored preference and
 * vibrateOnKeypressCheckBox in step.
 */
package app.settings2;

import android.view.View;

import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.settingsapp.EAppSettingsActivity;

import app.quarorex.PrefsHelper;

public class VibrateOnKeypressRowClickListener implements View.OnClickListener {

    public final EAppSettingsActivity activity;

    public VibrateOnKeypressRowClickListener(EAppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The state read here picks the inverse value: a checked box stores false and unchecks, an
        // unchecked one stores true and checks. The preference is written first, then the box is
        // changed.
        if(activity.vibrateOnKeypressCheckBox.isChecked()){
            PrefsHelper.putBoolean2(activity, activity.getResources().getString(R.string.setting_vibrate_on_keypress), false);
            activity.vibrateOnKeypressCheckBox.setChecked(false);
        } else {
            PrefsHelper.putBoolean2(activity, activity.getResources().getString(R.string.setting_vibrate_on_keypress), true);
            activity.vibrateOnKeypressCheckBox.setChecked(true);
        }
    }
}
