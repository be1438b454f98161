/*
 * Handles the cut button: empty editor text gets a toast, an existing selection starts
 * EMyAppInputView.CutTask, and no selection gets a toast asking the user to select first.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views;

import android.view.View;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.widget.Toast;

import com.android.inputmethod.latin.LatinIME;

public class CutClickListener implements View.OnClickListener{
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
                    new EMyAppInputView.CutTask().execute();
                } else {
                    Toast.makeText(EMyAppInputView.appContext, "Select Some Text Before Cut", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
            }
        }
    }
}
