/*
 * Sends a click on an AnimatedAdapter item to the adapter's handleClick, debounced by the
 * adapter's shared timestamp.
 */
package app.themes;

import android.os.SystemClock;
import android.view.View;

public class ThemeItemPressListener implements View.OnClickListener {

    public final AnimatedAdapter host;
    public final ThemeItem item;

    public ThemeItemPressListener(AnimatedAdapter host, ThemeItem item) {
        this.host = host;
        this.item = item;
    }

    public void onClick(View v) {
        // Example: last accepted click at 2000 ms, this one at 2450 ms gives 450 >= 400, so the
        // timestamp moves to 2450 and the click is handled.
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
