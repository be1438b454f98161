/*
 * Opens the tapped theme's detail through the host adapter, and drops any tap that comes within
 * 400 ms of the last accepted one.
 */
package app.themes;

import android.os.SystemClock;
import android.view.View;

public class DebouncedClickListener400 implements View.OnClickListener {
    public final GifGridAdapter host;
    public final ThemeItem theme;

    public DebouncedClickListener400(GifGridAdapter host, ThemeItem theme) { this.host = host; this.theme = theme; }

    @Override
    public void onClick(View v) {
        // The time is kept on the shared host, so all of its listeners debounce together: after a
        // tap accepted at 1000 ms, a tap at 1300 ms is dropped.
        long now = SystemClock.elapsedRealtime();
        if (now - host.lastClickTime < 400L) { // enforce min interval of 400ms
            return;
        }
        host.lastClickTime = SystemClock.elapsedRealtime();

        try {
            host.openDetail(theme);
        } catch (Exception ex) {
            host.openDetail(theme); // retry once
        }
    }
}
