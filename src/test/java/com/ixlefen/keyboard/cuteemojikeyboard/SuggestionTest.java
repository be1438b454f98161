/*
 * Drives the real keyboard under Robolectric: it starts the stub content server, prepares the
 * device through Start, opens the keyboard on an editor, types keys, then reads and clicks the
 * suggestion strip.
 */
package com.ixlefen.keyboard.cuteemojikeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.EMyAppInputView;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.main.EMyKeyboardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A word typed once is offered again on the strip when its start is typed; picking it commits it. */
@RunWith(RobolectricTestRunner.class)
public class SuggestionTest {
    @Test
    public void aTypedWordIsSuggestedForItsStartAndPickingItCommitsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The server is started inside each test and stopped in the finally block, so it is
        // stopped even when an assertion fails.
        stubs.ContentServer server = stubs.ContentServer.start(8089);
        try {
            Start.setUpDevice(app);
            EditText editor = Start.editor();
            EMyAppInputView input = Start.startKeyboard(editor).inputController.inputView;
            EMyKeyboardView keys = input.getKeyboardView();
            // The typed text is "hello he": the space ends the first word, and "he" is a start of
            // it, which is what should bring "hello" back onto the strip.
            Start.press(keys, 'h', 'e', 'l', 'l', 'o', ' ', 'h', 'e');
            assertTrue(Start.texts(input.getSuggestionStripView()).contains("hello"));
            // The isShown check skips hidden views in the strip that carry the same text, so the
            // click lands on the visible suggestion.
            Start.find(input.getSuggestionStripView(),
                    v -> v instanceof TextView && v.isShown() && "hello".contentEquals(((TextView) v).getText())).performClick();
            // Runs the work the click queued on the main looper before the editor's text is read.
            shadowOf(Looper.getMainLooper()).idle();
            // The "he" typed so far is replaced by the picked word plus a space: "hello " + "hello
            // " gives "hello hello ".
            assertEquals("hello hello ", editor.getText().toString());
        } finally {
            server.stop();
        }
    }
}
