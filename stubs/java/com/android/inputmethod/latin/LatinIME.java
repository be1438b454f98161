// Stand-in for AOSP LatinIME: the input method service base; key actions from the keyboard are typed into the editor.
package com.android.inputmethod.latin;

import android.content.ClipDescription;
import android.inputmethodservice.InputMethodService;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import java.util.ArrayList;

import androidx.core.view.inputmethod.EditorInfoCompat;

import com.android.inputmethod.latin.personalization.UserHistoryDictionary;
import com.android.inputmethod.latin.utils.LeakGuardHandlerWrapper;

import app.suggest.SuggestionState;
import host.KeyboardHost;
import keyboard.Key;
import keyboard.KeyboardActionListener;
import layout.KeyboardInfo;
import suggestions.BaseSuggestionStripView;

/**
 * Key codes and texts from the keyboard go straight to the editor: letters are committed as they
 * are typed; delete removes the selection, or the character (or surrogate pair) before the
 * cursor, or sends the delete key when there is no text before it; enter performs the editor's
 * action or types a new line. While a word is typed, the strip shows it and the words of the
 * user's history that start with it; a word is learnt when a separator ends it. A picked
 * suggestion replaces the word before the cursor.
 * Subclasses add their behaviour through the hooks below, calling super.
 */
public class LatinIME extends InputMethodService implements KeyboardActionListener, BaseSuggestionStripView.Listener {
    /** The running service, or null. */
    public static LatinIME instance;
    /** Set per editor from its extras: a demo of the keyboard, and the setup screen. */
    public static boolean demoMode;
    public static boolean onboardingMode;
    /** Whether the current editor accepts GIF images, and other images, as committed content. */
    public static boolean canCommitGif;
    public static boolean canCommitImage;

    /** The keys held down while typing, shared with the suggestions. */
    public final SuggestionState suggestionState = new SuggestionState();

    /** The words the user has typed, offered again as suggestions. */
    public final UserHistoryDictionary userHistory = new UserHistoryDictionary();

    private BaseSuggestionStripView suggestionStripView;
    private LeakGuardHandlerWrapper uiHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initKeyboardSwitcher();
        loadSettings();
    }

    @Override
    public void onDestroy() {
        if (instance == this) instance = null;
        super.onDestroy();
    }

    @Override
    public void onStartInput(EditorInfo editorInfo, boolean restarting) {
        super.onStartInput(editorInfo, restarting);
        onStartInputInternal(editorInfo, restarting);
    }

    @Override
    public void onStartInputView(EditorInfo editorInfo, boolean restarting) {
        super.onStartInputView(editorInfo, restarting);
        onStartInputViewInternal(editorInfo, restarting);
    }

    @Override
    public void onFinishInputView(boolean finishingInput) {
        final KeyboardHost host = getKeyboardHost();
        if (host != null) host.saveState();
        super.onFinishInputView(finishingInput);
        onFinishInputViewInternal(finishingInput);
    }

    @Override
    public void onFinishInput() {
        super.onFinishInput();
        onFinishInputInternal();
    }

    /**
     * Keeps the suggestion strip found in the input view.
     */
    @Override
    public void setInputView(View view) {
        super.setInputView(view);
        suggestionStripView = findSuggestionStrip(view);
    }

    /** Builds the keyboard switcher; called once from onCreate. */
    public void initKeyboardSwitcher() {
    }

    /** Reads the settings; called from onCreate. */
    public void loadSettings() {
    }

    public void onStartInputInternal(EditorInfo editorInfo, boolean restarting) {
        String[] mimeTypes = editorInfo != null ? EditorInfoCompat.getContentMimeTypes(editorInfo) : new String[0];
        canCommitGif = acceptsMimeType(mimeTypes, "image/gif");
        canCommitImage = acceptsMimeType(mimeTypes, "image/png");
    }

    public void onStartInputViewInternal(EditorInfo editorInfo, boolean restarting) {
    }

    public void onFinishInputViewInternal(boolean finishingInput) {
    }

    public void onFinishInputInternal() {
    }

    public LeakGuardHandlerWrapper getUIHandler() {
        if (uiHandler == null) uiHandler = new LeakGuardHandlerWrapper();
        return uiHandler;
    }

    /** A request from the keyboard, such as a menu key; true when it was handled. */
    public boolean onCustomRequest(int requestCode) {
        return false;
    }

    @Override
    public void onPressKey(int primaryCode, int repeatCount, boolean isSinglePointer) {
        onKeyPress(new input.KeyEvent(primaryCode));
    }

    @Override
    public void onReleaseKey(int primaryCode, boolean withSliding) {
        onKeyRelease(new input.KeyEvent(primaryCode));
    }

    /** A key went down on the keyboard. */
    public void onKeyPress(input.KeyEvent event) {
    }

    /** A key came up on the keyboard. */
    public void onKeyRelease(input.KeyEvent event) {
    }

    /** The keyboard this service loads for each editor; its state is saved when the input view finishes. */
    public KeyboardHost getKeyboardHost() {
        return null;
    }

    /** The keyboard shown in the input view changed. */
    public void onKeyboardChanged(KeyboardInfo keyboardInfo) {
    }

    /**
     * Types a character, or deletes, or performs enter; shift and the mode keys change the
     * keyboard and type nothing.
     */
    @Override
    public void onCodeInput(int primaryCode, int x, int y, boolean isKeyRepeat) {
        final InputConnection ic = getCurrentInputConnection();
        if (ic == null) return;
        switch (primaryCode) {
            case Key.CODE_DELETE:
                final CharSequence before = ic.getTextBeforeCursor(2, 0);
                if (!TextUtils.isEmpty(ic.getSelectedText(0))) {
                    ic.commitText("", 1);
                } else if (TextUtils.isEmpty(before)) {
                    // Nothing to delete here; the editor may still act on the key.
                    sendDownUpKeyEvents(KeyEvent.KEYCODE_DEL);
                } else {
                    final int codePoint = Character.codePointBefore(before, before.length());
                    ic.deleteSurroundingText(Character.charCount(codePoint), 0);
                }
                break;
            case Key.CODE_ENTER:
                userHistory.learn(wordBeforeCursor(ic));
                final EditorInfo editorInfo = getCurrentInputEditorInfo();
                final int action = editorInfo != null ? editorInfo.imeOptions & EditorInfo.IME_MASK_ACTION
                        : EditorInfo.IME_ACTION_UNSPECIFIED;
                if (editorInfo != null && (editorInfo.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) == 0
                        && action != EditorInfo.IME_ACTION_NONE && action != EditorInfo.IME_ACTION_UNSPECIFIED) {
                    ic.performEditorAction(action);
                } else {
                    ic.commitText("\n", 1);
                }
                break;
            default:
                if (primaryCode > 0) {
                    if (!Character.isLetterOrDigit(primaryCode)) {
                        userHistory.learn(wordBeforeCursor(ic));
                    }
                    ic.commitText(new String(Character.toChars(primaryCode)), 1);
                }
                break;
        }
        updateSuggestions(ic);
    }

    /** Shows the word being typed and the learnt words that start with it, or clears the strip between words. */
    public void updateSuggestions(InputConnection ic) {
        final String typed = wordBeforeCursor(ic);
        if (typed.isEmpty()) {
            setNeutralSuggestionStrip();
            return;
        }
        final ArrayList<SuggestedWords.SuggestedWordInfo> words = new ArrayList<>();
        words.add(new SuggestedWords.SuggestedWordInfo(typed));
        for (String word : userHistory.wordsStartingWith(typed, 3)) {
            words.add(new SuggestedWords.SuggestedWordInfo(word));
        }
        showSuggestionStrip(new SuggestedWords(words, userHistory.contains(typed)));
    }

    /** The letters and digits just before the cursor. */
    private static String wordBeforeCursor(InputConnection ic) {
        final CharSequence before = ic.getTextBeforeCursor(48, 0);
        if (before == null) return "";
        int start = before.length();
        while (start > 0 && Character.isLetterOrDigit(before.charAt(start - 1))) start--;
        return before.subSequence(start, before.length()).toString();
    }

    @Override
    public void onTextInput(String rawText) {
        commitText(rawText);
    }

    public void onCancelInput() {
    }

    public void onFinishSlidingInput() {
    }

    /** The role of this request is not known; subclasses may act on it. */
    public void z(String mode) {
    }

    public void commitText(String text) {
        final InputConnection ic = getCurrentInputConnection();
        if (ic != null) ic.commitText(text, 1);
    }

    /**
     * Empty suggestions clear the strip, others are shown on it.
     */
    public void showSuggestionStrip(SuggestedWords suggestedWords) {
        if (suggestedWords.isEmpty()) {
            setNeutralSuggestionStrip();
        } else {
            setSuggestedWords(suggestedWords);
        }
    }

    public void setNeutralSuggestionStrip() {
        setSuggestedWords(SuggestedWords.getEmptyInstance());
    }

    /**
     * Shows the words on the strip, on the main thread.
     */
    public void setSuggestedWords(final SuggestedWords suggestedWords) {
        final BaseSuggestionStripView strip = suggestionStripView;
        if (strip == null) return;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            strip.showSuggestions(suggestedWords, false);
        } else {
            getUIHandler().post(() -> strip.showSuggestions(suggestedWords, false));
        }
    }

    @Override
    public void onSuggestionPicked(SuggestedWords.SuggestedWordInfo wordInfo) {
        pickSuggestionManually(wordInfo);
    }

    /**
     * Replaces the word before the cursor (letters and digits back to the last other character)
     * with the suggestion and a space.
     */
    public void pickSuggestionManually(SuggestedWords.SuggestedWordInfo suggestionInfo) {
        final InputConnection ic = getCurrentInputConnection();
        if (ic == null) return;
        final int length = wordBeforeCursor(ic).length();
        ic.beginBatchEdit();
        if (length > 0) ic.deleteSurroundingText(length, 0);
        ic.commitText(suggestionInfo.word + " ", 1);
        ic.endBatchEdit();
        userHistory.learn(suggestionInfo.word);
        setNeutralSuggestionStrip();
    }

    private static boolean acceptsMimeType(String[] editorMimeTypes, String mimeType) {
        for (String accepted : editorMimeTypes) {
            if (ClipDescription.compareMimeTypes(mimeType, accepted)) return true;
        }
        return false;
    }

    private static BaseSuggestionStripView findSuggestionStrip(View view) {
        if (view instanceof BaseSuggestionStripView) return (BaseSuggestionStripView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                BaseSuggestionStripView strip = findSuggestionStrip(group.getChildAt(i));
                if (strip != null) return strip;
            }
        }
        return null;
    }
}
