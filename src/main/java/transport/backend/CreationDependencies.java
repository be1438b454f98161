package transport.backend;

import android.content.Context;

import com.google.android.datatransport.runtime.time.Clock;

/**
 * Holds the application context and two clocks, without a backend name; DependencyProviderFactory
 * builds one from three providers when its id is 0.
 */
public class CreationDependencies {

    public final Context applicationContext;
    public final Clock wallClock;
    public final Clock monotonicClock;

    public CreationDependencies(Context context, Clock wallClock, Clock monotonicClock) {
        this.applicationContext = context;
        this.wallClock = wallClock;
        this.monotonicClock = monotonicClock;
    }
}
