/*
 * Button handler for the main activity's dialogs. The action code given at construction picks the
 * effect: 0 opens the remove-ads screen, 1 posts a FinishTaskRunnable, and 2 calls
 * onDialogActionDone(). Any other value passes the package name to AppUtils.openMarket and then
 * calls onDialogActionDone(). Every branch dismisses the dialog.
 */
package app.mainscreen.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;

import app.util2.AppUtils;

import com.ixlefen.keyboard.cuteemojikeyboard.main.introapp.ERemoveAdsActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main.EAppMainActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main.FinishTaskRunnable;

public final class MainDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final EAppMainActivity activity;

    public MainDialogClickListener(EAppMainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0:
                this.activity.startActivity(new Intent(this.activity.getApplicationContext(), ERemoveAdsActivity.class));
                dialog.dismiss();
                return;
            case 1:
                dialog.dismiss();
                // The no-argument Handler binds to the calling thread's looper, so this must run
                // on a looper thread such as the UI thread. The runnable runs 500 ms after the
                // dismissal.
                new Handler().postDelayed(new FinishTaskRunnable(this.activity), 500L);
                return;
            case 2:
                dialog.dismiss();
                this.activity.onDialogActionDone();
                return;
            default:
                dialog.dismiss();
                AppUtils.openMarket(this.activity, this.activity.getPackageName());
                this.activity.onDialogActionDone();
                return;
        }
    }
}
