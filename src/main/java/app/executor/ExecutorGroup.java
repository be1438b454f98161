package app.executor;

/**
 * The executors that downloads run on; DefaultExecutors is the one in use.
 */
public interface ExecutorGroup {
}
