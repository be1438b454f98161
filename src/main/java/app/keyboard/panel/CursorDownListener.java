/*
 * Each click sends one down-and-up DPAD_DOWN key pair through the shared LatinIME.instance.
 */
package app.keyboard.panel;

import android.view.KeyEvent;
import android.view.View;

import com.android.inputmethod.latin.LatinIME;

public class CursorDownListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        LatinIME.instance.sendDownUpKeyEvents(KeyEvent.KEYCODE_DPAD_DOWN);
    }
}
