/*
 * Removes the colour at the bound position, refreshes every cell and redraws the gradient preview.
 */
package app.colorpalette;

import android.view.View;

public class RemoveColorClickListener implements View.OnClickListener {

    public final ColorAdapter adapter;
    public final int position;

    public RemoveColorClickListener(ColorAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Never shrink the list below three entries.
        if (this.adapter.colors.size() <= 3) {
            return;
        }
        // Removes by index, not by value; for example, [a, b, c, d, -111] at position 1 becomes
        // [a, c, d, -111].
        this.adapter.colors.remove(this.position);
        this.adapter.notifyDataSetChanged();
        this.adapter.callback.applyGradient(true);
    }
}
