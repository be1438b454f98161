/*
 * Does the same coin check for a ThemeGridAdapter item. It calls downloadSticker(false) when the
 * balance is at least the price, and otherwise shows the earn-more-coins dialog.
 */
package app.fenmenex;

import android.app.Dialog;
import android.view.View;

public class CoinPurchaseClickListener implements View.OnClickListener {

    public final ThemeGridAdapter owner;

    public final Dialog dialog;

    public CoinPurchaseClickListener(ThemeGridAdapter owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed before the check, so it closes even if parsing priceTag throws.
        this.dialog.dismiss();
        if (Integer.parseInt(this.owner.priceTag) <= this.owner.purchaseHelper.getCoins()) {
            this.owner.downloadSticker(false);
        } else {
            this.owner.purchaseHelper.showEarnMoreCoinsDialog(this.owner.activity, "Sorry! You have not enough coin\nTap to get more coins button");
        }
    }
}
