// Stand-in for OneSignal SDK (com.onesignal): the REST client type.
package com.onesignal;

public interface OneSignalAPIClient {
}
