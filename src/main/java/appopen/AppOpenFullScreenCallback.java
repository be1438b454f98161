package appopen;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.ixlefen.keyboard.cuteemojikeyboard.AppOpenManager;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.EMyKeyboardApplication;

/**
 * Tracks a shown app-open ad. Once it is closed the ad is dropped and the next one is loaded. When
 * a startup hook is given (the splash screen), the app goes on after the ad is closed or fails to
 * show.
 */
public class AppOpenFullScreenCallback extends FullScreenContentCallback {
    public final AppOpenManager appOpenManager;
    public final EMyKeyboardApplication.StartupHook startupHook;

    public AppOpenFullScreenCallback(AppOpenManager appOpenManager) {
        this(appOpenManager, null);
    }

    public AppOpenFullScreenCallback(AppOpenManager appOpenManager, EMyKeyboardApplication.StartupHook startupHook) {
        this.appOpenManager = appOpenManager;
        this.startupHook = startupHook;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AppOpenManager.isShowingAd = true;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        AppOpenManager.isShowingAd = false;
        appOpenManager.appOpenAd = null;
        if (startupHook != null) {
            startupHook.onStartup();
        }
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AppOpenManager.isShowingAd = false;
        appOpenManager.appOpenAd = null;
        appOpenManager.loadAd();
        if (startupHook != null) {
            startupHook.onStartup();
        }
    }
}
