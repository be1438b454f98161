/*
 * Saves a DIY theme from EAppDiyActivity to disk and registers it with ThemeManager. Though it
 * extends Thread, run only posts one Runnable to the main thread, so every copy, bitmap encode and
 * preference write happens there. With fewerTabs false, the Runnable builds the theme folder from
 * the task's folder name and copies the chosen assets into it. It then writes the bitmaps, the
 * preview and the two JSON files. Last, it describes the folder through InstalledThemeSource, adds
 * and applies the theme, and asks the list screen to refresh. Any exception in the file steps is
 * printed and ends the run before registration, leaving already written files in place.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import app.quarorex.PrefsHelper;
import app.util2.PathConfig;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.ThemeLoader;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.ThemeManager;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.appgo.EAppInstalledThemeDescription;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.appgo.InstalledThemeSource;
import com.ixlefen.keyboard.cuteemojikeyboard.main.onlinedataapp.KeyboardImageHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SaveDiyThemeThread extends Thread
{
    /**
     * Supplies the activity, the folder name and the two bitmaps, and receives the registered
     * description in themeData.
     */
    public final EAppDiyActivity.SaveDiyThemeTask saveTask;

    public SaveDiyThemeThread(EAppDiyActivity.SaveDiyThemeTask saveDiyThemeTask)
    {
        this.saveTask = saveDiyThemeTask;
    }

    public void run() {

        // Read on the worker thread only to reach runOnUiThread; the thread ends right after
        // posting.
        EAppDiyActivity activity = saveTask.activity;

        // Everything below runs on the main thread, so a large copy or encode blocks the UI until
        // it finishes.
        activity.runOnUiThread(new Runnable() {
            public void run() {

                // The folder name and bitmaps are read when the Runnable runs, not when the thread
                // starts.
                String themeFolderName = saveTask.themeFolderName;
                Bitmap scaledBitmap = saveTask.scaledBitmap;
                Bitmap originalBitmap = saveTask.originalBitmap;

                // The three external-asset flags are reset before any other step, so they stay
                // false even if the save fails later.
                PrefsHelper.putBoolean2(activity,"isFontExternal",false);
                PrefsHelper.putBoolean2(activity,"isSoundExternal",false);
                PrefsHelper.putBoolean2(activity,"isSwipeColorExternal",false);
                if (!EAppDiyActivity.fewerTabs) {
                    // The folder is the DIY theme root plus the name plus a slash, e.g. root R and
                    // name abc give R + "abc/"; mkdir creates only that last level, so the root
                    // must already exist for the later writes into it to succeed.
                    activity.diyCacheDir = new File(PathConfig.getDiyDefaultTheme() + themeFolderName + "/");
                    if (!activity.diyCacheDir.exists()) {
                        activity.diyCacheDir.mkdir();
                    }
                    // Stored under themeName before any file is written, so it is set even when
                    // the save fails later.
                    activity.putStringPref("themeName", themeFolderName);
                    String resizePath;
                    String bgPath;
                    if (!EAppDiyActivity.fewerTabs) {
                        // Here the resized and full bitmaps go into the theme folder as
                        // DiyResize.jpg and DiyBg.jpg.
                        resizePath = activity.diyCacheDir.getPath() + "/DiyResize.jpg";
                        bgPath = activity.diyCacheDir.getPath() + "/DiyBg.jpg";
                    } else if (!activity.sourceType.equals("online") && !activity.sourceType.equals("static")) {
                        resizePath = new File(activity.currentFontName).getPath() + "/DiyResize.jpg";
                        bgPath = new File(activity.currentFontName).getPath() + "/DiyBg.jpg";
                    } else {
                        if (!new File(PathConfig.getMainPath() + "DIYBackground/").exists()) {
                            new File(PathConfig.getMainPath() + "DIYBackground/").mkdir();
                        }
                        resizePath = new File(PathConfig.getMainPath() + "DIYBackground/").getPath() + "/DiyBg.jpg";
                        bgPath = new File(PathConfig.getMainPath() + "DIYBackground/").getPath() + "/DiyBg.jpg";
                    }
                    // diy_theme_path gets the full-background path before the file exists; commit
                    // writes the preference synchronously on the main thread.
                    EAppDiyActivity.editor.putString("diy_theme_path", bgPath);
                    EAppDiyActivity.editor.commit();
                    try {
                        if (!EAppDiyActivity.fewerTabs) {
                            File source;
                            File target;
                            // Each imageListener path that exists is copied into the theme folder
                            // under its own name, and the field is repointed at the copy before
                            // copyFile runs, so it names the copy even if the copy throws.
                            if (new File(KeyboardImageHelper.imageListener.prefix).exists()) {
                                source = new File(KeyboardImageHelper.imageListener.prefix);
                                target = new File(activity.diyCacheDir, source.getName());
                                KeyboardImageHelper.imageListener.prefix = target.getAbsolutePath();
                                EAppDiyActivity.copyFile(source, target);
                            }
                            // hint is a name relative to the sound folder; an empty value skips
                            // the step, otherwise it becomes the absolute path of the copy.
                            if (!KeyboardImageHelper.imageListener.hint.equals("") && new File(PathConfig.getSoundFilePath(), KeyboardImageHelper.imageListener.hint).exists()) {
                                source = new File(PathConfig.getSoundFilePath(), KeyboardImageHelper.imageListener.hint);
                                target = new File(activity.diyCacheDir, source.getName());
                                KeyboardImageHelper.imageListener.hint = target.getAbsolutePath();
                                EAppDiyActivity.copyFile(source, target);
                            }
                            if (new File(KeyboardImageHelper.imageListener.format).exists()) {
                                source = new File(KeyboardImageHelper.imageListener.format);
                                target = new File(activity.diyCacheDir, source.getName());
                                KeyboardImageHelper.imageListener.format = target.getAbsolutePath();
                                EAppDiyActivity.copyFile(source, target);
                            }
                            // The font is a file and the extra assets a folder, copied
                            // recursively; both keep their own names inside the theme folder.
                            if (new File(KeyboardImageHelper.imageListener.path).exists()) {
                                source = new File(KeyboardImageHelper.imageListener.path);
                                target = new File(activity.diyCacheDir, source.getName());
                                KeyboardImageHelper.imageListener.path = target.getAbsolutePath();
                                EAppDiyActivity.copyFile(source, target);
                            }
                            if (new File(KeyboardImageHelper.imageListener.suffix).exists()) {
                                source = new File(KeyboardImageHelper.imageListener.suffix);
                                target = new File(activity.diyCacheDir, source.getName());
                                KeyboardImageHelper.imageListener.suffix = target.getAbsolutePath();
                                EAppDiyActivity.copyDirectory(source, target);
                            }
                            // An opt_img folder in the DIY default folder is copied in whole when
                            // present; no listener field tracks it.
                            if (new File(PathConfig.getDiyDefaultFolder() + "opt_img").exists()) {
                                source = new File(PathConfig.getDiyDefaultFolder() + "opt_img");
                                EAppDiyActivity.copyDirectory(source, new File(activity.diyCacheDir, source.getName()));
                            }
                            // With key_select set, the contents of the keyPath folder are copied
                            // straight into the theme folder, not into a subfolder; a copy error
                            // is ignored and the flag is cleared either way, so the next save uses
                            // copyIconFolders.
                            if (EAppDiyActivity.prefs.getBoolean("key_select", false)) {
                                try {
                                    EAppDiyActivity.copyDirectory(new File(EAppDiyActivity.prefs.getString("keyPath", "")), activity.diyCacheDir);
                                } catch (IOException ignored) {
                                }
                                EAppDiyActivity.putBooleanPref("key_select", false);
                            } else {
                                activity.copyIconFolders();
                            }
                        }
                        File resizeFile = new File(resizePath);
                        File bgFile = new File(bgPath);
                        // A null bitmap skips its file; otherwise the bitmap is PNG-encoded into
                        // memory, written in one call, then passed to scanMediaFile.
                        if (scaledBitmap != null) {
                            try {
                                resizeFile.createNewFile();
                                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                                scaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                                try (FileOutputStream fileOutputStream = new FileOutputStream(resizeFile)) {
                                    fileOutputStream.write(byteArrayOutputStream.toByteArray());
                                    fileOutputStream.close();
                                }
                                activity.scanMediaFile(activity, resizeFile.getAbsolutePath());
                            } catch (IOException e) {
                                // A failed write is logged and ends the save.
                                Log.i("TAG", "There was an issue saving the image.");
                                // The outer catch receives this and returns, so the full
                                // background, the preview, the JSON files and the registration are
                                // all skipped.
                                throw e;
                            }
                        }
                        // Same steps for the full bitmap into bgPath, which diy_theme_path already
                        // names.
                        if (originalBitmap != null) {
                            try {
                                bgFile.createNewFile();
                                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                                originalBitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                                try (FileOutputStream fileOutputStream = new FileOutputStream(bgFile)) {
                                    fileOutputStream.write(byteArrayOutputStream.toByteArray());
                                    fileOutputStream.close();
                                }
                                activity.scanMediaFile(activity, bgFile.getAbsolutePath());
                            } catch (IOException e) {
                                Log.i("TAG", "There was an issue saving the image.");
                                throw e;
                            }
                        }
                        if (EAppDiyActivity.fewerTabs) {
                            if (activity.sourceType.equals("static")) {
                                KeyboardImageHelper.setPhotoBackground(activity, 0);
                                EAppDiyActivity.putBooleanPref("onlineThemeSelected", false);
                                EAppDiyActivity.putBooleanPref("DiyActivity.key", false);
                                EAppDiyActivity.putBooleanPref("diy_bg", false);
                                EAppDiyActivity.putIntPref("theme_no", 0);
                                activity.putStringPref("folderName", "");
                            } else if (activity.sourceType.equals("online")) {
                                KeyboardImageHelper.setBackgroundFromPackage(activity, activity.packName);
                                EAppDiyActivity.putBooleanPref("DiyActivity.key", false);
                                EAppDiyActivity.putBooleanPref("custom_theme", false);
                                activity.putStringPref("folderName", activity.packName);
                                activity.putStringPref("onlineTheme", activity.packName);
                                KeyboardImageHelper.themePackage = activity.packName;
                                EAppDiyActivity.putBooleanPref("onlineThemeSelected", true);
                                EAppDiyActivity.putBooleanPref("diy_bg", false);
                            } else if (activity.sourceType.equals("diy")) {
                                // not supported on this path
                                throw new NullPointerException();
                            } else if (activity.sourceType.equals("sdcard")) {
                                PathConfig.getThemeDownloadPath();
                                throw new NullPointerException();
                            }
                        } else {
                            // The preview comes from one source, checked in this order: bg_select
                            // takes the preview image view, gif_select copies GIF files, and
                            // otherwise the default background is used.
                            if (EAppDiyActivity.prefs.getBoolean("bg_select", false)) {
                                try {
                                    // keyboard_bg_path is stored before writing; any exception
                                    // here, such as a drawable that isn't a BitmapDrawable, is
                                    // swallowed, and the save goes on without DiyPreview.jpg.
                                    Bitmap bitmap = ((BitmapDrawable) EAppDiyActivity.previewImage.getDrawable()).getBitmap();
                                    File previewFile = new File(activity.diyCacheDir.getPath(), "/DiyPreview.jpg");
                                    activity.putStringPref("keyboard_bg_path", activity.diyCacheDir.getPath() + "/DiyPreview.jpg");
                                    try (FileOutputStream fileOutputStream = new FileOutputStream(previewFile)) {
                                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                                        fileOutputStream.flush();
                                        fileOutputStream.close();
                                    }
                                } catch (Exception ignored) {
                                }
                            } else if (EAppDiyActivity.prefs.getBoolean("gif_select", false)) {
                                // GIF sources under the app's main path have their big preview,
                                // small preview and background image copied as they are; outputDir
                                // is set to DiyGifBg.png in both branches.
                                if (PrefsHelper.getString2(activity,"keyboard_gif_bigPreview").startsWith(PathConfig.mainPath)) {
                                    File previewGif = new File(activity.diyCacheDir.getPath(), "/DiyPreview.gif");
                                    File smallPreviewGif = new File(activity.diyCacheDir.getPath(), "/DiySmallPreview.gif");
                                    activity.outputDir = new File(activity.diyCacheDir.getPath(), "/DiyGifBg.png");
                                    EAppDiyActivity.copyFile(new File(PrefsHelper.getString2(activity,"keyboard_gif_bigPreview")), previewGif);
                                    EAppDiyActivity.copyFile(new File(PrefsHelper.getString2(activity,"keyboard_gif_smallPreview")), smallPreviewGif);
                                    EAppDiyActivity.copyFile(new File(PrefsHelper.getString2(activity,"gif_bg_image")), activity.outputDir);
                                } else {
                                    File previewGif = new File(activity.diyCacheDir.getPath(), "/DiyPreview.gif");
                                    File smallPreviewGif = new File(activity.diyCacheDir.getPath(), "/DiySmallPreview.gif");
                                    activity.outputDir = new File(activity.diyCacheDir.getPath(), "/DiyGifBg.png");
                                    EAppDiyActivity.copyFile(new File(PrefsHelper.getString2(activity,"keyboard_gif_bigPreview")), previewGif);
                                    // In this branch the small preview is also copied from the big
                                    // preview, and the background PNG comes from saveBitmapToFile
                                    // instead of a copy.
                                    EAppDiyActivity.copyFile(new File(PrefsHelper.getString2(activity,"keyboard_gif_bigPreview")), smallPreviewGif);
                                    activity.saveBitmapToFile(activity.outputDir.getPath());
                                }
                            } else {
                                try {
                                    // The default background's path is stored and the image
                                    // re-encoded as DiyPreview.jpg; only IOException is caught
                                    // here, so any other exception reaches the outer catch and
                                    // ends the save.
                                    activity.putStringPref("keyboard_bg_path", PathConfig.getDiyDefaultBgPath());
                                    Bitmap decodeFile = BitmapFactory.decodeFile(PathConfig.getDiyDefaultBgPath());
                                    try (FileOutputStream fileOutputStream2 = new FileOutputStream(new File(activity.diyCacheDir.getPath(), "/DiyPreview.jpg"))) {
                                        decodeFile.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream2);
                                        fileOutputStream2.flush();
                                        fileOutputStream2.close();
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Both JSON files go into the folder built earlier from the same root
                            // and name; they are the last file step before registration.
                            activity.writeTextFile(PathConfig.getDiyDefaultTheme() + themeFolderName + "/", activity.createJsonFromName(themeFolderName), "description.json");
                            activity.writeTextFile(PathConfig.getDiyDefaultTheme() + themeFolderName + "/", activity.createPresetJson(), "resources.json");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    // Registration runs only when every file step above succeeded.
                    EAppDiyActivity.SaveDiyThemeTask saveDiyThemeTask = saveTask;
                    InstalledThemeSource instance = InstalledThemeSource.getInstance();
                    // The description path is root plus name with no trailing slash, e.g. R +
                    // "abc".
                    StringBuilder sb = new StringBuilder();
                    sb.append(PathConfig.getDiyDefaultTheme());
                    sb.append(saveTask.themeFolderName);
                    EAppInstalledThemeDescription description = null;
                    try {
                        // Any exception while describing the folder is printed and leaves
                        // description null, which returns without registering; the written files
                        // stay on disk.
                        ThemeLoader.FileThemeSource fileThemeSource = new ThemeLoader.FileThemeSource(sb.toString());
                        description = instance.createDescription(fileThemeSource, 1, sb.toString());
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    if (description == null) {
                        return;
                    }
                    saveDiyThemeTask.themeData = description;
                    // loaderId and from are set after createDescription, whatever values it
                    // produced, and tag the entry as an advanced DIY theme.
                    saveTask.themeData.loaderId = 1;
                    saveTask.themeData.from = "diy_advanced";
                    // The theme joins the full list before applyThemeOrCustomSlot is called with
                    // its id.
                    ThemeManager.getInstance().themes.add(saveTask.themeData);
                    ThemeManager.getInstance().applyThemeOrCustomSlot(saveTask.themeData.id);
                    ThemeManager instance2 = ThemeManager.getInstance();
                    EAppInstalledThemeDescription description2 = saveTask.themeData;
                    try {
                        // The entry joins advancedDiyThemes, the list screen is pointed at that
                        // list and then reloaded by RefreshThemesTask; with no list screen alive,
                        // instance is null and the exception is ignored, leaving the theme
                        // registered but no screen refreshed.
                        instance2.advancedDiyThemes.add(description2);
                        EAppDiyThemeListActivity.instance.themes = instance2.advancedDiyThemes;
                        EAppDiyThemeListActivity.instance.new RefreshThemesTask(null).execute(new Void[0]);
                    } catch (Exception ignored) {

                    }
                } else {
                    if (!activity.sourceType.equals("diy")) {
                        // not supported on this path
                        throw new NullPointerException();
                    }
                    // In this branch the folder is named after the last segment of currentFontName
                    // under the DIY theme root.
                    activity.diyCacheDir = new File(PathConfig.getDiyDefaultTheme() + new File(activity.currentFontName).getName());
                    if (!activity.diyCacheDir.exists()) {
                        activity.diyCacheDir.mkdir();
                    }
                    throw new NullPointerException();
                }
            }
        });
    }
}
