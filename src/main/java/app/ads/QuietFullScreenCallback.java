/*
 * Full-screen callback for ads loaded through QuietAdLoadCallback that only defers to
 * FullScreenContentCallback's own handlers. The listener given to the constructor is not stored,
 * and no state is changed.
 */
package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class QuietFullScreenCallback extends FullScreenContentCallback {

    public QuietFullScreenCallback(AdManager.QuietAdLoadCallback listener) {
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
