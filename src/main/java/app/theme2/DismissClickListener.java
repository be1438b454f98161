/*
 * Stateless dialog button listener that only dismisses the dialog; the shared INSTANCE lets
 * callers reuse a single object.
 */
package app.theme2;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener INSTANCE = new DismissClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
