/*
 * Backs a grid of text items, where each cell has a label and an icon. Cells are reused through a
 * holder kept in each view's tag. Tapping a label types that item into the focused field through
 * the keyboard service, followed by a space. Tapping the icon opens the template editor in edit
 * mode for that cell's position.
 */
package app.fenmenex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputConnection;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.inputmethod.latin.LatinIME;
import com.ixlefen.keyboard.cuteemojikeyboard.main.onlinedataapp.EAppMyEmojiTextView;
import com.ixlefen.keyboard.cuteemojikeyboard.main.templatesapp.EAppAddCustomTemplatesActivity;

import java.util.ArrayList;

public class EmojiGridAdapter extends BaseAdapter {
    public Context context;
    public LayoutInflater inflater;
    public ArrayList<String> items = new ArrayList<>();

    /**
     * Cached in each cell's tag so the findViewById lookups run only when a cell is first
     * inflated, not on every scroll.
     */
    public class GridViewHolder {
        public ImageView icon;
        public EAppMyEmojiTextView label;
    }

    public EmojiGridAdapter(Context context, ArrayList<String> arrayList) {
        this.context = context;
        // The caller's list is held as is, replacing the empty list from the field initializer.
        // Edits the caller makes show up after a data-set-changed notice.
        this.items = arrayList;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    public Object getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        GridViewHolder gridViewHolder;
        // A null view means no recycled cell is available, so a new one is inflated and its holder
        // cached. Otherwise the holder stored in the recycled cell is reused.
        if (view == null) {
            gridViewHolder = new GridViewHolder();
            view = this.inflater.inflate(2131624151, null);
            gridViewHolder.icon = (ImageView) view.findViewById(2131428240);
            gridViewHolder.label = (EAppMyEmojiTextView) view.findViewById(2131429158);
            view.setTag(gridViewHolder);
        } else {
            gridViewHolder = (GridViewHolder) view.getTag();
        }
        gridViewHolder.label.setText(this.items.get(i));
        // Listeners are reattached on every bind because a recycled cell may have shown another
        // position. Each listener captures this call's position i.
        gridViewHolder.label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String itemText = EmojiGridAdapter.this.items.get(i);
                StringBuilder sb = new StringBuilder();
                // Capitalizes the first letter when there is text before the cursor
                InputConnection ic = LatinIME.instance.getCurrentInputConnection();
                CharSequence before = ic != null ? ic.getTextBeforeCursor(5, 0) : null;
                // Traced: for item "hello", if the connection returns at least one character
                // before the cursor, "Hello" is committed. With no connection or no text before
                // the cursor, "hello" is committed unchanged. An empty item makes substring(0, 1)
                // throw.
                sb.append(
                    before != null && before.length() > 0 ? itemText.substring(0, 1).toUpperCase() + itemText.substring(1) : itemText);
                LatinIME.instance.commitText(sb.toString());
                // The trailing space is committed as a separate call after the item text.
                LatinIME.instance.commitText(" ");
            }
        });
        gridViewHolder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint({"WrongConstant"})
            public void onClick(View view) {
                Intent intent = new Intent(EmojiGridAdapter.this.context, EAppAddCustomTemplatesActivity.class);
                // NEW_TASK allows starting an activity from a context that is not an Activity.
                // CLEAR_TASK clears any activities already in the target task before this one
                // starts.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("mode", "edit");
                intent.putExtra("editpos", i);
                EmojiGridAdapter.this.context.startActivity(intent);
            }
        });
        return view;
    }
}
