/*
 * Holds one store entry as a Parcelable value so it can be passed between Android components, and
 * orders entries by name. The field-wise constructor accepts only the PERSONALIZE store type. The
 * Parcel constructor rebuilds an item from the exact sequence that writeToParcel produces, so the
 * two must change together. Non-PERSONALIZE items read back from a Parcel must carry both an icon
 * and a preview URI.
 */
package app.list.diff;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main.store.main.EAppStoreType;

public class AppStoreItem implements Parcelable, Comparable {
    /**
     * Android looks up this static CREATOR field to rebuild items and typed arrays; without it,
     * unparcelling fails at runtime.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public AppStoreItem createFromParcel(Parcel in) {
            return new AppStoreItem(in);
        }

        @Override
        public AppStoreItem[] newArray(int size) {
            return new AppStoreItem[size];
        }
    };
    public String author;
    public String category;
    public int downloads;
    public boolean enabled;
    public Uri iconUri;
    public int id;
    public boolean installed;
    public long timestamp;
    public String license;
    public String name;
    public String url;
    public String description;
    public boolean featured;
    public int version;
    public Uri previewUri;
    public int rank;
    public int size;
    public String source;
    public EAppStoreType storeType;
    public long updatedAt;
    public Uri bannerUri;
    public Uri packageUri;

    public AppStoreItem() {
    }

    public AppStoreItem(int id, String name, String description, boolean featured, boolean enabled, boolean installed, int version,
            int rank, String author, Uri iconUri, Uri previewUri, Uri bannerUri,
            Uri packageUri, String category, long timestamp, int size, int downloads, EAppStoreType storeType,
            String source, String license, long updatedAt, String url) {
        // Any other store type, null included, is rejected before any field is set, with the item
        // name as the exception message.
        if (storeType != EAppStoreType.PERSONALIZE) {
            throw new IllegalArgumentException(name);
        }
        this.id = id;
        this.name = name;
        this.description = description;
        this.featured = featured;
        this.enabled = enabled;
        this.installed = installed;
        this.version = version;
        this.rank = rank;
        this.author = author;
        this.iconUri = null;
        this.previewUri = null;
        this.bannerUri = null;
        this.packageUri = null;
        this.category = null;
        this.timestamp = timestamp;
        this.size = size;
        this.downloads = downloads;
        this.storeType = storeType;
        this.source = null;
        this.license = null;
        this.updatedAt = updatedAt;
        this.url = null;
    }

    /**
     * Reads fields in the same order and with the same types as writeToParcel; inserting, removing
     * or reordering one read on either side shifts every later value.
     */
    public AppStoreItem(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.description = in.readString();
        // Booleans travel as one byte each, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        this.featured = in.readByte() != 0;
        this.enabled = in.readByte() != 0;
        this.installed = in.readByte() != 0;
        this.version = in.readInt();
        this.rank = in.readInt();
        this.author = in.readString();
        this.iconUri = (Uri) in.readParcelable(Uri.class.getClassLoader());
        this.previewUri = (Uri) in.readParcelable(Uri.class.getClassLoader());
        this.bannerUri = (Uri) in.readParcelable(Uri.class.getClassLoader());
        this.packageUri = (Uri) in.readParcelable(Uri.class.getClassLoader());
        this.category = in.readString();
        this.timestamp = in.readLong();
        this.size = in.readInt();
        this.downloads = in.readInt();
        // The type comes back by enum constant name, so a missing or unknown name makes valueOf
        // throw and the item cannot be rebuilt.
        this.storeType = EAppStoreType.valueOf(in.readString());
        this.source = in.readString();
        this.license = in.readString();
        this.updatedAt = in.readLong();
        this.url = in.readString();
        // PERSONALIZE items may have null URIs; for every other type a null icon or preview URI
        // aborts the read with IllegalArgumentException.
        if (this.storeType == EAppStoreType.PERSONALIZE) {
            return;
        }
        if (this.iconUri == null || this.previewUri == null) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeByte(this.featured ? (byte) 1 : 0);
        dest.writeByte(this.enabled ? (byte) 1 : 0);
        dest.writeByte(this.installed ? (byte) 1 : 0);
        dest.writeInt(this.version);
        dest.writeInt(this.rank);
        dest.writeString(this.author);
        dest.writeParcelable(this.iconUri, flags);
        dest.writeParcelable(this.previewUri, flags);
        dest.writeParcelable(this.bannerUri, flags);
        dest.writeParcelable(this.packageUri, flags);
        dest.writeString(this.category);
        dest.writeLong(this.timestamp);
        dest.writeInt(this.size);
        dest.writeInt(this.downloads);
        // storeType must be non-null here, since toString is called on it.
        dest.writeString(this.storeType.toString());
        dest.writeString(this.source);
        dest.writeString(this.license);
        dest.writeLong(this.updatedAt);
        dest.writeString(this.url);
    }

    /**
     * Orders items by name with case-sensitive String.compareTo, so "Zebra" sorts before "apple";
     * a null name on either item, or an argument that is not an AppStoreItem, throws.
     */
    @Override
    public int compareTo(Object other) {
        AppStoreItem item = (AppStoreItem) other;
        return this.name.compareTo(item.name);
    }
}
