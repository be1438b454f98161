/*
 * Closes a dialog when tapped. The StickerPackAdapter argument is accepted but not stored, so only
 * the dialog reference is held.
 */
package app.fenmenex;

import android.app.Dialog;
import android.view.View;

public class DismissDialogClickListener
    implements View.OnClickListener {

    public final Dialog dialog;

    public DismissDialogClickListener(StickerPackAdapter owner,
                               Dialog dialog) {

        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        dialog.dismiss();
    }
}
