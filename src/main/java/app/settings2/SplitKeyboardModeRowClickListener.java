/*
 * Flips the split keyboard mode setting when its row is tapped, so the stored preference and
 * splitKeyboardModeCheckBox always move together.
 */
package app.settings2;

import android.view.View;

import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.settingsapp.EAppSettingsActivity;

import app.quarorex.PrefsHelper;

public class SplitKeyboardModeRowClickListener implements View.OnClickListener {

    public final EAppSettingsActivity activity;

    public SplitKeyboardModeRowClickListener(EAppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Reads the box once to choose the branch: checked stores false and unchecks it, unchecked
        // stores true and checks it. Each tap therefore inverts the setting exactly once, under
        // one resource key.
        if(activity.splitKeyboardModeCheckBox.isChecked()){
            PrefsHelper.putBoolean2(activity, activity.getResources().getString(R.string.setting_split_keyboard_mode), false);
            activity.splitKeyboardModeCheckBox.setChecked(false);
        } else {
            PrefsHelper.putBoolean2(activity, activity.getResources().getString(R.string.setting_split_keyboard_mode), true);
            activity.splitKeyboardModeCheckBox.setChecked(true);
        }
    }
}
