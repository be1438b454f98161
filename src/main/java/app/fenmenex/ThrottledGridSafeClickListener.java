/*
 * Debounced pack cell click handler that calls StickerPackAdapter.showPackDialog for the bound
 * position. It shares lastClickTime with every other listener on the same adapter.
 */
package app.fenmenex;

import android.os.SystemClock;
import android.view.View;

public class ThrottledGridSafeClickListener implements View.OnClickListener {

    public final StickerPackAdapter grid;
    public final int position;

    public ThrottledGridSafeClickListener(StickerPackAdapter grid, int position) {
        this.grid = grid;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        long startItemChange = SystemClock.elapsedRealtime();
        // A click counts only when at least 300 ms of elapsedRealtime have passed since the last
        // accepted click. elapsedRealtime keeps counting during sleep and is unaffected by
        // wall-clock changes.
        if (startItemChange - this.grid.lastClickTime >= 300) {
            this.grid.lastClickTime = SystemClock.elapsedRealtime();
            try {
                this.grid.showPackDialog(position);
            } catch (Exception e) {
            }
        }
    }
}
