package boost;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import base.BaseActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.Random;

import appopen.AdFlags;
import app.quarorex.PrefsHelper;

/**
 * While this activity runs, app-open ads on resume are suppressed. On destroy the flag goes back
 * to "isLoadOnResumeAppOpen", which defaults to true, unless another of these screens is started.
 */
public class AppOpenAdActivity extends BaseActivity {
    public Random random = new Random();
    public SharedPreferences prefs;
    /** How many of these screens are started; a screen that restarts itself is started first. */
    public static int startedCount;

    @Override
    public void attachBaseContext(Context newBase) {
        // Wrapping the context makes view inflation pass through ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

	@Override
    public void onCreate(Bundle savedInstanceState) {
        prefs = PrefsHelper.getPrefs(getApplicationContext());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (startedCount == 0) {
            AdFlags.loadOnResume = prefs.getBoolean("isLoadOnResumeAppOpen", true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        startedCount++;
        AdFlags.loadOnResume = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        startedCount--;
    }
}
