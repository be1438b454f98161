/*
 * Does for the Adx interstitial what InterstitialDismissCallback does for AdMob. Showing or
 * failing to show clears AdManager.adxFullLoading, and dismissal also clears adxFullFailed before
 * the listener's AdManager loads the next Adx interstitial with the listener's context.
 */
package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * A simple implementation of {@link FullScreenContentCallback} that reloads ads after the ad is dismissed
 */
public class ReloadingFullScreenCallback extends FullScreenContentCallback {

    public final AdManager.AdxInterstitialLoadCallback listener;

    public ReloadingFullScreenCallback(AdManager.AdxInterstitialLoadCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
        AdManager.adxFullLoading = false;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        AdManager.adxFullLoading = false;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        // The flags are reset before the reload call, so that call starts from a state marked
        // neither loading nor failed.
        AdManager.adxFullLoading = false;
        AdManager.adxFullFailed = false;
        listener.adManager.loadAdxInterstitial(listener.context);
    }

}
