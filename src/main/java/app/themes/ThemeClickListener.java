/*
 * Opens the item's detail through the owning GifGridAdapter and ignores taps that come too soon
 * after the last accepted one.
 */
package app.themes;

import android.os.SystemClock;
import android.view.View;

public class ThemeClickListener implements View.OnClickListener {
    public final GifGridAdapter owner;
    public final ThemeItem item;

    public ThemeClickListener(GifGridAdapter owner, ThemeItem item) {
        this.owner = owner;
        this.item = item;
    }

    public void onClick(View v) {
        // lastClickTime lives on the adapter, so the 400 ms gap applies across all of its items.
        // If the last tap was at 1000 ms, a tap at 1300 is dropped and one at 1400 opens.
        if (SystemClock.elapsedRealtime() - this.owner.lastClickTime >= 400) {
            this.owner.lastClickTime = SystemClock.elapsedRealtime();
            try {
                this.owner.openDetail(this.item);
            } catch (Exception e) {
                this.owner.openDetail(this.item);
            }
        }
    }
}
