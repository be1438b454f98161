/*
 * Click handler for a pack cell that opens StickerPackAdapter.showPackDialog for the bound
 * position. It is debounced through the adapter's lastClickTime field, which every listener of
 * that adapter shares.
 */
package app.fenmenex;

import android.os.SystemClock;
import android.view.View;

public class ThrottledGridClickListener implements View.OnClickListener {

    public final StickerPackAdapter grid;
    public final int position;

    public ThrottledGridClickListener(StickerPackAdapter grid, int position) {
        this.grid = grid;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        long startItemChange = SystemClock.elapsedRealtime();
        // Ignore clicks that come within 300 ms of the previous one
        if (startItemChange - this.grid.lastClickTime >= 300) {
            // Only accepted clicks move the window. For example, clicks at 1000 and 1200 ms open
            // one dialog, and a click at 1350 ms opens another.
            this.grid.lastClickTime = SystemClock.elapsedRealtime();
            // Any exception from opening the dialog is caught and dropped, so the click has no
            // effect.
            try {
                this.grid.showPackDialog(position);
            } catch (Exception e) {
            }
        }
    }
}
