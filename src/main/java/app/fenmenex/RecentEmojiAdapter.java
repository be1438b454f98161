/*
 * Lists emoticon strings in a grid. Mode 0 shows the list with edit icons, and any other mode
 * shows the recent list without them. Binding sizes the text, then gives the text a
 * RecentEmojiClickListener and the edit icon a CustomEmojiEditClickListener. Both listeners hold
 * this adapter and the row index, and read items, context, prefs and prefsEditor from it.
 */
package app.fenmenex;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.EMyAppInputView;
import com.ixlefen.keyboard.cuteemojikeyboard.main.onlinedataapp.EAppMyEmojiTextView;

import app.quarorex.PrefsHelper;
import app.ui.LayoutInflaterUtils;

import java.util.List;

public class RecentEmojiAdapter extends RecyclerView.Adapter {

    public List<String> items;
    public EMyAppInputView inputView;
    public Context context;
    public int mode = 0;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    public RecentEmojiAdapter(EMyAppInputView inputView,Context context, List<String> items, int mode) {
        this.inputView = inputView;
        this.context = context;
        this.items = items;
        this.mode = mode;
        // Preferences come from the file named by PrefsHelper.getPrefsName. The one editor is
        // shared with RecentEmojiClickListener for saving the "recent" list.
        prefs = context.getSharedPreferences(PrefsHelper.getPrefsName(context), Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        RecentEmojiViewHolder holder = (RecentEmojiViewHolder) viewHolder;
        try {
            // Outside mode 0 the size follows string length: under 5 chars gets 25sp, over 15 gets
            // 12sp, and 5 to 15 keeps the layout's own size, e.g. "(^_^)" at 5 chars keeps the
            // default.
            if (mode == 0) {
                holder.emojiText.setTextSize(16);
            } else if (this.items.get(i).length() < 5) {
                holder.emojiText.setTextSize(25);
            } else if (this.items.get(i).length() > 15) {
                holder.emojiText.setTextSize(12);
            } else {
                // The layout size is in pixels, so it is set with COMPLEX_UNIT_PX. Every branch
                // sets a size, so a recycled view never keeps an old one.
                holder.emojiText.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.defaultTextSize);
            }
            holder.emojiText.setText(this.items.get(i));

            if (mode == 0) {
                holder.editIcon.setVisibility(View.VISIBLE);
            } else {

                holder.editIcon.setVisibility(View.GONE);
            }
            holder.emojiText.setOnClickListener(new RecentEmojiClickListener(this,(int) i));
            holder.editIcon.setOnClickListener(new CustomEmojiEditClickListener(this,(int) i));
        } catch (Exception e) {
            Log.v("Exception : ", e.getMessage());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new RecentEmojiViewHolder(LayoutInflaterUtils.inflate2(viewGroup, R.layout.my_emoji_recent_text_item, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class RecentEmojiViewHolder extends RecyclerView.ViewHolder {
        public EAppMyEmojiTextView emojiText;
        public ImageView editIcon;
        /**
         * Captured from the freshly inflated layout, before any bind changes the size.
         */
        private final float defaultTextSize;

        public RecentEmojiViewHolder(View itemView) {
            super(itemView);
            this.editIcon = (ImageView) itemView.findViewById(R.id.EMOT_4_edit);
            this.emojiText = (EAppMyEmojiTextView) itemView.findViewById(R.id.EMOT_4_text);
            this.defaultTextSize = this.emojiText.getTextSize();
        }
    }
}
