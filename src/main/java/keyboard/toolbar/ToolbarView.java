/*
 * Builds the keyboard's toolbar strip and routes its button taps. The constructor inflates the
 * layout, wraps each tappable RelativeLayout in a ToolbarButton and registers this view as that
 * cell's click listener. onClick switches on the tapped view's id and does one of three things:
 * flips a setting on the AppSettings singleton, swaps which static panel of EMyAppInputView is
 * visible, or starts an activity. A set of boolean flags mirrors each toggle, and the setters and
 * setKeyboardTheme use those flags to pick the on or off drawable for each icon. No tap does
 * anything until setListener has supplied a listener, and icons change only once a theme with a
 * non-null palette is set.
 */
package keyboard.toolbar;

import app.keyboard.controller.ToolbarActions;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.keyboard.panel.ClipboardSelectAllClickListener;
import app.keyboard.panel.ToggleViewsClickListener;
import app.keyboard.panel.ShiftToggleListener;
import app.keyboard.panel.ViewResetListener;
import app.keyboard.panel.PasteClickListener;
import app.keyboard.panel.CursorLeftListener;
import app.keyboard.panel.CursorRightListener;
import app.keyboard.panel.CursorUpListener;
import app.keyboard.panel.CursorDownListener;
import app.keyboard.panel.ShowPanelListener;

import app.touch.RepeatClickListener;

import app.settings.AppSettings;
import app.settings.PreferenceWriter;

import theme.KeyboardTheme;

import app.language.LanguageManager;
import app.theme.picker.LanguageAdapter;

import app.util2.AppUtils;
import app.quarorex.PrefsHelper;

import app.emoji.fonts.FontAdapter;
import app.emoji.fonts.FontTables;

import app.fenmenex.EmojiGridAdapter;
import app.fenmenex.WordListAdapter;

import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.fontsapp.EAppFontsActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.CopyClickListener;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.CutClickListener;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.EMyAppInputView;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.applanguages.EMyAppLanguage;
import com.ixlefen.keyboard.cuteemojikeyboard.main.onlinedataapp.KeyboardImageHelper;
import com.ixlefen.keyboard.cuteemojikeyboard.main.settingsapp.EAppSettingsActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.soundsapp.EAppSoundListActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.translatorapp.EAppTranslatorActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.wallpapersapp.EAppWallpaperActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Extends FrameLayout so the inflated layout becomes its child, and implements OnClickListener so
 * a single onClick serves every button.
 */
public class ToolbarView extends FrameLayout implements View.OnClickListener {

    /**
     * Kept for the drawable lookups in applyIcon; the click branches use
     * EMyAppInputView.appContext or the callback's context instead.
     */
    public Context context;
    /**
     * Gates every tap in onClick. Several branches cast it to ToolbarActions.ToolbarCallback, so
     * fancy font, sounds list, share and settings need a listener of that type.
     */
    public ToolbarListener listener;

    /**
     * One wrapper per tappable cell, assigned once in the constructor; only the wrapped icon view
     * is used afterwards.
     */
    public ToolbarButton languagesButton;
    public ToolbarButton clipboardButton;
    public ToolbarButton templatesButton;
    public ToolbarButton soundButton;
    public ToolbarButton fontsButton;
    public ToolbarButton wallpapersButton;
    public ToolbarButton translatorButton;
    public ToolbarButton settingsButton;
    public ToolbarButton shareButton;
    public ToolbarButton animButton;
    public ToolbarButton predictionsButton;
    public ToolbarButton autoCorrectButton;
    public ToolbarButton numbersRowButton;
    public ToolbarButton oneHandedButton;
    public ToolbarButton arrowsButton;
    public ToolbarButton effectButton;
    public ToolbarButton fallingButton;
    public ToolbarButton fancyFontButton;
    public ToolbarButton fancyFontsListButton;
    public ToolbarButton soundsListButton;

    /**
     * Last on/off state pushed in through the setters. They are not read from AppSettings in this
     * class, so they only match the settings if the setters are called. setKeyboardTheme reads
     * them to choose each icon variant.
     */
    public boolean effectEnabled;
    public boolean fallingEnabled;
    public boolean fancyFontEnabled;
    public boolean animEnabled;
    public boolean predictionsEnabled;
    public boolean numbersRowEnabled;
    public boolean oneHandedEnabled;
    public boolean arrowsEnabled;
    public boolean autoCorrectEnabled;
    public boolean soundEnabled;
    /**
     * Stays null until setKeyboardTheme runs. Until then every applyIcon call fails inside its try
     * block and leaves the icon unchanged.
     */
    public KeyboardTheme keyboardTheme;

    public ToolbarView(Context context) {
        super(context);
        this.context=context;

        // Inflating into this view must come before the lookups below, because findViewById only
        // searches this view's children.
        LayoutInflater.from(context).inflate(2131624161, this);

        // Each lookup also registers this view as the click listener, so every id used here needs
        // a matching case in onClick or the default branch throws. All twenty currently have one.
        autoCorrectButton=findButton(R.id.auto);
        predictionsButton= findButton(R.id.tips);
        numbersRowButton=findButton(R.id.num_row);
        oneHandedButton=findButton(R.id.onehand);
        arrowsButton=findButton(R.id.arrows);

        languagesButton=findButton(R.id.languages);
        clipboardButton =findButton(R.id.clipboard);
        templatesButton =findButton(R.id.gifs);
        fancyFontButton=findButton(R.id.fancyfont);
        fancyFontsListButton=findButton(R.id.fancyfontlist);

        soundButton=findButton(R.id.sound);
        soundsListButton=findButton(R.id.favs);
        fontsButton=findButton(R.id.fonts);
        wallpapersButton =findButton(R.id.wallpapers);
        translatorButton=findButton(R.id.translator);

        effectButton =findButton(R.id.effect);
        animButton=findButton(R.id.gif_anim);
        fallingButton=findButton(R.id.falling);
        settingsButton=findButton(R.id.settings);
        shareButton=findButton(R.id.share);

    }

    /**
     * Throws NullPointerException if the inflated layout lacks the id, because setOnClickListener
     * is called on the lookup result without a check. The suppression silences the warning about
     * that possible null.
     */
    @SuppressWarnings("ConstantConditions")
    public final ToolbarButton findButton(int id) {
        RelativeLayout view=findViewById(id);
        ToolbarButton button=new ToolbarButton(view);
        view.setOnClickListener(this);
        return button;
    }

    /**
     * Sets the icon from a drawable id and ignores any failure, which leaves the previous image in
     * place. The theme is only checked for presence; it plays no part in choosing the drawable.
     */
    public final void applyIcon(ToolbarButton button, KeyboardTheme theme, int icon) {
        try{
            ImageView iconView = button.icon;
            // Either a null theme (field access) or a null palette throws here. The catch swallows
            // it, so no icon is set without a themed palette.
            Objects.requireNonNull(theme.palette);
            // mutate gives this ImageView its own drawable state, so later tint or alpha changes
            // do not spread to other users of the same resource. A null from getDrawable throws
            // and is swallowed.
            iconView.setImageDrawable(ContextCompat.getDrawable(context, icon).mutate());
        }catch (Exception ignored){}
    }

    @Override
    public void onClick(View v1) {
        // Without a listener every tap is ignored, including the panel and settings toggles that
        // never use it.
        if (listener == null) return;

       int id= v1.getId();


       switch (id){
           // Hints toggle only while predictions are enabled; otherwise the tap has no effect.
           case R.id.auto:
               if (AppSettings.getInstance().predictionsEnabled) {
                   AppSettings.getInstance().setShowHints(!AppSettings.getInstance().showHints);
               }
               break;
           // Persists the negation of predictionsEnabled under a string-resource key through the
           // shared editor. The in-memory predictionsEnabled field is not assigned in this branch.
           case R.id.tips: {
               boolean predictions = !AppSettings.getInstance().predictionsEnabled;
               AppSettings settings = AppSettings.getInstance();
               SharedPreferences.Editor editor = settings.prefsEditor;
               PreferenceWriter.putBooleanResource(settings.appContext, R.string.setting_auto_capitalization, editor, predictions);
               settings.prefsEditor.commit();
               settings.prefsEditor.apply();
               // Turning predictions off also forces hints off; turning them on leaves showHints
               // as it was.
               if (!predictions) {
                   AppSettings.getInstance().setShowHints(predictions);
               }
               break;
           }
           // The chained assignment updates the in-memory showNumberRow field and the local
           // together, so the stored value always equals the new field value.
           case R.id.num_row: {
               AppSettings settings = AppSettings.getInstance();
               boolean numberRow = settings.showNumberRow = !AppSettings.getInstance().showNumberRow;
               SharedPreferences.Editor editor = settings.prefsEditor;
               PreferenceWriter.putBooleanResource(settings.appContext, R.string.setting_number_row_key, editor, numberRow);
               settings.prefsEditor.commit();
               settings.prefsEditor.apply();
               break;
           }
           // Any mode other than 3 becomes 3, and 3 becomes 1. For example, mode 2 goes to 3, so a
           // second tap lands on 1 rather than back on 2.
           case R.id.onehand: {
               // mode 3 is one-handed, 1 is the normal layout
               int handMode = AppSettings.getInstance().getLayoutMode() != 3 ? 3 : 1;
               AppSettings.getInstance().setLayoutMode(handMode);
               break;
           }
           // Same flip-and-persist pattern as the number row, but the preference key is given as a
           // raw resource id.
           case R.id.arrows: {
               AppSettings settings = AppSettings.getInstance();
               boolean arrows = settings.arrowsEnabled = !AppSettings.getInstance().arrowsEnabled;
               SharedPreferences.Editor editor = settings.prefsEditor;
               PreferenceWriter.putBooleanResource(settings.appContext, 2132017553, editor, arrows);
               settings.prefsEditor.commit();
               settings.prefsEditor.apply();
               break;
           }

           // Rebuilds the adapter from the currently selected languages on every tap, then hides
           // the keyboard and the other panels so that only the language panel shows.
           case R.id.languages: {
               Context inputContext = EMyAppInputView.appContext;
               List<EMyAppLanguage> languages = LanguageManager.getInstance().getSelectedLanguages();
               LanguageAdapter adapter = new LanguageAdapter(EMyAppInputView.appContext, languages);
               EMyAppInputView.languageList.setAdapter(adapter);
               EMyAppInputView.keyboardContainer.setVisibility(View.GONE);
               EMyAppInputView.suggestionStripView.setVisibility(View.GONE);
               EMyAppInputView.inputWrapper.setVisibility(View.GONE);
               EMyAppInputView.keyboardView.setVisibility(View.GONE);
               EMyAppInputView.voicePanel.setVisibility(View.GONE);
               EMyAppInputView.contentHolder.setVisibility(View.GONE);
               EMyAppInputView.clipboardPanel.setVisibility(View.GONE);
               EMyAppInputView.clipboardTitle.setVisibility(View.GONE);
               EMyAppInputView.templatesPanel.setVisibility(View.GONE);
               EMyAppInputView.templatesList.setVisibility(View.GONE);
               EMyAppInputView.languagePanel.setVisibility(View.VISIBLE);
               EMyAppInputView.fontsPanel.setVisibility(View.GONE);
               break;
           }
           // Shows the clipboard list with its tools layout hidden, rewires all clipboard
           // controls, merges the system clipboard into the saved list, and rebuilds the list
           // adapter.
           case R.id.clipboard: {
               EMyAppInputView.keyboardContainer.setVisibility(View.GONE);
               EMyAppInputView.suggestionStripView.setVisibility(View.GONE);
               EMyAppInputView.inputWrapper.setVisibility(View.GONE);
               EMyAppInputView.keyboardView.setVisibility(View.GONE);
               EMyAppInputView.voicePanel.setVisibility(View.GONE);
               EMyAppInputView.contentHolder.setVisibility(View.GONE);
               EMyAppInputView.templatesPanel.setVisibility(View.GONE);
               EMyAppInputView.templatesList.setVisibility(View.GONE);
               EMyAppInputView.clipboardPanel.setVisibility(View.VISIBLE);
               EMyAppInputView.clipboardTitle.setVisibility(View.VISIBLE);
               EMyAppInputView.clipboardListLayout.setVisibility(View.VISIBLE);
               EMyAppInputView.clipboardTitle.setVisibility(View.VISIBLE);
               EMyAppInputView.clipboardToolsLayout.setVisibility(View.GONE);
               EMyAppInputView.languagePanel.setVisibility(View.GONE);
               EMyAppInputView.fontsPanel.setVisibility(View.GONE);
               // New listener instances are created each time the panel opens, replacing those set
               // on the previous open.
               EMyAppInputView.selectAllLayout.setOnClickListener(new ClipboardSelectAllClickListener());
               EMyAppInputView.copyLayout.setOnClickListener(new CopyClickListener());
               EMyAppInputView.clipboardIcon.setOnClickListener(new ToggleViewsClickListener());
               EMyAppInputView.selectModeIcon.setOnClickListener(new ShiftToggleListener());
               EMyAppInputView.cutLayout.setOnClickListener(new CutClickListener());
               // The clear button and the four cursor buttons all use RepeatClickListener with the
               // same timing arguments, 200 and 50, wrapped around their single-step actions.
               EMyAppInputView.clearIcon.setOnTouchListener(new RepeatClickListener(200L, 50L, new ViewResetListener()));
               EMyAppInputView.pasteLayout.setOnClickListener(new PasteClickListener());
               EMyAppInputView.leftButton.setOnTouchListener(new RepeatClickListener(200L, 50L, new CursorLeftListener()));
               EMyAppInputView.rightButton.setOnTouchListener(new RepeatClickListener(200L, 50L, new CursorRightListener()));
               EMyAppInputView.upButton.setOnTouchListener(new RepeatClickListener(200L, 50L, new CursorUpListener()));
               EMyAppInputView.downButton.setOnTouchListener(new RepeatClickListener(200L, 50L, new CursorDownListener()));
               EMyAppInputView.clipboardCloseIcon.setOnClickListener(new ShowPanelListener());
               // Obtains the system clipboard service through the input method service instance
               // rather than through the view's context.
               ClipboardManager clipboard = (ClipboardManager) com.android.inputmethod.latin.LatinIME.instance.getSystemService(Context.CLIPBOARD_SERVICE);
               // If getPrimaryClip returns null, the loop condition throws and the catch leaves
               // the list unchanged. Items already added before a failure stay in the list.
               try {
                   // collect new clipboard texts that are not in the list yet
                   for (int i = 0; i < clipboard.getPrimaryClip().getItemCount(); i++) {
                       // Skips items with no text or empty text. Every check re-fetches the
                       // primary clip instead of holding one reference.
                       if (clipboard.getPrimaryClip() != null
                               && clipboard.getPrimaryClip().getItemAt(i) != null
                               && clipboard.getPrimaryClip().getItemAt(i).getText() != null
                               && clipboard.getPrimaryClip().getItemAt(i).getText().length() != 0) {
                           String text = "" + clipboard.getPrimaryClip().getItemAt(i).getText();
                           // the keyboard's own copy and cut store the text trimmed
                           if (!EMyAppInputView.clipboardItems.contains(text)
                                   && !EMyAppInputView.clipboardItems.contains(text.trim())) {
                               // The untrimmed text is stored. For example, a clip "note " is
                               // skipped when the list holds "note", but with an empty list it is
                               // added as "note ".
                               EMyAppInputView.clipboardItems.add("" + clipboard.getPrimaryClip().getItemAt(i).getText());
                           }
                       }
                   }
               } catch (Exception ignored) {}
               // The adapter wraps the shared clipboardItems list and is also stored in the static
               // field so other code can reach it. The empty view appears whenever that list has
               // no items.
               WordListAdapter adapter = EMyAppInputView.clipboardAdapter = new WordListAdapter(EMyAppInputView.appContext, EMyAppInputView.clipboardItems);
               EMyAppInputView.clipboardList.setAdapter(adapter);
               EMyAppInputView.clipboardList.setEmptyView(EMyAppInputView.clipboardEmptyLayout);
               break;
           }
           // Loads saved templates from preferences into a grid, then shows only the templates
           // panel.
           case R.id.gifs: {
               ArrayList templates = AppUtils.loadStringList(PrefsHelper.getPrefs(EMyAppInputView.appContext), "templates_key");
               // With no saved templates, defaults are seeded and the list is read again. If
               // seeding stores nothing, the grid stays empty.
               if (templates.size() == 0) {
                   KeyboardImageHelper.initDefaultTemplates(EMyAppInputView.appContext);
                   templates = AppUtils.loadStringList(PrefsHelper.getPrefs(EMyAppInputView.appContext), "templates_key");
               }
               // Copies the untyped list into a new ArrayList for the adapter.
               EmojiGridAdapter adapter = new EmojiGridAdapter(EMyAppInputView.appContext, new ArrayList<>(templates));
               Context inputContext = EMyAppInputView.appContext;
               EMyAppInputView.templatesList.setAdapter(adapter);
               // Enables type-to-filter on the templates list.
               EMyAppInputView.templatesList.setTextFilterEnabled(true);
               EMyAppInputView.keyboardContainer.setVisibility(View.GONE);
               EMyAppInputView.suggestionStripView.setVisibility(View.GONE);
               EMyAppInputView.inputWrapper.setVisibility(View.GONE);
               EMyAppInputView.keyboardView.setVisibility(View.GONE);
               EMyAppInputView.voicePanel.setVisibility(View.GONE);
               EMyAppInputView.contentHolder.setVisibility(View.GONE);
               EMyAppInputView.clipboardPanel.setVisibility(View.GONE);
               EMyAppInputView.clipboardTitle.setVisibility(View.GONE);
               EMyAppInputView.templatesPanel.setVisibility(View.VISIBLE);
               EMyAppInputView.templatesList.setVisibility(View.VISIBLE);
               EMyAppInputView.languagePanel.setVisibility(View.GONE);
               EMyAppInputView.fontsPanel.setVisibility(View.GONE);
               break;
           }
           // The cast happens before the locale check, so even the toast path needs a
           // ToolbarCallback listener.
           case R.id.fancyfont: {
               ToolbarActions.ToolbarCallback callback = (ToolbarActions.ToolbarCallback) listener;
               if (KeyboardImageHelper.isEnglishLocale()) {
                   boolean fancyFont = !AppSettings.getInstance().fancyFontEnabled;
                   AppSettings.getInstance().setFancyFontEnabled(fancyFont);
                   // The keyboard is redrawn only when the fancy font is switched on; switching it
                   // off triggers no invalidate here.
                   if (fancyFont) {
                       EMyAppInputView.keyboardView.invalidate();
                   }
                   break;
               }
               Toast.makeText(callback.context, "Fancy font only works with english!", Toast.LENGTH_SHORT).show();
               break;
           }
           // Opens the font grid only while the fancy font setting is on; otherwise it shows a
           // toast.
           case R.id.fancyfontlist: {
               Context inputContext = EMyAppInputView.appContext;
               if (AppSettings.getInstance().fancyFontEnabled) {
                   Context fontsContext = EMyAppInputView.appContext;
                   String[] fontNames = FontTables.fontNames;
                   // Reloads the "hm_fancy" map on every open and overwrites the static cache. The
                   // grid then lists the map's keys in the key set's order.
                   FontTables.cachedFonts = AppUtils.loadNestedMap(fontsContext, "hm_fancy");
                   ArrayList fonts = new ArrayList<>(FontTables.cachedFonts.keySet());
                   FontAdapter adapter = new FontAdapter(EMyAppInputView.appContext, fonts, EMyAppInputView.keyboardView);
                   EMyAppInputView.fontsGrid.setAdapter(adapter);
                   EMyAppInputView.keyboardContainer.setVisibility(View.GONE);
                   EMyAppInputView.suggestionStripView.setVisibility(View.GONE);
                   EMyAppInputView.inputWrapper.setVisibility(View.GONE);
                   EMyAppInputView.keyboardView.setVisibility(View.GONE);
                   EMyAppInputView.voicePanel.setVisibility(View.GONE);
                   EMyAppInputView.contentHolder.setVisibility(View.GONE);
                   EMyAppInputView.clipboardPanel.setVisibility(View.GONE);
                   EMyAppInputView.clipboardTitle.setVisibility(View.GONE);
                   EMyAppInputView.templatesPanel.setVisibility(View.GONE);
                   EMyAppInputView.templatesList.setVisibility(View.GONE);
                   EMyAppInputView.languagePanel.setVisibility(View.GONE);
                   EMyAppInputView.fontsPanel.setVisibility(View.VISIBLE);
                   break;
               }
               Toast.makeText(EMyAppInputView.appContext, "First Enable The Fancy Fonts Option.", Toast.LENGTH_SHORT).show();
               break;
           }

           // Persists the negation of soundEnabled under a string-resource key. The settings
           // object's soundEnabled field is not assigned in this branch.
           case R.id.sound: {
               boolean sound = !AppSettings.getInstance().soundEnabled;
               AppSettings settings = AppSettings.getInstance();
               SharedPreferences.Editor editor = settings.prefsEditor;
               PreferenceWriter.putBooleanResource(settings.appContext, R.string.setting_display_language_key, editor, sound);
               settings.prefsEditor.commit();
               settings.prefsEditor.apply();
               break;
           }
           // Launches the sound list only while sound is enabled. The cast happens first, so both
           // paths need a ToolbarCallback listener.
           case R.id.favs: {
               ToolbarActions.ToolbarCallback callback = (ToolbarActions.ToolbarCallback) listener;
               if (AppSettings.getInstance().soundEnabled) {
                   Context inputContext = EMyAppInputView.appContext;
                   Intent intent = new Intent(EMyAppInputView.appContext, EAppSoundListActivity.class);
                   intent.putExtra("ifFromKbd", true);
                   // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a
                   // non-Activity context.
                   intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                   EMyAppInputView.appContext.startActivity(intent);
                   break;
               }
               Toast.makeText(callback.context, "First Enable The Sounds Option..!", Toast.LENGTH_SHORT).show();
               break;
           }
           // Launches the fonts screen unconditionally with the "ifFromKbd" extra.
           case R.id.fonts: {
               Context inputContext = EMyAppInputView.appContext;
               Intent intent = new Intent(EMyAppInputView.appContext, EAppFontsActivity.class);
               intent.putExtra("ifFromKbd", true);
               intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               EMyAppInputView.appContext.startActivity(intent);
               break;
           }
           // This launcher alone passes the extra key "isfromkeyboard" rather than "ifFromKbd".
           case R.id.wallpapers: {
               Context inputContext = EMyAppInputView.appContext;
               Intent intent = new Intent(EMyAppInputView.appContext, EAppWallpaperActivity.class);
               intent.putExtra("isfromkeyboard", true);
               intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               EMyAppInputView.appContext.startActivity(intent);
               break;
           }
           // Launches the translator screen with the same extra and flag as the fonts launcher.
           case R.id.translator: {
               Context inputContext = EMyAppInputView.appContext;
               Intent intent = new Intent(EMyAppInputView.appContext, EAppTranslatorActivity.class);
               intent.putExtra("ifFromKbd", true);
               intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               EMyAppInputView.appContext.startActivity(intent);
               break;
           }

           // The effect, anim and falling buttons delegate to the static toggleEffect with a
           // string tag. This view's own flags are not touched by these taps.
           case R.id.effect:
               EMyAppInputView.toggleEffect("effect");
               break;
           case R.id.gif_anim:
               EMyAppInputView.toggleEffect("anim");
               break;
           case R.id.falling:
               EMyAppInputView.toggleEffect("falling");
               break;
           // Sharing uses the listener's context, so it also needs a ToolbarCallback listener.
           case R.id.share:
               AppUtils.shareApp(((ToolbarActions.ToolbarCallback) listener).context);
               break;
           // setFlags replaces any existing flags, whereas the other launchers use addFlags. On a
           // fresh intent both give the same result.
           case R.id.settings: {
               ToolbarActions.ToolbarCallback callback = (ToolbarActions.ToolbarCallback) listener;
               Intent intent = new Intent(callback.context, EAppSettingsActivity.class);
               intent.putExtra("ifFromKbd", true);
               intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               callback.context.startActivity(intent);
               break;
           }

           // Reached only if onClick is called with a view whose id has no case above, since every
           // id registered in the constructor is handled.
           default:
               throw new RuntimeException();
       }

    }


    /**
     * Each setter below stores its flag and reapplies only its own icon, choosing the first
     * drawable id when enabled and the second when disabled. The same pairs appear in
     * setKeyboardTheme.
     */
    public void setAnimEnabled(boolean enabled) {
        this.animEnabled =enabled;
        applyIcon(animButton, keyboardTheme, enabled?2131231544:2131231543);
    }

    public void setAutoCorrectEnabled(boolean enabled) {
        this.autoCorrectEnabled=enabled;
        applyIcon(autoCorrectButton, keyboardTheme, enabled?2131231548:2131231547);
    }

    public void setEffectEnabled(boolean enabled) {
        this.effectEnabled=enabled;
        applyIcon(effectButton, keyboardTheme, enabled?2131231574:2131231573);
    }

    public void setFallingEnabled(boolean enabled) {
        this.fallingEnabled=enabled;
        applyIcon(fallingButton, keyboardTheme, enabled?2131231576:2131231575);
    }

    public void setFancyFontEnabled(boolean enabled) {
        this.fancyFontEnabled=enabled;
        applyIcon(fancyFontButton, keyboardTheme, enabled?2131231578:2131231577);
    }

    /**
     * Stores the theme and redraws all twenty icons. Ten use a fixed drawable and ten pick their
     * variant from the current flags, so flags set earlier are reflected once a theme arrives.
     */
    public void setKeyboardTheme(KeyboardTheme keyboardTheme) {
        this.keyboardTheme = keyboardTheme;
        applyIcon(languagesButton,keyboardTheme, 2131231590);
        applyIcon(fontsButton, keyboardTheme, 2131231584);
        applyIcon(clipboardButton, keyboardTheme, 2131231569);
        applyIcon(soundButton, keyboardTheme, soundEnabled?2131231608:2131231607);
        applyIcon(soundsListButton, keyboardTheme, 2131231606);
        applyIcon(fancyFontButton, keyboardTheme, fancyFontEnabled?2131231578:2131231577);
        applyIcon(fancyFontsListButton, keyboardTheme, 2131231581);
        applyIcon(wallpapersButton, keyboardTheme, 2131231621);
        applyIcon(translatorButton, keyboardTheme, 2131231618);
        applyIcon(templatesButton, keyboardTheme, 2131231615);
        applyIcon(autoCorrectButton, keyboardTheme, autoCorrectEnabled?2131231548:2131231547);
        applyIcon(predictionsButton, keyboardTheme, predictionsEnabled?2131231612:2131231611);
        applyIcon(numbersRowButton, keyboardTheme, numbersRowEnabled?2131231592:2131231591);
        applyIcon(oneHandedButton, keyboardTheme, oneHandedEnabled?2131231594:2131231593);
        applyIcon(arrowsButton, keyboardTheme, arrowsEnabled?2131231546:2131231545);
        applyIcon(effectButton, keyboardTheme, effectEnabled?2131231574:2131231573);
        applyIcon(animButton, keyboardTheme, animEnabled?2131231544:2131231543);
        applyIcon(fallingButton, keyboardTheme, fallingEnabled?2131231576:2131231575);
        applyIcon(settingsButton, keyboardTheme, 2131231600);
        applyIcon(shareButton, keyboardTheme, 2131231603);
    }

    public void setNumbersRowEnabled(boolean enabled) {
        this.numbersRowEnabled=enabled;
        applyIcon(numbersRowButton, keyboardTheme, enabled?2131231592:2131231591);
    }

    public void setOneHandedEnabled(boolean enabled) {
        this.oneHandedEnabled =enabled;
        applyIcon(oneHandedButton, keyboardTheme, enabled?2131231594:2131231593);
    }


    public void setPredictionsEnabled(boolean enabled) {
        this.predictionsEnabled =enabled;
        applyIcon(predictionsButton, keyboardTheme, enabled?2131231612:2131231611);
    }

    public void setSoundEnabled(boolean enabled) {
        this.soundEnabled =enabled;
        applyIcon(soundButton, keyboardTheme, enabled?2131231608:2131231607);
    }

    public void setArrowsEnabled(boolean arrowsEnabled) {
        this.arrowsEnabled = arrowsEnabled;
        applyIcon(arrowsButton, keyboardTheme, arrowsEnabled?2131231546:2131231545);
    }

    public void setSparkleEnabled(boolean enabled) {
    }
    /**
     * Until this is called, onClick ignores every tap.
     */
    public void setListener(ToolbarListener listener) {
        this.listener = listener;
    }
    /**
     * Has no methods; it only serves as the type that gates onClick and is later cast to
     * ToolbarCallback.
     */
    public interface ToolbarListener {
    }

    /**
     * Holds the icon view of one toolbar cell; the enclosing RelativeLayout itself is not kept.
     */
    public static class ToolbarButton {
        public final ImageView icon;

        /**
         * Each cell must contain a child with id icon. If it does not, icon is null and every
         * applyIcon call for that button fails silently.
         */
        public ToolbarButton(RelativeLayout view) {
            icon=view.findViewById(R.id.icon);
        }
    }
}
