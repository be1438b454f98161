package transport.backend;

import com.google.android.datatransport.runtime.backends.BackendResponse;

import events.LogEvent;

/**
 * Sends a request and returns the response. decorate returns a possibly altered event.
 */
public interface Backend {

    BackendResponse send(BackendRequest request);

    LogEvent decorate(LogEvent logEvent);

}
