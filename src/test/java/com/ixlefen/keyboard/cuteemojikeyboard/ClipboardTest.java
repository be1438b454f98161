/*
 * Types a word on the keyboard, opens the clipboard panel through the strip's settings icon and
 * the menu's clipboard item, then taps the input view's static clipboard layouts and checks the
 * editor text after each group of taps. The main looper is idled after each step that posts work,
 * so later lookups see the views it opens.
 */
package com.ixlefen.keyboard.cuteemojikeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.EMyAppInputView;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.main.EMyKeyboardView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The clipboard panel from the keyboard's menu: select all, copy, cut and paste move the editor's text; a cursor key moves the cursor. */
@RunWith(RobolectricTestRunner.class)
public class ClipboardTest {
    @Test
    public void copyCutPasteAndTheCursorKeyEditTheText() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        stubs.ContentServer server = stubs.ContentServer.start(8089);
        try {
            Start.setUpDevice(app);
            EditText editor = Start.editor();
            EMyAppInputView input = Start.startKeyboard(editor).inputController.inputView;
            EMyKeyboardView keys = input.getKeyboardView();
            // The editor now holds the five letters "hello".
            Start.press(keys, 'h', 'e', 'l', 'l', 'o');
            input.getSuggestionStripView().settingsIcon.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            input.getMenuView().findViewById(R.id.clipboard).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Paste after copy gives the text twice, so the paste adds to the selected text
            // instead of replacing it.
            tap(EMyAppInputView.selectAllLayout, EMyAppInputView.copyLayout, EMyAppInputView.pasteLayout);
            assertEquals("hellohello", editor.getText().toString());
            // Cut empties the editor but keeps "hellohello" for the next paste.
            tap(EMyAppInputView.selectAllLayout, EMyAppInputView.cutLayout);
            assertEquals("", editor.getText().toString());
            tap(EMyAppInputView.pasteLayout);
            assertEquals("hellohello", editor.getText().toString());
            // the cursor key moves the cursor back (how far is the host's text layout's to say)
            long t = SystemClock.uptimeMillis();
            // A down and an up 50 ms apart at the same point make one short press of the key.
            EMyAppInputView.leftButton.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
            EMyAppInputView.leftButton.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
            shadowOf(Looper.getMainLooper()).idle();
            // Below 10, the length of "hellohello", means the cursor left the end of the text.
            assertTrue(editor.getSelectionStart() < 10);
        } finally {
            server.stop();
        }
    }

    static void tap(View... buttons) throws InterruptedException {
        for (View button : buttons) {
            button.performClick();
            // copy and cut run in the background, then report on the main thread
            for (int i = 0; i < 10; i++) {
                // The sleep gives the background work real time; idleFor runs the main looper's
                // messages due in the same span.
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
        }
    }
}
