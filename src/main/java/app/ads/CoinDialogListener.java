/*
 * Dialog button listener whose behaviour is picked by an index fixed at construction, whatever
 * button was pressed; three shared instances cover indexes 0, 1 and 2, and the public constructor
 * allows other values.
 */
package app.ads;

import android.content.DialogInterface;

import com.ixlefen.keyboard.cuteemojikeyboard.main.introapp.EPurchaseCoinActivity;

// Shared dialog button listener; every variant dismisses the dialog
public final class CoinDialogListener implements DialogInterface.OnClickListener {

    public static final CoinDialogListener PURCHASE   = new CoinDialogListener(0);
    public static final CoinDialogListener DISMISS    = new CoinDialogListener(1);
    public static final CoinDialogListener CANCEL     = new CoinDialogListener(2);

    public final int index;

    public CoinDialogListener(int index) { this.index = index; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Index 0 and 1 have their own branches; 2, as held by CANCEL, and any other value fall
        // through to the default branch.
        switch (index) {
            case 0: {
                EPurchaseCoinActivity activity = EPurchaseCoinActivity.instance;
                dialog.dismiss();
                break;
            }
            case 1: {
                dialog.dismiss();
                break;
            }
            default: {
                dialog.dismiss();
                break;
            }
        }
    }
}
