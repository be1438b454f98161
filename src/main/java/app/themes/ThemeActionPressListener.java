/*
 * Forwards a click on a TrendingAdapter item to handleClick, debounced against the adapter's
 * shared timestamp.
 */
package app.themes;

import android.os.SystemClock;
import android.view.View;

public class ThemeActionPressListener implements View.OnClickListener {

    public final TrendingAdapter host;
    public final ThemeItem item;

    public ThemeActionPressListener(TrendingAdapter host, ThemeItem item) {
        this.host = host;
        this.item = item;
    }

    public void onClick(View v) {
        // Example: last accepted click at 5000 ms, this one at 5300 ms gives 300 < 400, so it is
        // ignored and the timestamp is left unchanged.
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
