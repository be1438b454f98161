// Stand-in for Google Play Billing Library (com.android.billingclient): what a purchase flow buys, and which subscription it replaces.
package com.android.billingclient.api;

import java.util.ArrayList;

public class BillingFlowParams {
    private ArrayList<SkuDetails> skuDetailsList;
    private SubscriptionUpdateParams subscriptionUpdateParams;

    public ArrayList<SkuDetails> getSkuDetailsList() {
        return skuDetailsList;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private ArrayList<SkuDetails> skuDetailsList;
        private SubscriptionUpdateParams subscriptionUpdateParams;

        public Builder setSkuDetails(SkuDetails skuDetails) {
            ArrayList<SkuDetails> list = new ArrayList<>();
            list.add(skuDetails);
            this.skuDetailsList = list;
            return this;
        }

        public Builder setSubscriptionUpdateParams(SubscriptionUpdateParams params) {
            this.subscriptionUpdateParams = params;
            return this;
        }

        public BillingFlowParams build() {
            if (skuDetailsList == null || skuDetailsList.isEmpty()) {
                throw new IllegalArgumentException("Details of the products must be provided.");
            }
            if (skuDetailsList.contains(null)) {
                throw new IllegalArgumentException("SKU cannot be null.");
            }
            BillingFlowParams params = new BillingFlowParams();
            params.skuDetailsList = new ArrayList<>(skuDetailsList);
            params.subscriptionUpdateParams = subscriptionUpdateParams;
            return params;
        }
    }

    /**
     * Holds only the old purchase token; the library's builder also takes a proration mode, which
     * this stub has no setter for.
     */
    public static class SubscriptionUpdateParams {
        private String oldSkuPurchaseToken;

        public static Builder newBuilder() {
            return new Builder();
        }

        public static class Builder {
            private String oldSkuPurchaseToken;

            public Builder setOldSkuPurchaseToken(String purchaseToken) {
                this.oldSkuPurchaseToken = purchaseToken;
                return this;
            }

            public SubscriptionUpdateParams build() {
                SubscriptionUpdateParams params = new SubscriptionUpdateParams();
                params.oldSkuPurchaseToken = oldSkuPurchaseToken;
                return params;
            }
        }
    }
}
