/*
 * Gathers in one mutable object what is needed to show or apply a theme: text settings, drawables
 * for many keyboard parts, colours, sizes, visibility flags, effect and LED settings, and fields
 * that follow by name those of the resource-id holder. With no methods, callers fill fields
 * directly and readers must cope with unset defaults.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.appgo;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/**
 * Only the implicit no-argument constructor exists, so a new instance has every reference null,
 * every number 0 and every boolean false.
 */
public class ThemeDisplayState {
    public String label;
    /**
     * The Integer resource-id fields beside label and description can be null, meaning no id was
     * given, which an int could only show as 0.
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
     * Most drawables below come in normal and pressed pairs, one pair per element; either half may
     * be null on its own.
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
     * colorList is null, not empty, until assigned, so it must be checked before iterating.
     */
    public ArrayList<Integer> colorList;
    /**
     * The show flags are boxed, giving three states: true, false, or null for not set; unboxing a
     * null one in a condition throws NullPointerException.
     */
    public Boolean showTopBar;
    public Boolean showBottomBar;
    public Boolean showMenu;
    public Boolean showShadow;
    public Boolean showBorder;
    public String soundName;
    public String soundPath;
    /**
     * scale starts at 0.0f, not 1.0f, when nothing assigns it.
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

    /**
     * Values read from a theme's resources or its edited config.
     */
    public String packageName;
    /**
     * These primitive flags and levels start at false or 0, so a value read from a theme cannot be
     * told from one never set.
     */
    public boolean isEdited;
    public boolean previewEnabled;
    public boolean bgColorApplied;
    public boolean menuColorApplied;
    public boolean rgbEditable;
    public boolean effectOn;
    public boolean textShadow;
    public float textShadowValue;
    public int bgColor;
    public int keyboardHeight;
    public int suggestionTextSize;
    public int effectPosition;
    public int keyTransparency;
    public int topTransparency;
    public int animationTransparency;
    public int fallingTransparency;
    public int sparkleTransparency;
    public int ledType;
    public int ledMode;
    public int ledSpeed;
    public int ledColorRange;
    public int ledAngle;
    /**
     * rgbColors is a second list, separate from colorList, and is likewise null until assigned.
     */
    public ArrayList<Integer> rgbColors;
    public String animationPath;
    public String fallingPath;
    public String sparklePath;
    public String effectPath;
    /**
     * Colours from resources may be null when the theme does not define them.
     */
    public Integer normalKeyLabelColor;
    /**
     * Like normalKeyLabelColor, these boxed colours let null mark an absent colour apart from a
     * stored value of 0, so unboxing must be guarded.
     */
    public Integer bigNormalKeyLabelColor;
    public Integer bigNoPreviewKeyLabelColor;
    public Integer functionalKeyLabelColor;
    public Integer spaceKeyLabelColor;
    public Integer previewTextColor;
    public Integer topMenuTextColor;
    public Integer candidateColor;
    public Integer swipeColor;
    public Integer optBgColor;
    public Integer optFillColor;
    public Integer optFullColor;
    public Integer optPercentColor;
    public Integer optStatusColor;
    public Integer optUnfillColor;
    /**
     * From here down the drawables follow in name the int fields of EAppThemeResourceIds, such as
     * keyBackgroundNormalDrawable to keyNormal and symbolDeleteDrawable to symbolDelete.
     */
    public Drawable keyboardBackground;
    public Drawable landscapeBackground;
    public Drawable topBackground;
    public Drawable popupBackground;
    public Drawable spaceLongPressBackground;
    public Drawable keyNormal;
    public Drawable keyNormalPressed;
    public Drawable keyFunctional;
    public Drawable keyFunctionalPressed;
    public Drawable keySpace;
    public Drawable keySpacePressed;
    public Drawable symbolDelete;
    public Drawable symbolDone;
    public Drawable symbolGo;
    public Drawable symbolNext;
    public Drawable symbolReturn;
    public Drawable symbolSearch;
    public Drawable symbolSend;
    public Drawable symbolShift;
    public Drawable symbolShiftLocked;
    public Drawable symbolShiftPressed;
    public Drawable symbolSpace;
    public Drawable topBattery;
    public Drawable topBoost;
    public Drawable topCool;
    public Drawable topEmoji;
    public Drawable topMenu;
    public Drawable topMenuRight;
    public Drawable topMenuRightClean;
    public Drawable topVoice;
    public Drawable optBackground;
    public Drawable optCancelPressed;
    public Drawable optCancelUp;
    public Drawable optFixPressed;
    public Drawable optFixUp;
    /**
     * optRam ends the option-panel drawables, and like every reference here it is null until a
     * caller sets it.
     */
    public Drawable optRam;
}
