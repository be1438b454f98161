/*
 * Runnable that calls finishAndRemoveTask on the given main activity and ignores any exception
 * from it; a null target makes requireNonNull throw before that call.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main;

import com.crowdfire.cfalertdialog.CFAlertDialog;

import java.util.Objects;

public class FinishTaskRunnable implements Runnable {
    public final EAppMainActivity target;

    public FinishTaskRunnable(EAppMainActivity activity) { target = activity; }

    @Override public void run() {
        CFAlertDialog.Builder alertOption = EAppMainActivity.alertOption;
        Objects.requireNonNull(target);
        try {
            target.finishAndRemoveTask();
        } catch (Exception unused) {
        }
    }
}
