// Stand-in for Meta Audience Network SDK (com.facebook.ads): banner sizes in dp (width -1 fills the parent).
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_90 = new AdSize(-1, 90);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
