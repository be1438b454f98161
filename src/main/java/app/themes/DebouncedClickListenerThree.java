/*
 * Opens the tapped entry's detail through the host adapter, and drops any tap that comes within
 * 700 ms of the last accepted one.
 */
package app.themes;

import android.os.SystemClock;
import android.view.View;

public class DebouncedClickListenerThree implements View.OnClickListener {
    public final TenorGifAdapter host;
    public final ThemeEntry item;

    public DebouncedClickListenerThree(TenorGifAdapter host, ThemeEntry item) { this.host = host; this.item = item; }

    @Override
    public void onClick(View v) {
        // The time is kept on the shared host, so all of its listeners debounce together: after a
        // tap accepted at 1000 ms, a tap at 1600 ms is dropped.
        long now = SystemClock.elapsedRealtime();
        if (now - host.lastClickTime < 700L) { // enforce min interval of 700ms
            return;
        }
        host.lastClickTime = SystemClock.elapsedRealtime();

        try {
            host.openDetail(item);
        } catch (Exception ex) {
            host.openDetail(item); // retry once
        }
    }
}
