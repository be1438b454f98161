package app.keyboard.controller;

import android.inputmethodservice.InputMethodService;
import android.view.inputmethod.EditorInfo;

import app.keyboard.main.KeyboardService;

import com.android.inputmethod.latin.SuggestedWords;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.EMyAppInputView;

import layout.KeyboardInfo;

/**
 * One part of the keyboard service. The service forwards its events to each controller in
 * order; every hook does nothing unless a controller overrides it.
 */
public abstract class BaseController {
    public final KeyboardService service;

    public BaseController(KeyboardService service) {
        this.service = service;
    }

    public void onCreate() {
    }

    public void onDestroy() {
    }

    public void onSettingsChanged() {
    }

    public void onInputViewCreated(EMyAppInputView inputView) {
    }

    public void onStartInput(EditorInfo attribute, boolean restarting) {
    }

    public void onStartInputView(EditorInfo attribute, boolean restarting) {
    }

    public void onFinishInputView(boolean finishingInput) {
    }

    public void onComputeInsets(InputMethodService.Insets outInsets) {
    }

    public void onSetMode(String mode) {
    }

    public void onKeyboardLayoutChanged(KeyboardInfo keyboardInfo) {
    }

    /**
     * A key was pressed; repeatCount counts the repeats of a held key.
     */
    public void performKeyFeedback(int keyCode, int repeatCount, boolean isSinglePointer) {
    }

    /**
     * True when this controller handled the key code, so later controllers don't see it.
     */
    public boolean handleCode(int primaryCode) {
        return false;
    }

    /**
     * True when this controller takes over the suggestions; it then runs callback once
     * getProcessedSuggestions holds its own.
     */
    public boolean processSuggestions(SuggestedWords suggestions, Runnable callback) {
        return false;
    }

    public SuggestedWords getProcessedSuggestions() {
        return null;
    }

    public void pickSuggestionManually(SuggestedWords.SuggestedWordInfo suggestionInfo) {
    }
}
