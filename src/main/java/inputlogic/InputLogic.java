package inputlogic;

import android.text.InputType;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;

import com.android.inputmethod.latin.LatinIME;

import app.settings.AppSettings;

import session.SessionSettings;

/**
 * Reads the editor of the running input method: the caps mode at the cursor and the cursor
 * position.
 */
public class InputLogic {
    public static final InputLogic current = new InputLogic();

    /**
     * No recapitalize mode is kept.
     */
    public static final int NOT_A_RECAPITALIZE_MODE = -1;

    /**
     * The editor's caps mode at the cursor (TextUtils.CAP_MODE_* flags), 0 when auto-caps is off
     * in the settings, no session is loaded, the editor asks for none or there is no editor.
     */
    public int getAutoCapsState(SessionSettings settings) {
        LatinIME ime = LatinIME.instance;
        if (ime == null || settings == null || !AppSettings.getInstance().autoCapEnabled) {
            return 0;
        }
        EditorInfo editorInfo = ime.getCurrentInputEditorInfo();
        InputConnection connection = ime.getCurrentInputConnection();
        if (editorInfo == null || connection == null || editorInfo.inputType == InputType.TYPE_NULL) {
            return 0;
        }
        return connection.getCursorCapsMode(editorInfo.inputType);
    }

    public int getRecapitalizeState() {
        return NOT_A_RECAPITALIZE_MODE;
    }

    /**
     * The cursor's offset in the editor's text, 0 when it can't be read.
     */
    public int getCursorPosition() {
        LatinIME ime = LatinIME.instance;
        InputConnection connection = ime != null ? ime.getCurrentInputConnection() : null;
        if (connection == null) {
            return 0;
        }
        ExtractedText text = connection.getExtractedText(new ExtractedTextRequest(), 0);
        if (text != null) {
            return text.startOffset + Math.max(text.selectionStart, 0);
        }
        CharSequence before = connection.getTextBeforeCursor(1, 0);
        return TextUtils.isEmpty(before) ? 0 : 1;
    }
}
