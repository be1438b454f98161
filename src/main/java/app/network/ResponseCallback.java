package app.network;

import com.onesignal.k3_2;

import org.json.JSONObject;

public interface ResponseCallback {
    /**
     * Receives a JSON object together with a k3_2 handler.
     */
    void onResponse(JSONObject json, k3_2 handler);
}
