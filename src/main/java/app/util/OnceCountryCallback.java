/*
 * Wraps a CountryCallback so that only the first non-empty country code is passed on, and every
 * later report is dropped.
 */
package app.util;

import android.text.TextUtils;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.apputils.EMyAppTCountryUtils;

public class OnceCountryCallback implements CountryCallback {

    public final CountryCallback delegate;
    public boolean called;

    public OnceCountryCallback(final CountryCallback delegate) {
        this.delegate = delegate;
        this.called = false;
    }

    @Override
    public void onCountryDetected(final String countryCode, final EMyAppTCountryUtils.Method method) {
        // Empty or null codes do not use up the single call. The called flag is set even when
        // there is no delegate.
        if (!called && !TextUtils.isEmpty(countryCode)) {
            called = true;

            if (delegate != null) {
                delegate.onCountryDetected(countryCode, method);
            }
        }
    }
}
