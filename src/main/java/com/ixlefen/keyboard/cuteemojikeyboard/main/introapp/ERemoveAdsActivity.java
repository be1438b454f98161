/*
 * Sells ad-removal subscriptions in four terms and shows whether one is active. onCreate reads the
 * caller's "ifFromKbd" extra, the four subscription ids and the views, then starts BillingManager.
 * Price labels, subscription state and button handlers are all set up later, in
 * onBillingInitialized. refreshSubscriptionState switches between the subscribed and unsubscribed
 * layouts and writes the remove-ads, gift and coin flags into RewardManager, while
 * loadSubscriptionDetails fetches the active plan to label it. A completed purchase reruns both.
 * onStart clears AdFlags.loadOnResume and onDestroy restores it from default preferences.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.introapp;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.ads.RemoveAdsBackListener;
import app.ads.AdManager;
import app.billing.BillingManager;
import app.billing.PermissionResultListener;
import appopen.AdFlags;
import app.reward.RewardManager;

import com.airbnb.lottie.LottieAnimationView;
import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main.EAppMainActivity;

import java.util.List;

public class ERemoveAdsActivity extends Activity implements BillingManager.BillingEventListener {
    public BillingManager billingClient;
    /**
     * True when the activity was opened with the "ifFromKbd" extra; onBackPressed then reopens the
     * main activity.
     */
    public boolean fromKeyboard = false;
    public Button monthlyButton, weeklyButton, quarterlyButton, yearlyButton;
    public SharedPreferences prefs;
    /**
     * Details of the active plan found by loadSubscriptionDetails; null until one loads, and null
     * when no plan is purchased.
     */
    public com.anjlab.android.iab.v3.SkuDetails subscriptionDetails = null;
    public TextView subscriptionText;
    public LottieAnimationView lottieView;
    public RewardManager coinManager;
    public RelativeLayout subscribedLayout,unsubscribedLayout;
    /**
     * Subscription ids read from string resources in onCreate; every purchase check, price query
     * and subscribe call uses these four.
     */
    public String  weeklySku,monthlySku,yearlySku,quarterlySku;
    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // On API level 26 the orientation is left unspecified; every other level is locked to
        // portrait.
        if (Build.VERSION.SDK_INT == 26)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        coinManager = new RewardManager(getApplicationContext());
        setContentView(R.layout.activity_removeads);

        // Any exception while reading the extra is ignored, leaving fromKeyboard false.
        try {
            Intent in = getIntent();
            fromKeyboard = in.getBooleanExtra("ifFromKbd", false);
        }
        catch (Exception e)
        {

        }
        // Default shared preferences, read in onDestroy for isLoadOnResumeAppOpen.
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        AdManager adManager = new AdManager(getApplicationContext());


        weeklySku = getResources().getString(R.string.REMOVE_ADS_SUBSCRIPTION_WEEKLY);
         monthlySku = getResources().getString(R.string.REMOVE_ADS_SUBSCRIPTION_MONTHLY);
         quarterlySku = getResources().getString(R.string.REMOVE_ADS_SUBSCRIPTION_QUARTERLY);
         yearlySku = getResources().getString(R.string.REMOVE_ADS_SUBSCRIPTION_YEARLY);

        ImageButton backBtn = findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new RemoveAdsBackListener(ERemoveAdsActivity.this));

        weeklyButton = findViewById(R.id.subscribeWeekly);
        monthlyButton = findViewById(R.id.subscribeMonthly);
        quarterlyButton = findViewById(R.id.subscribeQuarterly);
        yearlyButton = findViewById(R.id.subscribeYearly);
        lottieView = findViewById(R.id.removead_anim);
    subscribedLayout = findViewById(R.id.subscribedLayout);
       unsubscribedLayout = findViewById(R.id.unsubscribedLayout);
        subscriptionText = findViewById(R.id.subscriptionTextDisplay);
        String licenseKey = getResources().getString(R.string.license_key);
        // initialize starts the billing connection; the rest of the setup waits for
        // onBillingInitialized.
        billingClient = new BillingManager(this, licenseKey, this);
        billingClient.initialize();
    }

    @Override
    public void onDestroy() {
        if (billingClient != null && billingClient.isInitialized())
        {
            Log.d("iabv3", "BillingClient can only be used once -- closing connection");
            billingClient.client.endConnection();
        }
        AdFlags.loadOnResume = prefs.getBoolean("isLoadOnResumeAppOpen",true);
        super.onDestroy();
    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    /**
     * Shows a short toast on the application context; used when subscriptions are unsupported.
     */
    public static void showToast(ERemoveAdsActivity activity, String text)
    {
        Toast.makeText(activity.getApplicationContext(),text,Toast.LENGTH_SHORT).show();
    }
    @Override
    public void onBillingInitialized() {

        // Each button's text is the first returned detail's priceText, then " For ", then its
        // description: a priceText of "$0.99" with the description "Weekly" gives "$0.99 For
        // Weekly".
        billingClient.loadSkuDetails(weeklySku, new BillingManager.SkuDetailsCallback() {
            @Override
            public void onSkuDetailsLoaded(List<com.anjlab.android.iab.v3.SkuDetails> detail) {
                if (detail!=null)
                {
                    // An empty list makes get(0) throw; the catch leaves the button with the text
                    // it had.
                    try {
                        weeklyButton.setText(detail.get(0).priceText + " For " +detail.get(0).description);

                    }
                    catch (Exception e){}

                }
            }
            @Override
            public void onSkuDetailsError(String h) {

            }
        });

        // The monthly, quarterly and yearly queries repeat the weekly one, and each writes only
        // its own button.
        billingClient.loadSkuDetails(monthlySku, new BillingManager.SkuDetailsCallback() {
            @Override
            public void onSkuDetailsLoaded(List<com.anjlab.android.iab.v3.SkuDetails> detail) {
                if (detail!=null)
                {
                    try {
                        monthlyButton.setText(detail.get(0).priceText + " For " +detail.get(0).description);

                    }
                    catch (Exception e){}
                }
            }

            @Override
            public void onSkuDetailsError(String h) {

            }
        });           billingClient.loadSkuDetails(quarterlySku, new BillingManager.SkuDetailsCallback() {
            @Override
            public void onSkuDetailsLoaded(List<com.anjlab.android.iab.v3.SkuDetails> detail) {
                if (detail!=null)
                {
                    try {
                        quarterlyButton.setText(detail.get(0).priceText + " For " +detail.get(0).description);

                    }
                    catch (Exception e){}
                }
            }

            @Override
            public void onSkuDetailsError(String h) {

            }
        });         billingClient.loadSkuDetails(yearlySku, new BillingManager.SkuDetailsCallback() {
            @Override
            public void onSkuDetailsLoaded(List<com.anjlab.android.iab.v3.SkuDetails> detail) {
                if (detail!=null)
                {
                    try {
                        yearlyButton.setText(detail.get(0).priceText + " For " +detail.get(0).description);

                    }
                    catch (Exception e){}
                }
            }

            @Override
            public void onSkuDetailsError(String h) {

            }
        });

        // State is computed from isPurchased alone, so it does not wait for the price queries
        // issued above.
        refreshSubscriptionState();

        billingClient.setBillingCallback(new BillingManager.BillingCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure() {
            }
        });

        // Runs after refreshSubscriptionState; it loads details only when one of the four ids is
        // purchased.
        loadSubscriptionDetails();

        // Buttons receive their click handlers from this class only here, so before billing
        // initialises they have none from it.
        weeklyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When subscriptions are unsupported, a toast is shown instead of starting the
                // purchase flow; the other three buttons behave the same way with their own ids.
                if(billingClient.isSubscriptionSupported()) {
                    billingClient.subscribe(ERemoveAdsActivity.this, weeklySku);
                }
                else{
                    showToast(ERemoveAdsActivity.this, "Subscription Not Supported!");
                }
            }
        });
        monthlyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(billingClient.isSubscriptionSupported()) {
                    billingClient.subscribe(ERemoveAdsActivity.this, monthlySku);
                }
                else{
                    showToast(ERemoveAdsActivity.this, "Subscription Not Supported!");
                }
            }
        });

        quarterlyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(billingClient.isSubscriptionSupported()) {
                    billingClient.subscribe(ERemoveAdsActivity.this, quarterlySku);
                }
                else{
                    showToast(ERemoveAdsActivity.this, "Subscription Not Supported!");
                }
            }
        });
        yearlyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(billingClient.isSubscriptionSupported()) {
                    billingClient.subscribe(ERemoveAdsActivity.this, yearlySku);
                }
                else{
                    showToast(ERemoveAdsActivity.this, "Subscription Not Supported!");
                }
            }
        });

    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {

    }

    @Override
    public void onProductPurchased(String productId, PermissionResultListener purchaseInfo) {

        // Every purchase that reaches this callback refreshes the layouts and flags first, then
        // reloads the label for the active plan.
        Toast.makeText(getApplicationContext(),"Successfully Subcribed!",Toast.LENGTH_SHORT).show();
        refreshSubscriptionState();
        loadSubscriptionDetails();

    }

    /**
     * Subscribed means that at least one of the four ids reports as purchased; a null
     * billingClient counts as unsubscribed.
     */
    public final void refreshSubscriptionState() {
        boolean isSubscribed = false;
        if (billingClient != null && (billingClient.isPurchased(weeklySku) || billingClient.isPurchased(monthlySku) || billingClient.isPurchased(quarterlySku)|| billingClient.isPurchased(yearlySku))) {
            isSubscribed = true;
        }
        if (isSubscribed) {
            this.subscribedLayout.setVisibility(View.VISIBLE);
            this.unsubscribedLayout.setVisibility(View.GONE);
            // The animation view is shown over the subscribed layout and hidden again in
            // onAnimationEnd.
            lottieView.setVisibility(View.VISIBLE);
            lottieView.playAnimation();
            // the listener is registered on the animation drawable's animator
            lottieView.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }
                @Override
                public void onAnimationEnd(Animator animation) {
                    lottieView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            // Subscribed: ads are removed, and the gift and coin-concept features are switched
            // off.
            coinManager.setRemoveAds(true);
            coinManager.setGift(false);
            coinManager.setCoinConcept(false);
        } else {
            this.subscribedLayout.setVisibility(View.GONE);
            this.unsubscribedLayout.setVisibility(View.VISIBLE);
            lottieView.setVisibility(View.GONE);

            // Unsubscribed: ads come back on and the gift is enabled; the coin-concept flag keeps
            // whatever value it had.
            coinManager.setRemoveAds(false);
            coinManager.setGift(true);

        }


         }
         /**
          * Labels the active plan by removing the exact lowercase word "subscription" from its
          * description, so "Weekly subscription" becomes "Weekly ", shown upper-cased by
          * setAllCaps. A null detail leaves the text unchanged, and a capitalised "Subscription"
          * is not removed.
          */
         public static void showSubscriptionText(ERemoveAdsActivity activity,com.anjlab.android.iab.v3.SkuDetails subscription)
         {

             if (subscription !=null)
             {
                 activity.subscriptionText.setText("YOU HAVE SUBSCRIBED FOR\n " + subscription.description.replace("subscription",""));
                 activity.subscriptionText.setAllCaps(true);
             }
         }
        /**
         * Clears subscriptionDetails, then checks the ids in the order weekly, monthly, quarterly,
         * yearly, and loads details only for the first purchased one. With monthly and yearly both
         * active, the label shows monthly; with none active, the field stays null and the text is
         * untouched.
         */
        public final void loadSubscriptionDetails() {
        if (billingClient != null) {
            subscriptionDetails = null;
            if (billingClient.isPurchased(weeklySku)) {
                billingClient.loadSkuDetails(weeklySku, new BillingManager.SkuDetailsCallback() {
                    @Override
                    public void onSkuDetailsLoaded(List<com.anjlab.android.iab.v3.SkuDetails> detail) {
                        // A null or empty list throws inside the try and is ignored, so the label
                        // keeps its previous text.
                        try {
                            subscriptionDetails = detail.get(0);
                            ERemoveAdsActivity.showSubscriptionText(ERemoveAdsActivity.this,subscriptionDetails);

                        }
                        catch (Exception ignored)
                        {

                        }
                    }

                    @Override
                    public void onSkuDetailsError(String h) {
                    }
                });
            } else if (billingClient.isPurchased(monthlySku)) {
                billingClient.loadSkuDetails(monthlySku, new BillingManager.SkuDetailsCallback() {
                    @Override
                    public void onSkuDetailsLoaded(List<com.anjlab.android.iab.v3.SkuDetails> detail) {
                        try {
                            subscriptionDetails = detail.get(0);
                            ERemoveAdsActivity.showSubscriptionText(ERemoveAdsActivity.this,subscriptionDetails);
                        }
                        catch (Exception ignored)
                        {

                        }
                    }

                    @Override
                    public void onSkuDetailsError(String h) {
                    }
                });
            } else if (billingClient.isPurchased(quarterlySku)) {
                billingClient.loadSkuDetails(quarterlySku, new BillingManager.SkuDetailsCallback() {
                    @Override
                    public void onSkuDetailsLoaded(List<com.anjlab.android.iab.v3.SkuDetails> detail) {
                        try {
                            subscriptionDetails = detail.get(0);
                            ERemoveAdsActivity.showSubscriptionText(ERemoveAdsActivity.this,subscriptionDetails);
                        }
                        catch (Exception ignored)
                        {

                        }
                    }

                    @Override
                    public void onSkuDetailsError(String h) {
                    }
                });
            }
            else if (billingClient.isPurchased(yearlySku)) {
                billingClient.loadSkuDetails(yearlySku, new BillingManager.SkuDetailsCallback() {
                    @Override
                    public void onSkuDetailsLoaded(List<com.anjlab.android.iab.v3.SkuDetails> detail) {
                        try {
                            subscriptionDetails = detail.get(0);
                            ERemoveAdsActivity.showSubscriptionText(ERemoveAdsActivity.this,subscriptionDetails);
                        }
                        catch (Exception ignored)
                        {

                        }
                    }

                    @Override
                    public void onSkuDetailsError(String h) {
                    }
                });
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (fromKeyboard)
        {
            // Coming from the keyboard, back reopens the main activity with CLEAR_TOP and
            // NEW_TASK, so an existing instance in the task comes to the front and the activities
            // above it are cleared.
            Intent intent = new Intent(ERemoveAdsActivity.this, EAppMainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        // This activity finishes whether or not it came from the keyboard.
        finish();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Kept false while this screen is started; onDestroy restores it from preferences,
        // defaulting to true.
        AdFlags.loadOnResume = false;
    }
}
