/*
 * Click handler that opens the privacy policy screen from the setup dialog's host activity. It
 * adds FLAG_ACTIVITY_NEW_TASK to the intent and throws NullPointerException at once if the dialog
 * has no activity.
 */
package app.keyboard.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main.EAppPrivacyPolicyActivity;

import java.util.Objects;

public class PrivacyPolicyClickListener implements View.OnClickListener {
    public final SetupDialog host;

    public PrivacyPolicyClickListener(SetupDialog setupDialog) {
        this.host = setupDialog;
    }

    @Override
    public void onClick(View view) {
        Activity activity = this.host.activity;
        Objects.requireNonNull(activity);
        Intent intent = new Intent(activity, EAppPrivacyPolicyActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
