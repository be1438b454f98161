package items;

import com.tenor.android.core.model.impl.Tag;
import com.tenor.android.core.widget.adapter.AbstractRVItem;

/**
 * One tag in the tag grid; its id is the tag's name.
 */
public class TagItem extends AbstractRVItem {

    public final Tag model;

    public TagItem(int type, Tag model) {
        super(type, model.getName());
        this.model = model;
    }
}
