/*
 * Resolves a string resource id to its key text and puts the boolean into the given editor;
 * callers commit or apply.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceWriter {
    public static void putBooleanResource(final Context context, final int keyId, final SharedPreferences.Editor editor, final boolean value) {
        editor.putBoolean(
                context.getResources().getString(keyId),
                value
        );
    }
}
