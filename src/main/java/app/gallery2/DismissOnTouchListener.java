/*
 * Touch listener that asks its BottomSheetDialog to dismiss on each touch event.
 */
package app.gallery2;

import android.view.MotionEvent;
import android.view.View;

public class DismissOnTouchListener implements View.OnTouchListener {

    public final BottomSheetDialog dialog;

    public DismissOnTouchListener(BottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        this.dialog.dismiss();
        // Returning false leaves the event unconsumed, so other handlers still receive it.
        return false;
    }
}
