// Stand-in for the Tenor Android SDK: a RecyclerView list item with a view type, an id and its position within its page.
package com.tenor.android.core.widget.adapter;

public abstract class AbstractRVItem {

    private final int type;
    private final String id;
    private int relativePosition = -1;

    public AbstractRVItem(int type, String id) {
        this.type = type;
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public int getRelativePosition() {
        return relativePosition;
    }

    public AbstractRVItem setRelativePosition(int relativePosition) {
        this.relativePosition = relativePosition;
        return this;
    }
}
