/*
 * Runs the launch sequence. onCreate saves the screen width, stores a BASE_URL built from the
 * signing certificate, sets up billing to settle the remove-ads state, loads themes, fonts and
 * templates, and sets up paths when storage access is reported. With a network it posts a config
 * request whose response goes to ConfigResponseHandler; offline it calls showAppOpenAd, which
 * posts launchRunnable after a delay, directly or through a StartupHook. launchRunnable picks the
 * next screen from storage and data-file state, schedules a splash ad by rotating through the
 * networks in the isSplash preference, and finishes. onStart and onDestroy toggle
 * AdFlags.loadOnResume.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;

import app.ads.AdManager;
import appopen.AdFlags;
import appopen.AppOpenFullScreenCallback;
import appopen.AppOpenLoadCallback;
import app.billing.BillingManager;
import app.billing.PermissionResultListener;
import app.emoji.fonts.FontTables;
import text.MediaNameUtil;
import app.wallpaper.NetworkChecker;
import app.quarorex.PrefsHelper;
import app.reward.RewardManager;
import app.settings.ConfigResponseHandler;
import app.util2.AppUtils;
import app.util2.PathConfig;

import com.api.tracker.GAnaylticTraker;
import com.ixlefen.keyboard.cuteemojikeyboard.AppOpenManager;
import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.introapp.EAppCopyDataActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main.EAppMainActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.setup.EAppSetupActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.ThemeManager;
import com.ixlefen.keyboard.cuteemojikeyboard.main.onlinedataapp.KeyboardImageHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.tenor.android.core.util.AbstractUIUtils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class LauncherSplashActivity extends Activity {
    /**
     * Created in onCreate; its listener reads purchase state only once onBillingInitialized is
     * called.
     */
    public BillingManager billingManager;
    /**
     * Both handler and launchRunnable are set in onCreate; onBackPressed does nothing while either
     * is null.
     */
    public Handler handler;
    public Runnable launchRunnable;
    /**
     * Index into the default_theme_zip asset listing; 0 takes the first name returned.
     */
    public static final int defaultIndex=0x0;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * These four hold product ids read from the adRemoveTxt resources inside onBillingInitialized;
     * a purchase of any one of them turns remove-ads on.
     */
    public String firstPermissionText;
    public String secondPermissionText;
    public String thirdPermissionText;
    public String fourthPermissionText;
    /**
     * Stays true unless the launching intent sets isComeFresh to false; when false, launchRunnable
     * schedules no splash ad and showAppOpenAd goes straight to the 3000 ms delay.
     */
    public boolean freshStart = true;
    public AdManager splashAdManager;
    public RewardManager rewardManager;

    /**
     * Preloads full-screen ads according to isSplash. The values admob or true call
     * preloadAdmobFull, fb calls preloadFacebookFull and adx calls preloadAdxFull. ad-adx calls
     * the admob and adx loaders, both calls the admob and fb loaders, and tripple calls all three.
     * none or any other value loads nothing. launchRunnable reads the same preference to decide
     * which one to schedule.
     */
    public static void showSplashAd(LauncherSplashActivity launcherSplashActivity) {
        if (launcherSplashActivity.prefs.getString("isSplash", "none").equals("admob") || launcherSplashActivity.prefs.getString("isSplash", "none").equals("true")) {
            launcherSplashActivity.splashAdManager.preloadAdmobFull(launcherSplashActivity, launcherSplashActivity.getApplicationContext());
        } else if (launcherSplashActivity.prefs.getString("isSplash", "none").equals("fb")) {
            launcherSplashActivity.splashAdManager.preloadFacebookFull(launcherSplashActivity, launcherSplashActivity.getApplicationContext());
        } else if (launcherSplashActivity.prefs.getString("isSplash", "none").equals("adx")) {
            launcherSplashActivity.splashAdManager.preloadAdxFull(launcherSplashActivity, launcherSplashActivity.getApplicationContext());

        } else if (launcherSplashActivity.prefs.getString("isSplash", "none").equals("ad-adx")) {
            launcherSplashActivity.splashAdManager.preloadAdmobFull(launcherSplashActivity, launcherSplashActivity.getApplicationContext());
            launcherSplashActivity.splashAdManager.preloadAdxFull(launcherSplashActivity, launcherSplashActivity.getApplicationContext());
        }
        else if (launcherSplashActivity.prefs.getString("isSplash", "none").equals("both")) {
            launcherSplashActivity.splashAdManager.preloadAdmobFull(launcherSplashActivity, launcherSplashActivity.getApplicationContext());
            launcherSplashActivity.splashAdManager.preloadFacebookFull(launcherSplashActivity, launcherSplashActivity.getApplicationContext());
        }
        else if (launcherSplashActivity.prefs.getString("isSplash", "none").equals("tripple")) {
            launcherSplashActivity.splashAdManager.preloadAdmobFull(launcherSplashActivity, launcherSplashActivity.getApplicationContext());
            launcherSplashActivity.splashAdManager.preloadAdxFull(launcherSplashActivity, launcherSplashActivity.getApplicationContext());
            launcherSplashActivity.splashAdManager.preloadFacebookFull(launcherSplashActivity, launcherSplashActivity.getApplicationContext());
        }
    }
    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {
        }
        try {
            // A missing extra gives true, so only an explicit false marks a start as not fresh.
            freshStart = getIntent().getBooleanExtra("isComeFresh", true);
        } catch (Exception e) {
        }
        setContentView(R.layout.activity_splash);
        prefs = PrefsHelper.getPrefs(getApplicationContext());
        // This one editor is shared by onCreate and launchRunnable; each group of edits is written
        // with commit or apply right after it.
        prefsEditor = prefs.edit();
        rewardManager = new RewardManager(getApplicationContext());
        splashAdManager = new AdManager(getApplicationContext());
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // commit writes the width in pixels synchronously under screenWidth.
        prefsEditor.putInt("screenWidth", metrics.widthPixels).commit();

        try {
            // For each signing certificate, its hashCode as a decimal string (e.g. -12 becomes
            // "-12") goes to GAnaylticTraker, and the result plus /FinalData/ is saved as
            // getPackagenamee. With several certificates, the last one written is kept.
            PackageInfo info = getPackageManager().getPackageInfo(
                    getPackageName(),
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());

                GAnaylticTraker mGAnaylticTraker = new GAnaylticTraker();
                String finalString = mGAnaylticTraker.gmacAnaylticTracker(this, signature.hashCode()+ "");

                try {
                    prefsEditor.putString("getPackagenamee", finalString + "/FinalData/");

                    prefsEditor.putBoolean("LoadSucess", true);
                } catch (Exception e) {
                }


                prefsEditor.apply();
                prefsEditor.commit();
            }
        } catch (Exception ignored) {
        }
        // BASE_URL is the baseurl resource followed by getPackagenamee. If the signature step
        // stored nothing, for instance because the package lookup threw, the suffix is /Datatmp/.
        prefsEditor.putString("BASE_URL", getResources().getString(R.string.baseurl) + prefs.getString("getPackagenamee", "/Datatmp/")).commit();
        prefsEditor.apply();
        prefsEditor.commit();

        // The listener's methods run when BillingManager reports events; only onBillingInitialized
        // changes state here.
        billingManager = new BillingManager(this, this.getResources().getString(R.string.adRemoveSkuIDs), new BillingManager.BillingEventListener() {
            @Override
            public void onBillingInitialized() {

                firstPermissionText = getResources().getString(R.string.adRemoveTxt1);
                secondPermissionText = getResources().getString(R.string.adRemoveTxt4);
                thirdPermissionText = getResources().getString(R.string.adRemoveTxt3);
                fourthPermissionText = getResources().getString(R.string.adRemoveTxt2);

                try {
                    billingManager.setBillingCallback(new BillingManager.BillingCallback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onFailure() {

                        }

                    });
                } catch (Exception e) {
                }
                // Purchase state counts only when isRemoveAdsOptionIsOn is set. Then any purchased
                // id sets remove-ads and clears gift; with none purchased, remove-ads is cleared
                // and gift is set. With the option off, the reward state is left as it is.
                if (prefs.getBoolean("isRemoveAdsOptionIsOn", false)) {
                    if (billingManager != null && (billingManager.isPurchased(firstPermissionText) || billingManager.isPurchased(secondPermissionText) || billingManager.isPurchased(thirdPermissionText) || billingManager.isPurchased(fourthPermissionText))) {
                        rewardManager.setRemoveAds(true);
                        rewardManager.setGift(false);
                        return;
                    }
                    rewardManager.setRemoveAds(false);
                    rewardManager.setGift(true);
                }
            }

            @Override
            public void onProductPurchased(String sku, PermissionResultListener details) {

            }

            @Override
            public void onPurchaseHistoryRestored() {

            }

            @Override
            public void onBillingError(int code, Throwable error) {
            }
        });
        try {
            // A theme loading failure is ignored so launch continues.
            ThemeManager.getInstance().loadThemes();
        } catch (Exception e) {
        }
        FontTables.initFonts(getApplicationContext());
        KeyboardImageHelper.initDefaultTemplates(getApplicationContext());

        // Without storage access, paths are not set up here; launchRunnable then sends the user to
        // EWellcomeActivity instead.
        if (AbstractUIUtils.isStoragePermission(getApplicationContext())) {
            // initPaths builds the wallpaper paths from PathConfig's, so PathConfig comes first.
            new PathConfig(getApplicationContext());
            AppUtils.initPaths(getApplicationContext(), prefs);

        }

        Log.v("Main_Path : ", ".EmojiKeyboardData2022");

        // A no-argument Handler made in onCreate is bound to the main looper, so launchRunnable
        // runs on the UI thread.
        handler = new Handler();

        launchRunnable = new Runnable() {
            @Override
            public void run() {
                // An OPEN_PLAY_STORE extra equal to the string true opens this package's store
                // page instead of any app screen.
                if (Boolean.TRUE.toString().equals(getIntent().getStringExtra("OPEN_PLAY_STORE"))) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse("market://details?id=" + getPackageName()));
                    startActivity(i);
                } else {
                    // Any exception while choosing a screen is swallowed; the ad scheduling and
                    // finish below still run either way.
                    try {
                        // smiley_1000 stays as the fallback if the listing is empty or fails. A
                        // name with no dot is kept whole, because substring throws after the name
                        // was assigned.
                        String defaultTheme = "smiley_1000";
                        try {
                            String[] files = getAssets().list("default_theme_zip");
                            File f1 = new File(files[defaultIndex]);
                            defaultTheme = f1.getName(); // remove the extension from the file name
                            defaultTheme = defaultTheme.substring(0, defaultTheme.lastIndexOf("."));

                        } catch (Exception e) {

                        }
                        if (!AbstractUIUtils.isStoragePermission(getApplicationContext())) {
                            Intent intent = new Intent(LauncherSplashActivity.this, EWellcomeActivity.class);
                            startActivity(intent);

                        } else {
                            // The data file and the default theme must both exist. Then the
                            // current default input method decides: EAppMainActivity if it names
                            // this package, otherwise EAppSetupActivity. If either file is
                            // missing, EAppCopyDataActivity runs first.
                            if ((new File(PathConfig.getMainPath(), "resources.json").exists()) && (new File(PathConfig.getThemePath(), defaultTheme).exists())) {
                                new PathConfig(getApplicationContext());
                                final String enabledInputMethodsStr = Settings.Secure.getString(
                                        getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);

                                Intent intent;
                                if (enabledInputMethodsStr != null && enabledInputMethodsStr.contains(getPackageName())) {

                                    intent = new Intent(LauncherSplashActivity.this, EAppMainActivity.class);
                                } else {
                                    intent = new Intent(LauncherSplashActivity.this, EAppSetupActivity.class);
                                }


                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(LauncherSplashActivity.this, EAppCopyDataActivity.class);
                                startActivity(intent);
                                new PathConfig(getApplicationContext());
                            }

                        }
                    } catch (Exception e) {
                    }

                }
                // Splash ads are scheduled only on a fresh start, and the network rotates across
                // launches through stored toggles. For example, with isSplash set to both and no
                // toggle stored, the first launch schedules admob and stores false, and the next
                // schedules fb and stores true.
                if (freshStart) {
                    if (prefs.getString("isSplash", "none").equals("admob") || prefs.getString("isSplash", "none").equals("true")) {
                        splashAdManager.scheduleAdmobShow();
                    } else if (prefs.getString("isSplash", "none").equals("fb")) {
                        splashAdManager.scheduleFacebookShow();
                    } else if (prefs.getString("isSplash", "none").equals("adx")) {
                        splashAdManager.scheduleAdxShow();
                    } else if (prefs.getString("isSplash", "none").equals("ad-adx")) {
                        // The default is true, so the first ad-adx launch takes the admob branch
                        // and stores false, and the following launch takes adx.
                        if (!prefs.getBoolean("isSplashAds1", true)) {
                            prefsEditor.putBoolean("isSplashAds1", true);
                            splashAdManager.scheduleAdxShow();
                        } else {
                            prefsEditor.putBoolean("isSplashAds1", false);
                            splashAdManager.scheduleAdmobShow();
                        }

                        prefsEditor.commit();
                        prefsEditor.apply();
                    }
                    else if (prefs.getString("isSplash", "none").equals("both")) {
                        if (prefs.getBoolean("isSplashAds1", true)) {
                            prefsEditor.putBoolean("isSplashAds1", false);
                            splashAdManager.scheduleAdmobShow();
                        } else {
                            prefsEditor.putBoolean("isSplashAds1", true);

                            splashAdManager.scheduleFacebookShow();
                        }

                        prefsEditor.commit();
                        prefsEditor.apply();
                    }
                    else if (prefs.getString("isSplash", "none").equals("tripple")) {
                        // The cycle goes admob, adx, fb and back to admob. Any other stored value
                        // matches no branch, so nothing is scheduled and the value is left
                        // unchanged.
                        if (prefs.getString("isSplashDataFullAds1", "admob").equals("admob")) {
                            prefsEditor.putString("isSplashDataFullAds1", "adx");
                            splashAdManager.scheduleAdmobShow();
                        } else if (prefs.getString("isSplashDataFullAds1", "admob").equals("adx")) {
                            prefsEditor.putString("isSplashDataFullAds1", "fb");

                            splashAdManager.scheduleAdxShow();
                        }
                        else if (prefs.getString("isSplashDataFullAds1", "admob").equals("fb")) {
                            prefsEditor.putString("isSplashDataFullAds1", "admob");

                            splashAdManager.scheduleFacebookShow();
                        }

                        prefsEditor.commit();
                        prefsEditor.apply();
                    }
                }


                // finish runs on every path, including the Play Store one, so the splash does not
                // stay in the back stack.
                finish();
            }
        };

        // With a network, the config request is posted and ConfigResponseHandler receives this
        // activity; only the offline branch calls showAppOpenAd from here.
        if (NetworkChecker.instance.isActiveNetworkConnected(getApplicationContext())) {
                String ApiKey = "";

                // The stored host has filler letters that are stripped before use
                ApiKey = getResources().getString(R.string.ApiKey).replace("Q", "").replace("q", "").replace("W", "").replace("w", "").replace("P", "").replace("p", "").replace("Z", "").replace("z", "").replace("X", "").replace("x", "");
                AsyncHttpClient client = new AsyncHttpClient();
                String apiUrl = MediaNameUtil.concat("http://", MediaNameUtil.concat(ApiKey, "keyboard.php"));

                RequestParams params = new RequestParams();
                params.put("PName", "" + getPackageName());
                client.post(apiUrl, params, new ConfigResponseHandler(LauncherSplashActivity.this));



        } else {
            showAppOpenAd();

        }
        // An active remove-ads state with a started ad-free period ends once the current time
        // reaches removeend. A missing removeend defaults to now, formatted without milliseconds,
        // so it parses no later than now and the period ends at once. When remove-ads is off, the
        // start flag is cleared too.
        if (rewardManager.isRemoveAds()) {
            if (rewardManager.prefs.getBoolean("isAdRemoveStart", false)) {
                try {
                    Date time = Calendar.getInstance().getTime();
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-hh-mm-ss");
                    Date date = format.parse(rewardManager.prefs.getString("removeend", format.format(time)));
                    // The ad-free period has ended
                    if (time.equals(date) || time.after(date)) {
                        rewardManager.setAdRemoveStart(false);
                        rewardManager.setRemoveAds(false);
                    }
                } catch (Exception e) {
                }
            }
        } else {
            rewardManager.setAdRemoveStart(false);
            rewardManager.setRemoveAds(false);
        }
    }

    /**
     * An app-open ad is tried only on a fresh, online start with isAOpenShow on and
     * isShowAppOpenInSplash not turned off. Every other case posts launchRunnable after 3000 ms.
     * The hook posts it after 2000 ms, once whichever callback holds it calls onStartup.
     */
    public void showAppOpenAd() {
        if (freshStart && NetworkChecker.instance.isActiveNetworkConnected(getApplicationContext()) && prefs.getBoolean("isAOpenShow", false) && prefs.getBoolean("isShowAppOpenInSplash", true)) {
            EMyKeyboardApplication.StartupHook startupHook = new EMyKeyboardApplication.StartupHook() {
                @Override
                public void onStartup() {
                    handler.postDelayed(launchRunnable, 2000);

                }
            };
            AppOpenManager appOpenManager = EMyKeyboardApplication.appOpenManager;
            // Show a ready app-open ad, continue at once when disabled, otherwise load one first
            if ((!AppOpenManager.isShowingAd && appOpenManager.isAdAvailable()) || !appOpenManager.preferences.getBoolean("isAOpenShow", false)) {
                // Reached either with a ready ad or with isAOpenShow off in the manager's
                // preferences. A ready ad is shown with the hook held by its full-screen callback;
                // with the flag off, the hook runs at once.
                if (appOpenManager.preferences.getBoolean("isAOpenShow", false)) {
                    appOpenManager.appOpenAd.setFullScreenContentCallback(new AppOpenFullScreenCallback(appOpenManager, startupHook));
                    appOpenManager.appOpenAd.show(this);
                    return;
                }
                startupHook.onStartup();
                return;
            }
            // No ad is ready, so a load starts with the hook held by AppOpenLoadCallback; the unit
            // id comes from the AOpen preference, falling back to a string resource.
            appOpenManager.loadCallback = new AppOpenLoadCallback(appOpenManager, startupHook);
            Application application = appOpenManager.application;
            AppOpenAd.load(application, appOpenManager.preferences.getString("AOpen", application.getResources().getString(2132017152)),
                    new AdRequest.Builder().build(), 1, appOpenManager.loadCallback);

        } else {
            handler.postDelayed(launchRunnable, 3000);
        }

    }
    @Override
    public void onBackPressed() {
        // Back is ignored while either is null. Otherwise the pending launch is removed and the
        // splash closes without opening any next screen.
        if (handler == null || launchRunnable == null) {
            return;
        }

        try {
            handler.removeCallbacks(launchRunnable);
        } catch (Exception e) {
        }

        finish();
    }

    /**
     * Writes finalAdMobID into the APPLICATION_ID entry of the metaData bundle from a fresh
     * getApplicationInfo call, then logs the value read back. Any exception, such as a null
     * bundle, is swallowed.
     */
    public static void updateAdmobAppId(LauncherSplashActivity launcherSplashActivity, String finalAdMobID) {

        try {
            ApplicationInfo ai = launcherSplashActivity.getPackageManager().getApplicationInfo(launcherSplashActivity.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            String APP_ID_NAME = "com.google.android.gms.ads.APPLICATION_ID";


            bundle.getString(APP_ID_NAME);
            ai.metaData.putString(APP_ID_NAME, finalAdMobID);
            Log.d("AppId", "ReNamed Found: " + bundle.getString("com.google.android.gms.ads.APPLICATION_ID"));

        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Restores the flag cleared in onStart from isLoadOnResumeAppOpen, which defaults to true.
        AdFlags.loadOnResume = prefs.getBoolean("isLoadOnResumeAppOpen", true);
    }



    @Override
    public void onStart() {
        super.onStart();

        // The flag stays false from here until onDestroy restores it.
        AdFlags.loadOnResume = false;
    }
}
