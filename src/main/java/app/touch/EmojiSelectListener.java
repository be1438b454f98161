package app.touch;

import com.ixlefen.keyboard.cuteemojikeyboard.emoji.EAppEEmojiImageView;
import com.ixlefen.keyboard.cuteemojikeyboard.emoji.emoji.EAppEEmoji;

public interface EmojiSelectListener {
    /**
     * Called when an emoji cell is long-pressed.
     */
    void onEmojiSelected(EAppEEmojiImageView view, EAppEEmoji emoji);
}
