/*
 * Holds the keyboard's settings as public fields loaded from SharedPreferences, writes changes
 * back through one shared editor, and tells registered PreferenceListeners which setting changed.
 * The constructor writes preference-screen defaults on first launch and registers
 * PreferenceChangeListener. It then runs loadPreference for every id in preferenceKeyIds and reads
 * the remaining values directly. After that, any commit that changes a listed key reaches the
 * change listener, which maps the key text back to its resource id and reloads it, and each reload
 * ends in notifyListeners. The size getters turn the stored fractions into pixel values from
 * dimension resources.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;

import androidx.preference.PreferenceManager;

import app.font.FontSource;
import app.util4.WeakIterable;
import app.util4.WeakRefIterator;

import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.applanguages.EMyAppLanguage;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.EMyAppInstalledThemeDescription;

import util.DefaultColors;

import app.quarorex.PrefsHelper;

import java.util.ArrayList;
import java.util.Iterator;

public class AppSettings {
    /**
     * Resource ids whose fields loadPreference fills, and the only keys the change listener maps
     * back; a change to any other key arrives as 0 and is ignored. Ids with no case in
     * loadPreference, such as the dictionary version and autocorrect keys, set no field but still
     * notify listeners.
     */
    public static final int[] preferenceKeyIds = {
            R.string.setting_keyboard_theme_keyv3_key,
            R.string.setting_dictionary_version_key,
            R.string.setting_keyboard_scale_factor_key,
            R.string.setting_keyboard_height_key,
            R.string.setting_keyboard_spacing_key,
            R.string.setting_vibrate_on_key,
            R.string.setting_font_size_key,
            R.string.setting_display_language_key,
            R.string.setting_keyboard_scale_key,
            R.string.setting_compact_layout_on_landscape_key,
            R.string.setting_end_sentence_with_space_key,
            R.string.setting_handwriting_mode_key,
            R.string.setting_show_hints_key,
            R.string.setting_show_keyboard_preview_key,
            R.string.setting_split_keyboard_key,
            R.string.setting_sym_row_key,
            R.string.setting_top_row_key,
            R.string.setting_number_row_key,
            R.string.setting_one_handed_key,
            R.string.setting_auto_cap_key,
            R.string.setting_capslock_key,
            R.string.setting_autopunctuate_key,
            R.string.setting_theme_dark,
            R.string.setting_swipe_key,
            R.string.setting_split_layout_key,
            R.string.setting_key_pressed_popup_enabled_key,
            R.string.setting_key_pressed_feedback_key,
            R.string.setting_layout_mode_key,
            R.string.setting_show_suggestions_key,
            R.string.setting_show_emoji_row_key,
            R.string.setting_autocorrect_key,
    };

    /**
     * Static slot returned by getInstance, which throws while it is null; the constructor does not
     * fill it.
     */
    public static AppSettings instance;

    public final SharedPreferences prefs;

    public WeakIterable<PreferenceListener> layoutLoader;

    /**
     * Kept in a field because SharedPreferences holds its change listeners only weakly, so an
     * unreferenced listener could be collected and stop reloading settings.
     */
    public PreferenceChangeListener listenerHolder;
    /**
     * Single editor shared by every setter: puts collect in it until the next commit or apply, so
     * whichever method commits next also writes values that another method put.
     */
    public SharedPreferences.Editor prefsEditor;

    // preferences

    public EMyAppLanguage selectedLanguage;

    /**
     * Filled from the active-languages key; getActiveLanguages reloads it when it is null or empty
     * and falls back to one English entry.
     */
    public ArrayList<EMyAppLanguage> activeLanguages;

    /**
     * Read from the saved-languages key, or null when that key is missing or does not hold a list.
     */
    public ArrayList<EMyAppLanguage> languageList;

    public boolean autoCapEnabled = true;

    /**
     * Fraction from the keyboard height key, default 0; multiplied by scaleFactor in the keyboard
     * height, key width and key height getters.
     */
    public float keyboardHeightScale;

    /**
     * Fraction from the spacing key, used on its own by getKeyGap.
     */
    public float keySpacing;

    public boolean soundEnabled = true;

    /**
     * Fraction from the keyboard scale key, which getScale passes along with 0.1 and 1.0.
     */
    public float scale;

    public boolean vibrateEnabled = false;

    public String selectedKeyboard;

    public EMyAppInstalledThemeDescription installedTheme = null;

    public String userLayout;

    public float scaleFactor;

    /**
     * Fraction from the font size key, turned into a size by getFontSize.
     */
    public float fontSize;

    public boolean darkMode;

    public boolean keyPreview;

    public boolean autoCorrect;

    public boolean showSymbolRow = false;

    public boolean splitKeyboard;

    public boolean showNumberRow = false;

    public boolean showEmojiRow;

    public boolean capsLock;

    public boolean swipeTyping;

    public boolean keyPressFeedback = true;

    public boolean vibrateOnKey;

    public boolean showSuggestions;

    public boolean showTopRow = false;

    public boolean autoPunctuation;

    public boolean smartSpace = true;

    public boolean handwriting;

    /**
     * -1 means not read yet; getLayoutIndex reads storage again on every call while the stored
     * value is missing or is itself -1.
     */
    public int layoutIndexCache = -1;

    public boolean showCompact = true;

    public boolean autoCap = false;

    public boolean popupEnabled;

    public boolean useSystemLanguage;

    public boolean showHints;

    public boolean oneHanded = false;

    public boolean splitLayout;

    public int savedLayoutIndex = -1;
    /**
     * Read from the app-ready key at construction, default false.
     */
    public boolean initialized;
    public boolean onboarding;
    public boolean onboardingDone;
    public final Context appContext;
    /**
     * Keyboard panel switches. The toolbar and the input view write predictions, arrows and
     * effect under numbered string keys; the others have their own keys.
     */
    public boolean predictionsEnabled;
    public boolean arrowsEnabled;
    public boolean fancyFontEnabled;
    public boolean effectEnabled;
    public boolean sparkleEnabled;
    public boolean animEnabled;
    public boolean fallingEnabled;
    public boolean emojiSuggestionEnabled;
    /**
     * While set, the keyboard is sized for the number row setting even on layouts without the row.
     */
    public boolean numberRowLocked;
    public boolean onlineDataEnabled;

    /**
     * Order matters: defaults are written before anything is read, and the change listener is
     * registered before the load loop, so the values read here already include the first-launch
     * defaults.
     */
    public AppSettings(final Context context) {
        appContext = context.getApplicationContext(); // strip activity context
        prefs = PrefsHelper.getPrefs(appContext);
        prefsEditor = prefs.edit();
        layoutLoader = new WeakIterable<>();

        listenerHolder = new PreferenceChangeListener();

        // The preference-screen defaults go to the file that PrefsHelper names for the caller's
        // context.
        String prefsName = PrefsHelper.getPrefsName(context);

        // The marker sits in a separate preferences file named after its key; because readAgain is
        // true, setDefaultValues fills only keys that have no value and never overwrites stored
        // ones.
        final SharedPreferences defaultValuesSharedPrefs = context.getSharedPreferences("_has_set_default_values", Context.MODE_PRIVATE);
        final boolean isFirstLaunch = !defaultValuesSharedPrefs.getBoolean("_has_set_default_values", false);

        // inflate the preference screen once so that its default values get written
        if (isFirstLaunch) {
            // Inflating the screen writes each preference's default value once, then sets the
            // "_has_set_default_values" marker.
            PreferenceManager.setDefaultValues(context, prefsName, Context.MODE_PRIVATE, R.xml.settings_pref_noaosp, true);
        }

        // Registered before the load loop, so any later commit that changes a listed key refreshes
        // its field.
        prefs.registerOnSharedPreferenceChangeListener(listenerHolder);

        // layoutLoader is still empty here, so the notify at the end of each load only commits the
        // editor.
        for (int key : preferenceKeyIds) {
            loadPreference(key);
        }

        // The sound, auto-capitalisation and vibration keys are not in preferenceKeyIds, so these
        // fields are read once here and are not refreshed when their stored values change.
        soundEnabled = isSoundEnabled();
        autoCapEnabled = prefs.getBoolean(appContext.getResources().getString(R.string.setting_autocapitalisation_key), true);
        // Vibration is stored as a boolean under the vibration-duration key, default false.
        vibrateEnabled = prefs.getBoolean(appContext.getResources().getString(R.string.setting_key_pressed_vibration_duration_key), false);

        // Either list is null when its key is missing or does not hold an ArrayList.
        languageList = getSavedLanguages();
        activeLanguages = getLanguageList();

        // The current language is stored in serialised form; selectedLanguage stays null when the
        // key is missing or the stored object is not an EMyAppLanguage.
        String lang = prefs.getString(appContext.getResources().getString(R.string.setting_current_keyboard_language_key), null);
        selectedLanguage = null;
        if (lang != null) {
            Object o = ObjectSerializer.deserialize(lang);
            if (o instanceof EMyAppLanguage) {
                selectedLanguage = (EMyAppLanguage) o;
            }
        }

        getLayoutMode();
        initialized = prefs.getBoolean(appContext.getResources().getString(R.string.setting_APP_READY), false);
        onboardingDone = prefs.getBoolean("onboarding_done", false);
        onboarding = !onboardingDone;

        // The panel switches are read once here; a missing key gives true for predictions, emoji
        // suggestions and online data, and false for the others.
        predictionsEnabled = prefs.getBoolean(appContext.getResources().getString(R.string.setting_auto_capitalization), true);
        arrowsEnabled = prefs.getBoolean(appContext.getResources().getString(2132017553), false);
        effectEnabled = prefs.getBoolean(appContext.getResources().getString(2132017560), false);
        fancyFontEnabled = prefs.getBoolean(appContext.getResources().getString(2132017563), false);
        sparkleEnabled = prefs.getBoolean("sparkle_enabled", false);
        animEnabled = prefs.getBoolean("anim_enabled", false);
        fallingEnabled = prefs.getBoolean("falling_enabled", false);
        emojiSuggestionEnabled = prefs.getBoolean("emoji_suggestion_enabled", true);
        numberRowLocked = prefs.getBoolean("number_row_locked", false);
        onlineDataEnabled = prefs.getBoolean("online_data_enabled", true);

    }



    /**
     * Resolves both fraction resources with the screen pixel height as base and parent base, so
     * either form gives fraction times height (a 40% fraction on a 1920 px screen gives 768). It
     * then passes both values to DefaultColors.lerpFloat with scaleFactor and truncates the result
     * to int.
     */
    public int getScreenHeightFraction() {
        int height = appContext.getResources().getDisplayMetrics().heightPixels;
        float flerp = DefaultColors.lerpFloat(appContext.getResources().getFraction(R.fraction.split_layout_height_four, height, height),
                appContext.getResources().getFraction(R.fraction.split_layout_height_three, height, height), scaleFactor);
        return (int) flerp;
    }

    /**
     * Hands the resource id to each listener in layoutLoader, then commits the editor. Any
     * exception, from a listener or from the iteration, ends the loop and is dropped, so the
     * remaining listeners and the commit are skipped.
     */
    public final void notifyListeners(int key) {
        try {
            Iterator iterator = layoutLoader.iterator();
            while (iterator.hasNext()) {
                // Takes the element from the iterator's next field and then advances it; the cast
                // needs layoutLoader to hand out a WeakRefIterator, and any other type ends in the
                // swallowed exception below.
                WeakRefIterator weakIterator = (WeakRefIterator) iterator;
                Object listener = weakIterator.next;
                weakIterator.advance();
                ((PreferenceListener) listener).onPreferenceChanged(key);
            }
            prefsEditor.commit();
            prefsEditor.apply();
        } catch (Exception e) {

        }
    }

    /**
     * Stores the font source's path under the selected-keyboard key; no listener is notified
     * directly.
     */
    public void setSelectedKeyboard(FontSource fontSource) {
        this.selectedKeyboard = fontSource.path;
        prefsEditor.putString(appContext.getResources().getString(R.string.setting_extra_setting_selected_keyboard_key), selectedKeyboard);
        prefsEditor.commit();
        prefsEditor.apply();
    }



    /**
     * Sets the field at once; this key is not in preferenceKeyIds, so the commit reaches no
     * PreferenceListener.
     */
    public void setAutoCapEnabled(boolean autoCapEnabled) {
        this.autoCapEnabled = autoCapEnabled;
        PreferenceWriter.putBooleanResource(appContext, R.string.setting_autocapitalisation_key, prefsEditor, autoCapEnabled);
        prefsEditor.commit();
        prefsEditor.apply();
    }



    public void setSoundEnabled(boolean soundEnabled) {
        this.soundEnabled = soundEnabled;
        PreferenceWriter.putBooleanResource(appContext, R.string.setting_sound_key, prefsEditor, soundEnabled);
        prefsEditor.commit();
        prefsEditor.apply();
    }

    /**
     * Serialises the list under the active-languages key that getLanguageList reads;
     * activeLanguages is not replaced, and getActiveLanguages reloads it only when it is null or
     * empty.
     */
    public void setLanguageList(ArrayList<EMyAppLanguage> languageList) {
        final String serialised = ObjectSerializer.serialize(languageList);
        prefsEditor.putString(appContext.getResources().getString(R.string.setting_active_languages_key), serialised);
        prefsEditor.commit();
        prefsEditor.apply();
    }

    /**
     * Stores the mode that getLayoutMode reads back; when the value changes, the commit triggers a
     * reload of this listed key and therefore a notification.
     */
    public void setLayoutMode(int layoutMode) {
        prefsEditor.putInt(appContext.getResources().getString(R.string.setting_layout_mode_key), layoutMode);
        prefsEditor.commit();
        prefsEditor.apply();
    }

    public void setVibrateEnabled(boolean vibrateEnabled) {
        this.vibrateEnabled = vibrateEnabled;
        PreferenceWriter.putBooleanResource(appContext, R.string.setting_key_pressed_vibration_duration_key, prefsEditor, vibrateEnabled);
        prefsEditor.commit();
        prefsEditor.apply();
    }

    /**
     * Does not set showTopRow itself: when the stored value changes, the commit fires the change
     * listener, and loadPreference updates the field and notifies listeners. setAutoCap,
     * setShowHints, setNumberRow and setSymbolRow work the same way.
     */
    public void setShowTopRow(boolean showTopRow) {
        PreferenceWriter.putBooleanResource(appContext, R.string.setting_top_row_key, prefsEditor, showTopRow);
        prefsEditor.commit();
        prefsEditor.apply();
    }


    /**
     * Deserialises the stored theme on first use and caches it. A missing key leaves null and is
     * read again on the next call, and a stored object of another type gives null through the
     * caught ClassCastException.
     */
    public EMyAppInstalledThemeDescription getTheme() {
        if (installedTheme == null) {
            try {
                String stringExtra = prefs.getString(appContext.getResources().getString(R.string.setting_keyboard_theme_keyv3_key), null);
                if (stringExtra != null) {
                    installedTheme = (EMyAppInstalledThemeDescription) ObjectSerializer.deserialize(stringExtra);
                }
            } catch (ClassCastException e) {
                installedTheme = null;
            }
        }

        return installedTheme;
    }

    /**
     * Passes the min and max height dimensions with keyboardHeightScale times scaleFactor as the
     * third argument; both fractions load as 0 when their keys are missing.
     */
    public int getKeyboardHeight() {
        return DefaultColors.lerpInt(appContext.getResources().getDimensionPixelSize(R.dimen.keyboard_height_min),
                appContext.getResources().getDimensionPixelSize(R.dimen.keyboard_height_max), keyboardHeightScale * scaleFactor);
    }

    public int getLayoutIndex() {
        if (layoutIndexCache == -1) {
            layoutIndexCache = prefs.getInt(appContext.getResources().getString(R.string.setting_extra_setting_selected_layout_number), -1);
        }
        return layoutIndexCache;
    }

    /**
     * Reads storage on every call, default true, instead of returning soundEnabled.
     */
    public boolean isSoundEnabled() {
        return prefs.getBoolean(appContext.getResources().getString(R.string.setting_sound_key), true);
    }

    public int getHalfKeyboardHeight() {
        // Multiplies by 0.5 and truncates, so 301 px gives 150.
        return (int) (getKeyboardHeight() * 0.5F);
    }

    /**
     * Uses the same third argument as getKeyboardHeight, applied to the key width dimensions;
     * getKeyHeight does the same for the key height dimensions.
     */
    public int getKeyWidth() {
        return DefaultColors.lerpInt(appContext.getResources().getDimensionPixelSize(R.dimen.key_width_min)
                , appContext.getResources().getDimensionPixelSize(R.dimen.key_width_max), keyboardHeightScale * scaleFactor);
    }


    public int getKeyHeight() {
        return DefaultColors.lerpInt(appContext.getResources().getDimensionPixelSize(R.dimen.key_height_min)
                , appContext.getResources().getDimensionPixelSize(R.dimen.key_height_max), keyboardHeightScale * scaleFactor);
    }

    /**
     * The cast checks only that the object is an ArrayList, not its element types; any other
     * object, like a missing key, gives null.
     */
    public ArrayList<EMyAppLanguage> getSavedLanguages() {
        String serialized = prefs.getString(appContext.getResources().getString(R.string.setting_saved_languages_key), null);
        if (serialized == null) {
            return null;
        }
        Object o = ObjectSerializer.deserialize(serialized);
        if (o instanceof ArrayList) {
            return (ArrayList<EMyAppLanguage>) o;
        } else {
            return null;
        }
    }

    /**
     * Two fallbacks are tried in order: reload from the active-languages key, then a new list with
     * one English (QWERTY) en_US entry. With nothing stored, the result is the one-entry list,
     * which is kept in activeLanguages but not written to storage.
     */
    public ArrayList<EMyAppLanguage> getActiveLanguages() {
        if (activeLanguages == null || activeLanguages.size() == 0) {
            activeLanguages = getLanguageList();
        }
        if (activeLanguages == null || activeLanguages.size() == 0) {
            activeLanguages = new ArrayList<>();
            activeLanguages.add(new EMyAppLanguage("English (QWERTY)", "English", "en_US", true, false));
        }
        return activeLanguages;
    }

    public ArrayList<EMyAppLanguage> getLanguageList() {
        String serialized = prefs.getString(appContext.getResources().getString(R.string.setting_active_languages_key), null);
        if (serialized == null) {
            return null;
        }
        Object o = ObjectSerializer.deserialize(serialized);
        if (o instanceof ArrayList) {
            return (ArrayList<EMyAppLanguage>) o;
        } else {
            return null;
        }
    }

    /**
     * Returns 3 when nothing is stored.
     */
    public int getLayoutMode() {
        return prefs.getInt(appContext.getResources().getString(R.string.setting_layout_mode_key), 3);
    }


    public void setTheme(EMyAppInstalledThemeDescription theme) {
        theme.equals(installedTheme);
        // The cache is replaced before storing and notifying, so listeners that call getTheme see
        // the new theme.
        installedTheme = theme;
        String serialised = ObjectSerializer.serialize(theme);
        prefsEditor.putString(appContext.getResources().getString(R.string.setting_keyboard_theme_keyv3_key), serialised);
        prefsEditor.commit();
        prefsEditor.apply();
        // When the commit above changed the stored value, the change listener has already reloaded
        // this key and notified listeners, so they can hear the theme key twice.
        notifyListeners(R.string.setting_keyboard_theme_keyv3_key);
        prefsEditor.commit();
        prefsEditor.apply();
    }

    public float getScale() {
        return DefaultColors.lerpFloat(0.1F, 1.0F, scale);
    }

    /**
     * Uses keySpacing on its own, without scaleFactor, between the min and max horizontal gap
     * dimensions.
     */
    public int getKeyGap() {
        return DefaultColors.lerpInt(appContext.getResources().getDimensionPixelSize(R.dimen.key_gap_horizontal_min),
                appContext.getResources().getDimensionPixelSize(R.dimen.key_gap_horizontal_max), keySpacing);

    }

    /**
     * Uses the integer min and max font size resources with the fontSize fraction and truncates
     * the result to int.
     */
    public int getFontSize() {
        return (int) DefaultColors.lerpFloat(appContext.getResources().getInteger(R.integer.font_size_min),
                appContext.getResources().getInteger(R.integer.font_size_max), fontSize);
    }

    public void setAutoCap(boolean autoCapitalisation) {
        PreferenceWriter.putBooleanResource(appContext, R.string.setting_auto_cap_key, prefsEditor, autoCapitalisation);
        prefsEditor.commit();
        prefsEditor.apply();
    }

    /**
     * The autocorrect key is listed but has no case in loadPreference, so this setter sets the
     * field itself; the commit only notifies listeners when the value changed.
     */
    public void setAutoCorrect(boolean autocorrectEnabled) {
        this.autoCorrect = autocorrectEnabled;
        PreferenceWriter.putBooleanResource(appContext, R.string.setting_autocorrect_key, prefsEditor, autocorrectEnabled);
        prefsEditor.commit();
        prefsEditor.apply();
    }

    public void setShowHints(boolean showHintsEnabled) {
        PreferenceWriter.putBooleanResource(appContext, R.string.setting_show_hints_key, prefsEditor, showHintsEnabled);
        prefsEditor.commit();
        prefsEditor.apply();
    }

    public void setLayoutIndex(int i) {
        // The cache is updated first, so getLayoutIndex returns the new index without reading
        // storage.
        layoutIndexCache = i;
        prefsEditor.putInt(appContext.getResources().getString(R.string.setting_extra_setting_selected_layout_number), layoutIndexCache);
        prefsEditor.commit();
        prefsEditor.apply();
    }


    public void setNumberRow(boolean showNumberRowEnabled) {
        PreferenceWriter.putBooleanResource(appContext, R.string.setting_number_row_key, prefsEditor, showNumberRowEnabled);
        prefsEditor.commit();
        prefsEditor.apply();
    }

    /**
     * Stored at once; onboarding keeps the value it got at construction until the next start.
     */
    public void setOnboardingDone(boolean onboardingDone) {
        this.onboardingDone = onboardingDone;
        prefsEditor.putBoolean("onboarding_done", onboardingDone);
        prefsEditor.commit();
        prefsEditor.apply();
    }

    public void setSymbolRow(boolean showSymbolRowEnabled) {
        PreferenceWriter.putBooleanResource(appContext, R.string.setting_sym_row_key, prefsEditor, showSymbolRowEnabled);
        prefsEditor.commit();
        prefsEditor.apply();
    }

    /**
     * Sets the field first so reads in this process see the change at once, while apply() writes
     * to disk asynchronously. The sparkle, animation, falling and online-data setters below do the
     * same.
     */
    public void setFancyFontEnabled(boolean enabled) {
        fancyFontEnabled = enabled;
        prefsEditor.putBoolean(appContext.getResources().getString(2132017563), enabled);
        prefsEditor.apply();
    }

    public void setSparkleEnabled(boolean enabled) {
        sparkleEnabled = enabled;
        prefsEditor.putBoolean("sparkle_enabled", enabled);
        prefsEditor.apply();
    }

    public void setAnimEnabled(boolean enabled) {
        animEnabled = enabled;
        prefsEditor.putBoolean("anim_enabled", enabled);
        prefsEditor.apply();
    }

    public void setFallingEnabled(boolean enabled) {
        fallingEnabled = enabled;
        prefsEditor.putBoolean("falling_enabled", enabled);
        prefsEditor.apply();
    }

    public void setOnlineDataEnabled(boolean enabled) {
        onlineDataEnabled = enabled;
        prefsEditor.putBoolean("online_data_enabled", enabled);
        prefsEditor.apply();
    }

    /**
     * Receives the resource id of the key that was reloaded, not the key text.
     */
    public interface PreferenceListener {
        void onPreferenceChanged(int key);
    }

    /**
     * Key 0, which the change listener sends for keys outside preferenceKeyIds, is ignored without
     * notifying. Any other id is turned into key text, the matching field is read with its default
     * (false or 0 for most), and listeners are notified even when no case matches.
     */
    public void loadPreference(int key) {
        if (key != 0) {
            String stringKey = appContext.getResources().getString(key);

            switch (key) {
                case R.string.setting_auto_cap_key:
                    autoCap = prefs.getBoolean(stringKey, false);
                    break;
                case R.string.setting_theme_dark:
                    darkMode = prefs.getBoolean(stringKey, false);
                    break;
                case R.string.setting_show_keyboard_preview_key:
                    keyPreview = prefs.getBoolean(stringKey, false);
                    break;
                case R.string.setting_show_hints_key:
                    showHints = prefs.getBoolean(stringKey, false);
                    break;
                case R.string.setting_keyboard_theme_keyv3_key:
                    try {
                        String stringExtra = prefs.getString(stringKey, null);
                        if (stringExtra != null) {
                            // Unlike getTheme, a missing key or an object of another type leaves
                            // installedTheme as it was instead of clearing it.
                            Object storedTheme = ObjectSerializer.deserialize(stringExtra);
                            if (storedTheme instanceof EMyAppInstalledThemeDescription) {
                                installedTheme = (EMyAppInstalledThemeDescription) storedTheme;
                            }
                        }
                    } catch (ClassCastException e) {
                        installedTheme = null;
                    }
                    break;
                case R.string.setting_show_emoji_row_key:
                    showEmojiRow = prefs.getBoolean(stringKey, false);
                    break;
                case R.string.setting_capslock_key:
                    capsLock = prefs.getBoolean(stringKey, false);
                    break;
                case R.string.setting_one_handed_key:
                    oneHanded = prefs.getBoolean(stringKey, false);
                    break;
                case R.string.setting_handwriting_mode_key:
                    handwriting = prefs.getBoolean(stringKey, false);
                    break;
                case R.string.setting_number_row_key:
                    showNumberRow = prefs.getBoolean(stringKey, false);
                    break;
                case R.string.setting_sym_row_key:
                    showSymbolRow = prefs.getBoolean(stringKey, false);
                    break;
                case R.string.setting_keyboard_height_key:
                    keyboardHeightScale = prefs.getFloat(stringKey, 0);
                    break;
                case R.string.setting_end_sentence_with_space_key:
                    smartSpace = prefs.getBoolean(stringKey, false);
                    break;
                case R.string.setting_keyboard_scale_factor_key:
                    scaleFactor = prefs.getFloat(stringKey, 0);
                    break;
                case R.string.setting_autopunctuate_key:
                    autoPunctuation = prefs.getBoolean(stringKey, false);
                    break;
                case R.string.setting_layout_mode_key:
                    prefs.getInt(stringKey, 3);
                    break;
                case R.string.setting_compact_layout_on_landscape_key:
                    showCompact = prefs.getBoolean(stringKey, false);
                    break;
                case R.string.setting_key_pressed_popup_enabled_key:
                    popupEnabled = prefs.getBoolean(stringKey, false);
                    break;
                case R.string.setting_key_pressed_feedback_key:
                    keyPressFeedback = prefs.getBoolean(stringKey, true);
                    break;
                case R.string.setting_keyboard_scale_key:
                    scale = prefs.getFloat(stringKey, 0);
                    break;
                case R.string.setting_display_language_key:
                    // The defaults for display language and vibrate-on come from boolean resources
                    // rather than literals.
                    useSystemLanguage = prefs.getBoolean(stringKey, this.appContext.getResources().getBoolean(R.bool.setting_display_language_default));
                    break;
                case R.string.setting_show_suggestions_key:
                    showSuggestions = prefs.getBoolean(stringKey, true);
                    break;
                case R.string.setting_top_row_key:
                    showTopRow = prefs.getBoolean(stringKey, false);
                    break;
                case R.string.setting_keyboard_spacing_key:
                    keySpacing = prefs.getFloat(stringKey, 0);
                    break;
                case R.string.setting_split_layout_key:
                    splitLayout = prefs.getBoolean(stringKey, false);
                    break;
                case R.string.setting_swipe_key:
                    swipeTyping = prefs.getBoolean(stringKey, false);
                    break;
                case R.string.setting_font_size_key:
                    fontSize = prefs.getFloat(stringKey, 0);
                    break;
                case R.string.setting_vibrate_on_key:
                    vibrateOnKey = prefs.getBoolean(stringKey, this.appContext.getResources().getBoolean(R.bool.setting_vibrate_on_key_default));
                    break;
                case R.string.setting_split_keyboard_key:
                    splitKeyboard = prefs.getBoolean(stringKey, false);
                    break;
                default:
                    break;
            }

            notifyListeners(key);
        }
    }

    public static AppSettings getInstance() {
        if (instance == null) {
            throw new IllegalStateException();
        }
        return instance;
    }

    /**
     * Bound to its enclosing AppSettings; the private constructor leaves creation to that class.
     */
    public class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {

        private PreferenceChangeListener() {
        }

        @Override // android.content.SharedPreferences.OnSharedPreferenceChangeListener
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String prefKey) {
            AppSettings appSettings = AppSettings.this;
            // A linear search resolves each listed id to its key text and stops at the first
            // match; no match leaves key 0, which loadPreference ignores.
            int key = 0;
            int[] keys = preferenceKeyIds;
            int length = keys.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    break;
                }
                int k = keys[i];
                if (prefKey.equals(appSettings.appContext.getResources().getString(k))) {
                    key = k;
                    break;
                }
                i++;
            }
            appSettings.loadPreference(key);
        }
    }

}
