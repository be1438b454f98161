/*
 * Finds keyboard themes in two places and turns a chosen one into a KeyboardTheme. The first place
 * is installed packages whose names start with this app's package name or with one of the package
 * names stored in preferences. The second is subdirectories of two theme folders on storage that
 * hold description.json and resources.json. getInstalledThemes collects descriptions from both.
 * getThemeImage routes a description by its type to loadConfigFromApp or loadConfigFromDir, which
 * fill a ThemeDisplayState, and then to buildKeyboardTheme or buildKeyboardThemeFromDir, which
 * wrap it into drawables, also writing font and sound choices to preferences unless the matching
 * "external" flag is set. A receiver registered in the constructor tells the inherited listeners
 * whenever a matching package is added, removed or changed.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.appgo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.util.Log;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.EMyAppInstalledThemeDescription;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.EMyAppThemeBackgroundDrawable;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.ThemeLoader;

import androidx.core.content.res.ResourcesCompat;
import androidx.palette.graphics.Palette;

import util.DefaultColors;

import app.util2.AppUtils;
import app.util2.NinePatchHelper;
import app.util2.PathConfig;

import app.quarorex.PrefsHelper;

import app.quarorex.DiyTheme;

import theme.KeyboardTheme;

import pl.droidsonroids.gif.GifDrawable;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InstalledThemeSource extends ThemeLoader {
    /**
     * Shared instance handed out by getInstance, which throws IllegalStateException while this is
     * still null.
     */
    public static InstalledThemeSource instance;
    /**
     * Application context behind every package, resource, preference and receiver call in this
     * class. Using it instead of the caller's context means the receiver registered in the
     * constructor is tied to the application rather than to whatever component built this object.
     */
    public final Context context2;
    /**
     * Preferences from PrefsHelper. Both builders read "isSoundExternal" from this object
     * directly, while the swipe and font flags and all written values go through PrefsHelper's own
     * helpers on the context.
     */
    public SharedPreferences prefs;

    public InstalledThemeSource(Context context) {
        super(context);
        new ArrayList<>();

        this.context2 = context.getApplicationContext();
        prefs = PrefsHelper.getPrefs(context2);

        new PackageChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        filter.addDataScheme("package");
        // The receiver stays registered for as long as the application context lives. onReceive
        // narrows each broadcast with isOwnPackage before any listener hears about it.
        context2.registerReceiver(new PackageChangeReceiver(), filter);
    }

    /**
     * Builds a description for one theme folder from its description.json, read through the
     * inherited loadJson. It returns null when that JSON is not available, so the caller can skip
     * the folder. "name" and "id" are required: a missing one throws JSONException to the caller.
     * "preview", "package_name" and "type" are optional and fall back to no preview URI or an
     * empty string. The type argument is stored as given, and scanThemeDirectory passes 1 for
     * folders.
     */
    public final EAppInstalledThemeDescription createDescription(ThemeSource pkg, int type, String rootPath) throws JSONException {
        JSONObject j = loadJson(pkg, "description.json");
        Uri previewUri = null;
        // A null JSON means the folder is not a theme. scanThemeDirectory drops null results
        // instead of adding them.
        if (j == null) {
            return null;
        }

        try {
            // Passing the "preview" value through File normalises the path before the source is
            // asked about it. Any failure here, including a missing "preview" key, leaves
            // previewUri null rather than rejecting the whole theme.
            File f = new File(j.getString("preview"));

            String filepath = f.getPath();
            // The URI is only taken when the source reports the file exists, so a stale preview
            // entry gives a description without a preview instead of a broken image URI.
            if (pkg.exists2(filepath)) {
                previewUri = pkg.getUri(filepath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The resType depends on which root folder was scanned. A folder under
        // PathConfig.getThemePath() becomes "quick", one under PathConfig.getDiyDefaultTheme()
        // becomes "diy_advanced", and any other root gives "".
        String resType = rootPath.equals(PathConfig.getThemePath()) ? "quick" : (rootPath.equals(PathConfig.getDiyDefaultTheme()) ? "diy_advanced" : "");

        // Optional fields: a missing key makes getString throw, and the catch keeps the
        // empty-string default.
        String packageName = "";
        try {
            packageName = j.getString("package_name");
        } catch (Exception e) {
        }

        String themeType = "";
        try {
            themeType = j.getString("type");
        } catch (Exception e) {
        }

        // getString("name") and getInt("id") are not guarded here, so a description.json without
        // them throws out of this method. scanThemeDirectory catches that per folder. The source's
        // basePath is stored with the description.
        return new EAppInstalledThemeDescription(previewUri, j.getString("name"), resType, packageName, themeType, j.getInt("id"), type, pkg.basePath);
    }

    /**
     * Decides whether a package counts as a theme package for this app, using a prefix match. The
     * candidates are this app's package name plus the names stored under the keys "CurrPkg" and
     * "InPkg1" to "InPkg4" in the preferences file named by PrefsHelper. A missing key falls back
     * to the app's own package name, so it adds no new match. Because startsWith is used, a stored
     * "com.a.b" also accepts "com.a.b.theme2".
     */
    public boolean isOwnPackage(Context context, String pkgName) {
        SharedPreferences currPrefs = context.getSharedPreferences(PrefsHelper.getPrefsName(context), Context.MODE_PRIVATE);
        // The app itself always matches, so its own built-in theme resources are listed by
        // getInstalledThemes.
        boolean isSelf = pkgName.startsWith(context.getPackageName());
        // The checks short-circuit left to right, so later preference keys are only read when
        // earlier ones fail to match.
        return isSelf || pkgName.startsWith(currPrefs.getString("CurrPkg", context.getPackageName())) ||
                pkgName.startsWith(currPrefs.getString("InPkg1", context.getPackageName())) ||
                pkgName.startsWith(currPrefs.getString("InPkg2", context.getPackageName())) ||
                pkgName.startsWith(currPrefs.getString("InPkg3", context.getPackageName())) ||
                pkgName.startsWith(currPrefs.getString("InPkg4", context.getPackageName()));
    }

    @Override
    public List<EMyAppInstalledThemeDescription> getInstalledThemes() {
        List<EMyAppInstalledThemeDescription> themes = new ArrayList<>();
        // GET_META_DATA asks the package manager to fill each ApplicationInfo's metaData as well.
        // Only packageName is used below.
        List<ApplicationInfo> packs = context2.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo pack : packs) {
            if (isOwnPackage(context2, pack.packageName)) {
                String packageName = pack.packageName;
                EAppInstalledThemeDescription description = null;
                try {
                    // The app's own package is labelled "default" and any other matching package
                    // "apk". This label travels with the description as its resType.
                    String resType = packageName.equals(context2.getPackageName()) ? "default" : "apk";

                    // Loads the other package's Resources so its resources can be looked up by
                    // name. The preview drawable "preview_img" and the string "displayName" are
                    // required (canBeNull false), so a package lacking either throws
                    // NotFoundException and is skipped by the catch below. getResourceIds swallows
                    // its own failures, so a listed package may still have an incomplete id set.
                    Resources res = context2.getPackageManager().getResourcesForApplication(packageName);
                    description = new EAppInstalledThemeDescription(getPreviewUri(res, "preview_img", packageName, false),
                            res.getString(getResourceId(res, "displayName", "string", packageName, false)), resType, packageName, getResourceIds(res, packageName));
                } catch (PackageManager.NameNotFoundException | Resources.NotFoundException e) {
                }
                // description stays null when the lookup threw, which keeps incomplete packages
                // out of the list without stopping the loop.
                if (description != null) {
                    themes.add(description);
                }
            }
        }

        // The directories are scanned after the packages. The list therefore holds package themes
        // first, then those under the theme path, then those under the DIY default path, each
        // group in the order its source gave.
        scanThemeDirectory(themes, PathConfig.getThemePath());
        scanThemeDirectory(themes, PathConfig.getDiyDefaultTheme());

        return themes;
    }

    /**
     * Resolves a colour id against the given Resources. A missing colour, including id 0 from an
     * optional getResourceId lookup, turns into null only when canBeNull is true. Otherwise the
     * NotFoundException is rethrown to the caller.
     */
    public final Integer getColorResource(Resources resources, int id, boolean canBeNull) {
        try {
            // Passing null as the theme resolves the colour without any theme attributes.
            return ResourcesCompat.getColor(resources, id, null);
        } catch (Resources.NotFoundException e) {
            if (canBeNull) {
                return null;
            } else {
                throw e;
            }
        }
    }

    /**
     * Loads a drawable id from the given Resources, preferring an animated GIF. Any failure in the
     * fallback is caught and logged, including the NotFoundException raised below for a null
     * drawable. Callers therefore get null instead of an exception whatever canBeNull says, and id
     * 0 ends the same way.
     */
    public final Drawable getDrawableResource(Resources resources, int id, boolean canBeNull) {
        try {
            // GifDrawable only succeeds when the resource's bytes decode as a GIF. This is how the
            // raw "gif_keyboard_background" id chosen by getResourceIds becomes an animated
            // background.
            return new GifDrawable(resources, id);
        } catch (Exception e) {
            // Not an animated resource, load it as a plain drawable
            try {
                Drawable drawable = ResourcesCompat.getDrawable(resources, id, null);
                // A null drawable with canBeNull false becomes a NotFoundException. That exception
                // is caught a few lines down, logged, and null is returned.
                if (drawable == null && !canBeNull) {
                    throw new Resources.NotFoundException();
                } else {
                    return drawable;
                }
            } catch (Exception e1) {
                Log.v("Exception :", e1.getMessage());
                return null;
            }
        }
    }

    public final Uri getPreviewUri(Resources resources, String name, String packageName, boolean canBeNull) {
        return Uri.parse("android.resource://" + packageName + "/" + getResourceId(resources, name, "drawable", packageName, canBeNull));
    }

    /**
     * Looks up, by name, every resource a packaged theme provides and records the ids plus two
     * strings. The single outer catch means the first missing required name stops the filling.
     * Fields assigned after it keep whatever a new EAppThemeResourceIds holds, and the partial
     * result is still returned. The order of the lookups therefore decides which fields survive a
     * missing resource.
     */
    public final EAppThemeResourceIds getResourceIds(Resources resources, String packageName) {

        EAppThemeResourceIds result = new EAppThemeResourceIds();
        try {

            result.packageName = packageName;

            // The static "background" drawable is required. If it is missing, the outer catch
            // leaves only packageName set.
            result.backgroundDrawable = getResourceId(resources, "background", "drawable", packageName, false);
            // An animated raw resource, when present, replaces the static background id. The inner
            // catch keeps the drawable id when "gif_keyboard_background" is absent, so either form
            // is accepted.
            try {
                result.backgroundDrawable = getResourceId(resources, "gif_keyboard_background", "raw", packageName, false);
            } catch (Exception e1) {

            }

            // The landscape background is optional, so it is 0 when missing. loadConfigFromApp
            // then gets a null drawable and both builders keep a single-orientation background.
            result.landscapeBackgroundDrawable = getResourceId(resources, "background_landscape", "drawable", packageName, true);
            result.keyBackgroundNormalDrawable = getResourceId(resources, "key_unpresed", "drawable", packageName, false);
            result.keyBackgroundNormalPressedDrawable = getResourceId(resources, "key_presed", "drawable", packageName, false);
            result.keyBackgroundFunctionalDrawable = getResourceId(resources, "sidekey_unpresed", "drawable", packageName, false);
            result.keyBackgroundFunctionalPressedDrawable = getResourceId(resources,
                    "sidekey_presed", "drawable", packageName, false);
            result.keyBackgroundSpaceDrawable = getResourceId(resources, "spacekey_unpresed", "drawable", packageName, false);
            result.keyBackgroundSpacePressedDrawable = getResourceId(resources, "spacekey_presed", "drawable", packageName, false);
            result.popupBgDrawable = getResourceId(resources, "popup_bg", "drawable", packageName, false);
            result.spaceLongPressBgDrawable = getResourceId(resources, "space_long_press_bg", "drawable", packageName, false);
            // Unlike the other fields, these two store the resolved string values themselves, not
            // ids. The builders copy them into the font and sound preferences.
            result.font_path = resources.getString(getResourceId(resources, "font_path", "string", packageName, false));
            result.sound_path = resources.getString(getResourceId(resources, "sound_path", "string", packageName, false));

            result.symbolDeleteDrawable = getResourceId(resources, "sym_delete28", "drawable", packageName, false);
            result.symbolSpaceDrawable = getResourceId(resources, "sym_space28", "drawable", packageName, false);
            result.symbolDoneDrawable = getResourceId(resources, "sym_done28", "drawable", packageName, false);
            result.symbolReturnDrawable = getResourceId(resources, "sym_enter28", "drawable", packageName, false);
            result.symbolGoDrawable = getResourceId(resources, "sym_go28", "drawable", packageName, false);
            result.symbolNextDrawable = getResourceId(resources, "sym_next28", "drawable", packageName, false);
            result.symbolSearchDrawable = getResourceId(resources, "sym_search28", "drawable", packageName, false);
            result.symbolSendDrawable = getResourceId(resources, "sym_send28", "drawable", packageName, false);
            result.symbolShiftDrawable = getResourceId(resources, "sym_shift_def28", "drawable", packageName, false);
            result.symbolShiftLockedDrawable = getResourceId(resources, "sym_shift_locked28", "drawable", packageName, false);
            result.symbolShiftPressedDrawable = getResourceId(resources, "sym_shift_pressed28", "drawable", packageName, false);

            // Colour ids are resolved to actual colours later by getColorResource. These five
            // label colours are required.
            result.normalKeyLabelColor = getResourceId(resources, "normal_key_label_color", "color", packageName, false);
            result.functionalKeyLabelColor = getResourceId(resources, "function_key_label_color", "color", packageName, false);
            result.spaceKeyLabelColor = getResourceId(resources, "space_key_label_color", "color", packageName, false);
            result.bigNormalKeyLabelColor = getResourceId(resources, "big_normal_key_label_color", "color", packageName, false);
            result.bigNoPreviewKeyLabelColor = getResourceId(resources,
                    "big_no_preview_key_label_color", "color", packageName, false);
            // These two colours are optional (id 0 when missing). getColorResource then returns
            // null, and the builders fall back to the normal key label colour for the top menu
            // text and the candidate colour.
            result.topMenuCenterButtonTextColor = getResourceId(resources, "topmenu_color", "color", packageName, true);
            result.candidateNormalColor = getResourceId(resources, "hint_color", "color", packageName, true);
            result.swipeColor = getResourceId(resources, "swipe_color", "color", packageName, false);
            result.previewTextColor = getResourceId(resources, "popup_text_color", "color", packageName, false);

            result.top_bg = getResourceId(resources, "top_bg", "drawable", packageName, false);
            result.top_emoji = getResourceId(resources, "ic_emoji28", "drawable", packageName, false);
            result.top_menu = getResourceId(resources, "ic_menu28", "drawable", packageName, false);
            result.top_voice = getResourceId(resources, "ic_voice28", "drawable", packageName, false);
            result.top_menu_right = getResourceId(resources, "ic_menu_right28", "drawable", packageName, false);
            result.top_menu_right_clean = getResourceId(resources, "ic_menu_right_clean28", "drawable", packageName, false);
            result.top_battery = getResourceId(resources, "ic_battery28", "drawable", packageName, false);
            result.top_boost = getResourceId(resources, "ic_boost28", "drawable", packageName, false);
            result.top_cool = getResourceId(resources, "ic_cool28", "drawable", packageName, false);

            result.opt_bg_img = getResourceId(resources, "ic_opt_bg28", "drawable", packageName, false);
            result.opt_ram = getResourceId(resources, "ic_opt_ram28", "drawable", packageName, false);
            result.opt_cancel_press = getResourceId(resources, "ic_opt_cancel_press28", "drawable", packageName, false);
            result.opt_cancel_up = getResourceId(resources, "ic_opt_cancel_up28", "drawable", packageName, false);
            result.opt_fix_press = getResourceId(resources, "ic_opt_fix_press28", "drawable", packageName, false);
            result.opt_fix_up = getResourceId(resources, "ic_opt_fix_up28", "drawable", packageName, false);

            result.opt_bg_color = getResourceId(resources, "opt_bg_color", "color", packageName, false);
            result.opt_status_color = getResourceId(resources, "opt_status_color", "color", packageName, false);
            result.opt_percent_color = getResourceId(resources, "opt_percent_color", "color", packageName, false);
            result.opt_full_color = getResourceId(resources, "opt_full_color", "color", packageName, false);
            result.opt_fill_color = getResourceId(resources, "opt_fill_color", "color", packageName, false);
            result.opt_unfill_color = getResourceId(resources, "opt_unfill_color", "color", packageName, false);

        } catch (Exception e) {

        }
        // The result is returned even after a failure, with packageName set at minimum. Callers
        // find missing pieces only when loadConfigFromApp resolves the ids.
        return result;
    }

    /**
     * Looks up a resource id by name, type and package. Resources.getIdentifier returns 0 when
     * nothing matches, which is returned as-is only when canBeNull is true. For example,
     * "popup_bg" of type "drawable" missing from the package throws NotFoundException("popup_bg")
     * with canBeNull false.
     */
    public final int getResourceId(Resources resources, String name, String type, String packageName, boolean canBeNull) {

        int resId = resources.getIdentifier(name, type, packageName);
        if (resId == 0 && !canBeNull) {
            throw new Resources.NotFoundException(name);
        }
        return resId;
    }

    /**
     * Resolves a packaged theme's ids against its package and fills a ThemeDisplayState with
     * drawables, colours and defaults. When the main-path resources.json says "isEdited",
     * user-saved values from that JSON override part of the result. NameNotFoundException from the
     * package lookup, the missing-bitmap NotFoundException and a missing required colour all
     * propagate, and getThemeImage turns them into a null theme.
     */
    public final ThemeDisplayState loadConfigFromApp(EAppInstalledThemeDescription description) throws PackageManager.NameNotFoundException {
        boolean isEdited = false;
        JSONObject j1 = null;

        try {
            // The edit state lives in a resources.json under PathConfig.getMainPath(), not inside
            // the theme package. Any failure in this block leaves isEdited false and j1 possibly
            // null.
            String basePath = PathConfig.getMainPath();

            String config = null;
            try {
                File targetFile = new File(basePath, "resources.json");
                InputStream is = new FileInputStream(targetFile);
                // For a FileInputStream, available() reports the bytes left in the file, which
                // sizes the buffer for reading the whole JSON before decoding it as UTF-8.
                byte[] buffer = new byte[is.available()];

                is.read(buffer);
                is.close();

                config = new String(buffer, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }


            // config stays null when the file could not be read. The getBoolean call below then
            // throws inside this try, keeping isEdited false.
            if (config != null) {
                j1 = new JSONObject(config);
            }

            // A missing "isEdited" key also throws here and leaves the default false.
            isEdited = j1.getBoolean("isEdited");

        } catch (Exception e) {

        }

        // Throws NameNotFoundException if the theme package has been uninstalled since its
        // description was created.
        Resources res = context2.getPackageManager().getResourcesForApplication(description.packageName);
        EAppThemeResourceIds ids = description.resourceIds;

        ThemeDisplayState t = new ThemeDisplayState();
        // When the background id is the raw GIF chosen by getResourceIds, this becomes an animated
        // GifDrawable.
        t.keyboardBackground = getDrawableResource(res, ids.backgroundDrawable, false);

        // The same background is decoded as a still Bitmap for previewBitmap, which
        // computeAccentColor samples. BitmapFactory returns null for resources it cannot decode,
        // such as XML drawables, and that case aborts the load with NotFoundException.
        Bitmap appBitmap = BitmapFactory.decodeResource(res, ids.backgroundDrawable);
        if (appBitmap != null) {
            t.previewBitmap = appBitmap;
        } else
            throw new Resources.NotFoundException();

        // Only the landscape background is optional here. The others pass canBeNull false,
        // although getDrawableResource returns null on any failure regardless.
        t.landscapeBackground = getDrawableResource(res, ids.landscapeBackgroundDrawable, true);
        t.keyNormal = getDrawableResource(res, ids.keyBackgroundNormalDrawable, false);
        t.keyNormalPressed = getDrawableResource(res, ids.keyBackgroundNormalPressedDrawable, false);
        t.keyFunctional = getDrawableResource(res, ids.keyBackgroundFunctionalDrawable, false);
        t.keyFunctionalPressed = getDrawableResource(res, ids.keyBackgroundFunctionalPressedDrawable, false);
        t.keySpace = getDrawableResource(res, ids.keyBackgroundSpaceDrawable, false);
        t.keySpacePressed = getDrawableResource(res, ids.keyBackgroundSpacePressedDrawable, false);

        t.popupBackground = getDrawableResource(res, ids.popupBgDrawable, false);
        t.spaceLongPressBackground = getDrawableResource(res, ids.spaceLongPressBgDrawable, false);

        t.symbolDelete = getDrawableResource(res, ids.symbolDeleteDrawable, false);
        t.symbolSpace = getDrawableResource(res, ids.symbolSpaceDrawable, false);

        t.symbolDone = getDrawableResource(res, ids.symbolDoneDrawable, false);
        t.symbolReturn = getDrawableResource(res, ids.symbolReturnDrawable, false);
        t.symbolGo = getDrawableResource(res, ids.symbolGoDrawable, false);
        t.symbolNext = getDrawableResource(res, ids.symbolNextDrawable, false);
        t.symbolSearch = getDrawableResource(res, ids.symbolSearchDrawable, false);
        t.symbolSend = getDrawableResource(res, ids.symbolSendDrawable, false);
        t.symbolShift = getDrawableResource(res, ids.symbolShiftDrawable, false);
        t.symbolShiftLocked = getDrawableResource(res, ids.symbolShiftLockedDrawable, false);
        t.symbolShiftPressed = getDrawableResource(res, ids.symbolShiftPressedDrawable, false);


        // With canBeNull false, a missing colour, including id 0 left by an incomplete
        // getResourceIds, throws out of this method. getThemeImage catches it and returns null.
        t.normalKeyLabelColor = getColorResource(res, ids.normalKeyLabelColor, false);
        t.functionalKeyLabelColor = getColorResource(res, ids.functionalKeyLabelColor, false);
        t.spaceKeyLabelColor = getColorResource(res, ids.spaceKeyLabelColor, false);
        t.bigNormalKeyLabelColor = getColorResource(res, ids.bigNormalKeyLabelColor, false);
        t.bigNoPreviewKeyLabelColor = getColorResource(res, ids.bigNoPreviewKeyLabelColor, false);

        t.swipeColor = getColorResource(res, ids.swipeColor, false);
        // Candidate and top menu colours may end up null. The builders replace null with the
        // normal key label colour.
        t.candidateColor = getColorResource(res, ids.candidateNormalColor, true);
        t.previewTextColor = getColorResource(res, ids.previewTextColor, false);
        t.topMenuTextColor = getColorResource(res, ids.topMenuCenterButtonTextColor, true);

        t.topBackground = getDrawableResource(res, ids.top_bg, false);
        t.topEmoji = getDrawableResource(res, ids.top_emoji, false);
        t.topMenu = getDrawableResource(res, ids.top_menu, false);
        t.topVoice = getDrawableResource(res, ids.top_voice, false);
        t.topMenuRight = getDrawableResource(res, ids.top_menu_right, false);
        t.topMenuRightClean = getDrawableResource(res, ids.top_menu_right_clean, false);
        t.topBattery = getDrawableResource(res, ids.top_battery, false);
        t.topBoost = getDrawableResource(res, ids.top_boost, false);
        t.topCool = getDrawableResource(res, ids.top_cool, false);

        t.optBackground = getDrawableResource(res, ids.opt_bg_img, false);
        t.optRam = getDrawableResource(res, ids.opt_ram, false);
        t.optCancelPressed = getDrawableResource(res, ids.opt_cancel_press, false);
        t.optCancelUp = getDrawableResource(res, ids.opt_cancel_up, false);
        t.optFixPressed = getDrawableResource(res, ids.opt_fix_press, false);
        t.optFixUp = getDrawableResource(res, ids.opt_fix_up, false);

        t.optBgColor = getColorResource(res, ids.opt_bg_color, false);
        t.optStatusColor = getColorResource(res, ids.opt_status_color, false);
        t.optPercentColor = getColorResource(res, ids.opt_percent_color, false);
        t.optFullColor = getColorResource(res, ids.opt_full_color, false);
        t.optFillColor = getColorResource(res, ids.opt_fill_color, false);
        t.optUnfillColor = getColorResource(res, ids.opt_unfill_color, false);

        // Package name, font and sound come straight from the packaged theme unless the edited
        // block below replaces font and sound.
        t.packageName = ids.packageName;
        t.fontPath = ids.font_path;
        t.soundPath = ids.sound_path;

        // Defaults for a packaged theme: no solid background colour, no menu colour, no text
        // shadow and no effect.
        t.menuColorApplied = false;
        t.textShadow = false;
        t.effectOn = false;
        t.bgColorApplied = false;

        // Transparency values are alpha levels from 0 to 255, and 255 means fully opaque.
        t.keyTransparency = 255;
        t.topTransparency = 255;
        t.sparkleTransparency = 255;
        t.animationTransparency = 255;
        t.fallingTransparency = 255;

        t.animationPath = "";
        t.sparklePath = "";
        t.effectPath = "";
        t.fallingPath = "";

        t.bgColorApplied = false;
        t.menuColorApplied = false;
        t.textShadow = false;
        t.effectOn = false;
        t.previewEnabled = true;

        try {
            t.isEdited = ids.isEdited;
        } catch (Exception E) {
            t.isEdited = false;
        }

        // LED defaults, repeated wherever a JSON key is missing: editable RGB, type 0, mode 0,
        // speed 20, colour range 50, angle 0 and the app's default colour list. The same numbers
        // appear in loadConfigFromDir and readThemeJson.
        t.rgbEditable = true;
        t.ledType = 0;
        t.ledMode = 0;
        t.ledSpeed = 20;
        t.ledColorRange = 50;
        t.ledAngle = 0;
        t.rgbColors = DefaultColors.getDefaultColors(context2);

        // j1 is never null inside the edited branch, because isEdited can only become true by a
        // successful getBoolean on j1.
        JSONObject j = j1;
        // A theme edited by the user overrides the packaged values with the saved ones
        if (isEdited) {
            // All edited overrides share one try, so the first missing key stops the rest and
            // keeps everything already set. For example, a JSON without "keyboardHeight" still
            // applies the saved colours, font, sound and flags, but leaves the transparencies at
            // 255 and the effect paths empty.
            try {
                t.isEdited = true;

                t.normalKeyLabelColor = parseColorOrDefault(j.getString("normal_key_label_color"));
                t.functionalKeyLabelColor = parseColorOrDefault(j.getString("function_key_label_color"));
                t.spaceKeyLabelColor = parseColorOrDefault(j.getString("space_key_label_color"));
                t.bigNormalKeyLabelColor = parseColorOrDefault(j.getString("big_normal_key_label_color"));
                t.bigNoPreviewKeyLabelColor = parseColorOrDefault(j.getString("big_no_preview_key_label_color"));
                t.topMenuTextColor = parseColorOrDefault(j.getString("topmenu_color"));
                t.candidateColor = parseColorOrDefault(j.getString("hint_color"));
                t.previewTextColor = parseColorOrDefault(j.getString("popup_text_color"));
                t.swipeColor = parseColorOrDefault(j.getString("swipe_color"));

                t.fontPath = j.getString("font_file");
                t.soundPath = j.getString("selectedSountID");
                t.bgColorApplied = j.getBoolean("isBgColorApply");
                t.menuColorApplied = j.getBoolean("isMenuColorApply");
                t.textShadow = j.getBoolean("is_text_shadow");
                t.effectOn = j.getBoolean("is_effect_on");
                t.previewEnabled = j.getBoolean("prevEnable");

                t.keyboardHeight = j.getInt("keyboardHeight");

                // "bg_color" may be stored as a number or as a colour string. getInt throws for a
                // non-numeric string such as "#FF202020", which is then parsed by
                // parseColorOrDefault.
                try {
                    t.bgColor = j.getInt("bg_color");
                } catch (Exception e) {
                    t.bgColor = parseColorOrDefault(j.getString("bg_color"));
                }

                t.textShadowValue = j.getInt("text_shadow_value");
                t.effectPosition = j.getInt("effect_pos");
                t.keyTransparency = j.getInt("KeyTrans");
                t.topTransparency = j.getInt("TopTrans");
                t.sparkleTransparency = j.getInt("SparkleTrans");
                t.animationTransparency = j.getInt("AnimationTrans");
                t.fallingTransparency = j.getInt("FallingTrans");

                t.effectPath = j.getString("effect_path");
                t.sparklePath = j.getString("sparkle_path");
                t.animationPath = j.getString("animation_path");
                t.fallingPath = j.getString("falling_path");
            } catch (Exception e) {

            }
            // Each LED setting has its own try, so one missing or malformed key resets only that
            // setting to its default.
            try {
                t.rgbEditable = j.getBoolean("isRgbEditable");
            } catch (Exception e) {
                t.rgbEditable = true;
            }

            // Only types 0 to 3 are accepted: a stored 7 or -1 becomes 0, as does a missing key.
            // Mode, speed, range and angle are taken without a range check.
            try {
                t.ledType = j.getInt("ledType");
                if (t.ledType < 0 || t.ledType > 3) {
                    t.ledType = 0;
                }
            } catch (Exception e) {
                t.ledType = 0;
            }

            try {
                t.ledMode = j.getInt("ledMode");
            } catch (Exception e) {
                t.ledMode = 0;
            }
            try {
                t.ledSpeed = j.getInt("ledSpeed");
            } catch (Exception e) {
                t.ledSpeed = 20;
            }
            try {
                t.ledColorRange = j.getInt("ledColorRange");
            } catch (Exception e) {
                t.ledColorRange = 50;
            }
            try {
                t.ledAngle = j.getInt("ledAngle");
            } catch (Exception e) {
                t.ledAngle = 0;
            }
            try {
                // "rgbColors" holds comma-separated decimal colour ints. For example,
                // "-65536,-16711936" gives [-65536, -16711936]. Any item parseInt rejects, such as
                // " 5" with a space, replaces the whole list with the defaults.
                String[] items = j.getString("rgbColors").split(",");
                ArrayList<Integer> ar = new ArrayList<Integer>();

                for (String item : items) {
                    ar.add(Integer.parseInt(item));
                }
                t.rgbColors = ar;
            } catch (Exception e) {
                t.rgbColors = DefaultColors.getDefaultColors(context2);
            }
        }
        return t;
    }

    /**
     * Turns any drawable into a Bitmap. A BitmapDrawable with a bitmap returns that bitmap itself
     * rather than a new one. Any other drawable is rendered into a new ARGB_8888 bitmap.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable can hold a null bitmap, so that case falls through to rendering.
        if(drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if(bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }
        Bitmap bitmap;
        // Drawables without an intrinsic size, such as a ColorDrawable reporting -1, are rendered
        // into a 1 x 1 bitmap so createBitmap never gets a zero or negative size.
        if(drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        // Setting the bounds to the canvas size makes the drawable fill the bitmap. This changes
        // the bounds of the drawable that was passed in.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Returns the shared static instance. It throws IllegalStateException while nothing has been
     * stored in it, instead of returning null.
     */
    public static InstalledThemeSource getInstance() {
        InstalledThemeSource instance = InstalledThemeSource.instance;
        if (instance == null) {
            throw new IllegalStateException();
        }
        return instance;
    }

    /**
     * Builds a two-state drawable from a normal and a pressed image, in that argument order.
     */
    public final StateListDrawable createPressStateList(Drawable normal, Drawable pressed) {

        StateListDrawable drawable = new StateListDrawable();
        // StateListDrawable uses the first entry whose state set matches, and an empty set matches
        // every state. The pressed entry must therefore be added before the empty one, or the
        // pressed image would never show.
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        drawable.addState(new int[]{}, normal);
        return drawable;
    }

    /**
     * The nine-patch version of createPressStateList. Both inputs must be BitmapDrawables:
     * anything else, or null, throws out of here, and getThemeImage catches that. Each bitmap goes
     * to NinePatchHelper with the file name given here, and the results are arranged pressed-first
     * for the same reason as in createPressStateList.
     */
    public final StateListDrawable createNinePatchStateList(Drawable normal, Drawable pressed) {

        // The bitmap is taken from the drawable, not copied, so the nine-patch wraps the same
        // pixels the drawable holds.
        Bitmap bitmap = ((BitmapDrawable) normal).getBitmap();
        NinePatchDrawable drawable1 = NinePatchHelper.createNinePatch(
                context2.getResources(), bitmap, "key_unpresed.9.png");

        Bitmap pressedBitmap = ((BitmapDrawable) pressed).getBitmap();
        NinePatchDrawable drawable2 = NinePatchHelper.createNinePatch(
                context2.getResources(), pressedBitmap, "key_presed.9.png");

        // Pressed is added before the catch-all empty state so the pressed look can win.
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, drawable2);
        drawable.addState(new int[]{}, drawable1);

        return drawable;
    }

    /**
     * Appends a description for each subfolder of rootPath that createDescription accepts, all
     * with type 1. Plain files are ignored.
     */
    public final void scanThemeDirectory(List<EMyAppInstalledThemeDescription> result, String rootPath) {
        File dir = new File(rootPath);
        // mkdir creates only the last level of the path. If a parent is missing, the folder stays
        // absent, listFiles returns null, and nothing is added.
        if (!dir.exists()) {
            dir.mkdir();
        }

        // listFiles returns null when the path is not a readable directory. It gives no ordering
        // guarantee, so theme order follows whatever order the file system returns.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    try {
                        // Each folder is read in its own try, so a malformed description.json
                        // skips that folder without ending the scan.
                        EAppInstalledThemeDescription d = createDescription(new FileThemeSource(child.getPath()), 1, rootPath);
                        if (d != null) {
                            // Descriptions labelled "apk" are kept only while their package is
                            // installed. Every other resType is added unconditionally.
                            if (d.resType.equals("apk")) {
                                boolean inst = (AppUtils.isPackageInstalled(context2.getPackageManager(), d.packageName));
                                if (inst) result.add(d);
                            } else {
                                result.add(d);
                            }
                        }
                    } catch (Exception  e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Fills the six opt colours from this app's own colour resources. loadConfigFromDir uses it
     * when a theme leaves "opt_bg_color" empty. A failing lookup stops the rest and leaves them as
     * they were.
     */
    public void applyDefaultColors(ThemeDisplayState t) {
        try {
            t.optBgColor = context2.getResources().getColor(2131100472);
            t.optStatusColor = context2.getResources().getColor(2131100476);
            t.optPercentColor = context2.getResources().getColor(2131100475);
            t.optFullColor = context2.getResources().getColor(2131100474);
            t.optFillColor = context2.getResources().getColor(2131100473);
            t.optUnfillColor = context2.getResources().getColor(2131100477);
        } catch (Exception e) {

        }
    }

    /**
     * Turns a description into a ready KeyboardTheme, or null. Type 1 loads from the theme folder
     * at d.path, type 0 loads from the installed package, and any other type gives null.
     */
    @Override
    public KeyboardTheme getThemeImage(EMyAppInstalledThemeDescription description) {
        // Throws IllegalArgumentException for descriptions not created by this class. That
        // exception is outside the try blocks below and reaches the caller.
        EAppInstalledThemeDescription d = asInstalledDescription(description);
        // Every exception while loading or building is turned into null, so callers must handle a
        // null theme.
        if (d.type == 1) {
            try {
                ThemeDisplayState curr_theme = loadConfigFromDir(new FileThemeSource(d.path));
                return buildKeyboardThemeFromDir(curr_theme);
            } catch (Exception e) {
                return null;
            }
        } else if (d.type == 0) {
            try {
                ThemeDisplayState curr_theme = loadConfigFromApp(d);
                return buildKeyboardTheme(curr_theme);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    @Override
    public void applyTheme(EMyAppInstalledThemeDescription description) {
        asInstalledDescription(description);
    }

    /**
     * Builds a KeyboardTheme from a state loaded out of an installed package. Drawables are used
     * as they come, key backgrounds become plain press-state lists, and no alpha is applied.
     * Unlike buildKeyboardThemeFromDir, it does not copy keyboard height, background colour, text
     * sizes or shadow value. As a side effect it writes the theme's font and sound into
     * preferences unless they are marked external.
     */
    public final KeyboardTheme buildKeyboardTheme(ThemeDisplayState t) {

        KeyboardTheme.SymbolActionStyle style = new KeyboardTheme.SymbolActionStyle();

        style.doneIcon = t.symbolDone;
        style.returnIcon = t.symbolReturn;
        style.goIcon = t.symbolGo;
        style.nextIcon = t.symbolNext;
        style.sendIcon = t.symbolSend;
        style.searchIcon = t.symbolSearch;

        KeyboardTheme.ShiftDrawables shiftDrawables = new KeyboardTheme.ShiftDrawables();

        shiftDrawables.shiftIcon = t.symbolShift;
        shiftDrawables.shiftPressedIcon = t.symbolShiftPressed;
        shiftDrawables.shiftLockedIcon = t.symbolShiftLocked;

        KeyboardTheme.KeyLabelColors l = new KeyboardTheme.KeyLabelColors();

        // A ColorStateList with one empty state set applies the single colour to every state.
        l.normalColor = new ColorStateList(new int[][]{new int[]{}}, new int[]{t.normalKeyLabelColor});
        l.functionalColor = new ColorStateList(new int[][]{new int[]{}}, new int[]{t.functionalKeyLabelColor});
        l.spaceColor = new ColorStateList(new int[][]{new int[]{}}, new int[]{t.spaceKeyLabelColor});
        l.bigNormalColor = new ColorStateList(new int[][]{new int[]{}}, new int[]{t.bigNormalKeyLabelColor});
        l.bigNoPreviewColor = new ColorStateList(new int[][]{new int[]{}}, new int[]{t.bigNoPreviewKeyLabelColor});

        KeyboardTheme.KeyBackgrounds keyBackgrounds = new KeyboardTheme.KeyBackgrounds();

        keyBackgrounds.normalBackground = createPressStateList(t.keyNormal, t.keyNormalPressed);
        keyBackgrounds.functionalBackground = createPressStateList(t.keyFunctional, t.keyFunctionalPressed);
        keyBackgrounds.spaceBackground = createPressStateList(t.keySpace, t.keySpacePressed);
        // newDrawable on the constant state creates a second drawable that shares the image data
        // but has its own bounds and current state. This lets the same background be drawn in two
        // places at once.
        keyBackgrounds.normalBackgroundCopy = keyBackgrounds.normalBackground.getConstantState().newDrawable();
        keyBackgrounds.functionalBackgroundCopy = keyBackgrounds.functionalBackground.getConstantState().newDrawable();
        keyBackgrounds.spaceBackgroundCopy = keyBackgrounds.spaceBackground.getConstantState().newDrawable();


        KeyboardTheme.KeyPreview keyPreview = new KeyboardTheme.KeyPreview();

        keyPreview.background = t.popupBackground;
        keyPreview.textColor = t.previewTextColor;

        KeyboardTheme.TopBarStyle topBarStyle = new KeyboardTheme.TopBarStyle();

        // A null top menu or candidate colour, possible for packaged themes whose optional colours
        // are missing, falls back to the normal key label colour.
        topBarStyle.menuTextColor = (t.topMenuTextColor != null) ? t.topMenuTextColor : t.normalKeyLabelColor;
        topBarStyle.candidateColor = (t.candidateColor != null) ? t.candidateColor : t.normalKeyLabelColor;


        topBarStyle.background = t.topBackground;
        // Without a top bar image, the bar uses a flat colour from computeAccentColor. That
        // requires a valid previewBitmap, which loadConfigFromApp takes from the keyboard
        // background.
        if (topBarStyle.background == null) {
            topBarStyle.background = new ColorDrawable(computeAccentColor(t));
        }

        KeyboardTheme.MoreKeysStyle moreKeysStyle = new KeyboardTheme.MoreKeysStyle();

        // The long-press panel's keys reuse the normal key background through a fresh drawable
        // from its constant state, and the normal label colour for their text.
        moreKeysStyle.background = t.spaceLongPressBackground;
        moreKeysStyle.keyBackground = keyBackgrounds.normalBackground.getConstantState().newDrawable();
        moreKeysStyle.keyTextColor = l.normalColor;

        // The background is chosen in this order: a solid bgColor when bgColorApplied is set,
        // otherwise a portrait/landscape pair when a landscape image exists, otherwise the plain
        // keyboard background.
        Drawable bgDrawable = t.keyboardBackground;
        try {
            if (t.bgColorApplied) {
                bgDrawable = new ColorDrawable(t.bgColor);
            } else if (t.landscapeBackground != null) {
                bgDrawable = new EMyAppThemeBackgroundDrawable(context2, t.keyboardBackground, t.landscapeBackground);
            }

        } catch (Exception E) {
            if (t.landscapeBackground != null) {
                bgDrawable = new EMyAppThemeBackgroundDrawable(context2, t.keyboardBackground, t.landscapeBackground);
            }
        }

        KeyboardTheme result = new KeyboardTheme();

        result.backgroundDrawable = bgDrawable;
        result.deleteIcon = t.symbolDelete;
        result.spaceIcon = t.symbolSpace;

        result.symbolActionStyle = style;
        result.shiftDrawables = shiftDrawables;
        result.keyLabelColors = l;
        result.keyPreview = keyPreview;
        result.keyBackgrounds = keyBackgrounds;
        result.topBarStyle = topBarStyle;
        result.moreKeysStyle = moreKeysStyle;

        // When the swipe colour is marked external, the theme's swipe colour is not copied and the
        // result keeps its own default.
        if (!PrefsHelper.getBoolean2(context2, "isSwipeColorExternal", false)) {
            result.swipeColor = t.swipeColor;
        }

        result.topEmoji = t.topEmoji;
        result.topMenu = t.topMenu;
        result.topVoice = t.topVoice;
        result.topMenuRight = t.topMenuRight;
        result.topMenuRightClean = t.topMenuRightClean;
        result.topBattery = t.topBattery;
        result.topBoost = t.topBoost;
        result.topCool = t.topCool;

        // Unless the font is marked external, the theme's font is written to preferences. For
        // example, an empty font path writes "Default" to both "fontfrom" and "curr_font", while a
        // path such as "fonts/a.ttf" writes "assets" and that path.
        if (!PrefsHelper.getBoolean2(context2, "isFontExternal", false)) {
            if (t.fontPath.equals("")) {

                PrefsHelper.putString2(context2, "fontfrom", "Default");
                PrefsHelper.putString2(context2, "curr_font", "Default");
            } else {
                PrefsHelper.putString2(context2, "fontfrom", "assets");
                PrefsHelper.putString2(context2, "curr_font", t.fontPath);
            }
        }
        result.packageName = t.packageName;
        result.fontPath = t.fontPath;
        result.optBackground = t.optBackground;
        result.optRam = t.optRam;
        // Arguments go as (normal, pressed), so the "up" images are the resting state of the opt
        // buttons.
        result.optCancelButton = createPressStateList(t.optCancelUp, t.optCancelPressed);
        result.optFixButton = createPressStateList(t.optFixUp, t.optFixPressed);
        result.optBgColor = t.optBgColor;
        result.optStatusColor = t.optStatusColor;
        result.optPercentColor = t.optPercentColor;
        result.optFullColor = t.optFullColor;
        result.optFillColor = t.optFillColor;
        result.optUnfillColor = t.optUnfillColor;

        // Unless sound is marked external, the theme's sound is written to preferences. fontStatus
        // holds the sound value here despite its name.
        if (!prefs.getBoolean("isSoundExternal", false)) {
            String fontStatus = "Default";

            // For example, "" writes "no_sound" to both keys, "Default" writes "Default" to both,
            // and any other value, such as "click", writes "raw" and that value.
            if (t.soundPath.equals("")) {
                fontStatus = "no_sound";
                PrefsHelper.putString2(context2, "soundfrom", "no_sound");
                PrefsHelper.putString2(context2, "curr_sound", fontStatus);
            } else {
                if (!t.soundPath.equals("Default")) {
                    fontStatus = t.soundPath;
                    PrefsHelper.putString2(context2, "soundfrom", "raw");
                    PrefsHelper.putString2(context2, "curr_sound", fontStatus);

                } else {
                    PrefsHelper.putString2(context2, "soundfrom", fontStatus);
                    PrefsHelper.putString2(context2, "curr_sound", fontStatus);
                }
            }


        }

        result.soundPath = t.soundPath;
        result.keyTransparency = t.keyTransparency;
        result.topTransparency = t.topTransparency;
        result.sparkleTransparency = t.sparkleTransparency;
        result.animationTransparency = t.animationTransparency;
        result.fallingTransparency = t.fallingTransparency;
        result.sparklePath = t.sparklePath;
        result.animationPath = t.animationPath;
        result.fallingPath = t.fallingPath;
        result.effectPath = t.effectPath;
        result.bgColorApplied = t.bgColorApplied;
        result.menuColorApplied = t.menuColorApplied;
        result.textShadow = t.textShadow;
        result.effectOn = t.effectOn;
        result.previewEnabled = t.previewEnabled;
        result.effectPosition = t.effectPosition;

        try {
            result.isEdited = t.isEdited;
        } catch (Exception e) {
            result.isEdited = false;
        }

        try {
            result.rgbEditable = t.rgbEditable;
            result.ledType = t.ledType;
            // Only mode 0 gives MIRROR. Any other value, for example 1 or 5, gives REPEAT.
            result.ledTileMode = (t.ledMode == 0) ? Shader.TileMode.MIRROR : Shader.TileMode.REPEAT;
            result.ledSpeed = t.ledSpeed;
            result.ledAngle = t.ledAngle;
            result.ledColorRange = t.ledColorRange;
            result.rgbColors = t.rgbColors;
        } catch (Exception E) {

        }

        return result;
    }

    /**
     * Builds a KeyboardTheme from a state loaded out of a theme folder. Key, popup, top bar and
     * long-press images are rebuilt as nine-patches from their bitmaps, and the key and top
     * transparencies are applied as alpha. Those drawables must be BitmapDrawables: a null or
     * other drawable throws, and getThemeImage turns that into a null theme. Font and sound
     * preferences are written here with file-existence checks that the app variant does not need.
     */
    public KeyboardTheme buildKeyboardThemeFromDir(ThemeDisplayState t) {

        KeyboardTheme.SymbolActionStyle style = new KeyboardTheme.SymbolActionStyle();

        style.doneIcon = t.symbolDone;
        style.returnIcon = t.symbolReturn;
        style.goIcon = t.symbolGo;
        style.nextIcon = t.symbolNext;
        style.sendIcon = t.symbolSend;
        style.searchIcon = t.symbolSearch;

        KeyboardTheme.ShiftDrawables shiftDrawables = new KeyboardTheme.ShiftDrawables();
        shiftDrawables.shiftIcon = t.symbolShift;
        shiftDrawables.shiftPressedIcon = t.symbolShiftPressed;
        shiftDrawables.shiftLockedIcon = t.symbolShiftLocked;

        KeyboardTheme.KeyLabelColors l = new KeyboardTheme.KeyLabelColors();

        l.normalColor = new ColorStateList(new int[][]{new int[]{}}, new int[]{t.normalKeyLabelColor});
        l.functionalColor = new ColorStateList(new int[][]{new int[]{}}, new int[]{t.functionalKeyLabelColor});
        l.spaceColor = new ColorStateList(new int[][]{new int[]{}}, new int[]{t.spaceKeyLabelColor});
        l.bigNormalColor = new ColorStateList(new int[][]{new int[]{}}, new int[]{t.bigNormalKeyLabelColor});
        l.bigNoPreviewColor = new ColorStateList(new int[][]{new int[]{}}, new int[]{t.bigNoPreviewKeyLabelColor});

        KeyboardTheme.KeyBackgrounds keyBackgrounds = new KeyboardTheme.KeyBackgrounds();

        // Each pair must already hold bitmaps, since createNinePatchStateList casts both images.
        keyBackgrounds.normalBackground = createNinePatchStateList(t.keyNormal, t.keyNormalPressed);
        keyBackgrounds.functionalBackground = createNinePatchStateList(t.keyFunctional, t.keyFunctionalPressed);
        keyBackgrounds.spaceBackground = createNinePatchStateList(t.keySpace, t.keySpacePressed);
        keyBackgrounds.normalBackgroundCopy = keyBackgrounds.normalBackground.getConstantState().newDrawable();
        keyBackgrounds.functionalBackgroundCopy = keyBackgrounds.functionalBackground.getConstantState().newDrawable();
        keyBackgrounds.spaceBackgroundCopy = keyBackgrounds.spaceBackground.getConstantState().newDrawable();


        try {
            // keyTransparency comes from "KeyTrans" in resources.json, as an alpha from 0 to 255.
            // It is applied to the three backgrounds and their three copies.
            keyBackgrounds.normalBackground.setAlpha(t.keyTransparency);
            keyBackgrounds.functionalBackground.setAlpha(t.keyTransparency);
            keyBackgrounds.spaceBackground.setAlpha(t.keyTransparency);
            keyBackgrounds.normalBackgroundCopy.setAlpha(t.keyTransparency);
            keyBackgrounds.functionalBackgroundCopy.setAlpha(t.keyTransparency);
            keyBackgrounds.spaceBackgroundCopy.setAlpha(t.keyTransparency);
        } catch (Exception E) {

        }

        KeyboardTheme.KeyPreview keyPreview = new KeyboardTheme.KeyPreview();
        // The popup bitmap is wrapped as a nine-patch. A missing or non-bitmap popup throws here
        // and fails the whole build.
        Bitmap popupBitmap = ((BitmapDrawable) t.popupBackground).getBitmap();
        keyPreview.background = NinePatchHelper.createNinePatch(context2.getResources(), popupBitmap, "popup.9.png");
        keyPreview.textColor = t.previewTextColor;

        KeyboardTheme.TopBarStyle topBarStyle = new KeyboardTheme.TopBarStyle();

        topBarStyle.menuTextColor = (t.topMenuTextColor != null) ? t.topMenuTextColor : t.normalKeyLabelColor;
        topBarStyle.candidateColor = (t.candidateColor != null) ? t.candidateColor : t.normalKeyLabelColor;


        // The top background must be a BitmapDrawable, like the others, before it is turned into a
        // nine-patch.
        Bitmap topBitmap = ((BitmapDrawable) t.topBackground).getBitmap();
        Drawable topDrawable = NinePatchHelper.createNinePatch(context2.getResources(), topBitmap, "top_bg.9.png");
        // If NinePatchHelper returns null, the bar falls back to the flat accent colour. For
        // folder themes, previewBitmap also comes from this top background.
        if (topDrawable == null) {
            topDrawable = new ColorDrawable(computeAccentColor(t));
        }
        topBarStyle.background = topDrawable;

        try {
            // topTransparency is applied to whichever top drawable was chosen, nine-patch or flat
            // colour.
            topDrawable.setAlpha(t.topTransparency);
        } catch (Exception e) {

        }

        KeyboardTheme.MoreKeysStyle moreKeysStyle = new KeyboardTheme.MoreKeysStyle();

        // The long-press panel background is another required bitmap turned into a nine-patch.
        Bitmap longPressBitmap = ((BitmapDrawable) t.spaceLongPressBackground).getBitmap();
        moreKeysStyle.background = NinePatchHelper.createNinePatch(context2.getResources(), longPressBitmap, "space_long_press_bg.9.png");
        moreKeysStyle.keyBackground = keyBackgrounds.normalBackground.getConstantState().newDrawable();
        moreKeysStyle.keyTextColor = l.normalColor;


        // Same background order as in buildKeyboardTheme: solid colour, then portrait/landscape
        // pair, then the plain background.
        Drawable bgDrawable = t.keyboardBackground;
        try {
            if (t.bgColorApplied) {
                bgDrawable = new ColorDrawable(t.bgColor);
            } else if (t.landscapeBackground != null) {
                bgDrawable = new EMyAppThemeBackgroundDrawable(context2, t.keyboardBackground, t.landscapeBackground);
            }
        } catch (Exception E) {
            if (t.landscapeBackground != null)
                bgDrawable = new EMyAppThemeBackgroundDrawable(context2, t.keyboardBackground, t.landscapeBackground);
        }

        KeyboardTheme result = new KeyboardTheme();

        result.backgroundDrawable = bgDrawable;
        result.deleteIcon = t.symbolDelete;
        result.spaceIcon = t.symbolSpace;

        result.symbolActionStyle = style;
        result.shiftDrawables = shiftDrawables;
        result.keyLabelColors = l;
        result.keyPreview = keyPreview;
        result.keyBackgrounds = keyBackgrounds;
        result.topBarStyle = topBarStyle;
        result.moreKeysStyle = moreKeysStyle;
        if (!PrefsHelper.getBoolean2(context2, "isSwipeColorExternal", false)) {
            result.swipeColor = t.swipeColor;
        }

        result.topEmoji = t.topEmoji;
        result.topMenu = t.topMenu;
        result.topVoice = t.topVoice;
        result.topMenuRight = t.topMenuRight;
        result.topMenuRightClean = t.topMenuRightClean;
        result.topBattery = t.topBattery;
        result.topBoost = t.topBoost;
        result.topCool = t.topCool;

        // For unedited themes, loadConfigFromDir builds fontPath as basePath + "/" + font_file, so
        // "Default" is matched with endsWith. For example, "/t1/Default" selects the default font.
        if (!PrefsHelper.getBoolean2(context2, "isFontExternal", false)) {
            if (t.fontPath.equals("") || t.fontPath.endsWith("Default")) {

                PrefsHelper.putString2(context2, "fontfrom", "Default");
                PrefsHelper.putString2(context2, "curr_font", "Default");
            } else {

                PrefsHelper.putString2(context2, "fontfrom", "sdcard");
                // "sdcard" is written in every case, but curr_font changes only when the file
                // exists. A path such as "/t1/f.ttf" with no such file leaves the previous
                // curr_font in place.
                if (new File(t.fontPath).exists()) {
                    PrefsHelper.putString2(context2, "curr_font", t.fontPath);
                }
            }
        }
        result.packageName = t.packageName;
        result.fontPath = t.fontPath;
        result.optBackground = t.optBackground;
        result.optRam = t.optRam;
        result.optCancelButton = createPressStateList(t.optCancelUp, t.optCancelPressed);
        result.optFixButton = createPressStateList(t.optFixUp, t.optFixPressed);
        result.optBgColor = t.optBgColor;
        result.optStatusColor = t.optStatusColor;
        result.optPercentColor = t.optPercentColor;
        result.optFullColor = t.optFullColor;
        result.optFillColor = t.optFillColor;
        result.optUnfillColor = t.optUnfillColor;

        result.bgColorApplied = t.bgColorApplied;
        result.menuColorApplied = t.menuColorApplied;
        result.textShadow = t.textShadow;
        result.effectOn = t.effectOn;
        result.previewEnabled = t.previewEnabled;

        // These sizing and colour fields are only carried over by this builder. In the app path
        // they are never read from a package.
        result.keyboardHeight = t.keyboardHeight;
        result.bgColor = t.bgColor;
        result.textSize = t.textSize;
        result.suggestionTextSize = t.suggestionTextSize;
        result.textShadowValue = t.textShadowValue;
        result.effectPosition = t.effectPosition;

        result.keyTransparency = t.keyTransparency;
        result.topTransparency = t.topTransparency;
        result.sparkleTransparency = t.sparkleTransparency;
        result.animationTransparency = t.animationTransparency;
        result.fallingTransparency = t.fallingTransparency;

        result.effectPath = t.effectPath;
        result.sparklePath = t.sparklePath;
        result.animationPath = t.animationPath;
        result.fallingPath = t.fallingPath;


        // Unless sound is marked external, the sound is mapped in this order: "" becomes
        // "no_sound", a path ending in "Default" becomes "Default", and anything else is treated
        // as a file on storage.
        if (!prefs.getBoolean("isSoundExternal", false)) {
            String fontStatus = "Default";

            if (t.soundPath.equals("")) {
                fontStatus = "no_sound";
                PrefsHelper.putString2(context2, "soundfrom", fontStatus);
                PrefsHelper.putString2(context2, "curr_sound", fontStatus);
            } else {
                if (t.soundPath.endsWith("Default")) {
                    fontStatus = "Default";
                    PrefsHelper.putString2(context2, "soundfrom", fontStatus);
                    PrefsHelper.putString2(context2, "curr_sound", fontStatus);

                } else {
                    // As with the font, "sdcard" is written first and curr_sound is only replaced
                    // when the file exists, so a missing sound file leaves the previous
                    // curr_sound.
                    PrefsHelper.putString2(context2, "soundfrom", "sdcard");

                    if (new File(t.soundPath).exists()) {
                        fontStatus = t.soundPath;
                        PrefsHelper.putString2(context2, "curr_sound", fontStatus);
                    }
                }
            }
        }
        result.soundPath = t.soundPath;

        try {
            result.isEdited = t.isEdited;
        } catch (Exception e) {
            result.isEdited = false;
        }

        try {
            result.rgbEditable = t.rgbEditable;
            result.ledType = t.ledType;
            // Mode 0 maps to MIRROR and every other mode to REPEAT, matching buildKeyboardTheme.
            result.ledTileMode = (t.ledMode == 0) ? Shader.TileMode.MIRROR : Shader.TileMode.REPEAT;
            result.ledSpeed = t.ledSpeed;
            result.ledAngle = t.ledAngle;
            result.ledColorRange = t.ledColorRange;
            result.rgbColors = t.rgbColors;
        } catch (Exception E) {

        }

        return result;
    }

    // Picks a colour from the preview bitmap's palette, used when the theme has no top bar background
    public final int computeAccentColor(ThemeDisplayState state) {
        // The bitmap must be present and not recycled, otherwise IllegalArgumentException is
        // thrown. Both builders call this only when the top bar has no usable image.
        Bitmap previewBitmap = state.previewBitmap;

        if (previewBitmap == null || previewBitmap.isRecycled()) {
            throw new IllegalArgumentException("Bitmap is not valid");
        }

        // The bitmap is scaled down to about 112 x 112 pixels and quantized to at most 16 colours.
        Palette palette = Palette.from(previewBitmap).resizeBitmapArea(112 * 112).maximumColorCount(16).generate();

        // The fallback is the normal key label colour with its HSV value cut to 20%. For example,
        // white (#FFFFFF, value 1.0) becomes value 0.2, about #333333.
        float[] hsv = new float[3];
        Color.colorToHSV(state.normalKeyLabelColor, hsv);
        hsv[2] *= 0.2f;
        final int defaultColor = Color.HSVToColor(hsv);

        // Lookup order is dark vibrant, then dark muted, then the dominant swatch, then muted,
        // vibrant, light vibrant and light muted. A pick whose colour equals the fallback counts as
        // no pick. If every step fails, the darkened label colour is returned.
        int color = palette.getDarkVibrantColor(defaultColor);
        if (color == defaultColor) {
            color = palette.getDarkMutedColor(defaultColor);
        }
        if (color == defaultColor) {
            color = palette.getDominantColor(defaultColor);
        }
        if (color == defaultColor) {
            color = palette.getMutedColor(defaultColor);
        }
        if (color == defaultColor) {
            color = palette.getVibrantColor(defaultColor);
        }
        if (color == defaultColor) {
            color = palette.getLightVibrantColor(defaultColor);
        }
        if (color == defaultColor) {
            color = palette.getLightMutedColor(defaultColor);
        }
        return color;
    }

    /**
     * Color.parseColor accepts forms such as "#RRGGBB", "#AARRGGBB" and some colour names. For
     * example, "#FF0000" gives opaque red. Anything it rejects, including "", an unknown word or
     * null, returns one fixed colour from this app's resources, so callers always get a usable
     * int.
     */
    public int parseColorOrDefault(String colorValue) {
        try {
            return Color.parseColor(colorValue);
        } catch (Exception e) {
            return context2.getResources().getColor(2131099842);
        }
    }

    /**
     * Reads a theme folder's resources.json into a DiyTheme, keeping image names and colours as
     * the raw strings found in the JSON. Everything sits in one outer try, so the first missing
     * required key logs and returns a partly filled object. The LED fields are reached only when
     * every earlier key was present.
     */
    public DiyTheme readThemeJson(ThemeSource pkg) {
        DiyTheme theme = new DiyTheme();
        try {

            // If loadJson gives no JSON, the first getString below fails and the outer catch
            // returns an empty DiyTheme.
            JSONObject j = loadJson(pkg, "resources.json");

            theme.background = j.getString("background");
            theme.fontFile = j.getString("font_file");
            theme.keyPressed = j.getString("key_presed");
            theme.keyUnpressed = j.getString("key_unpresed");
            theme.sideKeyPressed = j.getString("sidekey_presed");
            theme.sideKeyUnpressed = j.getString("sidekey_unpresed");
            theme.spaceKeyPressed = j.getString("spacekey_presed");
            theme.spaceKeyUnpressed = j.getString("spacekey_unpresed");
            theme.topBg = j.getString("top_bg");
            theme.popupBg = j.getString("popup_bg");
            theme.spaceLongPressBg = j.getString("space_long_press_bg");
            theme.topMenu = j.getString("top_menu");
            theme.topEmoji = j.getString("top_emoji");
            theme.topVoice = j.getString("top_voice");
            theme.topMenuRight = j.getString("top_menu_right");
            theme.topMenuRightClean = j.getString("top_menu_right_clean");
            theme.topBattery = j.getString("top_battery");
            theme.topBoost = j.getString("top_boost");
            theme.topCool = j.getString("top_cool");
            theme.symDelete = j.getString("sym_delete");
            theme.symDone = j.getString("sym_done");
            theme.symEnter = j.getString("sym_enter");
            theme.symGo = j.getString("sym_go");
            theme.symNext = j.getString("sym_next");
            theme.symSearch = j.getString("sym_search");
            theme.symSend = j.getString("sym_send");
            theme.symShiftDef = j.getString("sym_shift_def");
            theme.symShiftLocked = j.getString("sym_shift_locked");
            theme.symShiftPressed = j.getString("sym_shift_pressed");
            theme.symSpace = j.getString("sym_space");
            theme.optBgImg = j.getString("opt_bg_img");
            theme.optRam = j.getString("opt_ram");
            theme.optCancelPress = j.getString("opt_cancel_press");
            theme.optCancelUp = j.getString("opt_cancel_up");
            theme.optFixPress = j.getString("opt_fix_press");
            theme.optFixUp = j.getString("opt_fix_up");
            theme.normalKeyLabelColor = j.getString("normal_key_label_color");
            theme.topmenuColor = j.getString("topmenu_color");
            theme.hintColor = j.getString("hint_color");
            theme.popupTextColor = j.getString("popup_text_color");
            theme.optBgColor = j.getString("opt_bg_color");
            theme.optStatusColor = j.getString("opt_status_color");
            theme.optPercentColor = j.getString("opt_percent_color");
            theme.optFullColor = j.getString("opt_full_color");
            theme.optFillColor = j.getString("opt_fill_color");
            theme.optUnfillColor = j.getString("opt_unfill_color");
            theme.isBgColorApply = j.getBoolean("isBgColorApply");
            theme.isMenuColorApply = j.getBoolean("isMenuColorApply");
            theme.isTextShadow = j.getBoolean("is_text_shadow");
            theme.isEffectOn = j.getBoolean("is_effect_on");
            theme.prevEnable = j.getBoolean("prevEnable");
            theme.keyboardHeight = j.getInt("keyboardHeight");

            // "bg_color" is the one colour parsed here. It is read as a number or, failing that,
            // as a colour string through parseColorOrDefault.
            try {
                theme.bgColor = j.getInt("bg_color");
            } catch (Exception e) {
                theme.bgColor = parseColorOrDefault(j.getString("bg_color"));
            }


            theme.textsize = j.getInt("textsize");
            theme.suggestionTextSize = j.getInt("suggestiontextsize");
            // The shadow value is read as a double and narrowed to float, so "2.5" keeps its
            // fraction.
            theme.textShadowValue = (float) j.getDouble("text_shadow_value");
            theme.effectPos = j.getInt("effect_pos");
            theme.keyTrans = j.getInt("KeyTrans");
            theme.topTrans = j.getInt("TopTrans");
            theme.sparkleTrans = j.getInt("SparkleTrans");
            theme.animationTrans = j.getInt("AnimationTrans");
            theme.fallingTrans = j.getInt("FallingTrans");
            theme.effectPath = j.getString("effect_path");
            theme.sparklePath = j.getString("sparkle_path");
            theme.animationPath = j.getString("animation_path");
            theme.fallingPath = j.getString("falling_path");
            theme.selectedSoundId = j.getString("selectedSountID");
            theme.packageName = j.getString("package_name");
            // From here the optional keys each have their own try and default. These defaults
            // match the LED defaults in loadConfigFromApp and loadConfigFromDir.
            try {
                theme.rgbEditable = j.getBoolean("isRgbEditable");
            } catch (Exception e) {
                theme.rgbEditable = true;
            }

            // As in the other loaders, a ledType outside 0 to 3 falls back to 0.
            try {
                theme.ledType = j.getInt("ledType");
                if (theme.ledType < 0 || theme.ledType > 3) {
                    theme.ledType = 0;
                }
            } catch (Exception e) {
                theme.ledType = 0;
            }

            try {
                theme.ledMode = j.getInt("ledMode");
            } catch (Exception e) {
                theme.ledMode = 0;
            }
            try {
                theme.ledSpeed = j.getInt("ledSpeed");
            } catch (Exception e) {
                theme.ledSpeed = 20;
            }
            try {
                theme.ledColorRange = j.getInt("ledColorRange");
            } catch (Exception e) {
                theme.ledColorRange = 50;
            }
            try {
                theme.ledAngle = j.getInt("ledAngle");
            } catch (Exception e) {
                theme.ledAngle = 0;
            }
            // Same comma-separated format as elsewhere. One bad item replaces the whole list with
            // DefaultColors.
            try {
                String[] items = j.getString("rgbColors").split(",");
                ArrayList<Integer> ar = new ArrayList<Integer>();

                for (String item : items) {
                    ar.add(Integer.parseInt(item));
                }
                theme.rgbColors = ar;
            } catch (Exception e) {
                theme.rgbColors = DefaultColors.getDefaultColors(context2);
            }
        } catch (Exception e) {

            Log.v("Exception : ", e.getMessage());
        }
        return theme;
    }

    /**
     * Narrows a generic description to the installed-theme kind. Any other subclass throws
     * IllegalArgumentException.
     */
    public EAppInstalledThemeDescription asInstalledDescription(EMyAppInstalledThemeDescription d) {
        if (!(d instanceof EAppInstalledThemeDescription)) {
            throw new IllegalArgumentException();
        }
        return (EAppInstalledThemeDescription) d;
    }

    /**
     * Loads a theme folder's resources.json into a ThemeDisplayState. The keyboard background
     * comes from the folder root, key, top, popup and long-press images from a density subfolder,
     * and icons and opt images from "/icons" and "/opt_img". Everything is inside one outer try:
     * the first missing required key logs and returns the state filled so far.
     * buildKeyboardThemeFromDir then fails on the missing drawables.
     */
    public final ThemeDisplayState loadConfigFromDir(ThemeSource dir) {

        ThemeDisplayState t = new ThemeDisplayState();

        try {

            // loadJson and loadDefaultDrawable are inherited from ThemeLoader. The null checks
            // below show that loadDefaultDrawable can return null for a missing image.
            JSONObject j = loadJson(dir, "resources.json");
            // The keyboard background is read from the folder root, not from the density folder
            // used for the key images.
            t.keyboardBackground = loadDefaultDrawable(dir, j.getString("background"));

            boolean isEdited = false;
            try {
                // A missing "isEdited" key counts as not edited. That choice changes how
                // "font_file" is resolved below.
                isEdited = j.getBoolean("isEdited");
                t.isEdited = isEdited;

            } catch (Exception E) {
                t.isEdited = false;
            }


            String fontPath = j.getString("font_file");
            // An unedited theme stores the font relative to its folder, so "a.ttf" in "/x/t1"
            // becomes "/x/t1/a.ttf". An edited theme's value is used as stored.
            if (!isEdited)
                t.fontPath = dir.getBasePath() + "/" + fontPath;
            else {
                t.fontPath = fontPath;

            }

            // The string from AppUtils.getDensityFolder is appended straight to the base path,
            // with no separator added here.
            String density = AppUtils.getDensityFolder(context2);
            FileThemeSource dirKey = new FileThemeSource(dir.getBasePath() + density);

            // The six key images all come from the density folder and must be bitmaps for the
            // nine-patch builder.
            t.keyNormalPressed = loadDefaultDrawable(dirKey, j.getString("key_presed"));
            t.keyNormal = loadDefaultDrawable(dirKey, j.getString("key_unpresed"));
            t.keyFunctionalPressed = loadDefaultDrawable(dirKey, j.getString("sidekey_presed"));
            t.keyFunctional = loadDefaultDrawable(dirKey, j.getString("sidekey_unpresed"));
            t.keySpacePressed = loadDefaultDrawable(dirKey, j.getString("spacekey_presed"));
            t.keySpace = loadDefaultDrawable(dirKey, j.getString("spacekey_unpresed"));

            t.topBackground = loadDefaultDrawable(dirKey, j.getString("top_bg"));
            // previewBitmap is taken from the top background, unlike the app path, which uses the
            // keyboard background. It feeds computeAccentColor.
            t.previewBitmap = drawableToBitmap(t.topBackground);

            t.popupBackground = loadDefaultDrawable(dirKey, j.getString("popup_bg"));
            t.spaceLongPressBackground = loadDefaultDrawable(dirKey, j.getString("space_long_press_bg"));

            // Icons missing from the theme fall back to the built-in ones
            FileThemeSource dirTopMenu = new FileThemeSource(dir.getBasePath() + "/icons");

            // Each icon name is tried in the theme's "icons" folder first. A null result swaps in
            // a drawable from this app's resources, so these fields end non-null once reached.
            t.topMenu = loadDefaultDrawable(dirTopMenu, j.getString("top_menu"));
            if (t.topMenu == null)
                t.topMenu = context2.getResources().getDrawable(2131231492);

            t.topEmoji = loadDefaultDrawable(dirTopMenu, j.getString("top_emoji"));
            if (t.topEmoji == null)
                t.topEmoji = context2.getResources().getDrawable(2131231436);

            t.topVoice = loadDefaultDrawable(dirTopMenu, j.getString("top_voice"));
            if (t.topVoice == null)
                t.topVoice = context2.getResources().getDrawable(2131231523);

            t.topMenuRight = loadDefaultDrawable(dirTopMenu, j.getString("top_menu_right"));
            if (t.topMenuRight == null)
                t.topMenuRight = context2.getResources().getDrawable(2131231493);

            t.topMenuRightClean = loadDefaultDrawable(dirTopMenu, j.getString("top_menu_right_clean"));
            if (t.topMenuRightClean == null)
                t.topMenuRightClean = context2.getResources().getDrawable(2131231494);

            t.topBattery = loadDefaultDrawable(dirTopMenu, j.getString("top_battery"));
            if (t.topBattery == null)
                t.topBattery = context2.getResources().getDrawable(2131231384);

            t.topBoost = loadDefaultDrawable(dirTopMenu, j.getString("top_boost"));
            if (t.topBoost == null)
                t.topBoost = context2.getResources().getDrawable(2131231385);

            t.topCool = loadDefaultDrawable(dirTopMenu, j.getString("top_cool"));
            if (t.topCool == null)
                t.topCool = context2.getResources().getDrawable(2131231399);

            // The key symbols are also looked up in the "icons" folder and use the same fallback.
            t.symbolDelete = loadDefaultDrawable(dirTopMenu, j.getString("sym_delete"));
            if (t.symbolDelete == null)
                t.symbolDelete = context2.getResources().getDrawable(2131231959);

            t.symbolDone = loadDefaultDrawable(dirTopMenu, j.getString("sym_done"));
            if (t.symbolDone == null)
                t.symbolDone = context2.getResources().getDrawable(2131231960);

            t.symbolReturn = loadDefaultDrawable(dirTopMenu, j.getString("sym_enter"));
            if (t.symbolReturn == null)
                t.symbolReturn = context2.getResources().getDrawable(2131231961);

            t.symbolGo = loadDefaultDrawable(dirTopMenu, j.getString("sym_go"));
            if (t.symbolGo == null)
                t.symbolGo = context2.getResources().getDrawable(2131231962);

            t.symbolNext = loadDefaultDrawable(dirTopMenu, j.getString("sym_next"));
            if (t.symbolNext == null)
                t.symbolNext = context2.getResources().getDrawable(2131231966);

            t.symbolSearch = loadDefaultDrawable(dirTopMenu, j.getString("sym_search"));
            if (t.symbolSearch == null)
                t.symbolSearch = context2.getResources().getDrawable(2131231967);

            t.symbolSend = loadDefaultDrawable(dirTopMenu, j.getString("sym_send"));
            if (t.symbolSend == null)
                t.symbolSend = context2.getResources().getDrawable(2131231968);

            t.symbolShift = loadDefaultDrawable(dirTopMenu, j.getString("sym_shift_def"));
            if (t.symbolShift == null)
                t.symbolShift = context2.getResources().getDrawable(2131231969);

            t.symbolShiftLocked = loadDefaultDrawable(dirTopMenu, j.getString("sym_shift_locked"));
            if (t.symbolShiftLocked == null)
                t.symbolShiftLocked = context2.getResources().getDrawable(2131231970);

            t.symbolShiftPressed = loadDefaultDrawable(dirTopMenu, j.getString("sym_shift_pressed"));
            if (t.symbolShiftPressed == null)
                t.symbolShiftPressed = context2.getResources().getDrawable(2131231971);

            t.symbolSpace = loadDefaultDrawable(dirTopMenu, j.getString("sym_space"));
            if (t.symbolSpace == null)
                t.symbolSpace = context2.getResources().getDrawable(2131231972);

            // Opt images are read from their own "opt_img" subfolder, again with built-in
            // fallbacks.
            FileThemeSource dirOpt = new FileThemeSource(dir.getBasePath() + "/opt_img");
            t.optBackground = loadDefaultDrawable(dirOpt, j.getString("opt_bg_img"));
            if (t.optBackground == null)
                t.optBackground = context2.getResources().getDrawable(2131231500);

            t.optRam = loadDefaultDrawable(dirOpt, j.getString("opt_ram"));
            if (t.optRam == null)
                t.optRam = context2.getResources().getDrawable(2131231508);

            t.optCancelPressed = loadDefaultDrawable(dirOpt, j.getString("opt_cancel_press"));
            if (t.optCancelPressed == null)
                t.optCancelPressed = context2.getResources().getDrawable(2131231501);

            t.optCancelUp = loadDefaultDrawable(dirOpt, j.getString("opt_cancel_up"));
            if (t.optCancelUp == null)
                t.optCancelUp = context2.getResources().getDrawable(2131231502);

            t.optFixPressed = loadDefaultDrawable(dirOpt, j.getString("opt_fix_press"));
            if (t.optFixPressed == null)
                t.optFixPressed = context2.getResources().getDrawable(2131231504);

            t.optFixUp = loadDefaultDrawable(dirOpt, j.getString("opt_fix_up"));
            if (t.optFixUp == null)
                t.optFixUp = context2.getResources().getDrawable(2131231505);

            // Each colour goes through parseColorOrDefault, so malformed values become the fixed
            // fallback colour instead of an exception. A missing key still throws and stops the
            // load.
            t.normalKeyLabelColor = parseColorOrDefault(j.getString("normal_key_label_color"));
            t.functionalKeyLabelColor = parseColorOrDefault(j.getString("function_key_label_color"));
            t.spaceKeyLabelColor = parseColorOrDefault(j.getString("space_key_label_color"));
            t.bigNormalKeyLabelColor = parseColorOrDefault(j.getString("big_normal_key_label_color"));
            t.bigNoPreviewKeyLabelColor = parseColorOrDefault(j.getString("big_no_preview_key_label_color"));
            t.topMenuTextColor = parseColorOrDefault(j.getString("topmenu_color"));
            t.candidateColor = parseColorOrDefault(j.getString("hint_color"));
            t.previewTextColor = parseColorOrDefault(j.getString("popup_text_color"));
            t.swipeColor = parseColorOrDefault(j.getString("swipe_color"));

            // An empty "opt_bg_color" switches all six opt colours to applyDefaultColors, ignoring
            // the other five keys. Otherwise each is parsed on its own.
            String bgColor = j.getString("opt_bg_color");
            if (bgColor.equals("")) {
                applyDefaultColors(t);
            } else {
                t.optBgColor = parseColorOrDefault(bgColor);
                t.optStatusColor = parseColorOrDefault(j.getString("opt_status_color"));
                t.optPercentColor = parseColorOrDefault(j.getString("opt_percent_color"));
                t.optFullColor = parseColorOrDefault(j.getString("opt_full_color"));
                t.optFillColor = parseColorOrDefault(j.getString("opt_fill_color"));
                t.optUnfillColor = parseColorOrDefault(j.getString("opt_unfill_color"));
            }

            // These flags and the numbers that follow are required. Any missing one ends the load
            // at that point.
            t.bgColorApplied = j.getBoolean("isBgColorApply");
            t.menuColorApplied = j.getBoolean("isMenuColorApply");
            t.textShadow = j.getBoolean("is_text_shadow");
            t.effectOn = j.getBoolean("is_effect_on");
            t.previewEnabled = j.getBoolean("prevEnable");

            t.keyboardHeight = j.getInt("keyboardHeight");

            // Numeric or string "bg_color", handled the same way as in the other loaders.
            try {
                t.bgColor = j.getInt("bg_color");
            } catch (Exception e) {
                t.bgColor = parseColorOrDefault(j.getString("bg_color"));
            }

            // Text sizes are read only by this loader. buildKeyboardThemeFromDir copies them,
            // while the app path never sets them.
            t.textSize = j.getInt("textsize");
            t.suggestionTextSize = j.getInt("suggestiontextsize");
            t.textShadowValue = (float) j.getDouble("text_shadow_value");
            t.effectPosition = j.getInt("effect_pos");
            t.keyTransparency = j.getInt("KeyTrans");
            t.topTransparency = j.getInt("TopTrans");
            t.sparkleTransparency = j.getInt("SparkleTrans");
            t.animationTransparency = j.getInt("AnimationTrans");
            t.fallingTransparency = j.getInt("FallingTrans");

            t.effectPath = j.getString("effect_path");
            t.sparklePath = j.getString("sparkle_path");
            t.animationPath = j.getString("animation_path");
            t.fallingPath = j.getString("falling_path");
            // "selectedSountID" is kept under that key name. It may name a file inside the theme
            // folder or a keyword such as "Default".
            String soundPath = j.getString("selectedSountID");


            try {
                // A sound that exists as a file in the folder becomes an absolute path, so
                // "click.ogg" becomes "<base>/click.ogg". An empty value or a missing file keeps
                // the raw value, so "Default" stays "Default" and buildKeyboardThemeFromDir later
                // maps it to the default sound.
                if (soundPath.equals("") || (new File(dir.getBasePath() + "/" + soundPath)).exists() == false) {
                    soundPath = j.getString("selectedSountID");
                } else {
                    soundPath = dir.getBasePath() + "/" + soundPath;
                }


            } catch (Exception E) {
                soundPath = j.getString("selectedSountID");
            }
            t.soundPath = soundPath;

            try {
                // The package name is optional for folder themes and defaults to "".
                t.packageName = j.getString("package_name");
            } catch (Exception e) {
                t.packageName = "";
            }

            // From here each LED setting has its own try, with the same defaults as the other
            // loaders.
            try {
                t.rgbEditable = j.getBoolean("isRgbEditable");
            } catch (Exception e) {
                t.rgbEditable = true;
            }

            // A ledType outside 0 to 3 is replaced with 0.
            try {
                t.ledType = j.getInt("ledType");
                if (t.ledType < 0 || t.ledType > 3) {
                    t.ledType = 0;
                }
            } catch (Exception e) {
                t.ledType = 0;
            }

            try {
                t.ledMode = j.getInt("ledMode");
            } catch (Exception e) {
                t.ledMode = 0;
            }
            try {
                t.ledSpeed = j.getInt("ledSpeed");
            } catch (Exception e) {
                t.ledSpeed = 20;
            }
            try {
                t.ledColorRange = j.getInt("ledColorRange");
            } catch (Exception e) {
                t.ledColorRange = 50;
            }
            try {
                t.ledAngle = j.getInt("ledAngle");
            } catch (Exception e) {
                t.ledAngle = 0;
            }
            // "rgbColors" is parsed as comma-separated ints. One bad item falls back to the whole
            // default list.
            try {
                String[] items = j.getString("rgbColors").split(",");
                ArrayList<Integer> ar = new ArrayList<Integer>();

                for (String item : items) {
                    ar.add(Integer.parseInt(item));
                }
                t.rgbColors = ar;
            } catch (Exception e) {

                t.rgbColors = DefaultColors.getDefaultColors(context2);
            }

        } catch (Exception e) {

            // A failure anywhere above is only logged, and the partly filled state is still
            // returned.
            Log.v("Exception : ", e.getMessage());
        }

        // Fields not reached keep whatever a new ThemeDisplayState holds.
        return t;
    }

    /**
     * An inner (non-static) class, so each receiver uses the isOwnPackage and listeners of the
     * InstalledThemeSource that registered it.
     */
    public class PackageChangeReceiver extends BroadcastReceiver {
        public PackageChangeReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // For package broadcasts the data URI has the form "package:<name>", so the
            // scheme-specific part is the package name. Broadcasts for packages that do not pass
            // isOwnPackage are ignored.
            if (InstalledThemeSource.this.isOwnPackage(context, intent.getData().getSchemeSpecificPart())) {
                // Listeners come from ThemeLoader. Each one is told of every add, remove or change
                // of a matching package, and can then call getInstalledThemes again.
                for (ThemeChangeListener l : InstalledThemeSource.this.listeners) {
                    l.onThemesChanged();
                }
            }
        }
    }
}
