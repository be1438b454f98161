// Stand-in for Meta Audience Network SDK (com.facebook.ads): answers a load later, on the main looper. A placement id
// of Audience Network's form (app_placement) loads; any other ends in "No Fill".
package com.facebook.ads;

import stubs.ads.AdScreen;

final class Placements {
    private Placements() {
    }

    static void answer(final Ad ad, final String placementId, final AdListener listener, final Runnable loaded) {
        AdScreen.answer(() -> {
            if (!AdScreen.serves(placementId)) {
                listener.onError(ad, AdError.NO_FILL);
                return;
            }
            loaded.run();
            listener.onAdLoaded(ad);
        });
    }
}
