/*
 * Handles the delete button of one theme row: the theme currently in use is refused with a
 * snackbar, and any other theme gets a confirmation dialog before removal. The styled dialog hands
 * the confirmation to DialogConfirmListener with the same adapter and theme. If building or
 * showing that dialog throws, a platform AlertDialog asks instead and performs the deletion
 * itself.
 */
package app.quarorex;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.crowdfire.cfalertdialog.CFAlertDialog;
import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.EMyAppInstalledThemeDescription;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.ThemeManager;

import app.util.AnimUtils;
import app.util2.AppUtils;
import app.util2.PathConfig;

public class DeleteThemeClickListener implements View.OnClickListener {
    public final ThemeListAdapter themeAdapter;
    public final EMyAppInstalledThemeDescription theme;

    public DeleteThemeClickListener(ThemeListAdapter adapter, EMyAppInstalledThemeDescription theme) {
        this.themeAdapter = adapter;
        this.theme = theme;
    }

    @Override
    public void onClick(View v) {
        // Checked before any dialog is built, so the active theme never reaches a confirmation
        // step.
        if (this.themeAdapter.isActiveTheme(this.theme)) {
            AnimUtils.showSnackbar(this.themeAdapter.activity, this.themeAdapter.activity.getString(R.string.cannot_delete_selected_theme));
            return;
        }
        final ThemeListAdapter adapter = this.themeAdapter;
        final EMyAppInstalledThemeDescription theme = this.theme;
        try {
            CFAlertDialog.DialogParams params = new CFAlertDialog.DialogParams();
            params.context = adapter.activity;
            params.dialogStyle = CFAlertDialog.CFAlertStyle.ALERT;
            params.title = "Delete Theme";
            params.message = adapter.activity.getResources().getString(R.string.delete_theme_confirmation);
            // Yes hands the adapter and theme to DialogConfirmListener; No uses the shared
            // DismissListener.DISMISS_PRIMARY instance.
            params.buttons.add(new CFAlertDialog.CFAlertActionButton(params.context, "Yes", -1, -1, CFAlertDialog.CFAlertActionStyle.POSITIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new DialogConfirmListener(adapter, theme)));
            params.buttons.add(new CFAlertDialog.CFAlertActionButton(params.context, "No", -1, -1, CFAlertDialog.CFAlertActionStyle.NEGATIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, DismissListener.DISMISS_PRIMARY));
            CFAlertDialog dialog;
            // When params.theme is 0, the constructor without that argument is used.
            if (params.theme == 0) {
                dialog = new CFAlertDialog(params.context);
            } else {
                dialog = new CFAlertDialog(params.context, params.theme);
            }
            // Clears any dismiss listener, so closing the dialog triggers no extra action.
            dialog.setOnDismissListener(null);
            // The title, message and buttons reach the dialog through these params, which are
            // assigned before show.
            dialog.params = params;
            dialog.show();
        } catch (Exception e) {
            // The dialog could not be shown: ask with a plain platform dialog before deleting
            new AlertDialog.Builder(adapter.activity)
                    .setTitle("Delete Theme")
                    .setMessage(R.string.delete_theme_confirmation)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            // Removes the theme's files under the DIY theme folder first, then
                            // drops it from ThemeManager, then from the adapter's list; the whole
                            // list is refreshed because the row position is not tracked here.
                            AppUtils.deleteFolderContents(PathConfig.getDiyDefaultTheme() + theme.name);
                            ThemeManager.getInstance().deleteTheme(theme);
                            adapter.themes.remove(theme);
                            adapter.notifyDataSetChanged();
                        }
                    })
                    .setNegativeButton(android.R.string.no, null)
                    .show();
        }
    }
}
