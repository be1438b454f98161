/*
 * Checks whether a package is installed by asking the PackageManager for its info. Any throwable,
 * including the not-found exception, gives false.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;

public class PackageUtils {
    @SuppressLint({"WrongConstant"})
    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 1);
            return true;
        } catch(Throwable ex) {
            return false;
        }
    }
}
