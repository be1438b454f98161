/*
 * Runnable passed to CustomThemeEditor.selectSlot. It clears the external font, sound and
 * swipe-color preference flags, then opens the custom-theme editor for a result under request code
 * 91.
 */
package app.themes.picker;

import android.content.Intent;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.customkeyboard.EAppCustomActivity;

import app.quarorex.PrefsHelper;

public class EditorLaunchTask implements Runnable {
    public final InstalledThemeAdapter host;

    public EditorLaunchTask(InstalledThemeAdapter installedThemeAdapter) {
        this.host = installedThemeAdapter;
    }

    @Override
    public void run() {
        // The flags are written before startActivityForResult, so they are already false when the
        // editor starts.
        PrefsHelper.putBoolean2(this.host.context, "isFontExternal", false);
        PrefsHelper.putBoolean2(this.host.context, "isSoundExternal", false);
        PrefsHelper.putBoolean2(this.host.context, "isSwipeColorExternal", false);
        Intent intent = new Intent(this.host.context.getBaseContext(), EAppCustomActivity.class);
        intent.putExtra("isFromKbd", false);
        this.host.context.startActivityForResult(intent, 91);
    }
}
