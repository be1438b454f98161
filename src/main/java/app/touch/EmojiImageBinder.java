/*
 * Callback contract that binds one EAppEEmoji to an EAppEEmojiImageView.
 */
package app.touch;

import com.ixlefen.keyboard.cuteemojikeyboard.emoji.EAppEEmojiImageView;
import com.ixlefen.keyboard.cuteemojikeyboard.emoji.emoji.EAppEEmoji;

public interface EmojiImageBinder {
    void bindEmoji(EAppEEmojiImageView listener, EAppEEmoji emoji);
}
