package app.mainscreen.listeners;

import android.view.View;
import android.widget.RelativeLayout;

import com.crowdfire.cfalertdialog.CFAlertDialog;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main.EAppMainActivity;

/**
 * Hides view 2131427466, may show the remove-ads dialog, and always refreshes the reward views.
 */
public class PremiumDialogRunnable implements Runnable {
    public final EAppMainActivity activity;

    public PremiumDialogRunnable(EAppMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ((RelativeLayout) this.activity.findViewById(2131427466)).setVisibility(8);
        // The dialog appears only when "isRemoveAdsOptionIsOn" is true; a missing key counts as
        // false.
        if (this.activity.preferences.getBoolean("isRemoveAdsOptionIsOn", false)) {
            EAppMainActivity mainActivity2 = this.activity;
            View inflate = View.inflate(mainActivity2.getApplicationContext(), 2131624060, null);
            try {
                CFAlertDialog.b_2 builder = new CFAlertDialog.b_2(mainActivity2);
                builder.a.m = CFAlertDialog.CFAlertStyle.ALERT;
                builder.c(inflate);
                CFAlertDialog.d_2 params = builder.a;
                params.g = "Premium App";
                params.f = "Are You Want to Ads free App?";
                params.r = false;
                // "Yes" uses MainDialogClickListener action 0, which opens remove-ads. "No" only
                // dismisses.
                builder.a("Yes", -1, -65536, CFAlertDialog.CFAlertActionStyle.POSITIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new MainDialogClickListener(mainActivity2, 0));
                builder.a("No", -1, -16711936, CFAlertDialog.CFAlertActionStyle.NEGATIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, DismissDialogClickListener.INSTANCE);
                builder.b();
                builder.d();
            } catch (Exception unused) {
            }
        }
        // Runs whether the dialog was shown, skipped, or failed, because dialog exceptions are
        // caught above.
        EAppMainActivity.refreshRewardViews(this.activity);
    }
}
