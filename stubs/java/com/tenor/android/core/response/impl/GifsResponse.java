// Stand-in for the Tenor Android SDK: the reply of search and trending, a page of results and the position of the next page.
package com.tenor.android.core.response.impl;

import com.tenor.android.core.model.impl.Result;

import java.util.ArrayList;
import java.util.List;

public class GifsResponse {

    private List<Result> results;
    private String next;

    public List<Result> getResults() {
        return results != null ? results : new ArrayList<Result>();
    }

    public String getNext() {
        return next != null ? next : "";
    }
}
