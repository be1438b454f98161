/*
 * Handles the button tap on the dialog shown by requestPermissionsWithDialog: it closes the
 * dialog, sets PermissionRequester.granted, and starts the library's permission check with a
 * PermissionResultCallback built on this object. That callback reads permissions and
 * dialogCallback from here to report the outcome.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.permission;

import android.content.Context;

import com.nabinbhandari.android.permissions.Permissions;

import app.keyboard.dialog.LottieDialog;

public class PermissionDialogClickListener implements LottieDialog.DialogCallback {

    public final Context context;
    /**
     * Holds the array after the requester's Android 13 rewrite; PermissionResultCallback checks
     * this same array again on denial.
     */
    public final String[] permissions;
    public final PermissionRequester.PermissionDialogCallback dialogCallback;

    public PermissionDialogClickListener(Context context, String[] permissions, PermissionRequester.PermissionDialogCallback dialogCallback) {
        this.context = context;
        this.permissions = permissions;
        this.dialogCallback = dialogCallback;
    }

    @Override
    public void onDismiss(LottieDialog dialog) {
        dialog.dismiss();
        PermissionRequester.granted = true;
        // Rationale and options are passed as null.
        Permissions.check(context, permissions, null, null, new PermissionResultCallback(this));
    }

}
