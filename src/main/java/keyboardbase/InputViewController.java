package keyboardbase;

import android.content.Context;
import android.view.inputmethod.EditorInfo;

import app.keyboard.controller.SubtypeUtils;
import app.keyboard.main.KeyboardService;

import com.android.inputmethod.latin.RichInputMethodSubtype;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.main.EMyKeyboardView;

import gesture.GestureBase;
import host.KeyboardHost;
import keyboard.Keyboard;
import keyboard.KeyboardId;
import session.SessionSettings;

/**
 * Base of the keyboard switcher: it knows the service's context and the current subtype, and
 * turns the keyboard state's requests into keyboard elements to show.
 */
public abstract class InputViewController implements KeyboardHost, GestureBase.Listener {
    public final Context context;
    public final ImeState imeState = new ImeState();
    /**
     * The keyboard state that reports to this controller.
     */
    public GestureBase keyboardState;

    public InputViewController(KeyboardService service) {
        this.context = service;
        updateSubtype();
    }

    /**
     * Takes the subtype of the current keyboard language, or the no-language subtype while no
     * language can be read.
     */
    public final void updateSubtype() {
        try {
            imeState.subtype = new RichInputMethodSubtype(SubtypeUtils.getCurrentSubtype());
        } catch (RuntimeException e) {
            imeState.subtype = RichInputMethodSubtype.DUMMY_NO_LANGUAGE_SUBTYPE;
        }
    }

    public abstract EMyKeyboardView getKeyboardView();

    public Keyboard getCurrentKeyboard() {
        EMyKeyboardView keyboardView = getKeyboardView();
        return keyboardView != null ? keyboardView.getKeyboard() : null;
    }

    public abstract void showSettings();

    @Override
    public abstract void loadKeyboardLayout(EditorInfo info, SessionSettings settings, int autoCapsFlags, int recapitalizeMode);

    @Override
    public abstract void saveState();

    @Override
    public abstract void showKeyboardElement(int elementId);

    @Override
    public void onAttach(GestureBase state) {
        keyboardState = state;
    }

    @Override
    public void onReset() {
        showKeyboardElement(KeyboardId.ELEMENT_ALPHABET);
    }

    @Override
    public void onUpdate(int autoCapsFlags, int recapitalizeMode) {
        keyboardState.updateShiftState(autoCapsFlags, recapitalizeMode);
    }

    public static class ImeState {
        public RichInputMethodSubtype subtype;
    }
}
