/*
 * Loads and shows AdMob, Adx and Facebook ads (interstitials, banners, natives and a rewarded
 * video). Each is gated by a connectivity check, the remove-ads status in premium, and on/off
 * switches and unit ids read from default SharedPreferences, with string resources as fallback.
 * Interstitials live in static slots shared by all instances. Guarded loads keep one request in
 * flight through the Loading and Failed flags. A preload method picks guarded or unguarded mode
 * and stores a shower Runnable, and the matching schedule method posts it to the main looper.
 * Natives and banners fill the caller's RelativeLayout on success and clear and hide it otherwise.
 */
package app.ads;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import app.reward.RewardManager;
import app.ui.LayoutUtils;
import app.wallpaper.NetworkChecker;

import com.ixlefen.keyboard.cuteemojikeyboard.R;

public class AdManager {
    /**
     * Static and reassigned by every constructor call, so the RewardManager of the most recently
     * built manager answers isRemoveAds for all instances and for the show tasks, which read
     * AdManager.premium directly.
     */
    public static RewardManager premium;
    /**
     * Switch keys have the form is<Name>Show, and the unit id for that format is stored under
     * <Name>, e.g. isAFullShow and AFull. The mode keys isAdmobPreLoad, isAdxmobPreLoad,
     * isFbPreLoad and isFailLoad are read here as well.
     */
    public SharedPreferences prefs;
    /**
     * Cleared by an Adx native load failure and set again at the start of loadAdxNative; a native
     * that arrives while it is false is dropped instead of shown.
     */
    public boolean axNativeAvailable = true;
    /**
     * The same gate for nativeContainer, written by loadAdmobNative, loadAdmobNativeCompact and
     * loadAdxNativeCompact alike.
     */
    public boolean nativeAvailable = true;
    /**
     * Holds only the dialog opened by the latest showLoadingDialog call; each call replaces the
     * reference, and dismissProgressDialog acts on whatever it holds at that moment.
     */
    public ProgressDialog progressDialog;

    /**
     * The layout most recently passed to one of the three loaders that share nativeAvailable.
     * Their callbacks read this field rather than their own argument, so a later call redirects
     * any ad still in flight from an earlier one.
     */
    public RelativeLayout nativeContainer;
    public RelativeLayout axNativeContainer;
    public NativeAdView nativeView;
    public NativeAdView axNativeView;
    /**
     * Set on a successful rewarded load and set to null on a failed one.
     */
    public RewardedAd rewardedAd;


    /**
     * The loaded AdMob interstitial waiting to be shown; being static, every manager and show task
     * reads and replaces the same slot.
     */
    public static InterstitialAd admobFullAd;
    /**
     * Set when a guarded load starts; loadAdmobInterstitial returns early while it is true. It is
     * cleared when a load fails and when a retry follows a recorded failure, but not when a load
     * succeeds.
     */
    public static boolean admobFullLoading;
    /**
     * Set when a guarded load fails; preloadAdmobFull and AdmobPreloadShowTask look for it to
     * reset both flags and start a new load.
     */
    public static boolean admobFullFailed;


    /**
     * Adx counterparts of the three AdMob fields above, driven by loadAdxInterstitial,
     * preloadAdxFull and AdxPreloadShowTask.
     */
    public static InterstitialAd adxFullAd;
    public static boolean adxFullLoading;
    public static boolean adxFullFailed;


    /**
     * facebookFullAd is replaced with a new ad object before its load finishes, so show tasks must
     * check isAdLoaded. facebookFullLoading stays set after an error until a dismissal or a retry
     * clears it.
     */
    public static com.facebook.ads.InterstitialAd facebookFullAd;
    public static boolean facebookFullLoading;
    public static boolean facebookFullFailed;

    /**
     * Shower tasks built by the preload methods and posted by the schedule methods; each stays
     * null until its preload method has run, so a schedule call must come after the matching
     * preload.
     */
    public Runnable adxShowTask;
    public Runnable admobShowTask;
    public Runnable facebookShowTask;

    /**
     * Every call replaces the shared premium as well as setting this instance's prefs.
     */
    public AdManager(Context context) {
        premium = new RewardManager(context);
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Reads the turn flag that the "ad-adx" and "both" modes keep under key. The "tripple" mode keeps
     * a network name under the same key, so after the server switches the mode that name reads as
     * defValue.
     */
    public static boolean rotationFlag(SharedPreferences prefs, String key, boolean defValue) {
        // getAll with an instanceof check is used because getBoolean throws ClassCastException
        // when the key holds a String; a missing key also yields defValue.
        Object stored = prefs.getAll().get(key);
        return stored instanceof Boolean ? (Boolean) stored : defValue;
    }

    /**
     * Reads the network name that the "tripple" mode keeps under key; a turn flag left there by
     * another mode reads as defValue.
     */
    public static String rotationTurn(SharedPreferences prefs, String key, String defValue) {
        // getString would throw ClassCastException on a stored Boolean, so the type test returns
        // defValue for that case and for a missing key.
        Object stored = prefs.getAll().get(key);
        return stored instanceof String ? (String) stored : defValue;
    }

    /**
     * Does nothing when no dialog was opened, and any exception thrown by dismiss is ignored.
     */
    public void dismissProgressDialog() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Guarded AdMob interstitial load, started only when the format is switched on and no guarded
     * load is marked in flight. On success the ad goes into admobFullAd, and admobFullLoading
     * stays true, so later calls return early until the flag is cleared. On failure the slot is
     * emptied and admobFullFailed is set, so the next preload or preload show retries.
     */
    public void loadAdmobInterstitial(final Context context) {
        // Returns before touching any flag, so a Failed flag recorded earlier survives an offline
        // or ad-free call.
        if (!NetworkChecker.instance.isActiveNetworkConnected(context) || premium.isRemoveAds()) return;
        if (prefs.getBoolean("isAFullShow", false) && !admobFullLoading) {
            admobFullLoading = true;
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(context, prefs.getString("AFull", context.getResources().getString(R.string.full_screen)), adRequest, new AdmobInterstitialLoadCallback(this, context) {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    super.onAdLoaded(interstitialAd);
                    admobFullAd = interstitialAd;
                    // Inside the anonymous subclass, this is the load callback itself, which
                    // carries the manager and context that InterstitialDismissCallback reads.
                    admobFullAd.setFullScreenContentCallback(new InterstitialDismissCallback(this));
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    admobFullAd = null;
                    admobFullLoading = false;
                    admobFullFailed = true;
                }
            });
        }
    }

    /**
     * Unguarded AdMob load for non-preload mode. There is no in-flight flag, so each call starts a
     * fresh request and a success overwrites admobFullAd. A failure keeps whatever ad was stored
     * before and changes no flag.
     */
    public void loadAdmobInterstitialAlt(final Context context) {
        if (!NetworkChecker.instance.isActiveNetworkConnected(context) || premium.isRemoveAds()) return;
        if (prefs.getBoolean("isAFullShow", false)) {
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(context, prefs.getString("AFull", context.getResources().getString(R.string.full_screen)), adRequest, new SilentAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    super.onAdLoaded(interstitialAd);
                    admobFullAd = interstitialAd;
                    admobFullAd.setFullScreenContentCallback(new SilentFullScreenCallback(this));
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                }
            });
        }
    }

    /**
     * Picks the AdMob interstitial mode from isAdmobPreLoad (default true) and stores the matching
     * shower in admobShowTask. In preload mode a load is started here only after a recorded
     * failure, so the first guarded load has to come from loadAdmobInterstitial itself. The other
     * mode starts an unguarded request on every call, refilling the slot before each scheduled
     * show. Exceptions are swallowed.
     */
    public void preloadAdmobFull(Activity activity, Context context) {
        try {
            if (!NetworkChecker.instance.isActiveNetworkConnected(context) || premium.isRemoveAds()) return;
            if (prefs.getBoolean("isAdmobPreLoad", true)) {
                admobShowTask = new AdmobPreloadShower(this, activity, context);
                // retry the preload only after the previous attempt failed
                if (admobFullFailed) {
                    admobFullLoading = false;
                    admobFullFailed = false;
                    loadAdmobInterstitial(context);
                }
            } else {
                loadAdmobInterstitialAlt(context);
                admobShowTask = new AdmobShower(this, activity, context);
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Loads one AdMob native into layout, using the full light layout or the dark one. The
     * container and gate are written before the early returns, so even the offline and disabled
     * branches reset nativeAvailable and retarget callbacks still pending. A loaded ad is added
     * without changing the container's visibility; this method never makes a hidden container
     * visible.
     */
    public void loadAdmobNative(Context context, Activity activity, final RelativeLayout layout, final boolean isDarkMode) {
        nativeContainer = layout;
        nativeAvailable = true;
        if (!NetworkChecker.instance.isActiveNetworkConnected(context) || premium.isRemoveAds()) {
            nativeContainer.setBackgroundColor(Color.TRANSPARENT);
            nativeContainer.removeAllViews();
            nativeContainer.setVisibility(View.GONE);
            return;
        }
        if (prefs.getBoolean("isANativeShow", false)) {
            AdLoader.Builder builder = new AdLoader.Builder(context, prefs.getString("ANative", context.getResources().getString(R.string.native_advance)));
            builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(NativeAd nativeAd) {
                    LayoutInflater inflater = activity.getLayoutInflater();
                    // Dark mode inflates native_ad_dark for both the full and the compact loaders;
                    // only the light layouts differ between them.
                    nativeView = isDarkMode ? (NativeAdView) inflater.inflate(R.layout.native_ad_dark, null) : (NativeAdView) inflater.inflate(R.layout.native_ad, null);
                    populateNativeAdView(nativeAd, nativeView, isDarkMode);
                    // Old children are removed before the gate check, so a dropped ad also clears
                    // an ad shown earlier in the container.
                    nativeContainer.removeAllViews();
                    // nativeAvailable is false after a failed load and is set back to true when
                    // the next load starts; until then an arriving ad is dropped and the container hidden.
                    if (nativeAvailable) {
                        nativeContainer.addView(nativeView);
                    } else {
                        nativeContainer.setBackgroundColor(Color.TRANSPARENT);
                        nativeContainer.removeAllViews();
                        nativeContainer.setVisibility(View.GONE);
                    }
                }
            });
            builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    // Clearing the gate affects every loader sharing nativeContainer: an ad
                    // delivered afterwards by any of them is dropped until one of them starts a
                    // new load.
                    nativeAvailable = false;
                    nativeContainer.setBackgroundColor(Color.TRANSPARENT);
                    nativeContainer.removeAllViews();
                    nativeContainer.setVisibility(View.GONE);
                }
            }).build().loadAd(new AdRequest.Builder().build());
        } else {
            nativeContainer.setBackgroundColor(Color.TRANSPARENT);
            nativeContainer.removeAllViews();
            nativeContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Same flow as loadAdmobNative, except that the light layout is native_ad_small; both write
     * the same nativeContainer, nativeView and nativeAvailable.
     */
    public void loadAdmobNativeCompact(Context context, Activity activity, final RelativeLayout layout, final boolean isDarkMode) {
        nativeContainer = layout;
        nativeAvailable = true;
        if (!NetworkChecker.instance.isActiveNetworkConnected(context) || premium.isRemoveAds()) {
            nativeContainer.removeAllViews();
            nativeContainer.setBackgroundColor(Color.TRANSPARENT);
            nativeContainer.setVisibility(View.GONE);
            return;
        }
        if (prefs.getBoolean("isANativeShow", false)) {
            AdLoader.Builder builder = new AdLoader.Builder(context, prefs.getString("ANative", context.getResources().getString(R.string.native_advance)));
            builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(NativeAd nativeAd) {
                    LayoutInflater inflater = activity.getLayoutInflater();
                    nativeView = isDarkMode ? (NativeAdView) inflater.inflate(R.layout.native_ad_dark, null) : (NativeAdView) inflater.inflate(R.layout.native_ad_small, null);
                    populateNativeAdView(nativeAd, nativeView, isDarkMode);
                    nativeContainer.removeAllViews();
                    if (nativeAvailable) {
                        nativeContainer.addView(nativeView);
                    } else {
                        nativeContainer.setBackgroundColor(Color.TRANSPARENT);
                        nativeContainer.removeAllViews();
                        nativeContainer.setVisibility(View.GONE);
                    }
                }
            });
            builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    nativeAvailable = false;
                    nativeContainer.setBackgroundColor(Color.TRANSPARENT);
                    nativeContainer.removeAllViews();
                    nativeContainer.setVisibility(View.GONE);
                }
            }).build().loadAd(new AdRequest.Builder().build());
        } else {
            nativeContainer.removeAllViews();
            nativeContainer.setBackgroundColor(Color.TRANSPARENT);
            nativeContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the ad's assets into adView. The view must contain ad_headline, ad_body,
     * ad_call_to_action, ad_app_icon, ad_price, ad_stars, ad_store and ad_advertiser, each of the
     * type it is cast to here (TextView, Button, ImageView, RatingBar); a missing one makes the
     * fill steps throw. The light layouts also need an ad_media MediaView.
     */
    public void populateNativeAdView(NativeAd nativeAd, NativeAdView adView, boolean isDarkMode) {
        if (!isDarkMode) {
            // In dark mode no media view is registered with the ad.
            adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
        }
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        // Body, call to action, icon and advertiser are hidden when the ad lacks them and shown
        // otherwise.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.GONE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.GONE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        // price, store and rating are filled in but always kept hidden
        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.GONE);
        } else {
            adView.getPriceView().setVisibility(View.GONE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }
        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.GONE);
        } else {
            adView.getStoreView().setVisibility(View.GONE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }
        if (nativeAd.getStarRating() != null) {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
        }
        adView.getStarRatingView().setVisibility(View.GONE);
        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // Registering the ad comes after all asset views are set and filled, so the SDK sees the
        // complete view.
        adView.setNativeAd(nativeAd);
        nativeAd.getMediaContent().getVideoController();
    }

    /**
     * AdMob banner at an anchored adaptive size for the screen width. It is added to layout only
     * once it loads; failure, no network, remove-ads or a disabled switch clear and hide the
     * layout.
     */
    public void loadAdmobBanner(Context context, final RelativeLayout layout, boolean isTopBanner) {
        if (!NetworkChecker.instance.isActiveNetworkConnected(context) || premium.isRemoveAds()) {
            LayoutUtils.resetLayout(layout, Color.TRANSPARENT, View.GONE);
        } else if (prefs.getBoolean("isABannerShow", false)) {
            // A new AdView is created on every call; the banner already in layout is replaced only
            // when the new one loads, and stays if it fails.
            final AdView adView = new AdView(context);
            adView.setAdUnitId(prefs.getString("ABanner", context.getResources().getString(R.string.admob_banner)));
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);
            // The adaptive size needs the width in dp: e.g. 1080 px at density 2.75 gives 392.7,
            // truncated by the int cast to 392.
            adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, (int) (((float) displayMetrics.widthPixels) / displayMetrics.density)));
            AdListener listener = new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    layout.setBackgroundColor(0);
                    layout.removeAllViews();
                    layout.setVisibility(View.GONE);
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    layout.removeAllViews();
                    layout.addView(adView);
                }
            };
            adView.setAdListener(listener);
            adView.loadAd(new AdRequest.Builder().build());
            // The params are attached after loadAd starts but before onAdLoaded adds the view, so
            // they are in place when the banner enters the layout.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
            params.addRule(isTopBanner ? 10 : 12);
            params.addRule(14);
            adView.setLayoutParams(params);
        } else {
            LayoutUtils.resetLayout(layout, Color.TRANSPARENT, View.GONE);
        }
    }

    /**
     * Adx banner through the same Google SDK, with the fixed standard banner size instead of an
     * adaptive one. Layout handling matches loadAdmobBanner, except that a successful load also
     * resets the background to transparent.
     */
    public void loadAdxBanner(Context context, final RelativeLayout layout, boolean isTopBanner) {
        if (!NetworkChecker.instance.isActiveNetworkConnected(context) || premium.isRemoveAds()) {
            layout.setVisibility(View.GONE);
            layout.setBackgroundColor(0);
            layout.removeAllViews();
        } else if (prefs.getBoolean("isAXBannerShow", false)) {
            final AdView adView = new AdView(context);
            adView.setAdUnitId(prefs.getString("AXBanner", context.getResources().getString(R.string.adx_banner)));
            adView.setAdSize(AdSize.BANNER);
            AdListener listener = new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    layout.setVisibility(View.GONE);
                    layout.setBackgroundColor(0);
                    layout.removeAllViews();
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    layout.removeAllViews();
                    layout.addView(adView);
                    layout.setBackgroundColor(0);
                }
            };
            adView.setAdListener(listener);
            adView.loadAd(new AdRequest.Builder().build());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
            params.addRule(isTopBanner ? 10 : 12);
            params.addRule(14);
            adView.setLayoutParams(params);
        } else {
            layout.setVisibility(View.GONE);
            layout.setBackgroundColor(0);
            layout.removeAllViews();
        }
    }

    /**
     * Guarded Adx interstitial load, following the same flag protocol as loadAdmobInterstitial on
     * the adx fields.
     */
    public void loadAdxInterstitial(final Context context) {
        if (!NetworkChecker.instance.isActiveNetworkConnected(context) || premium.isRemoveAds()) return;
        if (prefs.getBoolean("isAXFullShow", false) && !adxFullLoading) {
            adxFullLoading = true;
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(context, prefs.getString("AXFull", context.getResources().getString(R.string.adx_interstitial)), adRequest, new AdxInterstitialLoadCallback(this, context) {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    super.onAdLoaded(interstitialAd);
                    adxFullAd = interstitialAd;
                    adxFullAd.setFullScreenContentCallback(new ReloadingFullScreenCallback(this));
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    adxFullAd = null;
                    adxFullLoading = false;
                    adxFullFailed = true;
                }
            });
        }
    }

    /**
     * Unguarded Adx load for non-preload mode: each call starts a new request, a success
     * overwrites adxFullAd, and a failure changes nothing.
     */
    public void loadAdxInterstitialAlt(Context context) {
        if (!NetworkChecker.instance.isActiveNetworkConnected(context) || premium.isRemoveAds()) return;
        if (prefs.getBoolean("isAXFullShow", false)) {
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(context, prefs.getString("AXFull", context.getResources().getString(R.string.adx_interstitial)), adRequest, new QuietAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    super.onAdLoaded(interstitialAd);
                    adxFullAd = interstitialAd;
                    adxFullAd.setFullScreenContentCallback(new QuietFullScreenCallback(this));
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                }
            });
        }
    }

    /**
     * Picks the Adx mode from isAdxmobPreLoad (default true), as preloadAdmobFull does. Unlike the
     * AdMob and Facebook preloads, it does not check connectivity itself; the load methods it
     * calls do.
     */
    public void preloadAdxFull(Activity activity, Context context) {
        try {
            if (premium.isRemoveAds()) return;
            if (prefs.getBoolean("isAdxmobPreLoad", true)) {
                adxShowTask = new AdxPreloadShower(this, activity, context);
                if (adxFullFailed) {
                    adxFullLoading = false;
                    adxFullFailed = false;
                    loadAdxInterstitial(context);
                }
            } else {
                loadAdxInterstitialAlt(context);
                adxShowTask = new AdxShower(this, activity, context);
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Adx native using its own axNativeContainer, axNativeView and axNativeAvailable. Once
     * axNativeAvailable is false, ads arriving before the next load starts are dropped.
     */
    public void loadAdxNative(Context context, Activity activity, final RelativeLayout layout, final boolean isDarkMode) {
        axNativeContainer = layout;
        axNativeAvailable = true;
        if (!NetworkChecker.instance.isActiveNetworkConnected(context) || premium.isRemoveAds()) {
            axNativeContainer.setBackgroundColor(Color.TRANSPARENT);
            axNativeContainer.removeAllViews();
            axNativeContainer.setVisibility(View.GONE);
            return;
        }
        if (prefs.getBoolean("isAXNatShow", false)) {
            AdLoader.Builder builder = new AdLoader.Builder(context, prefs.getString("AXNat", context.getResources().getString(R.string.adx_native)));
            builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(NativeAd nativeAd) {
                    LayoutInflater inflater = activity.getLayoutInflater();
                    axNativeView = isDarkMode ? (NativeAdView) inflater.inflate(R.layout.native_ad_dark, null) : (NativeAdView) inflater.inflate(R.layout.native_ad, null);
                    populateNativeAdView(nativeAd, axNativeView, isDarkMode);
                    axNativeContainer.removeAllViews();
                    if (axNativeAvailable) {
                        axNativeContainer.addView(axNativeView);
                    } else {
                        axNativeContainer.setBackgroundColor(Color.TRANSPARENT);
                        axNativeContainer.removeAllViews();
                        axNativeContainer.setVisibility(View.GONE);
                    }
                }
            });
            builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    axNativeAvailable = false;
                    axNativeContainer.setBackgroundColor(Color.TRANSPARENT);
                    axNativeContainer.removeAllViews();
                    axNativeContainer.setVisibility(View.GONE);
                }
            }).build().loadAd(new AdRequest.Builder().build());
        } else {
            axNativeContainer.setBackgroundColor(Color.TRANSPARENT);
            axNativeContainer.removeAllViews();
            axNativeContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Adx native with the compact layout, but it uses the AdMob fields nativeContainer, nativeView
     * and nativeAvailable. A failure here also suppresses AdMob natives that arrive before the
     * next load starts, and the reverse holds too.
     */
    public void loadAdxNativeCompact(Context context, Activity activity, final RelativeLayout layout, final boolean isDarkMode) {
        nativeContainer = layout;
        nativeAvailable = true;
        if (!NetworkChecker.instance.isActiveNetworkConnected(context) || premium.isRemoveAds()) {
            nativeContainer.removeAllViews();
            nativeContainer.setBackgroundColor(Color.TRANSPARENT);
            nativeContainer.setVisibility(View.GONE);
            return;
        }
        if (prefs.getBoolean("isAXNatShow", false)) {
            AdLoader.Builder builder = new AdLoader.Builder(context, prefs.getString("AXNat", context.getResources().getString(R.string.adx_native)));
            builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(NativeAd nativeAd) {
                    LayoutInflater inflater = activity.getLayoutInflater();
                    nativeView = isDarkMode ? (NativeAdView) inflater.inflate(R.layout.native_ad_dark, null) : (NativeAdView) inflater.inflate(R.layout.native_ad_small, null);
                    populateNativeAdView(nativeAd, nativeView, isDarkMode);
                    nativeContainer.removeAllViews();
                    if (nativeAvailable) {
                        nativeContainer.addView(nativeView);
                    } else {
                        nativeContainer.setBackgroundColor(Color.TRANSPARENT);
                        nativeContainer.removeAllViews();
                        nativeContainer.setVisibility(View.GONE);
                    }
                }
            });
            builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    nativeAvailable = false;
                    nativeContainer.setBackgroundColor(Color.TRANSPARENT);
                    nativeContainer.removeAllViews();
                    nativeContainer.setVisibility(View.GONE);
                }
            }).build().loadAd(new AdRequest.Builder().build());
        } else {
            nativeContainer.removeAllViews();
            nativeContainer.setBackgroundColor(Color.TRANSPARENT);
            nativeContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Posts the current adxShowTask to the main looper with a 1 ms delay, so the show runs on the
     * UI thread after the current message finishes. preloadAdxFull must have created the task
     * first.
     */
    public void scheduleAdxShow() {
        try {
            if (premium.isRemoveAds()) return;
            new Handler(Looper.getMainLooper()).postDelayed(adxShowTask, 1);
        } catch (Exception ignore) {
        }
    }

    /**
     * Same as scheduleAdxShow, for admobShowTask built by preloadAdmobFull.
     */
    public void scheduleAdmobShow() {
        try {
            if (premium.isRemoveAds()) return;
            new Handler(Looper.getMainLooper()).postDelayed(admobShowTask, 1);
        } catch (Exception ignore) {
        }
    }

    /**
     * Loads a rewarded ad on demand and shows it as soon as it arrives, with a loading dialog in
     * between. When offline, ad-free or switched off, it returns without calling loadAdListener at
     * all. The dialog is cancelable, but cancelling it does not stop the request, so the ad is
     * still shown when it arrives.
     */
    public void showAdmobReward(Context context, Activity activity, final OnUserEarnedRewardListener rewardListener, final RewardCallback loadAdListener) {
        if (!NetworkChecker.instance.isActiveNetworkConnected(context) || premium.isRemoveAds()) return;
        if (prefs.getBoolean("isARewardShow", false)) {
            AdRequest adRequest = new AdRequest.Builder().build();
            showLoadingDialog(activity, "Loading Reward Video...");
            RewardedAd.load(context, prefs.getString("AReward", context.getResources().getString(R.string.reward_video)), adRequest, new RewardedLoadCallback(this) {
                @Override
                public void onAdLoaded(@NonNull RewardedAd ad) {
                    rewardedAd = ad;
                    // onResult(true) is reported before show, while the dialog is still open.
                    loadAdListener.onResult(true);
                    rewardedAd.setFullScreenContentCallback(new ClearAdFullScreenCallback(this));
                    if (rewardedAd != null) {
                        dismissProgressDialog();
                        rewardedAd.show(activity, rewardListener);
                    }
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    loadAdListener.onResult(false);
                    rewardedAd = null;
                    dismissProgressDialog();
                }
            });
        }
    }

    /**
     * Opens a cancelable dialog on activity and keeps it in progressDialog; any exception from
     * building or showing it is ignored.
     */
    public void showLoadingDialog(Activity activity, String message) {
        try {
            progressDialog = new ProgressDialog(activity, 5);
            progressDialog.setMessage(message);
            progressDialog.setCancelable(true);
            progressDialog.show();
        } catch (Exception ignore) {
        }
    }

    /**
     * Guarded Facebook interstitial load. A new ad object is put into facebookFullAd before
     * loading, so the slot is non-null while the request runs. Dismissing a shown ad clears both
     * flags and calls this method again with the same context, so the next ad starts loading at
     * once.
     */
    public void loadFacebookInterstitial(final Context context) {
        if (!NetworkChecker.instance.isActiveNetworkConnected(context) || !prefs.getBoolean("isFFullShow", false) || premium.isRemoveAds() || facebookFullLoading) return;
        facebookFullLoading = true;
        facebookFullAd = new com.facebook.ads.InterstitialAd(context, prefs.getString("FFull", context.getResources().getString(R.string.facebook_full_screen)));
        InterstitialAdListener listener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // facebookFullLoading stays true after an error, so direct calls return early
                // until a preload or show task sees facebookFullFailed and resets both flags.
                facebookFullFailed = true;
            }

            @Override
            public void onAdLoaded(Ad ad) {
                facebookFullFailed = false;
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Both flags must be cleared before calling back in, since the guard at the top
                // returns while facebookFullLoading is set.
                facebookFullLoading = false;
                facebookFullFailed = false;
                loadFacebookInterstitial(context);
            }
        };
        facebookFullAd.loadAd(facebookFullAd.buildLoadAdConfig().withAdListener(listener).build());
    }

    /**
     * Unguarded Facebook load for non-preload mode. It replaces facebookFullAd on each call with
     * an object whose listener ignores every event, so no flag changes.
     */
    public void loadFacebookInterstitialAlt(Context context) {
        if (!NetworkChecker.instance.isActiveNetworkConnected(context) || !prefs.getBoolean("isFFullShow", false) || premium.isRemoveAds()) return;
        facebookFullAd = new com.facebook.ads.InterstitialAd(context, prefs.getString("FFull", context.getResources().getString(R.string.facebook_full_screen)));
        InterstitialAdListener listener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }
        };
        facebookFullAd.loadAd(facebookFullAd.buildLoadAdConfig().withAdListener(listener).build());
    }

    /**
     * Picks the Facebook mode from isFbPreLoad, which defaults to false, unlike the AdMob and Adx
     * switches. Preload mode loads here only after a recorded failure.
     */
    public void preloadFacebookFull(Activity activity, Context context) {
        try {
            if (!NetworkChecker.instance.isActiveNetworkConnected(context) || premium.isRemoveAds()) return;
            if (prefs.getBoolean("isFbPreLoad", false)) {
                facebookShowTask = new FacebookPreloadShower(this, activity, context);
                if (facebookFullFailed) {
                    facebookFullLoading = false;
                    facebookFullFailed = false;
                    loadFacebookInterstitial(context);
                }
            } else {
                loadFacebookInterstitialAlt(context);
                facebookShowTask = new FacebookShower(this, activity, context);
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Posts facebookShowTask to the main looper; preloadFacebookFull must have created it first.
     */
    public void scheduleFacebookShow() {
        try {
            if (premium.isRemoveAds()) return;
            new Handler(Looper.getMainLooper()).postDelayed(facebookShowTask, 1);
        } catch (Exception ignore) {
        }
    }

    /**
     * Facebook banner. The view is added to layout before loading, so it sits in the layout even
     * while empty. Success only changes the layout background; an error clears and hides the
     * layout. Any exception while building it is swallowed.
     */
    public void loadFacebookBanner(Context context, final RelativeLayout layout, boolean isTopBanner, com.facebook.ads.AdSize adSize) {
        if (!NetworkChecker.instance.isActiveNetworkConnected(context) || premium.isRemoveAds()) {
            LayoutUtils.resetLayout(layout, Color.TRANSPARENT, View.GONE);
        } else if (prefs.getBoolean("isFBannerShow", false)) {
            try {
                final com.facebook.ads.AdView adView = new com.facebook.ads.AdView(context.getApplicationContext(), prefs.getString("FBanner", context.getResources().getString(R.string.facebook_banner)), adSize);
                layout.addView(adView);
                // The cast relies on addView having given the child the RelativeLayout params its
                // parent generates.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) adView.getLayoutParams();
                if (isTopBanner) {
                    params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                } else {
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                }
                com.facebook.ads.AdListener listener = new com.facebook.ads.AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        layout.setBackgroundColor(Color.TRANSPARENT);
                        layout.removeAllViews();
                        layout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        layout.setBackgroundColor(Color.parseColor("#557efa"));
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                };
                adView.loadAd(adView.buildLoadAdConfig().withAdListener(listener).build());
                adView.setLayoutParams(params);
            } catch (Exception ignore) {
            }
        } else {
            LayoutUtils.resetLayout(layout, Color.TRANSPARENT, View.GONE);
        }
    }

    /**
     * Facebook native banner rendered by the SDK template of the given type, with fixed white,
     * black and blue colors. On error it either falls back to the dark AdMob native in the same
     * layout or hides the layout.
     */
    public void loadFacebookNativeBanner(Context context, final Activity activity, final RelativeLayout layout, NativeBannerAdView.Type type, final boolean isTopBanner) {
        if (!NetworkChecker.instance.isActiveNetworkConnected(context) || premium.isRemoveAds()) {
            layout.removeAllViews();
            layout.setBackgroundColor(Color.TRANSPARENT);
            layout.setVisibility(View.GONE);
        } else if (prefs.getBoolean("isFBNativeBannerShow", false)) {
            NativeAdListener listener;
            final NativeBannerAd nativeBannerAd = new NativeBannerAd(context, prefs.getString("FBNativeBanner", context.getResources().getString(R.string.facebook_nativeBanner)));
            listener = new NativeAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // optionally fall back to an AdMob native ad
                    if (prefs.getBoolean("isFailLoad", false)) {
                        // The fallback makes this layout the shared nativeContainer and resets
                        // nativeAvailable.
                        loadAdmobNative(context, activity, layout, true);
                    } else {
                        layout.removeAllViews();
                        layout.setBackgroundColor(Color.TRANSPARENT);
                        layout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    layout.removeAllViews();
                    NativeAdViewAttributes attributes = new NativeAdViewAttributes(context).setBackgroundColor(Color.WHITE).setTitleTextColor(Color.BLACK).setDescriptionTextColor(Color.BLACK).setButtonColor(Color.BLUE).setButtonTextColor(Color.WHITE);
                    View adView = NativeBannerAdView.render(activity, nativeBannerAd, type, attributes);
                    layout.addView(adView);
                    // The params are read after addView, so they are the RelativeLayout params
                    // assigned by the parent; the rule then pins the view to the top or bottom
                    // edge.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) adView.getLayoutParams();
                    params.addRule(isTopBanner ? RelativeLayout.ALIGN_PARENT_TOP : RelativeLayout.ALIGN_PARENT_BOTTOM);
                    adView.setLayoutParams(params);
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }

                @Override
                public void onMediaDownloaded(Ad ad) {
                }
            };
            nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(listener).build());
        } else {
            layout.removeAllViews();
            layout.setBackgroundColor(Color.TRANSPARENT);
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * Facebook native rendered by the SDK template at full width and a fixed height of 800 pixels.
     * On error, if isFailLoad is set, the full-size light AdMob native is loaded into the same
     * layout; otherwise the layout is hidden.
     */
    public void loadFacebookNative(Context context, final Activity activity, final RelativeLayout layout) {
        if (!NetworkChecker.instance.isActiveNetworkConnected(context) || premium.isRemoveAds()) {
            LayoutUtils.resetLayout(layout, Color.TRANSPARENT, View.GONE);
        } else if (prefs.getBoolean("isFNativeShow", false)) {
            NativeAdListener listener;
            final com.facebook.ads.NativeAd nativeAd = new com.facebook.ads.NativeAd(context, prefs.getString("FNative", context.getResources().getString(R.string.facebook_native)));
            listener = new NativeAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    if (prefs.getBoolean("isFailLoad", false)) {
                        loadAdmobNative(context, activity, layout, false);
                    } else {
                        layout.setBackgroundColor(Color.TRANSPARENT);
                        layout.removeAllViews();
                        layout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    layout.removeAllViews();
                    View adView = com.facebook.ads.NativeAdView.render(activity, nativeAd);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, 800);
                    layout.addView(adView, params);
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }

                @Override
                public void onMediaDownloaded(Ad ad) {
                }
            };
            nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(listener).build());
        } else {
            LayoutUtils.resetLayout(layout, Color.TRANSPARENT, View.GONE);
        }
    }

    /**
     * Same as loadFacebookNative, except that the fallback is the compact light AdMob native.
     */
    public void loadFacebookNativeAlt(Context context, final Activity activity, final RelativeLayout layout) {
        if (!NetworkChecker.instance.isActiveNetworkConnected(context) || premium.isRemoveAds()) {
            LayoutUtils.resetLayout(layout, Color.TRANSPARENT, View.GONE);
        } else if (prefs.getBoolean("isFNativeShow", false)) {
            NativeAdListener listener;
            final com.facebook.ads.NativeAd nativeAd = new com.facebook.ads.NativeAd(context, prefs.getString("FNative", context.getResources().getString(R.string.facebook_native)));
            listener = new NativeAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    if (prefs.getBoolean("isFailLoad", false)) {
                        loadAdmobNativeCompact(context, activity, layout, false);
                    } else {
                        layout.setBackgroundColor(Color.TRANSPARENT);
                        layout.removeAllViews();
                        layout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    layout.removeAllViews();
                    View adView = com.facebook.ads.NativeAdView.render(activity, nativeAd);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, 800);
                    layout.addView(adView, params);
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }

                @Override
                public void onMediaDownloaded(Ad ad) {
                }
            };
            nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(listener).build());
        } else {
            LayoutUtils.resetLayout(layout, Color.TRANSPARENT, View.GONE);
        }
    }

    /**
     * Guarded AdMob load. InterstitialDismissCallback reads the manager and context from it to
     * start the next load once the ad is closed.
     */
    public static class AdmobInterstitialLoadCallback extends InterstitialAdLoadCallback {
        public final AdManager adManager;
        public final Context context;

        public AdmobInterstitialLoadCallback(AdManager adManager, Context context) {
            this.adManager = adManager;
            this.context = context;
        }
    }

    /**
     * Guarded Adx load. ReloadingFullScreenCallback reads the manager and context from it to
     * start the next load once the ad is closed.
     */
    public static class AdxInterstitialLoadCallback extends InterstitialAdLoadCallback {
        public final AdManager adManager;
        public final Context context;

        public AdxInterstitialLoadCallback(AdManager adManager, Context context) {
            this.adManager = adManager;
            this.context = context;
        }
    }

    /**
     * Unguarded AdMob load; its full-screen callback changes nothing.
     */
    public static class SilentAdLoadCallback extends InterstitialAdLoadCallback {
    }

    /**
     * Unguarded Adx load; its full-screen callback changes nothing.
     */
    public static class QuietAdLoadCallback extends InterstitialAdLoadCallback {
    }

    /**
     * On-demand rewarded load. ClearAdFullScreenCallback clears the manager's rewardedAd through
     * it.
     */
    public static class RewardedLoadCallback extends RewardedAdLoadCallback {
        public final AdManager adManager;

        public RewardedLoadCallback(AdManager adManager) {
            this.adManager = adManager;
        }
    }
}
