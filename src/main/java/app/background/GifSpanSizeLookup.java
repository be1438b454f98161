/*
 * Makes every grid position take exactly one span, so each row holds as many tiles as the grid's
 * span count; the activity passed in is not used.
 */
package app.background;

import androidx.recyclerview.widget.GridLayoutManager;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.customkeyboard.gif_backgrounds.EAppGifBackgroundsActivity;

public class GifSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public GifSpanSizeLookup(EAppGifBackgroundsActivity activity) {
    }

    @Override
    public int getSpanSize(int position) {
        return 1;
    }
}
