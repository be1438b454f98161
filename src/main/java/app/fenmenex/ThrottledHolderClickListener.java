/*
 * Debounced item click handler that opens FenmeNexAdapter.showArtDialog for the bound position. It
 * uses the adapter's lastActionTime, so one window covers every item of that adapter.
 */
package app.fenmenex;

import android.os.SystemClock;
import android.view.View;

public class ThrottledHolderClickListener implements View.OnClickListener {

    public final FenmeNexAdapter holder;
    public final int position;

    public ThrottledHolderClickListener(FenmeNexAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        long startItemChange = SystemClock.elapsedRealtime();
        // Ignore clicks that come within 300 ms of the previous one
        if (startItemChange - this.holder.lastActionTime >= 300) {
            // The window restarts only on accepted clicks; for example, accepted at 500 ms, the
            // next accepted click can come at 800 ms.
            this.holder.lastActionTime = SystemClock.elapsedRealtime();
            // Exceptions from showArtDialog are caught and discarded, so the click simply does
            // nothing.
            try {
                this.holder.showArtDialog(position);
            } catch (Exception e) {
            }
        }
    }
}
