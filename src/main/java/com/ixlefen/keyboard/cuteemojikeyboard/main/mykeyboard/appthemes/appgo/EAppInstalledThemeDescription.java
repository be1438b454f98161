/*
 * Describes an installed keyboard theme in one of two forms, chosen by constructor: one backed by
 * a package and its resource ids, the other by a resource type, caller-given key and path. The
 * type field records which form was built.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.appgo;

import android.net.Uri;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.EMyAppInstalledThemeDescription;

public class EAppInstalledThemeDescription extends EMyAppInstalledThemeDescription {
    public static final int TYPE_LOCAL_RESOURCES = 0;
    public static final int TYPE_ZIP_RESOURCES = 1;

    public int id;
    public String packageName;
    public EAppThemeResourceIds resourceIds;

    public String resType;
    public String path;
    public int type;

    public EAppInstalledThemeDescription(final Uri id, final String name, final String description, final String packageName, final EAppThemeResourceIds resourceIds) {
        // The superclass key is the package name's hash, so descriptions of the same package share
        // a key; id stays 0 and resType and path stay null.
        super(id, name, description, packageName.hashCode());
        this.packageName = packageName;
        this.resourceIds = resourceIds;
        this.type = TYPE_LOCAL_RESOURCES;
    }

    /**
     * The caller-given key is also copied into id, while resourceIds is left null.
     */
    public EAppInstalledThemeDescription(Uri id, String name, String description, String packageName, String resType, int key, int type, String path) {
        super(id, name, description, key);
        this.type = type;
        this.packageName = packageName;
        this.resType = resType;
        this.path = path;
        this.id = key;
    }
}
