package com.ixlefen.keyboard.cuteemojikeyboard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.EMyAppInputView;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.main.EMyKeyboardView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The clipboard panel from the keyboard's menu: select all, copy and paste move the editor's text. */
@RunWith(RobolectricTestRunner.class)
public class ClipboardTest {
    @Test
    public void selectAllCopyAndPasteDoubleTheText() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        stubs.ContentServer server = stubs.ContentServer.start(8089);
        try {
            Start.setUpDevice(app);
            EditText editor = Start.editor();
            EMyAppInputView input = Start.startKeyboard(editor).inputController.inputView;
            EMyKeyboardView keys = input.getKeyboardView();
            for (int code : new int[] {'h', 'e', 'l', 'l', 'o'}) {
                Start.press(keys, keys.getKeyboard().getKey(code));
            }
            input.getSuggestionStripView().settingsIcon.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            input.getMenuView().findViewById(R.id.clipboard).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            for (View button : new View[] {EMyAppInputView.selectAllLayout, EMyAppInputView.copyLayout, EMyAppInputView.pasteLayout}) {
                button.performClick();
                // copy runs in the background, then reports on the main thread
                for (int i = 0; i < 10; i++) {
                    Thread.sleep(100);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                }
            }
            assertEquals("hellohello", editor.getText().toString());
        } finally {
            server.stop();
        }
    }
}
