// Stand-in for the Tenor Android SDK: the search suggestion presenter of a suggestion view, and the callback that hands a reply to that view.
package com.tenor.android.core.presenter.impl;

import com.tenor.android.core.response.BaseError;
import com.tenor.android.core.response.WeakRefCallback;
import com.tenor.android.core.response.impl.SearchSuggestionResponse;
import com.tenor.android.core.view.ISearchSuggestionView;

import java.lang.ref.WeakReference;

import retrofit2.Call;

public class SearchSuggestionPresenter {

    private final WeakReference<ISearchSuggestionView> weakRef;

    public SearchSuggestionPresenter(ISearchSuggestionView view) {
        weakRef = new WeakReference<>(view);
    }

    public WeakReference<ISearchSuggestionView> getWeakRef() {
        return weakRef;
    }

    public boolean hasView() {
        return weakRef.get() != null;
    }

    /**
     * Delivers the suggestions for query, or the error, to the view while it is alive.
     */
    public static class SuggestionCallback extends WeakRefCallback<ISearchSuggestionView, SearchSuggestionResponse> {

        private final String query;

        public SuggestionCallback(SearchSuggestionPresenter presenter, WeakReference<ISearchSuggestionView> weakRef,
                                  Call<SearchSuggestionResponse> call, String query) {
            super(weakRef);
            this.query = query;
        }

        @Override
        public void success(ISearchSuggestionView view, SearchSuggestionResponse response) {
            view.onReceiveSuggestionsSucceeded(query, response.getResults());
        }

        @Override
        public void failure(ISearchSuggestionView view, BaseError error) {
            view.onReceiveSuggestionsFailed(query, error);
        }
    }
}
