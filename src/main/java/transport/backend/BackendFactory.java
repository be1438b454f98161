package transport.backend;

/**
 * Builds a Backend from the CreationContext the caller supplies.
 */
public interface BackendFactory {
    Backend create(CreationContext creationContext);
}
