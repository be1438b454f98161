package app.keyboard.panel;

import android.view.View;
import android.view.inputmethod.ExtractedTextRequest;

import app.keyboard.main.KeyboardService;

public class ClipboardSelectAllClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        // Selects the whole field, from 0 to the extracted text's length; for "abc" the selection
        // is 0 to 3. A current input connection is required.
        KeyboardService.instance.getCurrentInputConnection().setSelection(0, KeyboardService.instance.getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 1).text.length());
    }

}
