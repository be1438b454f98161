/*
 * Runs the keyboard's first-time setup screen. On creation it shows an auto-scrolling carousel of
 * three images, wires the arrow and privacy icons, and works out a SetupState from whether the
 * input method is enabled and whether it is the default. When the state reaches DONE, either at
 * creation or when the window regains focus, it opens the main activity with a show_loading extra
 * and finishes. A SettingsObserver on secure settings reacts when the keyboard becomes enabled
 * while the user is on the system enable screen. onBackPressed uses the current state to choose
 * the text of a confirmation bottom sheet, and other classes such as SettingsDismissListener write
 * setupState directly.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.setup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDelegate;

import app.theme.picker.ActionClickListener;
import appopen.AdFlags;
import app.quarorex.DialogConfirmListener;
import setup.OpenGuideClickListener;
import setup.SetupDialogClickListener;
import app.quarorex.PrefsHelper;
import app.util.InputMethodUtils;

import com.crowdfire.cfalertdialog.CFAlertDialog;
import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.customkeyboard.EAppCustomActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main.EAppMainActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main.EAppPrivacyPolicyActivity;
import com.github.demono.AutoScrollViewPager;
import com.github.demono.adapter.InfinitePagerAdapter;

import base.BaseActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class EAppSimpleSetupActivity extends BaseActivity {

    /**
     * Kept so onDestroy can unregister the same observer instance that onCreate registered.
     */
    public EAppSimpleSetupActivity.SettingsObserver settingsObserver;
    /**
     * Current setup step: set in onCreate from system settings, advanced by updateSetupState, and
     * also written from outside before the system settings screen is opened.
     */
    public EAppSimpleSetupActivity.SetupState setupState;

    public SharedPreferences preferences;
    public InputMethodManager inputMethodManager;

    public ImageView prevIcon, nextIcon, helpIcon, privacyIcon;
    public AutoScrollViewPager imagePager;

    /**
     * Drawable ids for the carousel; ImagePagerAdapter reads this list by page position.
     */
    public ArrayList<Integer> imageResIds = new ArrayList<Integer>();

    static {
        // touch the delegate registry and switch on the appcompat flag
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so views inflated by this activity pass through its
        // interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setStatusBarColor(getColor(2131099812));

        setContentView(2131624045);
        preferences = PrefsHelper.getPrefs(getApplicationContext());

        // keep a static reference to this activity
        instance = this;


        inputMethodManager = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        // Registered with notifyForDescendants set to true on the whole Settings.Secure URI, so a
        // change to any secure setting, not only the input method ones, reaches onChange.
        EAppSimpleSetupActivity.SettingsObserver settingsObserver = new EAppSimpleSetupActivity.SettingsObserver();
        getContentResolver().registerContentObserver(
                Settings.Secure.CONTENT_URI,
                true,
                settingsObserver);

        this.settingsObserver = settingsObserver;

        prevIcon = findViewById(R.id.prevIcon);
        nextIcon = findViewById(R.id.nextIcon);
        helpIcon = findViewById(R.id.helpIcon);
        privacyIcon = findViewById(R.id.privacyIcon);

        imagePager = findViewById(R.id.imagePager);

        imageResIds.add(2131230832);
        imageResIds.add(2131230833);
        imageResIds.add(2131230834);

        ImagePagerAdapter imageAdapter = new ImagePagerAdapter(imageResIds);
        imagePager.setAdapter(imageAdapter);
        // The adapter is set before auto scroll starts, so the pager has pages to cycle through.
        imagePager.startAutoScroll();


        prevIcon.setOnClickListener(new SetupDialogClickListener(EAppSimpleSetupActivity.this));
        nextIcon.setOnClickListener(new OpenGuideClickListener(EAppSimpleSetupActivity.this));

        // The start state comes only from system settings: default input method gives DONE,
        // enabled but not default gives USER_SHOULD_ACTIVATE_KEYBOARD, otherwise
        // USER_SHOULD_ENABLE_KEYBOARD. The enabled check runs only when done is false.
        boolean done = InputMethodUtils.isDefaultImeSelected(this);
        boolean enabled = !done && InputMethodUtils.isImeEnabled(this);
        if (done) {
            setupState = SetupState.DONE;
        } else if (enabled) {
            setupState = SetupState.USER_SHOULD_ACTIVATE_KEYBOARD;
        } else {
            setupState = SetupState.USER_SHOULD_ENABLE_KEYBOARD;
        }

        // When setup is already complete, the wizard is skipped: the main screen opens with
        // show_loading, and finish removes this activity from the back stack.
        if (done) {
            Intent intent = new Intent(EAppSimpleSetupActivity.this, EAppMainActivity.class);
            intent.putExtra("show_loading", true);
            startActivity(intent);
            finish();
        }

        privacyIcon.setOnClickListener(privacyPolicyClickListener);

    }

    /**
     * Opens the privacy policy screen; any exception from startActivity is caught and dropped, so
     * the tap does nothing instead of crashing.
     */
    public View.OnClickListener privacyPolicyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                Intent intent = new Intent(EAppSimpleSetupActivity.this, EAppPrivacyPolicyActivity.class);
                startActivity(intent);
            } catch (Exception e) {

            }

        }
    };




    @Override
    public void onStart() {
        super.onStart();
        // Sets the shared AdFlags.loadOnResume flag to false while this screen is started;
        // onDestroy sets it again from preferences.
        AdFlags.loadOnResume = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reads the isLoadOnResumeAppOpen preference, which is true when it has never been stored.
        AdFlags.loadOnResume = preferences.getBoolean("isLoadOnResumeAppOpen", true);
        getContentResolver().unregisterContentObserver(settingsObserver);
        // Clears the static handle only when it still points to this object, so a newer instance
        // set by a later onCreate keeps its reference.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Each time focus comes back, for example on return from system settings, setup is checked
        // again and the screen may hand over to the main activity.
        if (hasFocus) finishIfDone();
    }

    public void finishIfDone() {
        updateSetupState();
        if (setupState == EAppSimpleSetupActivity.SetupState.DONE) {
            Intent intent = new Intent(EAppSimpleSetupActivity.this, EAppMainActivity.class);
            intent.putExtra("show_loading", true);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Moves the state machine forward from the current setupState, using fresh enabled and
     * default-input-method checks, and calls itself until the state stops changing. Example:
     * starting at USER_SHOULD_ENABLE_KEYBOARD with the keyboard enabled and default, the first
     * pass goes to USER_SHOULD_ACTIVATE_KEYBOARD, the second to DONE, and the third keeps DONE and
     * stops.
     */
    public final void updateSetupState() {
        SetupState prev = setupState;
        boolean enabled = InputMethodUtils.isImeEnabled(this);
        boolean done = InputMethodUtils.isDefaultImeSelected(this);
        // A disabled keyboard resets to the first step, whatever the current state is.
        if(!enabled) {
            setupState = SetupState.USER_SHOULD_ENABLE_KEYBOARD;
        } else {
            switch (setupState) {
                case USER_SHOULD_ENABLE_KEYBOARD:
                    if (enabled) {
                        setupState = SetupState.USER_SHOULD_ACTIVATE_KEYBOARD;
                    }
                    break;
                case USER_OPENED_ENABLE_SCREEN:
                    if (enabled) {
                        setupState = SetupState.USER_SHOULD_ACTIVATE_KEYBOARD;
                    } else {
                        setupState = SetupState.USER_DID_NOT_ENABLE_KEYBOARD;
                    }
                    break;
                case USER_DID_NOT_ENABLE_KEYBOARD:
                    if (enabled) {
                        setupState = SetupState.USER_SHOULD_ACTIVATE_KEYBOARD;
                    }
                    break;
                case USER_SHOULD_ACTIVATE_KEYBOARD:
                    if (done) {
                        setupState = SetupState.DONE;
                    }
                    break;
                // Coming back from the activate screen without being the default input method
                // gives USER_DID_NOT_ACTIVATE_KEYBOARD. That state then holds until done becomes
                // true.
                case USER_OPENED_ACTIVATE_SCREEN:
                    if (done) {
                        setupState = SetupState.DONE;
                    } else {
                        setupState = SetupState.USER_DID_NOT_ACTIVATE_KEYBOARD;
                    }
                    break;
                case USER_DID_NOT_ACTIVATE_KEYBOARD:
                    if (done) {
                        setupState = SetupState.DONE;
                    }
                    break;
                // If another input method became the default after setup, the state drops back to
                // the activate step.
                case DONE:
                    if (!done) {
                        setupState = SetupState.USER_SHOULD_ACTIVATE_KEYBOARD;
                    }
                    break;
            }
        }
        // If the settings stay the same, the chain has at most two changes, such as enable step to
        // activate step to DONE. enabled and done are read again on every call.
        if (setupState != prev) {
            // recursively update next state until a fixpoint is reached
            updateSetupState();
        }
    }

    /**
     * Read by SettingsDismissListener: when true, dismissing its dialog opens settings without
     * setting USER_OPENED_ENABLE_SCREEN.
     */
    public boolean pendingSettingsCheck = false;
    public boolean termsAccepted = false;

    /**
     * Static handle to the live setup activity, set in onCreate and cleared in onDestroy.
     */
    public static EAppSimpleSetupActivity instance;

    /**
     * An inner class so that onChange can read the activity's setupState.
     */
    public class SettingsObserver extends ContentObserver {

        public SettingsObserver() {
            // The null handler means notifications are not posted to a Handler, so onChange runs
            // on the thread that delivers them, not necessarily the main thread.
            super(null);
        }

        @Override
        public boolean deliverSelfNotifications() {
            return false;
        }

        @Override
        public void onChange(boolean selfChange) {
            // Acts only while the state is USER_OPENED_ENABLE_SCREEN and the keyboard now reports
            // enabled. Other settings changes, and changes in any other state, are ignored.
            if (setupState == EAppSimpleSetupActivity.SetupState.USER_OPENED_ENABLE_SCREEN &&
                    InputMethodUtils.isImeEnabled(getBaseContext())) {
                // keyboard got enabled: bring the setup screen back
                Activity activity = EAppSimpleSetupActivity.this;
                Intent intent = new Intent(activity.getApplicationContext(), EAppSetupActivity.class);
                // CLEAR_TOP reuses an EAppSetupActivity that is already in the task, removing the
                // activities above it instead of stacking a second copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("back_from_enable_settings", true);
                activity.startActivity(intent);
            }
        }

    }

    @Override
    public void onBackPressed() {
        final String dialogText;
        // Back handling depends on the step. DONE hands off to the dispatcher. The three
        // enable-related states and the three activate-related states each use their own string
        // for the confirmation sheet.
        switch (setupState) {
            case DONE:
                getOnBackPressedDispatcher().onBackPressed();
                return;
            case USER_SHOULD_ENABLE_KEYBOARD:
            case USER_OPENED_ENABLE_SCREEN:
            case USER_DID_NOT_ENABLE_KEYBOARD:
                dialogText = getString(2132017659);
                break;
            case USER_SHOULD_ACTIVATE_KEYBOARD:
            case USER_OPENED_ACTIVATE_SCREEN:
            case USER_DID_NOT_ACTIVATE_KEYBOARD:
                dialogText = getString(2132017658);
                break;
            default:
                dialogText = "";
                break;
        }

        String title = getString(2132017660);
        // If building or showing the sheet throws, the catch finishes the activity instead.
        try {

            CFAlertDialog.DialogParams builder = new CFAlertDialog.DialogParams();
            builder.context = this;
            builder.dialogStyle = CFAlertDialog.CFAlertStyle.BOTTOM_SHEET;
            builder.title = dialogText;
            // Not cancelable, so the sheet closes only through its two buttons.
            builder.cancelable = false;
            builder.message = title;
            // The positive button gets a DialogConfirmListener bound to this activity; the
            // negative button gets an ActionClickListener with no runnable.
            builder.buttons.add(new CFAlertDialog.CFAlertActionButton(builder.context, getString(2132017354), Color.BLACK, Color.RED,
                    CFAlertDialog.CFAlertActionStyle.POSITIVE,
                    CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new DialogConfirmListener(this, null)));
            builder.buttons.add(new CFAlertDialog.CFAlertActionButton(builder.context, getString(2132017353), Color.BLACK, Color.GREEN,
                    CFAlertDialog.CFAlertActionStyle.NEGATIVE,
                    CFAlertDialog.CFAlertActionAlignment.JUSTIFIED, new ActionClickListener((Runnable) null)));

            CFAlertDialog dialog;
            // A theme of 0 means none was set on the params, so the constructor that takes only a
            // context is used.
            if (builder.theme == 0) {
                dialog = new CFAlertDialog(builder.context);
            } else {
                dialog = new CFAlertDialog(builder.context, builder.theme);
            }
            dialog.setOnDismissListener(null);
            dialog.params = builder;
            dialog.show();
        } catch (Exception e) {
            if (EAppCustomActivity.class.isInstance(this)) {
                app.quarorex.PrefsHelper.putFloat2(this, "text_shadow_value", EAppCustomActivity.textShadowValue);
            }
            finish();
        }
    }


    /**
     * Feeds carousel pages to InfinitePagerAdapter. Each page inflates one layout and fills its
     * imageItem view from the activity's imageResIds at the given position.
     */
    public class ImagePagerAdapter extends InfinitePagerAdapter {

        public ArrayList<Integer> imageIds;

        public ImagePagerAdapter(ArrayList<Integer> resIds) {
            this.imageIds = resIds;
        }

        @Override
        public int getItemCount() {
            // A null list gives zero pages instead of throwing.
            return imageIds == null ? 0 : imageIds.size();
        }

        @Override
        public View getItemView(int position, View convertView, ViewGroup parent) {
            // convertView is ignored, so every call inflates a new view using the application
            // context.
            LayoutInflater mInflater = LayoutInflater.from(getApplicationContext());
            View view = mInflater.inflate(2131624193, parent, false);
            // load child views
            ImageView imageView = view.findViewById(R.id.imageItem);

            imageView.setImageResource(imageResIds.get(position));
            return view;
        }

    }


    /**
     * Setup steps in order. updateSetupState moves between them, and onBackPressed groups them
     * into enable steps, activate steps and DONE.
     */
    public enum SetupState {
        USER_SHOULD_ENABLE_KEYBOARD,
        USER_OPENED_ENABLE_SCREEN,
        USER_DID_NOT_ENABLE_KEYBOARD,
        USER_SHOULD_ACTIVATE_KEYBOARD,
        USER_OPENED_ACTIVATE_SCREEN,
        USER_DID_NOT_ACTIVATE_KEYBOARD,
        DONE
    }


}
