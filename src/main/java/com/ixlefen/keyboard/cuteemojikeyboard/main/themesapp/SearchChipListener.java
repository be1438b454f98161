/*
 * Handles chip taps in the search screen's category cloud. Selecting chip n searches categoryNames
 * element n, and deselecting returns to the suggestions; the activity is reached through the load
 * task's outer field.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.themesapp;

import android.annotation.SuppressLint;
import android.view.View;

import app.styleattrs.IndexChangeListener;

public class SearchChipListener implements IndexChangeListener {
    public final EAppSearchThemeActivity.ThemeListLoadTask loader;

    public SearchChipListener(EAppSearchThemeActivity.ThemeListLoadTask loader) {
        this.loader = loader;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onIndexDeselected(int n) {
        loader.outer.suggestionsScroll.setVisibility(View.VISIBLE);
        loader.outer.resultsRecycler.setVisibility(View.GONE);
        loader.outer.filterSuggestions = true;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onIndexSelected(final int n) {
        // An index beyond the current categoryNames is ignored.
        if (loader.outer.categoryNames != null && loader.outer.categoryNames.size() > n) {
            // Cleared before setText so that the text watcher shows an empty dropdown for this
            // change instead of keyword suggestions.
            loader.outer.filterSuggestions = false;
            loader.outer.searchInput.setText(loader.outer.categoryNames.get(n));
            loader.outer.searchInput.setSelection(loader.outer.searchInput.getText().length());
            loader.outer.suggestionsScroll.setVisibility(View.GONE);
            loader.outer.resultsRecycler.setVisibility(View.VISIBLE);
            loader.outer.clearButton.setVisibility(View.VISIBLE);
            loader.outer.hideKeyboard();
            // The search runs on the field's text, which now holds the chosen category name.
            loader.outer.new SearchTask().execute(new String[]{"" + loader.outer.searchInput.getText()});
        }
    }
}
