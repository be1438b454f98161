/*
 * Provider that builds one of two objects from three injected providers, chosen by the factoryId
 * fixed at construction. Each get call asks all three providers again and returns a new instance.
 * The raw providers are cast only in get, so a provider of the wrong type fails there with
 * ClassCastException.
 */
package transport.backend;

import android.content.Context;

import javax.inject.Provider;
import scheduling.SchedulerConfig;
import com.google.android.datatransport.runtime.time.Clock;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DependencyProviderFactory implements Provider {
  public final int factoryId;

  public final Provider<Context> contextProvider;

  // Supplies the wall clock when the id is 0, and the name for any other id.
  public final Provider dependencyProvider;

  // Supplies the monotonic clock when the id is 0, and the integer for any other id.
  public final Provider lastDependencyProvider;

  public DependencyProviderFactory(Provider contextProvider,
      Provider dependencyProvider, Provider lastDependencyProvider, int factoryId) {
    this.factoryId = factoryId;
    // Both branches store the same three providers, so the id only matters later in get.
    if (factoryId != 1) {
      this.contextProvider = contextProvider;
      this.dependencyProvider = dependencyProvider;
      this.lastDependencyProvider = lastDependencyProvider;
      return;
    }
    this.contextProvider = contextProvider;
    this.dependencyProvider = dependencyProvider;
    this.lastDependencyProvider = lastDependencyProvider;
  }

  // 0 builds creation dependencies from two clocks; any other id builds a scheduler config from a name and a number
  @Override
  public Object get() {
    switch (factoryId) {
      case 0: {
        // The context provider serves both cases; only the meaning of the other two changes.
        Context context = contextProvider.get();
        Clock wallClock = (Clock) dependencyProvider.get();
        Clock monotonicClock = (Clock) lastDependencyProvider.get();
        return new CreationDependencies(context, wallClock, monotonicClock);
      }
      default: {
        Context context = contextProvider.get();
        String name = (String) dependencyProvider.get();
        // Unboxing the Integer throws NullPointerException if that provider returns null.
        int value = (Integer) lastDependencyProvider.get();
        return new SchedulerConfig(context, name, value);
      }
    }
  }

}
