// Stand-in for Meta Audience Network SDK (com.facebook.ads): an ad shown over the whole screen.
package com.facebook.ads;

public interface FullScreenAd extends Ad {
    boolean show();

    interface ShowAdConfig {
    }

    interface ShowConfigBuilder {
        ShowAdConfig build();
    }
}
