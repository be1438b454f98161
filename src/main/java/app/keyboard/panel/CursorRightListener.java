/*
 * Click handler that sends one DPAD_RIGHT down-up pair through LatinIME.instance.
 */
package app.keyboard.panel;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;

import com.android.inputmethod.latin.LatinIME;

public class CursorRightListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        if (LatinIME.instance.getCurrentInputConnection() == null) return;
        // Move right only while the cursor is not at the end of the text
        ExtractedText extracted = LatinIME.instance.getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0);
        // When the extracted text is unavailable the key is still sent; for text "abc",
        // selectionEnd 1 sends it, selectionEnd 3 does not.
        if (extracted == null || extracted.text == null
                || extracted.selectionEnd < extracted.text.length()) {
            LatinIME.instance.sendDownUpKeyEvents(KeyEvent.KEYCODE_DPAD_RIGHT);
        }
    }
}
