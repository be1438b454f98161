// Stand-in for Google Mobile Ads SDK (play-services-ads): an ad request; no ads are served.
package com.google.android.gms.ads;

public class AdRequest {
    /** The "No fill" error code that every load reports. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
