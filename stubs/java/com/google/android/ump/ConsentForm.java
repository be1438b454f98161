// Stand-in for Google User Messaging Platform (user-messaging-platform): the consent form; never shown here.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
