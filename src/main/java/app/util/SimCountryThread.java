/*
 * Background thread that reads the SIM country ISO code from the TelephonyManager and hands it to
 * the callback, tagged with the SIM method.
 */
package app.util;

import android.os.Handler;
import android.telephony.TelephonyManager;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.apputils.EMyAppTCountryUtils;

public class SimCountryThread extends Thread {
    public final Handler handler;
    public final TelephonyManager telephonyManager;
    public final CountryCallback callback;
    
    public SimCountryThread(TelephonyManager telephonyManager, Handler handler, CountryCallback callback) {
        super();
        this.telephonyManager = telephonyManager;
        this.handler = handler;
        this.callback = callback;
    }

    public void run() {
        super.run();
        // Read on this thread. The posted runnable captures this final local and calls the
        // callback on the handler's looper thread.
        final String simCountryIso = this.telephonyManager.getSimCountryIso();
        this.handler.post(new Runnable() {
            public void run() {
                SimCountryThread.this.callback.onCountryDetected(simCountryIso, EMyAppTCountryUtils.Method.TELEPHONY_MANAGER_SIM);
            }
        });
    }
}
