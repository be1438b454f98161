/*
 * Span lookup that gives every grid cell a span of 1, so each effect fills one column. The
 * activity argument is not stored.
 */
package app.effects;

import androidx.recyclerview.widget.GridLayoutManager;

import com.ixlefen.keyboard.cuteemojikeyboard.main.effectsapp.EAppEffectListActivity;

public class EffectSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public EffectSpanSizeLookup(EAppEffectListActivity act) {

    }

    @Override
    public int getSpanSize(int position) {
        return 1;
    }

}
