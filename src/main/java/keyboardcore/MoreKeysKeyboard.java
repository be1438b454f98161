/*
 * Builds the popup keyboard for a long-pressed key. The Builder reads the parent key's more-key
 * specs and places one key per spec in a grid whose cells are the parent key's size. The keys come
 * out already placed, so the constructor that takes placed keys is used and no row layout runs.
 */
package keyboardcore;

import android.content.Context;

import com.android.inputmethod.keyboard.internal.MoreKeySpec;

import java.util.ArrayList;
import java.util.List;

import keyboard.Key;
import keyboard.Keyboard;
import keyboard.KeyboardId;

/**
 * The keyboard of a long-press popup: the more keys of one key, in rows of at most
 * MAX_COLUMNS keys the size of that key.
 */
public class MoreKeysKeyboard extends Keyboard {
    public static final int MAX_COLUMNS = 8;

    public MoreKeysKeyboard(KeyboardId id, List<Key> keys, int width, int height) {
        super(id, keys, width, height);
    }

    public static class Builder {
        private final Key parentKey;
        private final Keyboard parentKeyboard;

        public Builder(Context context, Key parentKey, Keyboard parentKeyboard) {
            this.parentKey = parentKey;
            this.parentKeyboard = parentKeyboard;
        }

        public MoreKeysKeyboard build() {
            final MoreKeySpec[] specs = parentKey.moreKeys;
            // Example: 10 specs give columns = min(10, 8) = 8 and rows = (10 + 7) / 8 = 2, while 3
            // specs give 3 columns in 1 row.
            final int columns = Math.min(specs.length, MAX_COLUMNS);
            final int rows = (specs.length + columns - 1) / columns;
            final int keyWidth = parentKey.width;
            final int keyHeight = parentKey.height;
            final List<Key> keys = new ArrayList<>(specs.length);
            for (int i = 0; i < specs.length; i++) {
                final MoreKeySpec spec = specs[i];
                final Key key = new Key(spec.code, spec.label, null, spec.outputText, 0, null,
                        Key.BACKGROUND_TYPE_NORMAL, 1f);
                key.x = (i % columns) * keyWidth;
                // The first row is at the bottom, nearest the finger.
                key.y = (rows - 1 - i / columns) * keyHeight;
                key.width = keyWidth;
                key.height = keyHeight;
                keys.add(key);
            }
            final int width = columns * keyWidth;
            final int height = rows * keyHeight;
            final KeyboardId parentId = parentKeyboard.id;
            // The new id keeps the parent's element and editor and carries the grid's own size.
            return new MoreKeysKeyboard(new KeyboardId(parentId.elementId, parentId.editorInfo, width, height),
                    keys, width, height);
        }
    }
}
