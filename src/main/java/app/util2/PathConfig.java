/*
 * Builds the keyboard's storage folders under one root and keeps each path both in static fields
 * and in default SharedPreferences. The constructor finds the root and creates the main and themes
 * folders. It then fills every path field, stores each path under its preference key and commits.
 * The static getters load preferences when needed and return the stored path, falling back to the
 * static field when the key is absent. This way a path saved in an earlier run can be read before
 * the constructor runs in this one.
 */
package app.util2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;


import app.quarorex.StringUtil;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.EMyKeyboardApplication;

import java.io.File;

public class PathConfig {
    public static boolean customized = false;
    public static boolean storageReady;
    public static boolean useDefaultTheme = true;
    public static boolean storageChecked;
    /**
     * The path fields stay null until the constructor runs.
     */
    public static String animationPath;
    public static String cachePath;
    public static String diyDefaultBgPath;
    public static String diyDefaultFolderPath;
    public static String diyDefaultThemeFilePath;
    public static String diyDefaultThemePath;
    public static SharedPreferences.Editor editor;
    public static String effectPath;
    public static String fenmeNexPath;
    public static String emojiPackPath;
    public static String fallingPath;
    public static String fontPath;
    public static String gifPackPath;
    public static String keyPath;
    public static String mainPath;
    /**
     * prefs is set by loadPrefs or by the constructor; editor is set only by the constructor.
     */
    public static SharedPreferences prefs;
    public static String simpleWallpaperPath;
    public static String sparklePath;
    public static String soundPath;
    public static String stickerPath;
    public static String themeDownloadPath;
    public static String themePath;
    public static String wallpaper3dPath;

    static {
        // Loads preferences when the class is first used, so the getters can read saved paths
        // before any instance is created.
        loadPrefs();
    }

    /**
     * Up to API 29, returns the public DCIM folder, or the app-specific DCIM folder when that path
     * is empty. From API 30, returns the public DCIM folder.
     */
    public static String getDcimPath(Context context) {
        File file;
        if (Build.VERSION.SDK_INT <= 29) {
            String absolutePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
            // An empty path is treated as unavailable.
            if (absolutePath != null && absolutePath.length() >= 1) {
                return absolutePath;
            }
            file = context.getExternalFilesDir(Environment.DIRECTORY_DCIM);
        } else {
            File file2 = new File("/storage/emulated/0/" + Environment.DIRECTORY_DCIM);
            String externalStorage = System.getenv("EXTERNAL_STORAGE");
            if ((externalStorage != null) ? new File(externalStorage).getAbsolutePath().contains("sdcard") : file2.getAbsolutePath().contains("sdcard")) {
                file2 = new File("/storage/emulated/0/" + Environment.DIRECTORY_DCIM);
            }
            file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        }
        return file.getAbsolutePath();
    }

    /**
     * Up to API 29 this is the root of shared storage, or the app-specific files root when that
     * path is empty (dirType stays null). From API 30 it is the app-specific Downloads directory.
     */
    public static String getStorageRoot(Context context) {
        String dirType = null;
        if (Build.VERSION.SDK_INT <= 29) {
            String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
            if (absolutePath != null && absolutePath.length() >= 1) {
                return absolutePath;
            }
        } else {
            dirType = Environment.DIRECTORY_DOWNLOADS;
        }
        return context.getExternalFilesDir(dirType).getAbsolutePath();
    }

    public PathConfig(Context context) {
        editor = (prefs = PreferenceManager.getDefaultSharedPreferences(context)).edit();
        // Example: with root /storage/emulated/0, mainPath is
        // /storage/emulated/0/Android/data/.EmojiKeyboardData2022/. The trailing slash lets later
        // paths append folder names directly.
        mainPath = getStorageRoot(context) + "/Android/data/.EmojiKeyboardData2022/";
        // mkdir creates only the last folder, so this expects the root's Android/data folder to
        // exist; the themes folder below uses mkdirs, which also creates missing parents.
        if (!new File(mainPath).exists()) {
            new File(mainPath).mkdir();
        }
        // Tmain_path receives mainPath here, and the returned builder is empty, so themePath is
        // mainPath plus .themes with no trailing slash.
        themePath = PrefUtil.putStringToBuilder(editor, "Tmain_path", mainPath).append(mainPath).append(".themes").toString();
        if (!new File(themePath).exists()) {
            new File(themePath).mkdirs();
        }
        // Each call stores the previous path and builds the next one
        diyDefaultThemePath = PrefUtil.putStringToBuilder(editor, "Ttheme_path", themePath).append(mainPath).append("DiyDefaultTheme/").toString();
        StringBuilder builder = PrefUtil.putStringToBuilder(editor, "TDiyDefaultTheme", diyDefaultThemePath);
        // append changes builder itself, so after this line it holds the same text as
        // diyDefaultThemeFilePath before it is passed to StringUtil.concat.
        diyDefaultThemeFilePath = builder.append(mainPath).append("DiyDefaultThemeFile/").toString();
        diyDefaultFolderPath = StringUtil.concat(builder,
                PrefUtil.putStringToBuilder(editor, "TDiyDefaultThemeFile", diyDefaultThemeFilePath), "Default/");
        fontPath = PrefUtil.putStringToBuilder(editor, "TDiy_Default_folder", diyDefaultFolderPath).append(mainPath).append("font").toString();
        stickerPath = PrefUtil.putStringToBuilder(editor, "Tfont_file_path", fontPath).append(mainPath).append(".emojiPack").toString();
        emojiPackPath = PrefUtil.putStringToBuilder(editor, "Tsticker_file_path", stickerPath).append(mainPath).append(".myemojipack").toString();
        gifPackPath = PrefUtil.putStringToBuilder(editor, "Temoji_file_path", emojiPackPath).append(mainPath).append(".gifPack").toString();
        // Keys follow the path they store, not the field on their line: Tgif_sticker_file_path
        // holds gifPackPath and Temoji_art_file_path holds fenmeNexPath, which is what the getters
        // below read.
        fenmeNexPath = PrefUtil.putStringToBuilder(editor, "Tgif_sticker_file_path", gifPackPath).append(mainPath).append(".fenmeNexPack").toString();
        effectPath = PrefUtil.putStringToBuilder(editor, "Temoji_art_file_path", fenmeNexPath).append(mainPath).append(".effectPack").toString();
        soundPath = PrefUtil.putStringToBuilder(editor, "Teffect_file_path", effectPath).append(mainPath).append("sound").toString();
        sparklePath = PrefUtil.putStringToBuilder(editor, "Tsound_file_path", soundPath).append(mainPath).append("Sparkles").toString();
        animationPath = PrefUtil.putStringToBuilder(editor, "Tsparkle_file_path", sparklePath).append(mainPath).append("Animations").toString();
        fallingPath = PrefUtil.putStringToBuilder(editor, "Tanimation_file_path", animationPath).append(mainPath).append("Fallings").toString();
        // themeDownloadPath is themePath plus a slash, so downloads go inside the .themes folder.
        themeDownloadPath = PrefUtil.putStringToBuilder(editor, "Tfalling_file_path", fallingPath).append(themePath).append("/").toString();
        keyPath = PrefUtil.putStringToBuilder(editor, "TTheme_Download_Path", themeDownloadPath).append(mainPath).append("Keys/").toString();
        simpleWallpaperPath = PrefUtil.putStringToBuilder(editor, "Tkey_path", keyPath).append(mainPath).append("Wallpapers/Simple").toString();
        wallpaper3dPath = PrefUtil.putStringToBuilder(editor, "Tsimple_wall_path", simpleWallpaperPath).append(mainPath).append("Wallpapers/3D").toString();
        cachePath = PrefUtil.putStringToBuilder(editor, "Tpar_wall_path", wallpaper3dPath).append(mainPath).append(".cacheImg").toString();
        // Built from the root again, this names Keyboard_image.jpg in DiyDefaultThemeFile/Default/
        // under the same main folder as mainPath.
        diyDefaultBgPath = PrefUtil.putStringToBuilder(editor, "Tcache_path", cachePath).append(getStorageRoot(context))
                .append("/Android/data/")
                .append(".EmojiKeyboardData2022").append("/DiyDefaultThemeFile/Default/Keyboard_image.jpg").toString();
        // The last path has no following call to store it, so it is put here directly.
        editor.putString("TDiy_Default_Bg_Path", diyDefaultBgPath);
        // commit writes all the queued paths to storage before the constructor returns.
        editor.commit();
        editor.apply();
    }

    /**
     * Does nothing once prefs is set. It uses appContext's application context, or the first entry
     * of contextList when appContext is null. Any exception is swallowed, which leaves prefs null.
     */
    public static void loadPrefs(){
        try {
            if (prefs == null) {
                Context mContext = EMyKeyboardApplication.appContext;
                if (mContext == null) {
                    mContext = EMyKeyboardApplication.contextList.get(0);
                } else {
                    mContext = mContext.getApplicationContext();
                }
                prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
            }
        }
        catch (Exception e){
        }
    }

    /**
     * Each getter returns the saved preference for its key, or the matching static field when the
     * key was never written; that field is null until the constructor runs.
     */
    public static String getDiyDefaultTheme(){
        loadPrefs();
        return prefs.getString("TDiyDefaultTheme", diyDefaultThemePath);
    }
    public static String getDiyDefaultThemeFile(){
        loadPrefs();
        return prefs.getString("TDiyDefaultThemeFile", diyDefaultThemeFilePath);
    }
    public static String getDiyDefaultBgPath(){
        loadPrefs();
        return prefs.getString("TDiy_Default_Bg_Path", diyDefaultBgPath);
    }
    public static String getDiyDefaultFolder(){
        loadPrefs();
        return prefs.getString("TDiy_Default_folder", diyDefaultFolderPath);
    }
    public static String getThemeDownloadPath(){
        loadPrefs();
        return prefs.getString("TTheme_Download_Path", themeDownloadPath);
    }
    public static String getAnimationFilePath(){
        loadPrefs();
        return prefs.getString("Tanimation_file_path", animationPath);
    }
    public static String getCachePath(){
        loadPrefs();
        return prefs.getString("Tcache_path", cachePath);
    }
    public static String getEffectFilePath(){
        loadPrefs();
        return prefs.getString("Teffect_file_path", effectPath);
    }
    public static String getFenmeNexFilePath(){
        loadPrefs();
        return prefs.getString("Temoji_art_file_path", fenmeNexPath);
    }
    public static String getFallingFilePath(){
        loadPrefs();
        return prefs.getString("Tfalling_file_path", fallingPath);
    }
    public static String getFontFilePath(){
        loadPrefs();
        return prefs.getString("Tfont_file_path", fontPath);
    }
    public static String getGifStickerFilePath(){
        loadPrefs();
        return prefs.getString("Tgif_sticker_file_path", gifPackPath);
    }
    public static String getKeyPath(){
        loadPrefs();
        return prefs.getString("Tkey_path", keyPath);
    }
    public static String getMainPath(){
        loadPrefs();
        return prefs.getString("Tmain_path", mainPath);
    }
    public static String getSoundFilePath(){
        loadPrefs();
        return prefs.getString("Tsound_file_path", soundPath);
    }
    public static String getSparkleFilePath(){
        loadPrefs();
        return prefs.getString("Tsparkle_file_path", sparklePath);
    }
    public static String getStickerFilePath(){
        loadPrefs();
        return prefs.getString("Tsticker_file_path", stickerPath);
    }
    public static String getThemePath(){
        loadPrefs();
        return prefs.getString("Ttheme_path", themePath);
    }
}
