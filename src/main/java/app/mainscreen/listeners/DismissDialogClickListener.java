/*
 * Stateless dialog button handler that only dismisses the dialog, so the one shared INSTANCE can
 * serve any dialog.
 */
package app.mainscreen.listeners;

import android.content.DialogInterface;

public final class DismissDialogClickListener implements DialogInterface.OnClickListener {
    public static final DismissDialogClickListener INSTANCE = new DismissDialogClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
