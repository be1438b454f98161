/*
 * Drives the coin store and the remove-ads plans on a Robolectric device set up by Start, with a
 * stub content server behind it. The Play Store's billing service is registered first so that an
 * intent to bind it resolves. Each purchase is tapped, then the looper is idled before the outcome
 * is checked through the billing client, the plans layout and a RewardManager over the same app's
 * stored coins and ad state.
 */
package com.ixlefen.keyboard.cuteemojikeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import app.reward.RewardManager;

import com.android.billingclient.api.BillingClient;
import com.ixlefen.keyboard.cuteemojikeyboard.main.introapp.EPurchaseCoinActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.introapp.ERemoveAdsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The coin store and the remove-ads plans list Play's products. A purchase that the user does not pay grants nothing;
 * one that the test pays for comes back from Play unsigned, and the app's signature check refuses it: no coins, no
 * subscription.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    @Test
    public void storesListProductsAndGrantNothingUnpaidOrUnsigned() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Stopped in the finally block, so the port is freed even when an assertion fails.
        stubs.ContentServer server = stubs.ContentServer.start(8089);
        // the device's Play Store, with its billing service
        ComponentName play = new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(play);
        shadowOf(app.getPackageManager()).addIntentFilterForService(play, new IntentFilter("com.android.vending.billing.InAppBillingService.BIND"));
        try {
            Activity home = Start.top(Start.setUpDevice(app));
            RewardManager coins = new RewardManager(app);
            // The cast holds only if this menu item opens the coin store.
            EPurchaseCoinActivity store = (EPurchaseCoinActivity) HelpAboutTest.menuItem(app, home, 8);
            RecyclerView list = store.coinList;
            assertEquals(6, list.getAdapter().getItemCount());
            // The first row shows the smallest pack's name and price as listed.
            assertEquals("[10 Coins, 0.99 USD]", Start.texts(list.getChildAt(0)).toString());
            // the first tap asks to accept the coin terms
            list.getChildAt(0).findViewById(R.id.cl_prem).performClick();
            Start.idle(2);
            // Accepting the terms dialog lets the second tap start the purchase.
            Start.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), v -> v instanceof Button && "Ok".equals(((Button) v).getText().toString())).performClick();
            list.getChildAt(0).findViewById(R.id.cl_prem).performClick();
            Start.idle(4);
            // The same 1000 is asserted again after the paid attempt below, so that attempt added
            // nothing.
            assertEquals(1000, coins.getCoins());
            // Marks this product as paid in the billing stub, so the next purchase flow completes
            // payment.
            BillingClient.setPaid("10_coin");
            list.getChildAt(0).findViewById(R.id.cl_prem).performClick();
            Start.idle(4);
            assertTrue(!store.billingClient.isPurchased("10_coin"));
            assertEquals(1000, coins.getCoins());

            store.findViewById(R.id.removeads).performClick();
            // Start.run with 1 takes the single activity that the click started.
            ERemoveAdsActivity plans = (ERemoveAdsActivity) Start.run(shadowOf(app).getNextStartedActivity(), 1).get(0);
            assertEquals("$0.99 For 1 week subscription", plans.weeklyButton.getText().toString());
            plans.weeklyButton.performClick();
            // The weekly plan is tapped without payment, the yearly one with it; neither may
            // subscribe.
            Start.idle(4);
            BillingClient.setPaid("remove_ads_yearly");
            plans.yearlyButton.performClick();
            Start.idle(4);
            assertTrue(!plans.billingClient.isPurchased("remove_ads_yearly"));
            // The unsubscribed layout still showing means the plans screen kept the user as not
            // subscribed.
            assertEquals(View.VISIBLE, plans.unsubscribedLayout.getVisibility());
            assertTrue(!coins.isRemoveAds());
        } finally {
            server.stop();
        }
    }
}
