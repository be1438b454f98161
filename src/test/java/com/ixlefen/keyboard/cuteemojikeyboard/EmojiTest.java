package com.ixlefen.keyboard.cuteemojikeyboard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.EditText;

import com.ixlefen.keyboard.cuteemojikeyboard.emoji.EAppEEmojiImageView;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.EMyAppInputView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The emoji button on the suggestion strip opens the emoji palette; a tap on an emoji types it. */
@RunWith(RobolectricTestRunner.class)
public class EmojiTest {
    @Test
    public void tappingAnEmojiInThePaletteTypesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        stubs.ContentServer server = stubs.ContentServer.start(8089);
        try {
            Start.setUpDevice(app);
            EditText editor = Start.editor();
            EMyAppInputView input = Start.startKeyboard(editor).inputController.inputView;
            input.getSuggestionStripView().emojiButton.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            EAppEEmojiImageView emoji = (EAppEEmojiImageView) Start.find(input, EAppEEmojiImageView.class::isInstance);
            emoji.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(emoji.currentEmoji.unicode, editor.getText().toString());
        } finally {
            server.stop();
        }
    }
}
