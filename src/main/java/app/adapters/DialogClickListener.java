/*
 * Handles a button press in a dialog shown by the custom keyboard activity. It picks its action
 * from the index fixed at construction, not from the button index the dialog passes in. Index 0
 * discards the theme fragment's edits and finishes the activity after a delay. Any other index
 * dismisses the dialog and asks the activity to prepare its exit dialog.
 */
package app.adapters;

import android.content.DialogInterface;
import android.os.Handler;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.customkeyboard.EAppCustomActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.customkeyboard.FinishRunnable;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final int which;
    public final EAppCustomActivity activity;

    public DialogClickListener(EAppCustomActivity activity, int which) {
        this.which = which;
        this.activity = activity;
    }

    @Override public final void onClick(DialogInterface dialog, int which) {
        KeyboardThemeFragment fragment;
        EAppCustomActivity activity;
        // Switches on the stored field and ignores the which parameter, so one listener instance
        // always performs the same action whichever button fires it.
        switch (this.which){
            default:
                activity = this.activity;
                dialog.dismiss();
                activity.prepareExitDialog();
                break;
            case 0:
                activity = this.activity;
                fragment = activity.themeFragment; //Ignore change
                if (fragment != null)
                    fragment.discardChanges();
                dialog.dismiss();
                // The finish runs 500 ms later through a Handler on the calling thread's looper,
                // after the dismiss call has already been made.
                new Handler().postDelayed(new FinishRunnable(activity), 500L);
                break;
        }
    }
}
