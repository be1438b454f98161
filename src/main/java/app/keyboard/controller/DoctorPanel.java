/*
 * Shows a themed panel inside the keyboard and applies one theme's look and settings in a single
 * pass. onInputViewCreated finds the panel's views, registers the suggestion-strip listener, wires
 * the arrow and close icons, then calls applyTheme. applyTheme reads the KeyboardTheme in settings
 * to colour and decorate those views. It also uses string preferences to pick the font and key
 * sound, pushing them to FontManager and AppStateHolder, and stores effect paths in preferences
 * before calling the matching EMyAppInputView loaders. applyTheme dereferences settings and every
 * view field, so settings must be assigned and the views bound before it runs.
 */
package app.keyboard.controller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.quarorex.PrefsHelper;
import app.font.FontManager;
import app.font.FontSource;
import app.keyboard.main.KeyboardService;
import app.settings.AppSettings;
import app.sound.AppStateHolder;
import app.sound.SoundSource;
import theme.KeyboardTheme;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appboost.EAppRamBoostActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.EMyAppInputView;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.main.EMySuggestionStripView;

import java.io.File;

public class DoctorPanel extends BaseController
{
    /**
     * Theme values read by applyTheme. A null drawable or a colour of 0 means "not set", and the
     * panel then falls back to a packaged resource.
     */
    public KeyboardTheme settings;
    /**
     * Given to the suggestion strip in onInputViewCreated, so the strip's doctor clicks reach this
     * panel.
     */
    public final SuggestionListener suggestionListener = new SuggestionListener();
    public LinearLayout rootLayout;
    public Context context;
    public ImageView iconLeft;
    public ImageView iconRight;
    public ImageView iconCenter;
    public ViewGroup container;
    public ProgressBar progressBar;
    public TextView titleView;
    public TextView subtitleView;
    public TextView actionView;

    public DoctorPanel(KeyboardService service) {
        super(service);
    }

    /**
     * Adds only a back-reference to the enclosing panel on top of the DoctorClickListener
     * contract.
     */
    public class SuggestionListener implements EMySuggestionStripView.DoctorClickListener
    {
        public final DoctorPanel panel = DoctorPanel.this;

    }

    /**
     * Each visual property follows the same rule: use the theme value if set, otherwise use a
     * packaged resource. After the visuals, independent try blocks choose the font, the sound, the
     * effects and the text shadow, so a failure in one block does not stop the later ones.
     */
    public void applyTheme() {
        Drawable panelBackground = this.settings.panelBackground;
        if (panelBackground != null) {
            this.rootLayout.setBackground(panelBackground);
        } else {
            this.rootLayout.setBackgroundResource(2131231500);
        }
        Drawable boostIcon = this.settings.boostIconBackground;
        if (boostIcon != null) {
            this.iconLeft.setBackground(boostIcon);
        } else {
            this.iconLeft.setBackgroundResource(2131231508);
        }
        // A custom close or arrow icon is set as the view's image, while the fallback is set as
        // its background.
        Drawable closeIcon = this.settings.closeIcon;
        if (closeIcon != null) {
            this.iconRight.setImageDrawable(closeIcon);
        } else {
            this.iconRight.setBackgroundResource(2131231503);
        }
        Drawable arrowIcon = this.settings.arrowIcon;
        if (arrowIcon != null) {
            this.iconCenter.setImageDrawable(arrowIcon);
        } else {
            this.iconCenter.setBackgroundResource(2131231506);
        }
        // Zero means "unset", so a fully transparent colour (0x00000000) cannot be chosen and
        // always falls back to the colour resource.
        final int containerColor = this.settings.containerColor;
        if (containerColor != 0) {
            this.container.setBackgroundColor(containerColor);
        } else {
            this.container.setBackgroundColor(this.context.getResources().getColor(2131100472));
        }
        final int titleColor = this.settings.titleColor;
        if (titleColor != 0) {
            this.titleView.setTextColor(titleColor);
        } else {
            this.titleView.setTextColor(this.context.getResources().getColor(2131100476));
        }
        final int hintColor = this.settings.hintColor;
        if (hintColor != 0) {
            this.subtitleView.setTextColor(hintColor);
        } else {
            this.subtitleView.setTextColor(this.context.getResources().getColor(2131100475));
        }
        final int actionColor = this.settings.actionColor;
        if (actionColor != 0) {
            this.actionView.setTextColor(actionColor);
        } else {
            this.actionView.setTextColor(this.context.getResources().getColor(2131100474));
        }
        // Both progress colours must be non-zero to build the custom bar; if either is 0, the
        // packaged progress drawable is used instead. A corner radius of 200 px gives fully
        // rounded ends for any bar up to 400 px tall.
        if (this.settings.progressColor != 0 && this.settings.progressBackgroundColor != 0) {
            final ProgressBar progressBar = this.progressBar;
            final GradientDrawable backgroundShape = new GradientDrawable();
            backgroundShape.setShape(GradientDrawable.RECTANGLE);
            backgroundShape.setColor(this.settings.progressBackgroundColor);
            backgroundShape.setCornerRadius(200.0f);
            final GradientDrawable progressShape = new GradientDrawable();
            progressShape.setShape(GradientDrawable.RECTANGLE);
            progressShape.setColor(this.settings.progressColor);
            progressShape.setCornerRadius(200.0f);
            // A horizontal ClipDrawable anchored left shows only a fraction of the foreground
            // shape, set by its level (0 to 10000). For example, level 5000 reveals the left half.
            final ClipDrawable progressDrawable = new ClipDrawable(progressShape, Gravity.LEFT, ClipDrawable.HORIZONTAL);
            progressBar.setProgressDrawable(new LayerDrawable(new Drawable[] { backgroundShape, progressDrawable }));
        }
        else {
            this.progressBar.setProgressDrawable(this.context.getResources().getDrawable(2131231091));
        }
        // The "fontfrom" preference chooses the source. "Default" gives the system font, "assets"
        // gives the theme's font, and any other value falls through to the "curr_font" file path.
        // Default branches leave customFont null and pass -1 to FontManager, while custom branches
        // pass 0. All three text views then get customFont, or defaultFont when customFont is
        // null.
        try {
            Typeface defaultFont = Typeface.DEFAULT;
            Typeface customFont = null;
            if (PrefsHelper.getString2(this.context, "fontfrom").equals("Default")) {
                defaultFont = Typeface.DEFAULT;
                FontManager.getInstance().applyFromFile(FontSource.defaultSource, new File(""), true, -1);
            } else if (PrefsHelper.getString2(this.context, "fontfrom").equals("assets")) {
                // For an external theme, fontPath is a file path, and the literal "Default" means
                // loading comic.ttf from the theme package's assets. For a non-external theme,
                // fontPath is an asset name inside settings.packageName.
                if (this.settings.isExternal) {
                    if (!this.settings.fontPath.equals("Default")) {
                        if (new File(this.settings.fontPath).exists()) {
                            final File fontFile = new File(this.settings.fontPath);
                            customFont = Typeface.createFromFile(fontFile);
                            FontManager.getInstance().applyFromFile(new FontSource(fontFile.getName()), fontFile, true, 0);
                        } else {
                            defaultFont = Typeface.DEFAULT;
                            FontManager.getInstance().applyFromFile(FontSource.defaultSource, new File(""), true, -1);
                        }
                    } else {
                        // getResourcesForApplication throws if settings.packageName is not
                        // installed. The catch below turns that into the default font.
                        Resources packageResources = this.context.getPackageManager().getResourcesForApplication(this.settings.packageName);
                        customFont = Typeface.createFromAsset(packageResources.getAssets(), "comic.ttf");
                        FontManager.getInstance().applyTypeface(new FontSource(""), customFont, true, 0);
                    }
                } else {
                    customFont = Typeface.createFromAsset(this.context.getPackageManager().getResourcesForApplication(this.settings.packageName).getAssets(), this.settings.fontPath);
                    FontManager.getInstance().applyTypeface(new FontSource(""), customFont, true, 0);
                }
            } else if (!PrefsHelper.getString2(this.context, "curr_font").endsWith("Default")) {
                final String s2 = PrefsHelper.getString2(this.context, "curr_font");
                if (new File(s2).exists()) {
                    final File fontFile2 = new File(s2);
                    customFont = Typeface.createFromFile(fontFile2);
                    FontManager.getInstance().applyFromFile(new FontSource(fontFile2.getName()), fontFile2, true, 0);
                } else {
                    defaultFont = Typeface.DEFAULT;
                    FontManager.getInstance().applyFromFile(FontSource.defaultSource, new File(""), true, -1);
                }
            } else {
                defaultFont = Typeface.DEFAULT;
                FontManager.getInstance().applyFromFile(FontSource.defaultSource, new File(""), true, -1);
            }
            this.titleView.setTypeface(customFont != null ? customFont : defaultFont);
            this.subtitleView.setTypeface(customFont != null ? customFont : defaultFont);
            this.actionView.setTypeface(customFont != null ? customFont : defaultFont);
        }
        catch (Exception ex2) {
            final Typeface default1 = Typeface.DEFAULT;
            FontManager.getInstance().applyFromFile(FontSource.defaultSource, new File(""), true, -1);
            this.titleView.setTypeface(default1);
            this.subtitleView.setTypeface(default1);
            this.actionView.setTypeface(default1);
        }
        // The "soundfrom" preference selects the sound. "no_sound" mutes keys, "Default" uses the
        // system click, "raw" uses the theme's sound, and any other value uses the "curr_sound"
        // file path. Every branch that finds nothing usable falls back to SoundSource.DEFAULT with
        // -1.
        try {
            if (PrefsHelper.getString2(this.context, "soundfrom").equals("no_sound")) {
                AppStateHolder.getInstance().setSound(SoundSource.NO_SOUND, -1);
            } else if (!PrefsHelper.getString2(this.context, "soundfrom").equals("Default")) {
                Resources packageResources;
                if (PrefsHelper.getString2(this.context, "soundfrom").equals("raw")) {
                    if (this.settings.isExternal) {
                        if (new File(this.settings.soundPath).exists()) {
                            final File soundFile = new File(this.settings.soundPath);
                            AppStateHolder.getInstance().setSoundFile(soundFile, 0);
                        } else {
                            AppStateHolder.getInstance().setSound(SoundSource.DEFAULT, -1);
                        }
                    } else {
                        packageResources = this.context.getPackageManager().getResourcesForApplication(this.settings.packageName);
                        // Two-step lookup in the theme package: the string resource "sound_path"
                        // holds the name of a raw resource, which is then resolved to an id. A
                        // missing raw resource yields 0, which the next branch handles. A missing
                        // "sound_path" makes getString throw, which the catch handles.
                        final int identifier2 = packageResources.getIdentifier(packageResources.getString(packageResources.getIdentifier("sound_path", "string", this.settings.packageName)), "raw", this.settings.packageName);
                        if (identifier2 != 0) {
                            AppStateHolder.getInstance().setSound(new SoundSource("raw"), identifier2);
                        } else {
                            AppStateHolder.getInstance().setSound(SoundSource.DEFAULT, -1);
                        }
                    }
                } else if (!PrefsHelper.getString2(this.context, "curr_sound").endsWith("Default")) {
                    final String s3 = PrefsHelper.getString2(this.context, "curr_sound");
                    if (new File(s3).exists()) {
                        final File soundFile2 = new File(s3);
                        AppStateHolder.getInstance().setSoundFile(soundFile2, 0);
                    } else {
                        AppStateHolder.getInstance().setSound(SoundSource.DEFAULT, -1);
                    }
                } else {
                    AppStateHolder.getInstance().setSound(SoundSource.DEFAULT, -1);
                }
            } else {
                AppStateHolder.getInstance().setSound(SoundSource.DEFAULT, -1);
            }
        }
        catch (Exception ex3) {
            AppStateHolder.getInstance().setSound(SoundSource.DEFAULT, -1);
        }

        // The theme's effect path, position and enabled flag are written to preferences first,
        // then loadEffect is called. If anything throws, the effect flag is forced off.
        try {
            PrefsHelper.putString2(this.context, "effect_path", this.settings.effectPath);
            PrefsHelper.putInt2(this.context, "effect_pos", this.settings.effectPosition);
            if (this.settings.effectEnabled)
                PrefsHelper.putBoolean2(this.context, "keyboard_effect_on", true);
            else
                PrefsHelper.putBoolean2(this.context, "keyboard_effect_on", false);
            EMyAppInputView.loadEffect();
        }
        catch (Exception ex4) {
            PrefsHelper.putBoolean2(this.context, "keyboard_effect_on", false);
        }

        // Failures here are swallowed. The path may already be stored even if loadSparkle threw.
        // The two blocks below follow the same pattern.
        try {
            PrefsHelper.putString2(this.context, "sparkle_path", this.settings.sparklePath);
            EMyAppInputView.loadSparkle();
        }
        catch (Exception ex5) {
        }

        try {
            PrefsHelper.putString2(this.context, "animation_path", this.settings.animationPath);
            EMyAppInputView.loadAnimation();
        }
        catch (Exception ex6) {
        }

        try {
            PrefsHelper.putString2(this.context, "falling_path", this.settings.fallingPath);
            EMyAppInputView.loadFalling();
        }
        catch (Exception ex7) {
        }

        // A disabled shadow and a failed write both store 0.
        try {
            if (this.settings.textShadowEnabled) {
                PrefsHelper.putFloat2(this.context, "text_shadow_value", this.settings.textShadowValue);
            } else {
                PrefsHelper.putFloat2(this.context, "text_shadow_value", 0);
            }
        }
        catch (Exception ex8) {
            PrefsHelper.putFloat2(this.context, "text_shadow_value", 0);
        }
    }

    /**
     * Hides the whole panel container, not only the inner layout.
     */
    public void hidePanel() {
        this.container.setVisibility(View.GONE);
    }

    /**
     * Binds every view field that applyTheme dereferences, so this must run before any applyTheme
     * call.
     */
    @Override
    public void onInputViewCreated(EMyAppInputView v) {
        v.getSuggestionStripView().setDoctorClickListener(suggestionListener);

        this.container = v.getDoctorRootView();
        this.rootLayout = (LinearLayout) this.container.findViewById(com.ixlefen.keyboard.cuteemojikeyboard.R.id.ll_layout);
        this.progressBar = (ProgressBar) this.container.findViewById(com.ixlefen.keyboard.cuteemojikeyboard.R.id.progress_doctor);
        this.titleView = (TextView) this.container.findViewById(com.ixlefen.keyboard.cuteemojikeyboard.R.id.txt_doctor);
        this.subtitleView = (TextView) this.container.findViewById(com.ixlefen.keyboard.cuteemojikeyboard.R.id.txt_hint);
        this.actionView = (TextView) this.container.findViewById(com.ixlefen.keyboard.cuteemojikeyboard.R.id.txt_check);
        this.iconLeft = (ImageView) this.container.findViewById(com.ixlefen.keyboard.cuteemojikeyboard.R.id.ic_l_boost);
        this.iconCenter = (ImageView) this.container.findViewById(com.ixlefen.keyboard.cuteemojikeyboard.R.id.ic_arrow);
        this.iconRight = (ImageView) this.container.findViewById(com.ixlefen.keyboard.cuteemojikeyboard.R.id.ic_close);
        // Tapping the arrow records the current time under a key taken from a string resource,
        // hides the panel and the suggestion strip's more-suggestions view, then opens the boost
        // activity.
        this.iconCenter.setOnClickListener(new View.OnClickListener()
        {
            @SuppressLint({"WrongConstant"})
            public void onClick(final View view) {
                final AppSettings appSettings = AppSettings.getInstance();
                appSettings.prefsEditor.putLong(appSettings.appContext.getResources().getString(2132017576), System.currentTimeMillis());
                // commit() writes synchronously and returns success. The following apply() queues
                // the same edits again.
                appSettings.prefsEditor.commit();
                appSettings.prefsEditor.apply();
                hidePanel();
                DoctorPanel.this.service.inputController.inputView.getSuggestionStripView().findViewById(com.ixlefen.keyboard.cuteemojikeyboard.R.id.more_suggestions).setVisibility(View.GONE);
                final Intent intent = new Intent(DoctorPanel.this.service, EAppRamBoostActivity.class);
                // A Service is not an Activity, so FLAG_ACTIVITY_NEW_TASK is needed for
                // startActivity to work from it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                DoctorPanel.this.service.startActivity(intent);
            }
        });
        this.iconRight.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                DoctorPanel.this.hidePanel();
            }
        });
        // Theme errors are only logged, so input view creation still completes with whatever
        // styling was applied before the failure.
        try {
            this.applyTheme();
        }
        catch (Exception ex) {
            Log.i("Exception:", ex.getMessage());
        }
    }
}
