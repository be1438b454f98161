/*
 * Describes a theme whose type marks it as bundled in assets or as downloaded, keeping its path
 * and id; only downloaded themes report that they can be deleted.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.appdraw;

import android.net.Uri;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.EMyAppInstalledThemeDescription;

class EMyInstalledThemeDescription extends EMyAppInstalledThemeDescription {
	public static final int TYPE_ASSETS = 0;
	public static final int TYPE_DOWNLOADED = 1;

	public final int type;
	public final String path;

	public final int id;

	public EMyInstalledThemeDescription(Uri data, String category, String slotsKey, int id, int type, String path) {
		super(data, category, slotsKey, id);
		// Any type other than 0 or 1 is rejected at construction.
		if (type != TYPE_ASSETS && type != TYPE_DOWNLOADED) {
			throw new IllegalArgumentException();
		}
		this.type = type;
		this.path = path;

		this.id = id;
	}

	@Override
	public boolean canDelete() {
		return type == TYPE_DOWNLOADED;
	}
}
