package transport.backend;

import events.LogEvent;

/**
 * The events to send together with raw extra bytes.
 */
public abstract class BackendRequest {
   public abstract Iterable<LogEvent> events();

   public abstract byte[] extras();
}
