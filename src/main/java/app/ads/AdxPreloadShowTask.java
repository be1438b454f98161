/*
 * Shows the stored Adx interstitial for preload mode. Its only conditions are a stored ad and no
 * remove-ads status, with no connectivity or switch check. After showing, it starts a new guarded
 * load only when adxFullFailed is set, resetting both flags first so loadAdxInterstitial does not
 * return early.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

public class AdxPreloadShowTask implements Runnable {
    public final AdxPreloadShower shower;

    public AdxPreloadShowTask(AdxPreloadShower shower) {
        this.shower = shower;
    }

    @Override
    public void run() {
        AdManager manager = this.shower.manager;
        Activity activity = this.shower.activity;
        Context context = this.shower.context;
        try {
            if (manager.adxFullAd != null && !AdManager.premium.isRemoveAds()) {
                manager.adxFullAd.show(activity);
                if (manager.adxFullFailed) {
                    manager.adxFullLoading = false;
                    manager.adxFullFailed = false;
                    manager.loadAdxInterstitial(context);
                }
            }
        } catch (Exception ignore) {
        }
    }
}
