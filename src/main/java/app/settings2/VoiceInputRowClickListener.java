package app.settings2;

import android.view.View;

import com.ixlefen.keyboard.cuteemojikeyboard.main.settingsapp.EAppSettingsActivity;

import app.quarorex.PrefsHelper;

/**
 * Row tap that inverts voiceInputCheckBox and stores the new value.
 */
public class VoiceInputRowClickListener implements View.OnClickListener {
    public final EAppSettingsActivity activity;

    public VoiceInputRowClickListener(EAppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Writes the preference first and then updates the switch, using the same key as
        // VoiceInputCheckListener.
        if (this.activity.voiceInputCheckBox.isChecked()) {
            PrefsHelper.putBoolean2(this.activity, this.activity.getResources().getString(2132017590), false);
            this.activity.voiceInputCheckBox.setChecked(false);
            return;
        }
        PrefsHelper.putBoolean2(this.activity, this.activity.getResources().getString(2132017590), true);
        this.activity.voiceInputCheckBox.setChecked(true);
    }
}
