/*
 * Reports a failed Volley request for the background list by showing a short toast in the context
 * of the fragment that started the request.
 */
package app.keyboard.colorpicker;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ErrorResponseListener implements Response.ErrorListener {
    public final GifBackgroundFragment fragment;

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // The context is read from the fragment when the failure arrives.
        Toast.makeText(this.fragment.getContext(), "Error to loading data...", Toast.LENGTH_SHORT).show();
    }

    public ErrorResponseListener(GifBackgroundFragment gifBackgroundFragment) {
        this.fragment = gifBackgroundFragment;
    }
}
