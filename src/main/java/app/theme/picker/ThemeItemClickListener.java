/*
 * Handles a tap on a theme cell. It first resets three "external" flags in the adapter's
 * preferences. A theme packaged as "apk" whose package name is missing, empty or not installed
 * opens the download/delete screen with the theme as an extra. Every other theme goes straight to
 * the adapter's selectTheme.
 */
package app.theme.picker;

import android.content.Intent;
import android.view.View;

import app.util.PackageUtils;
import com.ixlefen.keyboard.cuteemojikeyboard.main.insidekbapp.EAppDownloadDeleteActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.EMyAppInstalledThemeDescription;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.appgo.EAppInstalledThemeDescription;

public class ThemeItemClickListener implements View.OnClickListener {
	public final ThemeAdapter adapter;
	public final EMyAppInstalledThemeDescription theme;
	public final ThemeAdapter.ThemeViewHolder holder;

	@Override
	public void onClick(View view) {
		// Each flag gets its own editor and a synchronous commit, so all three are written before
		// the theme is handled.
		adapter.prefs.edit().putBoolean("isFontExternal", false).commit();
		adapter.prefs.edit().putBoolean("isSoundExternal", false).commit();
		adapter.prefs.edit().putBoolean("isSwipeColorExternal", false).commit();
		// Only EAppInstalledThemeDescription themes with resType "apk" get the package check; a
		// null resType skips it.
		if ((theme instanceof EAppInstalledThemeDescription)
				&& ((EAppInstalledThemeDescription) theme).resType != null
				&& ((EAppInstalledThemeDescription) theme).resType.equals("apk")) {
			String packageName = ((EAppInstalledThemeDescription) theme).packageName;
			if (packageName == null || packageName.equals("") || !PackageUtils.isPackageInstalled(adapter.context, packageName)) {
				// The theme's package is not installed: open the download screen instead of applying it
				Intent intent = new Intent(adapter.context, EAppDownloadDeleteActivity.class);
				intent.putExtra("itd", theme);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				adapter.context.startActivity(intent);
				return;
			}
		}
		adapter.selectTheme(holder);
	}

	public ThemeItemClickListener(ThemeAdapter themeAdapter, EMyAppInstalledThemeDescription installedThemeDescription, ThemeAdapter.ThemeViewHolder viewHolder) {
		adapter = themeAdapter;
		theme = installedThemeDescription;
		holder = viewHolder;
	}
}
