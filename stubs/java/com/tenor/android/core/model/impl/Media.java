// Stand-in for the Tenor Android SDK: one rendition of a GIF (url, dims as [width, height]).
package com.tenor.android.core.model.impl;

public class Media {

    private String url;
    private int[] dims;

    public String getUrl() {
        return url;
    }

    /**
     * Width over height; 1 when the dimensions are unknown.
     */
    public float getAspectRatio() {
        if (dims == null || dims.length < 2 || dims[0] <= 0 || dims[1] <= 0) {
            return 1f;
        }
        return dims[0] / (float) dims[1];
    }
}
