/*
 * Debounced item click handler that opens FenmeNexAdapter.showArtDialog for the bound position.
 * Its timing goes through the adapter-wide lastActionTime field.
 */
package app.fenmenex;

import android.os.SystemClock;
import android.view.View;

public class ThrottledHolderSafeClickListener implements View.OnClickListener {

    public final FenmeNexAdapter holder;
    public final int position;

    public ThrottledHolderSafeClickListener(FenmeNexAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        long startItemChange = SystemClock.elapsedRealtime();
        // Ignore clicks that come within 300 ms of the previous one
        if (startItemChange - this.holder.lastActionTime >= 300) {
            // The window restarts only on accepted clicks; for example, after one accepted at 2000
            // ms, a click at 2250 is ignored and one at 2300 opens.
            this.holder.lastActionTime = SystemClock.elapsedRealtime();
            // Any exception raised while showing the dialog is caught and dropped.
            try {
                this.holder.showArtDialog(position);
            } catch (Exception e) {
            }
        }
    }
}
