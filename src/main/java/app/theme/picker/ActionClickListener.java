/*
 * A dialog click listener whose behaviour is fixed by the constructor that built it. Each
 * constructor stores its argument in payload and a matching actionId from 0 to 4, and onClick
 * switches on that id and casts payload back to the type the constructor took. The five actions
 * are: finish the download/delete screen's task, record acceptance in the coin screen's
 * preferences, delete an installed theme and refresh the theme lists, run a supplied Runnable, or
 * open the store details page for an activity's package. Every action dismisses the dialog once
 * its own work returns without throwing.
 */
package app.theme.picker;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.ixlefen.keyboard.cuteemojikeyboard.main.insidekbapp.EAppDownloadDeleteActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.introapp.EPurchaseCoinActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.EMyAppInstalledThemeDescription;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.appgo.EAppInstalledThemeDescription;

import app.util2.AppUtils;
import app.util2.PathConfig;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.ThemeManager;

import java.io.File;

public final class ActionClickListener implements DialogInterface.OnClickListener {
	/**
	 * Holds the constructor argument; only the switch case matching actionId casts it, so the two
	 * fields must always be set together.
	 */
	public final Object payload;
	public final int actionId;

	// The action is chosen by the constructor that was used.
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (actionId) {
			case 0: {
				// The dialog is dismissed first, and then the whole task is finished and removed,
				// not just this activity.
				Activity activity = (EAppDownloadDeleteActivity) payload;
				dialog.dismiss();
				activity.finishAndRemoveTask();
				break;
			}
			case 1: {
				EPurchaseCoinActivity coinActivity = (EPurchaseCoinActivity) payload;
				// Sets the "isAcceptCondition" flag through the coin screen's own preferences
				// editor; commit writes it synchronously.
				coinActivity.prefsEditor.putBoolean("isAcceptCondition", true);
				coinActivity.prefsEditor.commit();
				coinActivity.prefsEditor.apply();
				dialog.dismiss();
				break;
			}
			case 2: {
				EMyAppInstalledThemeDescription themeDescription = (EMyAppInstalledThemeDescription) payload;
				// Deletes the theme folder named by its id, e.g. id "x1" gives getThemePath() +
				// "/x1". The payload must be an EAppInstalledThemeDescription or this cast throws.
				AppUtils.deleteRecursive(new File(PathConfig.getThemePath() + "/" + ((EAppInstalledThemeDescription) themeDescription).id));
				// Removing the description from ThemeManager and then refreshing keeps the lists
				// from showing a theme whose folder was just deleted.
				ThemeManager.getInstance().removeTheme(themeDescription);
				ThemeManager.getInstance().refreshThemes();
				dialog.dismiss();
				break;
			}
			case 3: {
				Runnable runnable = (Runnable) payload;
				// A null Runnable is allowed; the dialog is still dismissed.
				if (runnable != null) {
					runnable.run();
				}
				dialog.dismiss();
				break;
			}
			default:
				// Reached only by actionId 4. Any failure to start the view intent, such as no app
				// handling it, is swallowed, and the dialog is dismissed anyway.
				try {
					((Activity) payload).startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + ((Activity) payload).getPackageName())));
				} catch (Exception ignored) {
				}
				dialog.dismiss();
		}
	}

	/**
	 * Java picks the overload from the argument's static type. An EAppDownloadDeleteActivity
	 * passed as that type gives id 0, but the same object passed as a plain Activity gives id 4.
	 */
	public ActionClickListener(Activity activity) {
		actionId = 4;
		payload = activity;
	}

	public ActionClickListener(EAppDownloadDeleteActivity downloadDeleteActivity) {
		actionId = 0;
		payload = downloadDeleteActivity;
	}

	public ActionClickListener(EPurchaseCoinActivity coinActivity) {
		actionId = 1;
		payload = coinActivity;
	}

	public ActionClickListener(EMyAppInstalledThemeDescription installedThemeDescription) {
		actionId = 2;
		payload = installedThemeDescription;
	}

	public ActionClickListener(Runnable runnable) {
		actionId = 3;
		payload = runnable;
	}
}
