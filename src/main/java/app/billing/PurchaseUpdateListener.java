/*
 * Receives purchase updates from the billing client and passes them to BillingManager. On success,
 * each purchase that is not pending is acknowledged first if needed; otherwise it is handed
 * straight to handlePurchase. On response code 7, the pending SKU stored by the manager decides
 * between completing and failing the flow. Other response codes are ignored.
 */
package app.billing;

import android.text.TextUtils;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

public class PurchaseUpdateListener implements PurchasesUpdatedListener {

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        switch (billingResult.getResponseCode()) {
            // OK
            case 0:
                // A null list is skipped, so a successful response without purchases does nothing.
                if (purchases != null) {
                    for (final Purchase purchase : purchases) {
                        // A purchase state of 4 means the purchase is still pending
                        boolean purchaseResult = purchase.getPurchaseState() != Purchase.PurchaseState.PENDING;
                        if (purchaseResult) {
                            if (!purchase.isAcknowledged()) {
                                AcknowledgePurchaseParams.Builder ackBuilder = AcknowledgePurchaseParams.newBuilder();
                                String purchaseToken = purchase.getPurchaseToken();
                                ackBuilder.setPurchaseToken(purchaseToken);
                                // The check runs before build(), so a purchase with no token
                                // throws here and the remaining purchases in the list are not
                                // processed.
                                if (purchaseToken == null) {
                                    throw new IllegalArgumentException("Purchase token must be set");
                                }
                                final AcknowledgePurchaseParams acknowledgePurchaseParams = ackBuilder.build();
                                // Unacknowledged purchases are passed to PurchaseAckCallback
                                // rather than to handlePurchase at this point.
                                manager.client.acknowledgePurchase(acknowledgePurchaseParams, new PurchaseAckCallback(manager, purchase));
                            } else {
                                manager.handlePurchase(purchase);
                            }
                        }
                    }
                }
                break;
            // ITEM_ALREADY_OWNED
            case 7:
                String pendingSku = manager.getPendingSku();
                if (TextUtils.isEmpty(pendingSku)) {
                    manager.onFlowError(null);
                    break;
                }
                // The pending value is expected to contain a colon, and its second colon-separated
                // segment becomes the payload; for example, "coins:abc" gives "abc".
                BillingManager.setPendingPayload(manager, pendingSku.split(":")[1]);
                manager.onFlowComplete(null);
                break;
        }
    }

    public final BillingManager manager;

    public PurchaseUpdateListener(BillingManager manager) {
        this.manager = manager;
    }
}
