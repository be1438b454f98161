package app.billing;

/**
 * One owned purchase as the billing manager keeps it: the purchase data read from Play's JSON,
 * after its signature was checked.
 */
public class PermissionResultListener {

    public final PurchaseInfo purchaseInfo;

    public PermissionResultListener(PurchaseInfo purchaseInfo) {
        this.purchaseInfo = purchaseInfo;
    }
}
