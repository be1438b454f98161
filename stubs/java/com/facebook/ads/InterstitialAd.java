// Stand-in for Meta Audience Network SDK (com.facebook.ads): interstitial ads. A placement loads as Placements says;
// show() opens the ad's screen until the user closes it.
package com.facebook.ads;

import android.content.Context;

import stubs.ads.AdScreen;

public class InterstitialAd implements FullScreenAd {
    private final Context context;
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    @Override
    public InterstitialAdLoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfig();
    }

    public void loadAd(InterstitialLoadAdConfig config) {
        listener = ((LoadConfig) config).listener;
        Placements.answer(this, placementId, listener, () -> loaded = true);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** Shows a loaded ad once, on its own screen; false when none is loaded. */
    @Override
    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        AdScreen.show(context, () -> listener.onInterstitialDisplayed(this), () -> listener.onInterstitialDismissed(this));
        return true;
    }

    public interface InterstitialLoadAdConfig extends Ad.LoadAdConfig {
    }

    public interface InterstitialAdLoadConfigBuilder extends Ad.LoadConfigBuilder {
        InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdListener listener);

        @Override
        InterstitialLoadAdConfig build();
    }

    private static final class LoadConfig implements InterstitialAdLoadConfigBuilder, InterstitialLoadAdConfig {
        private InterstitialAdListener listener;

        @Override
        public InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public InterstitialLoadAdConfig build() {
            return this;
        }
    }
}
