/*
 * Describes a user-built theme by handing the Uri, category and background index to the base
 * description under the fixed slots key "diy_simple", with the current time in milliseconds as the
 * last argument.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.appcustom;

import android.net.Uri;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.EMyAppInstalledThemeDescription;

public class EMyAppCustomInstalledThemeDescription extends EMyAppInstalledThemeDescription {
	public EMyAppCustomInstalledThemeDescription(Uri data, String category, int indexBackground) {
		super(data, category, "diy_simple", indexBackground, System.currentTimeMillis());
	}
}
