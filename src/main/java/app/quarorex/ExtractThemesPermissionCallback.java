/*
 * Permission callback that calls ensureThemesExtracted on the activity once access is allowed;
 * onResult ignores its flag.
 */
package app.quarorex;

import com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp.EAppDiyActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.permission.PermissionRequester;

public class ExtractThemesPermissionCallback implements PermissionRequester.PermissionCallback {

    public final EAppDiyActivity activity;

    public ExtractThemesPermissionCallback(EAppDiyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAllowed() {
        activity.ensureThemesExtracted();
    }

    @Override
    public void onResult(boolean v) {
    }
}
