/*
 * Base activity that sends the user to the setup screen until this app's input method is both
 * enabled and selected as the default, checking on every start and every window focus change. It
 * wraps the base context with ViewPump, so view inflation passes through its interceptors. It also
 * turns on vector drawables from resources once, when the class loads.
 */
package app.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.setup.EAppSetupActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import app.util.InputMethodUtils;

public abstract class SetupGuardActivity extends AppCompatActivity {

    static {
        // shared appcompat widget flag, set once before any activity is created
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @SuppressLint("WrongConstant")
    public void checkSetup() {
        // check if setup is completed..

        boolean setupCompleted = InputMethodUtils.isImeEnabled(this)
                && InputMethodUtils.isDefaultImeSelected(this);

        // If either condition fails, setup is launched in a new task with CLEAR_TOP and this
        // activity finishes.
        if (!setupCompleted) {
            Intent i = new Intent(this, EAppSetupActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        }
    }
    @Override
    public void attachBaseContext(final Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStart() {
        super.onStart();
        checkSetup();
    }

    /**
     * Runs on focus gain and on focus loss, so coming back from another window repeats the check
     * without a restart.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        checkSetup();
    }

}
