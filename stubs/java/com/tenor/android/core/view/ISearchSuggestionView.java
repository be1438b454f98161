// Stand-in for the Tenor Android SDK: the receiver of search suggestion replies.
package com.tenor.android.core.view;

import com.tenor.android.core.response.BaseError;

import java.util.List;

public interface ISearchSuggestionView extends IBaseView {

    void onReceiveSuggestionsSucceeded(String query, List<String> suggestions);

    void onReceiveSuggestionsFailed(String query, BaseError error);
}
