/*
 * Swatch click handler that reopens the adapter's colour picker in replace mode for the position
 * captured when the cell was bound.
 */
package app.colorpalette;

import android.view.View;

public class EditColorClickListener implements View.OnClickListener {

    public final ColorAdapter adapter;
    public final int position;

    public EditColorClickListener(ColorAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        this.adapter.openColorPicker(true, this.position);
    }
}
