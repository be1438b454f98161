/*
 * Reports a request's outcome: an ANError on failure, or completion.
 */
package app.callbacks;

import com.androidnetworking.error.ANError;

public interface RequestCallback {
   void onError(ANError e);
   void onComplete();
}
