// Stand-in for AndEngine's IUpdateHandler (not on Maven Central): the per-frame update contract.
package updates;

public interface UpdateHandler {
    void onUpdate(float pSecondsElapsed);

    void reset();
}
