/*
 * Reports whether the device is online in two ways. One scans every network for a connected WIFI
 * or MOBILE type. The other asks for the active network and stores the answer in connected on the
 * shared instance.
 */
package app.wallpaper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.PrintStream;

public class NetworkChecker {
    public static NetworkChecker instance = new NetworkChecker();
    public boolean connected = false;

    //check the network
    public boolean isConnectedToWifiOrMobile(Context context) {
        NetworkInfo[] all = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo();
        boolean wifiConnected = false;
        boolean mobileConnected = false;
        // Type names are compared without regard to case. One connected WIFI or MOBILE entry is
        // enough for true, and other types are ignored.
        for (NetworkInfo networkInfo : all) {
            if (networkInfo.getTypeName().equalsIgnoreCase("WIFI") && networkInfo.isConnected()) {
                wifiConnected = true;
            }
            if (networkInfo.getTypeName().equalsIgnoreCase("MOBILE") && networkInfo.isConnected()) {
                mobileConnected = true;
            }
        }
        return wifiConnected || mobileConnected;
    }

    public boolean isActiveNetworkConnected(Context context) {
        try {
            NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            // No active network gives false. Otherwise the network must be both available and
            // connected.
            this.connected = networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected();
        } catch (Exception e) {
            PrintStream printStream = System.out;
            StringBuilder message = new StringBuilder("CheckConnectivity Exception: ");
            message.append(e.getMessage());
            printStream.println(message.toString());
            Log.v("connectivity", e.toString());
        }
        return this.connected;
    }
}
