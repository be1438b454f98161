/*
 * Ignores a click that comes within 400 ms of the last accepted click on its ThemeListAdapter.
 * Otherwise it calls showApplyDialog for the item.
 */
package app.themes;

import android.os.SystemClock;
import android.view.View;

public class DebouncedPromoCardClick implements View.OnClickListener {

    public final ThemeListAdapter adapter;
    public final ThemeItem item;

    public DebouncedPromoCardClick(ThemeListAdapter adapter, ThemeItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {

        // Because the stamp is on the adapter, the card, action and share taps of all rows share
        // this 400 ms window.
        if (SystemClock.elapsedRealtime() - adapter.lastClickTime < 400) return;
        adapter.lastClickTime = SystemClock.elapsedRealtime();

        try {
            adapter.showApplyDialog(item);
        } catch (Exception e) {
            adapter.showApplyDialog(item);
        }
    }
}
