package app.adapters;

import android.graphics.Shader;

import app.items.PairedSixFieldItem;
import app.items.SingleValueItem;
import app.items.SixFieldItem;
import app.keyboard.colors.BackgroundColorScheme;
import app.picker.ItemState;

import java.util.ArrayList;

/**
 * Editor state that applyTheme turns into a KeyboardTheme, with the container background taken
 * from background.
 */
public class ThemeConfig {
    public ArrayList<Integer> themeIds;
    public BackgroundColorScheme background;
    public SixFieldItem keyboardTheme;
    public PairedSixFieldItem fontTheme;
    public ItemState soundTheme;
    public SingleValueItem swipeTheme;


    public int keyboardWidth;
    public int keyboardHeight;
    public int keyRowSpacing;
    public int keyHeight;
    public int keyWidth;
    public int alpha;
    public Shader.TileMode tileMode;

    /**
     * Uses keyboardTheme.fourth only when soundTheme is selected and keyboardWidth is below 70.
     * For example, 69 uses fourth, while 70 uses background.fontSize.
     */
    public int getFontSize() {
        return soundTheme.selected && keyboardWidth < 70
                ? keyboardTheme.fourth
                : background.fontSize;
    }
}
