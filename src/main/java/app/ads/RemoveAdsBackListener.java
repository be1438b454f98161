/*
 * Click listener that passes a click on to the stored ERemoveAdsActivity by calling its
 * onBackPressed, giving a button the same effect as back.
 */
package app.ads;

import android.view.View;

import com.ixlefen.keyboard.cuteemojikeyboard.main.introapp.ERemoveAdsActivity;

public class RemoveAdsBackListener implements View.OnClickListener {
    public final ERemoveAdsActivity activity;

    public RemoveAdsBackListener(ERemoveAdsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
