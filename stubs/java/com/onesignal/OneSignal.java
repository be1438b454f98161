// Stand-in for OneSignal SDK (com.onesignal): keeps the settings it is given; no push service is contacted.
package com.onesignal;

import android.content.Context;

public class OneSignal {
    private static LOG_LEVEL logCatLevel = LOG_LEVEL.WARN;
    private static LOG_LEVEL visualLogLevel = LOG_LEVEL.NONE;
    private static String appId;
    private static OSNotificationOpenedHandler notificationOpenedHandler;
    private static Context appContext;

    private OneSignal() {
    }

    public enum LOG_LEVEL {
        NONE, FATAL, ERROR, WARN, INFO, DEBUG, VERBOSE
    }

    public interface OSNotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenedResult result);
    }

    public static void setLogLevel(LOG_LEVEL inLogCatLevel, LOG_LEVEL inVisualLogLevel) {
        logCatLevel = inLogCatLevel;
        visualLogLevel = inVisualLogLevel;
    }

    public static void setAppId(String newAppId) {
        appId = newAppId;
    }

    public static void setNotificationOpenedHandler(OSNotificationOpenedHandler callback) {
        notificationOpenedHandler = callback;
    }

    /**
     * Only stores the application context here; the real SDK's initWithContext also starts its
     * initialisation and device registration with OneSignal.
     */
    public static void initWithContext(Context context) {
        appContext = context.getApplicationContext();
    }
}
