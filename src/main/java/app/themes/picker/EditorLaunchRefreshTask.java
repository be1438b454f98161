/*
 * Runnable that opens the custom-theme editor from the adapter's activity, with isFromKbd false
 * and request code 91, then makes the adapter rebind all its rows.
 */
package app.themes.picker;

import android.content.Intent;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.customkeyboard.EAppCustomActivity;

public class EditorLaunchRefreshTask implements Runnable {
    public final InstalledThemeAdapter host;

    public EditorLaunchRefreshTask(InstalledThemeAdapter installedThemeAdapter) {
        this.host = installedThemeAdapter;
    }

    @Override
    public void run() {
        Intent intent = new Intent(this.host.context.getBaseContext(), EAppCustomActivity.class);
        intent.putExtra("isFromKbd", false);
        this.host.context.startActivityForResult(intent, 91);
        this.host.notifyDataSetChanged();
    }
}
