/*
 * Behaves like CloseDialogClickListener: a click dismisses the dialog given at construction, and
 * the activity argument is not kept.
 */
package app.ads;

import android.app.Dialog;
import android.view.View;

import com.ixlefen.keyboard.cuteemojikeyboard.main.introapp.EAppEarnCoinActivity;

public class DismissDialogClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissDialogClickListener(EAppEarnCoinActivity activity, Dialog earnCoinRateDialog) {
        this.dialog = earnCoinRateDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
