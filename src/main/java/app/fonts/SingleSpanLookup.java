package app.fonts;

import androidx.recyclerview.widget.GridLayoutManager;

import com.ixlefen.keyboard.cuteemojikeyboard.main.fontsapp.EAppFontsActivity;

/**
 * SpanSizeLookup implementation that always returns 1 to be used with GridLayoutManager.
 */
public class SingleSpanLookup extends GridLayoutManager.SpanSizeLookup
    {

    public SingleSpanLookup(EAppFontsActivity activity) {
    }

    @Override
    public int getSpanSize(int position) {
        return 1;
    }
}
