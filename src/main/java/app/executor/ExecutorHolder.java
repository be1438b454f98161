/*
 * Hands out one shared holder, built on the first getInstance call; building it creates the
 * DefaultExecutors group once.
 */
package app.executor;

// Lazily created singleton holding the executor group
public class ExecutorHolder {
    public static ExecutorHolder instance;
    public final ExecutorGroup executors = new DefaultExecutors();

    public static ExecutorHolder getInstance() {
        if (instance == null) {
            synchronized (ExecutorHolder.class) {
                // Checked again under the class lock so two threads that both passed the first
                // check still create only one holder.
                if (instance == null) {
                    instance = new ExecutorHolder();
                }
            }
        }
        return instance;
    }
}
