/*
 * Handles a dialog button for an installed theme listed by a ThemeAdapter, and chooses its action
 * by the mode fixed at construction.
 */
package app.theme2;

import android.content.DialogInterface;

import app.util2.AppUtils;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.EMyAppInstalledThemeDescription;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.ThemeManager;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.appgo.EAppInstalledThemeDescription;

public final class ThemeDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final ThemeAdapter adapter;
    public final EMyAppInstalledThemeDescription themeDesc;

    public ThemeDialogClickListener(ThemeAdapter adapter, EMyAppInstalledThemeDescription themeDesc, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.themeDesc = themeDesc;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {

        // Mode 0 opens the theme's store page, any other mode deletes the installed theme
        switch (mode) {
            case 0:
                // Both branches cast the description to EAppInstalledThemeDescription, so any
                // other subtype throws ClassCastException.
                AppUtils.openPlayStore(adapter.context, ((EAppInstalledThemeDescription) themeDesc).packageName);
                dialogInterface.dismiss();
                return;
            default:
                // The theme's folder contents are removed first, then the ThemeManager entry.
                AppUtils.deleteFolderContents(((EAppInstalledThemeDescription) themeDesc).path);
                ThemeManager.getInstance().deleteTheme(themeDesc);
                // The theme is then taken out of the adapter's list and the whole list is redrawn,
                // so the dialog only closes after all deletion steps run.
                adapter.items.remove(themeDesc);
                adapter.notifyDataSetChanged();
                dialogInterface.dismiss();
        }
    }
}
