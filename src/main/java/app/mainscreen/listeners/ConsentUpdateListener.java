/*
 * Runs when the consent form closes. It logs a form error if there is one, then asks the main
 * activity to load ads only if that activity's consent information now allows ad requests.
 */
package app.mainscreen.listeners;

import android.util.Log;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main.EAppMainActivity;

public final class ConsentUpdateListener implements ConsentForm.OnConsentFormDismissedListener {
    public final EAppMainActivity activity;

    public ConsentUpdateListener(EAppMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        if (formError != null) {
            Log.w("Consent", String.format("%s: %s", formError.getErrorCode(), formError.getMessage()));
        }
        // The check also runs after an error, so a dismissal that failed still loads ads when
        // consent allows.
        if (activity.consentInformation.canRequestAds()) {
            activity.loadAds();
        }
    }
}
