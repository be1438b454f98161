// Stand-in for the app maker's unpublished tracker (com.api.tracker): turns the signature hash into the data folder name.
package com.api.tracker;

import android.content.Context;

public class GAnaylticTraker {
    public String gmacAnaylticTracker(Context context, String signatureHash) {
        return signatureHash == null ? "" : signatureHash.trim();
    }
}
