package app.settings2;

import android.view.View;

import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.settingsapp.EAppSettingsActivity;

import app.quarorex.PrefsHelper;

/**
 * Row tap that inverts numberRowCheckBox and stores the new value.
 */
public class NumberRowClickListener implements View.OnClickListener {
    public final EAppSettingsActivity activity;

    public NumberRowClickListener(EAppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Writes the preference first and then updates the switch, using the same key as
        // NumberRowCheckListener.
        if (this.activity.numberRowCheckBox.isChecked()) {
            PrefsHelper.putBoolean2(this.activity, this.activity.getResources().getString(R.string.setting_number_row_key), false);
            this.activity.numberRowCheckBox.setChecked(false);
            return;
        }
        PrefsHelper.putBoolean2(this.activity, this.activity.getResources().getString(R.string.setting_number_row_key), true);
        this.activity.numberRowCheckBox.setChecked(true);
    }
}
