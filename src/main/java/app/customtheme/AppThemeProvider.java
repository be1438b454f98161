/*
 * Turns a ThemeConfig into a KeyboardTheme of drawables, color lists and sizes, and exposes the
 * stored custom theme as an installed theme. createTheme first resets the font and sound
 * preferences unless they come from an external source. It then builds key drawables through the
 * static ProgressStore, whose level must be set before each create call, and assembles them into
 * pressed/default state lists. getInstalledThemes offers one entry when the custom theme's preview
 * file exists, and getThemeImage builds the theme from the editor's current preview state.
 */
package app.customtheme;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;

import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.EMyAppInstalledThemeDescription;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.ThemeLoader;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.appcustom.EMyAppCustomInstalledThemeDescription;

import app.adapters.ThemeConfig;
import app.colors.BackgroundColorScheme;
import app.quarorex.PrefsHelper;
import app.progress.NinePatchBuilder;
import app.progress.ProgressStore;
import app.files.FileHelper;
import theme.KeyboardTheme;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the context passed in as context3, for string lookups and theme creation after
 * construction.
 */
public class AppThemeProvider extends ThemeLoader {
    public Context context3;

    public AppThemeProvider(Context context) {
        super(context);
        this.context3 = context;
    }

    /**
     * Static but not pure: it writes preferences and changes ProgressStore's shared config, level
     * and paint, so calls must not interleave with other ProgressStore users.
     */
    public static KeyboardTheme createTheme(Context ctx, ThemeConfig pref) {
		// A missing flag counts as false, so the font choice and its source fall back to
		// "Default", and the flag is then stored explicitly as false.
		if (!PrefsHelper.getBoolean2(ctx,"isFontExternal",false)){
			PrefsHelper.putString2(ctx, "curr_font", "Default");
			PrefsHelper.putString2(ctx, "fontfrom", "Default");
			PrefsHelper.putBoolean2(ctx,"isFontExternal",false);
		}

		// The same reset applies to sound, keyed by "isSoundExternal".
		if (!PrefsHelper.getBoolean2(ctx,"isSoundExternal",false)){
			PrefsHelper.putString2(ctx, "curr_sound", "Default");
			PrefsHelper.putString2(ctx, "soundfrom", "Default");
			PrefsHelper.putBoolean2(ctx, "isSoundExternal", false);
		}

        BackgroundColorScheme colorScheme = pref.background;

        // ProgressStore is static state read by the create calls below, so the config and level
        // must be set before each drawable is made. Tracks for letter keys use
        // pref.topTransparency, and indicators use level 0.
        ProgressStore.themeConfig = pref;
        ProgressStore.paint.setAntiAlias(true);

        ProgressStore.setLevel(pref.topTransparency);
        final Drawable track = ProgressStore.createTrack(ctx);
        ProgressStore.setLevel(0);
        final Drawable indicator = ProgressStore.createIndicator(ctx);
        // The nine-patch source is drawn at pref.topTransparency as a square of the key size, with
        // stretch insets of 2. Its pressed indicator uses level 0 again.
        ProgressStore.setLevel(pref.topTransparency);

        Resources res = ctx.getResources();
        // The nine-patch source bitmap is square, with both sides equal to ProgressStore's key
        // size.
        int size = ProgressStore.getKeySize(ctx);
        Bitmap bsize = ProgressStore.createBitmap(ctx, size, size);
        NinePatchBuilder npb = new NinePatchBuilder(res, bsize);
        npb.setStretchX(2);
        npb.setStretchY(2);
        NinePatchDrawable patch = npb.build();
        ProgressStore.setLevel(0);
        Drawable npdi = ProgressStore.createIndicator(ctx);

        // The more-keys key pair is made entirely at level 0, unlike the letter-key track.
        ProgressStore.setLevel(0);
        Drawable track2 = ProgressStore.createTrack(ctx);
        ProgressStore.setLevel(0);
        Drawable indicator2 = ProgressStore.createIndicator(ctx);

        // Two separate createRing calls give the more-keys panel and the key preview their own
        // drawable objects.
        Drawable ripple = ProgressStore.createRing(ctx);
        Drawable moreKeysKeyPreview = ProgressStore.createRing(ctx);

        KeyboardTheme theme = new KeyboardTheme();

        // An image is used only when hasImage is set and image is non-null; hasImage true with a
        // null image falls back to a plain color.
        theme.background = (!colorScheme.hasImage || (colorScheme.image == null))
                ? new ColorDrawable(colorScheme.color)
                : colorScheme.image;

        theme.topBarStyle = new KeyboardTheme.TopBarStyle();
        theme.topBarStyle.background = new ColorDrawable(colorScheme.topBarColor);
        // Maps the transparency percent to an alpha byte with integer math: 0 gives 255, 40 gives
        // 153, and 100 gives 0.
        theme.topBarStyle.background.setAlpha((100 - pref.transparency) * 255 / 100);
        theme.backgroundAlpha = (100 - pref.transparency) * 255 / 100;
        theme.topBarStyle.iconColor = theme.topBarStyle.textColor = colorScheme.topMenuColor;

        // An empty state set matches every state, so each list puts it after the pressed entry;
        // StateListDrawable and ColorStateList both take the first match.
        int[] testValue = new int[0];

        theme.keyBackgrounds = new KeyboardTheme.KeyBackgrounds();
        StateListDrawable list = new StateListDrawable();
        list.addState(new int[]{android.R.attr.state_pressed}, indicator);
        list.addState(new int[0], track);
        theme.keyBackgrounds.letterKeys = list;

        StateListDrawable listff = new StateListDrawable();
        listff.addState(new int[]{android.R.attr.state_pressed}, npdi);
        listff.addState(new int[0], patch);
        theme.keyBackgrounds.functionalKeys = listff;

        // The Alt and extra backgrounds come from each source's constant state, so they are
        // separate drawables that share that state. Mutate one before changing it if the others
        // must stay as they are.
        theme.keyBackgrounds.extraKeys = theme.keyBackgrounds.functionalKeys.getConstantState().newDrawable();
        theme.keyBackgrounds.letterKeysAlt = theme.keyBackgrounds.letterKeys.getConstantState().newDrawable();
        theme.keyBackgrounds.functionalKeysAlt = theme.keyBackgrounds.functionalKeys.getConstantState().newDrawable();
        theme.keyBackgrounds.extraKeysAlt = theme.keyBackgrounds.extraKeys.getConstantState().newDrawable();

        theme.keyLabelColors = new KeyboardTheme.KeyLabelColors();
        // Letter labels keep keyLabelColors.first whether pressed or not.
        theme.keyLabelColors.letterColors = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_pressed},
                        testValue
                },
                new int[]{pref.keyLabelColors.first, pref.keyLabelColors.first}
        );
        // The pressed color is the background's accentColor when the key shape is not selected.
        // Otherwise it is keyColors.fifth if disabled and keyColors.fourth if enabled. This list and
        // iconColors are replaced with funcKeyLabelColor further down, but functionalColorsAlt keeps
        // this one.
        theme.keyLabelColors.functionalColors = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_pressed},
                        testValue
                },
                new int[]{
                        !pref.keyShape.selected ? pref.background.accentColor
                                : !pref.keyShape.enabled ? pref.keyColors.fifth : pref.keyColors.fourth
                        , pref.getKeyAccentColor()
                }
        );

        // iconColors points to this same list until it is replaced further down.
        theme.keyLabelColors.iconColors = theme.keyLabelColors.functionalColors;
        theme.keyLabelColors.letterColorsAlt = theme.keyLabelColors.letterColors;
        theme.keyLabelColors.functionalColorsAlt = theme.keyLabelColors.iconColors;

        theme.moreKeysStyle = new KeyboardTheme.MoreKeysStyle();
        theme.moreKeysStyle.panelBackground = ripple;
        StateListDrawable tt = new StateListDrawable();
        tt.addState(new int[]{android.R.attr.state_pressed}, indicator2);
        tt.addState(new int[0], track2);
        theme.moreKeysStyle.keyBackground = tt;

        // An unselected shape uses shadowColor in both states. A selected shape swaps fourth and
        // fifth: when disabled it shows fifth when pressed and fourth otherwise, and when enabled
        // it shows fourth when pressed and fifth otherwise.
        theme.moreKeysStyle.textColors = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_pressed},
                        testValue
                },
                new int[]{
                        !pref.keyShape.selected ? pref.background.shadowColor
                                : !pref.keyShape.enabled ? pref.keyColors.fifth : pref.keyColors.fourth
                        , !pref.keyShape.selected ? pref.background.shadowColor
                                : !pref.keyShape.enabled ? pref.keyColors.fourth : pref.keyColors.fifth
                }
        );

        theme.keyPreview = new KeyboardTheme.KeyPreview();
        theme.keyPreview.background = moreKeysKeyPreview;
        theme.keyPreview.textColor = pref.background.shadowColor;
        // With an external swipe color, the field is left as KeyboardTheme already holds it.
        if (!PrefsHelper.getBoolean2(ctx,"isSwipeColorExternal",false))
            theme.swipeColor = colorScheme.topBarColor;

		theme.shiftDrawables = new KeyboardTheme.ShiftDrawables();
		theme.symbolActionStyle = new KeyboardTheme.SymbolActionStyle();
        theme.shiftDrawables.shift = ctx.getDrawable(R.drawable.key_shift_awesome);
        theme.shiftDrawables.shiftLock = ctx.getDrawable(R.drawable.key_shift_lock);
        theme.shiftDrawables.shiftLockShifted = ctx.getDrawable(R.drawable.key_shift_lock_shifted);
        theme.actionDrawable = ctx.getDrawable(R.drawable.key_action_previous_emoji);
        theme.spaceDrawable = ctx.getDrawable(R.drawable.key_space_emoji);
        theme.symbolActionStyle.delete = ctx.getDrawable(R.drawable.key_delete_emoji);
        theme.symbolActionStyle.deletePressed = ctx.getDrawable(R.drawable.key_delete_emoji_pressed);
        theme.symbolActionStyle.enter = ctx.getDrawable(R.drawable.key_enter_emoji);
        theme.symbolActionStyle.enterPressed = ctx.getDrawable(R.drawable.key_enter_emoji_pressed);
        theme.symbolActionStyle.comma = ctx.getDrawable(R.drawable.key_comma_emoji);
        theme.symbolActionStyle.abc = ctx.getDrawable(R.drawable.key_abc_emoji);

        // From here on, functional labels and icons show funcKeyLabelColor.value whether pressed
        // or not.
        theme.keyLabelColors.functionalColors = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_pressed},
                        testValue
                },
                new int[]{
                        pref.funcKeyLabelColor.value,
                        pref.funcKeyLabelColor.value
                }
        );

        theme.keyLabelColors.iconColors = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_pressed},
                        testValue
                },
                new int[]{
                        pref.funcKeyLabelColor.value,
                        pref.funcKeyLabelColor.value
                }
        );

        // SRC_IN replaces each drawable's color with funcKeyLabelColor while keeping its alpha
        // shape. Only shift, action and delete are tinted, so the lock, space, enter, comma and
        // abc drawables keep their own colors.
        PorterDuffColorFilter color = new PorterDuffColorFilter(pref.funcKeyLabelColor.value, PorterDuff.Mode.SRC_IN);
        theme.shiftDrawables.shift.setColorFilter(color);
        theme.actionDrawable.setColorFilter(color);
        theme.symbolActionStyle.delete.setColorFilter(color);

		// mutate gives each icon its own state, so later tinting does not spread to other
		// drawables loaded from the same resource.
		theme.keyIcon1 = ctx.getDrawable(R.drawable.menu).mutate();
		theme.keyIcon2 = ctx.getDrawable(R.drawable.key_theme).mutate();
		theme.keyIcon3 = ctx.getDrawable(R.drawable.key_clipboard).mutate();
		theme.keyIcon4 = ctx.getDrawable(R.drawable.ic_language).mutate();
		theme.keyIcon5 = ctx.getDrawable(R.drawable.key_setting).mutate();
		theme.keyIcon6 = ctx.getDrawable(R.drawable.ic_mic).mutate();
		theme.keyIcon8 = ctx.getDrawable(R.drawable.key_dictionary).mutate();
		theme.keyIcon7 = ctx.getDrawable(R.drawable.ic_edit).mutate();

        theme.hasCustomTheme = Boolean.TRUE;
        // These five fields and themeIds are copied straight from the config, with no conversion.
        theme.keyTextSize = pref.ledEffectSpeed;
        theme.hintTextSize = pref.ledEffectColorRange;
        theme.alpha = pref.ledEffectType;
        theme.cornerRadius = pref.ledEffectAngle;
        theme.tileMode = pref.ledEffectMode;
        theme.themeIds = pref.rgbColors;
        return theme;
    }

    @Override
    public List<EMyAppInstalledThemeDescription> getInstalledThemes() {
        // The list holds at most one entry; it is empty when no preview file exists for the
        // selected custom theme.
        List<EMyAppInstalledThemeDescription> themes = new ArrayList<>();
        CustomThemeEditor.getInstance();
        CustomThemeManager instance2 = CustomThemeManager.getInstance();
        File file = FileHelper.getFile(instance2.getPreviewPath(instance2.selectedIndex));
        if (file.exists()) {
            themes.add(new EMyAppCustomInstalledThemeDescription(Uri.fromFile(file), this.context3.getString(R.string.custom_theme), 999999999));
        }
        return themes;
    }

    @Override
    public void applyTheme(EMyAppInstalledThemeDescription description) {
    }

    @Override
    public KeyboardTheme getThemeImage(EMyAppInstalledThemeDescription description) {
        return createTheme(this.context3, CustomThemeEditor.getInstance().previewState);
    }
}
