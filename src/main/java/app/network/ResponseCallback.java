package app.network;

import com.onesignal.OneSignalApiResponseHandler;

import org.json.JSONObject;

public interface ResponseCallback {
    /**
     * Receives a JSON object together with a response handler.
     */
    void onResponse(JSONObject json, OneSignalApiResponseHandler handler);
}
