/*
 * Button handler that only dismisses the dialog passed to its constructor.
 */
package app.fenmenex;

import android.app.Dialog;
import android.view.View;

public class CancelClickListener implements View.OnClickListener {

    public final Dialog dialog;

    public CancelClickListener(FenmeNexAdapter panel, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
