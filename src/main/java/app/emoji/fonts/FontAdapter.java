/*
 * Supplies adapter rows for a list of font-name strings and highlights the row matching the saved
 * "FancyKey" preference. getView recycles rows through a ViewHolder kept in the view's tag, colors
 * each row by comparing its string with the preference, and attaches a click handler that stores
 * the tapped name under "FancyKey", asks the list to rebuild its rows and invalidates the keyboard
 * view so it redraws.
 */
package app.emoji.fonts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.EAppTextViewMainTitle;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.main.EMyKeyboardView;

import java.util.ArrayList;

import app.quarorex.PrefsHelper;

public class FontAdapter extends BaseAdapter {
    public EMyKeyboardView keyboardView;
    public ArrayList<String> items;
    public LayoutInflater inflater;
    public Context context;

    public Object getItem(int i) {
        return (String) this.items.get(i);
    }

    public long getItemId(int i) {
        // The position doubles as the row id.
        return (long) i;
    }

    public class ViewHolder {
        public RelativeLayout container;
        public EAppTextViewMainTitle titleView;
    }

    public int getCount() {
        return this.items.size();
    }

    public FontAdapter(Context context, ArrayList<String> items, EMyKeyboardView keyboardView) {
        this.context = context;
        this.items = items;
        this.keyboardView = keyboardView;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @SuppressLint("ResourceAsColor")
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates only when no recycled row is offered; keeping the ViewHolder as the tag lets
        // recycled rows skip the findViewById lookups.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.font_item, null);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.titleView = (EAppTextViewMainTitle) convertView.findViewById(R.id.titleView);
            viewHolder.container = (RelativeLayout) convertView.findViewById(R.id.lytItem);
            convertView.setTag(viewHolder);
            holder = viewHolder;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String curItem = (String) this.items.get(position);
        // The fallback is the same literal as the first key initFonts puts in
        // FontTables.cachedFonts, so before any choice is saved the first font's row is
        // highlighted.
        if (curItem.equals(PrefsHelper.getStringWithDefault(this.context, "FancyKey", "\u24d2\u24d8\u24e1\u24d2\u24db\u24d4\u24e2 \u24d5\u24de\u24dd\u24e3"))) {
            holder.container.setBackgroundColor(this.context.getResources().getColor(R.color.toolbar_font));
            // -1 is the ARGB int 0xFFFFFFFF, opaque white, used as text color on the highlighted
            // background.
            holder.titleView.setTextColor(-1);
        } else {
            holder.container.setBackgroundColor(this.context.getResources().getColor(R.color.color_vehicle_capacity));
            holder.titleView.setTextColor(this.context.getResources().getColor(R.color.toolbar_font));
        }
        holder.titleView.setText((String) this.items.get(position));

        // Handlers are rebuilt on every bind so they capture the current position; putting the
        // same handler on the container and on the row lets a tap anywhere on it select the font.
        holder.container.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                String fontName = (String) FontAdapter.this.getItemAt(position);
                // Rebuilding the rows recolors them from the preference, so the newly chosen row
                // becomes the highlighted one.
                FontAdapter.this.notifyDataSetChanged();
                PrefsHelper.putString2(FontAdapter.this.context, "FancyKey", fontName);
                FontAdapter.this.keyboardView.invalidate();
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                String fontName = (String) FontAdapter.this.getItemAt(position);
                FontAdapter.this.notifyDataSetChanged();
                PrefsHelper.putString2(FontAdapter.this.context, "FancyKey", fontName);
                FontAdapter.this.keyboardView.invalidate();
            }
        });
        // The row itself stays transparent so only the container's color shows.
        convertView.setBackgroundColor(Color.TRANSPARENT);
        return convertView;
    }

    public String getItemAt(int position) {
        return this.items.get(position);
    }
}
