package app.colorpalette;

import android.view.View;

/**
 * Opens the colour picker in insert mode.
 */
public class AddColorClickListener implements View.OnClickListener {

    public final ColorAdapter adapter;

    public AddColorClickListener(ColorAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // Insert the new colour before the last entry of the list.
        this.adapter.openColorPicker(false, this.adapter.colors.size() - 1);
    }
}
