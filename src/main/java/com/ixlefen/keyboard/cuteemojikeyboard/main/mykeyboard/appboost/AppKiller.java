/*
 * Kills the background processes of launcher apps other than system apps and this app, on a
 * background thread started by AsyncTask.execute. killBackgroundApps lists every activity that
 * matches the main/launcher intent, then filters and kills in one pass while pruning that same
 * list. It hands the pruned list to the optional KillCallback on that background thread.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appboost;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;

import java.util.Iterator;
import java.util.List;

public class AppKiller {

    public static interface KillCallback{
        void onAppsKilled(List<ResolveInfo> killedApps);
    }

    public static void killBackgroundApps(final Context context, KillCallback callback){

        final PackageManager pm = context.getApplicationContext().getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // There is one entry per launcher activity, so a package with two launcher activities is
        // killed twice and appears twice in the result.
        final List<ResolveInfo> apps = pm.queryIntentActivities(mainIntent, PackageManager.GET_META_DATA);

        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Without an ActivityManager nothing is killed and the callback is never called.
        if(activityManager != null){
            // Run task
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    for (Iterator<ResolveInfo> iterator = apps.iterator(); iterator.hasNext(); ) {
                        ResolveInfo packageInfo = iterator.next();
                        // System apps and this app's own package are dropped from the list without
                        // a kill call.
                        if ((packageInfo.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM
                                || packageInfo.activityInfo.packageName.equals(context.getPackageName())) {
                            iterator.remove();
                        } else {
                            try {
                                activityManager.killBackgroundProcesses(packageInfo.activityInfo.packageName);
                            } catch (Exception e) {
                                // A package whose kill call throws is removed, so the callback
                                // only gets packages whose kill call returned normally.
                                iterator.remove();
                                e.printStackTrace();
                            }
                        }
                    }

                    if (callback != null) {
                        callback.onAppsKilled(apps);
                    }
                }
            });
        }

    }
}
