/*
 * Reads a boolean setting through PrefsHelper.getBoolean2, passing a boolean resource's value as
 * the default.
 */
package app.settings2;

import com.ixlefen.keyboard.cuteemojikeyboard.main.settingsapp.EAppSettingsActivity;

import app.quarorex.PrefsHelper;

public final class ResourceSettings {

    public static boolean getBooleanSetting(EAppSettingsActivity resourceActivity, int defaultResId, EAppSettingsActivity prefsActivity, String key) {
        // One activity supplies the resources for the default, the other is the preferences
        // context.
        return PrefsHelper.getBoolean2(prefsActivity, key, resourceActivity.getResources().getBoolean(defaultResId));
    }
}
