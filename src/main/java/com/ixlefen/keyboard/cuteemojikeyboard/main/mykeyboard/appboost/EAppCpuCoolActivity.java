/*
 * Runs a CPU cooling screen that reports a temperature range after a timed animation. onCreate
 * builds the views and starts SIM, network and locale country lookups, which all report through
 * one OnceCountryCallback that wraps this activity. onCountryDetected picks Celsius or Fahrenheit,
 * derives minTemp and maxTemp from the device reading, schedules the scan and cool animations, and
 * preloads the full-screen ads that the "CpuCoolFull" preference chooses. When the cool animation
 * ends, its listener shows both temperatures and animates the counter to their gap. A back press
 * may schedule one of the preloaded ads before it returns to the main activity.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appboost;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.EAppTextViewMainTitle;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main.EAppMainActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.apputils.EMyAppTCountryUtils;

import app.ads.AdManager;
import app.util.CountryCallback;
import app.util.InputMethodUtils;
import app.util.LocaleCountryRunnable;
import app.util.NetworkCountryThread;
import app.util.OnceCountryCallback;
import app.util.SimCountryThread;
import appopen.AdFlags;
import boost.AppOpenAdActivity;
import boost.TemperatureConverter;
import util.DefaultColors;
import helpers.FileUtils2;
import app.quarorex.PrefsHelper;

import java.text.DecimalFormat;

/**
 * CPU cooler/booster (temperature).
 *
 */

public class EAppCpuCoolActivity extends AppOpenAdActivity implements CountryCallback{
    /**
     * idleAnimation shows until the result panel appears. scanAnimation plays from 4 s after
     * country detection and coolAnimation from 8 s, and the end of coolAnimation reveals the
     * result panel.
     */
    public LottieAnimationView scanAnimation, idleAnimation, coolAnimation;
    public RelativeLayout rootLayout;
    public EAppCounterTextView counterText;
    /**
     * Both are filled in onCountryDetected; until then, or if reading the temperature throws
     * there, they keep their earlier values.
     */
    public TemperatureConverter maxTemp = new TemperatureConverter();
    public TemperatureConverter minTemp = new TemperatureConverter();
    /**
     * Starts as Celsius in onCreate and is reset in every onCountryDetected call;
     * formatTemperature and the result listener read it when the cool animation ends.
     */
    public EAppTemperatureUnit temperatureUnit;
    /**
     * One decimal place, shared by formatTemperature and the counter, so 39 is shown as 39.0.
     */
    public DecimalFormat decimalFormat = new DecimalFormat("0.0");
    /**
     * This is the Celsius gap between maxTemp and minTemp, and the counter animates up to it when
     * the unit is Celsius. For example, max 47 and min 39 give a range of 8.
     */
    public float tempRange;
    public TextView minTempText;
    public TextView maxTempText;

    /**
     * Source of the ad settings used here: "CpuCoolFull", the rotation key "CpuCoolFullAds1",
     * "isSettingBackFull" and "isLoadOnResumeAppOpen". It is set in onCreate, and onDestroy and
     * onBackPressed depend on that.
     */
    public SharedPreferences prefs3;
    /**
     * Kept for the activity's lifetime; showFullAdOnBack writes the next rotation turn through it.
     */
    public SharedPreferences.Editor prefsEditor;
    public AdManager adManager;

    /**
     * While this screen is started, app-open ads on resume are turned off. onDestroy turns them
     * back on unless another boost screen, such as the fresh instance the back icon starts, is
     * started.
     */
    @Override
    public void onStart() {
        super.onStart();
        AdFlags.loadOnResume = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (startedCount == 0) {
            AdFlags.loadOnResume = prefs3.getBoolean("isLoadOnResumeAppOpen", true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any exception from the portrait request is swallowed so the rest of onCreate still runs.
        try{
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }catch(Exception ex){
        }

        setContentView(R.layout.activity_ecpu_cooler);

        prefs3 = PrefsHelper.getPrefs(getApplicationContext());
        prefsEditor = prefs3.edit();

        adManager = new AdManager(getApplicationContext());

        idleAnimation = (LottieAnimationView) findViewById(R.id.lottieAni_cooler_idle);
        scanAnimation = (LottieAnimationView) findViewById(R.id.lottieAni_cooler_scan);
        coolAnimation = (LottieAnimationView) findViewById(R.id.lottieAni_cool);
        rootLayout = findViewById(R.id.relLayoutRoot);

        counterText = (EAppCounterTextView) findViewById(R.id.counterTextView_memory_found);
        minTempText = findViewById(R.id.textViewTempMin);
        minTempText.setTypeface(Typeface.createFromAsset(getAssets(), "booster.ttf"));
        EAppTextViewMainTitle minTempSuffix = findViewById(R.id.textViewTempMinSuffix);
        minTempSuffix.setTypeface(Typeface.createFromAsset(getAssets(), "booster.ttf"));
        maxTempText = findViewById(R.id.textViewTempMax);
        maxTempText.setTypeface(Typeface.createFromAsset(getAssets(), "booster.ttf"));
        EAppTextViewMainTitle maxTempSuffix = findViewById(R.id.textViewTempMaxSuffix);
        maxTempSuffix.setTypeface(Typeface.createFromAsset(getAssets(), "booster.ttf"));

        counterText.setTypeface(Typeface.createFromAsset(getAssets(), "booster.ttf"));
        EAppTextViewMainTitle recomandText = findViewById(R.id.textViewRecomanded);
        recomandText.setTypeface(Typeface.createFromAsset(getAssets(), "booster.ttf"));

        temperatureUnit = EAppTemperatureUnit.CELSIUS;//fall to default for now
        ((ImageView) findViewById(R.id.imageView_back_boost)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing and then starting a new instance replays the whole sequence from the
                // start, country lookups and animations included.
                EAppCpuCoolActivity.this.finish();
                Intent ai = new Intent(EAppCpuCoolActivity.this, EAppCpuCoolActivity.class);
                startActivity(ai);
            }
        });

        // Created on the main thread, so the locale lookup posted below runs there after 50 ms;
        // both lookup threads also receive this handler.
        Handler countryHandler = new Handler();
        OnceCountryCallback countryCallback = new OnceCountryCallback(this);

        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // With no TelephonyManager none of the three lookups start, so onCountryDetected is not
        // reached from here and its animations and ad preloads do not happen.
        if (tm != null) {
            // ask several sources for the country
            new SimCountryThread(tm, countryHandler, countryCallback).start();
            new NetworkCountryThread(tm, countryHandler, countryCallback).start();
            countryHandler.postDelayed(new LocaleCountryRunnable(countryCallback), 50);
        }

    }

    @Override
    public void onBackPressed() {
        try {
            // A back ad is scheduled only when "isSettingBackFull" is true (default false); any
            // exception is swallowed so the navigation below still happens.
            if(prefs3.getBoolean("isSettingBackFull", false)){
                showFullAdOnBack();
            }
        }catch (Exception e){
        }

        // NEW_TASK with CLEAR_TOP brings up the main activity and clears any activities above an
        // existing instance of it; the dispatcher then runs the default back handling for this
        // screen.
        Intent gameAct = new Intent(EAppCpuCoolActivity.this, EAppMainActivity.class);
        gameAct.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(gameAct);
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Schedules one full-screen ad by the "CpuCoolFull" value. "admob", "fb" and "adx" each pick
     * one network. "ad-adx" and "both" alternate between two networks through the boolean
     * "CpuCoolFullAds1", and "tripple" cycles three networks through that key holding a string.
     * Any other value, including the default "none", schedules nothing. For "both", a true flag
     * schedules admob and stores false; a false flag schedules the "fb" network and stores true.
     */
    public final void showFullAdOnBack(){
        if (prefs3.getString("CpuCoolFull", "none").equals("admob")) {
            adManager.scheduleAdmobShow();
        }else if (prefs3.getString("CpuCoolFull", "none").equals("fb")) {
            adManager.scheduleFacebookShow();
        }else if (prefs3.getString("CpuCoolFull", "none").equals("adx")) {
            adManager.scheduleAdxShow();
        }else if (prefs3.getString("CpuCoolFull", "none").equals("ad-adx")) {
            if (AdManager.rotationFlag(prefs3, "CpuCoolFullAds1", true)) {
                prefsEditor.putBoolean("CpuCoolFullAds1", false);
                adManager.scheduleAdmobShow();
            } else {
                prefsEditor.putBoolean("CpuCoolFullAds1", true);
                adManager.scheduleAdxShow();
            }
            prefsEditor.commit();
            prefsEditor.apply();
        }else if (prefs3.getString("CpuCoolFull", "none").equals("both")) {
            if (AdManager.rotationFlag(prefs3, "CpuCoolFullAds1", true)) {
                prefsEditor.putBoolean("CpuCoolFullAds1", false);
                adManager.scheduleAdmobShow();
            } else {
                prefsEditor.putBoolean("CpuCoolFullAds1", true);
                adManager.scheduleFacebookShow();
            }
            prefsEditor.commit();
            prefsEditor.apply();
        }else if (prefs3.getString("CpuCoolFull", "none").equals("tripple")) {
            // Each branch stores the following turn: admob stores adx, adx stores fb, and fb
            // stores admob. Any other returned value schedules nothing and stores nothing.
            if (AdManager.rotationTurn(prefs3, "CpuCoolFullAds1", "admob").equals("admob")) {
                prefsEditor.putString("CpuCoolFullAds1", "adx");
                adManager.scheduleAdmobShow();
            } else if (AdManager.rotationTurn(prefs3, "CpuCoolFullAds1", "admob").equals("adx")) {
                prefsEditor.putString("CpuCoolFullAds1", "fb");
                adManager.scheduleAdxShow();
            } else if (AdManager.rotationTurn(prefs3, "CpuCoolFullAds1", "admob").equals("fb")) {
                prefsEditor.putString("CpuCoolFullAds1", "admob");
                adManager.scheduleFacebookShow();
            }
            prefsEditor.commit();
            prefsEditor.apply();
        }
    }

    /**
     * Two-letter country codes that switch the display to Fahrenheit; the match ignores case.
     */
    public final String[] fahrenheitCountries = new String[]{
            "US", "PW", "FM", "MH", "BS", "BZ","LR", "KY"};

    @Override
    public void onCountryDetected(String country, EMyAppTCountryUtils.Method method) {

        temperatureUnit = EAppTemperatureUnit.CELSIUS;

        // A country from the locale never selects Fahrenheit; only SIM or network results can. An
        // exception here, such as from a null country, leaves Celsius in place.
        if ((method != EMyAppTCountryUtils.Method.LOCALE) && (fahrenheitCountries.length > 0)) {
            try {
                for (String fahrenheitCountry : fahrenheitCountries) {
                    if (fahrenheitCountry.toUpperCase().equals(country.toUpperCase())) {
                        temperatureUnit = EAppTemperatureUnit.FAHRENHEIT;
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            TemperatureConverter initTemp = FileUtils2.getCpuTemperature();
            // The reading is clamped to 30–50 °C: 27.5 becomes 30 and 55 becomes 50.
            if(initTemp.celsius < 30.f)
                initTemp.setCelsius(30.f);
            else if(initTemp.celsius > 50.f)
                initTemp.setCelsius(50.f);

            // Each increment comes from randomBetween with bounds 0 and 8. With a clamped 30 and
            // increments 2 and 6, max is 32, min is 24 and tempRange is 8. If anything here
            // throws, tempRange keeps its earlier value, which is 0 on a first run.
            int tempMaxInc = DefaultColors.randomBetween(random, 0,8);
            int tempMinInc = DefaultColors.randomBetween(random, 0,8);
            maxTemp.setCelsius(initTemp.celsius + tempMaxInc);
            minTemp.setCelsius(initTemp.celsius - tempMinInc);
            tempRange = maxTemp.celsius - minTemp.celsius;
        }catch (Exception e){
            e.printStackTrace();
        }

        // The scan starts 4000 ms after this call, and 4000 ms after that the cool animation
        // replaces it on screen.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scanAnimation.setVisibility(View.VISIBLE);
                scanAnimation.playAnimation();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scanAnimation.setVisibility(View.GONE);
                        coolAnimation.setVisibility(View.VISIBLE);
                        coolAnimation.playAnimation();
                    }
                }, 4000);
            }
        }, 4000);

        // Each mode preloads every network that showFullAdOnBack can schedule for it, so the two
        // chains must handle the same values.
        if (prefs3.getString("CpuCoolFull", "none").equals("admob")) {
            adManager.preloadAdmobFull(EAppCpuCoolActivity.this, getApplicationContext());
        }else if (prefs3.getString("CpuCoolFull", "none").equals("fb")) {
            adManager.preloadFacebookFull(EAppCpuCoolActivity.this, getApplicationContext());
        }else if (prefs3.getString("CpuCoolFull", "none").equals("adx")) {
            adManager.preloadAdxFull(EAppCpuCoolActivity.this, getApplicationContext());
        }else if (prefs3.getString("CpuCoolFull", "none").equals("ad-adx")) {
            adManager.preloadAdmobFull(EAppCpuCoolActivity.this, getApplicationContext());
            adManager.preloadAdxFull(EAppCpuCoolActivity.this, getApplicationContext());
        }else if (prefs3.getString("CpuCoolFull", "none").equals("both")) {
            adManager.preloadAdmobFull(EAppCpuCoolActivity.this, getApplicationContext());
            adManager.preloadFacebookFull(EAppCpuCoolActivity.this, getApplicationContext());
        }else if (prefs3.getString("CpuCoolFull", "none").equals("tripple")) {
            adManager.preloadAdmobFull(EAppCpuCoolActivity.this, getApplicationContext());
            adManager.preloadAdxFull(EAppCpuCoolActivity.this, getApplicationContext());
            adManager.preloadFacebookFull(EAppCpuCoolActivity.this, getApplicationContext());
        }

        // Registered before the timer above plays the cool animation, so the first end of that
        // animation is caught.
        coolAnimation.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                if (InputMethodUtils.isActivityAlive(EAppCpuCoolActivity.this)) {
                    rootLayout.setVisibility(View.VISIBLE);
                    findViewById(R.id.relLayoutCounter).setVisibility(View.VISIBLE);
                    idleAnimation.setVisibility(View.GONE);
                    coolAnimation.setVisibility(View.GONE);

                    minTempText.setText(formatTemperature(minTemp.celsius, minTemp.fahrenheit));
                    maxTempText.setText(formatTemperature(maxTemp.celsius, maxTemp.fahrenheit));
                    counterText.setSuffix(temperatureUnit == EAppTemperatureUnit.CELSIUS ? "°C" : "°F");
                    counterText.setDecimalFormat(decimalFormat);
                    // Celsius uses tempRange, while Fahrenheit takes the difference of the two
                    // Fahrenheit values, because tempRange is a Celsius gap.
                    counterText.animateTo(2000, 0, temperatureUnit == EAppTemperatureUnit.CELSIUS
                            ? tempRange : maxTemp.fahrenheit - minTemp.fahrenheit);
                }
            }
        });
    }

    /**
     * Formats one temperature in the current unit with one decimal: 39 °C and 102.2 °F give
     * "39.0°C" in Celsius mode and "102.2°F" in Fahrenheit mode.
     */
    public String formatTemperature(float tempC, float tempF) {
        String suffix = temperatureUnit == EAppTemperatureUnit.CELSIUS ? "°C" : "°F";
        float value = temperatureUnit == EAppTemperatureUnit.CELSIUS ? tempC : tempF;
        return decimalFormat.format(value) + suffix;
    }

}
