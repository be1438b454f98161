/*
 * Keeps the keyboard view's language list and selection in step with LanguageManager while input
 * is shown. On each onStartInputView, it refreshes the list and replaces its own weak listener
 * entry, and onFinishInputView removes that entry. It also handles two key codes: code 1 opens the
 * language popup above the key looked up with code 32, or the language settings activity, and code
 * 3 sizes and shows a themed popup above the key looked up with code 64. Selections from the
 * popups flow back to the service through the two inner listeners.
 */
package app.keyboard.controller;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;

import app.keyboard.panel.LanguageTabPopup;
import app.keyboard.panel.ScrollToSelectedRunnable;
import app.keyboard.panel.ThemedTabPopup;
import app.keyboard.main.KeyboardService;
import keyboard.Key;
import app.language.LanguageManager;
import app.util4.WeakRefIterator;

import com.ixlefen.keyboard.cuteemojikeyboard.main.languageapp.EAppLanguageActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.EMyAppInputView;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.main.EMyKeyboardView;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.applanguages.EMyAppLanguage;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

public class LanguageSwitcher extends BaseController implements LanguageManager.LanguageChangeListener {


    @Override
    public void onLanguageListChanged() {
        refreshLanguages();
    }

    @Override
    public void onCurrentLanguageChanged() {
        refreshLanguages();
    }

    /**
     * indexOf returns -1 when the current language is not in the list, and that -1 is passed to
     * setLanguages unchanged.
     */
    public final void refreshLanguages() {
        List<EMyAppLanguage> list = LanguageManager.getInstance().getLanguages();
        EMyKeyboardView v = service.inputController.getKeyboardView();
        EMyAppLanguage selected = LanguageManager.getInstance().getCurrentLanguage();
        v.setLanguages(list, list.indexOf(selected));
    }

    /**
     * Walks the manager's listener collection with its weak-reference iterator. Each element is
     * read from next before advancing, and the first entry equal to this is removed through the
     * underlying source iterator. If no entry matches, nothing is removed.
     */
    @Override
    public void onFinishInputView(boolean isMainLayoutChanged) {
        // Unregisters this listener from the language manager
        Iterator iterator = LanguageManager.getInstance().listeners.iterator();
        WeakRefIterator weakIterator;
        Object listener;
        do {
            weakIterator = (WeakRefIterator) iterator;
            if (!weakIterator.hasNext())
                return;
            listener = weakIterator.next;
            weakIterator.advance();
        } while (!listener.equals(this));
        weakIterator.source.remove();
    }


    @SuppressLint({"WrongConstant"})
    public void openLanguageSettings() {
        Intent intent = new Intent(service, EAppLanguageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("ifFromKbd", true);
        service.startActivity(intent);
    }

    @Override
    public void onInputViewCreated(EMyAppInputView v) {
        v.getKeyboardView().setLanguageListener(new KeyboardLanguageListener());
        v.getKeyboardView().setEmailExtensionListener(new EmailExtensionListener());
    }

    @Override
    public void onStartInputView(EditorInfo attribute, boolean restarting) {
        refreshLanguages();
        // Drops any entry left by an earlier start, so only one is ever registered.
        onFinishInputView(false);
        // The manager holds only a weak reference, so registration alone does not keep this
        // switcher alive.
        LanguageManager.getInstance().listeners.refs.add(new WeakReference<>(this));
    }

    public LanguageSwitcher(KeyboardService service) {
        super(service);
    }

    /**
     * Returns true for codes 1 and 3 even when nothing is shown, so the caller treats those codes
     * as consumed. Any other code returns false.
     */
    @Override
    public boolean handleCode(int primaryCode) {
        switch (primaryCode) {
            case 1:
                EMyKeyboardView view = service.inputController.getKeyboardView();
                // The popup needs a standard keyboard with a text input type, and it is used only
                // when there is more than one language. With one language, the settings activity
                // opens instead.
                if (view != null && view.isStandardKeyboard() && view.isTextInputType()) {
                    if (LanguageManager.getInstance().getLanguages().size() > 1) {
                        LanguageTabPopup tabPopup = view.languageTabPopup;
                        final Key key = view.getKeyboard().getKey(32);
                        tabPopup.keyboardView.getLocationInWindow(tabPopup.location);
                        // Centres the popup horizontally over the key and places its bottom edge
                        // at the key's top. For example, with key.x 100, window x 0, popup width
                        // 300 and key width 100, x = 100 + 0 - (300 - 100) / 2 = 0.
                        tabPopup.showAtLocation(tabPopup.keyboardView, 0, key.x + tabPopup.location[0] - (tabPopup.getWidth() - key.width) / 2,
                                key.y + tabPopup.location[1] - tabPopup.getHeight());
                        // Scrolling is posted so it runs after the popup is laid out.
                        tabPopup.scrollView.post(new ScrollToSelectedRunnable(tabPopup));
                    } else {
                        openLanguageSettings();
                    }
                }
                return true;
            case 3:
                // Unlike code 1, this path does not null-check the keyboard view.
                view = service.inputController.getKeyboardView();
                ThemedTabPopup popup = view.themedTabPopup;
                final Key key = view.getKeyboard().getKey(64);
                popup.selectedTab = key.y;
                popup.itemSize = key.height;
                // Example: with key.y 500, key height 80 and padding 10, the popup is 80*3 + 20 =
                // 260 tall and 320 wide. The edges work out as bottomEdge 490, middleEdge 410 and
                // topEdge 330.
                popup.setHeight((int) (popup.itemSize * 3 + 2.0F * popup.padding));
                popup.setWidth(popup.itemSize * 4);
                popup.bottomEdge = popup.selectedTab - popup.padding;
                popup.topEdge = popup.middleEdge = popup.bottomEdge - popup.itemSize;
                popup.topEdge = popup.topEdge - popup.itemSize;
                popup.keyboardView.getLocationInWindow(popup.location);
                popup.showAtLocation(popup.keyboardView, 0, key.x + popup.location[0] - (popup.getWidth() - key.width) / 2,
                        key.y + popup.location[1] - popup.getHeight());
                popup.highlight(popup.firstItem);
                return true;
            default:
                return false;
        }
    }

    public class KeyboardLanguageListener implements LanguageTabPopup.LanguageTabListener {
        @Override
        public void onLanguageSelected(EMyAppLanguage language) {
            // The manager is updated before the service is told, so the service sees the new
            // current language.
            LanguageManager.getInstance().setCurrentLanguage(language);
            service.onLanguageChanged();
        }

        @Override
        public void onMoreLanguagesSelected() {
            openLanguageSettings();
        }
    }

    public class EmailExtensionListener implements ThemedTabPopup.ThemedTabListener {
        @Override
        public void onTextSelected(String text) {
            // The chosen text is sent to the service as typed input.
            service.onTextInput(text);
        }
    }
}
