/*
 * Click handler that shows the activity's colorDialog, which must already be assigned on the
 * activity before the first click.
 */
package app.settings2;

import android.view.View;

import com.ixlefen.keyboard.cuteemojikeyboard.main.settingsapp.EAppSettingsActivity;

public class ShowPopupClickListener implements View.OnClickListener {
    public final EAppSettingsActivity activity;

    public ShowPopupClickListener(EAppSettingsActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.colorDialog.show();
    }
}
