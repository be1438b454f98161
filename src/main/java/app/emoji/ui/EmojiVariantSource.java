package app.emoji.ui;

/**
 * Keeps the skin-tone variants the user picked.
 */
public interface EmojiVariantSource {
}
