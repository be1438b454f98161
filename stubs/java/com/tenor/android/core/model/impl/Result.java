// Stand-in for the Tenor Android SDK: one GIF of a search or trending reply.
package com.tenor.android.core.model.impl;

import com.google.gson.annotations.SerializedName;
import com.tenor.android.core.model.IGif;

import java.util.ArrayList;
import java.util.List;

public class Result implements IGif {

    private String id;
    private String title;
    @SerializedName("media")
    private List<MediaCollection> medias;
    private boolean hasaudio;
    @SerializedName("bg_color")
    private String bgColor;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return title;
    }

    public List<MediaCollection> getMedias() {
        return medias != null ? medias : new ArrayList<MediaCollection>();
    }

    public boolean isHasAudio() {
        return hasaudio;
    }

    /**
     * The placeholder colour as "#RRGGBB", or "" when the reply has none.
     */
    public String getPlaceholderColorHex() {
        return bgColor != null ? bgColor : "";
    }
}
