/*
 * Runnable that reads the network country ISO code from the TelephonyManager and, for the first
 * equal entry in EMyKeyboardApplication.COUNTRY_CODES, posts a task to the application's handler.
 * That task calls initSettings only while mainProcessChecked is still false, so it does nothing
 * after ApplicationReadyTask has run. A null manager or an empty code ends the run.
 */
package app.settings;

import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.EMyKeyboardApplication;

public class NetworkCountryCheck implements Runnable {

    public final EMyKeyboardApplication application;
    public final TelephonyManager telephonyManager;

    public NetworkCountryCheck(final EMyKeyboardApplication application, final TelephonyManager telephonyManager) {
        this.application = application;
        this.telephonyManager = telephonyManager;
    }

    @Override
    public void run() {
        String cc = telephonyManager != null ? telephonyManager.getNetworkCountryIso() : null;
        if (TextUtils.isEmpty(cc)) return;

        for (String realCc : EMyKeyboardApplication.COUNTRY_CODES) {
            if (cc.equals(realCc)) {
                application.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!application.mainProcessChecked) application.initSettings();
                    }
                });
                break;
            }
        }
    }
}
