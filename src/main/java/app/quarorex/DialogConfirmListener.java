/*
 * One dialog button listener serving three actions, chosen by which constructor built it. Action 0
 * deletes a DIY theme's folder, removes the theme from ThemeManager and from the adapter's list,
 * and redraws the list. Action 1 asks the system to uninstall a package. Any other action saves
 * the text shadow value when the target is an EAppCustomActivity, then runs the runnable or
 * finishes the activity. Every branch dismisses the dialog before returning.
 */
package app.quarorex;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.customkeyboard.EAppCustomActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.EMyAppInstalledThemeDescription;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.ThemeManager;

import java.util.Objects;

import app.theme2.ThemeAdapter;
import app.util2.AppUtils;
import app.util2.PathConfig;

public final class DialogConfirmListener implements DialogInterface.OnClickListener {
    public final int action;
    /**
     * target and payload hold different types per action; the casts in onClick depend on the
     * pairing each constructor sets.
     */
    public final Object target;
    public final Object payload;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.action) {
            case 0:
                ThemeListAdapter themeListAdapter = (ThemeListAdapter) this.target;
                EMyAppInstalledThemeDescription eMyAppInstalledThemeDescription = (EMyAppInstalledThemeDescription) this.payload;
                Objects.requireNonNull(themeListAdapter);
                // The folder path is the default DIY theme directory string followed directly by
                // the theme name.
                AppUtils.deleteFolderContents(PathConfig.getDiyDefaultTheme() + eMyAppInstalledThemeDescription.name);
                ThemeManager.getInstance().deleteTheme(eMyAppInstalledThemeDescription);
                // The entry is removed from the list before notifyDataSetChanged, so the redraw no
                // longer shows it.
                themeListAdapter.themes.remove(eMyAppInstalledThemeDescription);
                themeListAdapter.notifyDataSetChanged();
                dialogInterface.dismiss();
                return;
            case 1:
                ThemeAdapter themeAdapter = (ThemeAdapter) this.target;
                String packageName = (String) this.payload;
                Objects.requireNonNull(themeAdapter);
                try {
                    Intent intent = new Intent("android.intent.action.DELETE");
                    // A DELETE intent with a package: URI opens the system uninstall screen;
                    // NEW_TASK lets it start from the adapter's activity. Any exception, such as
                    // no handler, is swallowed and the dialog still closes.
                    intent.setData(Uri.parse("package:" + packageName));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    themeAdapter.activity.startActivity(intent);
                } catch (Exception e) {
                }
                dialogInterface.dismiss();
                return;
            default:
                Activity activity = (Activity) this.target;
                Runnable runnable = (Runnable) this.payload;
                // isInstance returns false for a null activity, so the preference write is skipped
                // then.
                if (EAppCustomActivity.class.isInstance(activity)) {
                    PrefsHelper.putFloat2(activity, "text_shadow_value", EAppCustomActivity.textShadowValue);
                }
                // A null runnable means the confirm action closes the activity instead.
                if (runnable != null) {
                    runnable.run();
                } else {
                    activity.finish();
                }
                dialogInterface.dismiss();
                return;
        }
    }

    public DialogConfirmListener(ThemeListAdapter themeListAdapter, EMyAppInstalledThemeDescription eMyAppInstalledThemeDescription) {
        this.action = 0;
        this.target = themeListAdapter;
        this.payload = eMyAppInstalledThemeDescription;
    }

    public DialogConfirmListener(ThemeAdapter themeAdapter, String payload) {
        this.action = 1;
        this.target = themeAdapter;
        this.payload = payload;
    }

    public DialogConfirmListener(Activity activity, Runnable runnable) {
        this.action = 2;
        this.target = activity;
        this.payload = runnable;
    }
}
