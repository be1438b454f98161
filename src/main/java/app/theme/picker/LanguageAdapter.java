/*
 * A ListView adapter over the keyboard's languages. Each row shows a language name and is coloured
 * differently when it equals LanguageManager's current language. Tapping a row makes that language
 * current, may turn off the symbol row, tells the running KeyboardService and redraws the list so
 * the highlight moves. Rows are recycled through a holder stored in each view's tag.
 */
package app.theme.picker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.settings.AppSettings;
import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.EAppTextViewMainTitle;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.applanguages.EMyAppLanguage;
import com.ixlefen.keyboard.cuteemojikeyboard.main.onlinedataapp.KeyboardImageHelper;
import app.keyboard.main.KeyboardService;
import app.language.LanguageManager;

import java.util.List;

public class LanguageAdapter extends BaseAdapter {
    public List<EMyAppLanguage> languages;
    public LayoutInflater inflater;
    public Context context = null;

    public LanguageAdapter(Context context, List<EMyAppLanguage> languages) {
        this.context = context;
        this.languages = languages;
        this.inflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    }

    @Override
    public Object getItem(int position) {
        return this.languages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public int getCount() {
        return this.languages.size();
    }

    @Override
    @SuppressLint({"ResourceAsColor"})
    public View getView(final int position, View view, ViewGroup parent) {
        LanguageViewHolder holder;
        // A row is inflated and given a holder only when no recycled view is passed in; recycled
        // views reuse the holder already in their tag.
        if (view == null) {
            view = this.inflater.inflate(R.layout.a_language_single_item, null);
            holder = new LanguageViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (LanguageViewHolder) view.getTag();
        }
        LanguageViewHolder languageHolder = (LanguageViewHolder) view.getTag();
        languageHolder.nameText.setText(this.languages.get(position).getName());
        // Comparison uses equals against the current language, so exactly one row is highlighted
        // when the list has no duplicates and contains the current language.
        boolean isCurrent = LanguageManager.getInstance().getCurrentLanguage().equals(this.languages.get(position));
        if (isCurrent) {
            // The current row gets a clrwhite background with white text; every other row gets
            // custom_lite_clr with clrwhite text.
            holder.container.setBackgroundColor(this.context.getResources().getColor(R.color.clrwhite));
            languageHolder.nameText.setTextColor(Color.WHITE);
        } else {
            holder.container.setBackgroundColor(this.context.getResources().getColor(R.color.custom_lite_clr));
            languageHolder.nameText.setTextColor(this.context.getResources().getColor(R.color.clrwhite));
        }
        // A fresh listener is set on each bind and captures this position, so a recycled row
        // always acts on the language it currently shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onClick(View v) {
                if (LanguageManager.getInstance().getCurrentLanguage().equals(LanguageAdapter.this.getLanguageAt(position))) {
                    // Re-selecting the current language changes nothing.
                    Toast.makeText(LanguageAdapter.this.context, "Already applied...!", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    LanguageManager.getInstance().setCurrentLanguage(LanguageAdapter.this.getLanguageAt(position));
                    // After the switch, a non-English result from this locale check turns the
                    // symbol row setting off.
                    if (!KeyboardImageHelper.isEnglishLocale()) {
                        AppSettings.getInstance().setSymbolRow(false);
                    }
                    // Any exception here, including one from a null service instance, is swallowed
                    // and also skips the redraw below, even though the language was already
                    // changed.
                    KeyboardService.instance.onLanguageChanged();
                    // A redraw re-runs getView for the visible rows, which moves the highlight to
                    // the newly current language.
                    notifyDataSetChanged();
                } catch (Exception ignored) {
                }
            }
        });
        return view;
    }

    public class LanguageViewHolder {
        public RelativeLayout container;
        public EAppTextViewMainTitle nameText;

        public LanguageViewHolder(View view) {
            this.container = view.findViewById(R.id.a_lng_bg);
            this.nameText = view.findViewById(R.id.a_lng_txt_name);
        }
    }

    /**
     * Returns the same element as getItem, but typed, for the click listener.
     */
    public EMyAppLanguage getLanguageAt(int position) {
        return this.languages.get(position);
    }
}
