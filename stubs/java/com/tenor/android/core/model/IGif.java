// Stand-in for the Tenor Android SDK: a GIF with an id and a name.
package com.tenor.android.core.model;

public interface IGif {

    String getId();

    String getName();
}
