/*
 * Runs the input method on top of LatinIME and passes its lifecycle and input events to an ordered
 * list of controllers and to weakly held InputListeners. Static fields (instance, currentMode,
 * listeners, inputActive) carry state across classes. In "Keyboard" mode, starting and finishing
 * the input view go through an AsyncTask that posts a runnable to the UI thread, and each start or
 * finish cancels a running task of the other kind; in other modes both are delivered at once.
 * Methods that read inputController without a null check depend on initKeyboardSwitcher having run
 * first.
 */
package app.keyboard.main;

import app.keyboard.controller.BaseController;
import app.keyboard.controller.DoctorPanel;
import app.keyboard.controller.EmojiTagLoader;
import app.keyboard.controller.LanguageSwitcher;
import app.keyboard.controller.SoundController;
import app.keyboard.controller.SubtypeUtils;
import app.keyboard.controller.ToolbarActions;
import app.keyboard.controller.TypefaceController;
import app.settings.AppSettings;
import app.suggest.SuggestionState;
import app.util2.PathConfig;
import app.util4.WeakIterable;
import app.util4.WeakRefIterator;
import inputlogic.InputLogic;

import android.content.res.Configuration;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.android.inputmethod.latin.SuggestedWords;
import com.android.inputmethod.latin.LatinIME;
import com.android.inputmethod.latin.utils.LeakGuardHandlerWrapper;
import com.applovin.sdk.AppLovinSdkUtils;
import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.EMyKeyboardApplication;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.EMyAppInputView;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.main.EMyKeyboardView;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.ThemeManager;

import host.KeyboardHost;
import input.KeyEvent;
import layout.KeyboardInfo;
import session.ServiceLocator;
import session.SessionSettings;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class KeyboardService extends LatinIME {

    /**
     * Set at the end of onCreate, after every controller's onCreate has run.
     */
    public static KeyboardService instance;
    public static String currentMode;
    /**
     * Held through WeakReferences, so registration alone does not keep a listener from being
     * garbage collected.
     */
    public static final WeakIterable<InputListener> listeners = new WeakIterable<>();
    /**
     * True from onStartInputViewInternal until onFinishInputViewInternal, which clears it even
     * when it sends no notifications.
     */
    public static boolean inputActive = false;
    public KeyboardSwitcher inputController;
    /**
     * The last start and finish tasks are kept so the opposite lifecycle event can cancel one that
     * is still running.
     */
    public AsyncTask<Void, Void, Void> startTask;
    public AsyncTask<Void, Void, Void> finishTask;
    /**
     * Created lazily by getUIHandler and reused after that.
     */
    public LeakGuardHandlerWrapper keyboardState;
    /**
     * Filled in the constructor; this order is the order in which every event reaches the
     * controllers.
     */
    public final List<BaseController> components = new ArrayList<>();
    /**
     * Also added to components, at index 5.
     */
    public DoctorPanel toolbarComponent = new DoctorPanel(this);

    /**
     * Each call replaces currentMode, so the last registration wins. onFinishInputViewInternal and
     * onStartInputViewInternal call currentMode.equals, so registration must happen before input
     * starts.
     */
    public static void registerListener(InputListener listener, String mode) {
        // No duplicate check: each call adds a new WeakReference, even for a listener already
        // registered.
        listeners.refs.add(new WeakReference<>(listener));
        currentMode = mode;
    }

    @Override
    public void onKeyPress(KeyEvent event) {
        SuggestionState suggestionState = this.suggestionState;
        // Press and release of one key share an index: onKeyRelease passes the same keyIndex and
        // only then increments it, e.g. press 4, release 4, next key 5.
        suggestionState.keyTracker.onPress(event, suggestionState.keyIndex);

        // Controllers are only null-checked here; none receives the press.
        for (BaseController component : components) {
            Objects.requireNonNull(component);
        }
    }

    @Override
    public void onKeyRelease(KeyEvent event) {
        SuggestionState suggestionState = this.suggestionState;
        suggestionState.keyTracker.onRelease(event, suggestionState.keyIndex);
        suggestionState.keyIndex++;

        // getKeyboardHost returns inputController, so this throws NullPointerException while no
        // switcher exists.
        Objects.requireNonNull(getKeyboardHost());

        for (BaseController component : components) {
            Objects.requireNonNull(component);
        }
    }

    @Override
    public void onComputeInsets(Insets outInsets) {
        super.onComputeInsets(outInsets);
        // Until the input view exists, the insets stay as the superclass computed them and
        // controllers are not asked.
        if (inputController.inputView == null)
            return;
        for (BaseController component : components)
            component.onComputeInsets(outInsets);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Requires the application context to be an EMyKeyboardApplication, or the cast throws.
        if (!AppSettings.getInstance().initialized) {
            ((EMyKeyboardApplication) getApplicationContext()).initComponents();
        }

        for (BaseController component : components) {
            component.onCreate();
        }

        // PathConfig is built after the controllers' onCreate; onStartInputViewInternal builds it
        // again for each start.
        new PathConfig(getApplicationContext());
        instance = this;
    }

    @Override
    public void onWindowHidden() {
        super.onWindowHidden();

        if (this.inputController != null) {
            // The autoCorrect setting doubles as a marker: onWindowShown sets it when it applies a
            // per-app theme, and hiding restores the current theme and clears it.
            if (AppSettings.getInstance().autoCorrect) {
                ThemeManager.getInstance().applyTheme(ThemeManager.getInstance().getCurrentDescription());
                AppSettings.getInstance().setAutoCorrect(false);
            }

            if (this.inputController.getSuggestionStripView() != null)
                this.inputController.getSuggestionStripView().onWindowHidden();
        }
    }

    @Override
    public void onWindowShown() {
        super.onWindowShown();
        if (this.inputController != null) {
            // Any Throwable here is swallowed: a null editor info or suggestion strip ends the
            // remaining theme and strip steps silently, unlike onWindowHidden, which checks the
            // strip for null.
            try {
                KeyboardSwitcher switcher = this.inputController;
                for (Map.Entry<String, Integer> entry : ThemeManager.idByName.entrySet()) {
                    // Map keys are unique, so at most one theme matches the editor's package name;
                    // a matching entry applies its id and sets autoCorrect true.
                    if (entry.getKey().equals(switcher.host.getCurrentInputEditorInfo().packageName)) {
                        ThemeManager.getInstance().applyThemeById(entry.getValue());
                        AppSettings.getInstance().setAutoCorrect(true);
                    }
                }

                this.inputController.getSuggestionStripView().onWindowShown();
                this.inputController.getSuggestionStripView().refresh();
            } catch (Throwable ignored) {
            }
        }
    }

    @Override
    public KeyboardHost getKeyboardHost() {
        return inputController;
    }

    @Override
    public LeakGuardHandlerWrapper getUIHandler() {
        if (keyboardState == null)
            keyboardState = new SwitcherHolder(this);
        return keyboardState;
    }

    @Override
    public void onFinishInputViewInternal(boolean finishingInput) {
        super.onFinishInputViewInternal(finishingInput);


        // With finishingInput true, nothing is notified; only inputActive is cleared below.
        if (!finishingInput) {
            // Other modes notify synchronously: listeners first, then controllers.
            if (!(currentMode.equals("Keyboard"))) {
                WeakRefIterator iterator = (WeakRefIterator) listeners.iterator();
                while (iterator.hasNext()) {
                    Object listener = iterator.next;
                    iterator.advance();
                    ((InputListener) listener).onInputFinished();
                }

                for (BaseController component : components)
                    component.onFinishInputView(finishingInput);
            } else {
                // cancel(true) may also interrupt the task's background thread.
                if (startTask != null && startTask.getStatus() == AsyncTask.Status.RUNNING) {
                    startTask.cancel(true);
                }
                // A finish task still running is replaced; a finished one is followed by a new one.
                if (finishTask != null) {
                    if (finishTask.getStatus() == AsyncTask.Status.RUNNING) {
                        finishTask.cancel(true);
                    }
                    finishTask = new FinishInputTask(finishingInput).execute();
                } else {
                    finishTask = new FinishInputTask(finishingInput).execute();
                }
            }
        }
        inputActive = false;
    }

    @Override
    public void onStartInputViewInternal(EditorInfo info, boolean restarting) {
        super.onStartInputViewInternal(info, restarting);

        new PathConfig(getApplicationContext());

        // Both flags default to false when the editor has no extras or lacks the key; they are
        // static on LatinIME, so other classes can read them.
        LatinIME.demoMode = (info.extras != null && info.extras.getBoolean("com.mykeyboard.DEMO_MODE", false));
        LatinIME.onboardingMode = (info.extras != null && info.extras.getBoolean("com.mykeyboard.ONBOARDING_MODE", false));
        inputActive = true;
        // loadKeyboard runs before the restarting check, so a restart still reloads settings and
        // layout but notifies no one.
        loadKeyboard(info);

        if (restarting)
            return;

        // Controllers are notified before listeners here, the reverse of the order in
        // onFinishInputViewInternal.
        if (!(currentMode.equals("Keyboard"))) {
            for (BaseController component : components) {
                component.onStartInputView(info, restarting);
            }
            WeakRefIterator iterator = (WeakRefIterator) listeners.iterator();
            while (iterator.hasNext()) {
                Object listener = iterator.next;
                iterator.advance();
                ((InputListener) listener).onInputStarted();
            }
        } else {
            if (finishTask != null && finishTask.getStatus() == AsyncTask.Status.RUNNING) {
                finishTask.cancel(true);
            }
            if (startTask != null) {
                // Only when an earlier start task exists: the controller at index 3 is notified at
                // once and then again by the new task's runnable, which covers every controller.
                components.get(3).onStartInputView(info, restarting);   //Language Switcher
                if (startTask.getStatus() == AsyncTask.Status.RUNNING) {
                    startTask.cancel(true);
                }
                // The new task becomes the one the next finish can cancel.
                startTask = new StartInputTask(info, restarting).execute();
            } else {
                startTask = new StartInputTask(info, restarting).execute();
            }
        }
    }

    public KeyboardService() {
        // Order matters. onStartInputViewInternal reads index 3, and onCustomRequest stops at the
        // first controller that claims a key code.
        this.components.add(new SubtypeUtils(this));
        this.components.add(new TypefaceController(this));
        this.components.add(new ToolbarActions(this));
        this.components.add(new LanguageSwitcher(this));
        this.components.add(new SoundController(this));
        this.components.add(this.toolbarComponent);
        this.components.add(new EmojiTagLoader(this));
    }

    @Override
    public void loadSettings() {
        // Settings changes go only to the controllers; the superclass version is not called.
        for (BaseController component : components) {
            component.onSettingsChanged();
        }
    }

    @Override
    public boolean onCustomRequest(int keyCode) {
        // Example: if the controller at index 2 claims the code, indices 3 to 6 never see it;
        // false means none claimed it.
        for (BaseController component : components) {
            if (component.handleCode(keyCode)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCodeInput(int first, int second, int third, boolean flag) {
        // a key drawn in a fancy style types the style's text
        String fancy = EMyKeyboardView.fancyText(this, first);
        // Fancy text goes to super.onTextInput, so this class's onTextInput and the controllers'
        // onSetMode are bypassed.
        if (fancy != null) {
            super.onTextInput(fancy);
        } else {
            super.onCodeInput(first, second, third, flag);
        }
        SessionSettings settings = ServiceLocator.getInstance().current;
        // switcherState receives the raw code first even when fancy text was typed instead.
        inputController.switcherState.onCodeInput(first, InputLogic.current.getAutoCapsState(settings),
                InputLogic.current.getRecapitalizeState());

        for (BaseController component : components) {
            Objects.requireNonNull(component);
        }
    }

    @Override
    public void showSuggestionStrip(SuggestedWords words) {
        // When words.isEmpty() holds, setNeutralSuggestionStrip() runs and no controller sees these words.
        if (words.isEmpty()) {
            setNeutralSuggestionStrip();
            return;
        }

        int replacements = 0;

        // Only EmojiTagLoader may take over the words. Its callback later shows its own words, or
        // calls setNeutralSuggestionStrip() when those are null or empty.
        for (final BaseController component : components) {
            if (component instanceof EmojiTagLoader) {
                boolean isReplaceWords = component.processSuggestions(words, new Runnable() {
                    @Override
                    public void run() {
                        // Reads the words back from the same controller that received the
                        // originals.
                        SuggestedWords suggestedWords = component.getProcessedSuggestions();
                        if (suggestedWords == null || suggestedWords.isEmpty())
                            setNeutralSuggestionStrip();
                        else
                            setSuggestedWords(suggestedWords);
                    }
                });
                if (isReplaceWords)
                    replacements = 1;
            }
        }

        if (replacements > 1)
            Log.e("showSuggestionStrip", "There must be at most one component that changes SuggestedWords, found " + replacements);
        // With no replacement the incoming words are shown at once; otherwise display waits for
        // EmojiTagLoader's callback.
        if (replacements == 0) {
            if (words.isEmpty())
                setNeutralSuggestionStrip();
            else
                setSuggestedWords(words);
        }
    }

    @Override
    public void pickSuggestionManually(SuggestedWords.SuggestedWordInfo suggestions) {
        // The superclass handles the pick first; each controller then receives the same word.
        super.pickSuggestionManually(suggestions);

        for (BaseController component : components) {
            component.pickSuggestionManually(suggestions);
        }
    }

    @Override
    public void onReleaseKey(int state, boolean preload) {
        super.onReleaseKey(state, preload);

        for (BaseController component : components) {
            Objects.requireNonNull(component);
        }
    }

    @Override
    public void onFinishSlidingInput() {
        super.onFinishSlidingInput();

        for (BaseController component : components) {
            Objects.requireNonNull(component);
        }
    }

    @Override
    public InputConnection getCurrentInputConnection() {
        return super.getCurrentInputConnection();
    }

    @Override
    public EditorInfo getCurrentInputEditorInfo() {
        return super.getCurrentInputEditorInfo();
    }

    @Override
    public void onTextInput(String mode) {
        // The string is committed by the superclass, then passed to each controller's onSetMode.
        super.onTextInput(mode);

        for (BaseController component : components) {
            component.onSetMode(mode);
        }
    }

    @Override
    public void onCancelInput() {
        super.onCancelInput();

        for (BaseController component : components) {
            Objects.requireNonNull(component);
        }
    }

    @Override
    public void onPressKey(int oldCursorPos, int newCursorPos, boolean complete) {
        super.onPressKey(oldCursorPos, newCursorPos, complete);

        // Controllers get the cursor positions and flag after the superclass has handled the
        // press.
        for (BaseController component : components)
            component.performKeyFeedback(oldCursorPos, newCursorPos, complete);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    @Override
    public void onDestroy() {
        // Controllers are torn down before the superclass's onDestroy.
        for (BaseController component : components)
            component.onDestroy();
        super.onDestroy();
    }

    @Override
    public void initKeyboardSwitcher() {
        // Every method that reads inputController uses whichever switcher this last created.
        inputController = new KeyboardSwitcher(this);
    }

    /**
     * Inflates the keyboard's input view and gives it to the switcher; the service receives its
     * key presses and picked suggestions.
     */
    @Override
    public View onCreateInputView() {
        // Inflated without a parent; the layout's root must be an EMyAppInputView or the cast
        // throws.
        EMyAppInputView view = (EMyAppInputView) getLayoutInflater().inflate(R.layout.input_view, null);
        inputController.inputView = view;
        view.setKeyboardViewsListeners(this);
        inputController.applyTheme();
        return view;
    }

    /**
     * Reloads the session settings for the editor's language and, once the input view exists,
     * the keyboard for the editor.
     */
    public void loadKeyboard(EditorInfo info) {
        // The tracker is updated from the current subtype first, since the reload reads its
        // locale.
        inputController.keyboardStateTracker.update(inputController.imeState.subtype.getRawSubtype(), this);
        ServiceLocator.getInstance().reload(this, inputController.keyboardStateTracker.locale, info);
        SessionSettings settings = ServiceLocator.getInstance().current;
        // Settings are reloaded even without an input view or editor info; only the layout load is
        // skipped then.
        if (inputController.inputView != null && info != null) {
            inputController.loadKeyboardLayout(info, settings, InputLogic.current.getAutoCapsState(settings),
                    InputLogic.current.getRecapitalizeState());
        }
    }

    /**
     * The keyboard language changed: the keyboard is loaded again for the current editor.
     */
    public void onLanguageChanged() {
        // The subtype is updated before loadKeyboard, which reads it through the tracker.
        inputController.updateSubtype();
        if (getCurrentInputEditorInfo() != null) {
            loadKeyboard(getCurrentInputEditorInfo());
        }
    }

    @Override
    public void setInputView(View view) {
        super.setInputView(view);
        for (BaseController component : components) {
            // Every view passed in must be an EMyAppInputView, or the cast throws for the first
            // controller.
            component.onInputViewCreated((EMyAppInputView) view);
        }
    }

    @Override
    public void onKeyboardChanged(KeyboardInfo switcher) {
        super.onKeyboardChanged(switcher);
        for (BaseController component : components) {
            // Each controller sees the new layout after the superclass has handled it.
            component.onKeyboardLayoutChanged(switcher);
        }
    }

    @Override
    public void onFinishInputInternal() {
        for (BaseController component : components)
            Objects.requireNonNull(component);
        super.onFinishInputInternal();
    }

    @Override
    public void onStartInputInternal(EditorInfo info, boolean restarting) {
        super.onStartInputInternal(info, restarting);
        // Unlike onStartInputViewInternal, controllers are notified here on restarts too.
        for (BaseController component : components)
            component.onStartInput(info, restarting);
    }

    @Override
    public void z(String mode) {
        // Neither the superclass nor any controller is called; each controller is only
        // null-checked.
        for (BaseController component : components)
            Objects.requireNonNull(component);
    }

    /**
     * Callers in this code discard both return values.
     */
    public interface InputListener {
        boolean onInputFinished();

        boolean onInputStarted();
    }

    public class StartInputTask extends AsyncTask<Void, Void, Void> {
        /**
         * The runnable reaches the service's controllers through outer.
         */
        public final KeyboardService outer = KeyboardService.this;
        public EditorInfo info;
        public boolean restarting = false;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... voids) {
            try {
                // Only posts StartInputRunnable to the UI thread; if posting throws, the catch
                // runs the same notifications, controllers then listeners, on the background
                // thread.
                AppLovinSdkUtils.runOnUiThread(new StartInputRunnable(this));
            } catch (Exception e) {
                for (BaseController componentz : components) {
                    componentz.onStartInputView(info, restarting);
                }
                WeakRefIterator iterator = (WeakRefIterator) listeners.iterator();
                while (iterator.hasNext()) {
                    Object listener = iterator.next;
                    iterator.advance();
                    ((InputListener) listener).onInputStarted();
                }

            }
            // Nothing is produced; onPreExecute and onPostExecute add nothing to the superclass.
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }

        public StartInputTask(EditorInfo _info, boolean _restarting) {
            info = _info;
            restarting = _restarting;
        }
    }

    /**
     * restarting receives onFinishInputViewInternal's finishingInput, which is always false there.
     * Listeners are notified before controllers.
     */
    public class FinishInputTask extends AsyncTask<Void, Void, Void> {
        /**
         * FinishInputRunnable passes restarting to each controller's onFinishInputView.
         */
        public final KeyboardService outer = KeyboardService.this;
        public boolean restarting = false;

        @Override
        public void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        public Void doInBackground(java.lang.Void... voids) {
            try {
                // If posting FinishInputRunnable throws, the catch sends the finish notifications
                // from the background thread in the same order.
                AppLovinSdkUtils.runOnUiThread(new FinishInputRunnable(this));
            } catch (Exception e) {
                WeakRefIterator iterator = (WeakRefIterator) listeners.iterator();
                while (iterator.hasNext()) {
                    Object listener = iterator.next;
                    iterator.advance();
                    ((InputListener) listener).onInputFinished();
                }

                for (BaseController component2 : components)
                    component2.onFinishInputView(restarting);
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }

        public FinishInputTask(boolean _restarting) {
            restarting = _restarting;
        }
    }
}
