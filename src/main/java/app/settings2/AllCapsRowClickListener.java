/*
 * Flips the all-caps setting when its row is tapped, so the stored preference and allCapsCheckBox
 * change together.
 */
package app.settings2;

import android.view.View;

import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.settingsapp.EAppSettingsActivity;

import app.quarorex.PrefsHelper;

public class AllCapsRowClickListener implements View.OnClickListener {

    public final EAppSettingsActivity activity;

    public AllCapsRowClickListener(EAppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The box's state at tap time picks the new value: checked stores false and unchecks,
        // unchecked stores true and checks. allCapsCheckBox must already be set on the activity,
        // or this throws.
        if(activity.allCapsCheckBox.isChecked()){
            PrefsHelper.putBoolean2(activity, activity.getResources().getString(R.string.setting_all_caps), false);
            activity.allCapsCheckBox.setChecked(false);
        } else {
            PrefsHelper.putBoolean2(activity, activity.getResources().getString(R.string.setting_all_caps), true);
            activity.allCapsCheckBox.setChecked(true);
        }
    }
}
