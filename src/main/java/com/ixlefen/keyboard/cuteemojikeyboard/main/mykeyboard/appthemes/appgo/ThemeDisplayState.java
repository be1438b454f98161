package com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.appgo;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/**
 * This is a mutable holder of display values for one theme entry. It computes and checks nothing,
 * so every field is only as valid as whatever last wrote it.
 */
public class ThemeDisplayState {
    public String label;
    /**
     * labelResId and descriptionResId are Integer rather than int, so null can stand for no
     * resource beside the plain String.
     */
    public Integer labelResId;
    public String description;
    public Integer descriptionResId;
    public Bitmap previewBitmap;
    public String previewText;
    public int textColor;
    public int textSize;
    public int textStyle;
    public String fontName;
    public String fontPath;
    public int iconResId;
    /**
     * Most drawables come in normal and pressed pairs. Any of them may be null.
     */
    public Drawable keyNormalDrawable;
    public Drawable keyPressedDrawable;
    public int keyWidth;
    public int keyHeight;
    public int keyPadding;
    public int marginLeft;
    public int marginTop;
    public int marginRight;
    public int marginBottom;
    public int alpha;
    public boolean isSelected;
    public Drawable popupDrawable;
    public Drawable popupPressedDrawable;
    public Drawable bannerDrawable;
    public Drawable bannerPressedDrawable;
    public Drawable toolbarDrawable;
    public Drawable toolbarPressedDrawable;
    public Drawable menuDrawable;
    public Drawable menuPressedDrawable;
    public Drawable sideBarDrawable;
    public Drawable sideBarPressedDrawable;
    public Drawable scrollDrawable;
    public Drawable scrollPressedDrawable;
    public Drawable wheelDrawable;
    public Drawable wheelPressedDrawable;
    public Drawable frameDrawable;
    public Drawable framePressedDrawable;
    public Drawable panelDrawable;
    public Drawable panelPressedDrawable;
    public Drawable tabDrawable;
    public Drawable tabPressedDrawable;
    public Drawable cardDrawable;
    public Drawable cardPressedDrawable;
    public int backgroundColor;
    public int highlightColor;
    public int pressedColor;
    public int disabledColor;
    public int iconColor;
    public Drawable backgroundDrawable;
    public Drawable highlightDrawable;
    public Drawable pressedDrawable;
    public Drawable disabledDrawable;
    public Drawable iconDrawable;
    public int cornerRadius;
    public int strokeWidth;
    public int strokeColor;
    public int shadowRadius;
    public int shadowColor;
    public int spacing;
    public int lineSpacing;
    public int maxCount;
    /**
     * colorList is null until assigned, not empty.
     */
    public ArrayList<Integer> colorList;
    /**
     * These Boolean flags can be null as well as true or false. Unboxing a null one into boolean
     * throws NullPointerException.
     */
    public Boolean showTopBar;
    public Boolean showBottomBar;
    public Boolean showMenu;
    public Boolean showShadow;
    public Boolean showBorder;
    public String soundName;
    public String soundPath;
    /**
     * scale defaults to 0f, not 1f, and alpha defaults to 0, so callers must set them explicitly.
     */
    public float scale;
    public int elevation;
    public boolean isLocked;

    public Drawable glowDrawable;
    public Drawable glowPressedDrawable;
    public Drawable ribbonDrawable;
    public Drawable ribbonPressedDrawable;
    public Drawable overlayDrawable;
    public Drawable cursorDrawable;
    public Drawable cursorPressedDrawable;
    public int lineColor;
    public int cornerColor;
}
