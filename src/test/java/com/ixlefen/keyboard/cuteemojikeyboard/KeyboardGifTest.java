/*
 * Checks that a GIF tapped in the keyboard's panel reaches a focused editor as committed content.
 * The test serves content from a local server on port 8089, sets up the device, and builds an
 * editor that accepts image/gif and records the URI it is given. It then starts the keyboard on
 * that editor, opens the emoji panel, the Tenor tab and the Trending page, and taps the first GIF.
 * The server is stopped in finally even when an assertion fails.
 */
package com.ixlefen.keyboard.cuteemojikeyboard;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import androidx.core.view.inputmethod.EditorInfoCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.EMyAppInputView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The keyboard's GIF panel: its Trending tab lists the catalogue's GIFs, and a tapped GIF reaches an editor that takes GIFs, as content. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardGifTest {
    @Test
    public void gifTappedInTheKeyboardsPanelReachesTheEditor() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        stubs.ContentServer server = stubs.ContentServer.start(8089);
        try {
            Start.setUpDevice(app);
            // A one-element array lets the commitContent lambda hand the URI back, because a
            // lambda can only capture effectively final locals.
            Uri[] received = new Uri[1];
            EditText editor = contentEditor(received, "image/gif");

            EMyAppInputView input = Start.startKeyboard(editor).inputController.inputView;
            input.getSuggestionStripView().emojiButton.performClick();
            // Each idle round runs the main looper for 250 ms and then sleeps 50 ms, so larger
            // counts give network and file work on other threads more time to finish.
            Start.idle(4);
            input.getTenorTab().performClick();
            Start.idle(10);
            input.getPager().setCurrentItem(1); // Trending
            Start.idle(20);
            RecyclerView gifs = input.getGifsRecycler();
            // getChildAt(0) is the first laid-out cell; it is null if the list shows nothing, and
            // the click then throws.
            gifs.getChildAt(0).performClick();
            Start.idle(40);
            // String.valueOf turns a missing URI into "null", so the check fails as an assertion
            // instead of a NullPointerException.
            assertTrue(String.valueOf(received[0]).startsWith("content://" + app.getPackageName() + ".externalfiles/"));
        } finally {
            server.stop();
        }
    }

    /** A messaging app's focused editor: it takes content of the given types through commitContent, and keeps its address. */
    static EditText contentEditor(Uri[] received, String... mimeTypes) {
        Activity messages = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
        EditText editor = new EditText(messages) {
            @Override
            public InputConnection onCreateInputConnection(EditorInfo info) {
                InputConnection connection = super.onCreateInputConnection(info);
                // The MIME types are set on the EditorInfo before wrapping, so the keyboard learns
                // which content this editor accepts.
                EditorInfoCompat.setContentMimeTypes(info, mimeTypes);
                // The listener keeps the content URI and returns true to report the content as
                // taken.
                return InputConnectionCompat.createWrapper(connection, info, (content, flags, options) -> {
                    received[0] = content.getContentUri();
                    return true;
                });
            }
        };
        messages.setContentView(editor);
        editor.requestFocus();
        return editor;
    }
}
