/*
 * Handles a tap on the product at a given position, working through the static
 * EPurchaseCoinActivity instance. Nothing happens until billing has loaded. When the
 * "isAcceptCondition" preference is true, the product at that position is consumed and an "inapp"
 * purchase flow is started for it. Otherwise, a non-cancelable bottom-sheet dialog warns that
 * coins are lost on uninstall, and its Ok and Cancel buttons are handled by other listeners.
 */
package app.ads;

import android.view.View;

import com.crowdfire.cfalertdialog.CFAlertDialog;
import com.ixlefen.keyboard.cuteemojikeyboard.main.introapp.EPurchaseCoinActivity;

import app.theme.picker.ActionClickListener;

public class PurchaseCoinClickListener implements View.OnClickListener {
    /**
     * Index into activity.purchaseDetails; both the consume call and the purchase flow use the
     * product id at this index.
     */
    public final int position;

    public PurchaseCoinClickListener(ProductAdapter adapter, int position) {
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        EPurchaseCoinActivity activity = EPurchaseCoinActivity.instance;

        if (activity.billingLoaded) {
            if (activity.prefs.getBoolean("isAcceptCondition", false)) {
                // The chosen index is recorded before any earlier purchase of the product is
                // consumed and the "inapp" flow starts.
                activity.selectedIndex = position;
                activity.billingClient.consumePurchase(activity.purchaseDetails.get(position).productId, new PurchaseEventListener(activity));
                activity.billingClient.startPurchaseFlow(activity, null, activity.purchaseDetails.get(position).productId, "inapp");
            } else {
                try {
                    CFAlertDialog.Builder builder = new CFAlertDialog.Builder(activity);
                    builder.params.dialogStyle = CFAlertDialog.CFAlertStyle.BOTTOM_SHEET;
                    builder.params.title = "" + activity.getString(2132017210);
                    final String text = "When You Uninstall " + activity.getString(2132017210) + " App You Will Lose Your Coins";
                    builder.params.message = text;
                    builder.params.cancelable = false;
                    builder.addButton("Ok", -1, -65536, CFAlertDialog.CFAlertActionStyle.POSITIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new ActionClickListener(activity));
                    builder.addButton("Cancel", -1, -16711936, CFAlertDialog.CFAlertActionStyle.NEGATIVE, CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, CoinDialogListener.PURCHASE);
                    builder.create();
                    builder.show();
                } catch (Exception e) {
                    // If building or showing the dialog throws, the condition is recorded as
                    // accepted, so the next tap skips the dialog and goes straight to the
                    // purchase.
                    activity.prefsEditor.putBoolean("isAcceptCondition", true);
                    activity.prefsEditor.commit();
                    activity.prefsEditor.apply();
                }
            }
        }
    }
}
