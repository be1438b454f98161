/*
 * Debounced cell click handler that opens ThemeGridAdapter.showStickerDialog for the bound
 * position. It shares the adapter's clickTime with the other listeners on that adapter.
 */
package app.fenmenex;

import android.os.SystemClock;
import android.view.View;

public class ThrottledSelectSafeClickListener implements View.OnClickListener {

    public final ThemeGridAdapter owner;
    public final int position;

    public ThrottledSelectSafeClickListener(ThemeGridAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        long startItemChange = SystemClock.elapsedRealtime();
        // Ignore clicks that come within 300 ms of the previous one
        if (startItemChange - this.owner.clickTime >= 300) {
            // Only accepted clicks move the window; for example, after one accepted at 100 ms, a
            // click at 399 ms is dropped and one at 400 ms passes.
            this.owner.clickTime = SystemClock.elapsedRealtime();
            // Any exception from opening the dialog is caught and dropped.
            try {
                this.owner.showStickerDialog(position);
            } catch (Exception e) {
            }
        }
    }
}
