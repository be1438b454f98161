/*
 * Language entry holding an id, display and short names, a locale, a dictionary URL, and
 * downloaded and selected flags. It can be sent through a Parcel. All constructors and setName
 * reject an empty or null name. Sorting puts selected languages before unselected ones, then
 * orders by name. Equality depends only on the locale.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.applanguages;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

/**
 * 语言
 */
public class EMyAppLanguage implements Comparable<EMyAppLanguage>, Parcelable, Serializable {
    /**
     * Rebuilds instances through the Parcel constructor. That constructor reads fields in the same
     * order that writeToParcel writes them.
     */
    public static final Parcelable.Creator CREATOR
            = new Parcelable.Creator()
    {
        public EMyAppLanguage createFromParcel(Parcel in)
        {
            return new EMyAppLanguage(in);
        }

        public EMyAppLanguage[] newArray(int size)
        {
            return new EMyAppLanguage[size];
        }
    };
    private String mId; //id
    private String mName; //名称
    private String mLocale; //语言
    private String mDicUrl; //词典地址
    private boolean mIsDownloaded; //是否下载完成
    private boolean mIsSelected; //是否已选中
    private String mShortName; //短名称

    /**
     * 构造器
     */
    public EMyAppLanguage(Parcel in) {
        // This read order must match writeToParcel exactly, or the fields receive each other's
        // values.
        mId = in.readString();
        mName = in.readString();
        mLocale = in.readString();
        mDicUrl = in.readString();
        // Booleans travel as one byte each, 1 for true and 0 for false; any nonzero byte reads as
        // true.
        mIsDownloaded = in.readByte() != 0;
        mIsSelected = in.readByte() != 0;
        mShortName = in.readString();
        if (TextUtils.isEmpty(mName)) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * 构造器
     */
    public EMyAppLanguage(String id, String name, String shortName, String locale, String dicUrl) {
        // The downloaded and selected flags keep their default false in this form.
        mId = id;
        mName = name;
        mShortName = shortName;
        mLocale = locale;
        mDicUrl = dicUrl;

        if (TextUtils.isEmpty(mName)) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * 构造器
     */
    public EMyAppLanguage(String name, String shortName, String locale, boolean isSelected, boolean isDownloaded) {
        // The id and the dictionary URL stay null with this constructor.
        mName = name;
        mShortName = shortName;
        mIsSelected = isSelected;
        mIsDownloaded = isDownloaded;
        mLocale = locale;
        if (TextUtils.isEmpty(mName)) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * For example, a selected "Spanish" sorts before an unselected "English". Two unselected
     * entries "English" and "French" fall back to case-sensitive String order, so "English" comes
     * first.
     */
    @Override
    public int compareTo(EMyAppLanguage another) {
        // Selected languages come first
        if (mIsSelected && !another.mIsSelected) {
            return -1;
        }
        if (!mIsSelected && another.mIsSelected) {
            return 1;
        }
        // Follow name order for same state languages
        return mName.compareTo(another.mName);
    }

    @Override
    public int describeContents() {
        // No file descriptors
        return 0;
    }

    /**
     * 是否相等
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Only the other object's locale is checked. If that locale is null, the result is false
        // even when this locale is also null.
        EMyAppLanguage o = (EMyAppLanguage) obj;
        return (o.getLocale() != null && o.getLocale().equals(mLocale));
    }

    /**
     * 获取语言
     */
    public String getLocale() {
        return mLocale;
    }

    /**
     * 获取名称
     */
    public String getName() {
        return mName;
    }

    /**
     * 获取短名称
     */
    public String getShortName() {
        // With no short name set, the full name is returned instead.
        if (mShortName == null) {
            return mName;
        }
        return mShortName;
    }

    /**
     * 获取id
     */
    public String getmId() {
        return mId;
    }

    /**
     * 判断是否已选中
     */
    public boolean isSelected() {
        return mIsSelected;
    }

    /**
     * 设置是否下载完成
     */
    public void setDownloaded(boolean isDownloaded) {
        mIsDownloaded = isDownloaded;
    }

    /**
     * 设置语言
     */
    public void setLocale(String locale) {
        mLocale = locale;
    }

    /**
     * 设置名称
     */
    public void setName(String name) {
        if (TextUtils.isEmpty(name)) {
            throw new IllegalArgumentException();
        }
        mName = name;
    }

    /**
     * 设置是否选中
     */
    public void setSelected(boolean isSelected) {
        mIsSelected = isSelected;
    }

    /**
     * 切换选中状态
     */
    public void toggleSelected() {
        mIsSelected = !mIsSelected;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order mirrors the Parcel constructor and must change together with it.
        dest.writeString(mId);
        dest.writeString(mName);
        dest.writeString(mLocale);
        dest.writeString(mDicUrl);
        dest.writeByte((byte) (mIsDownloaded ? 1 : 0));
        dest.writeByte((byte) (mIsSelected ? 1 : 0));
        dest.writeString(mShortName);
    }
}
