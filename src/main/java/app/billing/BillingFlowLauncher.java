/*
 * Runnable that launches a Google Play Billing purchase flow for one SkuDetails. When an old SKU
 * is given and the manager finds an existing purchase of it under its current sku type, that
 * purchase's token is attached as subscription update parameters so the flow replaces it.
 * Otherwise, a plain purchase flow is launched. A response code of 7 stores the payload on the
 * manager as pending.
 */
package app.billing;

import android.app.Activity;
import android.text.TextUtils;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;

public class BillingFlowLauncher implements Runnable {

    public final BillingManager manager;
    public final SkuDetails skuDetails;
    public final String oldSku;
    public final Activity activity;
    public final String payload;

    public BillingFlowLauncher(BillingManager manager, SkuDetails skuDetails, String oldSku, Activity activity, String payload) {
        this.manager = manager;
        this.skuDetails = skuDetails;
        this.oldSku = oldSku;
        this.activity = activity;
        this.payload = payload;
    }

    @Override
    public void run() {
        BillingFlowParams.Builder flowParamsBuilder = BillingFlowParams.newBuilder();
        flowParamsBuilder.setSkuDetails(skuDetails);

        // When the current subscription has to be replaced with a new one
        if (!TextUtils.isEmpty(oldSku)) {
            PermissionResultListener purchase = manager.findPurchase(oldSku, manager.skuType);
            // With no matching purchase, the flow falls back to a new purchase without update
            // parameters.
            if (purchase != null) {
                String purchaseToken = purchase.purchaseInfo.purchaseToken;
                BillingFlowParams.SubscriptionUpdateParams.Builder updateParamsBuilder = BillingFlowParams.SubscriptionUpdateParams.newBuilder();
                updateParamsBuilder.setOldSkuPurchaseToken(purchaseToken);
                BillingFlowParams.SubscriptionUpdateParams subscriptionUpdateParams = updateParamsBuilder.build();
                flowParamsBuilder.setSubscriptionUpdateParams(subscriptionUpdateParams);
            }
        }

        // build() rejects a null skuDetails.
        BillingFlowParams flowParams = flowParamsBuilder.build();

        final BillingResult billingResult = manager.client.launchBillingFlow(activity, flowParams);
        // ITEM_ALREADY_OWNED
        if (billingResult.getResponseCode() == 7) {
            BillingManager.setPendingPayload(manager, payload);
        }
    }
}
