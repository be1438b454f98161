/*
 * Builds keyboard theme objects from a resources.json description and the images it names. The
 * images come either from bundled assets through Analytics or from a FileThemeSource built on the
 * description's path. getThemeImage picks the source by the description's type and hands it to
 * buildTheme. buildTheme reads the JSON section by section, turning each section into drawables or
 * colors through the load and parse helpers below it. Many entries are optional and fall back to
 * copies of entries filled earlier, to defaults taken from the normal key background, or to
 * built-in colors and icons, so the order in which buildTheme fills the theme matters.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.appdraw;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;

import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.EMyAppInstalledThemeDescription;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.EMyAppThemeBackgroundDrawable;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.ThemeLoader;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.ThemeManager;

import helpers.FileUtils2;

import androidx.core.graphics.drawable.DrawableCompat;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;

public class EMyThemeLoader extends ThemeLoader {

    public EMyThemeLoader(Context context) {
        super(context);
    }

    @Override
    public theme.KeyboardTheme getThemeImage(EMyAppInstalledThemeDescription app_description) {
        // Only EMyInstalledThemeDescription carries the type and path read below, so any other
        // description subtype is rejected before the cast.
        if(!(app_description instanceof EMyInstalledThemeDescription)) throw new IllegalArgumentException();
        EMyInstalledThemeDescription description = (EMyInstalledThemeDescription) app_description;
        // Type 0: theme bundled in assets, type 1: theme stored in files
        if(description.type == 0) {
            // Asset failures are wrapped in the unchecked AssetsThemeException and so reach the
            // caller, while file-theme failures are printed and turned into a null result. Any
            // type other than 0 or 1 throws.
            try {
                return buildTheme(new Analytics(context, description.path));
            } catch (Exception e) {
                throw new AssetsThemeException(e);
            }
        } else if(description.type == 1) {
            try {
                return buildTheme(new FileThemeSource(description.path));
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else throw new RuntimeException();
    }

    @Override
    public void applyTheme(EMyAppInstalledThemeDescription app_description) {
        if(!(app_description instanceof EMyInstalledThemeDescription)) throw new IllegalArgumentException();
        EMyInstalledThemeDescription description = (EMyInstalledThemeDescription) app_description;
        // Only a deletable description has its directory removed recursively. The theme list is
        // then reloaded so the removed theme drops out of it.
        if(description.canDelete()) {
            FileUtils2.deleteRecursive(new File(description.path));
            ThemeManager.getInstance().loadThemes();
        }
    }

    /**
     * Returns null when loadJson yields null for resources.json. A required key that is missing
     * from the JSON makes the org.json getters throw JSONException, which leaves this method.
     */
    public final theme.KeyboardTheme buildTheme(ThemeSource source) throws Exception {
        JSONObject resourcesJson = loadJson(source, "resources.json");
        if(resourcesJson == null) return null;

        theme.KeyboardTheme theme = new theme.KeyboardTheme();
        theme.KeyboardTheme.BackgroundSet colorPalette;
        if (resourcesJson.has("color_palette")) {
            colorPalette = new theme.KeyboardTheme.BackgroundSet();
        } else {
            colorPalette = new theme.KeyboardTheme.BackgroundSet();
        }

        theme.colorPalette = colorPalette;

        String background_desc = resourcesJson.getString("keyboard_background");
        Drawable background;
        // A name containing ".gif" in any letter case is read as raw bytes for GifDrawable rather
        // than through loadDrawable. Each density in densities is tried in order, and the first
        // whose file reads without IOException is used. For example, "bg.gif" is looked up as new
        // File(qualifier, "bg.gif").getPath(), that is qualifier/bg.gif.
        if (background_desc.toLowerCase().contains(".gif")) {
            background = null;
            for (Integer density : densities) {
                byte[] bytes;
                try {
                    String densityname = densityQualifier(density);
                    bytes = readBytes(source, new File(densityname, background_desc).getPath());
                } catch (IOException ex) {
                    continue;
                }
                background = new GifDrawable(bytes);
                break;
            }
            // When no density folder held the file, the error names the asset's URI from the
            // source.
            if (background == null)
                throw new RuntimeException("Missing " + source.getUri(background_desc));
        } else {
            background = loadDrawable(source, background_desc);
        }

        // An absent key and an explicit JSON null both leave the landscape background unset, so
        // only the portrait drawable is passed on.
        String background_land_desc = (resourcesJson.has("keyboard_background_landscape") && !resourcesJson.isNull("keyboard_background_landscape"))
                ? resourcesJson.getString("keyboard_background_landscape") : null;

        Drawable background_land = background_land_desc != null ? loadDrawable(source, background_land_desc) : null;
        theme.keyboardBackground = new EMyAppThemeBackgroundDrawable(context, background, background_land, EMyAppThemeBackgroundDrawable.ScaleMode.FILL_HEIGHT_STRETCH_WIDTH);

        JSONObject key_background_json = resourcesJson.getJSONObject("key_background");
        theme.KeyboardTheme.KeyBackgrounds key_backgrounds = new theme.KeyboardTheme.KeyBackgrounds();
        key_backgrounds.normal = loadStateDrawable(source, key_background_json.getJSONObject("normal"));
        key_backgrounds.nopreview = loadStateDrawable(source, key_background_json.getJSONObject("nopreview"));
        // Fallbacks point at entries assigned just above, so this order must hold: bigSpace falls
        // back to space, which may itself already be a copy of nopreview. normal and nopreview
        // have no fallback and throw if missing.
        key_backgrounds.space = loadStateDrawableOr(source, key_background_json, "space", key_backgrounds.nopreview);
        key_backgrounds.bigNormal = loadStateDrawableOr(source, key_background_json, "big_normal", key_backgrounds.normal);
        key_backgrounds.bigNopreview = loadStateDrawableOr(source, key_background_json, "big_nopreview", key_backgrounds.nopreview);
        key_backgrounds.bigSpace = loadStateDrawableOr(source, key_background_json, "big_space", key_backgrounds.space);
        theme.keyBackgrounds = key_backgrounds;

        // Label colors follow the same fallback chain as the key backgrounds but have no big-space
        // entry. Here the fallback is the same ColorStateList object, not a copy.
        JSONObject key_label_color_json = resourcesJson.getJSONObject("key_label_color");
        theme.KeyboardTheme.KeyLabelColors key_label_colors = new theme.KeyboardTheme.KeyLabelColors();
        key_label_colors.normal = parseColorStateList(key_label_color_json.getJSONObject("normal"));
        key_label_colors.nopreview = parseColorStateList(key_label_color_json.getJSONObject("nopreview"));
        key_label_colors.space = parseColorStateListOr(key_label_color_json, "space", key_label_colors.nopreview);
        key_label_colors.bigNormal = parseColorStateListOr(key_label_color_json, "big_normal", key_label_colors.normal);
        key_label_colors.bigNopreview = parseColorStateListOr(key_label_color_json, "big_nopreview", key_label_colors.nopreview);
        theme.keyLabelColors = key_label_colors;

        JSONObject key_preview_json = resourcesJson.getJSONObject("key_preview");
        theme.KeyboardTheme.KeyPreview key_preview = new theme.KeyboardTheme.KeyPreview();
        key_preview.background = loadDrawable(source, key_preview_json.getString("background"));
        key_preview.labelColor = Color.parseColor(key_preview_json.getString("label_color"));
        theme.keyPreview = key_preview;

        JSONObject symbol_shift_json = resourcesJson.getJSONObject("symbol_shift");
        theme.KeyboardTheme.ShiftDrawables symbol_shift = new theme.KeyboardTheme.ShiftDrawables();
        symbol_shift.normal = loadDrawableOrState(source, symbol_shift_json, "default");
        symbol_shift.pressed = loadDrawableOrState(source, symbol_shift_json, "pressed");
        symbol_shift.locked = loadDrawableOrState(source, symbol_shift_json, "locked");
        theme.symbolShift = symbol_shift;

        theme.symbolDelete = loadDrawableOrState(source, resourcesJson, "symbol_delete");
        theme.symbolSpace = loadDrawableOrState(source, resourcesJson, "symbol_space");

        JSONObject more_keys_json = resourcesJson.getJSONObject("more_keys");
        // Default more-keys backgrounds are copies of the normal key background's pressed and idle states
        Drawable key_normal = theme.keyBackgrounds.normal;
        int[] pressed_saved_state = key_normal.getState();
        key_normal.setState(new int[]{android.R.attr.state_pressed});
        Drawable pressed_current = key_normal.getCurrent();
        key_normal.setState(pressed_saved_state);
        Drawable more_keys_pressed = pressed_current.getConstantState().newDrawable();
        int[] normal_saved_state = key_normal.getState();
        // An empty state set matches only an entry added with an empty spec, so this picks the
        // "default" layer that loadStateDrawable adds last.
        key_normal.setState(new int[]{});
        Drawable normal_current = key_normal.getCurrent();
        key_normal.setState(normal_saved_state);
        Drawable more_keys_normal = normal_current.getConstantState().newDrawable();
        // With the state list built by parseColorStateList, an empty state matches the catch-all
        // entry, giving the default color. A pressed state gives the pressed color.
        int more_keys_normal_label = theme.keyLabelColors.normal.getColorForState(new int[]{},
                theme.keyLabelColors.normal.getDefaultColor());
        int more_keys_pressed_label = theme.keyLabelColors.normal.getColorForState(new int[]{android.R.attr.state_pressed},
                theme.keyLabelColors.normal.getDefaultColor());

        theme.KeyboardTheme.MoreKeysStyle more_keys = new theme.KeyboardTheme.MoreKeysStyle();
        more_keys.background = loadDrawable(source, more_keys_json.getString("background"));

        JSONObject more_keys_key_background = null;
        // A missing or non-object key_background leaves the derived copies in place. Each of
        // default and pressed is then replaced on its own only if it loads without any exception.
        try { more_keys_key_background = more_keys_json.getJSONObject("key_background"); }
        catch (JSONException e) { /* Continue */ }
        if(more_keys_key_background != null) {
            try { more_keys_normal = loadDrawable(source, more_keys_key_background.getString("default")); }
            catch (Exception e) { /* Continue */ }
            try { more_keys_pressed = loadDrawable(source, more_keys_key_background.getString("pressed")); }
            catch (Exception e) { /* Continue */ }
        }

        StateListDrawable more_keys_background = new StateListDrawable();
        more_keys_background.addState(new int[]{android.R.attr.state_pressed}, more_keys_pressed);
        more_keys_background.addState(new int[]{}, more_keys_normal);
        more_keys.keyBackground = more_keys_background;

        JSONObject more_keys_label_color = null;
        // Only a missing key is absorbed here. A color string that Color.parseColor cannot read
        // throws IllegalArgumentException, which is not caught and leaves buildTheme.
        try { more_keys_label_color = more_keys_json.getJSONObject("key_label_color"); }
        catch (JSONException e) { /* Continue */ }
        if(more_keys_label_color != null) {
            try { more_keys_normal_label = Color.parseColor(more_keys_label_color.getString("default")); }
            catch (JSONException e) { /* Continue */ }
            try { more_keys_pressed_label = Color.parseColor(more_keys_label_color.getString("pressed")); }
            catch (JSONException e) { /* Continue */ }
        }

        // The pressed entry comes first because a ColorStateList returns the color of the first
        // spec that matches. An empty spec listed first would match every state.
        more_keys.keyLabelColor = new ColorStateList(new int[][] {
                new int[] {android.R.attr.state_pressed}, new int[] {}
        }, new int[] {
                more_keys_pressed_label, more_keys_normal_label
        });

        theme.moreKeys = more_keys;

        JSONObject topbar_json = resourcesJson.getJSONObject("topbar");
        theme.KeyboardTheme.TopBarStyle topbar_style = new theme.KeyboardTheme.TopBarStyle();
        // If any of the three reads fails, all three are replaced together. For example, a
        // background that loaded but a missing functions_color still ends with a white background
        // and black colors.
        try {
            topbar_style.background = loadDrawable(source, topbar_json.getString("background"));
            topbar_style.functionsColor = Color.parseColor(topbar_json.getString("functions_color"));
            topbar_style.labelColor = Color.parseColor(topbar_json.getString("label_color"));
        } catch (Exception e) {
            topbar_style.background = new ColorDrawable(Color.WHITE);
            topbar_style.functionsColor = Color.BLACK;
            topbar_style.labelColor = Color.BLACK;
        }
        theme.topBar = topbar_style;

        theme.swipeTrailColor = Color.parseColor(resourcesJson.getString("swipe_trail_color"));

        // The default key label color tints the built-in emoji icon so that it matches the key
        // text.
        int label_color = theme.keyLabelColors.normal.getDefaultColor();
        try {
            // getJSONObject throws when symbol_emoji is absent or is not an object. The catch
            // below then uses the built-in icon without a tint. An explicit JSON null under
            // "default" reads back as the text "null" and selects the tinted built-in icon.
            JSONObject symbol_emoji = resourcesJson.getJSONObject("symbol_emoji");
            String default_desc = symbol_emoji.optString("default");
            if (default_desc == null || default_desc.equals("null")) {
                StateListDrawable drawable = new StateListDrawable();
                // mutate() keeps the tint on this instance instead of on the state shared with
                // other users of the same resource drawable.
                Drawable emoji = context.getDrawable(R.drawable.thumbnail_35).mutate();
                DrawableCompat.setTint(emoji, label_color);
                drawable.addState(new int[]{android.R.attr.state_pressed}, emoji);
                drawable.addState(new int[]{}, emoji);
                theme.symbolEmoji = drawable;
            } else {
                theme.symbolEmoji = loadDrawableOrState(source, resourcesJson, "symbol_emoji");
            }
        } catch (JSONException e) {
            theme.symbolEmoji = context.getDrawable(R.drawable.thumbnail_35).mutate();
        }

        theme.KeyboardTheme.SymbolActionStyle symbol_action_style = new theme.KeyboardTheme.SymbolActionStyle();
        // A single drawable for symbol_action is copied into all six actions through newDrawable,
        // so each action key gets its own instance. If reading or loading it that way throws,
        // symbol_action is read as an object with one entry per action. That object read throws in
        // turn if the key is not an object.
        try {
            String symbol_action_desc = resourcesJson.getString("symbol_action");
            Drawable symbol_action_drawable = findDrawable(source, symbol_action_desc);
            symbol_action_style.done = symbol_action_drawable.getConstantState().newDrawable();
            symbol_action_style.go = symbol_action_drawable.getConstantState().newDrawable();
            symbol_action_style.enter = symbol_action_drawable.getConstantState().newDrawable();
            symbol_action_style.next = symbol_action_drawable.getConstantState().newDrawable();
            symbol_action_style.search = symbol_action_drawable.getConstantState().newDrawable();
            symbol_action_style.send = symbol_action_drawable.getConstantState().newDrawable();
        } catch (Exception e) {
            JSONObject symbol_action = resourcesJson.getJSONObject("symbol_action");
            symbol_action_style.done = loadDrawableOrState(source, symbol_action, "done");
            symbol_action_style.go = loadDrawableOrState(source, symbol_action, "go");
            symbol_action_style.enter = loadDrawableOrState(source, symbol_action, "enter");
            symbol_action_style.next = loadDrawableOrState(source, symbol_action, "next");
            symbol_action_style.search = loadDrawableOrState(source, symbol_action, "search");
            symbol_action_style.send = loadDrawableOrState(source, symbol_action, "send");
        }
        theme.symbolAction = symbol_action_style;

        return theme;
    }

    @Override
    public List<EMyAppInstalledThemeDescription> getInstalledThemes() {
        // Always returns a new empty list. This loader reports no installed themes of its own.
        return new ArrayList<>();
    }

    /**
     * Both "pressed" and "default" are required. A missing key throws JSONException, and an
     * unreadable color makes Color.parseColor throw IllegalArgumentException.
     */
    public final ColorStateList parseColorStateList(JSONObject json) throws JSONException {
        return new ColorStateList(new int[][] {
                new int[]{ android.R.attr.state_pressed }, new int[]{}
        }, new int[] {
                Color.parseColor(json.getString("pressed")),
                Color.parseColor(json.getString("default"))
        });
    }

    /**
     * Any failure, whether a missing object, a missing key or a bad color, returns defaultValue
     * itself, which may be null when the caller passes null.
     */
    public final ColorStateList parseColorStateListOr(JSONObject root, String name, ColorStateList defaultValue) {
        try {
            return parseColorStateList(root.getJSONObject(name));
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * The fallback is a fresh instance from defaultValue's constant state, so pressing one key
     * type does not change the state of the drawable it fell back to. defaultValue must not be
     * null.
     */
    public final Drawable loadStateDrawableOr(ThemeSource source, JSONObject root, String name, Drawable defaultValue) {
        try {
            return loadStateDrawable(source, root.getJSONObject(name));
        } catch (Exception e) {
            return defaultValue.getConstantState().newDrawable();
        }
    }

    /**
     * The pressed layer is added before the empty catch-all because StateListDrawable uses the
     * first entry that matches. Both images must load, or the exception reaches the caller.
     */
    public final StateListDrawable loadStateDrawable(ThemeSource source, JSONObject json)
            throws JSONException, IOException {
        StateListDrawable ret = new StateListDrawable();
        ret.addState(new int[]{android.R.attr.state_pressed}, loadDrawable(source, json.getString("pressed")));
        ret.addState(new int[]{}, loadDrawable(source, json.getString("default")));
        return ret;
    }

    /**
     * The value is first treated as a single image path. If that throws for any reason, it is read
     * as an object whose "default" is required and whose "pressed" is optional. Without a usable
     * "pressed", the plain default drawable is returned and no state list is built.
     */
    public final Drawable loadDrawableOrState(ThemeSource source, JSONObject root, String name)
            throws JSONException {
        try {
            return findDrawable(source, root.getString(name));
        } catch (Exception e) {
            JSONObject state = root.getJSONObject(name);
            Drawable defaultValue = findDrawable(source, state.getString("default"));
            if (state.has("pressed") && !state.isNull("pressed")) {
                Drawable pressedValue = findDrawable(source, state.getString("pressed"));
                StateListDrawable ret = new StateListDrawable();
                ret.addState(new int[]{android.R.attr.state_pressed}, pressedValue);
                ret.addState(new int[]{}, defaultValue);
                return ret;
            } else return defaultValue;
        }
    }

    public static class Analytics extends ThemeSource {
        public final Context context;

        public Analytics(Context context, String basePath) {
            super(basePath);
            this.context = context;
        }

        @Override
        public boolean exists2(String path) {
            try {
                InputStream is = openStream(path);
                if (is == null) return false;
                is.close();
                return true;
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        public Uri getUri(String path) {
            return Uri.parse("file:///android_asset/").buildUpon()
                    .appendEncodedPath(basePath).appendEncodedPath(path).build();
        }

        @Override
        public InputStream openStream(String path) throws IOException {
            // The File join only builds the relative name, such as "themes/a/bg.png".
            // AssetManager.open resolves it inside the APK's assets and throws IOException if the
            // name is absent.
            return context.getAssets().open(new File(basePath, path).getPath());
        }
    }

    /**
     * Being unchecked, this lets asset theme failures leave getThemeImage, whose overridden
     * signature declares no checked exceptions.
     */
    public static class AssetsThemeException extends RuntimeException {
        public AssetsThemeException() {
            super();
        }

        public AssetsThemeException(Exception e) {
            super(e);
        }
    }
}
