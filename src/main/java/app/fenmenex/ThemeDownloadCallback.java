/*
 * Reacts to a pack download becoming ready and to its result. onReady hides the row's download
 * button and, unless the target file exists, launches the adapter's PackDownloadTask. onResult and
 * a failed launch both clear the adapter's downloading flag, may show an interstitial ad, and
 * toast a failure if the file is still missing. The path, position, holder and paid flag are fixed
 * at construction.
 */
package app.fenmenex;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Toast;

import app.data.GroupedItems;
import app.data.ItemCallback;

import java.io.File;

import app.reward.RewardManager;

public class ThemeDownloadCallback implements ItemCallback {

        public final EmojiPackAdapter owner;
        public final EmojiPackAdapter.PackViewHolder holder;
        public final StringBuilder path;
        public final int position;
        /**
         * Passed unchanged to PackDownloadTask.
         */
        public final boolean paid;

        public ThemeDownloadCallback(EmojiPackAdapter owner,
                              EmojiPackAdapter.PackViewHolder holder,
                              StringBuilder path,
                              int position,
                              boolean paid) {
            this.owner = owner;
            this.holder = holder;
            this.path = path;
            this.position = position;
            this.paid = paid;
        }

        @Override
        @SuppressLint({"WrongConstant"})
        public void onReady() {
            // The button hides even when the file already exists and no task is launched.
            this.holder.downloadButton.setVisibility(View.GONE);
            if (!new File(this.path.toString()).exists()) {
                try {
                    // The owner.new form builds the inner task bound to this adapter; the empty
                    // Void array means execute gets no parameters.
                    this.owner.new PackDownloadTask(this.position, this.holder, this.paid, null).execute(new Void[0]);
                } catch (Exception unused) {
                    // Only an exception thrown while creating or starting the task reaches this
                    // block.
                    this.owner.isDownloading = false;
                    // Ad rule, traced: in coin mode, a free tag shows the interstitial, and a paid
                    // tag shows it only when "isPaidThemeShowFull" is true. Outside coin mode it
                    // always shows. The repeated !isFreeText test and the else-if recheck do not
                    // change the outcome.
                    if (this.owner.coinManager.isCoinConcept()) {
                        if (!RewardManager.isFreeText(this.owner.packs.get(this.position).tag)) {
                            if (this.owner
                                .prefs
                                .getBoolean("isPaidThemeShowFull", false) && !RewardManager.isFreeText(this.owner.packs.get(this.position).tag)) {
                                EmojiPackAdapter.showInterstitialAd(this.owner);
                            }
                        } else {
                            EmojiPackAdapter.showInterstitialAd(this.owner);
                        }
                    } else if (!this.owner.coinManager.isCoinConcept()) {
                        EmojiPackAdapter.showInterstitialAd(this.owner);
                    }
                    if (!new File(this.path.toString()).exists()) {
                        Toast.makeText(this.owner.activity, "Download Fail,Retry Sometime Later", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

        @Override
        @SuppressLint({"WrongConstant"})
        public void onResult(GroupedItems error) {
            // Clearing isDownloading lets the click listeners, which refuse to act while it is
            // set, respond again. The argument is not read.
            this.owner.isDownloading = false;
            if (this.owner.coinManager.isCoinConcept()) {
                if (!RewardManager.isFreeText(this.owner.packs.get(this.position).tag)) {
                    if (this.owner.prefs
                        .getBoolean("isPaidThemeShowFull", false) && !RewardManager.isFreeText(this.owner.packs.get(this.position).tag)) {
                        EmojiPackAdapter.showInterstitialAd(this.owner);
                    }
                } else {
                    EmojiPackAdapter.showInterstitialAd(this.owner);
                }
            } else if (!this.owner.coinManager.isCoinConcept()) {
                EmojiPackAdapter.showInterstitialAd(this.owner);
            }
            // Failure is judged only by whether the file exists now: if it is missing, the toast
            // appears whatever was passed in.
            if (!new File(this.path.toString()).exists()) {
                Toast.makeText(this.owner.activity, "Download Fail,Retry Sometime Later", Toast.LENGTH_SHORT).show();
            }
        }
}
