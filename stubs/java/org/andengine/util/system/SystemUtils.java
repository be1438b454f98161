// Stand-in for AndEngine's SystemUtils (not on Maven Central): Android version checks.
package org.andengine.util.system;

import android.os.Build;

public class SystemUtils {

    public static boolean isAndroidVersionOrLower(int buildVersionCode) {
        return Build.VERSION.SDK_INT <= buildVersionCode;
    }
}
