/*
 * Contract for a transport backend: send delivers a BackendRequest batch and returns a
 * BackendResponse, and decorate maps one event to another.
 */
package transport.backend;

import com.google.android.datatransport.runtime.backends.BackendResponse;

import com.google.android.datatransport.runtime.EventInternal;

public interface Backend {

    BackendResponse send(BackendRequest request);

    EventInternal decorate(EventInternal logEvent);

}
