/*
 * Callback that receives the bottom panel and its current slide offset while it moves.
 */
package slide;

import android.view.View;

public interface SlideListener {
    void onSlide(View bottomPanel, float slideOffset);
}
