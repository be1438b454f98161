/*
 * Volley string listener that hands each response body, together with the server URL given at
 * construction, to a new DataLoader on the main activity and starts it.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main;

import com.android.volley.Response;

public class ConfigResponseListener implements Response.Listener<String> {
    public final String serverUrl;
    public final EAppMainActivity activity;

    public ConfigResponseListener(EAppMainActivity activity, String serverUrl) {
        this.activity = activity;
        this.serverUrl = serverUrl;
    }

    @Override
    public void onResponse(String body) {
        try {
            // Any exception from creating or starting the loader is swallowed, so nothing reaches
            // Volley.
            activity.new DataLoader(body, serverUrl).execute();
        } catch (Exception ignored) {
        }
    }
}
