// Stand-in for the Tenor Android SDK: the reply of search_suggestions, a list of search terms.
package com.tenor.android.core.response.impl;

import java.util.ArrayList;
import java.util.List;

public class SearchSuggestionResponse {

    private List<String> results;

    public List<String> getResults() {
        return results != null ? results : new ArrayList<String>();
    }
}
