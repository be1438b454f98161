// Stand-in for the Tenor Android SDK: one category of the categories reply (name, search term, image).
package com.tenor.android.core.model.impl;

public class Tag {

    private String searchterm;
    private String image;
    private String name;

    public String getSearchTerm() {
        return searchterm;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }
}
