/*
 * Drives the app end to end under Robolectric against the local content server on port 8089, whose
 * config entries are put before the device is set up so they are in place when the app starts. The
 * test follows one coin balance held by RewardManager through the coin store, the spin screen and
 * the text-art unlock, and compares it after each step with the number a screen shows. Start sets
 * up the device, launches activities and idles the main looper between steps. The server is
 * stopped in finally, so a failed assertion does not leave the port bound.
 */
package com.ixlefen.keyboard.cuteemojikeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;

import app.reward.RewardManager;
import app.util2.PathConfig;

import com.ixlefen.keyboard.cuteemojikeyboard.main.introapp.EAppEarnCoinActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.introapp.EAppSpinCoinActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.ads.AdScreen;

/**
 * Coins, with the remote config's coin concept and rewarded ads on: a rewarded ad watched to its end pays the
 * config's 100 coins; a spin adds the coins of the slice the wheel stops at, up to the day's two spins; a locked
 * text art is bought with 50 of them.
 */
@RunWith(RobolectricTestRunner.class)
public class CoinsTest {
    @Test
    public void rewardedAdsAndSpinsAddCoinsThatUnlockArt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        stubs.ContentServer server = stubs.ContentServer.start(8089);
        stubs.ContentServer.CONFIG.put("adSettings.remoteFlag40", "true"); // the coin concept
        stubs.ContentServer.CONFIG.put("isARewardShow", "true");
        stubs.ContentServer.CONFIG.put("AReward", AdsTest.UNIT + "5224354917");
        try {
            Activity home = Start.top(Start.setUpDevice(app));
            // This RewardManager reads the same balance the screens change, so getCoins() is read
            // again after each step rather than kept in a local.
            RewardManager coins = new RewardManager(app);
            // The starting balance is 1000, so the rewarded ad below must bring it to exactly
            // 1100.
            assertEquals(1000, coins.getCoins());
            HelpAboutTest.menuItem(app, home, 8).findViewById(R.id.earnCoins).performClick(); // Premium: the coin store
            // Start.run launches the intent the menu item started and returns the one activity
            // created; the cast fails the test if anything other than the coin store opened.
            EAppEarnCoinActivity earn = (EAppEarnCoinActivity) Start.run(shadowOf(app).getNextStartedActivity(), 1).get(0);
            earn.findViewById(R.id.watch).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.watchAgain).performClick();
            Start.idle(4);
            // the user watches the ad and closes it
            assertTrue(Start.run(shadowOf(app).getNextStartedActivity(), 1).get(0) instanceof AdScreen);
            // Both the balance and the store's title must read 1000 + 100 = 1100, so the reward is
            // credited and the title is refreshed.
            assertEquals(1100, coins.getCoins());
            assertEquals("1100", earn.coinsTitle.getText().toString());

            earn.findViewById(R.id.relityCheck).performClick();
            EAppSpinCoinActivity spin = (EAppSpinCoinActivity) Start.run(shadowOf(app).getNextStartedActivity(), 1).get(0);
            // Two passes, one for each spin the day allows; each takes the won amount from the
            // balance before and after, so the test does not need to know which slice was hit.
            for (int i = 1; i <= 2; i++) {
                int before = coins.getCoins();
                spin.spinButton.performClick();
                Start.idle(40); // the wheel turns and stops
                // For example, 1100 before and 1140 after gives won = 40, which must appear as "40
                // Coins" in the result dialog and lie between 10 and 90.
                int won = coins.getCoins() - before;
                assertTrue(Start.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(won + " Coins"));
                assertTrue(won >= 10 && won <= 90);
                assertEquals(String.valueOf(coins.getCoins()), spin.titleView.getText().toString());
            }
            // A third spin must be refused with the limit dialog and must leave the balance at
            // this value.
            int balance = coins.getCoins();
            spin.spinButton.performClick();
            Start.idle(10);
            assertTrue(Start.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).get(0).contains("Daily Spin Limit"));
            assertEquals(balance, coins.getCoins());

            // the second text art costs 50 coins
            FontsAndEffectsTest.firstItem(app, home, R.id.main_emoji_art, R.id.main_recycler_view, 1).findViewById(R.id.ivFenmeNex).performClick();
            Start.idle(2);
            ShadowDialog.getLatestDialog().findViewById(R.id.btnDownload).performClick();
            Start.idle(4);
            ShadowDialog.getLatestDialog().findViewById(R.id.nativeInAppButton).performClick();
            // The bought art appears as a directory under PathConfig.fenmeNexPath; the loop idles
            // up to 80 times and stops early once it exists, then 8 more idles let the purchase
            // settle.
            File art = new File(PathConfig.fenmeNexPath, "Bear Art");
            for (int i = 0; i < 80 && !art.isDirectory(); i++) {
                Start.idle(1);
            }
            Start.idle(8);
            assertTrue(art.isDirectory());
            // The unlock takes exactly 50 from the balance left after the spins.
            assertEquals(balance - 50, coins.getCoins());
        } finally {
            server.stop();
        }
    }
}
