/*
 * Dialog button listener that chooses its branch from the index given at construction, not from
 * the which argument; the two shared instances use indexes 0 and 1.
 */
package app.keyboard.panel;

import android.content.Context;
import android.content.DialogInterface;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.EMyAppInputView;
import com.ixlefen.keyboard.cuteemojikeyboard.main.translatorapp.EAppTranslatorActivity;

// Shared dialog button listener; every variant dismisses the dialog
public final class KeyboardDialogListener implements DialogInterface.OnClickListener {

    public static final KeyboardDialogListener DISMISS_INPUT      = new KeyboardDialogListener(0);
    public static final KeyboardDialogListener DISMISS_TRANSLATOR = new KeyboardDialogListener(1);

    public final int index;

    public KeyboardDialogListener(int index) { this.index = index; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Index 0 has its own case; DISMISS_TRANSLATOR's 1 and any other index from the public
        // constructor land in the default case.
        switch (index) {
            case 0: {
                Context context = EMyAppInputView.appContext;
                dialog.dismiss();
                break;
            }
            default: {
                int res =EAppTranslatorActivity.DEFAULT_INDEX;
                dialog.dismiss();
                break;
            }
        }
    }
}
