// Stand-in for Google Mobile Ads SDK (play-services-ads): native ad loader. A unit id of AdMob's form loads a plain
// native ad (headline "Ad", a call to action, no other assets); any other id fails as an invalid request.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

import stubs.ads.AdScreen;

public class AdLoader {
    private final String adUnitId;
    private final NativeAd.OnNativeAdLoadedListener nativeAdLoadedListener;
    private final AdListener adListener;

    private AdLoader(String adUnitId, NativeAd.OnNativeAdLoadedListener nativeAdLoadedListener, AdListener adListener) {
        this.adUnitId = adUnitId;
        this.nativeAdLoadedListener = nativeAdLoadedListener;
        this.adListener = adListener;
    }

    /**
     * adRequest is ignored in this stub and the outcome rests only on AdScreen.serves(adUnitId),
     * unlike the Google Mobile Ads SDK, which sends the request to its ad servers.
     */
    public void loadAd(AdRequest adRequest) {
        AdScreen.answer(() -> {
            if (!AdScreen.serves(adUnitId)) {
                adListener.onAdFailedToLoad(LoadAdError.invalid(adUnitId));
            } else if (nativeAdLoadedListener != null) {
                nativeAdLoadedListener.onNativeAdLoaded(new Loaded());
            }
        });
    }

    /**
     * Every successful load yields this same fixed ad, unlike the SDK, whose assets come from the
     * served creative.
     */
    private static final class Loaded extends NativeAd {
        public String getHeadline() {
            return "Ad";
        }

        public String getBody() {
            return null;
        }

        public String getCallToAction() {
            return "Open";
        }

        public Image getIcon() {
            return null;
        }

        public String getPrice() {
            return null;
        }

        public String getStore() {
            return null;
        }

        public Double getStarRating() {
            return null;
        }

        public String getAdvertiser() {
            return null;
        }

        public MediaContent getMediaContent() {
            return VideoController::new;
        }
    }

    public static class Builder {
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener nativeAdLoadedListener;
        private AdListener adListener;

        /**
         * context is ignored in this stub, unlike the SDK's builder, which uses it.
         */
        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.nativeAdLoadedListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(adUnitId, nativeAdLoadedListener, adListener);
        }
    }
}
