/*
 * Click handler that moves the cursor left with one DPAD_LEFT press, but only when some text sits
 * before the cursor.
 */
package app.keyboard.panel;

import android.view.KeyEvent;
import android.view.View;

import com.android.inputmethod.latin.LatinIME;

public class CursorLeftListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        // Without an input connection there is no editor to send keys to.
        if (LatinIME.instance.getCurrentInputConnection() == null) return;
        // At most 5 characters are read; null or empty means the cursor is at the start, so no key
        // is sent.
        CharSequence before = LatinIME.instance.getCurrentInputConnection().getTextBeforeCursor(5, 1);
        if (before != null && before.length() > 0) {
            LatinIME.instance.getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
            LatinIME.instance.getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT));
        }
    }
}
