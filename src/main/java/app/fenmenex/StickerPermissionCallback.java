/*
 * Acts on a granted storage permission for a sticker download. If a network is active, it
 * downloads at once through the adapter's downloadSticker(false) in two cases: the coin scheme is
 * off, or the price label counts as free. A paid pack under the coin scheme instead opens a reward
 * dialog that shows the coin balance and the price. That dialog's close, pay-with-coins and
 * watch-video buttons each get a listener built from the adapter and the dialog. All state is
 * reached through the StickerClickListener that created this callback.
 */
package app.fenmenex;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.Toast;

import app.wallpaper.NetworkChecker;
import app.reward.RewardManager;
import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.allview.EAppDailogTitleView;
import com.ixlefen.keyboard.cuteemojikeyboard.permission.PermissionRequester;

public class StickerPermissionCallback implements PermissionRequester.PermissionCallback {
    public final StickerClickListener listener;

    public StickerPermissionCallback(StickerClickListener listener) {
        this.listener = listener;
    }

    /**
     * Left empty. Only onAllowed starts a download or opens the reward dialog.
     */
    @Override
    public void onResult(boolean result) {
    }

    @Override
    public void onAllowed() {
        Activity activity = this.listener.adapter.activity;
        // Connectivity is checked again here because the permission prompt can sit between the
        // click-time check and this call.
        if(NetworkChecker.instance.isActiveNetworkConnected(activity)) {
            if(!this.listener.adapter.purchaseHelper.isCoinConcept() || RewardManager.isFreeText(this.listener.priceTag)) {
                this.listener.adapter.downloadSticker(false);
            } else {
                ThemeGridAdapter adapter = this.listener.adapter;
                Dialog rewardPopDialog = new Dialog(adapter.activity);
                rewardPopDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                rewardPopDialog.getWindow().setBackgroundDrawable(new ColorDrawable(adapter.activity.getResources().getColor(R.color.dialog_background)));
                DisplayMetrics metrics = adapter.activity.getResources().getDisplayMetrics();
                int width = metrics.widthPixels;
                int height = metrics.heightPixels;
                Window window = rewardPopDialog.getWindow();
                WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
                wlp.width = width;
                // The window takes the full screen width and the height minus 100 px. For example,
                // a 1080 x 2340 screen gives a 1080 x 2240 dialog. These params only take effect
                // when set on the window just before show().
                wlp.height = height - 100;
                rewardPopDialog.setCancelable(true);
                View rewardPopupView = adapter.activity.getLayoutInflater().inflate(R.layout.dialog_reward, (ViewGroup)null, false);
                rewardPopupView.findViewById(R.id.close_dialog).setOnClickListener(new DismissClickListener(adapter,rewardPopDialog));
                ImageButton purchase_via_coins = (ImageButton)rewardPopupView.findViewById(R.id.purchase_via_coins);
                ImageButton watch_video = (ImageButton)rewardPopupView.findViewById(R.id.watch_video);
                EAppDailogTitleView noADTitleText = (EAppDailogTitleView)rewardPopupView.findViewById(R.id.noADTitleText);
                noADTitleText.setTypeface(Typeface.createFromAsset(adapter.activity.getAssets(), "reward.ttf"));
                EAppDailogTitleView tempNoADTextTwo = (EAppDailogTitleView)rewardPopupView.findViewById(R.id.tempNoADTextTwo);
                tempNoADTextTwo.setTypeface(Typeface.createFromAsset(adapter.activity.getAssets(), "reward.ttf"));

                noADTitleText.setText(adapter.purchaseHelper.getCoins()+"");
                // This reads the adapter's priceTag, not the listener's, so a paid label must
                // parse as an int. A non-numeric label throws NumberFormatException out of
                // onAllowed before the dialog is shown.
                tempNoADTextTwo.setText("You have to pay "+Integer.parseInt(adapter.priceTag)+" coins for \ndownload this sticker pack \nor watch reward video");
                rewardPopDialog.setContentView(rewardPopupView);
                // The coin and video buttons are wired only after setContentView, and both
                // listeners share the same dialog instance so they can close it.
                purchase_via_coins.setOnClickListener(new CoinPurchaseClickListener(adapter, rewardPopDialog));
                watch_video.setOnClickListener(new RewardVideoClickListener(adapter, rewardPopDialog));
                window.setAttributes(wlp);
                rewardPopDialog.show();
            }
        } else {
            Toast.makeText(this.listener.adapter.activity, "Please Connect to Internet!", Toast.LENGTH_SHORT).show();
        }

    }

}
