package ads.config;

import com.facebook.ads.Ad;
import com.facebook.ads.FullScreenAd;
import com.facebook.ads.internal.api.RewardedInterstitialAdApi;

/**
 * A helper class that builds the rewarded interstitial ad loading and showing configurations.
 */
public final class RewardedInterstitialAdConfigs {

    /**
     * @return the load ad configuration builder.
     */
    public static Ad.LoadConfigBuilder loadConfig(RewardedInterstitialAdApi rewardedInterstitialAdApi) {
        // Passes straight through to the API, so a null argument throws NullPointerException here.
        return rewardedInterstitialAdApi.buildLoadAdConfig();
    }

    /**
     * @return the show ad configuration builder.
     */
    public static FullScreenAd.ShowConfigBuilder showConfig(RewardedInterstitialAdApi rewardedInterstitialAdApi) {
        // Same pass-through as loadConfig, so a null argument throws NullPointerException.
        return rewardedInterstitialAdApi.buildShowAdConfig();
    }
}
