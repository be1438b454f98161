package keyboardinput;

import android.view.View;

/**
 * Tapping the input container focuses the helper's field and opens the keyboard.
 */
public class InputContainerClickListener implements View.OnClickListener {

    public final KeyboardInputHelper helper;

    public InputContainerClickListener(KeyboardInputHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        helper.showKeyboard();
    }
}
