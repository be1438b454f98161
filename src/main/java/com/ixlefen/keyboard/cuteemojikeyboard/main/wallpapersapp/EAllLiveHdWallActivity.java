/*
 * Lists wallpaper categories passed in the intent in a two-column grid and loads one banner ad
 * below them. The "from_wall" extra picks both the header title and the adapter: "live" gives the
 * live-wallpaper adapter and title, and any other value gives the HD ones. The grid is built only
 * when WallpaperUtils reports a connection; otherwise a toast is shown and only the banner runs.
 * The "3dBanner" preference chooses the ad network, and the rotation modes record under
 * "3dBannerAds" which network comes next.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.wallpapersapp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import base.BaseActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.EAppTextViewMainTitle;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import app.quarorex.PrefsHelper;
import app.ui.LayoutUtils;
import app.wallpaper.HdWallpaperAdapter;
import app.wallpaper.LiveWallpaperAdapter;

import java.util.ArrayList;

@SuppressLint("Registered")
public class EAllLiveHdWallActivity extends BaseActivity {

    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    public AdManager adManager;
    public ArrayList<EAppWallPCategory> categories = new ArrayList<>();

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT == 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }


        setContentView(R.layout.wall_activity_livehdwall);
        // Replaces the empty list with the intent's list; these entries come through
        // EAppWallPCategory's parcel form, which carries only fileName, folder and position.
        categories = getIntent().getParcelableArrayListExtra("arrays");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ((EAppTextViewMainTitle) findViewById(R.id.tvHeaderMain)).setType(this);

        if(getIntent().getStringExtra("from_wall").equals("live")){
            ((EAppTextViewMainTitle) findViewById(R.id.tvHeaderMain)).setText(getResources().getString(R.string.livewall));}
        else{
            ((EAppTextViewMainTitle) findViewById(R.id.tvHeaderMain)).setText(getResources().getString(R.string.hdwall));}

        prefs = PrefsHelper.getPrefs(getApplicationContext());
        prefsEditor = prefs.edit();

        adManager = new AdManager(getApplicationContext());
        // Without a connection the grid gets no layout manager or adapter, but the method still
        // goes on to the banner.
        if (WallpaperUtils.isInternetAvailable()) {

            RecyclerView mRecyclerView =  findViewById(R.id.all_wall_recycler_view);
            mRecyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
            RecyclerView.Adapter mAdapter;
            if (getIntent().getStringExtra("from_wall").equals("live")) {
                mAdapter = new LiveWallpaperAdapter(this, categories, prefs, false);
            } else {
                mAdapter = new HdWallpaperAdapter(this, categories, prefs, false);

            }
            mRecyclerView.setAdapter(mAdapter);
            mRecyclerView.scheduleLayoutAnimation();
        } else {
            Toast.makeText(getApplicationContext(), "Please Connect to Internet!", Toast.LENGTH_SHORT).show();
        }
        RelativeLayout adLayout =  findViewById(R.id.av_download_image_adlayout);

        // "none" is the default when nothing is stored, and like any unknown value it reaches the
        // final else branch.
        String ad = prefs.getString("3dBanner", "none");

        // The single-network choices return at once, so nothing is written to the editor for them.
        if (ad.equals("admob")) {
            adManager.loadAdmobBanner(getApplicationContext(), adLayout, false);
            return;

        } else if (ad.equals("fb")) {
            adManager.loadFacebookBanner(getApplicationContext(), adLayout, false, com.facebook.ads.AdSize.BANNER_HEIGHT_90);
            return;

        } else if (ad.equals("adx")) {
            adManager.loadAdxBanner(getApplicationContext(), adLayout, false);
            return;

        } else if (ad.equals("ad-adx")) {

            // rotationFlag is read with a default of true, and each branch stores the opposite of
            // the flag it acted on: a false result loads Adx and stores true, a true result loads
            // AdMob and stores false.
            if (!AdManager.rotationFlag(prefs, "3dBannerAds", true)) {
                adManager.loadAdxBanner(getApplicationContext(), adLayout, false);
                prefsEditor.putBoolean("3dBannerAds", true);
            } else {
                adManager.loadAdmobBanner(getApplicationContext(), adLayout, false);
                prefsEditor.putBoolean("3dBannerAds", false);
            }

        } else if (ad.equals("both")) {

            // Same alternation on the same key, with the Facebook banner in place of Adx.
            if (!AdManager.rotationFlag(prefs, "3dBannerAds", true)) {
                adManager.loadFacebookBanner(getApplicationContext(), adLayout, false, com.facebook.ads.AdSize.BANNER_HEIGHT_90);
                prefsEditor.putBoolean("3dBannerAds", true);
            } else {
                adManager.loadAdmobBanner(getApplicationContext(), adLayout, false);
                prefsEditor.putBoolean("3dBannerAds", false);
            }

        } else if (ad.equals("tripple")) {

            // Three-way cycle on the same key, which here holds a string rather than the boolean
            // of the two modes above: admob, then adx, then fb, then admob again. rotationTurn is
            // called again for each test, and a value outside the three loads and stores nothing.
            if (AdManager.rotationTurn(prefs, "3dBannerAds", "admob").equals("admob")) {
                adManager.loadAdmobBanner(getApplicationContext(), adLayout, false);
                prefsEditor.putString("3dBannerAds", "adx");

            } else if (AdManager.rotationTurn(prefs, "3dBannerAds", "admob").equals("adx")) {
                adManager.loadAdxBanner(getApplicationContext(), adLayout, false);
                prefsEditor.putString("3dBannerAds", "fb");

            } else if (AdManager.rotationTurn(prefs, "3dBannerAds", "admob").equals("fb")) {
                adManager.loadFacebookBanner(getApplicationContext(), adLayout, false, com.facebook.ads.AdSize.BANNER_HEIGHT_90);
                prefsEditor.putString("3dBannerAds", "admob");
            }

        } else {
            // Hides the banner area through LayoutUtils and returns before the save below.
            LayoutUtils.resetLayout(adLayout, 0, 8);
            return;
        }

        // Only the three rotation modes reach this point, so a next-turn value is saved only after
        // a rotation ran.
        prefsEditor.commit();
        prefsEditor.apply();
    }



    @SuppressWarnings("deprecation")
    @Override
    public void onBackPressed() {
        // Back ends this activity directly through finish().
        finish();
    }
    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext( ViewPumpContextWrapper.wrap(newBase));
    }
}
