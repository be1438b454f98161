/*
 * The Runnable stored as adxShowTask in preload mode. It runs an AdxPreloadShowTask on the
 * activity's UI thread, carrying the manager, activity and context.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

public class AdxPreloadShower implements Runnable {
    public final AdManager manager;
    public final Activity activity;
    public final Context context;

    public AdxPreloadShower(AdManager manager, Activity activity, Context context) {
        this.manager = manager;
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new AdxPreloadShowTask(this));
    }
}
