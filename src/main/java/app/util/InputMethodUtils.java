/*
 * Helpers about input methods and activity state: finding an input method by package, checking
 * whether this app's own input method is enabled or is the default, and checking whether an
 * activity can still be used.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

public class InputMethodUtils {
    public static boolean isImeEnabled(Context context) {
        return findInputMethod(context, context.getPackageName(), true) != null;
    }

    /**
     * Returns the first match by package name. It searches only enabled input methods when
     * isEnabled is true and all installed ones otherwise, and returns null when none match.
     */
    public static InputMethodInfo findInputMethod(Context context, String packageName, boolean isEnabled) {
        final List<InputMethodInfo> list;
        final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (isEnabled) {
            list = imm.getEnabledInputMethodList();
        } else {
            list = imm.getInputMethodList();
        }

        for (final Object o : list) {
            final InputMethodInfo info = (InputMethodInfo) o;
            if (packageName.equals(info.getPackageName())) {
                return info;
            }
        }
        return null;
    }

    public static boolean isActivityAlive(final Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean isDefaultImeSelected(Context context) {
        InputMethodInfo info = findInputMethod(context, context.getPackageName(), false);
        // Secure setting holding the id of the current default input method. A null setting never
        // equals an id, so the result is then false.
        String defaultIme = Settings.Secure.getString(context.getContentResolver(), "default_input_method");
        return info != null && info.getId().equals(defaultIme);
    }
}
