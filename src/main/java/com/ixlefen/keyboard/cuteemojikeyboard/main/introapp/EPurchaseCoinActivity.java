/*
 * Sells coin packs through in-app billing and lists them in a one-column grid. onCreate fixes the
 * six product ids and starts BillingManager when billing is available. onBillingInitialized then
 * queries those ids, sorts the returned details by price and hands them to ProductAdapter. A
 * purchase callback credits the coins read from the chosen product's description and consumes the
 * purchase. onStart clears AdFlags.loadOnResume and onDestroy restores it from preferences, so the
 * flag stays off while this screen is alive.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.introapp;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.GridSpanSizeLookup;
import app.ads.ProductAdapter;
import app.ads.ProductPriceComparator;
import app.billing.BillingManager;
import app.billing.PermissionResultListener;
import appopen.AdFlags;
import app.reward.RewardManager;

import com.ixlefen.keyboard.cuteemojikeyboard.R;

import app.quarorex.PrefsHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EPurchaseCoinActivity extends Activity implements View.OnClickListener, BillingManager.BillingEventListener {
    public ImageButton earnCoinsButton, removeAdsButton;
    public BillingManager billingClient;
    public boolean billingLoaded = false;
    public List<com.anjlab.android.iab.v3.SkuDetails> purchaseDetails;
    public ArrayList<String> productIds;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Static handle to the most recent instance, set in onCreate.
     */
    public static EPurchaseCoinActivity instance;
    /**
     * Index into purchaseDetails whose description onProductPurchased credits; it starts at 0.
     */
    public int selectedIndex = 0;
    public RecyclerView coinList;
    public GridLayoutManager layoutManager;
    public RewardManager coinManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchasecoin);
        earnCoinsButton = findViewById(R.id.earnCoins);
        removeAdsButton = findViewById(R.id.removeads);
        earnCoinsButton.setOnClickListener(this);
        removeAdsButton.setOnClickListener(this);
        coinList = findViewById(R.id.coinList);
        prefs = PrefsHelper.getPrefs(getApplicationContext());
        prefsEditor = prefs.edit();
        productIds = new ArrayList<>();
        // Product ids sent to querySkuDetails; the details returned for them are what the adapter
        // shows.
        productIds.add("10_coin");
        productIds.add("22_coin");
        productIds.add("40_coin");
        productIds.add("80_coin");
        productIds.add("150_coin");
        productIds.add("220_coin");
        instance = this;
        coinManager = new RewardManager(getApplicationContext());

        if (!BillingManager.isAvailable(EPurchaseCoinActivity.this)) {
            Toast.makeText(getApplicationContext(),"In-app billing service is unavailable, please upgrade Android Market/Play to version ",Toast.LENGTH_SHORT).show();
        }
        billingLoaded = false;
        String licenseKey = getResources().getString(R.string.license_key);
        // The client is built even when billing is unavailable, but initialize is called only when
        // billing is available.
        billingClient = new BillingManager(this, licenseKey, null, this, false);
        if (BillingManager.isAvailable(EPurchaseCoinActivity.this)) {
            billingClient.initialize();
        }
    }

    @Override
    public void onBillingInitialized() {
        billingClient.setBillingCallback(new BillingManager.BillingCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure() {
            }
        });
        billingClient.querySkuDetails(productIds, "inapp", new BillingManager.SkuDetailsCallback() {
            @Override
            public void onSkuDetailsLoaded(List<com.anjlab.android.iab.v3.SkuDetails> h) {
                layoutManager = new GridLayoutManager(EPurchaseCoinActivity.this, 1,RecyclerView.VERTICAL, false);
                layoutManager.setSpanSizeLookup(new GridSpanSizeLookup(EPurchaseCoinActivity.this));
                coinList.setLayoutManager(layoutManager);
                // Sorting happens before purchaseDetails is stored and the adapter is built, so
                // list positions and selectedIndex refer to the sorted order.
                Collections.sort(h, new ProductPriceComparator(EPurchaseCoinActivity.this));
                purchaseDetails = h;
                ProductAdapter adapter = new ProductAdapter(EPurchaseCoinActivity.this,h);
                coinList.setAdapter(adapter);

            }

            @Override
            public void onSkuDetailsError(String h) {

            }
        });
        // Set as soon as the querySkuDetails call returns, without waiting for onSkuDetailsLoaded.
        billingLoaded = true;
    }

    @Override
    public void onDestroy() {
        // The connection is ended only for a client that reports itself initialized.
        if (billingClient != null && billingClient.isInitialized())
        {
            Log.d("iabv3", "BillingClient can only be used once -- closing connection");
            billingClient.client.endConnection();
        }
        // Restores the flag cleared in onStart, defaulting to true when the preference is absent.
        AdFlags.loadOnResume = prefs.getBoolean("isLoadOnResumeAppOpen",true);
        super.onDestroy();
    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {

    }

    @Override
    public void onProductPurchased(String productId, PermissionResultListener purchaseInfo) {
        // The coin count is the product's description read as a number: a description of "22"
        // credits 22 coins. purchaseDetails must already be loaded and the description must be
        // numeric, or this line throws.
        int i = Integer.parseInt(purchaseDetails.get(selectedIndex).description);
        coinManager.addCoins(i);
        Toast.makeText(getApplicationContext(), purchaseDetails.get(selectedIndex).description + " Coin Purchase Successfully!",Toast.LENGTH_SHORT).show();
        // Consuming the purchase lets the same coin pack be bought again.
        billingClient.consumePurchase(productId, new BillingManager.BillingCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure() {
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.earnCoins:
                startActivity(new Intent(getApplicationContext(),EAppEarnCoinActivity.class));
                break;
            // Opening the remove-ads screen finishes this one, while opening the earn-coins screen
            // leaves it on the back stack.
            case R.id.removeads:
                startActivity(new Intent(getApplicationContext(),ERemoveAdsActivity.class));
                finish();
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        AdFlags.loadOnResume = false;
    }
}
