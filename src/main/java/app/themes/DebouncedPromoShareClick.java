/*
 * On the share control, drops clicks within 400 ms of the last accepted one on its
 * ThemeListAdapter. Otherwise it calls showApplyDialog for the item.
 */
package app.themes;

import android.os.SystemClock;
import android.view.View;

public class DebouncedPromoShareClick implements View.OnClickListener {

    public final ThemeListAdapter adapter;
    public final ThemeItem item;

    public DebouncedPromoShareClick(ThemeListAdapter adapter, ThemeItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {

        // Only accepted clicks move the stamp, so rapid repeated taps show the dialog at most once
        // per 400 ms.
        if (SystemClock.elapsedRealtime() - adapter.lastClickTime < 400) return;
        adapter.lastClickTime = SystemClock.elapsedRealtime();

        try {
            adapter.showApplyDialog(item);
        } catch (Exception e) {
            adapter.showApplyDialog(item);
        }
    }
}
