/*
 * Gives every grid position a span size of one, so each item takes a single column; the
 * constructor ignores its activity argument.
 */
package app.ui;

import androidx.recyclerview.widget.GridLayoutManager;

import com.ixlefen.keyboard.cuteemojikeyboard.main.animationapp.EAppAnimationListActivity;

public class AnimationSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public AnimationSpanSizeLookup(EAppAnimationListActivity animationListActivity) {
    }

    @Override
    public int getSpanSize(int position) {
        return 1;
    }

}
