// Stand-in for anjlab android-inapp-billing-v3 (com.anjlab.android.iab.v3): the state of a purchase.
package com.anjlab.android.iab.v3;

public enum PurchaseState {
    PurchasedSuccessfully,
    Canceled,
    Refunded,
    SubscriptionExpired
}
