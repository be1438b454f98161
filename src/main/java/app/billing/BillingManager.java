/*
 * Wraps a Play BillingClient built on the application context. initialize connects, then
 * loadOwnedPurchases runs two chained asynchronous queries, in-app products first and then
 * subscriptions, and fills ownedProducts and ownedSubscriptions with signature-checked entries
 * keyed by product id. Only after that does the event listener hear onBillingInitialized.
 * startPurchaseFlow stores a "type:productId" payload in pendingPayload, fetches the product's
 * details and launches Play's flow on the UI thread. handlePurchase and onFlowComplete later read
 * and clear that payload to decide which product and map a result belongs to. Every query needs a
 * ready client and answers with a failure otherwise.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.util.Base64;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.anjlab.android.iab.v3.PurchaseState;
import com.anjlab.android.iab.v3.SkuDetails;

import org.json.JSONObject;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * In-app billing over the Play Billing client: connects, keeps the owned products and
 * subscriptions, lists products and runs purchase flows. A product counts as owned only when the
 * billing client returned a purchase for it whose signature matches the license key; until then
 * every answer is "not purchased".
 */
public class BillingManager {

    /**
     * Codes this class passes to onBillingError; a failed connection setup passes Play's own
     * response code instead.
     */
    public static final int BILLING_ERROR_FAILED_TO_INITIALIZE_PURCHASE = 101;
    public static final int BILLING_ERROR_INVALID_SIGNATURE = 102;
    public static final int BILLING_ERROR_SKU_DETAILS_FAILED = 106;
    public static final int BILLING_ERROR_FAILED_TO_ACKNOWLEDGE_PURCHASE = 115;

    /**
     * Events of the whole billing session, given at construction.
     */
    public interface BillingEventListener {
        void onProductPurchased(String productId, PermissionResultListener details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();
    }

    /**
     * Outcome of reloading the owned purchases or of consuming one.
     */
    public interface BillingCallback {
        void onSuccess();

        void onFailure();
    }

    /**
     * Store listings of the products asked for.
     */
    public interface SkuDetailsCallback {
        void onSkuDetailsLoaded(List<SkuDetails> details);

        void onSkuDetailsError(String error);
    }

    public final Context context;
    public final String licenseKey;
    public final String merchantId;
    /**
     * May be null; reportInitialized, reportPurchased and reportError each check it before
     * calling.
     */
    public final BillingEventListener eventListener;
    public final BillingClient client;
    /** Type of the last purchase flow started, "inapp" or "subs". */
    public String skuType = BillingClient.SkuType.INAPP;
    /** "type:productId" of the purchase flow in progress, or null. */
    public String pendingPayload;
    /**
     * Set while startConnection is outstanding, so initialize does not start a second connection;
     * cleared when setup finishes or the service disconnects.
     */
    public boolean connecting;
    /**
     * Both maps are keyed by product id, so a later purchase of the same id replaces the earlier
     * entry.
     */
    public final Map<String, PermissionResultListener> ownedProducts = new HashMap<>();
    public final Map<String, PermissionResultListener> ownedSubscriptions = new HashMap<>();

    public BillingManager(Context context, String licenseKey, BillingEventListener eventListener) {
        // No merchant id, and the connection starts at once.
        this(context, licenseKey, null, eventListener, true);
    }

    public BillingManager(Context context, String licenseKey, String merchantId, BillingEventListener eventListener, boolean bindImmediately) {
        // The client is built on the application context rather than the passed context, which may
        // be an activity.
        this.context = context.getApplicationContext();
        this.licenseKey = licenseKey;
        this.merchantId = merchantId;
        this.eventListener = eventListener;
        // With pending purchases enabled, the update listener can receive purchases that are not
        // yet paid for.
        this.client = BillingClient.newBuilder(this.context).setListener(new PurchaseUpdateListener(this)).enablePendingPurchases().build();
        if (bindImmediately) {
            initialize();
        }
    }

    /**
     * True when the Play Store's billing service is installed on the device.
     */
    public static boolean isAvailable(Context context) {
        // An empty match means the Play billing service is not installed, for example on a device
        // without the Play Store.
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        intent.setPackage("com.android.vending");
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
        return services != null && !services.isEmpty();
    }

    /**
     * Connects, then loads the owned purchases before onBillingInitialized is reported. A second
     * call while connected or connecting does nothing.
     */
    public void initialize() {
        // isReady covers a live connection and connecting covers one in progress, so repeated
        // calls connect only once.
        if (client.isReady() || connecting) {
            return;
        }
        connecting = true;
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                connecting = false;
                // On a setup failure the response code is reported as the error, and
                // onBillingInitialized is not called for this attempt.
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    reportError(billingResult.getResponseCode(), new Throwable(billingResult.getDebugMessage()));
                    return;
                }
                loadOwnedPurchases(new BillingCallback() {
                    @Override
                    public void onSuccess() {
                        // Restored is reported only when at least one owned entry passed the
                        // signature check.
                        if ((!ownedProducts.isEmpty() || !ownedSubscriptions.isEmpty()) && eventListener != null) {
                            eventListener.onPurchaseHistoryRestored();
                        }
                        reportInitialized();
                    }

                    @Override
                    public void onFailure() {
                        // Initialization is still reported when the owned query fails, so callers
                        // go on with whatever the maps already hold.
                        reportInitialized();
                    }
                });
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Only the flag is cleared; a later initialize finds the client not ready and
                // starts a new connection.
                connecting = false;
            }
        });
    }

    public boolean isInitialized() {
        return client.isReady();
    }

    public boolean isSubscriptionSupported() {
        // Needs both a live connection and device support for the SUBSCRIPTIONS feature.
        return isInitialized() && client.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS).getResponseCode() == BillingClient.BillingResponseCode.OK;
    }

    /**
     * True once connected, so a purchase flow can be started.
     */
    public boolean isPurchaseAvailable() {
        return isInitialized();
    }

    /**
     * True when any subscription is owned.
     */
    public boolean isSubscribed() {
        // Any entry counts, whatever purchaseState readPurchase stored for it.
        return !ownedSubscriptions.isEmpty();
    }

    public boolean isPurchased(String productId) {
        // Both maps are checked, so an id owned as either type counts as purchased.
        return ownedProducts.containsKey(productId) || ownedSubscriptions.containsKey(productId);
    }

    public PermissionResultListener findPurchase(String productId, String type) {
        // Any type other than "subs", null included, reads the products map.
        return (BillingClient.SkuType.SUBS.equals(type) ? ownedSubscriptions : ownedProducts).get(productId);
    }

    /**
     * Reloads the owned products and subscriptions from Play, then tells the callback.
     */
    public void setBillingCallback(BillingCallback callback) {
        loadOwnedPurchases(callback);
    }

    /**
     * Replaces both owned lists with what the billing client returns. The callback may be null.
     */
    public void loadOwnedPurchases(final BillingCallback callback) {
        // Without a connection the callback fails at once, and both maps stay as they are.
        if (!isInitialized()) {
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }
        // Subscriptions are queried only after products succeed, so a products failure stops the
        // chain and leaves both maps unchanged.
        client.queryPurchasesAsync(BillingClient.SkuType.INAPP, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult productsResult, List<Purchase> products) {
                if (productsResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    if (callback != null) {
                        callback.onFailure();
                    }
                    return;
                }
                // Filled before subscriptions are requested, so a later subscription failure still
                // leaves fresh product entries and stale subscription ones.
                fillOwned(ownedProducts, products);
                client.queryPurchasesAsync(BillingClient.SkuType.SUBS, new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult subscriptionsResult, List<Purchase> subscriptions) {
                        if (subscriptionsResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                            if (callback != null) {
                                callback.onFailure();
                            }
                            return;
                        }
                        fillOwned(ownedSubscriptions, subscriptions);
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                });
            }
        });
    }

    public void fillOwned(Map<String, PermissionResultListener> owned, List<Purchase> purchases) {
        // Cleared first, so purchases missing from the new answer drop out; a null list leaves the
        // map empty.
        owned.clear();
        if (purchases == null) {
            return;
        }
        for (Purchase purchase : purchases) {
            PermissionResultListener details = readPurchase(purchase);
            // Purchases with unreadable JSON or a bad signature are skipped without any report.
            if (details != null) {
                owned.put(details.purchaseInfo.productId, details);
            }
        }
    }

    /**
     * Lists the given products of one type ("inapp" or "subs").
     */
    public void querySkuDetails(ArrayList<String> productIds, String type, final SkuDetailsCallback callback) {
        if (!isInitialized()) {
            // Failures found here are reported synchronously, before any query starts.
            callback.onSkuDetailsError("Billing service is not connected");
            return;
        }
        if (productIds == null || productIds.isEmpty()) {
            callback.onSkuDetailsError("Empty products list");
            return;
        }
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(productIds).setType(type).build();
        client.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<com.android.billingclient.api.SkuDetails> skuDetailsList) {
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    callback.onSkuDetailsError(billingResult.getDebugMessage());
                    return;
                }
                // Each Play listing is parsed again from its original JSON into the anjlab
                // SkuDetails type. Listings that fail to parse are left out, so the list can be
                // shorter than the ids asked for.
                List<SkuDetails> details = new ArrayList<>();
                if (skuDetailsList != null) {
                    for (com.android.billingclient.api.SkuDetails skuDetails : skuDetailsList) {
                        try {
                            details.add(new SkuDetails(new JSONObject(skuDetails.getOriginalJson())));
                        } catch (Exception ignored) {
                        }
                    }
                }
                callback.onSkuDetailsLoaded(details);
            }
        });
    }

    /**
     * Lists one subscription product.
     */
    public void loadSkuDetails(String productId, SkuDetailsCallback callback) {
        // Always looked up as type "subs", so an in-app product id is queried as a subscription.
        ArrayList<String> productIds = new ArrayList<>();
        productIds.add(productId);
        querySkuDetails(productIds, BillingClient.SkuType.SUBS, callback);
    }

    /**
     * Consumes an owned product so it can be bought again. Products not owned fail.
     */
    public void consumePurchase(final String productId, final BillingCallback callback) {
        // Only ownedProducts is searched, so a subscription cannot be consumed through this
        // method.
        final PermissionResultListener details = ownedProducts.get(productId);
        if (!isInitialized() || details == null || TextUtils.isEmpty(details.purchaseInfo.purchaseToken)) {
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }
        ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(details.purchaseInfo.purchaseToken).build();
        client.consumeAsync(params, new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Removed locally on success, so isPurchased turns false without a reload.
                    ownedProducts.remove(productId);
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    public void subscribe(Activity activity, String productId) {
        startPurchaseFlow(activity, null, productId, BillingClient.SkuType.SUBS);
    }

    /**
     * Looks up the product's details, then opens Play's purchase flow for it on the activity.
     * oldSku, when set, names the subscription the new one replaces. The outcome arrives through
     * PurchaseUpdateListener.
     */
    public void startPurchaseFlow(final Activity activity, final String oldSku, final String productId, final String type) {
        // Reported with a null Throwable when not connected or when the id or type is empty, and
        // pendingPayload is left untouched.
        if (!isInitialized() || TextUtils.isEmpty(productId) || TextUtils.isEmpty(type)) {
            reportError(BILLING_ERROR_FAILED_TO_INITIALIZE_PURCHASE, null);
            return;
        }
        // Both fields are set before the asynchronous lookup, so a second call made before the
        // lookup returns overwrites them.
        skuType = type;
        // Example: type "subs" and id "pro_month" give "subs:pro_month".
        final String payload = type + ":" + productId;
        pendingPayload = payload;
        ArrayList<String> productIds = new ArrayList<>();
        productIds.add(productId);
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(productIds).setType(type).build();
        client.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<com.android.billingclient.api.SkuDetails> skuDetailsList) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null && !skuDetailsList.isEmpty()) {
                    // Only the first listing returned is used, and the flow is launched on the
                    // activity's UI thread.
                    activity.runOnUiThread(new BillingFlowLauncher(BillingManager.this, skuDetailsList.get(0), oldSku, activity, payload));
                } else {
                    // Cleared on failure, so a later purchase update is not tied to this product.
                    pendingPayload = null;
                    reportError(BILLING_ERROR_SKU_DETAILS_FAILED, new Throwable(billingResult.getDebugMessage()));
                }
            }
        });
    }

    public String getPendingSku() {
        return pendingPayload;
    }

    public static void setPendingPayload(BillingManager manager, String payload) {
        manager.pendingPayload = payload;
    }

    /**
     * Play says the pending product is already owned: it is reported as purchased from the owned
     * lists, reloaded first when it is not in them yet. The pending payload is then cleared.
     */
    public void onFlowComplete(final BillingCallback callback) {
        String payload = pendingPayload;
        pendingPayload = null;
        if (TextUtils.isEmpty(payload)) {
            onFlowError(callback);
            return;
        }
        // The id is the text after the last colon, so "inapp:coins" gives "coins"; with no colon,
        // lastIndexOf gives -1 and the whole payload is used.
        final String productId = payload.substring(payload.lastIndexOf(':') + 1);
        if (isPurchased(productId)) {
            reportOwned(productId, callback);
            return;
        }
        // Both outcomes go to reportOwned, which fails the callback if the id is still absent
        // after the reload.
        loadOwnedPurchases(new BillingCallback() {
            @Override
            public void onSuccess() {
                reportOwned(productId, callback);
            }

            @Override
            public void onFailure() {
                reportOwned(productId, callback);
            }
        });
    }

    /**
     * Play says something is already owned but no flow is pending: the owned lists are reloaded.
     */
    public void onFlowError(BillingCallback callback) {
        loadOwnedPurchases(callback);
    }

    public void reportOwned(String productId, BillingCallback callback) {
        // Products are looked up before subscriptions.
        PermissionResultListener details = ownedProducts.get(productId);
        if (details == null) {
            details = ownedSubscriptions.get(productId);
        }
        if (details != null) {
            reportPurchased(productId, details);
            if (callback != null) {
                callback.onSuccess();
            }
        } else if (callback != null) {
            callback.onFailure();
        }
    }

    /**
     * Records a settled purchase whose signature checks out and reports it as purchased.
     */
    public void handlePurchase(Purchase purchase) {
        // pendingPayload is read and cleared whether or not the purchase passes readPurchase.
        PermissionResultListener details = readPurchase(purchase);
        String payload = pendingPayload;
        pendingPayload = null;
        if (details == null) {
            reportError(BILLING_ERROR_INVALID_SIGNATURE, null);
            return;
        }
        String productId = details.purchaseInfo.productId;
        // A pending payload's type prefix picks the map; with none pending, autoRenewing decides.
        // Example: payload "subs:pro" stores into ownedSubscriptions, while a null payload with
        // autoRenewing false stores into ownedProducts.
        boolean subscription = payload != null ? payload.startsWith(BillingClient.SkuType.SUBS + ":") : details.purchaseInfo.autoRenewing;
        (subscription ? ownedSubscriptions : ownedProducts).put(productId, details);
        reportPurchased(productId, details);
    }

    /**
     * Reads the purchase data, or returns null when the JSON is unreadable or the signature does
     * not match the license key.
     */
    public PermissionResultListener readPurchase(Purchase purchase) {
        try {
            String json = purchase.getOriginalJson();
            if (!verifySignature(json, purchase.getSignature())) {
                return null;
            }
            JSONObject data = new JSONObject(json);
            PurchaseInfo info = new PurchaseInfo();
            info.orderId = data.optString("orderId");
            info.packageName = data.optString("packageName");
            // getString throws when productId is missing, so such data returns null through the
            // catch; optString and optLong fall back to defaults instead.
            info.productId = data.getString("productId");
            long time = data.optLong("purchaseTime", 0);
            // A missing or zero time leaves purchaseTime null.
            info.purchaseTime = time != 0 ? new Date(time) : null;
            int state = data.optInt("purchaseState", 1);
            // A missing state defaults to 1, and a value outside the enum's index range becomes
            // Canceled.
            info.purchaseState = state >= 0 && state < PurchaseState.values().length ? PurchaseState.values()[state] : PurchaseState.Canceled;
            info.developerPayload = data.optString("developerPayload");
            // The token comes from the Purchase object, not from the JSON; consumePurchase needs
            // it to be non-empty.
            info.purchaseToken = purchase.getPurchaseToken();
            info.autoRenewing = data.optBoolean("autoRenewing");
            return new PermissionResultListener(info);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * SHA1withRSA check of the purchase data against the Base64 public key given as license key.
     * Without a license key there is nothing to check against and the data is taken as it is.
     */
    public boolean verifySignature(String data, String signature) {
        if (TextUtils.isEmpty(licenseKey)) {
            return true;
        }
        if (TextUtils.isEmpty(data) || TextUtils.isEmpty(signature)) {
            return false;
        }
        try {
            // The key and the signature are both Base64; a decode, key-parse or algorithm failure
            // lands in the catch and returns false.
            byte[] keyBytes = Base64.decode(licenseKey, Base64.DEFAULT);
            PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(publicKey);
            // The signature covers the exact UTF-8 bytes of the original JSON string, so the
            // string must be checked as received, without reformatting.
            verifier.update(data.getBytes("UTF-8"));
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            return false;
        }
    }

    public void reportInitialized() {
        if (eventListener != null) {
            eventListener.onBillingInitialized();
        }
    }

    public void reportPurchased(String productId, PermissionResultListener details) {
        if (eventListener != null) {
            eventListener.onProductPurchased(productId, details);
        }
    }

    /**
     * errorCode is either one of the constants above or a Play response code, and error may be
     * null.
     */
    public void reportError(int errorCode, Throwable error) {
        if (eventListener != null) {
            eventListener.onBillingError(errorCode, error);
        }
    }
}
