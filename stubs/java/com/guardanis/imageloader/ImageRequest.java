// Stand-in for ImageLoader (com.guardanis.imageloader): loads a URL or file path (GIFs included) into the target ImageView through Glide.
package com.guardanis.imageloader;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageRequest {

    private final ImageView target;
    private String targetUrl;

    protected ImageRequest(ImageView target) {
        this.target = target;
    }

    public static ImageRequest create(ImageView target) {
        return new ImageRequest(target);
    }

    public ImageRequest setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public void execute() {
        if (target == null || targetUrl == null) return;
        Glide.with(target).load(targetUrl).into(target);
    }
}
