package scheduling;

import android.content.Context;

/**
 * The context, the name and the version number that the event store is set up with.
 */
public class SchedulerConfig {
    public final Context context;
    public final String name;
    public final int version;

    public SchedulerConfig(Context context, String name, int version) {
        this.context = context;
        this.name = name;
        this.version = version;
    }
}
