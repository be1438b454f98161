// Stand-in for Meta Audience Network SDK (com.facebook.ads): a banner view. A placement loads as Placements says,
// and the banner then says "Ad".
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

import stubs.ads.AdScreen;

/**
 * Keeps adSize without reading it, so the banner's height comes from its parent, whereas the
 * library sizes the banner to it.
 */
public class AdView extends RelativeLayout implements Ad {
    private final String placementId;
    private final AdSize adSize;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    @Override
    public AdViewLoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfig();
    }

    public void loadAd(AdViewLoadConfig config) {
        Placements.answer(this, placementId, ((LoadConfig) config).listener, () -> addView(AdScreen.creative(getContext())));
    }

    public interface AdViewLoadConfig extends Ad.LoadAdConfig {
    }

    public interface AdViewLoadConfigBuilder extends Ad.LoadConfigBuilder {
        AdViewLoadConfigBuilder withAdListener(AdListener listener);

        @Override
        AdViewLoadConfig build();
    }

    private static final class LoadConfig implements AdViewLoadConfigBuilder, AdViewLoadConfig {
        private AdListener listener;

        @Override
        public AdViewLoadConfigBuilder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public AdViewLoadConfig build() {
            return this;
        }
    }
}
