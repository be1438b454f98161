/*
 * Keeps the in-progress settings of a user-defined keyboard theme slot: which preset schemes or
 * custom base colours it uses for the background, keys, key labels, function-key labels and key
 * shape, plus transparency, top bar and menu colours, background image and LED effect settings.
 * Selecting or adding a slot rebuilds the working ThemeConfig from CustomThemeManager's stored
 * slot through loadSlot, and the set*Index methods then change single parts of it. saveSlotPreview
 * turns the working state back into a stored slot, persists it and renders a PNG preview from a
 * view. commitPreview asks ThemeManager to apply the custom slot theme, identified by id
 * 999999999.
 */
package app.customtheme;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import app.colors.BackgroundColorScheme;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.EMyAppInstalledThemeDescription;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.ThemeLoader;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.ThemeManager;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.appcustom.EMyAppCustomSlot;
import app.adapters.ThemeConfig;
import app.files.FileHelper;
import app.items.PairedSixFieldItem;
import app.items.SingleValueItem;
import app.items.SixFieldItem;
import app.picker.ItemState;
import pl.droidsonroids.gif.GifDrawable;
import app.util2.AppUtils;
import app.util2.PathConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Editor for custom theme slots; getInstance only returns the static instance field, which the
 * constructor does not set, so that field must be assigned before any path that calls
 * getInstance().
 */
public class CustomThemeEditor {
    public static CustomThemeEditor instance;



    /**
     * Slot position being edited; -1 until selectSlot or addNewSlot sets it.
     */
    public int editingSlot = -1;
    /**
     * Selected slot index recorded just before selectSlot or addNewSlot switches the selection.
     */
    public int savedSlot = -1;
    public int keyColorIndex;
    public int keyLabelColorIndex;
    public int keyShapeIndex;
    /**
     * Stored custom base colours copied from a slot by applySlot; 0 means no custom colour, and
     * the set*Index methods then fall back to a preset scheme when given -1.
     */
    public int bgColor = 0;
    public int fontColor = 0;
    public int keyColor = 0;
    public int funcFontColor = 0;
    public int funcKeyLabelColorIndex;

    /**
     * Working configuration changed by the setters; loadSlot and commitPreview make previewState
     * refer to this same object, so writes to one show in the other until previewState is
     * replaced.
     */
    public ThemeConfig state;
    public ThemeConfig previewState;


    public Context context;
    public int backgroundIndex;

    /**
     * Copies the custom colours of slot i into the editor fields before the index setters run,
     * because those setters read bgColor, keyColor, fontColor and funcFontColor when the slot's
     * index is -1.
     */
    public void applySlot(int i) {
        CustomThemeManager.getInstance().selectSlot(i);
        EMyAppCustomSlot slot = CustomThemeManager.getInstance().getSlot(i);
        bgColor = slot.bg_color;
        fontColor = slot.font_color;
        keyColor = slot.key_color;
        funcFontColor = slot.func_font_color;

        // Writes the resolved scheme into state.background; the lines after it resolve the same
        // scheme again for previewState.
        setBackgroundIndex(slot.indexBackground);
        BackgroundColorScheme background;
        if (slot.indexBackground == -1) {
            // With index -1 and a stored colour, the scheme is derived from that one colour by
            // lightening and darkening at factors 0.8 and 1; with no stored colour, preset 0 is
            // used.
            if (bgColor != 0) {

                background = new BackgroundColorScheme("custom", bgColor,
                        AppUtils.lightenColor(bgColor, 0.8f),
                        AppUtils.darkenColor(bgColor, 0.8f),
                        bgColor, AppUtils.darkenColor(bgColor, 1f), AppUtils.lightenColor(bgColor, 1f));
            } else {
                background = ThemeColorSchemes.loadBackgroundSchemes(context).get(0);
            }
        } else {
            background = ThemeColorSchemes.loadBackgroundSchemes(context).get(slot.indexBackground);
        }
        previewState.background.name = background.name;
        previewState.background.color = background.color;
        previewState.background.highlightColor = background.highlightColor;
        previewState.background.topBarColor = background.topBarColor;
        previewState.background.accentColor = background.accentColor;
        previewState.background.shadowColor = background.shadowColor;
        previewState.background.topMenuColor = background.topMenuColor;

        // setKeyColorIndex also overwrites the function-key label colour and the top bar colour,
        // so those are set again later in this method.
        setKeyColorIndex(slot.indexKeyColor);
        SixFieldItem keyColors;
        if (slot.indexKeyColor == -1) {
            if (keyColor != 0) {
                keyColors = new SixFieldItem(keyColor,
                        AppUtils.lightenColor(keyColor, 0.8f),
                        AppUtils.darkenColor(keyColor, 0.8f),
                        getInstance().state.getKeyAccentColor(),
                        AppUtils.darkenColor(keyColor, 0.8f),
                        AppUtils.lightenColor(keyColor, 0.8f)
                );
            } else {
                keyColors = ThemeColorSchemes.loadKeyColorSchemes(context).get(0);
            }

        } else {
            keyColors = ThemeColorSchemes.loadKeyColorSchemes(context).get(slot.indexKeyColor);
        }
        previewState.keyColors = new SixFieldItem(keyColors);
        // Mirrors setKeyColorIndex on the preview; the function label colour is replaced at the
        // end of the function-label step, and the top bar colour by setTopBarColor.
        previewState.funcKeyLabelColor = new SingleValueItem(keyColors.second);
        previewState.background.topBarColor = keyColors.third;



        setKeyLabelColorIndex(slot.indexKeyLabelColor);
        PairedSixFieldItem keyLabelColors;
        if (slot.indexKeyLabelColor == -1) {
            if (fontColor != 0) {

                keyLabelColors = new PairedSixFieldItem(fontColor,
                        AppUtils.lightenColor(fontColor, 0.8f),
                        AppUtils.darkenColor(fontColor, 0.8f),
                        fontColor,
                        AppUtils.darkenColor(fontColor, 1f), AppUtils.lightenColor(fontColor, 1f));
            } else {
                // Preset 1 is the default label scheme here, unlike index 0 for background and key
                // colours.
                keyLabelColors = ThemeColorSchemes.loadKeyColorSchemesAlt(context).get(1);
            }

        } else {
            keyLabelColors = ThemeColorSchemes.loadKeyColorSchemesAlt(context).get(slot.indexKeyLabelColor);
        }
        previewState.keyLabelColors = new PairedSixFieldItem(keyLabelColors);

        // Runs after setKeyColorIndex so the slot's own function label choice replaces the one
        // derived from the key colours.
        setFuncKeyLabelColorIndex(slot.indexFuncKeyLabelColor);

        SingleValueItem funcKeyLabelColor;
        if (slot.indexFuncKeyLabelColor == -1) {
            if (funcFontColor != 0) {
                funcKeyLabelColor = new SingleValueItem(funcFontColor);
            } else {
                funcKeyLabelColor = ThemeColorSchemes.loadBaseKeyColors(context).get(1);
            }

        } else {
            funcKeyLabelColor = ThemeColorSchemes.loadBaseKeyColors(context).get(slot.indexFuncKeyLabelColor);
        }
        previewState.funcKeyLabelColor = new SingleValueItem(funcKeyLabelColor);


        // slot.indexKeyShape goes straight to get(), so it must be a valid variant position here;
        // loadSlot is the path that turns a negative shape index into 0.
        setKeyShapeIndex(slot.indexKeyShape);
        previewState.keyShape = new ItemState(ThemeColorSchemes.getThemeVariants().get(slot.indexKeyShape));
        state.transparency = slot.transparency;
        previewState.transparency = slot.transparency;
        state.topTransparency = slot.top_transparancy;
        previewState.topTransparency = slot.top_transparancy;


        // The image is attached only when the slot says it has one and the file exists; otherwise
        // only hasImage is cleared and any earlier image object stays.
        if (!slot.hasImage || !hasCustomImage()) {
            state.background.hasImage = false;
        } else {
            Drawable bg = loadBackgroundDrawable();
            state.background.setImage(bg);
        }

        if (!slot.hasImage || !hasCustomImage()) {
            previewState.background.hasImage = false;
        } else {
            // Loads the drawable a second time, so state and previewState get separate objects
            // when they are not the same ThemeConfig.
            Drawable bg = loadBackgroundDrawable();
            previewState.background.setImage(bg);
        }


        // Set after the background and key colour setters, which both write topBarColor, so the
        // slot's stored colours win.
        setTopBarColor(slot.topBarColor);
        setTopMenuColor(slot.topMenuColor);


        state.ledEffectType = slot.led_effect_type;
        state.ledEffectSpeed = slot.led_effect_speed;
        state.ledEffectAngle = slot.led_effect_angle;
        state.ledEffectColorRange = slot.led_effect_color_range;
        state.ledEffectMode = slot.led_effect_mode;
        state.rgbColors = slot.al_rbg_colors;

        previewState.ledEffectType = slot.led_effect_type;
        previewState.ledEffectSpeed = slot.led_effect_speed;
        previewState.ledEffectAngle = slot.led_effect_angle;
        previewState.ledEffectColorRange = slot.led_effect_color_range;
        previewState.ledEffectMode = slot.led_effect_mode;
        previewState.rgbColors = slot.al_rbg_colors;

        // Makes previewState refer to state and asks ThemeManager to apply the custom slot theme.
        commitPreview();
    }


    /**
     * Rebuilds state from the current slot. With loadFromPref, stored custom colours are ignored.
     * Otherwise -1 indices are rebuilt from the slot's stored colours. An out-of-range
     * selectedIndex yields background 0, key colour 0, label 1, shape 0 and function label 1.
     */
    public void loadSlot(boolean loadFromPref) {
        CustomThemeManager manager = CustomThemeManager.getInstance();
        // Each index comes from the selected slot when selectedIndex is inside the slot list,
        // otherwise a default.
        backgroundIndex = 0 <= manager.selectedIndex && manager.selectedIndex < manager.slots.size() ? manager.slots.get(manager.selectedIndex).indexBackground : 0;
        keyColorIndex = 0 <= manager.selectedIndex && manager.selectedIndex < manager.slots.size() ? manager.slots.get(manager.selectedIndex).indexKeyColor : 0;
        keyLabelColorIndex = 0 <= manager.selectedIndex && manager.selectedIndex < manager.slots.size() ? manager.slots.get(manager.selectedIndex).indexKeyLabelColor : 1;
        // A negative stored shape index is clamped to 0 because shapes have no custom -1 form;
        // e.g. -1 becomes variant 0.
        keyShapeIndex = 0 <= manager.selectedIndex && manager.selectedIndex < manager.slots.size() ? manager.slots.get(manager.selectedIndex).indexKeyShape <0 ? 0 : manager.slots.get(manager.selectedIndex).indexKeyShape : 0;

        funcKeyLabelColorIndex = 0 <= manager.selectedIndex && manager.selectedIndex < manager.slots.size() ? manager.slots.get(manager.selectedIndex).indexFuncKeyLabelColor : 1;
        // Transparency and LED settings are read from the manager before state is replaced and
        // copied in after either branch.
        int transparency = manager.getTransparency();
        int top_transparancy = manager.getTopTransparency();

        int led_effect_type = manager.getLedEffectType();
        int led_effect_speed = manager.getLedEffectSpeed();
        int led_effect_angle = manager.getLedEffectAngle();
        int led_effect_color_range = manager.getLedEffectColorRange();
        Shader.TileMode led_effect_mode = manager.getLedEffectMode();
        ArrayList<Integer> al_rbg_colors = manager.getRgbColors();

        // A fresh ThemeConfig is built, so nothing from the previous state survives except what is
        // copied in below.
        state = new ThemeConfig();
        if (loadFromPref) {
            // Only preset schemes are used here; custom (-1) indices fall back to the defaults.

            if (backgroundIndex == -1) {
                backgroundIndex = 0;
            }

            if (keyColorIndex == -1) {
                keyColorIndex = 0;
            }

            if (keyLabelColorIndex == -1) {
                keyLabelColorIndex = 1;
            }

            if (funcKeyLabelColorIndex == -1) {
                funcKeyLabelColorIndex = 1;
            }

            state.background = new BackgroundColorScheme(ThemeColorSchemes.loadBackgroundSchemes(context).get(backgroundIndex));
            state.keyShape = new ItemState(ThemeColorSchemes.getThemeVariants().get(keyShapeIndex));
            state.keyLabelColors = new PairedSixFieldItem(ThemeColorSchemes.loadKeyColorSchemesAlt(context).get(keyLabelColorIndex));
            state.keyColors = new SixFieldItem(ThemeColorSchemes.loadKeyColorSchemes(context).get(keyColorIndex));
            state.funcKeyLabelColor = new SingleValueItem(ThemeColorSchemes.loadBaseKeyColors(context).get(funcKeyLabelColorIndex));
        } else {
            // Custom (-1) parts are rebuilt from the current slot's stored colours, using the same
            // lighten/darken rules as the setters.
            EMyAppCustomSlot slot = manager.getCurrentSlot();
            if (backgroundIndex == -1) {
                state.background = new BackgroundColorScheme("custom",
                        slot.bg_color,
                        AppUtils.lightenColor(slot.bg_color, 0.8f),
                        AppUtils.darkenColor(slot.bg_color, 0.8f), slot.bg_color, AppUtils.darkenColor(slot.bg_color, 1f), AppUtils.lightenColor(slot.bg_color, 1f));
            } else {
                state.background = new BackgroundColorScheme(ThemeColorSchemes.loadBackgroundSchemes(context).get(backgroundIndex));
            }

            // The top bar and menu colours come from the slot and replace the scheme's defaults;
            // any exception here is swallowed and the scheme value is kept.
            try {
                state.background.topBarColor = slot.topBarColor;
            }catch (Exception ignored) {

            }

            try {
                state.background.topMenuColor = slot.topMenuColor;
            } catch (Exception ignored) {

            }
            // Shape and label colours are set before the key colours because a custom key accent
            // reads both.
            state.keyShape = new ItemState(ThemeColorSchemes.getThemeVariants().get(keyShapeIndex));
            if (keyLabelColorIndex == -1) {
                state.keyLabelColors = new PairedSixFieldItem(slot.font_color,
                        AppUtils.lightenColor(slot.font_color, 0.8f),
                        AppUtils.darkenColor(slot.font_color, 0.8f),
                        slot.font_color,
                        AppUtils.darkenColor(slot.font_color, 1f), AppUtils.lightenColor(slot.font_color, 1f));

            } else {
                state.keyLabelColors = new PairedSixFieldItem(ThemeColorSchemes.loadKeyColorSchemesAlt(context).get(keyLabelColorIndex));
            }
            if (keyColorIndex == -1) {
                state.keyColors = new SixFieldItem(slot.key_color,
                        AppUtils.lightenColor(slot.key_color, 0.8f),
                        AppUtils.darkenColor(slot.key_color, 0.8f),
                        state.keyShape.selected && transparency < 70 ? state.keyLabelColors.fourth : state.background.accentColor,
                        AppUtils.darkenColor(slot.key_color, 0.8f),
                        AppUtils.lightenColor(slot.key_color, 0.8f));
            } else {
                state.keyColors = new SixFieldItem(ThemeColorSchemes.loadKeyColorSchemes(context).get(keyColorIndex));
            }

            if (funcKeyLabelColorIndex == -1) {
                state.funcKeyLabelColor = new SingleValueItem(slot.func_font_color);
            } else {
                state.funcKeyLabelColor = new SingleValueItem(ThemeColorSchemes.loadBaseKeyColors(context).get(funcKeyLabelColorIndex));
            }
        }

        state.transparency = transparency;
        state.topTransparency = top_transparancy;

        state.ledEffectType = led_effect_type;
        state.ledEffectSpeed = led_effect_speed;
        state.ledEffectAngle = led_effect_angle;
        state.ledEffectColorRange = led_effect_color_range;
        state.ledEffectMode = led_effect_mode;
        state.rgbColors = al_rbg_colors;


        // From here state and previewState are the same object, so every later write through
        // either name changes both.
        previewState = state;

        // The image is attached whenever the file loads, and hasImage is set true and then cleared
        // if the slot has its image turned off, leaving the drawable in place for later reuse.
        if (manager.getCurrentSlot() != null && hasCustomImage()) {
            Drawable bg = loadBackgroundDrawable();
            if (bg != null) {
                state.background.image = bg;
                state.background.hasImage = true;
                previewState.background.image = bg;
                previewState.background.hasImage = true;

                if (!manager.getCurrentSlot().hasImage) {
                    state.background.hasImage = false;
                    previewState.background.hasImage = false;
                }
            }
        }

    }

    /**
     * Stores the working state into slot i, persists all slots, draws view v into a PNG preview
     * file for slot i, then selects i and notifies listeners; i must be an existing slot position
     * because set replaces it.
     */
    public void saveSlotPreview(View v, int i) {
        CustomThemeManager manager = CustomThemeManager.getInstance();
        int indexBackground = backgroundIndex;
        int indexKeyLabelColor = keyLabelColorIndex;
        int indexKeyColor = keyColorIndex;
        int indexFuncKeyLabelColor = funcKeyLabelColorIndex;

        // Custom colours are stored only for parts using index -1; preset parts store 0. E.g.
        // backgroundIndex 3 stores bg_color 0, while -1 stores state.background.color.
        int bg_color = indexBackground >= 0 ? 0 : state.background.color,
                font_color = indexKeyLabelColor >= 0 ? 0 : state.keyLabelColors.first,
                key_color = indexKeyColor >= 0 ? 0 : state.keyColors.first,
                func_font_color = indexFuncKeyLabelColor >= 0 ? 0 : state.funcKeyLabelColor.value;



        EMyAppCustomSlot slot = new EMyAppCustomSlot(
                manager.getCurrentSlot().gif_bg_path,
                indexBackground,
                state.background.image == null ? false : state.background.hasImage,
                indexKeyColor,
                indexKeyLabelColor,
                keyShapeIndex,
                state.transparency,
                state.topTransparency,
                null,
                bg_color,
                font_color, key_color, func_font_color,
                indexFuncKeyLabelColor,
                state.background.topBarColor, state.background.topMenuColor,
                state.ledEffectType, state.ledEffectSpeed, state.ledEffectAngle, state.ledEffectColorRange, state.ledEffectMode, state.rgbColors);

        manager.slots.set(i, slot);
        // Slots are persisted before the preview is drawn, so a failed preview does not undo the
        // save.
        manager.saveSlots();

        File imageFile = FileHelper.getFile(manager.getPreviewPath(i));
        Bitmap bitmap = null;
        if(v == null) {
            Log.d("BitmapUtils", "view is null");
        }else{
            int width =  v.getWidth();
            // A view not yet measured reports 0, so a 600 by 375 bitmap is used instead; layout
            // forces the view to that size before drawing.
            if(width <= 0) {
                Log.d("BitmapUtils", "problem getting w");
                width = 600;
            }

            int height = v.getHeight();
            if(height <= 0) {
                Log.d("BitmapUtils", "problem getting h");
                height = 375;
            }

            try {
                // Any failure while creating or drawing the bitmap leaves bitmap null, which the
                // block below handles.
                Bitmap drawn = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(drawn);
                v.layout(0, 0, width, height);
                v.draw(c);
                bitmap = drawn;
            }catch (Exception ignored) {

            }

        }

        // If bitmap is still null, the file is not opened, the error is printed and the previous
        // preview stays.
        FileOutputStream fout = null;
        try {
            if (bitmap == null) throw new IllegalStateException("bitmap is null");
            fout= new FileOutputStream(imageFile);
            try{
                // PNG is lossless, so the quality value 100 has no effect; the stream is closed in
                // finally even if compress fails.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
            }catch (Exception e) {
                e.printStackTrace();
            }finally {
                try {
                    fout.close();
                }catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        // selectedIndex is updated before the description for slot i is built.
        manager.selectedIndex = i;
        // The new description is attached to the stored slot object before listeners are told to
        // refresh.
        slot.description = manager.createInstalledDescription(i);
        CustomThemeManager.getInstance().notifyListeners();
    }
    /**
     * Appends a default slot and saves, runs onAdded, notifies listeners, then selects the new
     * last slot and loads it with preset schemes.
     */
    public void addNewSlot(Runnable onAdded) {
        CustomThemeManager manager = CustomThemeManager.getInstance();

        manager.slots.add(new EMyAppCustomSlot());
        manager.saveSlots();

        onAdded.run();

        CustomThemeManager.getInstance().notifyListeners();

        // editingSlot is computed after the add, so it is the new slot's position; savedSlot keeps
        // the selection from before the switch.
        editingSlot = CustomThemeManager.getInstance().slots.size() - 1;
        savedSlot = CustomThemeManager.getInstance().getSelectedIndex();
        CustomThemeManager.getInstance().selectSlot(editingSlot);

        // True because the new slot has no chosen colours, so -1 indices map to preset defaults.
        loadSlot(true);

    }
    public CustomThemeEditor(Context context) {
        // The application context is kept so the editor does not hold on to a shorter-lived
        // context such as an Activity.
        this.context = context.getApplicationContext();
        // Builds state from the manager's current slot, so CustomThemeManager must already have
        // its slots loaded.
        loadSlot(false);
    }


    public static CustomThemeEditor getInstance() {
        if (instance == null) {
            throw new IllegalStateException();
        }
        return instance;
    }

    public void commitPreview() {
        // Drops any separate preview object so the applied theme reflects the working state.
        previewState = state;
        ThemeManager.getInstance().applyThemeOrCustomSlot(999999999);
    }


    /**
     * Checks whether the current slot's background image file exists; gif paths and paths
     * containing the main path are checked as they are, others are prefixed with the app files
     * directory.
     */
    public boolean hasCustomImage() {
        StringBuilder builder = new StringBuilder();
        String path = CustomThemeManager.getInstance().getBackgroundImagePath();
        if (!(path.endsWith(".gif") || path.contains(PathConfig.getMainPath()))) {
            builder.append(context.getFilesDir());
            path = CustomThemeManager.getInstance().getBackgroundImagePath();
        }
        builder.append(path);
        return new File(builder.toString()).exists();
    }


    /**
     * Gif paths are split at the last '/' into folder and name, the name keeping its leading
     * slash: "/a/b/x.gif" gives "/a/b" and "/x.gif". If gif loading fails, the method falls
     * through to createFromPath with the full path.
     */
    public Drawable loadBackgroundDrawable() {
        String path = CustomThemeManager.getInstance().getBackgroundImagePath();
        if (path.endsWith(".gif")) {
            String base = path.substring(0, path.lastIndexOf('/'));
            String name = path.substring(path.lastIndexOf('/'));
            try {
                return new GifDrawable(ThemeLoader.loadBytes(new ThemeLoader.FileThemeSource(base), name));
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            if (!path.contains(PathConfig.getMainPath())) {
                // Relative paths are resolved under the app files directory, matching
                // hasCustomImage.
                path = context.getFilesDir() + path;
            }
        }
        return Drawable.createFromPath(path);
    }

    public boolean isCurrentSlot(int i) {
        // True only when the applied theme is the custom slot theme (id 999999999) and slot i is
        // selected; the cast assumes the current description is an installed theme description.
        return ((EMyAppInstalledThemeDescription) ThemeManager.getInstance().getCurrentDescription()).id == 999999999 && CustomThemeManager.getInstance().getSelectedIndex() == i;
    }

    public void setHasImage(boolean result) {
        // Changes the manager's current slot object directly; it is persisted by the next
        // saveSlots.
        CustomThemeManager.getInstance().getCurrentSlot().hasImage = result;
    }

    /**
     * Switches the selection to position, recording the previous selection, rebuilds state from
     * that slot and then runs onSelect.
     */
    public void selectSlot(int position, Runnable onSelect) {
        editingSlot = position;
        savedSlot = CustomThemeManager.getInstance().getSelectedIndex();
        CustomThemeManager.getInstance().selectSlot(editingSlot);
        EMyAppCustomSlot slot = CustomThemeManager.getInstance().getSlot(editingSlot);
        // A slot with every index -1 and every custom colour 0 has nothing chosen, so it is loaded
        // with preset defaults instead of rebuilt from zero colours.
        boolean loadFromPrefs = (
                slot.indexBackground == -1
                        && slot.indexKeyColor == -1
                        && slot.indexKeyLabelColor == -1
                        && slot.indexKeyShape == -1
                        && slot.indexFuncKeyLabelColor == -1
                        && slot.bg_color == 0
                        && slot.key_color == 0
                        && slot.font_color == 0
                        && slot.func_font_color == 0
        );
        loadSlot(loadFromPrefs);
        onSelect.run();
    }

    public void setGifBgPath(String path) {
        CustomThemeManager.getInstance().getCurrentSlot().gif_bg_path = path;
    }

    /**
     * Updates the fields of the existing background object instead of replacing it, so its image
     * and hasImage are kept.
     */
    public void setBackgroundIndex(int i) {
        BackgroundColorScheme expected;
        if (i == -1) {
            if (bgColor != 0) {
                expected = new BackgroundColorScheme("custom", bgColor,
                        AppUtils.lightenColor(bgColor, 0.8f),
                        AppUtils.darkenColor(bgColor, 0.8f),
                        bgColor, AppUtils.darkenColor(bgColor, 1f), AppUtils.lightenColor(bgColor, 1f));
            } else {
                expected = ThemeColorSchemes.loadBackgroundSchemes(context).get(0);
            }
        } else {
            // A non-negative index must be a valid background preset position.
            expected = ThemeColorSchemes.loadBackgroundSchemes(context).get(i);
        }
        backgroundIndex = i;
        state.background.name = expected.name;
        state.background.color = expected.color;
        state.background.highlightColor = expected.highlightColor;
        state.background.topBarColor = expected.topBarColor;
        state.background.accentColor = expected.accentColor;
        state.background.shadowColor = expected.shadowColor;
        state.background.topMenuColor = expected.topMenuColor;
    }

    public void setFuncKeyLabelColorIndex(int i) {
        SingleValueItem expected;
        if (i == -1) {
            if (funcFontColor != 0) {
                expected = new SingleValueItem(funcFontColor);
            } else {
                // With index -1 and no stored colour, base key colour 1 is the fallback.
                expected = ThemeColorSchemes.loadBaseKeyColors(context).get(1);
            }
        } else {
            expected = ThemeColorSchemes.loadBaseKeyColors(context).get(i);
        }
        funcKeyLabelColorIndex = i;
        state.funcKeyLabelColor = new SingleValueItem(expected);
    }

    /**
     * Besides the key colours, this resets the function label choice to custom (-1) with the
     * scheme's second colour and sets the top bar to its third colour.
     */
    public void setKeyColorIndex(int i) {
        SixFieldItem expected;
        if (i == -1) {
            if (keyColor != 0) {
                expected = new SixFieldItem(keyColor,
                        AppUtils.lightenColor(keyColor, 0.8f),
                        AppUtils.darkenColor(keyColor, 0.8f),
                        getInstance().state.getKeyAccentColor(),
                        AppUtils.darkenColor(keyColor, 0.8f),
                        AppUtils.lightenColor(keyColor, 0.8f)
                );
            } else {
                expected = ThemeColorSchemes.loadKeyColorSchemes(context).get(0);
            }

        } else {
            expected = ThemeColorSchemes.loadKeyColorSchemes(context).get(i);
        }


        keyColorIndex = i;
        state.keyColors = new SixFieldItem(expected);
        funcKeyLabelColorIndex = -1;
        state.funcKeyLabelColor = new SingleValueItem(expected.second);
        state.background.topBarColor = expected.third;
    }

    public void setKeyLabelColorIndex(int i) {
        PairedSixFieldItem expected;
        if (i == -1) {
            if (fontColor != 0) {
                expected = new PairedSixFieldItem(fontColor,
                        AppUtils.lightenColor(fontColor, 0.8f),
                        AppUtils.darkenColor(fontColor, 0.8f),
                        fontColor,
                        AppUtils.darkenColor(fontColor, 1f), AppUtils.lightenColor(fontColor, 1f));
            } else {
                expected = ThemeColorSchemes.loadKeyColorSchemesAlt(context).get(1);
            }

        } else {
            expected = ThemeColorSchemes.loadKeyColorSchemesAlt(context).get(i);
        }
        keyLabelColorIndex = i;
        state.keyLabelColors = new PairedSixFieldItem(expected);

    }

    /**
     * No custom form exists for shapes, so i must be a valid variant position.
     */
    public void setKeyShapeIndex(int i) {

        ItemState expected = ThemeColorSchemes.getThemeVariants().get(i);

        keyShapeIndex = i;
        state.keyShape = new ItemState(expected);

    }

    /**
     * Writes both configs; when previewState is state this is the same write twice.
     */
    public void setTopBarColor(int color) {
        state.background.topBarColor = color;
        previewState.background.topBarColor = color;
    }

    public void setTopMenuColor(int color) {
        state.background.topMenuColor = color;
        previewState.background.topMenuColor = color;
    }
}
