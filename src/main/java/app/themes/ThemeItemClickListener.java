/*
 * Forwards a click on an AnimatedAdapter item to handleClick, ignoring clicks within 400 ms of the
 * adapter's last accepted one.
 */
package app.themes;

import android.os.SystemClock;
import android.util.Log;
import android.view.View;

public class ThemeItemClickListener implements View.OnClickListener {
    public final AnimatedAdapter host;
    public final ThemeItem item;

    public ThemeItemClickListener(AnimatedAdapter host, ThemeItem item) {
        this.host = host;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if ((SystemClock.elapsedRealtime() - this.host.timestamp) >= 400L) {
            this.host.timestamp = SystemClock.elapsedRealtime();
            try {
                this.host.handleClick(this.item);
            } catch (Exception e) {
                // A failing handleClick is logged and swallowed; the timestamp was already
                // updated, so the next click still waits out the 400 ms window.
                Log.e("ThemeItemClickListener", "handleClick failed", e);
            }
        }
    }
}
