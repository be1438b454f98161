/*
 * Declares what a category supplies: an int icon value and its EAppEEmoji array.
 */
package app.emoji;

import com.ixlefen.keyboard.cuteemojikeyboard.emoji.emoji.EAppEEmoji;

public interface EmojiCategory {
	
	public int getIcon();
	 
	public EAppEEmoji[] getEmojis();
}
