/*
 * Dialog button listener with two modes. Mode 0 calls rotateFancyAds, closes the dialog and
 * schedules a DelayedRefreshTask half a second later. Any other mode closes the dialog and then
 * builds the quit dialog.
 */
package app.quarorex;

import android.content.DialogInterface;
import android.os.Handler;

import com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp.EAppDiyActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp.DelayedRefreshTask;

import java.util.Objects;

public final class DiyDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final EAppDiyActivity activity;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.mode) {
            case 0:
                boolean z = EAppDiyActivity.isDarkMode;
                this.activity.rotateFancyAds();
                dialogInterface.dismiss();
                // new Handler() binds to the calling thread's looper, so the refresh runs on that
                // thread after 500 ms.
                new Handler().postDelayed(new DelayedRefreshTask(this.activity), 500L);
                return;
            default:
                boolean z2 = EAppDiyActivity.isDarkMode;
                Objects.requireNonNull(this.activity);
                dialogInterface.dismiss();
                // The current dialog is dismissed first so the quit dialog is not shown on top of
                // it.
                this.activity.buildQuitDialog();
                return;
        }
    }

    public DiyDialogClickListener(EAppDiyActivity eAppDiyActivity, int mode) {
        this.mode = mode;
        this.activity = eAppDiyActivity;
    }
}
