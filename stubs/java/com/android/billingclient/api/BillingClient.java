// Stand-in for Google Play Billing Library (com.android.billingclient): a client with no Play Store behind it. It
// connects and lists the products of the store's catalogue (stubs/data/products.json). A purchase flow answers unpaid
// (the user cancelled), unless a test has paid for the product (setPaid): then Play's purchase comes back, unsigned
// (no Play key signs here), and the product is owned until it is consumed.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class BillingClient {
    private static final Set<String> paid = new HashSet<>();
    /** What the device's account owns, by purchase token. */
    private static final Map<String, Purchase> owned = new LinkedHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private boolean ready;

    private BillingClient(Context context, PurchasesUpdatedListener purchasesUpdatedListener) {
        this.context = context;
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    /** A test's own call: the next purchase flow for the product is paid. */
    public static void setPaid(String productId) {
        paid.add(productId);
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static final class BillingResponseCode {
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private SkuType() {
        }
    }

    public static final class FeatureType {
        public static final String SUBSCRIPTIONS = "subscriptions";

        private FeatureType() {
        }
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * This stub ignores the call, and its build() never checks for it; the library's build()
         * throws IllegalArgumentException when pending purchases were not enabled.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(context, listener);
        }
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Here the connection always succeeds once the main looper runs the posted task, whereas the
     * library can report failures such as BILLING_UNAVAILABLE.
     */
    public void startConnection(final BillingClientStateListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
            }
        });
    }

    public void endConnection() {
        ready = false;
    }

    /**
     * Any feature counts as supported once connected, unlike the library, which answers for each
     * feature.
     */
    public BillingResult isFeatureSupported(String feature) {
        if (!ready) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED, "Service not connected.");
        }
        return result(BillingResponseCode.OK, "");
    }

    /** The catalogue's products asked for, as Play's JSON (stubs/data/products.json, or under -Dcontentserver.data). */
    private static List<JSONObject> catalogue(List<String> productIds, String type) {
        List<JSONObject> found = new ArrayList<>();
        String dir = System.getProperty("contentserver.data");
        for (File d = new File("").getAbsoluteFile(); dir == null && d != null; d = d.getParentFile()) {
            dir = new File(d, "stubs/data/products.json").isFile() ? new File(d, "stubs/data").getPath() : null;
        }
        try {
            JSONArray products = new JSONObject(new String(Files.readAllBytes(new File(dir, "products.json").toPath()), StandardCharsets.UTF_8)).getJSONArray("products");
            for (int i = 0; i < products.length(); i++) {
                JSONObject product = products.getJSONObject(i);
                if (productIds.contains(product.getString("productId")) && product.getString("type").equals(type)) {
                    found.add(product);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("no product catalogue", e);
        }
        return found;
    }

    private static Purchase ownedPurchase(String productId) {
        for (Purchase purchase : owned.values()) {
            if (purchase.getSkus().contains(productId)) {
                return purchase;
            }
        }
        return null;
    }

    /** Play's purchase sheet: unpaid unless a test paid for the product; an owned product can't be bought again. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED, "Service not connected.");
        }
        final SkuDetails sku = params.getSkuDetailsList().get(0);
        if (ownedPurchase(sku.getSku()) != null) {
            return result(BillingResponseCode.ITEM_ALREADY_OWNED, "Item is already owned.");
        }
        final boolean pays = paid.remove(sku.getSku());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!pays) {
                    purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "Unpaid."), null);
                    return;
                }
                try {
                    String token = "token-" + System.nanoTime();
                    JSONObject json = new JSONObject().put("orderId", "GPA." + token).put("packageName", context.getPackageName())
                            .put("productId", sku.getSku()).put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
                            .put("purchaseToken", token).put("acknowledged", false).put("autoRenewing", SkuType.SUBS.equals(sku.getType()));
                    Purchase purchase = new Purchase(json.toString(), "");
                    owned.put(token, purchase);
                    List<Purchase> purchases = new ArrayList<>();
                    purchases.add(purchase);
                    purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.OK, ""), purchases);
                } catch (Exception e) {
                    purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.ERROR, String.valueOf(e)), null);
                }
            }
        });
        return result(BillingResponseCode.OK, "");
    }

    public void querySkuDetailsAsync(final SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        final boolean connected = ready;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!connected) {
                    listener.onSkuDetailsResponse(result(BillingResponseCode.SERVICE_DISCONNECTED, "Service not connected."), null);
                    return;
                }
                List<SkuDetails> details = new ArrayList<>();
                for (JSONObject product : catalogue(params.getSkusList(), params.getSkuType())) {
                    try {
                        details.add(new SkuDetails(product.toString()));
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                }
                listener.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), details);
            }
        });
    }

    public void queryPurchasesAsync(final String skuType, final PurchasesResponseListener listener) {
        final boolean connected = ready;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                List<Purchase> purchases = new ArrayList<>();
                for (Purchase purchase : owned.values()) {
                    // This stub tells subscriptions from one-time products by the autoRenewing
                    // flag, which launchBillingFlow sets only for SUBS products, rather than by
                    // the product type the library records.
                    if (purchase.isAutoRenewing() == SkuType.SUBS.equals(skuType)) {
                        purchases.add(purchase);
                    }
                }
                listener.onQueryPurchasesResponse(result(connected ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED, ""), purchases);
            }
        });
    }

    /**
     * Acknowledging here only checks ownership: the stored purchase keeps acknowledged false,
     * whereas the library marks an acknowledged purchase so that later queries report it as
     * acknowledged.
     */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener listener) {
        final int code = !ready ? BillingResponseCode.SERVICE_DISCONNECTED
                : owned.containsKey(params.getPurchaseToken()) ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAcknowledgePurchaseResponse(result(code, ""));
            }
        });
    }

    /** An owned product, consumed, can be bought again. */
    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener listener) {
        final int code = !ready ? BillingResponseCode.SERVICE_DISCONNECTED
                : owned.remove(params.getPurchaseToken()) != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onConsumeResponse(result(code, ""), params.getPurchaseToken());
            }
        });
    }
}
