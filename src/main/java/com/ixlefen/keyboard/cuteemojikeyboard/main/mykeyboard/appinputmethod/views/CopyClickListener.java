/*
 * Handles the copy button: when the focused editor reports empty text it shows a toast, otherwise
 * it starts EMyAppInputView.CopyTask if something is selected and asks for a selection if nothing
 * is.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views;

import android.view.View;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.widget.Toast;

import com.android.inputmethod.latin.LatinIME;

public class CopyClickListener implements View.OnClickListener{
    @Override
    public void onClick(View view) {
        InputConnection inputConnection = LatinIME.instance.getCurrentInputConnection();
        ExtractedText extractedText = inputConnection.
                getExtractedText(new ExtractedTextRequest(), 1);
        // A null extracted text skips this empty check and goes straight on to the selection test.
        if (extractedText != null && extractedText.text.length() == 0)
            Toast.makeText(EMyAppInputView.appContext, "Enter Text First", Toast.LENGTH_SHORT).show();
        else
        {
            // Exceptions from the selection query or from starting the task are caught and
            // dropped, so the click then has no effect.
            try {
                CharSequence selectedText = LatinIME.instance.getCurrentInputConnection().getSelectedText(0);
                if (selectedText != null) {
                    new EMyAppInputView.CopyTask().execute();
                } else {
                    Toast.makeText(EMyAppInputView.appContext, "Select Some Text Before Copy", Toast.LENGTH_SHORT).show();
                    // No text selected
                }
            } catch (Exception e) {
            }
        }
    }
}
