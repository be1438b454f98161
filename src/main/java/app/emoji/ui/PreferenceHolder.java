/*
 * Builds the emoji set once for the shared instance. load makes seven categories from fixed code
 * point ranges and indexes every emoji and skin-tone variant by its unicode text in emojiMap. load
 * is synchronized and returns early once categories is set, so later calls do no work and the map
 * is filled only once.
 */
package app.emoji.ui;

import android.icu.lang.UCharacter;
import android.icu.lang.UProperty;

import app.emoji.EmojiCategory;

import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.emoji.emoji.EAppEEmoji;

import java.util.HashMap;
import java.util.Map;

/**
 * The installed emoji set: its categories and every emoji by its text. load fills both once.
 */
public final class PreferenceHolder {
    public static final PreferenceHolder instance = new PreferenceHolder();

    public EmojiCategory[] categories;
    public final Map<String, EAppEEmoji> emojiMap = new HashMap<>();

    public synchronized void load() {
        if (categories != null) {
            return;
        }
        // Each category is one block of consecutive emoji code points.
        EmojiCategory[] loaded = {
                new RangeCategory(R.drawable.emoji_category_smileys, 0x1F600, 0x1F64F),
                new RangeCategory(R.drawable.emoji_category_nature, 0x1F400, 0x1F43E),
                new RangeCategory(R.drawable.emoji_category_food, 0x1F345, 0x1F37F),
                new RangeCategory(R.drawable.emoji_category_activity, 0x1F3A0, 0x1F3CA),
                new RangeCategory(R.drawable.emoji_category_travel, 0x1F680, 0x1F6C5),
                new RangeCategory(R.drawable.emoji_category_objects, 0x1F4A0, 0x1F4FC),
                new RangeCategory(R.drawable.emoji_category_symbols, 0x1F300, 0x1F320),
        };
        for (EmojiCategory category : loaded) {
            for (EAppEEmoji emoji : category.getEmojis()) {
                // If two emojis share a key, the last one put wins.
                emojiMap.put(emoji.unicode, emoji);
                for (EAppEEmoji variant : emoji.variants) {
                    emojiMap.put(variant.unicode, variant);
                }
            }
        }
        // categories is assigned only after the map is complete, so a non-null value means
        // emojiMap is ready and the early return in load is sound.
        categories = loaded;
    }

    public static class RangeCategory implements EmojiCategory {
        public final int icon;
        public final EAppEEmoji[] emojis;

        public RangeCategory(int icon, int first, int last) {
            this.icon = icon;
            // Both ends are inclusive, so 0x1F600..0x1F64F gives 0x4F + 1 = 80 emojis.
            emojis = new EAppEEmoji[last - first + 1];
            for (int i = 0; i < emojis.length; i++) {
                int cp = first + i;
                // an emoji that takes a skin tone has one variant per tone modifier, U+1F3FB..U+1F3FF
                EAppEEmoji[] tones = new EAppEEmoji[UCharacter.hasBinaryProperty(cp, UProperty.EMOJI_MODIFIER_BASE) ? 5 : 0];
                for (int t = 0; t < tones.length; t++) {
                    // Each variant is a two-code-point sequence, the base followed by one
                    // modifier; t = 0..4 gives five variants.
                    tones[t] = new EAppEEmoji(new int[]{cp, 0x1F3FB + t}, 0);
                }
                emojis[i] = new EAppEEmoji(cp, 0, tones);
            }
        }

        @Override
        public int getIcon() {
            return icon;
        }

        @Override
        public EAppEEmoji[] getEmojis() {
            // This returns the internal array itself, so a caller that changes it changes the
            // category.
            return emojis;
        }
    }
}
