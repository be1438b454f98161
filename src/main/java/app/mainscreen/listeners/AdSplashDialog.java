/*
 * Shows a splash dialog that cannot be cancelled, fills a progress bar for four seconds and then
 * reveals a close button, while picking ad networks from string preferences. The constructor reads
 * "isThemeSetStart" to preload full-screen ads from one, two or three networks. The close click
 * dismisses the dialog and schedules a show on the network picked by that same mode. onCreate
 * separately reads "isThemeSetStartNative" to load a native ad into the splash layout. Rotating
 * modes ("ad-adx", "both", "tripple") store their position under separate keys, so the native
 * rotation moves on each onCreate and the full-screen rotation on each close click.
 */
package app.mainscreen.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main.EAppMainActivity;
import com.facebook.ads.NativeBannerAdView;

import app.ads.AdManager;
import app.ui.LayoutUtils;

public class AdSplashDialog extends Dialog {

    /**
     * The view fields are assigned in onCreate and stay null until the dialog has been created.
     */
    public ProgressBar progressBar;
    public ImageView closeButton;
    public ImageView iconImage;
    public ImageView loadingImage;
    public LottieAnimationView loadingAnimation;
    public LottieAnimationView doneAnimation;
    /**
     * Serves as the dialog's context and is passed, with its application context, to every preload
     * and native load call.
     */
    public EAppMainActivity activity;
    public SharedPreferences preferences;
    /**
     * Editor shared by the close handler and onCreate; values put on it are written only when a
     * rotating branch reaches its commit.
     */
    public SharedPreferences.Editor preferencesEditor;
    /**
     * The one manager both preloads in the constructor and schedules the show in the close
     * handler, so the show goes through the same instance that did the preload.
     */
    public AdManager adManager;

    public AdSplashDialog(EAppMainActivity activity) {
        // The second argument is the dialog theme; setCancelable(false) stops back presses and
        // outside touches from dismissing, leaving the close button as the way out.
        super(activity, 2132083039);
        this.activity = activity;
        setCancelable(false);

        preferences = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
        preferencesEditor = preferences.edit();

        adManager = new AdManager(activity.getApplicationContext());

        // "fb", "both" and "tripple" also preload the Facebook full-screen ad
        if (preferences.getString("isThemeSetStart", "none").equals("admob")) {
            // Preloading here, before the dialog is shown, lets the ad load while the four-second
            // progress runs; the default "none" or any other unlisted mode preloads nothing.
            adManager.preloadAdmobFull(this.activity, this.activity.getApplicationContext());
        } else if (preferences.getString("isThemeSetStart", "none").equals("fb")) {
            adManager.preloadFacebookFull(this.activity, this.activity.getApplicationContext());
        } else if (preferences.getString("isThemeSetStart", "none").equals("adx")) {
            adManager.preloadAdxFull(this.activity, this.activity.getApplicationContext());
        } else if (preferences.getString("isThemeSetStart", "none").equals("ad-adx")) {
            adManager.preloadAdmobFull(this.activity, this.activity.getApplicationContext());
            adManager.preloadAdxFull(this.activity, this.activity.getApplicationContext());
        } else if (preferences.getString("isThemeSetStart", "none").equals("both")) {
            adManager.preloadAdmobFull(this.activity, this.activity.getApplicationContext());
            adManager.preloadFacebookFull(this.activity, this.activity.getApplicationContext());
        } else if (preferences.getString("isThemeSetStart", "none").equals("tripple")) {
            adManager.preloadAdmobFull(this.activity, this.activity.getApplicationContext());
            adManager.preloadAdxFull(this.activity, this.activity.getApplicationContext());
            adManager.preloadFacebookFull(this.activity, this.activity.getApplicationContext());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be looked up after setContentView, because before it findViewById returns
        // null.
        setContentView(2131624190);

        progressBar = findViewById(2131429059);
        closeButton = findViewById(2131427592);
        iconImage = findViewById(2131427594);
        loadingImage = findViewById(2131427596);

        // Starting state: close hidden and loading image shown, until the animator's end listener
        // swaps them.
        closeButton.setVisibility(View.GONE);
        loadingImage.setVisibility(View.VISIBLE);
        iconImage.setImageResource(2131231979);

        loadingAnimation = findViewById(2131427498);
        doneAnimation = findViewById(2131427499);

        doneAnimation.setVisibility(View.GONE);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses first, so the dialog closes whichever network, if any, is scheduled
                // next.
                dismiss();

                // Rotating modes remember the next network in preferences
                if (preferences.getString("isThemeSetStart", "none").equals("admob")) {
                    // Single-network modes return here before the commit, so they write no
                    // rotation state.
                    adManager.scheduleAdmobShow();
                    return;
                } else if (preferences.getString("isThemeSetStart", "none").equals("fb")) {
                    adManager.scheduleFacebookShow();
                    return;
                } else if (preferences.getString("isThemeSetStart", "none").equals("adx")) {
                    adManager.scheduleAdxShow();
                    return;
                } else if (preferences.getString("isThemeSetStart", "none").equals("ad-adx")) {
                    // Each branch stores under "isThemesetupAds1" the value the other branch tests
                    // for, so consecutive clicks alternate; with the default true, !true fails and
                    // the first click schedules AdMob.
                    if (!AdManager.rotationFlag(preferences, "isThemesetupAds1", true)) {
                        preferencesEditor.putBoolean("isThemesetupAds1", true);
                        adManager.scheduleAdxShow();
                    } else {
                        preferencesEditor.putBoolean("isThemesetupAds1", false);
                        adManager.scheduleAdmobShow();
                    }
                } else if (preferences.getString("isThemeSetStart", "none").equals("both")) {
                    // Same alternation between AdMob and Facebook; with the default true the first
                    // click schedules AdMob and stores false for the Facebook turn.
                    if (AdManager.rotationFlag(preferences, "isThemesetupAds1", true)) {
                        preferencesEditor.putBoolean("isThemesetupAds1", false);
                        adManager.scheduleAdmobShow();
                    } else {
                        preferencesEditor.putBoolean("isThemesetupAds1", true);
                        adManager.scheduleFacebookShow();
                    }
                } else if (preferences.getString("isThemeSetStart", "none").equals("tripple")) {
                    // A three-step cycle kept as a string: admob stores adx, adx stores fb and fb
                    // stores admob, so from the default the clicks run AdMob, Adx, Facebook,
                    // AdMob. A stored value outside these three matches no branch and puts nothing
                    // before the commit.
                    if (AdManager.rotationTurn(preferences, "isThemesetupAds1", "admob").equals("admob")) {
                        preferencesEditor.putString("isThemesetupAds1", "adx");
                        adManager.scheduleAdmobShow();
                    } else if (AdManager.rotationTurn(preferences, "isThemesetupAds1", "admob").equals("adx")) {
                        preferencesEditor.putString("isThemesetupAds1", "fb");
                        adManager.scheduleAdxShow();
                    } else if (AdManager.rotationTurn(preferences, "isThemesetupAds1", "admob").equals("fb")) {
                        preferencesEditor.putString("isThemesetupAds1", "admob");
                        adManager.scheduleFacebookShow();
                    }
                } else {
                    // Any other mode, including the default "none", schedules nothing and writes
                    // nothing.
                    return;
                }

                // Reached only by the rotating modes; persists the next-turn value just put on the
                // shared editor.
                preferencesEditor.commit();
                preferencesEditor.apply();
            }
        });

        // Runs from 0 to the bar's maximum over 4000 ms; with a maximum of 100 the bar gains about
        // 25 per second.
        ValueAnimator animator = ValueAnimator.ofInt(0, progressBar.getMax());
        animator.setDuration(4000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // ofInt produces Integer values, so the cast matches.
                progressBar.setProgress((int) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The close button becomes visible only here, after the full 4000 ms run.
                progressBar.setVisibility(View.GONE);
                loadingAnimation.setVisibility(View.GONE);
                doneAnimation.setVisibility(View.VISIBLE);
                iconImage.setImageResource(2131231978);
                closeButton.setVisibility(View.VISIBLE);
                loadingImage.setVisibility(View.GONE);
            }
        });
        animator.start();


        // Every recognised native mode loads into this layout; any other mode passes it to
        // LayoutUtils.resetLayout instead.
        RelativeLayout splashAdLayout = findViewById(2131427451);

        if (preferences.getString("isThemeSetStartNative", "none").equals("admob")) {
            adManager.loadAdmobNative(this.activity.getApplicationContext(), this.activity, splashAdLayout, true);
            // Single-network native modes return before the commit, leaving
            // "isThemesetupNativeAds" unchanged.
            return;
        } else if (preferences.getString("isThemeSetStartNative", "none").equals("fb")) {
            adManager.loadFacebookNativeBanner(this.activity.getApplicationContext(), this.activity, splashAdLayout, NativeBannerAdView.Type.HEIGHT_100, false);
            return;
        } else if (preferences.getString("isThemeSetStartNative", "none").equals("adx")) {
            adManager.loadAdxNative(this.activity.getApplicationContext(), this.activity, splashAdLayout, true);
            return;
        } else if (preferences.getString("isThemeSetStartNative", "none").equals("ad-adx")) {
            // Same alternation as the close handler but under "isThemesetupNativeAds", so it moves
            // once per onCreate, apart from the full-screen rotation.
            if (!AdManager.rotationFlag(preferences, "isThemesetupNativeAds", true)) {
                preferencesEditor.putBoolean("isThemesetupNativeAds", true);
                adManager.loadAdxNative(this.activity.getApplicationContext(), this.activity, splashAdLayout, true);
            } else {
                preferencesEditor.putBoolean("isThemesetupNativeAds", false);
                adManager.loadAdmobNative(this.activity.getApplicationContext(), this.activity, splashAdLayout, true);
            }
        } else if (preferences.getString("isThemeSetStartNative", "none").equals("both")) {
            if (AdManager.rotationFlag(preferences, "isThemesetupNativeAds", true)) {
                preferencesEditor.putBoolean("isThemesetupNativeAds", false);
                adManager.loadAdmobNative(this.activity.getApplicationContext(), this.activity, splashAdLayout, true);
            } else {
                preferencesEditor.putBoolean("isThemesetupNativeAds", true);
                adManager.loadFacebookNativeBanner(this.activity.getApplicationContext(), this.activity, splashAdLayout, NativeBannerAdView.Type.HEIGHT_100, false);
            }
        } else if (preferences.getString("isThemeSetStartNative", "none").equals("tripple")) {
            // Same admob, adx, fb cycle as the close handler, stored under the native key.
            if (AdManager.rotationTurn(preferences, "isThemesetupNativeAds", "admob").equals("admob")) {
                preferencesEditor.putString("isThemesetupNativeAds", "adx");
                adManager.loadAdmobNative(this.activity.getApplicationContext(), this.activity, splashAdLayout, true);
            } else if (AdManager.rotationTurn(preferences, "isThemesetupNativeAds", "admob").equals("adx")) {
                preferencesEditor.putString("isThemesetupNativeAds", "fb");
                adManager.loadAdxNative(this.activity.getApplicationContext(), this.activity, splashAdLayout, true);
            } else if (AdManager.rotationTurn(preferences, "isThemesetupNativeAds", "admob").equals("fb")) {
                preferencesEditor.putString("isThemesetupNativeAds", "admob");
                adManager.loadFacebookNativeBanner(this.activity.getApplicationContext(), this.activity, splashAdLayout, NativeBannerAdView.Type.HEIGHT_100, false);
            }
        } else {
            // Modes outside the six, including the default "none", load no native ad and return
            // before the commit.
            LayoutUtils.resetLayout(splashAdLayout, 0, View.GONE);
            return;
        }
        // Persists the rotation step chosen above for the next time the dialog is created.
        preferencesEditor.commit();
        preferencesEditor.apply();
    }
}
