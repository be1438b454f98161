package items;

import com.tenor.android.core.model.IGif;
import com.tenor.android.core.widget.adapter.AbstractRVItem;

/**
 * One GIF result in a grid; its id is the GIF's id.
 */
public class GifItem extends AbstractRVItem {

    public final IGif model;

    public GifItem(int type, IGif model) {
        super(type, model.getId());
        this.model = model;
    }
}
