/*
 * Preference listener that reloads the current session's keyboard whenever a registered setting
 * changes. It reuses the session's locale and input attributes and ignores which preference
 * changed.
 */
package app.keyboard.main;

import app.settings.AppSettings;
import session.ServiceLocator;
import session.SessionSettings;

import java.lang.ref.WeakReference;

public class BaseKeyboardSwitcher extends ServiceLocator implements AppSettings.PreferenceListener {

    public final AppSettings settings;

    public BaseKeyboardSwitcher(AppSettings settings) {
        this.settings = settings;
        // Registered through a WeakReference, so this list does not keep the switcher alive.
        settings.layoutLoader.refs.add(new WeakReference(this));
    }

    @Override
    public void onPreferenceChanged(int i) {
        SessionSettings actionSession = this.current;
        // Before any session exists there is nothing to reload, so the change is ignored.
        if (actionSession != null) {
            reload(context, actionSession.locale, actionSession.inputAttributes);
        }
    }
}
