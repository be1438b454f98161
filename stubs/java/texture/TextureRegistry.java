// Stand-in for AndEngine's TextureManager (not on Maven Central): tracks which atlases are managed, loaded, or waiting to be loaded or unloaded.
package texture;

import java.util.ArrayList;
import java.util.HashSet;

import atlas.BitmapAtlas;

public class TextureRegistry {
    public final HashSet<BitmapAtlas> managed = new HashSet<>();
    public final HashSet<BitmapAtlas> loaded = new HashSet<>();
    public final ArrayList<BitmapAtlas> pendingLoad = new ArrayList<>();
    public final ArrayList<BitmapAtlas> pendingUnload = new ArrayList<>();

    /**
     * Returns false when the atlas was already managed; a pending unload of it is then dropped.
     */
    public synchronized boolean loadTexture(BitmapAtlas atlas) {
        if (managed.contains(atlas)) {
            pendingUnload.remove(atlas);
            return false;
        }
        managed.add(atlas);
        pendingLoad.add(atlas);
        return true;
    }

    /**
     * Runs once per frame: unloads, loads, and reloads the atlases whose sources changed.
     */
    public synchronized void updateTextures() {
        for (BitmapAtlas atlas : pendingUnload) {
            atlas.unloadBitmaps();
            loaded.remove(atlas);
            managed.remove(atlas);
        }
        pendingUnload.clear();
        for (BitmapAtlas atlas : loaded) {
            if (atlas.needsUpdate) {
                atlas.loadBitmaps();
            }
        }
        for (BitmapAtlas atlas : pendingLoad) {
            atlas.loadBitmaps();
            loaded.add(atlas);
        }
        pendingLoad.clear();
    }
}
