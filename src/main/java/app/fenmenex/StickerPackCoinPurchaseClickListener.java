/*
 * Confirms a coin payment for a sticker pack. The dialog is closed first. If priceType, parsed as
 * an integer, is at most the coin balance, the pack downloads; otherwise the earn-more-coins
 * dialog appears.
 */
package app.fenmenex;

import android.app.Dialog;
import android.view.View;

public class StickerPackCoinPurchaseClickListener implements View.OnClickListener {
        public final StickerPackAdapter owner;
        public final Dialog dialog;

        public StickerPackCoinPurchaseClickListener(StickerPackAdapter owner, Dialog dialog) {
            this.owner = owner;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View view) {
            this.dialog.dismiss();
            // Equal counts as enough: price "20" with 20 coins downloads. A non-numeric priceType
            // throws NumberFormatException after the dialog has already closed.
            if (Integer.parseInt(this.owner.priceType) <= this.owner.billing.getCoins()) {
                this.owner.downloadPack(false);
                return;
            }
            this.owner.billing.showEarnMoreCoinsDialog(this.owner.activity, "Sorry! You have not enough coin\nTap to get more coins button");
        }
}
