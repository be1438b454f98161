// Stand-in for Meta Audience Network SDK (com.facebook.ads): an ad unit; no ads are served.
package com.facebook.ads;

public interface Ad {
    LoadConfigBuilder buildLoadAdConfig();

    interface LoadAdConfig {
    }

    interface LoadConfigBuilder {
        LoadAdConfig build();
    }
}
