// Stand-in for OneSignal SDK (com.onesignal): the REST response handler type.
package com.onesignal;

public interface OneSignalApiResponseHandler {
}
