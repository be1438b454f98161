package app.mainscreen.listeners;

import com.android.volley.VolleyError;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main.EAppMainActivity;

/**
 * Forwards every Volley failure to onRequestError without passing along the error itself.
 */
public class VolleyErrorHandler implements com.android.volley.d_2.a_2 {
    public final EAppMainActivity activity;

    public VolleyErrorHandler(EAppMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(VolleyError volleyError) {
        this.activity.onRequestError();
    }
}
