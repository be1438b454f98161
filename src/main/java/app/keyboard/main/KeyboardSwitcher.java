/*
 * Controls the keyboard input view. At construction it builds a layout set for the current subtype
 * and registers for preference changes and service input events. loadKeyboardLayout sizes the main
 * and numbers views and restores the shift and symbol state that saveState recorded in the
 * SwipeGestureHandler. showKeyboardElement switches the displayed element and hides the menu. Long
 * press and flick-left open or close panels and tell the Releasable listeners to release.
 * showGifResults swaps the keyboard container for the GIF search panel. Most methods need
 * inputView to be set first.
 */
package app.keyboard.main;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;

import app.keyboard.panel.Bounds;
import app.keyboard.panel.LoadMoreScrollListener;
import app.keyboard.views.EditorConfig;
import app.keyboard.views.KeyboardKeysView;
import app.settings.AppSettings;
import app.util.AnimUtils;
import app.util4.WeakIterable;
import app.util4.WeakRefIterator;
import app.sybeza.GifItemSpacing;
import ui.gifs.SimpleGifAdapter;
import loader.GifSearchLoader;

import com.android.inputmethod.keyboard.KeyboardLayoutSet;
import com.android.inputmethod.latin.utils.ResourceUtils;
import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.EMyAppInputView;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.main.EMyKeyboardView;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.main.EMyNumbersView;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.main.EMySuggestionStripView;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.menu.NewMyMenuKeyboardView;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.ThemeManager;
import com.tenor.android.core.util.AbstractUIUtils;
import com.tenor.android.demo.search.widget.TenorStaggeredGridLayoutManager;

import keyboardbase.InputViewController;
import keyboard.KeyboardView;
import layout.KeyboardInfo;

import keyboardstate.ThemeGridAdapter;

import session.ServiceLocator;
import session.SessionSettings;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Objects;

public class KeyboardSwitcher extends InputViewController implements
        AppSettings.PreferenceListener, SwipeGestureHandler.GestureListener,
        KeyboardService.InputListener {

    /**
     * Static, so the last page chosen is shared by every switcher instance.
     */
    public static NewMyMenuKeyboardView.Page currentPage;
    /**
     * Cleared by onInputStarted; nothing here sets it.
     */
    public static boolean restartPending;
    public final SwipeGestureHandler switcherState;
    public final ThemeGridAdapter keyboardStateTracker = new ThemeGridAdapter();
    public final KeyboardService host;
    public EMyAppInputView inputView;
    /**
     * Each entry must implement Releasable, since notifyListeners casts every element it yields.
     */
    public WeakIterable listeners = new WeakIterable<>();
    /**
     * Menu pager position stored by saveState and restored by onLongPress when the next gesture is
     * to be skipped.
     */
    public int lastMenuCategory;
    /**
     * Set when the menu's hide animation starts, so a later showKeyboardElement does not start a
     * second one; it is not reset here.
     */
    public boolean menuShown;
    /**
     * Kept so the next showGifResults can remove the previous decoration and listener before
     * adding new ones; otherwise they would pile up on the same list.
     */
    private GifItemSpacing gifsItemSpacing;
    private LoadMoreScrollListener gifsScrollListener;

    public KeyboardSwitcher(KeyboardService mTypeWriter) {
        super(mTypeWriter);
        host = mTypeWriter;
        switcherState = new SwipeGestureHandler(this);
        // Builds a layout set with the default keyboard width and the configured height fraction
        // for the current subtype, then loads its element 0.
        KeyboardLayoutSet.Builder builder = new KeyboardLayoutSet.Builder(context, null);
        builder.setKeyboardGeometry(ResourceUtils.getDefaultKeyboardWidth(context.getResources()),
                AppSettings.getInstance().getScreenHeightFraction());
        builder.setSubtype(imeState.subtype);
        builder.setVoiceInputKeyEnabled(true);
        builder.setSplitLayoutEnabledByUser(false);
        builder.setLanguageSwitchKeyEnabled(false);
        builder.build();
        builder.build().getKeyboard(0);
        // Weak registration for preference changes, plus registration with the service under the
        // name "Keyboard" for input start and finish events.
        AppSettings.getInstance().layoutLoader.refs.add(new WeakReference(this));
        KeyboardService.registerListener(this, "Keyboard");
    }

    /**
     * Walks the weak listener collection and calls release on each element the iterator yields. It
     * reads next before advance, so the value in hand is the one being released.
     */
    public final void notifyListeners() {
        Iterator iterator = listeners.iterator();
        while (true) {
            WeakRefIterator refIterator = (WeakRefIterator) iterator;
            if (!refIterator.hasNext()) {
                return;
            }
            Object listener = refIterator.next;
            refIterator.advance();
            ((Releasable) listener).release();
        }
    }

    /**
     * Replaces the keyboard container with the search panel and shows the progress indicator. It
     * starts a GIF load for the trimmed text in the suggestion input.
     */
    public void showGifResults() {
        Objects.requireNonNull(inputView);
        EMyAppInputView.keyboardContainer.setVisibility(View.GONE);
        EMyAppInputView.inputWrapper.setVisibility(View.VISIBLE);
        inputView.getSearchPanel().setVisibility(View.VISIBLE);

        // Trimmed, so input such as "  cat " becomes the query "cat" and a run of spaces counts as
        // empty.
        String searchText = EMySuggestionStripView.suggestionInput.getText().toString().trim();

        inputView.getLoadingProgress().setVisibility(View.VISIBLE);
        inputView.setSearchQuery(searchText);
        // A fresh loader and adapter are made only for a nonempty query. An empty query keeps the
        // previous adapter, and requireNonNull below throws if none exists yet.
        if (!TextUtils.isEmpty(searchText)) {
            inputView.setGifsPresenter(new GifSearchLoader(inputView));
            inputView.setGifsAdapter(new SimpleGifAdapter<>(inputView, inputView));
        }
        SimpleGifAdapter simpleGifAdapter = inputView.getGifsAdapter();
        String query = inputView.getSearchQuery();
        Objects.requireNonNull(simpleGifAdapter);
        if (query != null) {
            simpleGifAdapter.searchQuery = query;
        }
        // Two spans per row; the spacing decoration below uses 0 dp between items.
        inputView.setGifsLayoutManager(new TenorStaggeredGridLayoutManager(2, 1));
        if (gifsItemSpacing != null) {
            inputView.getGifsList().removeItemDecoration(gifsItemSpacing);
        }
        gifsItemSpacing = new GifItemSpacing(AbstractUIUtils.dpToPx(EMyAppInputView.appContext, 0.0f));
        inputView.getGifsList().addItemDecoration(gifsItemSpacing);
        inputView.getGifsList().setAdapter(inputView.getGifsAdapter());
        inputView.getGifsList().setLayoutManager(inputView.getGifsLayoutManager());
        inputView.getGifsList().hasFixedSize();
        if (gifsScrollListener != null) {
            inputView.getGifsList().removeOnScrollListener(gifsScrollListener);
        }
        gifsScrollListener = new LoadMoreScrollListener(inputView, inputView);
        inputView.getGifsList().addOnScrollListener(gifsScrollListener);
        // Loads with the query stored on the view, which at this point is the trimmed text set
        // above.
        inputView.loadGifs(inputView.getSearchQuery(), false);

    }

    @Override
    public void showSettings() {
        // Resets the gesture flags and marks the state active before showing element 0, so the
        // keyboard comes back in its base state.
        currentPage = NewMyMenuKeyboardView.Page.SETTINGS;
        SwipeGestureHandler switcherState = this.switcherState;
        switcherState.resetFlags();
        switcherState.active = true;
        showKeyboardElement(0);
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onLongPress() {
        // With no input view yet, a long press is ignored.
        if (inputView != null) {
            inputView.getDoctorRootView().setVisibility(View.GONE);
            // When the gesture is to be skipped, the menu appears at once on its saved category
            // instead of being animated in.
            if (SwipeGestureHandler.skipNextGesture) {
                inputView.getMenuView().setVisibility(View.VISIBLE);
                inputView.getMenuView().setLastCategoryState(lastMenuCategory);
            } else if (inputView.getMenuView().getVisibility() != View.VISIBLE) {
                inputView.getMenuView().setVisibility(View.VISIBLE);
                AnimUtils.revealView(inputView.getMenuView(), null, true, 0, 0, 270L);
            }
            notifyListeners();
        }
    }

    /**
     * Applies the same editor configuration to the main and numbers views, sizes the keyboard and
     * chooses whether the number row shows. It then clears the shift and symbol state before
     * either restoring a saved state or resetting to the base layout at the given position.
     */
    @Override
    public void loadKeyboardLayout(EditorInfo info, SessionSettings actionSession, int xPos, int yPos) {
        getKeyboardView().setKeyboardLayoutParams(
                new EditorConfig(info, imeState.subtype, 0, host.isFullscreenMode(), actionSession.hardwareKeyboard, false, null));
        ((EMyNumbersView) getNumbersView()).setKeyboardLayoutParams(
                new EditorConfig(info, imeState.subtype, 0, host.isFullscreenMode(), actionSession.hardwareKeyboard, false, null));
        inputView.setKeyboardSize(ResourceUtils.getDefaultKeyboardWidth(context.getResources()),
                AppSettings.getInstance().getScreenHeightFraction());
        // The number row shows only when the layout has one and the setting is on.
        if (getKeyboardView().hasNumberRow() &&
                AppSettings.getInstance().showNumberRow) {
            getNumbersView().setVisibility(View.VISIBLE);
            inputView.updateKeyboardSize(true);
        } else {
            getNumbersView().setVisibility(View.GONE);
            inputView.updateKeyboardSize(false);
        }
        // A locked number row sizes the keyboard from the setting alone. For example, a layout
        // without a number row, with the setting on and the lock set, hides the numbers view above
        // but still sizes the keyboard for a number row.
        if (AppSettings.getInstance().numberRowLocked) {
            inputView.updateKeyboardSize(AppSettings.getInstance().showNumberRow);
        }
        getKeyboardView().setKeyboardTextSizes(new Bounds(AppSettings.getInstance().getKeyboardHeight(),
                AppSettings.getInstance().getKeyHeight(),AppSettings.getInstance().getHalfKeyboardHeight(),
                AppSettings.getInstance().getKeyWidth()));

        ((EMyNumbersView) getNumbersView()).setKeyboardTextSizes(new Bounds(AppSettings.getInstance().getKeyboardHeight(),
                AppSettings.getInstance().getKeyHeight(),AppSettings.getInstance().getHalfKeyboardHeight(),
                AppSettings.getInstance().getKeyWidth()));
        try {
            SwipeGestureHandler switcherState = this.switcherState;
            // Clears every shift and symbol flag first, so a restored or reset state never mixes
            // with the one left from the previous field.
            switcherState.lockState.setLocked(false);
            switcherState.wasLocked = false;
            switcherState.prevSymbolsShifted = false;
            switcherState.shiftKeyState.state = 0;
            switcherState.symbolKeyState.state = 0;
            // A valid saved state is restored once, otherwise the alphabet keyboard is set
            if (switcherState.gestureState.valid) {
                switcherState.handleGesture(xPos, yPos);
                // Marked invalid right after use, so a saved state is replayed only once and later
                // loads start from the reset path.
                switcherState.gestureState.valid = false;
            } else {
                switcherState.reset(xPos, yPos);
            }
            this.keyboardStateTracker.update(imeState.subtype.getRawSubtype(), context);
        } catch (KeyboardLayoutSet.KeyboardLayoutSetException e) {
            // A failing layout is only logged with its keyboard id; the sizes and configuration
            // applied above stay in place.
            Log.w("RedrawKeyboardSwitcher",
                    new StringBuilder("loading keyboard failed: ").append(e.mKeyboardId).toString(),
                    e.getCause());
        }
    }

    @Override
    public void saveState() {
        if (getCurrentKeyboard() != null) {
            SwipeGestureHandler switcherState = this.switcherState;
            SwipeGestureHandler.GestureState gestureState = switcherState.gestureState;
            // The active flag decides the mode: alphabet mode takes shift from the lock state, and
            // symbol mode takes it from the symbol flags.
            boolean alphabetMode = gestureState.alphabetMode = switcherState.active;
            int shiftMode = 0;
            gestureState.emojiMode = false;
            if (alphabetMode) {
                gestureState.shiftLocked = switcherState.lockState.isLocked();
                // Automatic shift is stored as 2 and is checked first, so an automatically shifted
                // keyboard never records 1; manual shift or shift lock is 1, and unshifted stays
                // 0.
                if (switcherState.lockState.isAutomaticShifted()) {
                    shiftMode = 2;
                } else if (switcherState.lockState.isShiftedOrShiftLocked()) {
                    shiftMode = 1;
                }
            } else {
                gestureState.shiftLocked = switcherState.wasLocked;
                // In symbol mode, 1 means the symbol keyboard was shifted, and the lock flag comes
                // from wasLocked.
                shiftMode = switcherState.symbolShifted ? 1 : 0;
            }
            gestureState.shiftMode = shiftMode;
            gestureState.valid = true;
            switcherState.gestureState.longPressed = switcherState.longPressActive;
            switcherState.gestureState.flickLeft = switcherState.flickLeftActive;
            switcherState.gestureState.flickRight = switcherState.flickRightActive;
        }
        // Runs even when there is no current keyboard, so inputView must not be null here.
        lastMenuCategory = inputView.getMenuView().getmCurrentPagerPosition();
    }

    @Override
    public void showKeyboardElement(int numberMode) {
        SessionSettings actionSession = ServiceLocator.getInstance().current;
        inputView.getDoctorRootView().setVisibility(View.GONE);
        getKeyboardView().setVisibility(View.VISIBLE);
        RelativeLayout es = getEmojiSuggestionStripView();
        if (es != null) {
            // Visibility stays 0 while the emoji row setting is on, and becomes 8 when it is off.
            int i = 0;
            if (!AppSettings.getInstance().showEmojiRow)
                i = 8;
            es.setVisibility(i);
        }

        // getActiveView returns the menu only while it is visible, so this branch animates the
        // visible menu away with a 195 ms reveal. menuShown keeps a second call from starting it
        // again.
        if (getActiveView() != inputView.getKeyboardView()) {
            View activeView = getActiveView();
            if (activeView.getVisibility() != View.INVISIBLE && !menuShown) {
                menuShown = true;
                AnimUtils.revealView(activeView, new HideAnimationListener(this, activeView), false, 0, 0, 195L);
            }
        } else
            inputView.getMenuView().setVisibility(View.INVISIBLE);

        getSuggestionStripView().setVisibility(View.VISIBLE);

        getKeyboardView().setKeyboardElementId(numberMode);
        // The service gets the keyboard together with the element number, so element changes reach
        // it from here.
        host.onKeyboardChanged(new KeyboardInfo(getKeyboardView().getKeyboard(), numberMode));
        EMyKeyboardView keyboardView = getKeyboardView();
        // Preview tracking follows the current session, which must exist or this throws
        // NullPointerException.
        keyboardView.trackingEnabled = actionSession.keyPreviewEnabled;
        keyboardView.delayMs = 0;

        // Same number-row rule as loadKeyboardLayout. When the row shows, it also switches to the
        // same element and copies the preview settings, then returns early so the hide path below
        // is skipped.
        if (getKeyboardView().hasNumberRow() && AppSettings.getInstance().showNumberRow) {
            getNumbersView().setVisibility(View.VISIBLE);
            inputView.updateKeyboardSize(true);
            ((EMyNumbersView) getNumbersView()).setKeyboardElementId(numberMode);
            EMyNumbersView numbersView = (EMyNumbersView) getNumbersView();
            numbersView.previewEnabled = actionSession.keyPreviewEnabled;
            numbersView.delay = 0;
            return;
        }
        getNumbersView().setVisibility(View.GONE);
        inputView.updateKeyboardSize(false);
    }

    public KeyboardView getNumbersView() {
        return inputView != null ? inputView.getNumbersView() : null;
    }

    public EMySuggestionStripView getSuggestionStripView() {
        return inputView != null ? inputView.getSuggestionStripView() : null;
    }

    @SuppressLint("WrongConstant")
    public View getActiveView() {
        if (inputView.getMenuView().getVisibility() == View.VISIBLE)
            return inputView.getMenuView();
        return inputView.getKeyboardView();
    }

    public final void applyTheme() {
        if (inputView != null) {
            inputView.setKeyboardTheme(ThemeManager.getInstance().getCurrentTheme());
        }
    }

    @Override
    public void onPreferenceChanged(int i) {
        if (i == R.string.setting_keyboard_theme_keyv3_key) {
            applyTheme();
        } else if (i == R.string.setting_keyboard_height_key) {
            if (getKeyboardView() != null) {
                getKeyboardView().setKeyboardTextSizes(
                        new Bounds(AppSettings.getInstance().getKeyboardHeight(),
                        AppSettings.getInstance().getKeyHeight(), AppSettings.getInstance().getHalfKeyboardHeight(),
                                AppSettings.getInstance().getKeyWidth()));
            }
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onFlickLeft() {
        // Hides getDoctorRootView and tells listeners to release, doing nothing when there is no
        // input view.
        if (inputView != null) {
            inputView.getDoctorRootView().setVisibility(View.GONE);
            notifyListeners();
        }
    }

    @Override
    public void onFlickRight() {
    }

    @Override
    public boolean onInputStarted() {
        if (restartPending) {
            restartPending = false;
        }
        return false;
    }

    @Override
    @SuppressLint("WrongConstant")
    public boolean onInputFinished() {
        try {
            if (getKeyboardView() != null) {
                getKeyboardView().setVisibility(View.VISIBLE);
            }
            if (getSuggestionStripView() != null) {
                getSuggestionStripView().setVisibility(View.VISIBLE);
            }
            if (inputView != null) {
                if (inputView.getMenuView() != null) {
                    inputView.getMenuView().setVisibility(View.INVISIBLE);
                }
                inputView.getDoctorRootView().setVisibility(View.GONE);
            }
        } catch (Exception unused) {
        }
        return false;
    }

    public KeyboardKeysView getEmojiSuggestionStripView() {
        EMyAppInputView eMyAppInputView = this.inputView;
        return eMyAppInputView != null ? eMyAppInputView.getEmojiSuggestionStripView() : null;
    }

    public EMyKeyboardView getKeyboardView() {
        return inputView != null ? inputView.getKeyboardView() : null;
    }

    /**
     * Callback that notifyListeners calls on each entry of the listener collection.
     */
    public interface Releasable {
        void release();
    }
}
