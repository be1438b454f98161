package app.settings2;

import android.content.Context;
import android.view.View;

import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.settingsapp.EAppSettingsActivity;

import app.quarorex.PrefsHelper;

/**
 * Row tap that inverts borderAlwaysSwitch and stores the new value.
 */
public class SettingRowClickListenerB implements View.OnClickListener {
    public final EAppSettingsActivity activity;

    public SettingRowClickListenerB(EAppSettingsActivity appSettingsActivtity) {
        this.activity = appSettingsActivtity;
    }

    @Override
    public void onClick(View view) {
        // Writes the preference first and then updates the switch, using the same key as
        // SettingCheckListenerB.
        if (this.activity.checkBox12.isChecked()) {
            PrefsHelper.putBoolean2((Context) this.activity, this.activity.getResources().getString(R.string.setting_number_row_key), false);
            this.activity.checkBox12.setChecked(false);
            return;
        }
        PrefsHelper.putBoolean2((Context) this.activity, this.activity.getResources().getString(R.string.setting_number_row_key), true);
        this.activity.checkBox12.setChecked(true);
    }
}
