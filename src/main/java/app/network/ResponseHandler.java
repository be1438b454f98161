package app.network;

import com.onesignal.i3_2;

/**
 * Subclasses supply onResponse; the logger is stored unchecked.
 */
public abstract class ResponseHandler implements ResponseCallback {
    public final i3_2 logger;

    public ResponseHandler(i3_2 logger) {
        this.logger = logger;
    }
}
