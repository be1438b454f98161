package keyboardstate;

import android.content.Context;
import android.view.inputmethod.InputMethodSubtype;

import java.util.Locale;

/**
 * The locale whose key texts the loaded keyboard uses, taken from the subtype at each load.
 */
public class ThemeGridAdapter {
    public Locale locale = Locale.getDefault();

    public void update(InputMethodSubtype subtype, Context context) {
        if (subtype == null || subtype.getLocale().isEmpty()) {
            locale = context.getResources().getConfiguration().locale;
            return;
        }
        String[] parts = subtype.getLocale().split("_", 3);
        locale = parts.length == 1 ? new Locale(parts[0]) : parts.length == 2 ? new Locale(parts[0], parts[1])
                : new Locale(parts[0], parts[1], parts[2]);
    }
}
