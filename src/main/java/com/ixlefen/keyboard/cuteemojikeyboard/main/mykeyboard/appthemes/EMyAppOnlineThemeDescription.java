/*
 * Theme description for online themes. It always sets the origin to "online" and adds a package
 * name and a market URL. Its own id field shadows the parent's id, and the constructor sets both
 * to the same value.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes;

import android.net.Uri;

public class EMyAppOnlineThemeDescription extends EMyAppInstalledThemeDescription {
    public int id;
    public String marketUrl;
    public String packageName;

    /**
     * 构造器
     */
    public EMyAppOnlineThemeDescription(Uri thumbnail, String name, int id, String packageName, String marketUrl) {
        super(thumbnail, name, "online", id);

        this.id = id;
        this.packageName = packageName;
        this.marketUrl = marketUrl;
    }
}
