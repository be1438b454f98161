/*
 * A theme row holder that also carries the installed theme shown in it, null until something
 * assigns it.
 */
package app.theme.holder;

import android.view.View;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.EMyAppInstalledThemeDescription;

import app.base.SetupGuardActivity;

public class InstalledThemeViewHolder extends ThemeViewHolder {
    public EMyAppInstalledThemeDescription installedTheme = null;

    public InstalledThemeViewHolder(SetupGuardActivity activity, View itemView) {
        super(activity, itemView);
    }
}
