package session;

import android.content.Context;
import android.content.res.Configuration;
import android.view.inputmethod.EditorInfo;

import app.settings.AppSettings;

import java.util.Locale;

/**
 * The settings one input session runs with, read once when the session is loaded.
 */
public class SessionSettings {
    public final Locale locale;
    public final EditorInfo inputAttributes;
    public final boolean hardwareKeyboard;
    public final boolean keyPreviewEnabled;

    public SessionSettings(Context context, Locale locale, EditorInfo inputAttributes) {
        this.locale = locale;
        this.inputAttributes = inputAttributes;
        Configuration config = context.getResources().getConfiguration();
        // A keyboard counts only while it is attached and not hidden.
        hardwareKeyboard = config.keyboard != Configuration.KEYBOARD_NOKEYS
                && config.hardKeyboardHidden != Configuration.HARDKEYBOARDHIDDEN_YES;
        keyPreviewEnabled = AppSettings.getInstance().keyPreview;
    }
}
