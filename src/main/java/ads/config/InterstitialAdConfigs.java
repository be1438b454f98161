package ads.config;

import com.facebook.ads.Ad;
import com.facebook.ads.FullScreenAd;
import com.facebook.ads.internal.api.InterstitialAdApi;

/**
 * A helper class that builds the interstitial ad loading and showing configurations.
 */
public final class InterstitialAdConfigs {

    /**
     * @return the load ad configuration builder.
     */
    public static Ad.LoadConfigBuilder loadConfig(InterstitialAdApi interstitialAdApi) {
        // Passes straight through, so a null API argument throws NullPointerException here.
        return interstitialAdApi.buildLoadAdConfig();
    }

    /**
     * @return the show ad configuration builder.
     */
    public static FullScreenAd.ShowConfigBuilder showConfig(InterstitialAdApi interstitialAdApi) {
        // Same pass-through as loadConfig, so a null argument throws NullPointerException.
        return interstitialAdApi.buildShowAdConfig();
    }
}
