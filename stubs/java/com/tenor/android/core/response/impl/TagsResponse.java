// Stand-in for the Tenor Android SDK: the reply of categories, a list of tags.
package com.tenor.android.core.response.impl;

import com.tenor.android.core.model.impl.Tag;

import java.util.ArrayList;
import java.util.List;

public class TagsResponse {

    private List<Tag> tags;

    public List<Tag> getTags() {
        return tags != null ? tags : new ArrayList<Tag>();
    }
}
