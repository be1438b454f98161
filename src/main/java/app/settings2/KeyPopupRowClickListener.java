package app.settings2;

import android.view.View;

import com.ixlefen.keyboard.cuteemojikeyboard.main.settingsapp.EAppSettingsActivity;

import app.quarorex.PrefsHelper;

/**
 * Row tap that inverts keyPopupCheckBox and stores the new value.
 */
public class KeyPopupRowClickListener implements View.OnClickListener {
    public final EAppSettingsActivity activity;

    public KeyPopupRowClickListener(EAppSettingsActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // Writes the preference first and then updates the switch, using the same key as
        // KeyPopupCheckListener.
        if (this.activity.keyPopupCheckBox.isChecked()) {
            PrefsHelper.putBoolean2(this.activity, this.activity.getResources().getString(2132017574), false);
            this.activity.keyPopupCheckBox.setChecked(false);
            return;
        }
        PrefsHelper.putBoolean2(this.activity, this.activity.getResources().getString(2132017574), true);
        this.activity.keyPopupCheckBox.setChecked(true);
    }
}
