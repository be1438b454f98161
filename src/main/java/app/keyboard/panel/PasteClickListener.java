/*
 * Click handler that leaves clipboard select mode and asks the editor to paste.
 */
package app.keyboard.panel;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.android.inputmethod.latin.LatinIME;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.EMyAppInputView;

public class PasteClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        try {
            // The flag is cleared before the calls that can throw, so it ends up false even if the
            // paste fails.
            EMyAppInputView.clipboardSelectMode = false;
            // Clears the shift state that ShiftToggleListener leaves behind when it enters select
            // mode.
            LatinIME.instance.getCurrentInputConnection().clearMetaKeyStates(KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
            LatinIME.instance.getCurrentInputConnection().performContextMenuAction(android.R.id.paste);
        } catch (Exception e) {
            Log.v("Error in KEYCODE_PASTE", e.getMessage());
        }
    }
}
