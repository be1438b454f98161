// Stand-in for Google transport-runtime: the result of sending a batch of events to a backend.
package com.google.android.datatransport.runtime.backends;

public abstract class BackendResponse {
}
