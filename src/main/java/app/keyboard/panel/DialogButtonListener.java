/*
 * Dialog button listener whose branch comes from an index fixed at construction rather than from
 * the button pressed, with shared instances for indexes 0 and 1.
 */
package app.keyboard.panel;

import android.content.Context;
import android.content.DialogInterface;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.EMyAppInputView;
import com.ixlefen.keyboard.cuteemojikeyboard.main.translatorapp.EAppTranslatorActivity;

// Shared dialog button listener; every variant dismisses the dialog
public final class DialogButtonListener implements DialogInterface.OnClickListener {

    public static final DialogButtonListener DISMISS_INPUT      = new DialogButtonListener(0);
    public static final DialogButtonListener DISMISS_TRANSLATOR = new DialogButtonListener(1);

    public final int index;

    public DialogButtonListener(int index) { this.index = index; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only index 0 has its own branch; 1, as held by DISMISS_TRANSLATOR, and any other value
        // built through the public constructor take the default branch.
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
