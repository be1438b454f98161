/*
 * Backs a one-row settings list for keyboard theme customisation. That row holds nine sub-rows:
 * four colour bars and five seek bars. getView shows the one matching a record's label and hides
 * the rest. Changes flow from the bars and pickers into a shared SharedPreferences editor, which
 * is committed on each change, and then into the hosting EAppDiyActivity, whose update methods
 * redraw the preview. The colour-bar listeners share two arming flags, so a callback that arrives
 * while a flag is false only arms it, and later callbacks persist and apply the colour. The alpha
 * settings live in static fields of KeyboardImageHelper, and static flags of EAppDiyActivity limit
 * how far one colour change spreads to other elements.
 */
package app.diy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.EAppTextViewSubTitle;
import com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp.EAppDiyActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp.views.EAppColorSeekBar;
import com.ixlefen.keyboard.cuteemojikeyboard.main.onlinedataapp.KeyboardImageHelper;

import app.util2.PathConfig;
import androidx.core.content.ContextCompat;
import model.Record;
import app.quarorex.PrefsHelper;

import java.util.ArrayList;

import me.jfenn.colorpickerdialog.dialogs.ColorPickerDialog;

/**
 * Callers must pass an EAppDiyActivity as context, because the listeners cast context to it and
 * would throw ClassCastException otherwise. The picker dialogs and the suggestion-size bind step
 * also need the static EAppDiyActivity.instance to be set.
 */
public class ThemeSettingsAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<Record> items;
    /**
     * Written by the four colour-bar listeners at the start of onColorChanged, even on a call that
     * only arms a flag, so it holds the last colour a bar reported.
     */
    public int selectedColor;
    /**
     * Shared arming flag for the text bar (default-theme path), the menu bar and the popup bar.
     * While it is false, the next callback from any of them only sets it true and persists
     * nothing. Nothing in this class resets it, so once one bar arms it the others apply changes
     * on their first callback.
     */
    public boolean colorChangeArmed = false;
    /**
     * The same kind of gate, used by the hint bar and by the text bar when
     * PathConfig.useDefaultTheme is false. It is separate from colorChangeArmed, so arming one
     * does not arm the other.
     */
    public boolean hintColorArmed = false;
    public SharedPreferences prefs;
    /**
     * One editor, created in the constructor and reused by every write in this class. Each change
     * path calls commit(), which writes synchronously on the thread running the view callback.
     */
    public SharedPreferences.Editor prefsEditor;

    /**
     * Obtained from the context's system service and used only to inflate setting_row when no
     * recycled view is offered.
     */
    public final LayoutInflater inflater;

    public ThemeSettingsAdapter(Context context, ArrayList<Record> items) {
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        prefs = PrefsHelper.getPrefs(this.context);
        prefsEditor = prefs.edit();
    }

    @Override
    public int getCount() {
        // The list always reports one row, so only position 0 is bound. items may still hold more
        // records, because getView indexes items again by the size field of the record at that
        // position.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        // Returns the record at position with no checks beyond ArrayList's own; with a count of 1
        // the list asks only for position 0.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the item id, so the single row gets id 0.
        return position;
    }

    /**
     * Binds the single row in four steps: reuse or inflate setting_row, pick the sub-row from the
     * label of the target record, set that sub-row's current value, and install fresh listeners on
     * it. Colour-bar positions are read from prefs only when a holder is created, so a recycled
     * view keeps the positions its bars already had.
     */
    @SuppressLint("WrongConstant")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SettingViewHolder settingViewHolder1;
        View rootView;

        // A recycled view carries its holder in its tag, so the sub-row lookups and colour-bar
        // setup run only once per inflated view.
        if (convertView == null) {
            // Inflating with a null parent means the layout parameters on the XML root are not
            // applied.
            convertView = inflater.inflate(R.layout.setting_row, null);
            settingViewHolder1 = new SettingViewHolder(convertView);
            convertView.setTag(settingViewHolder1);
        } else {
            settingViewHolder1 = (SettingViewHolder) convertView.getTag();
        }
        rootView = convertView;
        // The label that decides the sub-row comes from items.get(items.get(position).size), not
        // from the record at position. For example, with position 0 and a size of 3, the label of
        // items.get(3) is tested, and an index out of range throws. The tests run in order and the
        // first match wins. Some use contains and some use equals: "x_font_color" selects the
        // text-colour row, but "menu_color" must match exactly. If nothing matches, the visibility
        // left by the layout or the previous bind stays.
        if (items.get(items.get(position).size).label.contains("font_color")) {
            // Every branch sets all nine sub-rows, eight to GONE and one to VISIBLE, because a
            // recycled view may still show the row chosen on an earlier bind.
            settingViewHolder1.textColorRow.setVisibility(View.VISIBLE);
            settingViewHolder1.menuColorRow.setVisibility(View.GONE);
            settingViewHolder1.hintColorRow.setVisibility(View.GONE);
            settingViewHolder1.popupColorRow.setVisibility(View.GONE);
            settingViewHolder1.fontSizeRow.setVisibility(View.GONE);
            settingViewHolder1.shadowRow.setVisibility(View.GONE);
            settingViewHolder1.suggestTextSizeRow.setVisibility(View.GONE);
            settingViewHolder1.keyTransRow.setVisibility(View.GONE);
            settingViewHolder1.topTransRow.setVisibility(View.GONE);
            // New listener objects replace any from an earlier bind. They are inner classes, so
            // they act on this adapter's prefs, editor and arming flags.
            settingViewHolder1.textColorIcon.setOnClickListener(new TextColorClickListener());
            settingViewHolder1.textColorBar.setOnColorChangeListener(new TextColorChangeListener());
        } else if (items.get(items.get(position).size).label.equals("menu_color")) {
            String appDirectoryPath = PathConfig.mainPath;
            settingViewHolder1.textColorRow.setVisibility(View.GONE);
            settingViewHolder1.menuColorRow.setVisibility(View.VISIBLE);
            settingViewHolder1.hintColorRow.setVisibility(View.GONE);
            settingViewHolder1.popupColorRow.setVisibility(View.GONE);
            settingViewHolder1.fontSizeRow.setVisibility(View.GONE);
            settingViewHolder1.shadowRow.setVisibility(View.GONE);
            settingViewHolder1.suggestTextSizeRow.setVisibility(View.GONE);
            settingViewHolder1.keyTransRow.setVisibility(View.GONE);
            settingViewHolder1.topTransRow.setVisibility(View.GONE);
            // Menu row: the bar listener shares colorChangeArmed with the text and popup bars.
            settingViewHolder1.menuColorIcon.setOnClickListener(new MenuColorClickListener());
            settingViewHolder1.menuColorBar.setOnColorChangeListener(new MenuColorChangeListener());
        } else if (items.get(items.get(position).size).label.contains("suggest_text_color")) {
            settingViewHolder1.textColorRow.setVisibility(View.GONE);
            settingViewHolder1.menuColorRow.setVisibility(View.GONE);
            settingViewHolder1.hintColorRow.setVisibility(View.VISIBLE);
            settingViewHolder1.popupColorRow.setVisibility(View.GONE);
            settingViewHolder1.fontSizeRow.setVisibility(View.GONE);
            settingViewHolder1.shadowRow.setVisibility(View.GONE);
            settingViewHolder1.suggestTextSizeRow.setVisibility(View.GONE);
            settingViewHolder1.keyTransRow.setVisibility(View.GONE);
            settingViewHolder1.topTransRow.setVisibility(View.GONE);
            // The hint picker is built inline, with the same dialog settings as the three picker
            // listener classes but its own result listener and tag.
            settingViewHolder1.hintColorIcon.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ColorPickerDialog builder = new ColorPickerDialog();
                    // The dialog opens on green, with the library's alpha control turned off.
                    builder.withColor(Color.GREEN);
                    builder.withAlphaEnabled(false);
                    // The preset swatches are colour resources resolved against context at click
                    // time. The same list is written out in all four pickers, so a palette change
                    // has to be made in each copy.
                    builder.withPresets(new int[]{
                            ContextCompat.getColor(context, 2131099756),
                            ContextCompat.getColor(context, 2131099767),
                            ContextCompat.getColor(context, 2131099778),
                            ContextCompat.getColor(context, 2131099789),
                            ContextCompat.getColor(context, 2131099800),
                            ContextCompat.getColor(context, 2131099802),
                            ContextCompat.getColor(context, 2131099803),
                            ContextCompat.getColor(context, 2131099804),
                            ContextCompat.getColor(context, 2131099805),
                            ContextCompat.getColor(context, 2131099757),
                            ContextCompat.getColor(context, 2131099758),
                            ContextCompat.getColor(context, 2131099759),
                            ContextCompat.getColor(context, 2131099760),
                            ContextCompat.getColor(context, 2131099761),
                            ContextCompat.getColor(context, 2131099762),
                            ContextCompat.getColor(context, 2131099763),
                            ContextCompat.getColor(context, 2131099764),
                            ContextCompat.getColor(context, 2131099765),
                            ContextCompat.getColor(context, 2131099766),
                            ContextCompat.getColor(context, 2131099768),
                            ContextCompat.getColor(context, 2131099769),
                            ContextCompat.getColor(context, 2131099770),
                            ContextCompat.getColor(context, 2131099771),
                            ContextCompat.getColor(context, 2131099772),
                            ContextCompat.getColor(context, 2131099773),
                            ContextCompat.getColor(context, 2131099774),
                            ContextCompat.getColor(context, 2131099775),
                            ContextCompat.getColor(context, 2131099776),
                            ContextCompat.getColor(context, 2131099777),
                            ContextCompat.getColor(context, 2131099779),
                            ContextCompat.getColor(context, 2131099780),
                            ContextCompat.getColor(context, 2131099781),
                            ContextCompat.getColor(context, 2131099782),
                            ContextCompat.getColor(context, 2131099783),
                            ContextCompat.getColor(context, 2131099784),
                            ContextCompat.getColor(context, 2131099785),
                            ContextCompat.getColor(context, 2131099786),
                            ContextCompat.getColor(context, 2131099787),
                            ContextCompat.getColor(context, 2131099788),
                            ContextCompat.getColor(context, 2131099790),
                            ContextCompat.getColor(context, 2131099791),
                            ContextCompat.getColor(context, 2131099792),
                            ContextCompat.getColor(context, 2131099793),
                            ContextCompat.getColor(context, 2131099794),
                            ContextCompat.getColor(context, 2131099795),
                            ContextCompat.getColor(context, 2131099796),
                            ContextCompat.getColor(context, 2131099797),
                            ContextCompat.getColor(context, 2131099798),
                            ContextCompat.getColor(context, 2131099799),
                            ContextCompat.getColor(context, 2131099801)
                    });
                    // HintColorPickListener is constructed with this adapter; the chosen colour
                    // arrives later through the library's listener callback.
                    builder.withListener(new HintColorPickListener(ThemeSettingsAdapter.this));
                    // The dialog is shown through the static EAppDiyActivity.instance rather than
                    // through context, and the tag names the fragment in that manager.
                    builder.show(EAppDiyActivity.instance.getSupportFragmentManager(), "Hint Color");
                }
            });
            // This listener shares hintColorArmed with the text bar's non-default-theme path.
            settingViewHolder1.hintColorBar.setOnColorChangeListener(new HintColorChangeListener());
        } else if (items.get(items.get(position).size).label.equals("popup_text_color")) {
            settingViewHolder1.textColorRow.setVisibility(View.GONE);
            settingViewHolder1.menuColorRow.setVisibility(View.GONE);
            settingViewHolder1.hintColorRow.setVisibility(View.GONE);
            settingViewHolder1.popupColorRow.setVisibility(View.VISIBLE);
            settingViewHolder1.fontSizeRow.setVisibility(View.GONE);
            settingViewHolder1.shadowRow.setVisibility(View.GONE);
            settingViewHolder1.suggestTextSizeRow.setVisibility(View.GONE);
            settingViewHolder1.keyTransRow.setVisibility(View.GONE);
            settingViewHolder1.topTransRow.setVisibility(View.GONE);
            // Popup row: picker results go to ColorPickListener and bar changes go to
            // PopupColorChangeListener, which shares colorChangeArmed.
            settingViewHolder1.popupColorIcon.setOnClickListener(new PopupColorClickListener());
            settingViewHolder1.popupColorBar.setOnColorChangeListener(new PopupColorChangeListener());
        } else if (items.get(items.get(position).size).label.contains("font_size")) {
            settingViewHolder1.textColorRow.setVisibility(View.GONE);
            settingViewHolder1.menuColorRow.setVisibility(View.GONE);
            settingViewHolder1.hintColorRow.setVisibility(View.GONE);
            settingViewHolder1.popupColorRow.setVisibility(View.GONE);
            settingViewHolder1.fontSizeRow.setVisibility(View.VISIBLE);
            settingViewHolder1.shadowRow.setVisibility(View.GONE);
            settingViewHolder1.suggestTextSizeRow.setVisibility(View.GONE);
            settingViewHolder1.keyTransRow.setVisibility(View.GONE);
            settingViewHolder1.topTransRow.setVisibility(View.GONE);
            // The stored size is a float fraction shown as a whole percent. With no saved value,
            // the default 0.3f gives (int)(0.3f*100) = 30.
            int fontSize = (int)(prefs.getFloat(context.getResources().getString(R.string.font_sizes), 0.3f)*100);
            // On a recycled view, the listener from the previous bind is still attached here. If
            // the progress differs, that listener runs and writes the same fraction straight back
            // to prefs.
            settingViewHolder1.fontSizeSeekBar.setProgress(fontSize);
            // The label is set through PercentTextUtil here, while the listener below formats it
            // directly as progress + "%".
            PercentTextUtil.setPercentText(fontSize,"%",settingViewHolder1.fontSizeLabel);

            settingViewHolder1.fontSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                public void onStopTrackingTouch(SeekBar seekBar) {
                }

                // The fromUser flag is not checked, so programmatic progress changes also write
                // prefs and resize the text.
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Every listener in this class that applies a change raises the static
                    // KeyboardImageHelper.imageCallbackSet flag first.
                    KeyboardImageHelper.imageCallbackSet = true;
                    // Progress is stored as the inverse of the bind step: progress 45 is saved as
                    // 0.45f, which the next bind reads back as 45. The commit happens before
                    // updateTextSizes runs.
                    prefsEditor.putFloat(context.getResources().getString(R.string.font_sizes), ((float) progress) / 100.0f).commit();
                    ((EAppDiyActivity) context).updateTextSizes();
                    settingViewHolder1.fontSizeLabel.setText(progress + "%");
                    Log.w("msg", "setting onProgressChanged -----------------");
                    prefsEditor.commit();
                }
            });
        } else if (items.get(items.get(position).size).label.contains("font_shaddow")) {
            settingViewHolder1.textColorRow.setVisibility(View.GONE);
            settingViewHolder1.menuColorRow.setVisibility(View.GONE);
            settingViewHolder1.hintColorRow.setVisibility(View.GONE);
            settingViewHolder1.popupColorRow.setVisibility(View.GONE);
            settingViewHolder1.fontSizeRow.setVisibility(View.GONE);
            settingViewHolder1.shadowRow.setVisibility(View.VISIBLE);
            settingViewHolder1.suggestTextSizeRow.setVisibility(View.GONE);
            settingViewHolder1.keyTransRow.setVisibility(View.GONE);
            settingViewHolder1.topTransRow.setVisibility(View.GONE);
            // The shadow bar is forced to a range of 0 to 100 on every bind, and the stored value
            // uses the same scale.
            settingViewHolder1.shadowSeekBar.setMax(100);
            // A one-element array lets the anonymous listener update the value, since captured
            // locals must be effectively final. Prefs keeps it as a float with a default of 0, and
            // the cast drops any fraction.
            final int[] progness = {(int) prefs.getFloat("shadow_progress", 0)};

            // On a recycled view, the old listener is still attached here, so a differing value
            // fires it and re-saves the same number.
            settingViewHolder1.shadowSeekBar.setProgress(progness[0]);
            settingViewHolder1.shadowLabel.setText(progness[0] + "%");

            settingViewHolder1.shadowSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                public void onStopTrackingTouch(SeekBar seekBar) {
                }

                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    KeyboardImageHelper.imageCallbackSet = true;

                    // Saved as a float holding the raw progress from 0 to 100, not as a fraction
                    // like the size settings.
                    prefsEditor.putFloat("shadow_progress", progress);

                    progness[0] = progress;

                    settingViewHolder1.shadowLabel.setText(progness[0] + "%");

                    // The commit runs before the activity receives progress / 10 as the shadow
                    // amount. Progress 35 becomes 3.5f, so the values passed range from 0 to 10.
                    prefsEditor.commit();

                    ((EAppDiyActivity) context).applyTextShadow((float) progress / 10.0f);
                }
            });
        } else if (items.get(items.get(position).size).label.contains("suggest_text_size")) {
            settingViewHolder1.textColorRow.setVisibility(View.GONE);
            settingViewHolder1.menuColorRow.setVisibility(View.GONE);
            settingViewHolder1.hintColorRow.setVisibility(View.GONE);
            settingViewHolder1.popupColorRow.setVisibility(View.GONE);
            settingViewHolder1.fontSizeRow.setVisibility(View.GONE);
            settingViewHolder1.shadowRow.setVisibility(View.GONE);
            settingViewHolder1.suggestTextSizeRow.setVisibility(View.VISIBLE);
            settingViewHolder1.keyTransRow.setVisibility(View.GONE);
            settingViewHolder1.topTransRow.setVisibility(View.GONE);
            // Same fraction-to-percent conversion as the font size, under the suggest_font_sizes
            // key with the same 0.3f default.
            int textSize = (int)(prefs.getFloat(context.getResources().getString(R.string.suggest_font_sizes),0.3f)*100);
            settingViewHolder1.suggestTextSizeSeekBar.setProgress(textSize);
            // Unlike the other rows, binding this one already asks the activity to refresh the
            // suggestion size, and it reaches the activity through the static instance.
            EAppDiyActivity.instance.updateSuggestionSize();
            PercentTextUtil.setPercentText(textSize,"%",settingViewHolder1.suggestTextSizeLabel);

            settingViewHolder1.suggestTextSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                public void onStopTrackingTouch(SeekBar seekBar) {
                }

                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    KeyboardImageHelper.imageCallbackSet = true;
                    // Stores progress / 100 (progress 60 is saved as 0.6f) and commits before the
                    // activity refreshes the suggestion size.
                    prefsEditor.putFloat(context.getResources().getString(R.string.suggest_font_sizes), ((float) progress) / 100.0f).commit();
                    ((EAppDiyActivity) context).updateSuggestionSize();
                    PercentTextUtil.setPercentText(progress,"%",settingViewHolder1.suggestTextSizeLabel);
                    prefsEditor.commit();
                }
            });
        } else if (items.get(items.get(position).size).label.contains("key_trans")) {
            settingViewHolder1.textColorRow.setVisibility(View.GONE);
            settingViewHolder1.menuColorRow.setVisibility(View.GONE);
            settingViewHolder1.hintColorRow.setVisibility(View.GONE);
            settingViewHolder1.popupColorRow.setVisibility(View.GONE);
            settingViewHolder1.fontSizeRow.setVisibility(View.GONE);
            settingViewHolder1.shadowRow.setVisibility(View.GONE);
            settingViewHolder1.suggestTextSizeRow.setVisibility(View.GONE);
            settingViewHolder1.keyTransRow.setVisibility(View.VISIBLE);
            settingViewHolder1.topTransRow.setVisibility(View.GONE);

            // Key alpha is read from the static KeyboardImageHelper.keyboardSecondary, not from
            // prefs. It is shown as a percent of 255 using integer division: 128 shows as
            // 128*100/255 = 50, and 255 shows as 100.
            PercentTextUtil.setPercentText(KeyboardImageHelper.keyboardSecondary *100/255,"%",settingViewHolder1.keyTransLabel);
            // The bar holds the raw value, not the percent, and its maximum is not set in this
            // class.
            settingViewHolder1.keyTransSeekBar.setProgress(KeyboardImageHelper.keyboardSecondary);

            settingViewHolder1.keyTransSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                public void onStopTrackingTouch(SeekBar seekBar) {
                }

                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    KeyboardImageHelper.imageCallbackSet = true;

                    // The static field is updated first, so the label and setAlphaAll both see the
                    // new value.
                    KeyboardImageHelper.keyboardSecondary = progress;

                    PercentTextUtil.setPercentText(KeyboardImageHelper.keyboardSecondary *100/255,"%",settingViewHolder1.keyTransLabel);

                    // Only a marker that key alpha was changed is persisted here; the alpha value
                    // itself stays in the static field.
                    prefsEditor.putBoolean("key_trans", true);
                    prefsEditor.commit();
                    ((EAppDiyActivity) context).setAlphaAll(KeyboardImageHelper.keyboardSecondary);

                    prefsEditor.commit();
                }
            });
        } else if (items.get(items.get(position).size).label.contains("top_trans")) {
            settingViewHolder1.textColorRow.setVisibility(View.GONE);
            settingViewHolder1.menuColorRow.setVisibility(View.GONE);
            settingViewHolder1.hintColorRow.setVisibility(View.GONE);
            settingViewHolder1.popupColorRow.setVisibility(View.GONE);
            settingViewHolder1.fontSizeRow.setVisibility(View.GONE);
            settingViewHolder1.shadowRow.setVisibility(View.GONE);
            settingViewHolder1.suggestTextSizeRow.setVisibility(View.GONE);
            settingViewHolder1.keyTransRow.setVisibility(View.GONE);
            settingViewHolder1.topTransRow.setVisibility(View.VISIBLE);
            // Top alpha follows the same pattern with keyboardSecondaryAlpha: 64 shows as
            // 64*100/255 = 25.
            PercentTextUtil.setPercentText(KeyboardImageHelper.keyboardSecondaryAlpha *100/255,"%",settingViewHolder1.topTransLabel);
            settingViewHolder1.topTransSeekBar.setProgress(KeyboardImageHelper.keyboardSecondaryAlpha);

            settingViewHolder1.topTransSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                public void onStopTrackingTouch(SeekBar seekBar) {
                }

                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    KeyboardImageHelper.imageCallbackSet = true;
                    // The static field is updated before the label and before the alpha is passed
                    // to the activity's backgroundImage2.
                    KeyboardImageHelper.keyboardSecondaryAlpha = progress;

                    PercentTextUtil.setPercentText(KeyboardImageHelper.keyboardSecondaryAlpha *100/255,"%",settingViewHolder1.topTransLabel);

                    // As with key alpha, only the top_trans marker is written to prefs.
                    prefsEditor.putBoolean("top_trans", true);
                    prefsEditor.commit();
                    ((EAppDiyActivity) context).backgroundImage2.setAlpha(KeyboardImageHelper.keyboardSecondaryAlpha);

                    prefsEditor.commit();
                }
            });
        }
        // Returns the recycled or newly inflated view, now bound to the chosen sub-row.
        return rootView;
    }

    /**
     * Holds direct references to the nine sub-rows and their controls. It extends
     * RecyclerView.ViewHolder but is used here only as the tag object of the list row.
     */
    public class SettingViewHolder extends RecyclerView.ViewHolder {
        public View rootView;

        public LinearLayout textColorRow;
        public ImageView textColorIcon;
        public EAppColorSeekBar textColorBar;

        public LinearLayout menuColorRow;
        public ImageView menuColorIcon;
        public EAppColorSeekBar menuColorBar;

        public LinearLayout hintColorRow;
        public ImageView hintColorIcon;
        public EAppColorSeekBar hintColorBar;

        public LinearLayout popupColorRow;
        public ImageView popupColorIcon;
        public EAppColorSeekBar popupColorBar;

        public LinearLayout fontSizeRow;
        public EAppTextViewSubTitle fontSizeLabel;
        public SeekBar fontSizeSeekBar;

        public LinearLayout shadowRow;
        public EAppTextViewSubTitle shadowLabel;
        public SeekBar shadowSeekBar;

        public LinearLayout suggestTextSizeRow;
        public EAppTextViewSubTitle suggestTextSizeLabel;
        public SeekBar suggestTextSizeSeekBar;

        public LinearLayout keyTransRow;
        public EAppTextViewSubTitle keyTransLabel;
        public SeekBar keyTransSeekBar;

        public LinearLayout topTransRow;
        public EAppTextViewSubTitle topTransLabel;
        public SeekBar topTransSeekBar;

        public SettingViewHolder(View v) {
            super(v);
            rootView = v;
            // All lookups run once per inflated view. A missing id leaves a field null, which
            // fails at first use: in this constructor for the colour bars, and in getView for the
            // rest.
            textColorRow = rootView.findViewById(R.id.text_color_row);
            textColorIcon = rootView.findViewById(R.id.text_color_picker);
            textColorBar = rootView.findViewById(R.id.text_color_bar);
            menuColorRow = rootView.findViewById(R.id.menu_color_row);
            menuColorIcon = rootView.findViewById(R.id.menu_color_picker);
            menuColorBar = rootView.findViewById(R.id.menu_color_bar);
            hintColorRow = rootView.findViewById(R.id.hint_color_row);
            hintColorIcon = rootView.findViewById(R.id.hint_color_picker);
            hintColorBar = rootView.findViewById(R.id.hint_color_bar);
            popupColorRow = rootView.findViewById(R.id.popup_color_row);
            popupColorIcon = rootView.findViewById(R.id.popup_color_picker);
            popupColorBar = rootView.findViewById(R.id.popup_color_bar);
            fontSizeRow = rootView.findViewById(R.id.font_size_row);
            fontSizeLabel = rootView.findViewById(R.id.fontSizeLabel);
            fontSizeSeekBar = rootView.findViewById(R.id.font_size_seekbar);
            shadowRow = rootView.findViewById(R.id.font_shadow_layout);
            shadowLabel = rootView.findViewById(R.id.shadowLabel);
            shadowSeekBar = rootView.findViewById(R.id.font_shadow);
            suggestTextSizeRow = rootView.findViewById(R.id.suggest_textsize_layout);
            suggestTextSizeLabel = rootView.findViewById(R.id.suggestTextSizeLabel);
            suggestTextSizeSeekBar = rootView.findViewById(R.id.suggest_textsize);
            keyTransRow = rootView.findViewById(R.id.key_trans_layout);
            keyTransLabel = rootView.findViewById(R.id.keyTransLabel);
            keyTransSeekBar = rootView.findViewById(R.id.key_trans);
            topTransRow = rootView.findViewById(R.id.top_trans_layout);
            topTransLabel = rootView.findViewById(R.id.topTransLabel);
            topTransSeekBar = rootView.findViewById(R.id.top_trans);
            // Each colour bar gets a position scale of 0 to 100 over the material_colors seed
            // array. A saved position defaults to 15 when none is stored.
            textColorBar.setMaxPosition(100);
            textColorBar.setColorSeeds(R.array.material_colors);
            // Positions are read only here, when the holder is created, so later writes to
            // colorBarTextPosition reach the bar only in a newly inflated row.
            textColorBar.setColorBarPosition(prefs.getInt("colorBarTextPosition", 15));
            textColorBar.setBarHeight(3.0f);
            textColorBar.setThumbHeight(20.0f);
            textColorBar.setBarMargin(10.0f);
            menuColorBar.setMaxPosition(100);
            menuColorBar.setColorSeeds(R.array.material_colors);
            menuColorBar.setColorBarPosition(prefs.getInt("colorBarMenuPosition", 15));
            menuColorBar.setBarHeight(3.0f);
            menuColorBar.setThumbHeight(20.0f);
            menuColorBar.setBarMargin(10.0f);
            hintColorBar.setMaxPosition(100);
            hintColorBar.setColorSeeds(R.array.material_colors);
            hintColorBar.setColorBarPosition(prefs.getInt("colorBarHintPosition", 15));
            hintColorBar.setBarHeight(3.0f);
            hintColorBar.setThumbHeight(20.0f);
            hintColorBar.setBarMargin(10.0f);
            popupColorBar.setMaxPosition(100);
            popupColorBar.setColorSeeds(R.array.material_colors);
            popupColorBar.setColorBarPosition(prefs.getInt("colorBarPopTextPosition", 15));
            popupColorBar.setBarHeight(3.0f);
            popupColorBar.setThumbHeight(20.0f);
            popupColorBar.setBarMargin(10.0f);
        }
    }

    /**
     * Handles the text colour bar. Which settings it updates depends on
     * PathConfig.useDefaultTheme, and each path uses a different arming flag.
     */
    public class TextColorChangeListener implements EAppColorSeekBar.OnColorChangeListener {
        public TextColorChangeListener() {
        }

        @Override
        public void onColorChanged(int selectedPosition, int maxPosition, int color) {
            // Stored before the arming check, so even a first, ignored callback updates
            // selectedColor.
            selectedColor = color;

            // Default-theme path, gated by colorChangeArmed. It saves the text position, passes
            // the colour to selectColor, and then may copy it to the popup and hint text.
            if (PathConfig.useDefaultTheme) {
                if (colorChangeArmed) {
                    KeyboardImageHelper.imageCallbackSet = true;
                    prefsEditor.putInt("colorBarTextPosition", selectedPosition);
                    prefsEditor.commit();
                    ((EAppDiyActivity) context).selectColor(selectedColor);

                    // When EAppDiyActivity.fewerTabs is set, only the text colour changes.
                    // Otherwise the popup and hint text copy the same position and colour unless
                    // their own flags block it.
                    if (!EAppDiyActivity.fewerTabs) {
                        // PopupColorChangeListener sets isDarkMode to true when it applies a
                        // colour. After the popup bar has been used directly, text changes stop
                        // overriding the popup colour for as long as that flag stays set.
                        if (!EAppDiyActivity.isDarkMode) {
                            prefsEditor.putInt("colorBarPopTextPosition", selectedPosition);
                            ((EAppDiyActivity) context).applyPopupTextColor(selectedColor);
                        }
                        // Likewise, HintColorChangeListener sets isGifRunning to true, which stops
                        // this path from overwriting the hint position and the preview text
                        // colour.
                        if (!EAppDiyActivity.isGifRunning) {
                            prefsEditor.putInt("colorBarHintPosition", selectedPosition);
                            ((EAppDiyActivity) context).applyPreviewTextColor(selectedColor);
                        }
                        // One commit covers both optional puts above, and it runs after their
                        // apply calls.
                        prefsEditor.commit();
                    }
                } else {
                    // The first callback while disarmed only arms the shared flag; nothing is
                    // saved or applied.
                    colorChangeArmed = true;
                }
                // This return keeps the default-theme path from falling through to the hint logic
                // below.
                return;
            }

            // Outside the default theme, the text bar drives only the hint position and preview
            // text colour, gated by hintColorArmed. For example, the first callback arms the flag,
            // and the second saves colorBarHintPosition and calls applyPreviewTextColor.
            if (hintColorArmed) {
                KeyboardImageHelper.imageCallbackSet = true;
                prefsEditor.putInt("colorBarHintPosition", selectedPosition);
                prefsEditor.commit();
                ((EAppDiyActivity) context).applyPreviewTextColor(selectedColor);
            } else {
                hintColorArmed = true;
            }
        }
    }

    /**
     * Opens the text colour picker; the chosen colour is handled by TextColorPickListener.
     */
    public class TextColorClickListener implements View.OnClickListener {
        public TextColorClickListener() {
        }

        public void onClick(View view) {
            // A fresh dialog fragment is built on every click, so no picker state carries over
            // between openings.
            ColorPickerDialog builder = new ColorPickerDialog();
            builder.withColor(Color.GREEN);
            builder.withAlphaEnabled(false);
            builder.withPresets(new int[]{
                    ContextCompat.getColor(context, 2131099756),
                    ContextCompat.getColor(context, 2131099767),
                    ContextCompat.getColor(context, 2131099778),
                    ContextCompat.getColor(context, 2131099789),
                    ContextCompat.getColor(context, 2131099800),
                    ContextCompat.getColor(context, 2131099802),
                    ContextCompat.getColor(context, 2131099803),
                    ContextCompat.getColor(context, 2131099804),
                    ContextCompat.getColor(context, 2131099805),
                    ContextCompat.getColor(context, 2131099757),
                    ContextCompat.getColor(context, 2131099758),
                    ContextCompat.getColor(context, 2131099759),
                    ContextCompat.getColor(context, 2131099760),
                    ContextCompat.getColor(context, 2131099761),
                    ContextCompat.getColor(context, 2131099762),
                    ContextCompat.getColor(context, 2131099763),
                    ContextCompat.getColor(context, 2131099764),
                    ContextCompat.getColor(context, 2131099765),
                    ContextCompat.getColor(context, 2131099766),
                    ContextCompat.getColor(context, 2131099768),
                    ContextCompat.getColor(context, 2131099769),
                    ContextCompat.getColor(context, 2131099770),
                    ContextCompat.getColor(context, 2131099771),
                    ContextCompat.getColor(context, 2131099772),
                    ContextCompat.getColor(context, 2131099773),
                    ContextCompat.getColor(context, 2131099774),
                    ContextCompat.getColor(context, 2131099775),
                    ContextCompat.getColor(context, 2131099776),
                    ContextCompat.getColor(context, 2131099777),
                    ContextCompat.getColor(context, 2131099779),
                    ContextCompat.getColor(context, 2131099780),
                    ContextCompat.getColor(context, 2131099781),
                    ContextCompat.getColor(context, 2131099782),
                    ContextCompat.getColor(context, 2131099783),
                    ContextCompat.getColor(context, 2131099784),
                    ContextCompat.getColor(context, 2131099785),
                    ContextCompat.getColor(context, 2131099786),
                    ContextCompat.getColor(context, 2131099787),
                    ContextCompat.getColor(context, 2131099788),
                    ContextCompat.getColor(context, 2131099790),
                    ContextCompat.getColor(context, 2131099791),
                    ContextCompat.getColor(context, 2131099792),
                    ContextCompat.getColor(context, 2131099793),
                    ContextCompat.getColor(context, 2131099794),
                    ContextCompat.getColor(context, 2131099795),
                    ContextCompat.getColor(context, 2131099796),
                    ContextCompat.getColor(context, 2131099797),
                    ContextCompat.getColor(context, 2131099798),
                    ContextCompat.getColor(context, 2131099799),
                    ContextCompat.getColor(context, 2131099801)
            });
            builder.withListener(new TextColorPickListener(ThemeSettingsAdapter.this));
            // EAppDiyActivity.instance must be non-null here, and "Text Color" is the fragment
            // tag.
            builder.show(EAppDiyActivity.instance.getSupportFragmentManager(), "Text Color");
        }
    }

    /**
     * Handles the menu colour bar under colorChangeArmed. Besides the bar position, it also
     * persists the colour value itself.
     */
    public class MenuColorChangeListener implements EAppColorSeekBar.OnColorChangeListener {
        public MenuColorChangeListener() {
        }

        @Override
        public void onColorChanged(int selectedPosition, int maxPosition, int color) {
            selectedColor = color;

            if (colorChangeArmed) {
                KeyboardImageHelper.imageCallbackSet = true;
                prefsEditor.putInt("colorBarMenuPosition", selectedPosition);
                prefsEditor.commit();

                // A local copy of the field with the same value, used for the menu_color write and
                // for setMenuColor.
                int selectedColor = ThemeSettingsAdapter.this.selectedColor;
                // menu_color_check marks that a custom menu colour was chosen, and menu_color
                // stores the colour int reported by the bar.
                prefsEditor.putBoolean("menu_color_check", true);
                prefsEditor
                        .putInt("menu_color",selectedColor);
                prefsEditor.commit();
                ((EAppDiyActivity) context).setMenuColor(selectedColor);
            } else {
                // While disarmed, the callback only arms the shared flag.
                colorChangeArmed = true;
            }
        }
    }

    /**
     * Handles the hint colour bar, gated by hintColorArmed.
     */
    public class HintColorChangeListener implements EAppColorSeekBar.OnColorChangeListener {
        public HintColorChangeListener() {
        }

        @Override
        public void onColorChanged(int selectedPosition, int maxPosition, int color) {
            selectedColor = color;

            if (hintColorArmed) {
                // Setting isGifRunning here is what stops TextColorChangeListener's default-theme
                // path from later overwriting the hint colour.
                EAppDiyActivity.isGifRunning = true;
                KeyboardImageHelper.imageCallbackSet = true;
                prefsEditor.putInt("colorBarHintPosition", selectedPosition);
                prefsEditor.commit();
                ((EAppDiyActivity) context).applyPreviewTextColor(selectedColor);
            } else {
                hintColorArmed = true;
            }
        }
    }

    /**
     * Opens the menu colour picker; results go to ThemeSettingsMenuColorPickListener.
     */
    public class MenuColorClickListener implements View.OnClickListener {
        public MenuColorClickListener() {
        }

        public void onClick(View view) {
            ColorPickerDialog builder = new ColorPickerDialog();
            builder.withColor(Color.GREEN);
            builder.withAlphaEnabled(false);
            builder.withPresets(new int[]{
                    ContextCompat.getColor(context, 2131099756),
                    ContextCompat.getColor(context, 2131099767),
                    ContextCompat.getColor(context, 2131099778),
                    ContextCompat.getColor(context, 2131099789),
                    ContextCompat.getColor(context, 2131099800),
                    ContextCompat.getColor(context, 2131099802),
                    ContextCompat.getColor(context, 2131099803),
                    ContextCompat.getColor(context, 2131099804),
                    ContextCompat.getColor(context, 2131099805),
                    ContextCompat.getColor(context, 2131099757),
                    ContextCompat.getColor(context, 2131099758),
                    ContextCompat.getColor(context, 2131099759),
                    ContextCompat.getColor(context, 2131099760),
                    ContextCompat.getColor(context, 2131099761),
                    ContextCompat.getColor(context, 2131099762),
                    ContextCompat.getColor(context, 2131099763),
                    ContextCompat.getColor(context, 2131099764),
                    ContextCompat.getColor(context, 2131099765),
                    ContextCompat.getColor(context, 2131099766),
                    ContextCompat.getColor(context, 2131099768),
                    ContextCompat.getColor(context, 2131099769),
                    ContextCompat.getColor(context, 2131099770),
                    ContextCompat.getColor(context, 2131099771),
                    ContextCompat.getColor(context, 2131099772),
                    ContextCompat.getColor(context, 2131099773),
                    ContextCompat.getColor(context, 2131099774),
                    ContextCompat.getColor(context, 2131099775),
                    ContextCompat.getColor(context, 2131099776),
                    ContextCompat.getColor(context, 2131099777),
                    ContextCompat.getColor(context, 2131099779),
                    ContextCompat.getColor(context, 2131099780),
                    ContextCompat.getColor(context, 2131099781),
                    ContextCompat.getColor(context, 2131099782),
                    ContextCompat.getColor(context, 2131099783),
                    ContextCompat.getColor(context, 2131099784),
                    ContextCompat.getColor(context, 2131099785),
                    ContextCompat.getColor(context, 2131099786),
                    ContextCompat.getColor(context, 2131099787),
                    ContextCompat.getColor(context, 2131099788),
                    ContextCompat.getColor(context, 2131099790),
                    ContextCompat.getColor(context, 2131099791),
                    ContextCompat.getColor(context, 2131099792),
                    ContextCompat.getColor(context, 2131099793),
                    ContextCompat.getColor(context, 2131099794),
                    ContextCompat.getColor(context, 2131099795),
                    ContextCompat.getColor(context, 2131099796),
                    ContextCompat.getColor(context, 2131099797),
                    ContextCompat.getColor(context, 2131099798),
                    ContextCompat.getColor(context, 2131099799),
                    ContextCompat.getColor(context, 2131099801)
            });
            // The result listener's only constructor argument is this adapter.
            builder.withListener(new ThemeSettingsMenuColorPickListener(ThemeSettingsAdapter.this));
            builder.show(EAppDiyActivity.instance.getSupportFragmentManager(), "Menu Color");
        }
    }

    /**
     * Handles the popup text colour bar, gated by colorChangeArmed.
     */
    public class PopupColorChangeListener implements EAppColorSeekBar.OnColorChangeListener {
        public PopupColorChangeListener() {
        }

        @Override
        public void onColorChanged(int selectedPosition, int maxPosition, int color) {
            selectedColor = color;

            if (colorChangeArmed) {
                // Setting isDarkMode here stops later text colour changes on the default-theme
                // path from being copied to the popup text.
                EAppDiyActivity.isDarkMode = true;
                KeyboardImageHelper.imageCallbackSet = true;
                prefsEditor.putInt("colorBarPopTextPosition", selectedPosition);
                prefsEditor.commit();
                ((EAppDiyActivity) context).applyPopupTextColor(selectedColor);
            } else {
                colorChangeArmed = true;
            }
        }
    }

    /**
     * Opens the popup colour picker; results go to ColorPickListener.
     */
    public class PopupColorClickListener implements View.OnClickListener {
        public PopupColorClickListener() {
        }

        public void onClick(View view) {
            ColorPickerDialog builder = new ColorPickerDialog();
            builder.withColor(Color.GREEN);
            builder.withAlphaEnabled(false);
            builder.withPresets(new int[]{
                    ContextCompat.getColor(context, 2131099756),
                    ContextCompat.getColor(context, 2131099767),
                    ContextCompat.getColor(context, 2131099778),
                    ContextCompat.getColor(context, 2131099789),
                    ContextCompat.getColor(context, 2131099800),
                    ContextCompat.getColor(context, 2131099802),
                    ContextCompat.getColor(context, 2131099803),
                    ContextCompat.getColor(context, 2131099804),
                    ContextCompat.getColor(context, 2131099805),
                    ContextCompat.getColor(context, 2131099757),
                    ContextCompat.getColor(context, 2131099758),
                    ContextCompat.getColor(context, 2131099759),
                    ContextCompat.getColor(context, 2131099760),
                    ContextCompat.getColor(context, 2131099761),
                    ContextCompat.getColor(context, 2131099762),
                    ContextCompat.getColor(context, 2131099763),
                    ContextCompat.getColor(context, 2131099764),
                    ContextCompat.getColor(context, 2131099765),
                    ContextCompat.getColor(context, 2131099766),
                    ContextCompat.getColor(context, 2131099768),
                    ContextCompat.getColor(context, 2131099769),
                    ContextCompat.getColor(context, 2131099770),
                    ContextCompat.getColor(context, 2131099771),
                    ContextCompat.getColor(context, 2131099772),
                    ContextCompat.getColor(context, 2131099773),
                    ContextCompat.getColor(context, 2131099774),
                    ContextCompat.getColor(context, 2131099775),
                    ContextCompat.getColor(context, 2131099776),
                    ContextCompat.getColor(context, 2131099777),
                    ContextCompat.getColor(context, 2131099779),
                    ContextCompat.getColor(context, 2131099780),
                    ContextCompat.getColor(context, 2131099781),
                    ContextCompat.getColor(context, 2131099782),
                    ContextCompat.getColor(context, 2131099783),
                    ContextCompat.getColor(context, 2131099784),
                    ContextCompat.getColor(context, 2131099785),
                    ContextCompat.getColor(context, 2131099786),
                    ContextCompat.getColor(context, 2131099787),
                    ContextCompat.getColor(context, 2131099788),
                    ContextCompat.getColor(context, 2131099790),
                    ContextCompat.getColor(context, 2131099791),
                    ContextCompat.getColor(context, 2131099792),
                    ContextCompat.getColor(context, 2131099793),
                    ContextCompat.getColor(context, 2131099794),
                    ContextCompat.getColor(context, 2131099795),
                    ContextCompat.getColor(context, 2131099796),
                    ContextCompat.getColor(context, 2131099797),
                    ContextCompat.getColor(context, 2131099798),
                    ContextCompat.getColor(context, 2131099799),
                    ContextCompat.getColor(context, 2131099801)
            });
            builder.withListener(new ColorPickListener(ThemeSettingsAdapter.this));
            // The dialog is shown through EAppDiyActivity.instance's support fragment manager
            // under the tag "Popup Color".
            builder.show(EAppDiyActivity.instance.getSupportFragmentManager(), "Popup Color");
        }
    }
}
