/*
 * Serializable theme description with id, name, origin, loader id, thumbnail URI and timestamp.
 * The URI is transient, so custom writeObject and readObject carry it as a string after the
 * default fields. The timestamp is transient and not written, so it reads back as 0. equals and
 * hashCode use id, loaderId, thumbnail and name, but not from or timestamp.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes;

import android.net.Uri;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class EMyAppInstalledThemeDescription implements Serializable {
    /**
     * Fixed stream version; changing it makes earlier serialized data unreadable.
     */
    private static final long serialVersionUID = 123456;
    //主题编号
    public int id;
    //主题缩略图uri
    public transient Uri thumbnailUri;
    //主题名
    public String name;
    //来自哪里
    public String from;
    /**
     * No constructor sets this field, so it stays 0 unless it is assigned afterwards.
     */
    public int loaderId;
    //时间戳
    public transient long timestamp;

    /**
     * 构造器
     */
    public EMyAppInstalledThemeDescription(Uri thumbnail, String name, String from, int id) {
        // Delegates with a timestamp of -1.
        this(thumbnail, name, from, id, -1);
    }

    /**
     * 构造器
     */
    public EMyAppInstalledThemeDescription(Uri thumbnail, String name, String from, int id, long timestamp) {
        this.thumbnailUri = thumbnail;
        this.name = name;
        this.from = from;
        this.id = id;
        this.timestamp = timestamp;
    }

    /**
     * 从序列化中读取
     */
    private void readObject(ObjectInputStream in) throws IOException,
            ClassNotFoundException {
        in.defaultReadObject();
        // Reads the string that writeObject appends after the default fields, then parses it back
        // into a Uri.
        thumbnailUri = Uri.parse((String) in.readObject());
    }

    /**
     * 写入序列化
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        // Requires a non-null thumbnailUri, because toString is called on it.
        out.writeObject(thumbnailUri.toString());
    }

    public boolean canDelete() {
        return false;
    }

    /**
     * 是否相等
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof EMyAppInstalledThemeDescription)) return false;

        EMyAppInstalledThemeDescription that = (EMyAppInstalledThemeDescription) o;

        if (id != that.id) return false;
        if (loaderId != that.loaderId) return false;
        if (thumbnailUri != null ? !thumbnailUri.equals(that.thumbnailUri) : that.thumbnailUri != null)
            return false;
        return name != null ? name.equals(that.name) : that.name == null;

    }

    public Uri getThumbnailUri() {
        return thumbnailUri;
    }

    @Override
    public int hashCode() {
        // Built from the same four fields as equals: 31 * (31 * (31 * uriHash + nameHash) + id) +
        // loaderId.
        int result = thumbnailUri != null ? thumbnailUri.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + id;
        result = 31 * result + loaderId;
        return result;
    }
}
