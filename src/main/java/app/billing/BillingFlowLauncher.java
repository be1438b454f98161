package app.billing;

import android.app.Activity;
import android.text.TextUtils;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.internal.play_billing.zzaf;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds flow parameters for one SKU and launches the purchase flow on the given activity. When
 * oldSku is set, the flow replaces that existing subscription.
 */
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
        BillingFlowParams.Builder flowParamsBuilder = new BillingFlowParams.Builder(null);
        ArrayList<SkuDetails> skuDetailsList = new ArrayList<>();
        skuDetailsList.add(skuDetails);
        flowParamsBuilder.a = skuDetailsList;

        // When the current subscription has to be replaced with a new one
        if (!TextUtils.isEmpty(oldSku)) {
            // The old purchase is looked up with the manager's current skuType. If none is found,
            // the flow is built without subscription update params.
            PermissionResultListener purchase = manager.findPurchase(oldSku, manager.skuType);
            if (purchase != null) {
                // This token identifies the subscription being replaced to the billing client.
                String purchaseToken = purchase.purchaseInfo.purchaseToken;
                BillingFlowParams.SubscriptionUpdateParams.Builder updateParamsBuilder = BillingFlowParams.SubscriptionUpdateParams.a();
                updateParamsBuilder.a = purchaseToken;
                BillingFlowParams.SubscriptionUpdateParams subscriptionUpdateParams = updateParamsBuilder.a();
                // Copy the built update params into a fresh builder for the flow params
                BillingFlowParams.SubscriptionUpdateParams.Builder copyBuilder = BillingFlowParams.SubscriptionUpdateParams.a();
                // The fresh builder takes every value from the built params, so the flow receives
                // the same token and settings that updateParamsBuilder produced.
                copyBuilder.a = subscriptionUpdateParams.a;
                copyBuilder.d = subscriptionUpdateParams.c;
                copyBuilder.e = subscriptionUpdateParams.d;
                copyBuilder.b = subscriptionUpdateParams.b;
                flowParamsBuilder.b = copyBuilder;
            }
        }

        ArrayList skuList = flowParamsBuilder.a;
        boolean hasSkuDetails = skuList != null && !skuList.isEmpty();
        // The list built above always holds exactly one element. A null skuDetails is not caught
        // here; the contains(null) check below rejects it.
        if (!hasSkuDetails) {
            throw new IllegalArgumentException("Details of the products must be provided.");
        }
        if (!hasSkuDetails) {
            throw null;
        }
        if (flowParamsBuilder.a.contains(null)) {
            throw new IllegalArgumentException("SKU cannot be null.");
        }
        if (flowParamsBuilder.a.size() > 1) {
            SkuDetails firstDetails = (SkuDetails) flowParamsBuilder.a.get(0);
            String type = firstDetails.b();
            List typeList = flowParamsBuilder.a;
            int typeCount = typeList.size();
            for (int index = 0; index < typeCount; index++) {
                SkuDetails details = (SkuDetails) typeList.get(index);
                if (!type.equals("play_pass_subs") && !details.b().equals("play_pass_subs") && !type.equals(details.b())) {
                    throw new IllegalArgumentException("SKUs should have the same type.");
                }
            }
            String packageName = firstDetails.c();
            List packageList = flowParamsBuilder.a;
            int packageCount = packageList.size();
            for (int index = 0; index < packageCount; index++) {
                SkuDetails details = (SkuDetails) packageList.get(index);
                if (!type.equals("play_pass_subs") && !details.b().equals("play_pass_subs") && !packageName.equals(details.c())) {
                    throw new IllegalArgumentException("All SKUs must have the same package name.");
                }
            }
        }

        BillingFlowParams flowParams = new BillingFlowParams(null);
        flowParams.a = hasSkuDetails && !((SkuDetails) flowParamsBuilder.a.get(0)).c().isEmpty();
        flowParams.b = null;
        flowParams.c = null;
        flowParams.d = flowParamsBuilder.b.a();
        ArrayList builderSkus = flowParamsBuilder.a;
        // The SKU list is copied, so later changes to the builder's list do not reach the flow
        // params.
        flowParams.f = builderSkus != null ? new ArrayList<>(builderSkus) : new ArrayList<>();
        flowParams.g = false;
        flowParams.e = zzaf.zzk();

        // Of the launch results, only code 7 is acted on here.
        final BillingResult billingResult = manager.billingClient.f(activity, flowParams);
        // ITEM_ALREADY_OWNED
        if (billingResult.a == 7) {
            // Only when the item is already owned is this launcher's payload stored on the
            // manager. Every other outcome leaves it untouched.
            BillingManager.setPendingPayload(manager, payload);
        }
    }
}
