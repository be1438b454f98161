/*
 * Background thread that reads the network country ISO code from the TelephonyManager and hands it
 * to the callback, tagged with the network method.
 */
package app.util;

import android.os.Handler;
import android.telephony.TelephonyManager;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.apputils.EMyAppTCountryUtils;

public class NetworkCountryThread extends Thread {

    public final TelephonyManager telephonyManager;
    public final Handler handler;
    public final CountryCallback callback;

    public NetworkCountryThread(final TelephonyManager telephonyManager, final Handler handler, final CountryCallback callback) {
        this.telephonyManager = telephonyManager;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void run() {
        super.run();
        // Read on this thread. The value is final so the posted runnable can capture it.
        final String networkCountry = telephonyManager.getNetworkCountryIso();

        // The callback runs on the handler's looper thread, not on this one.
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onCountryDetected(networkCountry, EMyAppTCountryUtils.Method.TELEPHONY_MANAGER_NETWORK);
            }
        });
    }
}
