/*
 * Dismisses its dialog on each click and does nothing else.
 */
package app.themes;

import android.app.Dialog;
import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public void onClick(View v) {
        this.dialog.dismiss();
    }

    public DismissClickListener(GifShareTask owner, Dialog dialog) {

        this.dialog = dialog;
    }
}
