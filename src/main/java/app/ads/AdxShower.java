/*
 * The Runnable stored as adxShowTask in non-preload mode. It runs an AdxShowTask on the activity's
 * UI thread with the values it holds.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

public class AdxShower implements Runnable {
    public final AdManager manager;
    public final Activity activity;
    public final Context context;

    public AdxShower(AdManager manager, Activity activity, Context context) {
        this.manager = manager;
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new AdxShowTask(this));
    }
}
