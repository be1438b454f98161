/*
 * Holds one custom theme's editable values: background scheme, key and label colors, key shape,
 * function-key label color, transparencies and LED gradient settings.
 * KeyboardThemeFragment.applyTheme reads it through CustomThemeEditor's state to build the preview
 * theme.
 */
package app.adapters;

import android.graphics.Shader;

import app.items.PairedSixFieldItem;
import app.items.SingleValueItem;
import app.items.SixFieldItem;
import app.colors.BackgroundColorScheme;
import app.picker.ItemState;

import java.util.ArrayList;

public class ThemeConfig {
    public ArrayList<Integer> rgbColors;
    public BackgroundColorScheme background;
    public SixFieldItem keyColors;
    public PairedSixFieldItem keyLabelColors;
    public ItemState keyShape;
    public SingleValueItem funcKeyLabelColor;


    public int transparency;
    public int topTransparency;
    public int ledEffectType;
    public int ledEffectSpeed;
    public int ledEffectAngle;
    public int ledEffectColorRange;
    public Shader.TileMode ledEffectMode;

    /**
     * Uses keyColors.fourth only when keyShape is selected and transparency is below 70.
     * For example, 69 uses fourth, while 70 uses background.accentColor.
     */
    public int getKeyAccentColor() {
        return keyShape.selected && transparency < 70
                ? keyColors.fourth
                : background.accentColor;
    }
}
