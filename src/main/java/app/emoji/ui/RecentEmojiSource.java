package app.emoji.ui;

import com.ixlefen.keyboard.cuteemojikeyboard.emoji.emoji.EAppEEmoji;

import java.util.Collection;

/**
 * Source of the emojis shown on the recent page.
 */
public interface RecentEmojiSource {
    Collection<EAppEEmoji> getRecentEmojis();
}
