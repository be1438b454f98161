/*
 * Dialog button handler whose action depends only on mode, not on which button was pressed. Mode 0
 * passes the theme's package name to AppUtils.openPlayStore. Any other mode deletes the theme's
 * folder under the theme path, removes the theme from ThemeManager and refreshes the theme list.
 * Both branches dismiss the dialog and finish the host activity together with its task. The theme
 * must be an EAppInstalledThemeDescription because both branches cast it.
 */
package app.theme.picker;

import android.app.Activity;
import android.content.DialogInterface;

import app.util2.AppUtils;
import app.util2.PathConfig;

import com.ixlefen.keyboard.cuteemojikeyboard.main.insidekbapp.EAppDownloadDeleteActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.EMyAppInstalledThemeDescription;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.ThemeManager;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.appgo.EAppInstalledThemeDescription;

import java.io.File;

public final class DeleteDialogListener implements DialogInterface.OnClickListener {
    public final EAppDownloadDeleteActivity activity;
    public final EMyAppInstalledThemeDescription theme;
    public final int mode;

    public DeleteDialogListener(EAppDownloadDeleteActivity activity, EMyAppInstalledThemeDescription theme, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.theme = theme;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // mode 0 acts on the theme's package, any other mode deletes the theme's files
        switch (mode) {
            case 0: {
                Activity host = activity;
                AppUtils.openPlayStore(host, ((EAppInstalledThemeDescription) theme).packageName);
                dialog.dismiss();
                // finishAndRemoveTask finishes the activity and also removes its task from the
                // recents list.
                host.finishAndRemoveTask();
                return;
            }
            default: {
                Activity host = activity;
                // The path is the theme path plus "/" plus the id; for example, id 12 gives
                // "<themePath>/12", which is passed to deleteRecursive.
                AppUtils.deleteRecursive(new File(PathConfig.getThemePath() + "/" + ((EAppInstalledThemeDescription) theme).id));
                // The files are removed before the manager's list changes, and refreshThemes then
                // runs on the updated state.
                ThemeManager.getInstance().removeTheme(theme);
                ThemeManager.getInstance().refreshThemes();
                dialog.dismiss();
                host.finishAndRemoveTask();
                return;
            }
        }
    }
}
