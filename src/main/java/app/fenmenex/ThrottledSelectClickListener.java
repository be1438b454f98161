/*
 * Debounced cell click handler that opens ThemeGridAdapter.showStickerDialog for the bound
 * position. It uses the adapter-wide clickTime field, so quick taps on different cells are also
 * filtered.
 */
package app.fenmenex;

import android.os.SystemClock;
import android.view.View;

public class ThrottledSelectClickListener implements View.OnClickListener {

    public final ThemeGridAdapter owner;
    public final int position;

    public ThrottledSelectClickListener(ThemeGridAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        long startItemChange = SystemClock.elapsedRealtime();
        // Ignore clicks that come within 300 ms of the previous one
        if (startItemChange - this.owner.clickTime >= 300) {
            // Rejected clicks leave clickTime unchanged, so a burst of taps cannot keep extending
            // the window.
            this.owner.clickTime = SystemClock.elapsedRealtime();
            // There is no try block here, so exceptions from showStickerDialog propagate to the
            // caller.
            this.owner.showStickerDialog(position);
        }
    }
}
