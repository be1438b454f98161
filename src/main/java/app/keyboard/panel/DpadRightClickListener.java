/*
 * Click listener that sends a right-arrow key event to the editor reached through the stored input
 * view's action listener and its current input connection.
 */
package app.keyboard.panel;

import android.view.KeyEvent;
import android.view.View;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.EMyAppInputView;

public class DpadRightClickListener implements View.OnClickListener {

    public final EMyAppInputView inputView;

    public DpadRightClickListener(EMyAppInputView inputView) {
        this.inputView = inputView;
    }

    @Override
    public void onClick(View v) {
        // The event is built with ACTION_MULTIPLE; the connection is looked up again on every
        // click rather than stored.
        inputView.getActionListener().getCurrentInputConnection().sendKeyEvent(
                new KeyEvent(KeyEvent.ACTION_MULTIPLE, KeyEvent.KEYCODE_DPAD_RIGHT));
    }
}
