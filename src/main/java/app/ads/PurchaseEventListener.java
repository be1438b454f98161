/*
 * Billing callback whose success and failure handlers both have empty bodies, so a result reported
 * through it changes nothing here.
 */
package app.ads;

import app.billing.BillingManager;

import com.ixlefen.keyboard.cuteemojikeyboard.main.introapp.EPurchaseCoinActivity;

public class PurchaseEventListener implements BillingManager.BillingCallback {

    public PurchaseEventListener(EPurchaseCoinActivity activity) {
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailure() {

    }
}
