package app.colors;

import android.graphics.drawable.Drawable;

/**
 * One keyboard background choice of the custom theme editor: the background colour, the shades
 * and label colours that go with it, and an optional background image.
 */
public class BackgroundColorScheme {
    public String name;
    /** Background colour of the keyboard. */
    public int color;
    /** Lighter shade of the background. */
    public int highlightColor;
    /** Darker shade, used for the top bar. */
    public int topBarColor;
    /** Label colour on the background colour. */
    public int accentColor;
    /** Label colour on the light shade, used for popup text. */
    public int shadowColor;
    /** Label colour on the dark shade, used for the top bar icons. */
    public int topMenuColor;
    public Drawable image;
    /** The image is drawn only while this is set and image is not null. */
    public boolean hasImage;

    public BackgroundColorScheme(String name, int color, int highlightColor, int topBarColor,
                                 int accentColor, int shadowColor, int topMenuColor) {
        this.name = name;
        this.color = color;
        this.highlightColor = highlightColor;
        this.topBarColor = topBarColor;
        this.accentColor = accentColor;
        this.shadowColor = shadowColor;
        this.topMenuColor = topMenuColor;
    }

    /**
     * Copies every field; the image drawable itself is shared.
     */
    public BackgroundColorScheme(BackgroundColorScheme other) {
        this(other.name, other.color, other.highlightColor, other.topBarColor,
                other.accentColor, other.shadowColor, other.topMenuColor);
        this.image = other.image;
        this.hasImage = other.hasImage;
    }

    public void setImage(Drawable image) {
        this.image = image;
        this.hasImage = true;
    }
}
