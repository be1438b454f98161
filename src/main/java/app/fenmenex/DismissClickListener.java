/*
 * Button handler that only dismisses the given dialog; the ThemeGridAdapter argument is not
 * stored.
 */
package app.fenmenex;

import android.app.Dialog;
import android.view.View;

public class DismissClickListener implements View.OnClickListener {

    public final Dialog dialog;

    public DismissClickListener(ThemeGridAdapter owner, Dialog dialog) {

        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
