/*
 * Handles the confirm tap in an emoji pack's coin purchase dialog. The pack's price is read from
 * its tag and compared with the coin balance. If the user can afford it, the download starts;
 * otherwise the user is offered a way to earn more coins. The dialog is closed after either
 * branch.
 */
package app.fenmenex;

import android.app.Dialog;
import android.view.View;

public class CoinThemePurchaseClickListener implements View.OnClickListener {

        public final EmojiPackAdapter owner;
        public final int position;
        public final EmojiPackAdapter.PackViewHolder holder;
        public final Dialog dialog;

        public CoinThemePurchaseClickListener(EmojiPackAdapter owner,
                                       int position,
                                       EmojiPackAdapter.PackViewHolder holder,
                                       Dialog dialog) {
            this.owner = owner;
            this.position = position;
            this.holder = holder;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View view) {
            // The tag must parse as a decimal integer, or parseInt throws before the dialog is
            // dismissed. A price equal to the balance counts as enough: tag "50" with 50 coins
            // starts the download.
            if (Integer.parseInt(this.owner.packs.get(this.position).tag) <= this.owner.coinManager.getCoins()) {
                // The last argument is false on this coin path, while the rewarded-ad path in
                // RewardThemeClickListener passes true.
                EmojiPackAdapter.startDownload(this.owner, this.position,
                    this.holder, false);
            } else {
                this.owner.coinManager.showEarnMoreCoinsDialog(this.owner.activity, "Sorry! You have not enough coin\nTap to get more coins button");
            }
            this.dialog.dismiss();
        }
}
