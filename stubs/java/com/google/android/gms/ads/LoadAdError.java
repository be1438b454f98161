// Stand-in for Google Mobile Ads SDK (play-services-ads): a load failure.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /** What a unit id that is not of AdMob's form gets. */
    static LoadAdError invalid(String adUnitId) {
        return new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "Invalid ad unit ID: " + adUnitId, MobileAds.ERROR_DOMAIN);
    }
}
