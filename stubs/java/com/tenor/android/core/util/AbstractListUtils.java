// Stand-in for the Tenor Android SDK: list helpers.
package com.tenor.android.core.util;

import java.util.Collection;

public abstract class AbstractListUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
