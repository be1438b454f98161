/*
 * Shows the stored AdMob interstitial for preload mode once connectivity, the isAFullShow switch
 * and the remove-ads status allow it. After showing, it starts a new guarded load only when
 * admobFullFailed is set. Exceptions from show or load are ignored.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

import app.wallpaper.NetworkChecker;

public class AdmobPreloadShowTask implements Runnable {
    public final AdmobPreloadShower shower;

    public AdmobPreloadShowTask(AdmobPreloadShower shower) {
        this.shower = shower;
    }

    @Override
    public void run() {
        AdManager manager = this.shower.manager;
        Activity activity = this.shower.activity;
        Context context = this.shower.context;
        try {
            if (NetworkChecker.instance.isActiveNetworkConnected(context) && manager.prefs.getBoolean("isAFullShow", false) && !AdManager.premium.isRemoveAds()) {
                if (manager.admobFullAd != null) {
                    manager.admobFullAd.show(activity);
                    // Both flags are reset first, because loadAdmobInterstitial returns early
                    // while admobFullLoading is set.
                    if (manager.admobFullFailed) {
                        manager.admobFullLoading = false;
                        manager.admobFullFailed = false;
                        manager.loadAdmobInterstitial(context);
                    }
                }
            }
        } catch (Exception ignore) {
        }
    }
}
