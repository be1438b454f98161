// Stand-in for anjlab android-inapp-billing-v3 (com.anjlab.android.iab.v3): a product's store listing, read from Play's JSON.
package com.anjlab.android.iab.v3;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads five fields; the library also reads title and subscription fields.
 */
public class SkuDetails {
    public final String productId;
    public final String description;
    public final String currency;
    public final Double priceValue;
    public final String priceText;

    public SkuDetails(JSONObject source) throws JSONException {
        productId = source.getString("productId");
        description = source.optString("description");
        currency = source.optString("price_currency_code");
        priceValue = source.optLong("price_amount_micros") / 1000000d;
        priceText = source.optString("price");
    }
}
