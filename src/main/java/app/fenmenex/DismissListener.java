/*
 * Closes a dialog opened from EmojiPackAdapter when tapped. The adapter argument is not stored;
 * only the dialog is kept.
 */
package app.fenmenex;

import android.app.Dialog;
import android.view.View;

public class DismissListener
    implements View.OnClickListener {

    public final Dialog dialog;

    public DismissListener(EmojiPackAdapter owner,
                    Dialog dialog) {

        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        dialog.dismiss();
    }
}
