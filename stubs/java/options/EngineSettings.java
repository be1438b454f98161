// Stand-in for AndEngine's EngineOptions (not on Maven Central): what an engine is built with.
package options;

import app.ui.shape.Box;

import org.andengine.engine.options.ScreenOrientation;

import resolution.ScaleRatioPolicy;

public class EngineSettings {
    public final boolean fullscreen;
    public final ScreenOrientation screenOrientation;
    public final ScaleRatioPolicy resolutionPolicy;
    public final Box camera;
    public final RenderSettings renderSettings = new RenderSettings();

    public EngineSettings(boolean fullscreen, ScreenOrientation screenOrientation, ScaleRatioPolicy resolutionPolicy, Box camera) {
        this.fullscreen = fullscreen;
        this.screenOrientation = screenOrientation;
        this.resolutionPolicy = resolutionPolicy;
        this.camera = camera;
    }

    /**
     * enabled turns on dithering of drawn bitmaps.
     */
    public static class RenderSettings {
        public boolean enabled;
    }
}
