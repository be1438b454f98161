/*
 * Click handler that counts a click as accepting the terms. When the dialog has a callback, it
 * marks that callback's activity as accepted and then dismisses the dialog. With no callback, the
 * click does nothing.
 */
package app.keyboard.dialog;

import android.view.View;

import setup.SetupDialogCallback;

public class AgreeClickListener implements View.OnClickListener {
    public final SetupDialog dialog;

    public AgreeClickListener(SetupDialog setupDialog) {
        this.dialog = setupDialog;
    }

    @Override
    public void onClick(View view) {
        SetupDialog.SetupCallback setupCallback = this.dialog.callback;
        if (setupCallback != null) {
            ((SetupDialogCallback) setupCallback).activity.termsAccepted = true;
            this.dialog.dismiss();
        }
    }
}
