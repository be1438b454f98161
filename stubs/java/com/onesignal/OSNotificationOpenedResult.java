// Stand-in for OneSignal SDK (com.onesignal): the result passed when a notification is opened (none arrive here).
package com.onesignal;

public class OSNotificationOpenedResult {
}
