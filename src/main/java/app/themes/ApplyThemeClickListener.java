/*
 * Closes the dialog, then downloads the theme if the user's coins cover the price, or opens the
 * earn-more-coins dialog if they do not.
 */
package app.themes;

import android.app.Dialog;
import android.view.View;

public class ApplyThemeClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final GifShareTask owner;

    public ApplyThemeClickListener(GifShareTask owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
        // price must parse as an int. An equal count is enough, so a price of 50 with 50 coins
        // downloads and 49 coins does not.
        if (Integer.parseInt(this.owner.price) <= this.owner.userState.getCoins()) {
            this.owner.downloadTheme(false);
        } else {
            this.owner.userState.showEarnMoreCoinsDialog(this.owner.activity, "Sorry! You have not enough coin\nTap to get more coins button");
        }
    }
}
