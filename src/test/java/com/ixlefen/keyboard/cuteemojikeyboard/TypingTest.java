/*
 * Starts the input method on an editor and types through Start.press, checking the editor's text
 * after each run of keys. The first test uses the default configuration. The second uses a 360 by
 * 720 dp xhdpi screen with native graphics, where it also checks that the suggestion strip ends
 * exactly where the keys begin, that the keys end at the window's bottom, and that each one-letter
 * label fits inside its key. Each test stops its content server on port 8089 in finally.
 */
package com.ixlefen.keyboard.cuteemojikeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Paint;
import android.widget.EditText;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.EMyAppInputView;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.main.EMyKeyboardView;

import keyboard.Key;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The keyboard on an editor: keys touched where they are drawn on its window reach the editor. */
@RunWith(RobolectricTestRunner.class)
public class TypingTest {
    @Test
    public void keysTypeLettersShiftedLettersDigitsSpaceDeleteAndEnter() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        stubs.ContentServer server = stubs.ContentServer.start(8089);
        try {
            Start.setUpDevice(app);
            EditText editor = Start.editor();
            EMyKeyboardView keys = Start.startKeyboard(editor).inputController.inputView.getKeyboardView();
            // The trailing space is deleted again, leaving only the five letters.
            Start.press(keys, 'h', 'e', 'l', 'l', 'o', Key.CODE_SPACE, Key.CODE_DELETE);
            assertEquals("hello", editor.getText().toString());
            // shift capitalizes one letter; the symbols keyboard types digits; enter starts a new line
            Start.press(keys, Key.CODE_SPACE, Key.CODE_SHIFT, 'H', 'i', Key.CODE_SWITCH_ALPHA_SYMBOL, '1', Key.CODE_ENTER);
            // Trace: hello, then a space, H, i left lowercase, 1, and the newline from enter.
            assertEquals("hello Hi1\n", editor.getText().toString());
        } finally {
            server.stop();
        }
    }

    /** On a phone's screen: the strip lies over the keys at the window's bottom, each letter fits its key, touches type. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    public void onAPhoneTheLettersFitTheirKeysUnderTheStrip() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        stubs.ContentServer server = stubs.ContentServer.start(8089);
        try {
            Start.setUpDevice(app);
            EditText editor = Start.editor();
            EMyAppInputView input = Start.startKeyboard(editor).inputController.inputView;
            EMyKeyboardView keys = input.getKeyboardView();
            int[] strip = new int[2];
            int[] board = new int[2];
            input.getSuggestionStripView().getLocationInWindow(strip);
            keys.getLocationInWindow(board);
            // The strip's top plus its height is its bottom edge in window coordinates, which must
            // equal the keys' top.
            assertEquals(board[1], strip[1] + input.getSuggestionStripView().getHeight());
            assertEquals(input.getRootView().getHeight(), board[1] + keys.getHeight());
            Paint paint = new Paint();
            paint.setTextSize(keys.textBounds.left); // a one-letter label's size
            Paint.FontMetrics metrics = paint.getFontMetrics();
            for (Key key : keys.getKeyboard().keys) {
                // Only labels of exactly one letter are checked; digits, symbols, longer labels
                // and unlabelled keys are skipped.
                if (key.label != null && key.label.length() == 1 && Character.isLetter(key.label.charAt(0))) {
                    // A letter fits when its measured width is under the key's width and the
                    // font's full line height, bottom minus top, is under the key's height; the
                    // label names any failing key.
                    assertTrue(key.label, paint.measureText(key.label) < key.width && metrics.bottom - metrics.top < key.height);
                }
            }
            Start.press(keys, 'h', 'i');
            assertEquals("hi", editor.getText().toString());
        } finally {
            server.stop();
        }
    }
}
