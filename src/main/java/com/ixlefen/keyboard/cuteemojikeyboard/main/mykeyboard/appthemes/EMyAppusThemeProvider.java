/*
 * Content provider whose only working operation is insert. Insert takes the "PackageName" value
 * and sends it as an explicit broadcast to EMyAppSuperThemeReceiver. Query, getType, delete and
 * update throw UnsupportedOperationException.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

public class EMyAppusThemeProvider extends ContentProvider {
    public Context context;

    @Override
    public boolean onCreate() {
        // The context is kept here for insert to send its broadcast.
        context = getContext();
        return true;
    }

    /**
     * 查询
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        throw new UnsupportedOperationException();
    }

    /**
     * 获取类型
     */
    @Override
    public String getType(Uri uri) {
        throw new UnsupportedOperationException();
    }

    /**
     * 应用安装接收
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Null values, or values without the "PackageName" key, lead to IllegalArgumentException.
        if (values != null && values.containsKey("PackageName")) {
            String packageName = values.getAsString("PackageName");

            // Explicit intent for EMyAppSuperThemeReceiver, carrying the package name under
            // "package-name".
            Intent broadcast = new Intent(context, EMyAppSuperThemeReceiver.class);
            broadcast.putExtra("package-name", packageName);
            context.sendBroadcast(broadcast);
        } else {
            throw new IllegalArgumentException();
        }
        // No row URI is returned, even on success.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
