package com.ixlefen.keyboard.cuteemojikeyboard;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.EditText;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.main.EMyKeyboardView;

import keyboard.Key;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The keyboard on an editor: keys pressed on its view reach the editor. */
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
            for (int code : new int[] {'h', 'e', 'l', 'l', 'o', Key.CODE_SPACE, Key.CODE_DELETE}) {
                Start.press(keys, keys.getKeyboard().getKey(code));
            }
            assertEquals("hello", editor.getText().toString());
            // shift capitalizes one letter; the symbols keyboard types digits; enter starts a new line
            for (int code : new int[] {Key.CODE_SPACE, Key.CODE_SHIFT, 'H', 'i', Key.CODE_SWITCH_ALPHA_SYMBOL, '1', Key.CODE_ENTER}) {
                Start.press(keys, keys.getKeyboard().getKey(code));
            }
            assertEquals("hello Hi1\n", editor.getText().toString());
        } finally {
            server.stop();
        }
    }
}
