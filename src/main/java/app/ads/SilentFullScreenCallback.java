/*
 * Full-screen callback for ads loaded through SilentAdLoadCallback whose handlers only call the
 * FullScreenContentCallback versions. The constructor's listener is discarded, and no state is
 * read or changed.
 */
package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class SilentFullScreenCallback extends FullScreenContentCallback {

    public SilentFullScreenCallback(AdManager.SilentAdLoadCallback listener) {
    }

    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
    }

}
