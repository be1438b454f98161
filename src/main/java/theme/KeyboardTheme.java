/*
 * Holds every setting of one keyboard theme as public fields and, through resolve(), settles the
 * several loader spellings of each setting into the one field the views read. resolve() walks the
 * groups in a fixed order and fills each unset view field from the first set alias, where unset
 * means null for objects and 0 for ints. Each nested style class settles its own aliases in its
 * own resolve step. The outer resolve creates an empty instance for any group no loader supplied,
 * so keyBackgrounds, keyTextColors, shiftIcons, actionIcons, popupStyle, suggestionStripStyle and
 * palette are never null afterwards. The view fields stay empty until resolve() runs, so it has to
 * come after loading and before any view reads the theme.
 */
package theme;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/**
 * Everything a keyboard theme sets: backgrounds, key backgrounds and label colours, icons,
 * popups, the suggestion strip, the doctor panel and the effects.
 *
 * The theme loaders fill it under their own field names (the asset loader writes symbolShift,
 * moreKeys, topBar; the installed-theme loader shiftDrawables, moreKeysStyle, topBarStyle, led*,
 * opt*; the custom-theme provider letterKeys, extraKeys, alpha for the LED type, ...). resolve()
 * copies those into the fields the views read (keyboardBackground, keyTextColors, shiftIcons,
 * actionIcons, popupStyle, suggestionStripStyle, gradient*, ...), so every view sees one set of
 * names whichever loader built the theme.
 */
public class KeyboardTheme {
    public String packageName;
    public String fontPath;
    public String soundPath;

    // Backgrounds
    public Drawable keyboardBackground;
    /**
     * Loader names for the keyboard background; resolve() prefers backgroundDrawable over
     * background, and uses either only while keyboardBackground is still null.
     */
    public Drawable background;
    public Drawable backgroundDrawable;
    public int backgroundAlpha;
    /**
     * Alias of palette; resolve() adopts it only when palette is null, and creates an empty
     * BackgroundSet when both are null.
     */
    public BackgroundSet colorPalette;
    public BackgroundSet palette;
    public Boolean bgColorApplied;
    public Boolean menuColorApplied;
    public int bgColor;

    // Keys
    public KeyBackgrounds keyBackgrounds;
    /**
     * Loader name for keyTextColors; resolve() adopts this same object, not a copy, so the filling
     * done by KeyLabelColors.resolve() shows through both fields.
     */
    public KeyLabelColors keyLabelColors;
    public KeyLabelColors keyTextColors;
    public KeyPreview keyPreview;
    public boolean previewEnabled;
    public int keyTransparency;
    public int keyboardHeight;
    public int textSize;
    /**
     * Loader flag for textShadowEnabled; resolve() ORs it in, so it can turn the shadow on, but
     * false here never turns it off.
     */
    public boolean textShadow;
    public boolean textShadowEnabled;
    public float textShadowValue;

    // Key icons
    public ShiftDrawables shiftDrawables;
    /**
     * With shiftDrawables, loader names for shiftIcons; shiftDrawables wins when both are set, and
     * the chosen object becomes shiftIcons itself.
     */
    public ShiftDrawables symbolShift;
    public ShiftDrawables shiftIcons;
    public SymbolActionStyle symbolActionStyle;
    public SymbolActionStyle symbolAction;
    public SymbolActionStyle actionIcons;
    /**
     * Falls back to symbolDelete, then to the delete icon of actionIcons, which resolve() settles
     * first.
     */
    public Drawable deleteIcon;
    public Drawable symbolDelete;
    public Drawable spaceIcon;
    public Drawable symbolSpace;
    public Drawable spaceDrawable;
    public Drawable emojiIcon;
    /**
     * Falls back to symbolEmoji, then to the suggestion strip's topEmoji icon.
     */
    public Drawable symbolEmoji;
    /**
     * Last fallback for the enter icon, and through enter for done, go, next, search and send.
     */
    public Drawable actionDrawable;
    public Drawable keyIcon1;
    public Drawable keyIcon2;
    public Drawable keyIcon3;
    public Drawable keyIcon4;
    public Drawable keyIcon5;
    public Drawable keyIcon6;
    public Drawable keyIcon7;
    public Drawable keyIcon8;

    // Long-press popups
    public MoreKeysStyle moreKeysStyle;
    public MoreKeysStyle moreKeys;
    public MoreKeysStyle popupStyle;

    // Suggestion strip and its top bar icons
    public TopBarStyle topBarStyle;
    /**
     * With topBarStyle, loader names for suggestionStripStyle; topBarStyle is preferred, as
     * moreKeysStyle is over moreKeys for popupStyle.
     */
    public TopBarStyle topBar;
    public TopBarStyle suggestionStripStyle;
    /**
     * Boxed so null can mean unset; resolve() copies hasCustomTheme in, and that may itself be
     * null and leave tintIcons null.
     */
    public Boolean tintIcons;
    public Boolean hasCustomTheme;
    public int suggestionTextSize;
    public int topTransparency;
    public Drawable topEmoji;
    public Drawable topMenu;
    public Drawable topVoice;
    public Drawable topMenuRight;
    public Drawable topMenuRightClean;
    public Drawable topBattery;
    public Drawable topBoost;
    public Drawable topCool;
    public Drawable emojiPanelIcon;
    public Drawable searchIcon;
    /**
     * Created with the theme, so these two groups are non-null even before resolve(), which leaves
     * them untouched.
     */
    public NavigationIcons navigationIcons = new NavigationIcons();
    public MenuIcons menuIcons = new MenuIcons();

    // Gesture trail
    public int gestureTrailColor;
    /**
     * Alternative names for gestureTrailColor; 0 counts as unset, so resolve() takes swipeColor
     * when gestureTrailColor is 0, and swipeTrailColor when swipeColor is 0 too.
     */
    public int swipeColor;
    public int swipeTrailColor;

    // Moving gradient over the keys (the LED effect); type 0 is off, 1 linear, 2 radial, 3 sweep
    public int gradientType;
    /**
     * If no loader sets a tiling, resolve() makes it MIRROR, even when gradientType stays 0.
     */
    public Shader.TileMode gradientTileMode;
    public int gradientSpeed;
    public int gradientScale;
    public int gradientAngle;
    public ArrayList<Integer> gradientColors;
    public boolean rgbEditable;
    /**
     * First source for the gradient: when gradientType is 0 and ledType is not, all six led values
     * replace the gradient fields together, rgbColors included, zeros and nulls too.
     */
    public int ledType;
    public Shader.TileMode ledTileMode;
    public int ledSpeed;
    public int ledColorRange;
    public int ledAngle;
    public ArrayList<Integer> rgbColors;
    /** The custom-theme provider's LED effect type, speed, colour range, angle, tiling and colours. */
    public int alpha;
    /**
     * Read by resolve() only when gradientType and ledType are both 0 and alpha is not. Then
     * keyTextSize becomes gradientSpeed, hintTextSize gradientScale, cornerRadius gradientAngle
     * and themeIds gradientColors; alpha 2 with keyTextSize 5 gives gradientType 2 and
     * gradientSpeed 5.
     */
    public int keyTextSize;
    public int hintTextSize;
    public int cornerRadius;
    public Shader.TileMode tileMode;
    public ArrayList<Integer> themeIds;

    // Doctor (booster) panel
    public Drawable panelBackground;
    public Drawable boostIconBackground;
    public Drawable closeIcon;
    public Drawable arrowIcon;
    public int containerColor;
    public int titleColor;
    public int hintColor;
    public int actionColor;
    public int progressColor;
    public int progressBackgroundColor;
    /**
     * Loader names for the panel drawables: optBackground, optRam, optCancelButton and
     * optFixButton fill panelBackground, boostIconBackground, closeIcon and arrowIcon while those
     * are null.
     */
    public Drawable optBackground;
    public Drawable optRam;
    public Drawable optCancelButton;
    public Drawable optFixButton;
    /**
     * Loader names for the panel colours, copied in declaration order onto containerColor through
     * progressBackgroundColor wherever those are still 0.
     */
    public int optBgColor;
    public int optStatusColor;
    public int optPercentColor;
    public int optFullColor;
    public int optFillColor;
    public int optUnfillColor;

    // Effects
    public boolean isExternal;
    public boolean isEdited;
    /**
     * ORed into effectEnabled by resolve(), so it can only switch the effect on.
     */
    public boolean effectOn;
    public boolean effectEnabled;
    public int effectPosition;
    public String effectPath;
    public String sparklePath;
    public String animationPath;
    public String fallingPath;
    public int sparkleTransparency;
    public int animationTransparency;
    public int fallingTransparency;

    /**
     * Fills each field the views read that is still unset from the loader's name for it, and
     * returns this theme. Running it again changes nothing.
     */
    public KeyboardTheme resolve() {
        keyboardBackground = first(keyboardBackground, backgroundDrawable, background);
        if (palette == null) palette = colorPalette != null ? colorPalette : new BackgroundSet();

        if (keyBackgrounds == null) keyBackgrounds = new KeyBackgrounds();
        keyBackgrounds.resolve();
        if (keyTextColors == null) keyTextColors = keyLabelColors != null ? keyLabelColors : new KeyLabelColors();
        keyTextColors.resolve();
        // A preview text colour of 0 takes labelColor; no preview is created here, so keyPreview
        // may stay null.
        if (keyPreview != null && keyPreview.textColor == 0) keyPreview.textColor = keyPreview.labelColor;

        if (shiftIcons == null) shiftIcons = shiftDrawables != null ? shiftDrawables : symbolShift;
        if (shiftIcons == null) shiftIcons = new ShiftDrawables();
        shiftIcons.resolve();
        if (actionIcons == null) actionIcons = symbolActionStyle != null ? symbolActionStyle : symbolAction;
        if (actionIcons == null) actionIcons = new SymbolActionStyle();
        actionIcons.resolve(actionDrawable);
        deleteIcon = first(deleteIcon, symbolDelete, actionIcons.delete);
        spaceIcon = first(spaceIcon, symbolSpace, spaceDrawable);
        emojiIcon = first(emojiIcon, symbolEmoji, topEmoji);

        if (popupStyle == null) popupStyle = moreKeysStyle != null ? moreKeysStyle : moreKeys;
        if (popupStyle == null) popupStyle = new MoreKeysStyle();
        popupStyle.resolve(keyTextColors.normal, keyBackgrounds.normal);

        if (suggestionStripStyle == null) suggestionStripStyle = topBarStyle != null ? topBarStyle : topBar;
        if (suggestionStripStyle == null) suggestionStripStyle = new TopBarStyle();
        suggestionStripStyle.resolve();
        if (tintIcons == null) tintIcons = hasCustomTheme;

        if (gestureTrailColor == 0) gestureTrailColor = swipeColor != 0 ? swipeColor : swipeTrailColor;

        // An unset gradient is filled from one source group at most; a theme that sets
        // gradientType keeps all its own gradient fields.
        if (gradientType == 0) {
            if (ledType != 0) {
                gradientType = ledType;
                gradientTileMode = ledTileMode;
                gradientSpeed = ledSpeed;
                gradientScale = ledColorRange;
                gradientAngle = ledAngle;
                gradientColors = rgbColors;
            } else if (alpha != 0) {
                gradientType = alpha;
                gradientTileMode = tileMode;
                gradientSpeed = keyTextSize;
                gradientScale = hintTextSize;
                gradientAngle = cornerRadius;
                gradientColors = themeIds;
            }
        }
        if (gradientTileMode == null) gradientTileMode = Shader.TileMode.MIRROR;

        panelBackground = first(panelBackground, optBackground);
        boostIconBackground = first(boostIconBackground, optRam);
        closeIcon = first(closeIcon, optCancelButton);
        arrowIcon = first(arrowIcon, optFixButton);
        containerColor = firstColor(containerColor, optBgColor);
        titleColor = firstColor(titleColor, optStatusColor);
        hintColor = firstColor(hintColor, optPercentColor);
        actionColor = firstColor(actionColor, optFullColor);
        progressColor = firstColor(progressColor, optFillColor);
        progressBackgroundColor = firstColor(progressBackgroundColor, optUnfillColor);
        effectEnabled |= effectOn;
        textShadowEnabled |= textShadow;
        return this;
    }

    /**
     * Returns the first non-null argument in order, or null when all are null or none are given;
     * first(null, b, c) returns b. Every argument is evaluated before the call, so a fallback
     * expression runs even when an earlier value wins.
     */
    @SafeVarargs
    static <T> T first(T... values) {
        for (T value : values) {
            if (value != null) return value;
        }
        return null;
    }

    /**
     * Colour form of first() with 0 as unset: firstColor(0, 0xFF00FF00) gives 0xFF00FF00, while
     * opaque black 0xFF000000 is kept because it isn't 0.
     */
    static int firstColor(int color, int fallback) {
        return color != 0 ? color : fallback;
    }

    /**
     * Has no members; resolve() only makes sure palette holds an instance.
     */
    public static class BackgroundSet {
    }

    /** The three navigation bar icons. */
    public static class NavigationIcons {
        public Drawable first;
        public Drawable second;
        public Drawable third;
    }

    /** The six menu panel icons. */
    public static class MenuIcons {
        public Drawable first;
        public Drawable second;
        public Drawable third;
        public Drawable fourth;
        public Drawable fifth;
        public Drawable sixth;
    }

    /**
     * Normal, functional and space key backgrounds, and the popup variants used on number and
     * phone pads.
     */
    public static class KeyBackgrounds {
        public Drawable normal;
        public Drawable functional;
        public Drawable space;
        public Drawable popupNormal;
        public Drawable popupFunctional;
        public Drawable popupSpace;
        public Drawable nopreview;
        public Drawable bigNormal;
        public Drawable bigNopreview;
        public Drawable bigSpace;
        public Drawable normalBackground;
        public Drawable functionalBackground;
        public Drawable spaceBackground;
        public Drawable normalBackgroundCopy;
        public Drawable functionalBackgroundCopy;
        public Drawable spaceBackgroundCopy;
        public Drawable letterKeys;
        public Drawable functionalKeys;
        public Drawable extraKeys;
        public Drawable letterKeysAlt;
        public Drawable functionalKeysAlt;
        public Drawable extraKeysAlt;

        /**
         * Each kind tries its aliases, then the kind settled before it: functional falls back to
         * normal, space to functional, and each popup variant to its plain kind, so the popups are
         * settled last. With only letterKeys set, all six fields hold that same Drawable object.
         */
        void resolve() {
            normal = first(normal, normalBackground, letterKeys);
            functional = first(functional, nopreview, functionalBackground, functionalKeys, normal);
            space = first(space, spaceBackground, extraKeys, functional);
            popupNormal = first(popupNormal, bigNormal, normalBackgroundCopy, letterKeysAlt, normal);
            popupFunctional = first(popupFunctional, bigNopreview, functionalBackgroundCopy, functionalKeysAlt, functional);
            popupSpace = first(popupSpace, bigSpace, spaceBackgroundCopy, extraKeysAlt, space);
        }
    }

    /**
     * Label colours by key kind, matching KeyBackgrounds.
     */
    public static class KeyLabelColors {
        public ColorStateList normal;
        public ColorStateList functional;
        public ColorStateList space;
        public ColorStateList popupNormal;
        public ColorStateList popupFunctional;
        public ColorStateList nopreview;
        public ColorStateList bigNormal;
        public ColorStateList bigNopreview;
        public ColorStateList normalColor;
        public ColorStateList functionalColor;
        public ColorStateList spaceColor;
        public ColorStateList bigNormalColor;
        public ColorStateList bigNoPreviewColor;
        public ColorStateList letterColors;
        public ColorStateList functionalColors;
        public ColorStateList iconColors;
        public ColorStateList letterColorsAlt;
        public ColorStateList functionalColorsAlt;

        /**
         * Works like KeyBackgrounds.resolve(), but normal ends at opaque black when no alias is
         * set, so every field here is non-null afterwards. With only functionalColors set, normal
         * and popupNormal are black, while functional, space and popupFunctional take
         * functionalColors.
         */
        void resolve() {
            normal = first(normal, normalColor, letterColors, ColorStateList.valueOf(Color.BLACK));
            functional = first(functional, nopreview, functionalColor, functionalColors, normal);
            space = first(space, spaceColor, functional);
            popupNormal = first(popupNormal, bigNormal, bigNormalColor, letterColorsAlt, normal);
            popupFunctional = first(popupFunctional, bigNopreview, bigNoPreviewColor, functionalColorsAlt, functional);
        }
    }

    public static class KeyPreview {
        public Drawable background;
        /**
         * 0 counts as unset; the outer resolve() then copies labelColor in.
         */
        public int textColor;
        public int labelColor;
    }

    /**
     * Shift key icons: off, on, and caps lock.
     */
    public static class ShiftDrawables {
        public Drawable unshifted;
        public Drawable shifted;
        public Drawable locked;
        public Drawable normal;
        public Drawable pressed;
        public Drawable shiftIcon;
        public Drawable shiftPressedIcon;
        public Drawable shiftLockedIcon;
        public Drawable shift;
        public Drawable shiftLock;
        public Drawable shiftLockShifted;

        /**
         * unshifted is settled first so shifted can fall back to it, and then locked falls back to
         * shifted; with only shift set, all three hold that one Drawable.
         */
        void resolve() {
            unshifted = first(unshifted, normal, shiftIcon, shift);
            shifted = first(shifted, pressed, shiftPressedIcon, shiftLockShifted, unshifted);
            locked = first(locked, shiftLockedIcon, shiftLock, shifted);
        }
    }

    /**
     * Icons of the enter key for each editor action, plus the custom-theme provider's delete and
     * symbol icons.
     */
    public static class SymbolActionStyle {
        public Drawable enter;
        public Drawable done;
        public Drawable go;
        public Drawable next;
        public Drawable search;
        public Drawable send;
        public Drawable returnIcon;
        public Drawable doneIcon;
        public Drawable goIcon;
        public Drawable nextIcon;
        public Drawable searchIcon;
        public Drawable sendIcon;
        public Drawable enterPressed;
        public Drawable delete;
        public Drawable deletePressed;
        public Drawable comma;
        public Drawable abc;

        /**
         * enter takes returnIcon, then the theme's actionDrawable; each other action tries its own
         * *Icon alias and then enter, so a theme with one return icon shows it for every action.
         * The delete, comma and abc fields are left as they are.
         */
        void resolve(Drawable actionDrawable) {
            enter = first(enter, returnIcon, actionDrawable);
            done = first(done, doneIcon, enter);
            go = first(go, goIcon, enter);
            next = first(next, nextIcon, enter);
            search = first(search, searchIcon, enter);
            send = first(send, sendIcon, enter);
        }
    }

    /**
     * The long-press popup: its background, the background of each key in it and their label
     * colours.
     */
    public static class MoreKeysStyle {
        public Drawable background;
        public Drawable itemBackground;
        public ColorStateList textColors;
        public Drawable panelBackground;
        public Drawable keyBackground;
        public ColorStateList keyTextColor;
        public ColorStateList keyLabelColor;

        /**
         * itemBackground falls back to a new Drawable built from the normal key background's
         * constant state, not that same instance. Label colours fall back to the keyboard's normal
         * label colours, which the outer resolve() has already made non-null.
         */
        void resolve(ColorStateList keyTextColors, Drawable normalKeyBackground) {
            background = first(background, panelBackground);
            itemBackground = first(itemBackground, this.keyBackground,
                    normalKeyBackground != null ? normalKeyBackground.getConstantState().newDrawable() : null);
            textColors = first(textColors, keyTextColor, keyLabelColor, keyTextColors);
        }
    }

    /**
     * The suggestion strip: background, icon colour and word colour.
     */
    public static class TopBarStyle {
        public Drawable background;
        public int iconColor;
        public int textColor;
        public int menuTextColor;
        public int candidateColor;
        public int functionsColor;
        public int labelColor;

        /**
         * 0 counts as unset: iconColor takes functionsColor, else menuTextColor, and textColor
         * takes candidateColor, else labelColor. With iconColor and functionsColor both 0 and
         * menuTextColor 0xFFFFFFFF, iconColor becomes 0xFFFFFFFF.
         */
        void resolve() {
            iconColor = firstColor(iconColor, functionsColor != 0 ? functionsColor : menuTextColor);
            textColor = firstColor(textColor, candidateColor != 0 ? candidateColor : labelColor);
        }
    }
}
