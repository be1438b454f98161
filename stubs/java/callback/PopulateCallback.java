// Stand-in for AndEngine's OnPopulateSceneCallback (not on Maven Central).
package callback;

public interface PopulateCallback {
    void onScenePopulated();
}
