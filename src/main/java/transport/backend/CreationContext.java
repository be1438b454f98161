package transport.backend;

import android.content.Context;

import com.google.android.datatransport.runtime.time.Clock;

/**
 * Abstract bundle handed to a BackendFactory: application context, wall and monotonic clocks, and
 * the backend name.
 */
public abstract class CreationContext {

    public abstract Context applicationContext();

    public abstract Clock wallClock();

    public abstract Clock monotonicClock();

    public abstract String backendName();

}
