/*
 * Completes a sticker pack download for ThemeGridAdapter, reading all of its state through
 * task.outer. It deletes the leftover zip, announces the pack, swaps the adapter's download and
 * delete icons, charges coins, closes the sheet and then decides whether to call showRewardAd. If
 * any step throws, the catch applies the same ad rule, returns the icons to their download state
 * and shows a failure toast.
 */
package app.fenmenex;

import android.view.View;
import android.widget.Toast;

import java.io.File;

import app.reward.RewardManager;

public class ThemeDownloadRunnable implements Runnable {

    public final ThemeGridAdapter.UnzipTask task;

    public ThemeDownloadRunnable(ThemeGridAdapter.UnzipTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {

            // The zip is named after stickerName inside stickerDir. A failed delete returns false
            // rather than throwing, so it does not reach the catch.
            new File(task.outer.stickerDir.getAbsolutePath() + File.separator + task.outer.stickerName + ".zip").delete();
            Toast.makeText(task.outer.activity, "Pack " + task.outer.stickerName + " Downloaded..", Toast.LENGTH_LONG).show();
            task.outer.downloadIcon.setVisibility(View.GONE);
            task.outer.deleteIcon.setVisibility(View.VISIBLE);
            // Coins are deducted only in coin mode, when overwrite is false and priceTag is not a
            // free label; the sheet is closed only after this deduction.
            if (task.outer.purchaseHelper.isCoinConcept()) {
                if (!task.overwrite && !RewardManager.isFreeText(task.outer.priceTag)) {
                    task.outer.purchaseHelper.deductCoins(Integer.parseInt(task.outer.priceTag));
                }
            }
            task.outer.sheetDialog.dismiss();

            // Ad rule: outside coin mode, or in coin mode with a free price, showRewardAd always
            // runs; in coin mode with a paid price, only when "isPaidThemeShowFull" is true. For
            // example, coin mode, price "20" and the preference true shows the ad.
            if (task.outer.purchaseHelper.isCoinConcept()) {
                if (!RewardManager.isFreeText(task.outer.priceTag)) {
                    if (!task.outer.prefs.getBoolean("isPaidThemeShowFull", false) || RewardManager.isFreeText(task.outer.priceTag)) {
                        return;
                    }
                    ThemeGridAdapter.showRewardAd(task.outer);
                    return;
                }
                ThemeGridAdapter.showRewardAd(task.outer);
            } else if (!task.outer.purchaseHelper.isCoinConcept()) {
                ThemeGridAdapter.showRewardAd(task.outer);
            }
        } catch (Exception e4) {
            // Applies the same ad rule as the success path before the icons are reset.
            if (task.outer.purchaseHelper.isCoinConcept()) {
                if (!RewardManager.isFreeText(task.outer.priceTag)) {
                    if (task.outer.prefs.getBoolean("isPaidThemeShowFull", false) && !RewardManager.isFreeText(task.outer.priceTag)) {
                        ThemeGridAdapter.showRewardAd(task.outer);
                    }
                } else {
                    ThemeGridAdapter.showRewardAd(task.outer);
                }
            } else if (!task.outer.purchaseHelper.isCoinConcept()) {
                ThemeGridAdapter.showRewardAd(task.outer);
            }
            // Restores the download icon so the pack can be fetched again.
            task.outer.downloadIcon.setVisibility(View.VISIBLE);
            task.outer.deleteIcon.setVisibility(View.GONE);
            Toast.makeText(task.outer.activity, "Download Fail,Retry Sometime Later", Toast.LENGTH_LONG).show();
        }
    }
}
