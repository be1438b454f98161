package transport.backend;

/**
 * Returns a Backend for the name it is given.
 */
public interface NamedBackendFactory {

      Backend createBackend(String name);
}
