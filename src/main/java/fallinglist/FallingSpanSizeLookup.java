package fallinglist;

import androidx.recyclerview.widget.GridLayoutManager;

import com.ixlefen.keyboard.cuteemojikeyboard.main.fallingapp.EAppFallingListActivity;

/**
 * Every falling item takes exactly one span of the grid.
 */
public class FallingSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public FallingSpanSizeLookup(EAppFallingListActivity activity) {
    }

    @Override
    public int getSpanSize(int position) {
        return 1;
    }
}
