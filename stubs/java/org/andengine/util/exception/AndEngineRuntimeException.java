// Stand-in for AndEngine's AndEngineRuntimeException (not on Maven Central): the engine's unchecked error.
package org.andengine.util.exception;

public class AndEngineRuntimeException extends RuntimeException {

    public AndEngineRuntimeException(String message) {
        super(message);
    }
}
