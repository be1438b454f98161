/*
 * Forwards a click on a TrendingAdapter item to the adapter's handleClick, at most once per 400
 * ms.
 */
package app.themes;

import android.os.SystemClock;
import android.view.View;

public class ThemeActionClickListener implements View.OnClickListener {
    public final TrendingAdapter host;
    public final ThemeItem item;

    public ThemeActionClickListener(TrendingAdapter host, ThemeItem item) {
        this.host = host;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The timestamp lives on the adapter, so every listener bound to it shares one window: a
        // click accepted at 1000 ms blocks any click before 1400 ms.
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
