/*
 * Flips the style preference setting when its row is tapped, storing the new value and then
 * updating stylePreferenceCheckBox to match it.
 */
package app.settings2;

import android.view.View;

import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.settingsapp.EAppSettingsActivity;

import app.quarorex.PrefsHelper;

public class StylePreferenceRowClickListener implements View.OnClickListener {

    public final EAppSettingsActivity activity;

    public StylePreferenceRowClickListener(EAppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Both branches use the same key string from resources, so the value saved here is the one
        // this row reads back. stylePreferenceCheckBox must be non-null on the activity before a
        // tap.
        if(activity.stylePreferenceCheckBox.isChecked()){
            PrefsHelper.putBoolean2(activity, activity.getResources().getString(R.string.setting_style_preference), false);
            activity.stylePreferenceCheckBox.setChecked(false);
        } else {
            PrefsHelper.putBoolean2(activity, activity.getResources().getString(R.string.setting_style_preference), true);
            activity.stylePreferenceCheckBox.setChecked(true);
        }
    }
}
