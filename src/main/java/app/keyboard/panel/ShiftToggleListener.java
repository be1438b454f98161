/*
 * Toggles the static EMyAppInputView.clipboardSelectMode flag and its icon. Entering select mode
 * sends only a key-down for left shift, with no key-up. Leaving it clears the shift and sym meta
 * states instead. PasteClickListener also resets the flag and clears the same meta states.
 */
package app.keyboard.panel;

import android.view.KeyEvent;
import android.view.View;

import com.android.inputmethod.latin.LatinIME;
import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.EMyAppInputView;

/**
 * Each click flips EMyAppInputView.clipboardSelectMode and swaps clipIcon to match the new state.
 */
public class ShiftToggleListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        if (EMyAppInputView.clipboardSelectMode) {
            if(EMyAppInputView.clipboardSelectMode){
                // Leaving select mode: the icon returns to keyboard_copy before the flag and meta
                // states are reset.
                EMyAppInputView.selectModeIcon.setImageResource(R.drawable.keyboard_copy);
                EMyAppInputView.clipboardSelectMode = false;
                LatinIME.instance.getCurrentInputConnection().clearMetaKeyStates(KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
            }

        }else {
            EMyAppInputView.selectModeIcon.setImageResource(R.drawable.copy_selected);
            EMyAppInputView.clipboardSelectMode = true;
            // Only ACTION_DOWN is sent; the shift state lasts until clearMetaKeyStates runs here
            // or in PasteClickListener.
            KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN,
                    KeyEvent.KEYCODE_SHIFT_LEFT);
            LatinIME.instance.getCurrentInputConnection().sendKeyEvent(keyEvent);
        }
    }
}
