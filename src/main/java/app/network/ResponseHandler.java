/*
 * Abstract response callback base that stores a OneSignal API client supplied by its subclasses.
 */
package app.network;

import com.onesignal.OneSignalAPIClient;

public abstract class ResponseHandler implements ResponseCallback {
    public final OneSignalAPIClient logger;

    public ResponseHandler(OneSignalAPIClient logger) {
        this.logger = logger;
    }
}
