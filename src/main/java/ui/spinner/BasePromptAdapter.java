/*
 * Base for spinner adapters that render each item's toString as a text row in one inflated layout.
 * The row's title TextView takes the color, padding, background and text direction held here.
 * Subclasses supply the items and the count, and read promptPosition and promptDisabled to hide
 * one item.
 */
package ui.spinner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixlefen.keyboard.cuteemojikeyboard.R;

import java.util.List;

public abstract class BasePromptAdapter<T> extends BaseAdapter {

    public final Context context;
    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;
    public int promptPosition;
    public boolean promptDisabled;
    public int textColor;
    public int backgroundRes;

    public BasePromptAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns this for chaining; the values reach only rows inflated afterwards, since recycled
     * rows are not restyled.
     */
    public BasePromptAdapter<T> setPadding(int left, int top, int right, int bottom) {
        this.paddingLeft = left;
        this.paddingTop = top;
        this.paddingRight = right;
        this.paddingBottom = bottom;
        return this;
    }

    public abstract T getItemAt(int position);

    public abstract List<T> getItems();

    @Override
    public abstract int getCount();

    @Override
    public abstract T getItem(int position);

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;

        // Styling runs only when a row is first inflated; the ViewHolder tag lets a recycled row
        // skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(2131624288, parent, false);
            textView = convertView.findViewById(R.id.title);
            textView.setTextColor(textColor);
            textView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            // Zero means no background resource is applied.
            if (backgroundRes != 0) textView.setBackgroundResource(backgroundRes);

            // Right-to-left layouts get right-to-left text
            if (context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                textView.setTextDirection(View.TEXT_DIRECTION_RTL);
            }

            convertView.setTag(new ViewHolder(textView));
        } else {
            textView = ((ViewHolder) convertView.getTag()).textView;
        }
        // getItem must not return null, as its toString is displayed.
        textView.setText(getItem(position).toString());
        return convertView;
    }

    public static class ViewHolder {
        public TextView textView;

        public ViewHolder(TextView textView) {
            this.textView = textView;
        }
    }
}
