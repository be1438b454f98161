/*
 * Slides a custom input field down into view and brings up the soft keyboard when the toggle image
 * is tapped. A second tap, a pause or a loss of window focus slides the field back up and
 * dismisses the keyboard. The static KeyboardService.inputActive flag decides which way a toggle
 * goes. Registering this activity as an InputListener lets the service report input start and
 * finish, which show or hide panelView. onStart looks up inputField and panelView, so it must run
 * before either path; both stay null when the layout lacks them.
 */
package app.base;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appapi.EAppCustomEditText;

import app.settings.AppSettings;
import app.keyboard.main.KeyboardService;
import app.keyboard.main.KeyboardService.InputListener;

public abstract class KeyboardToggleActivity extends SetupGuardActivity
        implements InputListener {
    /**
     * Tracks whether panelView is shown, so the input callbacks change its visibility only on a
     * real transition.
     */
    public boolean panelVisible;

    public EAppCustomEditText inputField;

    public View panelView;

    /**
     * Vertical slide distance in pixels, recomputed from the field's height on every show and
     * hide.
     */
    public float shiftAmount;
    /**
     * Delay and duration are in milliseconds; their sum (500 by default) is how long
     * hideInputWithAnimation waits before removing the field.
     */
    public int animDelay = 50;
    public int animDuration = 450;
    @Override
    public void onPause() {
        super.onPause();

        hideKeyboard();
    }

    /**
     * Acts only while the service reports input active and a field exists. The field first
     * animates out, then loses focus, and then the keyboard is hidden through the decor view's
     * window token. Any exception is swallowed, so the lifecycle callbacks that call this do not
     * fail.
     */
    public void hideKeyboard() {
        try {
            if (KeyboardService.inputActive) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (inputField != null) {
                    hideInputWithAnimation();
                    inputField.clearFocus();
                    imm.hideSoftInputFromWindow(getWindow()
                            .getDecorView().getRootView().getWindowToken(), 0);
                }
            }
        } catch (Exception e) {
        }
    }

    public void showKeyboard() {
        try {
            if (!KeyboardService.inputActive) {
                // The boolean resource picks the slide distance: for a field 100 px high, true
                // gives 200 and false gives 100 + 100/5 = 120 (integer division).
                if(getResources().getBoolean(2131034133)){
                    shiftAmount =inputField.getHeight()*2;
                }else{
                    shiftAmount = inputField.getHeight() + inputField.getHeight()/5;
                }

                // Registered before showSoftInput so that the service's input-start report reaches
                // onInputStarted.
                KeyboardService.registerListener(this, "Activity");
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        INPUT_METHOD_SERVICE);
                if (inputField != null) {
                    // The field starts one height above its rest position and then moves by
                    // shiftAmount, so a 100 px field ends at +20 px (false branch) or +100 px
                    // (true branch).
                    inputField.setTranslationY(-inputField.getHeight());
                    inputField.setVisibility(View.VISIBLE);
                    // Each show starts with empty text and a focusable, focused field, so
                    // showSoftInput has a target.
                    inputField.getText().clear();
                    inputField.setFocusable(true);
                    inputField.setFocusableInTouchMode(true);
                    inputField.requestFocus();
                    inputField.animate().setStartDelay(animDelay)
                            .setDuration(animDuration)
                            .setInterpolator(new OvershootInterpolator(1.2f))
                            .translationYBy(shiftAmount);
                    // The flag value 1 is InputMethodManager.SHOW_IMPLICIT.
                    imm.showSoftInput(inputField, 1);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus) {
            hideKeyboard();
        }
    }

    /**
     * Always uses the height + height/5 distance and moves up by that plus one more height. A 100
     * px field sitting at +20 therefore moves 220 up and ends at -200. The height is read without
     * a null check, so inputField must already be set.
     */
    public final void hideInputWithAnimation(){
        int inputHeight = inputField.getHeight();
        shiftAmount = inputHeight + inputField.getHeight()/5;
        inputField.animate().setStartDelay(animDelay)
                .setDuration(animDuration)
                .setInterpolator(new OvershootInterpolator(1.2f))
                .translationYBy(-(shiftAmount+inputField.getHeight()));
        try {
            // The field becomes GONE only after delay plus duration, so the slide finishes visibly
            // first; a Handler created here posts to the calling thread's looper.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        inputField.setVisibility(View.GONE);
                    }catch(Exception e){}
                }
            }, animDuration+animDelay);
        }catch(Exception e){}
    }

    public View.OnClickListener closeClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            hideKeyboard();
            // When auto-capitalisation is on, it is switched off 450 ms after the close, once the
            // hide animation has had time to run.
            if(AppSettings.getInstance().autoCapEnabled) {
                try {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                AppSettings.getInstance().setAutoCapEnabled(false);
                            }catch(Exception e){}
                        }
                    }, 450);
                }catch(Exception e){}


            }

        }
    };

    @Override
    public void onStart() {
        super.onStart();

        // super.onStart runs the setup check first, which may already have finished this activity
        // and launched setup.
        final ImageView toggle = findViewById(R.id.toggle);

        if (toggle != null) {
            toggle.setOnClickListener(toggleClickListener);
        } else {
            Log.d("TAG", "toggle is null");
        }

        inputField = findViewById(R.id.inputField);
        if (inputField != null) {
            // Brought to the front so the sliding field draws over its sibling views.
            inputField.bringToFront();
            // demo mode


            inputField.getInputExtras(true)
                    .putBoolean("com.mykeyboard.DEMO_MODE", true);
        }

        panelView = findViewById(R.id.panel);

    }

    public View.OnClickListener toggleClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The toggle's direction follows the service's global flag, not this activity's own
            // state.
            if (KeyboardService.inputActive) {
                hideKeyboard();
            } else {
                showKeyboard();
            }
        }
    };

    @Override
    public boolean onInputStarted() {
        if ((panelView != null) && (!panelVisible)) {
            panelVisible = true;
            panelView.setVisibility(View.VISIBLE);
        }
        return false;
    }

    @Override
    public boolean onInputFinished() {
        // On finish the panel is hidden and the field animated away, so the field also leaves when
        // the keyboard is closed from outside this activity.
        if ((panelView != null) && (panelVisible)) {
            panelVisible = false;
            panelView.setVisibility(View.GONE);
            hideInputWithAnimation();
        }
        return true;
    }


}
