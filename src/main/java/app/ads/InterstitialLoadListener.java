/*
 * Listens to a Facebook Audience Network interstitial and shows it once it has loaded, after a
 * short loading dialog. On load, AdManager's loading dialog appears; two seconds later the dialog
 * is dismissed and the ad is shown if it is still loaded. On error, only the dialog is dismissed,
 * and the other callbacks do nothing.
 */
package app.ads;

import android.app.Activity;
import android.os.Handler;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class InterstitialLoadListener implements InterstitialAdListener {

    public final AdManager adManager;
    public final Activity activity;
    public final InterstitialAd interstitialAd;

    public InterstitialLoadListener(AdManager manager, Activity activity, InterstitialAd ad) {
        adManager = manager;
        this.activity = activity;
        interstitialAd = ad;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        adManager.dismissProgressDialog();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        try {
            adManager.showLoadingDialog(activity, "Loading Ads...");
            // new Handler() binds to the calling thread's Looper, so the runnable runs on that
            // thread 2000 ms later.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    adManager.dismissProgressDialog();
                    if (interstitialAd.isAdLoaded()) {
                        interstitialAd.show();
                    }

                }
            }, 2000);
        } catch (Exception e) {
            // If the dialog or the Handler cannot be set up, for example on a thread without a
            // Looper, the ad is shown at once without the delay.
            if (interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            }

        }
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
    }
}
