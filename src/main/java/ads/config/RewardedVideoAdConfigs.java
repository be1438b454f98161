package ads.config;

import com.facebook.ads.Ad;
import com.facebook.ads.FullScreenAd;
import com.facebook.ads.internal.api.RewardedVideoAdApi;

/**
 * A helper class that builds the rewarded video ad loading and showing configurations.
 */
public final class RewardedVideoAdConfigs {

    /**
     * @return the load ad configuration builder.
     */
    public static Ad.LoadConfigBuilder loadConfig(RewardedVideoAdApi rewardedVideoAdApi) {
        // Passes straight through, so a null API argument throws NullPointerException here.
        return rewardedVideoAdApi.buildLoadAdConfig();
    }

    /**
     * @return the show ad configuration builder.
     */
    public static FullScreenAd.ShowConfigBuilder showConfig(RewardedVideoAdApi rewardedVideoAdApi) {
        // Same pass-through as loadConfig, so a null argument throws NullPointerException.
        return rewardedVideoAdApi.buildShowAdConfig();
    }
}
