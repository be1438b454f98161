package app.emoji.ui;

import com.ixlefen.keyboard.cuteemojikeyboard.emoji.emoji.EAppEEmoji;

import java.util.Collection;

/**
 * Source of the emojis shown on the recent page.
 */
public interface RecentEmojiSource {
    Collection<EAppEEmoji> getRecentEmojis();

    /** Puts a picked emoji first on the recent page. */
    void addEmoji(EAppEEmoji emoji);
}
