/*
 * Describes one wallpaper category: a folder, a title kept in fileName, a type and an array of
 * NamedToggle entries reached through an index list. Three static lists hold the live, dynamic and
 * combined categories, and the static lookups return an entry by section number. Only fileName,
 * folder and position travel through a Parcel, so a parceled copy carries no wallpapers, type or
 * indices.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.wallpapersapp;

import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;

import app.wallpaper.NamedToggle;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EAppWallPCategory implements Parcelable {

    public static List<EAppWallPCategory> allCategories = new ArrayList<>();
    public static List<EAppWallPCategory> liveCategories = new ArrayList<>();
    public static List<EAppWallPCategory> dynamicCategories = new ArrayList<>();

    public final String folder, fileName;
    public CategoryType type;
    /**
     * Maps a display index to an array slot; the constructor builds it in identity order.
     */
    public List<Integer> indices;
    public NamedToggle[] wallpapers;
    public int position;

    public enum CategoryType {
        STD, RATE, GIF, UNKNOWN, DWALL, FAVORITES
    }

    public EAppWallPCategory(String folder, NamedToggle[] wallpapers, String title, CategoryType type) {
        this.folder = folder;
        this.wallpapers = wallpapers;
        this.fileName = title;
        this.type = type;
        // Identity mapping: with 3 wallpapers, indices is [0, 1, 2] and getWallpaper(2) returns
        // wallpapers[2]. Arrays.asList gives a fixed-size list backed by idx, so entries can be
        // swapped but not added or removed.
        int wallpapersCount = wallpapers.length;
        int indexesCount = WallpaperUtils.counter;
        Integer[] idx = new Integer[wallpapersCount];
        for (int i = 0; i < wallpapersCount; i++) {
            idx[i] = i;
        }
        indices = Arrays.asList(idx);
    }

    /**
     * The index must lie in 0..wallpapers.length-1; any other value throws from the list lookup.
     */
    public NamedToggle getWallpaper(Integer index) {
        return wallpapers[indices.get(index)];
    }

    /**
     * The result holds every wallpaper but the media-scanner marker, in array order.
     */
    public ArrayList<NamedToggle> getExistingWallpapers(SharedPreferences prefs) {
        ArrayList<NamedToggle> result = new ArrayList<>();
        for (NamedToggle wp : this.wallpapers) {
            // the media scanner's marker is no wallpaper; every list that shows these leaves it out
            if (wp.name.equals(".nomedia")) continue;
            String gifWallpaperDataPath = prefs.getString("GfxWallpaperDataPath", null);
            String fileDownloadPath = gifWallpaperDataPath + "/" + wp.name.replace(".zip", "");
            File f = new File(fileDownloadPath);

            result.add(wp);
        }

        return result;
    }

    public String getFileName(Integer index) {
        NamedToggle wp = getWallpaper(index);
        return wp.name;
    }

    /**
     * Reads in the order writeToParcel writes: fileName, folder, position. wallpapers, indices and
     * type stay null, so getWallpaper must not be called on such a copy.
     */
    public EAppWallPCategory(Parcel in) {
        fileName = in.readString();
        folder = in.readString();
        position = in.readInt();
    }

    public static final Creator<EAppWallPCategory> CREATOR = new Creator<EAppWallPCategory>() {
        @Override
        public EAppWallPCategory createFromParcel(Parcel in) {
            return new EAppWallPCategory(in);
        }

        @Override
        public EAppWallPCategory[] newArray(int size) {
            return new EAppWallPCategory[size];
        }
    };

    public static EAppWallPCategory getLiveCategory(int sectionNumber) {
        EAppWallPCategory result = null;
        // A size of at least sectionNumber + 1 means a valid index. With 3 categories, section 2
        // returns the last one, and section 3 or -1 returns null.
        if (EAppWallPCategory.liveCategories != null && sectionNumber >= 0 && EAppWallPCategory.liveCategories.size() >= sectionNumber + 1) {
            result = EAppWallPCategory.liveCategories.get(sectionNumber);
        }

        return result;
    }

    public static EAppWallPCategory getAllCategory(int sectionNumber) {
        EAppWallPCategory result = null;
        // Only emptiness is checked here, so sectionNumber must already be a valid index; a
        // negative or too-large value throws instead of returning null.
        if (EAppWallPCategory.allCategories != null && EAppWallPCategory.allCategories.size() > 0)
            result = EAppWallPCategory.allCategories.get(sectionNumber);

        return result;
    }

    public static EAppWallPCategory getDynamicCategory(int sectionNumber) {
        EAppWallPCategory result = null;
        if (EAppWallPCategory.dynamicCategories != null && sectionNumber >= 0 && EAppWallPCategory.dynamicCategories.size() >= sectionNumber + 1) {
            result = EAppWallPCategory.dynamicCategories.get(sectionNumber);
        }

        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileName);
        dest.writeString(folder);
        dest.writeInt(position);
    }
}
