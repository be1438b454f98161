/*
 * Passes clicks on an AnimatedAdapter item to handleClick, skipping those that follow the last
 * accepted click too closely.
 */
package app.themes;

import android.os.SystemClock;
import android.view.View;

public class ThemeItemTapListener implements View.OnClickListener {

    public final AnimatedAdapter host;
    public final ThemeItem item;

    public ThemeItemTapListener(AnimatedAdapter host, ThemeItem item) {
        this.host = host;
        this.item = item;
    }

    public void onClick(View v) {
        // The 400 ms window is kept on the adapter, so all listeners built on the same adapter
        // throttle one another.
        if ((SystemClock.elapsedRealtime() - this.host.timestamp) >= 400L) {
            this.host.timestamp = SystemClock.elapsedRealtime();
            try {
                this.host.handleClick(this.item);
            } catch (Exception e) {
                this.host.handleClick(this.item);
            }
        }
    }
}
