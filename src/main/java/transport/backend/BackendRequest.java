package transport.backend;

import com.google.android.datatransport.runtime.EventInternal;

/**
 * Abstract batch of events plus an extras byte array, as taken by Backend.send.
 */
public abstract class BackendRequest {
   public abstract Iterable<EventInternal> events();

   public abstract byte[] extras();
}
