/*
 * Completes an art pack download for FenmeNexAdapter, reading all of its state through task.outer.
 * It deletes the leftover zip, announces the pack, swaps the static download and delete buttons,
 * closes the bottom sheet and charges coins, then decides whether to call rotateRewardAd. If any
 * step throws, the catch applies the same ad rule, returns the buttons to their download state and
 * shows a failure toast.
 */
package app.fenmenex;

import android.view.View;
import android.widget.Toast;

import java.io.File;

import app.reward.RewardManager;

public class StickerDownloadRunnable implements Runnable {

    public final FenmeNexAdapter.UnzipTask task;

    public StickerDownloadRunnable(FenmeNexAdapter.UnzipTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            // The zip is named after artName inside folder. File.delete signals failure by
            // returning false, not by throwing, so a missing zip does not reach the catch.
            new File(task.outer.folder.getAbsolutePath() + File.separator + task.outer.artName + ".zip").delete();
            Toast.makeText(task.outer.activity, "Pack " + task.outer.artName + " Downloaded..", Toast.LENGTH_SHORT).show();
            // These buttons are static on FenmeNexAdapter, so they are shared by all adapter
            // instances.
            FenmeNexAdapter.downloadButton.setVisibility(View.GONE);
            FenmeNexAdapter.deleteButton.setVisibility(View.VISIBLE);
            task.outer.bottomSheet.dismiss();
            // Coins are deducted only in coin mode, only when overwrite is false, and only when
            // the price is not a free label.
            if (task.outer.purchaseManager.isCoinConcept()) {
                if (!task.overwrite && !RewardManager.isFreeText(task.outer.priceTag)) {
                    task.outer.purchaseManager.deductCoins(Integer.parseInt(task.outer.priceTag));
                }
            }
            // Ad rule: outside coin mode, or in coin mode with a free price, an ad is always
            // rotated; in coin mode with a paid price, only when "isPaidThemeShowFull" is true.
            // For example, coin mode, price "30" and the preference false returns without an ad.
            if (task.outer.purchaseManager.isCoinConcept()) {
                if (!RewardManager.isFreeText(task.outer.priceTag)) {
                    if (!task.outer.prefs.getBoolean("isPaidThemeShowFull", false) || RewardManager.isFreeText(task.outer.priceTag)) {
                        return;
                    }
                    FenmeNexAdapter.rotateRewardAd(task.outer);
                    return;
                }
                FenmeNexAdapter.rotateRewardAd(task.outer);
            } else if (!task.outer.purchaseManager.isCoinConcept()) {
                FenmeNexAdapter.rotateRewardAd(task.outer);
            }
        } catch (Exception unused) {
            // Applies the same ad rule as the success path before the UI is reset.
            if (task.outer.purchaseManager.isCoinConcept()) {
                if (!RewardManager.isFreeText(task.outer.priceTag)) {
                    if (task.outer.prefs.getBoolean("isPaidThemeShowFull", false) && !RewardManager.isFreeText(task.outer.priceTag)) {
                        FenmeNexAdapter.rotateRewardAd(task.outer);
                    }
                } else {
                    FenmeNexAdapter.rotateRewardAd(task.outer);
                }
            } else if (!task.outer.purchaseManager.isCoinConcept()) {
                FenmeNexAdapter.rotateRewardAd(task.outer);
            }
            // Puts the shared static buttons back into download state so the pack can be fetched
            // again.
            FenmeNexAdapter.downloadButton.setVisibility(View.VISIBLE);
            FenmeNexAdapter.deleteButton.setVisibility(View.GONE);
            Toast.makeText(task.outer.activity, "Download Fail,Retry Sometime Later", Toast.LENGTH_SHORT).show();
        }
    }
}
