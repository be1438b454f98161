package app.settings2;

import android.content.Context;
import android.view.View;

import com.ixlefen.keyboard.cuteemojikeyboard.main.settingsapp.EAppSettingsActivity;

import app.quarorex.PrefsHelper;

/**
 * Row tap that inverts textAutoMoveUpSwitch and stores the new value.
 */
public class SettingRowClickListenerE implements View.OnClickListener {
    public final EAppSettingsActivity activity;

    public SettingRowClickListenerE(EAppSettingsActivity appSettingsActivtity) {
        this.activity = appSettingsActivtity;
    }

    @Override
    public void onClick(View view) {
        // Writes the preference first and then updates the switch, using the same key as
        // SettingCheckListenerE.
        if (this.activity.checkBox13.isChecked()) {
            PrefsHelper.putBoolean2((Context) this.activity, this.activity.getResources().getString(2132017590), false);
            this.activity.checkBox13.setChecked(false);
            return;
        }
        PrefsHelper.putBoolean2((Context) this.activity, this.activity.getResources().getString(2132017590), true);
        this.activity.checkBox13.setChecked(true);
    }
}
