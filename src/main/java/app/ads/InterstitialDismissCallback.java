/*
 * Keeps AdManager's static AdMob interstitial flags in step with the ad's full-screen lifecycle.
 * Showing or failing to show clears admobFullLoading. Dismissal clears both flags and then starts
 * a new interstitial load through the listener's AdManager and context.
 */
package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialDismissCallback extends FullScreenContentCallback {

    public final AdManager.AdmobInterstitialLoadCallback listener;

    public InterstitialDismissCallback(AdManager.AdmobInterstitialLoadCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
        AdManager.admobFullLoading = false;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        AdManager.admobFullLoading = false;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        // Both flags are cleared before the reload call below, so that call starts from a state
        // marked neither loading nor failed.
        AdManager.admobFullLoading = false;
        AdManager.admobFullFailed = false;
        // Load the next interstitial once this one is closed
        listener.adManager.loadAdmobInterstitial(listener.context);
    }

}
