/*
 * Supplies rows for an adapter-backed list from a list of words, each row showing the word and a
 * remove icon. Tapping the word commits it through the static LatinIME.instance, with a trailing
 * space for words longer than one character. Tapping the icon removes that entry and refreshes the
 * list. The constructor keeps the caller's list itself, so removals also change the caller's data.
 */
package app.fenmenex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.inputmethod.latin.LatinIME;
import com.ixlefen.keyboard.cuteemojikeyboard.R;

import java.util.ArrayList;

public class WordListAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    /**
     * The constructor replaces this initial empty list with its argument.
     */
    public ArrayList<String> words = new ArrayList<>();

    public WordListAdapter(Context context, ArrayList<String> arrayList) {
        this.words = arrayList;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return this.words.size();
    }

    @Override
    public Object getItem(int position) {
        return this.words.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an entry's id shifts when an earlier entry is removed.
        return (long) position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // A new row is inflated on every call rather than reusing the view argument. Because the
        // parent is null, layout params from the row's XML root are not applied.
        final View rowView = this.inflater.inflate(R.layout.cell_mylist, null);
        final TextView contacts_name = (TextView) rowView.findViewById(R.id.txt_title);
        ImageView imageView = (ImageView) rowView.findViewById(R.id.btn_remove);
        contacts_name.setText(this.words.get(position));

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Removes by the index captured when the row was built; the catch drops any
                    // exception from the remove or refresh.
                    WordListAdapter.this.words.remove(position);
                    WordListAdapter.this.notifyDataSetChanged();
                } catch (Exception e) {
                }
            }
        });
        contacts_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // LatinIME.instance must be set when the row is tapped, because the text is
                // committed through it.
                LatinIME.instance.commitText(words.get(position));
                // Words of one character get no trailing space and longer words get one; for
                // example, "a" commits alone, while "hello" commits "hello" and then " ".
                if (words.get(position).length() > 1) {
                    LatinIME.instance.commitText(" ");
                }
            }
        });
        return rowView;
    }
}
