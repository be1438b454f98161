/*
 * Binds a list of language-tag strings to rows that show each tag's locale display name and
 * highlights the row at getSelectedPosition. A row click writes the tapped tag to the app's
 * private SharedPreferences, stores it in selectedLanguage and calls notifyDataSetChanged, so
 * every visible row rebinds and the highlight moves. The selection lives only in selectedLanguage
 * and that preference. The list itself is never modified here.
 */
package adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.EAppTextViewMainTitle;

import app.quarorex.PrefsHelper;

import java.util.ArrayList;
import java.util.Locale;

/**
 * List of the speech recognizer's language codes, each shown by its display name. The saved code
 * is highlighted, or the default position while no listed code is saved. Tapping a row saves its
 * code under "lang_pos", which the keyboard's voice input reads.
 */
public class LanguageAdapter extends BaseAdapter {
    public ArrayList<String> languages;
    public Activity activity;
    public LayoutInflater inflater;
    /**
     * Fallback highlight returned unchecked by getSelectedPosition; a value outside 0..size-1
     * matches no position, so then no row is highlighted.
     */
    public int defaultPos;
    /**
     * Matched against list entries with equals; a tag that is not in the list makes defaultPos the
     * highlight.
     */
    public String selectedLanguage;

    public LanguageAdapter(Activity activity, ArrayList<String> languages, int defaultPos, String selectedLanguage) {
        this.activity = activity;
        this.languages = languages;
        this.defaultPos = defaultPos;
        this.selectedLanguage = selectedLanguage;
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return this.languages.size();
    }

    @Override
    public Object getItem(int position) {
        return this.languages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, and BaseAdapter reports them as not stable.
        return position;
    }

    @Override
    @SuppressLint({"ResourceAsColor"})
    public View getView(final int position, View view, ViewGroup parent) {
        LanguageViewHolder holder;
        // A recycled row carries its holder in the tag, so findViewById runs once per inflated
        // row, not once per bind.
        if (view == null) {
            // With a null parent, the layout params of the item's root XML element are not
            // applied.
            view = this.inflater.inflate(R.layout.a_language_single_item, null);
            holder = new LanguageViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (LanguageViewHolder) view.getTag();
        }
        final String code = this.languages.get(position);
        // For example, "en-US" shows as "English (United States)" when the device locale is
        // English; the name follows the device's default locale.
        holder.nameText.setText(Locale.forLanguageTag(code).getDisplayName());
        // Both branches set the background and text color, because a recycled row keeps the colors
        // of the position it showed before.
        if (position == getSelectedPosition()) {
            holder.container.setBackgroundColor(this.activity.getResources().getColor(R.color.clrwhite));
            holder.nameText.setTextColor(Color.WHITE);
        } else {
            holder.container.setBackgroundColor(this.activity.getResources().getColor(R.color.custom_lite_clr));
            holder.nameText.setTextColor(this.activity.getResources().getColor(R.color.clrwhite));
        }
        // A new listener is set on each bind, so it captures this row's code rather than one left
        // from a recycled position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences prefs = activity.getSharedPreferences(PrefsHelper.getPrefsName(activity), Context.MODE_PRIVATE);
                // apply writes to disk asynchronously, but readers of the same preferences in this
                // process see the new value at once.
                prefs.edit().putString("lang_pos", code).apply();
                selectedLanguage = code;
                // Rebinding every row clears the old highlight and draws the new one.
                notifyDataSetChanged();
            }
        });
        return view;
    }

    /**
     * Position of the saved code in the shown list, or defaultPos when it is not listed.
     */
    public int getSelectedPosition() {
        // Example: with list ["en-US", "fr-FR"], saved "fr-FR" gives 1, and saved "de-DE" gives
        // defaultPos.
        int index = this.languages.indexOf(this.selectedLanguage);
        return index >= 0 ? index : this.defaultPos;
    }

    public class LanguageViewHolder {
        public RelativeLayout container;
        public EAppTextViewMainTitle nameText;

        public LanguageViewHolder(View view) {
            this.container = view.findViewById(R.id.a_lng_bg);
            this.nameText = view.findViewById(R.id.a_lng_txt_name);
        }
    }
}
