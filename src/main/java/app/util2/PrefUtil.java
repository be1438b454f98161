/*
 * Queues one string in the editor without saving it, and returns a new empty builder.
 */
package app.util2;

import android.content.SharedPreferences;

public final class PrefUtil {
    public static StringBuilder putStringToBuilder(SharedPreferences.Editor editor, String key, String value) {
        editor.putString(key, value);
        return new StringBuilder();
    }
}
