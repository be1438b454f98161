package app.mainscreen.listeners;

import android.util.Log;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main.EAppMainActivity;

public final class ConsentUpdateListener implements sd.b_2.a_2 {
    public final EAppMainActivity activity;

    public ConsentUpdateListener(EAppMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(sd.d_2 formError) {
        // A null formError means no error. Ads still load after an error whenever canRequestAds()
        // allows it.
        if (formError != null) {
            Log.w("Consent", String.format("%s: %s", new Object[]{Integer.valueOf(formError.a), formError.b}));
        }
        if (activity.consentInformation.canRequestAds()) {
            activity.loadAds();
        }
    }
}
