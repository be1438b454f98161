/*
 * The Runnable stored as admobShowTask in non-preload mode. It runs an AdmobShowTask on the
 * activity's UI thread with the manager, activity and context it holds.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

public class AdmobShower implements Runnable {
    public final AdManager manager;
    public final Activity activity;
    public final Context context;

    public AdmobShower(AdManager manager, Activity activity, Context context) {
        this.manager = manager;
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new AdmobShowTask(this));
    }
}
