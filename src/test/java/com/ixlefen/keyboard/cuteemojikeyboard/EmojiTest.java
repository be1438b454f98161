/*
 * Opens the keyboard on an editor, switches it to the emoji palette and drives the palette by
 * clicks, idling the main looper for one second after each so the editor and the palette catch up.
 * The first emoji view found in the panel is tapped, and its unicode becomes the reference for
 * what the editor and the recent page must hold. The palette's tab icons are indexed directly: 6
 * for the page holding the flexed biceps and 0 for the recent page, whose list is read from the
 * pager's EmojiPagerAdapter.
 */
package com.ixlefen.keyboard.cuteemojikeyboard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import app.emoji.ui.EmojiPagerAdapter;
import app.emoji.ui.EmojiPaletteView;

import com.ixlefen.keyboard.cuteemojikeyboard.emoji.EAppEEmojiImageView;
import com.ixlefen.keyboard.cuteemojikeyboard.emoji.emoji.EAppEEmoji;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.EMyAppInputView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The emoji button on the suggestion strip opens the emoji palette; a tap on an emoji types it, a long press offers its skin tones, and the recent page lists what was typed. */
@RunWith(RobolectricTestRunner.class)
public class EmojiTest {
    @Test
    public void tappedEmojiAndSkinToneAreTypedAndListedAsRecent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        stubs.ContentServer server = stubs.ContentServer.start(8089);
        try {
            Start.setUpDevice(app);
            EditText editor = Start.editor();
            EMyAppInputView input = Start.startKeyboard(editor).inputController.inputView;
            input.getSuggestionStripView().emojiButton.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Start.find returns the first EAppEEmojiImageView in the input view's tree; whichever
            // emoji that is, its own unicode is what must be typed.
            EAppEEmojiImageView emoji = (EAppEEmojiImageView) Start.find(input, EAppEEmojiImageView.class::isInstance);
            emoji.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            String first = emoji.currentEmoji.unicode;
            assertEquals(first, editor.getText().toString());
            // objects page: a long press on the flexed biceps offers its skin tones; a tapped tone is typed
            EmojiPaletteView palette = input.getEmojiPanel().paletteView;
            palette.tabIcons[6].performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Only a shown view is taken, because other pages may also hold emoji views; U+1F4AA
            // is matched by its UTF-16 surrogate pair.
            Start.find(palette, v -> v instanceof EAppEEmojiImageView && v.isShown()
                    && ((EAppEEmojiImageView) v).currentEmoji.unicode.equals("\uD83D\uDCAA")).performLongClick();
            View tones = shadowOf(app).getLatestPopupWindow().getContentView();
            ((ViewGroup) tones).getChildAt(3).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The toned emoji is appended after the first one, so the editor holds both in the
            // order they were typed.
            assertEquals(first + "\uD83D\uDCAA\uD83C\uDFFD", editor.getText().toString());
            // the recent page lists what was typed, latest first
            palette.tabIcons[0].performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The recent page's items are read from the pager adapter's grid adapter rather than
            // from laid-out views.
            ArrayAdapter<?> recent = ((EmojiPagerAdapter) ((ViewPager) palette.findViewById(R.id.emoji_pager)).getAdapter()).gridAdapter.arrayAdapter;
            // Only the first two entries are checked: the toned biceps, typed last, comes first,
            // then the first emoji.
            assertEquals(Arrays.asList("\uD83D\uDCAA\uD83C\uDFFD", first),
                    Arrays.asList(((EAppEEmoji) recent.getItem(0)).unicode, ((EAppEEmoji) recent.getItem(1)).unicode));
        } finally {
            server.stop();
        }
    }
}
