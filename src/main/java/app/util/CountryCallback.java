/*
 * Receives a detected country code together with the method that found it.
 */
package app.util;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.apputils.EMyAppTCountryUtils;

public interface CountryCallback {
    void onCountryDetected(String countryCode, EMyAppTCountryUtils.Method method);
}
