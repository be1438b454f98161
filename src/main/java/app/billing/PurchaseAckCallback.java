package app.billing;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

/**
 * Passes a purchase to the manager once Play has acknowledged it; a failed acknowledgement is
 * reported as a billing error and the purchase is not recorded.
 */
public class PurchaseAckCallback implements AcknowledgePurchaseResponseListener {

    public final BillingManager manager;
    public final Purchase purchase;

    public PurchaseAckCallback(BillingManager manager, Purchase purchase) {
        this.manager = manager;
        this.purchase = purchase;
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            manager.handlePurchase(purchase);
        } else {
            manager.reportError(BillingManager.BILLING_ERROR_FAILED_TO_ACKNOWLEDGE_PURCHASE, new Throwable(billingResult.getDebugMessage()));
        }
    }
}
