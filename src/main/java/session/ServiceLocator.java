package session;

import android.content.Context;
import android.view.inputmethod.EditorInfo;

import java.util.Locale;

/**
 * Gives the keyboard the settings of the current input session. reload builds them again, e.g.
 * after a preference change.
 */
public abstract class ServiceLocator {

    public static ServiceLocator instance;

    /**
     * Throws until something assigns instance.
     */
    public static ServiceLocator getInstance() {
        if (instance == null) throw new IllegalStateException();
        return instance;
    }

    public Context context;
    public SessionSettings current;

    public void reload(Context context, Locale locale, EditorInfo inputAttributes) {
        this.context = context;
        current = new SessionSettings(context, locale, inputAttributes);
    }
}
