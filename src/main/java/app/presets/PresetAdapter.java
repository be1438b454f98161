package app.presets;

import android.content.Context;

import java.util.List;

import app.adapters.KeyboardThemeFragment;
import app.adapters.SelectionAdapter;
import app.colors.BackgroundColorScheme;

public class PresetAdapter extends SelectionAdapter {

    public PresetAdapter(Context context, List list) {
        super(context, list);
        // Selection starts at the shared static keyboardWidth value.
        this.selectedPosition = KeyboardThemeFragment.keyboardWidth;
    }

    @Override
    public int getTintColor(Object item) {
        // Every item must be a BackgroundColorScheme, or this cast throws.
        return ((BackgroundColorScheme) item).color;
    }
}
