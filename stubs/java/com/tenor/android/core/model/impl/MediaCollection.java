// Stand-in for the Tenor Android SDK: the renditions of one GIF keyed by format ("gif", "tinygif", "nanogif"...).
package com.tenor.android.core.model.impl;

import java.util.HashMap;

public class MediaCollection extends HashMap<String, Media> {
}
