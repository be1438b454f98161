// Stand-in for AndEngine's OnCreateSceneCallback (not on Maven Central).
package callback;

import scenegraph.GameScene;

public interface SceneCallback {
    void onSceneCreated(GameScene scene);
}
