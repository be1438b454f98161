/*
 * Reports the default locale's country code to the callback, tagged with the LOCALE method. That
 * code can be an empty string.
 */
package app.util;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.apputils.EMyAppTCountryUtils;

import java.util.Locale;

public class LocaleCountryRunnable implements Runnable {

    public final CountryCallback callback;

    public LocaleCountryRunnable(CountryCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onCountryDetected(Locale.getDefault().getCountry(), EMyAppTCountryUtils.Method.LOCALE);
    }
}
