/*
 * Handles the HTTP reply to one theme category request made by a category task. On success the
 * body becomes text and goes, with the category and gtauLabel, to a new ThemeListTask on the same
 * activity. On failure it logs and shows the error only when the activity holds no theme groups
 * yet.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public class ThemeCategoryResponseHandler extends AsyncHttpResponseHandler {

    public final String category;
    public final String gtauLabel;
    public final SeeCategoryThemesActivity.CategoryTask mTaskInstance;

    public ThemeCategoryResponseHandler(SeeCategoryThemesActivity.CategoryTask taskInstance, String category, String gtauLabel) {
        this.mTaskInstance = taskInstance;
        this.category = category;
        this.gtauLabel = gtauLabel;
    }

    /**
     * The body is decoded with the platform default charset, and the new task starts at once.
     */
    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        (mTaskInstance.activity.new ThemeListTask(new String(responseBody), category, gtauLabel)).execute();
    }

    @Override
    public void onFailure(int code, Header[] headers, byte[] responseBody, Throwable error) {
        Log.e("errrr ", "errrr");
        // If earlier categories already filled themeGroups, those groups stay on screen and the
        // failure is only logged.
        if (mTaskInstance.activity.themeGroups.size() <= 0) {
            mTaskInstance.activity.showError();
        }
    }
}
