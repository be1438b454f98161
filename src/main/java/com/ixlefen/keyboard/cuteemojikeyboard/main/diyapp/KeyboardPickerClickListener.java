/*
 * Handles the DIY editor's save tap. It opens the list panel, then does nothing more than show a
 * toast unless KeyboardImageHelper.imageCallbackSet is true. When this app's LatinIME is the
 * default input method, it asks for storage write permission. Once that is allowed, and outside a
 * 400 ms debounce, it hides the effect container, may show the editor first, and starts
 * ApplyThemeTask or SaveDiyThemeTask depending on fewerTabs. Otherwise it opens the system input
 * method picker.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.ixlefen.keyboard.cuteemojikeyboard.LatinIME;
import com.ixlefen.keyboard.cuteemojikeyboard.main.onlinedataapp.KeyboardImageHelper;
import com.ixlefen.keyboard.cuteemojikeyboard.permission.PermissionRequester;

public class KeyboardPickerClickListener implements View.OnClickListener
{
    public final EAppDiyActivity activity;

    public KeyboardPickerClickListener(EAppDiyActivity activity)
    {
        this.activity = activity;
    }

    @SuppressLint({"WrongConstant"})
    public void onClick(View view) {
        // showListPanel runs on every tap, before any of the checks below.
        EAppDiyActivity.showListPanel();
        if(KeyboardImageHelper.imageCallbackSet)
        {
            ComponentName componentName = new ComponentName(activity, LatinIME.class);
            // The secure setting holds the current default input method as a flattened component
            // name, which is parsed back and compared with this app's LatinIME component.
            String id = Settings.Secure.getString(activity.getContentResolver(), "default_input_method");
            // saving needs this keyboard to be the active input method
            if (componentName.equals(ComponentName.unflattenFromString(id))) {

                // Request code 0 with a single permission; only onAllowed acts on the result.
                PermissionRequester.requestPermissions(0, activity, new PermissionRequester.PermissionCallback() {
                    @SuppressLint({"WrongConstant"})
                    @Override
                    public void onAllowed() {
                        // Debounce: if the last accepted tap was at 10,000 ms and this one comes
                        // at 10,300 ms, the 300 ms gap is under 400 and the tap is dropped; at
                        // 10,450 it runs and becomes the new mark.
                        if (SystemClock.elapsedRealtime() - activity.lastClickTime >= 400) {
                            activity.lastClickTime = SystemClock.elapsedRealtime();
                            int delay = 0;
                            try {
                                activity.effectContainer.setVisibility(View.GONE);
                                // When the preview is hidden, the editor is shown
                                // first and the save waits 500 ms. Otherwise it is posted with no
                                // delay.
                                if (EAppDiyActivity.previewLayout.getVisibility() == View.GONE) {
                                    activity.showDiyEditor();
                                    delay = 500;
                                }
                                // new Handler() binds to the looper of the thread running
                                // onAllowed, and the chosen task is started from that thread once
                                // the delay passes.
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        if (EAppDiyActivity.fewerTabs) {
                                            // Both tasks are started with a single empty string
                                            // argument.
                                            activity.new ApplyThemeTask().execute(new String[]{""});
                                        } else {
                                            activity.new SaveDiyThemeTask().execute(new String[]{""});
                                        }
                                    }
                                }, delay);
                            } catch (Exception e) {
                                // A failure while hiding, showing or posting is only printed;
                                // lastClickTime has already moved, so a retry within 400 ms is
                                // ignored.
                                e.printStackTrace();
                            }
                        }
                    }

                    // The body is empty, so a denied request leaves the screen unchanged.
                    @Override
                    public void onResult(boolean granted) {

                    }
                }, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});

            } else {
                // The picker lets the user switch input method; a missing service ends the tap
                // quietly, and a failure to show the picker gives a toast.
                InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager == null) {
                    return;
                }
                try {
                    inputMethodManager.showInputMethodPicker();
                } catch (Exception e) {
                    Toast.makeText(activity, "InputMethodManager ", Toast.LENGTH_LONG).show();
                }
            }
        } else {
            // When imageCallbackSet is false, neither the save nor the picker runs; only this
            // short toast appears.
            Toast.makeText(activity.getApplicationContext(), "Edit Something...!", Toast.LENGTH_SHORT).show();
        }
    }

}
