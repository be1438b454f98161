package events;

/**
 * One event waiting to be sent to a transport backend.
 */
public abstract class LogEvent {
}
