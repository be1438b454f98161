package app.settings2;

import android.content.Context;
import android.view.View;

import com.ixlefen.keyboard.cuteemojikeyboard.main.settingsapp.EAppSettingsActivity;

import app.quarorex.PrefsHelper;

/**
 * Row tap that inverts autoSpaceAfterEmojiSwitch and stores the new value.
 */
public class SettingRowClickListenerG implements View.OnClickListener {
    public final EAppSettingsActivity activity;

    public SettingRowClickListenerG(EAppSettingsActivity appSettingsActivtity) {
        this.activity = appSettingsActivtity;
    }

    public void onClick(View view) {
        // Writes the preference first and then updates the switch, using the same key as
        // SettingCheckListenerG.
        if (this.activity.checkBox3.isChecked()) {
            PrefsHelper.putBoolean2((Context) this.activity, this.activity.getResources().getString(2132017574), false);
            this.activity.checkBox3.setChecked(false);
            return;
        }
        PrefsHelper.putBoolean2((Context) this.activity, this.activity.getResources().getString(2132017574), true);
        this.activity.checkBox3.setChecked(true);
    }
}
