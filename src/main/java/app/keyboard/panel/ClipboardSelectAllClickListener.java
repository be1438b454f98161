/*
 * Click handler that selects all text in the editor currently connected to the keyboard service,
 * from position 0 to the length of the extracted text.
 */
package app.keyboard.panel;

import android.view.View;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;

import app.keyboard.main.KeyboardService;

public class ClipboardSelectAllClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        InputConnection ic = KeyboardService.instance.getCurrentInputConnection();
        // Both early returns leave the selection untouched when no editor is connected or it gives
        // back no text.
        if (ic == null) return;
        ExtractedText extracted = ic.getExtractedText(new ExtractedTextRequest(), 1);
        if (extracted == null || extracted.text == null) return;
        ic.setSelection(0, extracted.text.length());
    }

}
