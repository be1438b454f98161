package app.language;

import android.content.Context;

import app.settings.AppSettings;
import app.settings.ObjectSerializer;
import app.util4.WeakIterable;

import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.applanguages.EMyAppLanguage;

import java.util.ArrayList;
import java.util.List;

/**
 * The keyboard languages: every known language with its selected flag, and the one the keyboard
 * types in. Changes are saved through AppSettings and reported to the registered listeners.
 */
public class LanguageManager {

    public interface LanguageChangeListener {
        void onLanguageListChanged();

        void onCurrentLanguageChanged();
    }

    public static LanguageManager instance;

    /**
     * Throws until something assigns instance; the constructor does not set it.
     */
    public static LanguageManager getInstance() {
        if (instance == null) throw new IllegalStateException();
        return instance;
    }

    public final WeakIterable<LanguageChangeListener> listeners = new WeakIterable<>();
    /**
     * A copy of the saved list, so clearing it here leaves the settings' cached list alone.
     */
    public ArrayList<EMyAppLanguage> activeLanguages;
    public ArrayList<EMyAppLanguage> availableLanguages;
    public EMyAppLanguage currentLanguage;

    public LanguageManager(Context context) {
        AppSettings settings = AppSettings.getInstance();
        activeLanguages = new ArrayList<>(settings.getActiveLanguages());
        currentLanguage = settings.selectedLanguage;
    }

    public List<EMyAppLanguage> getLanguages() {
        return activeLanguages;
    }

    public List<EMyAppLanguage> getSelectedLanguages() {
        ArrayList<EMyAppLanguage> selected = new ArrayList<>();
        for (EMyAppLanguage language : activeLanguages) {
            if (language.isSelected()) {
                selected.add(language);
            }
        }
        return selected;
    }

    /**
     * With nothing chosen yet, the first selected language is current, or else the first known one.
     */
    public EMyAppLanguage getCurrentLanguage() {
        if (currentLanguage == null) {
            List<EMyAppLanguage> selected = getSelectedLanguages();
            currentLanguage = selected.isEmpty() ? activeLanguages.get(0) : selected.get(0);
        }
        return currentLanguage;
    }

    public void setCurrentLanguage(EMyAppLanguage language) {
        currentLanguage = language;
        AppSettings settings = AppSettings.getInstance();
        settings.selectedLanguage = language;
        settings.prefsEditor.putString(settings.appContext.getResources().getString(R.string.setting_current_keyboard_language_key), ObjectSerializer.serialize(language));
        settings.prefsEditor.commit();
        for (LanguageChangeListener listener : listeners) {
            listener.onCurrentLanguageChanged();
        }
    }

    /**
     * Marks the known language equal to the given one (same locale) and saves the whole list.
     */
    public void setLanguageSelected(EMyAppLanguage language, boolean selected) {
        int index = activeLanguages.indexOf(language);
        if (index >= 0) {
            activeLanguages.get(index).setSelected(selected);
        }
        AppSettings.getInstance().setLanguageList(activeLanguages);
        for (LanguageChangeListener listener : listeners) {
            listener.onLanguageListChanged();
        }
    }
}
