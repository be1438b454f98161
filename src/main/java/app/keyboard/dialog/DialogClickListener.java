/*
 * Close-click handler for LottieDialog that does not dismiss the dialog itself; it passes the
 * dialog to its DialogCallback, and does nothing when no callback is set.
 */
package app.keyboard.dialog;

import android.view.View;

public class DialogClickListener implements View.OnClickListener {
    public final LottieDialog dialog;

    public DialogClickListener(LottieDialog lottieDialog) {
        this.dialog = lottieDialog;
    }

    @Override
    public void onClick(View view) {
        if (this.dialog.callback != null) {
            this.dialog.callback.onDismiss(this.dialog);
        }
    }
}
