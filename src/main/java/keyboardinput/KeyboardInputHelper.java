package keyboardinput;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appapi.EAppCustomEditText;

/**
 * Opens the keyboard on a screen's own input field. The owner sets inputContainer and editText
 * before the container is tapped; the back key hides the keyboard again.
 */
public class KeyboardInputHelper {

    public final Activity activity;
    public View inputContainer;
    public EAppCustomEditText editText;

    public final Runnable backKeyListener = new Runnable() {
        @Override
        public void run() {
            hideKeyboard();
        }
    };

    public KeyboardInputHelper(Activity activity) {
        this.activity = activity;
    }

    public void showKeyboard() {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        editText.clearFocus();
    }
}
