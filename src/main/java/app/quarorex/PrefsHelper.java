/*
 * Reads and writes single values in the app's default preferences file, opening it by name in
 * private mode on every call. Writers do nothing when the context is null. Readers catch
 * exceptions: a null context or a failed read, such as a stored value of another type, returns a
 * fixed fallback of empty string, 0, 0f or false, which may differ from the default the caller
 * passed.
 */
package app.quarorex;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

public class PrefsHelper {
    public static void putString2(Context context, String key, String value) {
        if (context != null) {
            // apply updates memory at once and writes to disk in the background, so a read right
            // after sees the new value.
            context.getSharedPreferences(getPrefsName(context), Context.MODE_PRIVATE).edit().putString(key, value).apply();
        }
    }

    public static String getString2(Context context, String key) {
        // A missing key also yields the empty string, so callers cannot tell an absent key from a
        // stored empty value.
        String empty = "";
        if (context == null) {
            return empty;
        }
        try {
            return context.getSharedPreferences(getPrefsName(context), Context.MODE_PRIVATE).getString(key, empty);
        } catch (Exception e) {
            return empty;
        }
    }

    public static String getStringWithDefault(Context context, String key, String defValue) {
        String empty = "";
        // A null context returns "" rather than defValue; defValue is returned only when a read
        // succeeds and the key is absent.
        if (context == null) {
            return empty;
        }
        try {
            return context.getSharedPreferences(getPrefsName(context), Context.MODE_PRIVATE).getString(key, defValue);
        } catch (Exception e) {
            return empty;
        }
    }

    public static void putInt2(Context context, String key, int value) {
        if (context != null) {
            context.getSharedPreferences(getPrefsName(context), Context.MODE_PRIVATE).edit().putInt(key, value).apply();
        }
    }

    public static int getInt2(Context context, String key) {
        // An absent key and a stored 0 both return 0.
        int fallback = 0;
        if (context == null) {
            return fallback;
        }
        try {
            return context.getSharedPreferences(getPrefsName(context), Context.MODE_PRIVATE).getInt(key, fallback);
        } catch (Exception e) {
            return fallback;
        }
    }

    public static int getIntWithDefault(Context context, String key, int defValue) {
        int fallback = 0;
        // Example: getIntWithDefault(null, "screenWidth", 720) returns 0, not 720; with a context
        // and no stored key it returns 720.
        if (context == null) {
            return fallback;
        }
        try {
            return context.getSharedPreferences(getPrefsName(context), Context.MODE_PRIVATE).getInt(key, defValue);
        } catch (Exception e) {
            return fallback;
        }
    }

    public static float getFloat2(Context context, String key, float defValue) {
        float fallback = 0.0f;
        if (context == null) {
            return fallback;
        }
        try {
            return context.getSharedPreferences(getPrefsName(context), Context.MODE_PRIVATE).getFloat(key, defValue);
        } catch (Exception e) {
            return fallback;
        }
    }

    public static void putFloat2(Context context, String key, float value) {
        if (context != null) {
            context.getSharedPreferences(getPrefsName(context), Context.MODE_PRIVATE).edit().putFloat(key, value).apply();
        }
    }

    public static boolean getBoolean2(Context context, String key, boolean defValue) {
        boolean fallback = false;
        // defValue covers only an absent key; a null context or a read failure returns false
        // regardless.
        if (context == null) {
            return fallback;
        }
        try {
            return context.getSharedPreferences(getPrefsName(context), Context.MODE_PRIVATE).getBoolean(key, defValue);
        } catch (Exception e) {
            return fallback;
        }
    }

    public static void putBoolean2(Context context, String key, boolean value) {
        if (context != null) {
            context.getSharedPreferences(getPrefsName(context), Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
        }
    }

    /**
     * The file PreferenceManager uses for the default preferences, which the settings screens
     * write and every helper here reads.
     */
    public static String getPrefsName(Context context) {
        return context.getPackageName() + "_preferences";
    }

    public static SharedPreferences getPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
