/*
 * Holds, for one theme package, a flat set of int values named for key symbols, label colours, key
 * and popup backgrounds, option-panel items and top-menu icons, plus two path strings and an
 * edited flag.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.appgo;

import java.io.Serializable;

/**
 * Package-private, so only this package can name the type; Serializable lets a whole instance go
 * through Java object serialization, since every field is plain data.
 */
class EAppThemeResourceIds implements Serializable {
    public String packageName;

    public int symbolDeleteDrawable;
    public int symbolDoneDrawable;
    public int symbolShiftDrawable;
    public int symbolShiftLockedDrawable;
    public int symbolShiftPressedDrawable;
    public int symbolSpaceDrawable;
    public int symbolGoDrawable;
    public int symbolSearchDrawable;
    public int symbolSendDrawable;
    public int symbolNextDrawable;
    public int symbolReturnDrawable;

    public int normalKeyLabelColor;
    public int functionalKeyLabelColor;
    public int spaceKeyLabelColor;
    public int previewTextColor;
    public int bigNormalKeyLabelColor;
    public int bigNoPreviewKeyLabelColor;

    public int keyBackgroundNormalDrawable;
    public int keyBackgroundNormalPressedDrawable;
    public int keyBackgroundSpacePressedDrawable;
    public int keyBackgroundSpaceDrawable;
    public int keyBackgroundFunctionalDrawable;
    public int keyBackgroundFunctionalPressedDrawable;
    public int spaceLongPressBgDrawable;
    public int popupBgDrawable;
    public int backgroundDrawable;
    public int landscapeBackgroundDrawable;

    public int topMenuCenterButtonTextColor;
    public int candidateNormalColor;
    public boolean isEdited;
    public int swipeColor;
    public String sound_path;
    public String font_path;

    /**
     * The opt_ fields share one prefix but mix names of images and colours; nothing here tells
     * them apart, and all start at 0.
     */
    public int opt_fix_press;
    public int opt_full_color;
    public int opt_cancel_press;
    public int opt_bg_img;
    public int opt_ram;
    public int opt_fill_color;
    public int opt_fix_up;
    public int opt_unfill_color;
    public int opt_cancel_up;
    public int opt_bg_color;
    public int opt_percent_color;
    public int opt_status_color;

    // topMenu
    public int top_menu;
    public int top_emoji;
    public int top_battery;
    public int top_cool;
    public int top_boost;
    public int top_voice;
    public int top_bg;
    public int top_menu_right;
    public int top_menu_right_clean;

    /**
     * Leaves every int at 0, isEdited false and both path strings null until a caller assigns
     * them.
     */
    public EAppThemeResourceIds() {}
}
