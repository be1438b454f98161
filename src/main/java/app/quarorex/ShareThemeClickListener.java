/*
 * Shares one theme's thumbnail image when its share button is tapped, by starting an
 * AppUtils.ShareImageTask with the thumbnail's file path and the app's package name.
 */
package app.quarorex;

import android.view.View;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.EMyAppInstalledThemeDescription;

import app.util2.AppUtils;

public class ShareThemeClickListener implements View.OnClickListener {
    public final ThemeListAdapter themeAdapter;
    public final EMyAppInstalledThemeDescription theme;

    public ShareThemeClickListener(ThemeListAdapter adapter, EMyAppInstalledThemeDescription theme) {
        this.themeAdapter = adapter;
        this.theme = theme;
    }

    @Override
    public void onClick(View v) {
        // getPath takes the file path out of the thumbnail URI; the task runs with no arguments.
        new AppUtils.ShareImageTask(this.themeAdapter.activity, this.theme.getThumbnailUri().getPath(), this.themeAdapter.activity.getPackageName(), false).execute(new Void[0]);
    }
}
