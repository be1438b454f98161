/*
 * Receives the raw JSON body of a successful Volley request and hands it to a new
 * LoadBackgroundsTask, which parses it off the main thread.
 */
package app.keyboard.colorpicker;

import com.android.volley.Response;

public class JsonResponseListener implements Response.Listener<String> {
    public final GifBackgroundFragment fragment;

    @Override
    public void onResponse(String response) {
        this.fragment.new LoadBackgroundsTask(response).execute();
    }

    public JsonResponseListener(GifBackgroundFragment gifBackgroundFragment) {
        this.fragment = gifBackgroundFragment;
    }
}
