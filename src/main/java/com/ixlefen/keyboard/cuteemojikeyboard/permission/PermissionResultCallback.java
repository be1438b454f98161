/*
 * Receives the library's permission result for the dialog flow and forwards it to the
 * PermissionDialogCallback held by a PermissionDialogClickListener, which also supplies the
 * permission list.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.permission;

import android.content.Context;

import com.nabinbhandari.android.permissions.PermissionHandler;

import java.util.ArrayList;

public class PermissionResultCallback extends PermissionHandler {

    public final PermissionDialogClickListener clickListener;
    public PermissionResultCallback(PermissionDialogClickListener permissionDialogClickListener) {
        super();
        this.clickListener = permissionDialogClickListener;
    }

    @Override
    public void onDenied(Context context, ArrayList<String> details) {
        super.onDenied(context, details);
        // Passes a fresh all-granted check, so the callback sees false unless every permission is
        // held.
        clickListener.dialogCallback.onResult(PermissionRequester.hasPermissions(context, clickListener.permissions));
    }

    @Override
    public void onGranted() {
        clickListener.dialogCallback.onAllowed();
    }

}
