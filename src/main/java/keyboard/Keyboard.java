package keyboard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A laid-out set of keys. Rows share the height equally; in a row each key gets its width weight
 * times the unit width (a tenth of the keyboard, or less for rows wider than ten keys), and a row
 * narrower than the keyboard is centred.
 */
public class Keyboard {
    public static final int DEFAULT_ROW_UNITS = 10;

    public final KeyboardId id;
    public final List<Key> keys;
    /** The same keys ordered top to bottom, then left to right. */
    public final List<Key> sortedKeys;
    public final int occupiedWidth;
    public final int occupiedHeight;

    /**
     * Lays the rows out over id.width by id.height.
     */
    public Keyboard(KeyboardId id, List<List<Key>> rows) {
        this(id, layOut(rows, id.width, id.height), id.width, id.height);
    }

    /**
     * For keys already placed.
     */
    public Keyboard(KeyboardId id, List<Key> keys, int occupiedWidth, int occupiedHeight) {
        this.id = id;
        this.keys = Collections.unmodifiableList(keys);
        List<Key> sorted = new ArrayList<>(keys);
        Collections.sort(sorted, (a, b) -> a.y != b.y ? Integer.compare(a.y, b.y) : Integer.compare(a.x, b.x));
        this.sortedKeys = Collections.unmodifiableList(sorted);
        this.occupiedWidth = occupiedWidth;
        this.occupiedHeight = occupiedHeight;
    }

    private static List<Key> layOut(List<List<Key>> rows, int width, int height) {
        List<Key> keys = new ArrayList<>();
        if (rows.isEmpty()) return keys;
        for (int r = 0; r < rows.size(); r++) {
            List<Key> row = rows.get(r);
            float units = 0;
            for (Key key : row) units += key.widthWeight;
            float unitWidth = width / Math.max(units, DEFAULT_ROW_UNITS);
            float left = (width - unitWidth * units) / 2f;
            int top = height * r / rows.size();
            int bottom = height * (r + 1) / rows.size();
            for (Key key : row) {
                float right = left + unitWidth * key.widthWeight;
                key.x = Math.round(left);
                key.y = top;
                key.width = Math.round(right) - key.x;
                key.height = bottom - top;
                keys.add(key);
                left = right;
            }
        }
        return keys;
    }

    /**
     * The first key typing the code, or null.
     */
    public Key getKey(int code) {
        for (Key key : keys) {
            if (key.code == code && !(key instanceof Key.Spacer)) return key;
        }
        return null;
    }

    @Override
    public String toString() {
        return "Keyboard[" + id + ", " + keys.size() + " keys]";
    }
}
