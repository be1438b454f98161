/*
 * Applies FontManager's current typeface to the input view each time input starts and whenever the
 * font changes.
 */
package app.keyboard.controller;

import android.view.inputmethod.EditorInfo;

import app.font.FontManager;
import app.keyboard.main.KeyboardService;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.EMyAppInputView;

import java.lang.ref.WeakReference;

public class TypefaceController extends BaseController implements FontManager.FontChangeListener {

    /**
     * A true value means the typeface should be applied at the next non-forced call. The field
     * starts true so the first call applies.
     */
    public boolean typefaceApplied = true;

    /**
     * Applies when the input view exists and either the flag is set or force is true, then clears
     * the flag. A forced call with no view sets the flag so the next call applies. For example,
     * applyTypeface(true) with no view, followed by applyTypeface(false) with a view, applies
     * once.
     */
    public final void applyTypeface(boolean force) {
        boolean applied = false;
        EMyAppInputView inputView = this.service.inputController.inputView;
        if (inputView != null && (this.typefaceApplied || force)) {
            inputView.setTypeface(FontManager.getInstance().typeface);
            applied = true;
            this.typefaceApplied = false;
        }
        if (!applied && force)
            this.typefaceApplied = true;
    }

    @Override
    public void onCreate() {
        FontManager.getInstance().listeners.refs.add(new WeakReference<>(this));
    }

    public TypefaceController(KeyboardService service) {
        super(service);
    }

    @Override
    public void onFontChanged(boolean updateKeyboardView, int updateLayout, int updateSuggestionStrip) {
        // The updateKeyboardView argument is passed through as the force flag.
        applyTypeface(updateKeyboardView);
    }

    @Override
    public void onStartInputView(EditorInfo attribute, boolean restarting) {
        applyTypeface(true);
    }
}
