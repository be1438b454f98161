/*
 * Runs a prize wheel with a daily spin limit. onCreate zeroes the per-day spin counter when the
 * stored day differs from today, builds ten coin slices worth 10 to 100 and hands them to the
 * wheel view. Pressing the spin button checks the counter against the limit, preloads full-screen
 * ads picked by the "isSplash" preference, then rotates the wheel's pie view to a random slice.
 * When the wheel reports a selected index, the listener credits that slice's coins, increments the
 * counter and refreshes the balance in the title. The coin balance and the counters persist
 * through RewardManager.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.introapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

import app.ads.AdManager;
import app.model.FontMetadata;
import app.reward.RewardManager;
import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.EAppTextViewMainTitle;
import com.ixlefen.keyboard.cuteemojikeyboard.main.wheelapp.EAppLuckyWheelView;
import com.ixlefen.keyboard.cuteemojikeyboard.main.wheelapp.EAppPielView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import app.quarorex.PrefsHelper;

public class EAppSpinCoinActivity extends Activity {
    public ImageButton spinButton;
    public EAppLuckyWheelView wheelView;
    public EAppTextViewMainTitle titleView;
    /**
     * Slices in wheel order; the index passed to onRoundItemSelected selects from this list, so
     * its order must match what setData received.
     */
    public List<FontMetadata> items = new ArrayList<>();
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public RewardManager coinManager;
    public AdManager adHelper;
    @SuppressLint({"SetTextI18n", "SourceLockedOrientationActivity"})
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
        setContentView(R.layout.activity_spin);
        // a new day resets the spin counter
        if (Calendar.getInstance().get(Calendar.DAY_OF_MONTH) != coinManager.prefs.getInt("spindayofmonth", 0)) {
            // The stored day defaults to 0 and DAY_OF_MONTH runs from 1 to 31, so on first launch
            // this branch always runs. commit writes the zeroed counter before saveSpinDayOfMonth
            // records today.
            coinManager.editor.putInt("SpinCountperDay", 0);
            coinManager.editor.commit();
            coinManager.saveSpinDayOfMonth();
        }
        prefs = PrefsHelper.getPrefs(getApplicationContext());
        prefsEditor = prefs.edit();
        adHelper = new AdManager(getApplicationContext());
        wheelView = findViewById(R.id.wheel);
        wheelView.setBorderColor(getResources().getColor(R.color.black));
        spinButton = findViewById(R.id.rotate);
        titleView = findViewById(R.id.cTextViewTitle);
        EAppTextViewMainTitle text_view = findViewById(R.id.cTextView4);
        Typeface fontawesomeFont = Typeface.createFromAsset(getAssets(),"reward.ttf");
        text_view.setTypeface(fontawesomeFont);
        fontawesomeFont = Typeface.createFromAsset(getAssets(),"reward.ttf");
        titleView.setTypeface(fontawesomeFont);
        // Shows the current balance; concatenating the empty string turns the int into text.
        titleView.setText(coinManager.getCoins()+"");
        // Each slice reuses FontMetadata: fileName holds the coin amount as text, which is parsed
        // back when the slice is won, offset holds a coin drawable id, length a wheel colour and
        // checksum a text colour.
        FontMetadata s = new FontMetadata();
        s.fileName = "10";
        s.offset = R.drawable.coin_1;
        s.length = getResources().getColor(R.color.wheel_1);
        s.checksum = getResources().getColor(R.color.wheel_text_1);
        items.add(s);
        s = new FontMetadata();
        s.fileName = "20";
        s.offset = R.drawable.coin_2;
        s.length = getResources().getColor(R.color.wheel_2);
        s.checksum = getResources().getColor(R.color.wheel_text_2);
        items.add(s);
        s = new FontMetadata();
        s.fileName = "30";
        s.offset = R.drawable.coin_3;
        s.length = getResources().getColor(R.color.wheel_3);
        s.checksum = getResources().getColor(R.color.wheel_text_3);
        items.add(s);
        s = new FontMetadata();
        s.fileName = "40";
        s.offset = R.drawable.coin_4;
        s.length = getResources().getColor(R.color.wheel_4);
        s.checksum = getResources().getColor(R.color.wheel_text_4);
        items.add(s);
        // Colours cycle through four pairs, so the fifth slice, "50", reuses wheel_1 and
        // wheel_text_1 just like "10".
        s = new FontMetadata();
        s.fileName = "50";
        s.offset = R.drawable.coin_5;
        s.length = getResources().getColor(R.color.wheel_1);
        s.checksum = getResources().getColor(R.color.wheel_text_1);
        items.add(s);
        s = new FontMetadata();
        s.fileName = "60";
        s.offset = R.drawable.coin_6;
        s.length = getResources().getColor(R.color.wheel_2);
        s.checksum = getResources().getColor(R.color.wheel_text_2);
        items.add(s);
        s = new FontMetadata();
        s.fileName = "70";
        s.offset = R.drawable.coin_7;
        s.length = getResources().getColor(R.color.wheel_3);
        s.checksum = getResources().getColor(R.color.wheel_text_3);
        items.add(s);
        s = new FontMetadata();
        s.fileName = "80";
        s.offset = R.drawable.coin_8;
        s.length = getResources().getColor(R.color.wheel_4);
        s.checksum = getResources().getColor(R.color.wheel_text_4);
        items.add(s);
        s = new FontMetadata();
        s.fileName = "90";
        s.offset = R.drawable.coin_9;
        s.length = getResources().getColor(R.color.wheel_1);
        s.checksum = getResources().getColor(R.color.wheel_text_1);
        items.add(s);
        s = new FontMetadata();
        s.fileName = "100";
        s.offset = R.drawable.coin_10;
        s.length = getResources().getColor(R.color.wheel_2);
        s.checksum = getResources().getColor(R.color.wheel_text_2);
        items.add(s);

        // The list is passed only after all ten slices are added, and before the listener and
        // button are wired.
        wheelView.setData(items);
        wheelView.setRound(8);
        wheelView.setLuckyRoundItemSelectedListener(new EAppLuckyWheelView.OnRoundItemSelectedListener() {
            @Override
            public void onRoundItemSelected(int index) {
                // the slice's coins are won and today's spin is counted
                String won = items.get(index).fileName;
                // The amount comes from the slice text: index 2 holds "30", so 30 coins are added.
                // A non-numeric fileName would throw NumberFormatException here.
                coinManager.addCoins(Integer.parseInt(won));
                // The counter grows only when a spin finishes and an item is selected, so the
                // limit check in onClick counts completed spins.
                coinManager.editor.putInt("SpinCountperDay", coinManager.getSpinCountPerDay() + 1);
                coinManager.editor.commit();
                // The title is refreshed after the commit so that it shows the new balance.
                titleView.setText(coinManager.getCoins() + "");
                coinManager.showCoinsDialog(EAppSpinCoinActivity.this, won);
            }
        });

        spinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Spinning is allowed while today's count is below the limit. With a limit of 5, a
                // press after five completed spins shows the dialog instead.
                if (coinManager.getSpinCountPerDay() < coinManager.getSpinLimitPerDay())
                {
                    int r  = new Random().nextInt(items.size() - 1) + 0;
                    // "isSplash" selects the preloads: "admob" or "true" calls preloadAdmobFull;
                    // "fb" preloadFacebookFull; "adx" preloadAdxFull; "ad-adx" the first and
                    // third; "both" the first two; "tripple" all three. The default "none", or any
                    // other value, preloads nothing. This runs on every allowed press.
                    if (prefs.getString("isSplash","none").equals("admob") || prefs.getString("isSplash","none").equals("true")) {
                        adHelper.preloadAdmobFull(EAppSpinCoinActivity.this, getApplicationContext());
                    } else  if (prefs.getString("isSplash","none").equals("fb") ) {
                        adHelper.preloadFacebookFull(EAppSpinCoinActivity.this, getApplicationContext());
                    } else  if (prefs.getString("isSplash","none").equals("adx") ) {
                        adHelper.preloadAdxFull( EAppSpinCoinActivity.this, getApplicationContext());
                    }   else  if (prefs.getString("isSplash","none").equals("ad-adx") ) {
                        adHelper.preloadAdmobFull(EAppSpinCoinActivity.this, getApplicationContext());
                        adHelper.preloadAdxFull(EAppSpinCoinActivity.this, getApplicationContext());
                    }   else  if (prefs.getString("isSplash","none").equals("both") ) {
                        adHelper.preloadAdmobFull(EAppSpinCoinActivity.this, getApplicationContext());
                        adHelper.preloadFacebookFull(EAppSpinCoinActivity.this, getApplicationContext());

                    }  else  if (prefs.getString("isSplash","none").equals("tripple") ) {
                        adHelper.preloadAdmobFull(EAppSpinCoinActivity.this, getApplicationContext());
                        adHelper.preloadAdxFull(EAppSpinCoinActivity.this, getApplicationContext());
                        adHelper.preloadFacebookFull(EAppSpinCoinActivity.this, getApplicationContext());
                    }
                    // No coins are added here; crediting happens only in onRoundItemSelected.
                    EAppPielView pielView = wheelView.pielView;
                    pielView.rotateTo(r, new Random().nextInt() * 3 % 2, true);
                }
                else
                {
                    // Past the limit the wheel does not turn; the dialog text includes the limit
                    // read from RewardManager.
                    coinManager.showTitledDialog(EAppSpinCoinActivity.this,"Sorry! You Have Reach \nDaily Spin Limit!", "You can spin " + coinManager.getSpinLimitPerDay() + " times per day!");
                }
            }
        });

        // The result stays RESULT_CANCELED for any caller waiting on this activity; nothing here
        // sets another result.
        setResult(RESULT_CANCELED);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wrapping the base context with ViewPump lets its interceptors act on every view this
        // activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
