/*
 * A content provider that plays the device's media store, answering every query with a single row
 * built from the static photo file. Query columns are filled by their name in the projection.
 * Insert hands back the given URI with "2" appended, delete records its URI in deleted and reports
 * one row, and update reports none. Tests set photo before any query asks for a name or path.
 */
package com.ixlefen.keyboard.cuteemojikeyboard;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.io.File;

/** The host device's media store: one photo, the latest the gallery holds or the camera took, in the album "Camera"; it keeps the last row deleted. */
public class HostMedia extends ContentProvider {
    /**
     * Static, so it is shared by every instance the system creates and by the test that sets it.
     */
    static File photo;
    static Uri deleted;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        // The cursor's columns follow the caller's projection order, and the row matches them
        // index by index.
        MatrixCursor cursor = new MatrixCursor(projection);
        Object[] row = new Object[projection.length];
        for (int i = 0; i < projection.length; i++) {
            switch (projection[i]) {
                case "_id": row[i] = 1L; break;
                case "_display_name": row[i] = photo.getName(); break;
                case "_data": row[i] = photo.getPath(); break;
                // Any column not named above gets the album name; for example, the projection
                // {"_id", "bucket_display_name"} gives the row {1L, "Camera"}.
                default: row[i] = "Camera";
            }
        }
        cursor.addRow(row);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "image/png";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return Uri.withAppendedPath(uri, "2");
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        // Only the latest URI is kept; selection and args are ignored.
        deleted = uri;
        return 1;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
