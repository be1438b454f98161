/*
 * Handles a tap on a pack row's download control. Taps within 300 ms of the adapter's last
 * accepted action are ignored. With a network connection, the checks run in order: apply the
 * default sheet, refuse while a download runs, apply a pack already on disk, ask for coins for a
 * paid pack in coin mode, or start the download. Any exception falls back to applying the default
 * sheet with a fixed folder name.
 */
package app.fenmenex;

import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import java.io.File;

import app.reward.RewardManager;
import app.wallpaper.NetworkChecker;

public class ThemeDownloadClickListener implements View.OnClickListener {
        public final EmojiPackAdapter owner;
        public final int position;
        public final EmojiPackAdapter.PackViewHolder holder;

        public ThemeDownloadClickListener(EmojiPackAdapter owner,int position,EmojiPackAdapter.PackViewHolder holder) {
            this.owner = owner;
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void onClick(View view) {
            // lastActionTime is shared by every row's listener on this adapter. A tap at 1000 ms
            // followed by one at 1250 ms drops the second, since 250 < 300. Only accepted taps
            // reset the timer.
            if (SystemClock.elapsedRealtime() - this.owner.lastActionTime >= 300) {
                this.owner.lastActionTime = SystemClock.elapsedRealtime();
                try {
                    // The connection is checked first, so without it even the default sheet or an
                    // on-disk pack only produces a toast.
                    if (NetworkChecker.instance.isActiveNetworkConnected(this.owner.activity)) {
                        // The default sheet is matched by sheet name and applied with this row's
                        // folder name, without any download.
                        if (this.owner.defaultEmojiSheet.equals(this.owner.packs.get(this.position).sheetName)) {
                            if (this.owner.isDownloading) {
                                Toast.makeText(this.owner.activity, "Download In Progress! Pleas Wait!", Toast.LENGTH_LONG).show();
                            } else {
                                this.owner.applyEmojiPack(this.owner.defaultEmojiSheet, this.owner.packs.get(this.position).folderName);
                            }
                        } else if (this.holder.progressLayout.getVisibility() == View.VISIBLE || this.owner.isDownloading) {
                            Toast.makeText(this.owner.activity, "Download In Progress! Pleas Wait!", Toast.LENGTH_LONG).show();
                        } else if (new File(this.owner.packDir.getAbsolutePath() + File.separator + this.owner.packs.get(this.position).folderName).exists()) {
                            this.owner.applyEmojiPack(this.owner.packs.get(this.position).sheetName, this.owner.packs.get(this.position).folderName);
                        } else if (this.owner.coinManager.isCoinConcept() && !RewardManager.isFreeText(this.owner.packs.get(this.position).tag)) {
                            EmojiPackAdapter.showCoinDialog(this.owner, this.position, this.holder);
                        } else {
                            EmojiPackAdapter.startDownload(this.owner, this.position, this.holder, false);
                        }
                    } else {
                        Toast.makeText(this.owner.activity, "Please Connect to Internet!", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception unused) {
                    // Any exception from the branches above applies the default sheet with the
                    // fixed folder name instead of this row's.
                    this.owner.applyEmojiPack(this.owner.defaultEmojiSheet, "emoji_g_sheet_");
                }
            }
        }
}
