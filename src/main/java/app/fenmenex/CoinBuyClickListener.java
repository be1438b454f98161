/*
 * Coin purchase button for a FenmeNexAdapter item. If the coin balance covers the price, it starts
 * downloadArt(false); otherwise it shows the earn-more-coins dialog. In both cases the dialog is
 * dismissed afterwards.
 */
package app.fenmenex;

import android.app.Dialog;
import android.view.View;

public class CoinBuyClickListener implements View.OnClickListener {

    public final FenmeNexAdapter panel;

    public final Dialog dialog;

    public CoinBuyClickListener(FenmeNexAdapter panel, Dialog dialog) {
        this.panel = panel;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // priceTag must parse as a decimal integer. A balance equal to the price is enough, so 50
        // coins buys a 50-coin item.
        if (Integer.parseInt(this.panel.priceTag) <= this.panel.purchaseManager.getCoins()) {
            this.panel.downloadArt(false);
        } else {
            this.panel.purchaseManager.showEarnMoreCoinsDialog(this.panel.activity, "Sorry! You have not enough coin\nTap to get more coins button");
        }
        this.dialog.dismiss();
    }
}
