/*
 * Deferred task for the main activity that runs in three steps. It hides a layout looked up by
 * resource id, optionally shows a non-cancelable premium prompt, and then refreshes the reward
 * views. The prompt appears only when the "isRemoveAdsOptionIsOn" preference is true. Its Yes
 * button uses MainDialogClickListener action 0 and its No button only dismisses.
 * RewardClickListener makes the same layout id visible.
 */
package app.mainscreen.listeners;

import android.view.View;
import android.widget.RelativeLayout;

import com.crowdfire.cfalertdialog.CFAlertDialog;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main.EAppMainActivity;

public class PremiumDialogRunnable implements Runnable {
    public final EAppMainActivity activity;

    public PremiumDialogRunnable(EAppMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ((RelativeLayout) this.activity.findViewById(2131427466)).setVisibility(View.GONE);
        // The default is false, so no prompt appears until that preference has been stored as
        // true.
        if (this.activity.preferences.getBoolean("isRemoveAdsOptionIsOn", false)) {
            View inflate = View.inflate(this.activity.getApplicationContext(), 2131624060, null);
            // Any exception while building or showing the dialog is swallowed, so the refresh
            // below still runs.
            try {
                CFAlertDialog.Builder builder = new CFAlertDialog.Builder(this.activity);
                builder.params.dialogStyle = CFAlertDialog.CFAlertStyle.ALERT;
                builder.setHeaderView(inflate);
                CFAlertDialog.DialogParams params = builder.params;
                params.title = "Premium App";
                params.message = "Are You Want to Ads free App?";
                params.cancelable = false;
                builder.addButton("Yes", -1, -65536, CFAlertDialog.CFAlertActionStyle.POSITIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new MainDialogClickListener(this.activity, 0));
                builder.addButton("No", -1, -16711936, CFAlertDialog.CFAlertActionStyle.NEGATIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, DismissDialogClickListener.INSTANCE);
                builder.create();
                builder.show();
            } catch (Exception unused) {
            }
        }
        EAppMainActivity.refreshRewardViews(this.activity);
    }
}
