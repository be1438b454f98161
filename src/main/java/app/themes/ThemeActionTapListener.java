/*
 * Passes clicks on a TrendingAdapter item to handleClick, skipping any that come too soon after
 * the last one.
 */
package app.themes;

import android.os.SystemClock;
import android.view.View;

public class ThemeActionTapListener implements View.OnClickListener {

    public final TrendingAdapter host;
    public final ThemeItem item;

    public ThemeActionTapListener(TrendingAdapter host, ThemeItem item) {
        this.host = host;
        this.item = item;
    }

    public void onClick(View v) {
        // The window is shared with every other listener on the same adapter; a click at 399 ms
        // after the last is dropped, one at 400 ms goes through.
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
