// Stand-in for AndEngine's OnCreateResourcesCallback (not on Maven Central).
package callback;

public interface ResourcesCallback {
    void onResourcesCreated();
}
