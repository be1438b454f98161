// Stand-in for com.google.android.ump:user-messaging-platform (Google Maven only): request parameters with no settings.
package com.google.android.ump;

public class ConsentRequestParameters {

    public static class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
