/*
 * Flips the pop preview setting when its row is tapped, writing the inverse of
 * popPreviewCheckBox's state to preferences and to the box.
 */
package app.settings2;

import android.view.View;

import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.settingsapp.EAppSettingsActivity;

import app.quarorex.PrefsHelper;

public class PopPreviewRowClickListener implements View.OnClickListener {

    public final EAppSettingsActivity activity;

    public PopPreviewRowClickListener(EAppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The preference is written before setChecked in both branches, so the stored value
        // already matches the box once it changes; popPreviewCheckBox must exist on the activity
        // before taps arrive.
        if(activity.popPreviewCheckBox.isChecked()){
            PrefsHelper.putBoolean2(activity, activity.getResources().getString(R.string.setting_pop_preview), false);
            activity.popPreviewCheckBox.setChecked(false);
        } else {
            PrefsHelper.putBoolean2(activity, activity.getResources().getString(R.string.setting_pop_preview), true);
            activity.popPreviewCheckBox.setChecked(true);
        }
    }
}
