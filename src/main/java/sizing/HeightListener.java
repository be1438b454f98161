package sizing;

/**
 * Told the size a grid cell takes once its GIF's aspect ratio is applied.
 */
public interface HeightListener {

    void onHeightMeasured(String id, int position, int measuredHeight, int type);
}
