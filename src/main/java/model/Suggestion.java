package model;

import com.tenor.android.core.widget.adapter.AbstractRVItem;

/**
 * One search suggestion: its text is the id, colorRes the colour resource of its tint.
 */
public class Suggestion extends AbstractRVItem {

    public final int colorRes;

    public Suggestion(int type, String text, int colorRes) {
        super(type, text);
        this.colorRes = colorRes;
    }
}
