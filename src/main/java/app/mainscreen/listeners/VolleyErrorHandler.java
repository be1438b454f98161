/*
 * Volley error listener that ignores the error details and passes every failed request to the main
 * activity's onRequestError().
 */
package app.mainscreen.listeners;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main.EAppMainActivity;

public class VolleyErrorHandler implements Response.ErrorListener {
    public final EAppMainActivity activity;

    public VolleyErrorHandler(EAppMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        this.activity.onRequestError();
    }
}
