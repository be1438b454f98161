/*
 * Drives a single settings row that shows one of eight sections: five color bars and three plain
 * sliders, two for alpha values and one for a height fraction. A label read from the item list
 * picks the section. Each color section pairs an EAppColorSeekBar with an icon. Bar changes are
 * written to SharedPreferences and pushed into the EAppDiyActivity preview, while the icon opens a
 * ColorPickerDialog with fixed preset colors whose result goes to a separate listener class. All
 * listeners share the adapter's one Editor, the selectedColor field and two arming flags; the
 * flags make the background bar, and jointly the other four bars, skip persisting the first change
 * they report. Text color changes are also copied into the popup and hint settings until those
 * bars have been moved on their own, which is tracked through static flags on EAppDiyActivity.
 */
package app.app.diy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.EAppTextViewSubTitle;
import com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp.EAppDiyActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp.views.EAppColorSeekBar;
import com.ixlefen.keyboard.cuteemojikeyboard.main.onlinedataapp.KeyboardImageHelper;
import model.Record;
import app.quarorex.PrefsHelper;
import app.util2.PathConfig;
import app.diy.BackgroundColorListener;
import app.diy.ColorBarColorListener;
import app.diy.GifSelectColorListener;
import app.diy.MenuColorListener;
import app.diy.PercentTextUtil;
import app.diy.TextColorListener;

import java.util.ArrayList;

import me.jfenn.colorpickerdialog.dialogs.ColorPickerDialog;

public class ColorSettingsAdapter extends BaseAdapter
{
    /**
     * Set by the first BgColorChangeListener callback. Until then, a background bar change only
     * updates selectedColor and is neither persisted nor applied to the preview.
     */
    public boolean bgArmed;
    /**
     * The constructor's context. It resolves preset color resources and, through casts in the
     * listeners, is the EAppDiyActivity whose preview methods get called. It must be that
     * activity, or the casts throw ClassCastException when a bar or slider reports a change.
     */
    public Context changeColors;
    /**
     * One arming flag shared by the text, menu, hint and popup bars. Whichever of the four reports
     * first only sets it, and from then on all four persist and apply every change.
     */
    public boolean changeArmed;
    /**
     * Records behind the adapter. getView does not use the record at the bound position directly:
     * it reads that record's size field as an index back into this list, and the label of the
     * record found there picks the section.
     */
    public ArrayList<Record> items;
    public final LayoutInflater inflater;
    /**
     * Opened in the constructor and read by ColorRowHolder to restore saved bar positions, so it
     * has to be assigned before any row is inflated.
     */
    public SharedPreferences prefs;
    /**
     * The one Editor created for this adapter and reused by every listener. Each commit writes
     * everything put on it so far, whichever listener put it.
     */
    public SharedPreferences.Editor prefsEditor;
    /**
     * Last color reported by any of the five bars. Every bar listener stores it before checking
     * its arming flag, so even a skipped first notification updates it.
     */
    public int selectedColor;

    /**
     * Keeps the context and list, resolves the inflater once for getView, and opens the
     * preferences; both arming flags start false, so each flag's first bar callback is swallowed.
     */
    public ColorSettingsAdapter(Context context, ArrayList<Record> list) {
        this.bgArmed = false;
        this.changeArmed = false;
        this.changeColors = context;
        this.items = list;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Display display = ((WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        int i = displayMetrics.heightPixels / 3;
        // Must run before getView inflates a row, because the ColorRowHolder constructor reads
        // colorBar*Position keys from prefs.
        this.prefs = PrefsHelper.getPrefs(context);
        this.prefsEditor = this.prefs.edit();
    }

    @Override
    public int getCount() {
        return 1;
    }

    /**
     * Plain list lookup; a position outside items throws IndexOutOfBoundsException.
     */
    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    /**
     * The position doubles as the id, so ids follow row order and are not stable across list
     * changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses the row through the holder-in-tag pattern, shows one section and hides the other
     * seven, then attaches that section's listeners again on every bind. Example: if
     * items.get(0).size is 2 and items.get(2).label is "menu_color", only menuRow remains visible.
     * A label matching none of the eight tests returns the row with its visibilities untouched.
     */
    @SuppressLint("WrongConstant")
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ColorRowHolder viewHolder;
        // A fresh row is inflated without a parent and gets its holder as the tag. A recycled row
        // gets its holder back from the tag, which only works because every row this adapter
        // returns was tagged here.
        if (view == null) {
            view = this.inflater.inflate(R.layout.emoji_keyboard_diy_color_row, null);
            viewHolder = new ColorRowHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ColorRowHolder) view.getTag();
        }
        // Exact equality, so "suggest_text_color" and "popup_text_color" do not land here even
        // though they end in "text_color".
        if (this.items.get(this.items.get(i).size).label.equals("text_color")) {
            viewHolder.textRow.setVisibility(View.VISIBLE);
            viewHolder.menuRow.setVisibility(View.GONE);
            viewHolder.bgRow.setVisibility(View.GONE);
            viewHolder.hintRow.setVisibility(View.GONE);
            viewHolder.popupRow.setVisibility(View.GONE);
            viewHolder.keyTransRow.setVisibility(View.GONE);
            viewHolder.topTransRow.setVisibility(View.GONE);
            viewHolder.keyHeightRow.setVisibility(View.GONE);
            // Both listeners are set on every bind, replacing any set on a recycled row earlier;
            // the icon opens the text picker and the bar feeds TextColorChangeListener.
            viewHolder.textIcon.setOnClickListener(new TextColorClickListener());
            viewHolder.textSeek.setOnColorChangeListener(new TextColorChangeListener());
        } else {
            // Exact match on "menu_color" shows the menu row; its bar writes colorBarMenuPosition
            // and the menu color itself.
            if (this.items.get(this.items.get(i).size).label.equals("menu_color")) {
                String mainPath = PathConfig.mainPath;
                viewHolder.textRow.setVisibility(View.GONE);
                viewHolder.menuRow.setVisibility(View.VISIBLE);
                viewHolder.bgRow.setVisibility(View.GONE);
                viewHolder.hintRow.setVisibility(View.GONE);
                viewHolder.popupRow.setVisibility(View.GONE);
                viewHolder.keyTransRow.setVisibility(View.GONE);
                viewHolder.topTransRow.setVisibility(View.GONE);
                viewHolder.keyHeightRow.setVisibility(View.GONE);
                // Icon and bar get new listener instances on each bind, but both bar listeners
                // read the shared changeArmed flag, so rebinding does not re-arm anything.
                viewHolder.menuIcon.setOnClickListener(new MenuColorClickListener());
                viewHolder.menuSeek.setOnColorChangeListener(new MenuColorChangeListener());
            } else if (this.items.get(this.items.get(i).size).label.equals("bg_color")) {
                viewHolder.textRow.setVisibility(View.GONE);
                viewHolder.menuRow.setVisibility(View.GONE);
                viewHolder.bgRow.setVisibility(View.VISIBLE);
                viewHolder.hintRow.setVisibility(View.GONE);
                viewHolder.popupRow.setVisibility(View.GONE);
                viewHolder.keyTransRow.setVisibility(View.GONE);
                viewHolder.topTransRow.setVisibility(View.GONE);
                viewHolder.keyHeightRow.setVisibility(View.GONE);
                ImageView imageView = viewHolder.bgIcon;
                // Opening the background picker changes nothing by itself; the chosen color
                // reaches the program only through the GifSelectColorListener attached below.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog opens on Color.GREEN with its alpha control turned off, like
                        // every picker in this adapter.
                        ColorPickerDialog builder = new ColorPickerDialog();
                        builder.withColor(Color.GREEN);
                        builder.withAlphaEnabled(false);
                        // palette colours offered as presets
                        int[] presets = new int[50];
                        // Each entry resolves a color resource through ContextCompat.getColor
                        // against changeColors. The array order is the order handed to the dialog,
                        // and the same fifty ids in the same order are used by all five pickers.
                        presets[0] = ContextCompat.getColor(changeColors, 2131099756);
                        presets[1] = ContextCompat.getColor(changeColors, 2131099767);
                        presets[2] = ContextCompat.getColor(changeColors, 2131099778);
                        presets[3] = ContextCompat.getColor(changeColors, 2131099789);
                        presets[4] = ContextCompat.getColor(changeColors, 2131099800);
                        presets[5] = ContextCompat.getColor(changeColors, 2131099802);
                        presets[6] = ContextCompat.getColor(changeColors, 2131099803);
                        presets[7] = ContextCompat.getColor(changeColors, 2131099804);
                        presets[8] = ContextCompat.getColor(changeColors, 2131099805);
                        presets[9] = ContextCompat.getColor(changeColors, 2131099757);
                        presets[10] = ContextCompat.getColor(changeColors, 2131099758);
                        presets[11] = ContextCompat.getColor(changeColors, 2131099759);
                        presets[12] = ContextCompat.getColor(changeColors, 2131099760);
                        presets[13] = ContextCompat.getColor(changeColors, 2131099761);
                        presets[14] = ContextCompat.getColor(changeColors, 2131099762);
                        presets[15] = ContextCompat.getColor(changeColors, 2131099763);
                        presets[16] = ContextCompat.getColor(changeColors, 2131099764);
                        presets[17] = ContextCompat.getColor(changeColors, 2131099765);
                        presets[18] = ContextCompat.getColor(changeColors, 2131099766);
                        presets[19] = ContextCompat.getColor(changeColors, 2131099768);
                        presets[20] = ContextCompat.getColor(changeColors, 2131099769);
                        presets[21] = ContextCompat.getColor(changeColors, 2131099770);
                        presets[22] = ContextCompat.getColor(changeColors, 2131099771);
                        presets[23] = ContextCompat.getColor(changeColors, 2131099772);
                        presets[24] = ContextCompat.getColor(changeColors, 2131099773);
                        presets[25] = ContextCompat.getColor(changeColors, 2131099774);
                        presets[26] = ContextCompat.getColor(changeColors, 2131099775);
                        presets[27] = ContextCompat.getColor(changeColors, 2131099776);
                        presets[28] = ContextCompat.getColor(changeColors, 2131099777);
                        presets[29] = ContextCompat.getColor(changeColors, 2131099779);
                        presets[30] = ContextCompat.getColor(changeColors, 2131099780);
                        presets[31] = ContextCompat.getColor(changeColors, 2131099781);
                        presets[32] = ContextCompat.getColor(changeColors, 2131099782);
                        presets[33] = ContextCompat.getColor(changeColors, 2131099783);
                        presets[34] = ContextCompat.getColor(changeColors, 2131099784);
                        presets[35] = ContextCompat.getColor(changeColors, 2131099785);
                        presets[36] = ContextCompat.getColor(changeColors, 2131099786);
                        presets[37] = ContextCompat.getColor(changeColors, 2131099787);
                        presets[38] = ContextCompat.getColor(changeColors, 2131099788);
                        presets[39] = ContextCompat.getColor(changeColors, 2131099790);
                        presets[40] = ContextCompat.getColor(changeColors, 2131099791);
                        presets[41] = ContextCompat.getColor(changeColors, 2131099792);
                        presets[42] = ContextCompat.getColor(changeColors, 2131099793);
                        presets[43] = ContextCompat.getColor(changeColors, 2131099794);
                        presets[44] = ContextCompat.getColor(changeColors, 2131099795);
                        presets[45] = ContextCompat.getColor(changeColors, 2131099796);
                        presets[46] = ContextCompat.getColor(changeColors, 2131099797);
                        presets[47] = ContextCompat.getColor(changeColors, 2131099798);
                        presets[48] = ContextCompat.getColor(changeColors, 2131099799);
                        presets[49] = ContextCompat.getColor(changeColors, 2131099801);
                        builder.withPresets(presets);
                        // The dialog result goes to GifSelectColorListener, which is given this
                        // adapter so it can reach the shared state above.
                        builder.withListener(new GifSelectColorListener(ColorSettingsAdapter.this));
                        ColorPickerDialog picker = builder;
                        // Hosted by the fragment manager of the static EAppDiyActivity.instance
                        // rather than of changeColors, so that static field has to be set when the
                        // icon is tapped; "Bg Color" is the fragment tag.
                        picker.show(EAppDiyActivity.instance.getSupportFragmentManager(), "Bg Color");
                    }
                });
                // The background bar has its own flag, bgArmed, so its first callback is skipped
                // independently of the other four bars.
                viewHolder.bgSeek.setOnColorChangeListener(new BgColorChangeListener());
            } else if (this.items.get(this.items.get(i).size).label.equals("suggest_text_color")) {
                viewHolder.textRow.setVisibility(View.GONE);
                viewHolder.menuRow.setVisibility(View.GONE);
                viewHolder.bgRow.setVisibility(View.GONE);
                viewHolder.hintRow.setVisibility(View.VISIBLE);
                viewHolder.popupRow.setVisibility(View.GONE);
                viewHolder.keyTransRow.setVisibility(View.GONE);
                viewHolder.topTransRow.setVisibility(View.GONE);
                viewHolder.keyHeightRow.setVisibility(View.GONE);
                viewHolder.hintIcon.setOnClickListener(new HintColorClickListener());
                viewHolder.hintSeek.setOnColorChangeListener(new HintColorChangeListener());
            } else {
                // Exact match on "popup_text_color" shows the popup row; the bar writes
                // colorBarPopTextPosition and flips EAppDiyActivity.isDarkMode.
                if (this.items.get(this.items.get(i).size).label.equals("popup_text_color")) {
                    viewHolder.textRow.setVisibility(View.GONE);
                    viewHolder.menuRow.setVisibility(View.GONE);
                    viewHolder.bgRow.setVisibility(View.GONE);
                    viewHolder.hintRow.setVisibility(View.GONE);
                    viewHolder.popupRow.setVisibility(View.VISIBLE);
                    viewHolder.keyTransRow.setVisibility(View.GONE);
                    viewHolder.topTransRow.setVisibility(View.GONE);
                    viewHolder.keyHeightRow.setVisibility(View.GONE);
                    viewHolder.popupIcon.setOnClickListener(new PopupColorClickListener());
                    viewHolder.popupSeek.setOnColorChangeListener(new PopupColorChangeListener());
                } else if (this.items.get(this.items.get(i).size).label.contains("key_trans")) {
                    viewHolder.textRow.setVisibility(View.GONE);
                    viewHolder.menuRow.setVisibility(View.GONE);
                    viewHolder.bgRow.setVisibility(View.GONE);
                    viewHolder.hintRow.setVisibility(View.GONE);
                    viewHolder.popupRow.setVisibility(View.GONE);
                    viewHolder.keyTransRow.setVisibility(View.VISIBLE);
                    viewHolder.topTransRow.setVisibility(View.GONE);
                    viewHolder.keyHeightRow.setVisibility(View.GONE);
                    // The stored value is on a 0–255 scale; integer division turns it into a
                    // percent. Example: keyboardSecondary 128 gives 12800 / 255 = 50, with 50.19
                    // truncated; 255 gives 100.
                    PercentTextUtil.setPercentText((KeyboardImageHelper.keyboardSecondary * 100) / 255, "%", viewHolder.keyTransValue);
                    // Progress is set before this bind's listener is attached, so on a freshly
                    // inflated row restoring the value does not trigger the preference writes
                    // below.
                    viewHolder.keyTransSeek.setProgress(KeyboardImageHelper.keyboardSecondary);
                    SeekBar seekBar = viewHolder.keyTransSeek;
                    SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            int percent = (progress * 100) / 255;
                            KeyboardImageHelper.imageCallbackSet = true;
                            // The value itself lives only in the static
                            // KeyboardImageHelper.keyboardSecondary. The preference below records
                            // just that the slider has been changed, stored as true.
                            KeyboardImageHelper.keyboardSecondary = progress;
                            PercentTextUtil.setPercentText(percent, "%", viewHolder.keyTransValue);
                            prefsEditor.putBoolean("key_trans", true);
                            prefsEditor.commit();
                            ((EAppDiyActivity) changeColors).setAlphaAll(KeyboardImageHelper.keyboardSecondary);
                            prefsEditor.commit();
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                        }
                    };
                    seekBar.setOnSeekBarChangeListener(listener);
                } else if (this.items.get(this.items.get(i).size).label.contains("top_trans")) {
                    viewHolder.textRow.setVisibility(View.GONE);
                    viewHolder.menuRow.setVisibility(View.GONE);
                    viewHolder.bgRow.setVisibility(View.GONE);
                    viewHolder.hintRow.setVisibility(View.GONE);
                    viewHolder.popupRow.setVisibility(View.GONE);
                    viewHolder.keyTransRow.setVisibility(View.GONE);
                    viewHolder.topTransRow.setVisibility(View.VISIBLE);
                    viewHolder.keyHeightRow.setVisibility(View.GONE);
                    // Same 0–255 to percent conversion. Example: keyboardSecondaryAlpha 255 shows
                    // 100, 64 shows 6400 / 255 = 25.
                    PercentTextUtil.setPercentText((KeyboardImageHelper.keyboardSecondaryAlpha * 100) / 255, "%", viewHolder.topTransValue);
                    viewHolder.topTransSeek.setProgress(KeyboardImageHelper.keyboardSecondaryAlpha);
                    SeekBar seekBar = viewHolder.topTransSeek;
                    SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            int percent = (progress * 100) / 255;
                            KeyboardImageHelper.imageCallbackSet = true;
                            // Like keyboardSecondary, this value is held only in a static field;
                            // "top_trans" in prefs is only set to true.
                            KeyboardImageHelper.keyboardSecondaryAlpha = progress;
                            PercentTextUtil.setPercentText(percent, "%", viewHolder.topTransValue);
                            prefsEditor.putBoolean("top_trans", true);
                            prefsEditor.commit();
                            ((EAppDiyActivity) changeColors).backgroundImage2.setAlpha(KeyboardImageHelper.keyboardSecondaryAlpha);
                            prefsEditor.commit();
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                        }
                    };
                    seekBar.setOnSeekBarChangeListener(listener);
                } else if (!this.items.get(this.items.get(i).size).label.contains("key_height")) {
                    return view;
                } else {
                    viewHolder.textRow.setVisibility(View.GONE);
                    viewHolder.menuRow.setVisibility(View.GONE);
                    viewHolder.bgRow.setVisibility(View.GONE);
                    viewHolder.hintRow.setVisibility(View.GONE);
                    viewHolder.popupRow.setVisibility(View.GONE);
                    viewHolder.keyTransRow.setVisibility(View.GONE);
                    viewHolder.topTransRow.setVisibility(View.GONE);
                    viewHolder.keyHeightRow.setVisibility(View.VISIBLE);
                    // The height is stored as a fraction under the key given by
                    // R.string.height_of_keyboard. The default is 0.2, which gives progress 20 and
                    // a "20" percent label; the int cast truncates, so 0.457 shows as 45.
                    float keyHeight = this.prefs.getFloat(this.changeColors.getResources().getString(R.string.height_of_keyboard), 0.2f);
                    viewHolder.keyHeightSeek.setProgress((int) (100.0f * keyHeight));
                    PercentTextUtil.setPercentText((int) (keyHeight * 100.0f), "%", viewHolder.keyHeightValue);
                    SeekBar seekBar = viewHolder.keyHeightSeek;
                    SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            KeyboardImageHelper.imageCallbackSet = true;
                            prefsEditor.putFloat(changeColors.getResources().getString(R.string.height_of_keyboard), ((float) progress) / 100.0f);
                            // The commit runs before updateLayoutSizes, so the preference already
                            // holds the new fraction while the activity recomputes.
                            prefsEditor.commit();
                            ((EAppDiyActivity) changeColors).updateLayoutSizes();
                            // The label shows raw progress, which equals the stored fraction times
                            // 100, unlike the 0–255 sliders above.
                            PercentTextUtil.setPercentText(progress, "%", viewHolder.keyHeightValue);
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                        }
                    };
                    seekBar.setOnSeekBarChangeListener(listener);
                }
            }
        }
        return view;
    }

    /**
     * Handles background bar changes behind its own bgArmed flag. Once armed, it saves the bar
     * position under colorBarBgPosition, stores gif_select as false in the same commit, and passes
     * the color to the static EAppDiyActivity.applyPreviewColor.
     */
    public class BgColorChangeListener implements EAppColorSeekBar.OnColorChangeListener {
        @Override
        public void onColorChanged(int position, int alphaBarPosition, int color) {
            selectedColor = color;
            // The first callback after the adapter is created only arms the flag. Example: the
            // first move is ignored, and from the second on each move is saved and previewed.
            if (true == bgArmed) {
                KeyboardImageHelper.imageCallbackSet = true;
                prefsEditor.putInt("colorBarBgPosition", position);
                prefsEditor.putBoolean("gif_select", false);
                prefsEditor.commit();
                // Called as a static method, unlike the other bar listeners, which reach the
                // activity through changeColors.
                EAppDiyActivity.applyPreviewColor(selectedColor);
                return;
            }
            bgArmed = true;
        }
    }

    /**
     * Handles hint bar changes behind the shared changeArmed flag. Setting
     * EAppDiyActivity.isGifRunning to true here is what stops TextColorChangeListener from copying
     * later text colors into the hint.
     */
    public class HintColorChangeListener implements EAppColorSeekBar.OnColorChangeListener {
        @Override
        public void onColorChanged(int position, int alphaBarPosition, int color) {
            selectedColor = color;
            if (true == changeArmed) {
                EAppDiyActivity.isGifRunning = true;
                KeyboardImageHelper.imageCallbackSet = true;
                // The position saved here is the one ColorRowHolder restores into hintSeek on the
                // next inflate.
                prefsEditor.putInt("colorBarHintPosition", position);
                prefsEditor.commit();
                ((EAppDiyActivity) changeColors).applyPreviewTextColor(selectedColor);
                return;
            }
            changeArmed = true;
        }
    }

    /**
     * Opens the picker from the hint icon. Its result goes to BackgroundColorListener, given this
     * adapter, and the dialog is shown under the "Hint Color" tag through
     * EAppDiyActivity.instance.
     */
    public class HintColorClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            ColorPickerDialog builder = new ColorPickerDialog();
            builder.withColor(Color.GREEN);
            builder.withAlphaEnabled(false);
            // Same fifty presets, in the same order, as every other picker in this adapter.
            int[] presets = new int[50];
            presets[0] = ContextCompat.getColor(changeColors, 2131099756);
            presets[1] = ContextCompat.getColor(changeColors, 2131099767);
            presets[2] = ContextCompat.getColor(changeColors, 2131099778);
            presets[3] = ContextCompat.getColor(changeColors, 2131099789);
            presets[4] = ContextCompat.getColor(changeColors, 2131099800);
            presets[5] = ContextCompat.getColor(changeColors, 2131099802);
            presets[6] = ContextCompat.getColor(changeColors, 2131099803);
            presets[7] = ContextCompat.getColor(changeColors, 2131099804);
            presets[8] = ContextCompat.getColor(changeColors, 2131099805);
            presets[9] = ContextCompat.getColor(changeColors, 2131099757);
            presets[10] = ContextCompat.getColor(changeColors, 2131099758);
            presets[11] = ContextCompat.getColor(changeColors, 2131099759);
            presets[12] = ContextCompat.getColor(changeColors, 2131099760);
            presets[13] = ContextCompat.getColor(changeColors, 2131099761);
            presets[14] = ContextCompat.getColor(changeColors, 2131099762);
            presets[15] = ContextCompat.getColor(changeColors, 2131099763);
            presets[16] = ContextCompat.getColor(changeColors, 2131099764);
            presets[17] = ContextCompat.getColor(changeColors, 2131099765);
            presets[18] = ContextCompat.getColor(changeColors, 2131099766);
            presets[19] = ContextCompat.getColor(changeColors, 2131099768);
            presets[20] = ContextCompat.getColor(changeColors, 2131099769);
            presets[21] = ContextCompat.getColor(changeColors, 2131099770);
            presets[22] = ContextCompat.getColor(changeColors, 2131099771);
            presets[23] = ContextCompat.getColor(changeColors, 2131099772);
            presets[24] = ContextCompat.getColor(changeColors, 2131099773);
            presets[25] = ContextCompat.getColor(changeColors, 2131099774);
            presets[26] = ContextCompat.getColor(changeColors, 2131099775);
            presets[27] = ContextCompat.getColor(changeColors, 2131099776);
            presets[28] = ContextCompat.getColor(changeColors, 2131099777);
            presets[29] = ContextCompat.getColor(changeColors, 2131099779);
            presets[30] = ContextCompat.getColor(changeColors, 2131099780);
            presets[31] = ContextCompat.getColor(changeColors, 2131099781);
            presets[32] = ContextCompat.getColor(changeColors, 2131099782);
            presets[33] = ContextCompat.getColor(changeColors, 2131099783);
            presets[34] = ContextCompat.getColor(changeColors, 2131099784);
            presets[35] = ContextCompat.getColor(changeColors, 2131099785);
            presets[36] = ContextCompat.getColor(changeColors, 2131099786);
            presets[37] = ContextCompat.getColor(changeColors, 2131099787);
            presets[38] = ContextCompat.getColor(changeColors, 2131099788);
            presets[39] = ContextCompat.getColor(changeColors, 2131099790);
            presets[40] = ContextCompat.getColor(changeColors, 2131099791);
            presets[41] = ContextCompat.getColor(changeColors, 2131099792);
            presets[42] = ContextCompat.getColor(changeColors, 2131099793);
            presets[43] = ContextCompat.getColor(changeColors, 2131099794);
            presets[44] = ContextCompat.getColor(changeColors, 2131099795);
            presets[45] = ContextCompat.getColor(changeColors, 2131099796);
            presets[46] = ContextCompat.getColor(changeColors, 2131099797);
            presets[47] = ContextCompat.getColor(changeColors, 2131099798);
            presets[48] = ContextCompat.getColor(changeColors, 2131099799);
            presets[49] = ContextCompat.getColor(changeColors, 2131099801);
            builder.withPresets(presets);
            builder.withListener(new BackgroundColorListener(ColorSettingsAdapter.this));
            ColorPickerDialog picker = builder;
            picker.show(EAppDiyActivity.instance.getSupportFragmentManager(), "Hint Color");
        }
    }

    /**
     * Handles menu bar changes behind the shared changeArmed flag. Unlike the other bars it stores
     * the color value as well as the position, under "menu_color" with "menu_color_check" set to
     * true, then applies it through setMenuColor.
     */
    public class MenuColorChangeListener implements EAppColorSeekBar.OnColorChangeListener {
        @Override
        public void onColorChanged(int position, int alphaBarPosition, int color) {
            selectedColor = color;
            if (true == changeArmed) {
                KeyboardImageHelper.imageCallbackSet = true;
                // The position is committed first and the color pair afterwards, so the
                // preferences are written twice on each armed change.
                prefsEditor.putInt("colorBarMenuPosition", position);
                prefsEditor.commit();
                prefsEditor.putBoolean("menu_color_check", true);
                prefsEditor.putInt("menu_color", selectedColor);
                prefsEditor.commit();
                ((EAppDiyActivity) changeColors).setMenuColor(selectedColor);
                return;
            }
            changeArmed = true;
        }
    }

    /**
     * Opens the picker from the menu icon. Its result goes to MenuColorListener, given this
     * adapter, under the "Menu Color" tag.
     */
    public class MenuColorClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            ColorPickerDialog builder = new ColorPickerDialog();
            builder.withColor(Color.GREEN);
            builder.withAlphaEnabled(false);
            // Preset array identical to the other pickers.
            int[] presets = new int[50];
            presets[0] = ContextCompat.getColor(changeColors, 2131099756);
            presets[1] = ContextCompat.getColor(changeColors, 2131099767);
            presets[2] = ContextCompat.getColor(changeColors, 2131099778);
            presets[3] = ContextCompat.getColor(changeColors, 2131099789);
            presets[4] = ContextCompat.getColor(changeColors, 2131099800);
            presets[5] = ContextCompat.getColor(changeColors, 2131099802);
            presets[6] = ContextCompat.getColor(changeColors, 2131099803);
            presets[7] = ContextCompat.getColor(changeColors, 2131099804);
            presets[8] = ContextCompat.getColor(changeColors, 2131099805);
            presets[9] = ContextCompat.getColor(changeColors, 2131099757);
            presets[10] = ContextCompat.getColor(changeColors, 2131099758);
            presets[11] = ContextCompat.getColor(changeColors, 2131099759);
            presets[12] = ContextCompat.getColor(changeColors, 2131099760);
            presets[13] = ContextCompat.getColor(changeColors, 2131099761);
            presets[14] = ContextCompat.getColor(changeColors, 2131099762);
            presets[15] = ContextCompat.getColor(changeColors, 2131099763);
            presets[16] = ContextCompat.getColor(changeColors, 2131099764);
            presets[17] = ContextCompat.getColor(changeColors, 2131099765);
            presets[18] = ContextCompat.getColor(changeColors, 2131099766);
            presets[19] = ContextCompat.getColor(changeColors, 2131099768);
            presets[20] = ContextCompat.getColor(changeColors, 2131099769);
            presets[21] = ContextCompat.getColor(changeColors, 2131099770);
            presets[22] = ContextCompat.getColor(changeColors, 2131099771);
            presets[23] = ContextCompat.getColor(changeColors, 2131099772);
            presets[24] = ContextCompat.getColor(changeColors, 2131099773);
            presets[25] = ContextCompat.getColor(changeColors, 2131099774);
            presets[26] = ContextCompat.getColor(changeColors, 2131099775);
            presets[27] = ContextCompat.getColor(changeColors, 2131099776);
            presets[28] = ContextCompat.getColor(changeColors, 2131099777);
            presets[29] = ContextCompat.getColor(changeColors, 2131099779);
            presets[30] = ContextCompat.getColor(changeColors, 2131099780);
            presets[31] = ContextCompat.getColor(changeColors, 2131099781);
            presets[32] = ContextCompat.getColor(changeColors, 2131099782);
            presets[33] = ContextCompat.getColor(changeColors, 2131099783);
            presets[34] = ContextCompat.getColor(changeColors, 2131099784);
            presets[35] = ContextCompat.getColor(changeColors, 2131099785);
            presets[36] = ContextCompat.getColor(changeColors, 2131099786);
            presets[37] = ContextCompat.getColor(changeColors, 2131099787);
            presets[38] = ContextCompat.getColor(changeColors, 2131099788);
            presets[39] = ContextCompat.getColor(changeColors, 2131099790);
            presets[40] = ContextCompat.getColor(changeColors, 2131099791);
            presets[41] = ContextCompat.getColor(changeColors, 2131099792);
            presets[42] = ContextCompat.getColor(changeColors, 2131099793);
            presets[43] = ContextCompat.getColor(changeColors, 2131099794);
            presets[44] = ContextCompat.getColor(changeColors, 2131099795);
            presets[45] = ContextCompat.getColor(changeColors, 2131099796);
            presets[46] = ContextCompat.getColor(changeColors, 2131099797);
            presets[47] = ContextCompat.getColor(changeColors, 2131099798);
            presets[48] = ContextCompat.getColor(changeColors, 2131099799);
            presets[49] = ContextCompat.getColor(changeColors, 2131099801);
            builder.withPresets(presets);
            builder.withListener(new MenuColorListener(ColorSettingsAdapter.this));
            ColorPickerDialog picker = builder;
            picker.show(EAppDiyActivity.instance.getSupportFragmentManager(), "Menu Color");
        }
    }

    /**
     * Handles popup bar changes behind the shared changeArmed flag. Setting
     * EAppDiyActivity.isDarkMode to true here is what stops TextColorChangeListener from copying
     * later text colors into the popup.
     */
    public class PopupColorChangeListener implements EAppColorSeekBar.OnColorChangeListener {
        @Override
        public void onColorChanged(int position, int alphaBarPosition, int color) {
            selectedColor = color;
            if (true == changeArmed) {
                EAppDiyActivity.isDarkMode = true;
                KeyboardImageHelper.imageCallbackSet = true;
                // The same key the text listener writes while mirroring, so the popup bar's
                // restored position reflects whichever of the two wrote last.
                prefsEditor.putInt("colorBarPopTextPosition", position);
                prefsEditor.commit();
                ((EAppDiyActivity) changeColors).applyPopupTextColor(selectedColor);
                return;
            }
            changeArmed = true;
        }
    }

    /**
     * Opens the picker from the popup icon. Its result goes to TextColorListener, given this
     * adapter, under the "Popup Color" tag.
     */
    public class PopupColorClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            ColorPickerDialog builder = new ColorPickerDialog();
            builder.withColor(Color.GREEN);
            builder.withAlphaEnabled(false);
            // Preset array identical to the other pickers.
            int[] presets = new int[50];
            presets[0] = ContextCompat.getColor(changeColors, 2131099756);
            presets[1] = ContextCompat.getColor(changeColors, 2131099767);
            presets[2] = ContextCompat.getColor(changeColors, 2131099778);
            presets[3] = ContextCompat.getColor(changeColors, 2131099789);
            presets[4] = ContextCompat.getColor(changeColors, 2131099800);
            presets[5] = ContextCompat.getColor(changeColors, 2131099802);
            presets[6] = ContextCompat.getColor(changeColors, 2131099803);
            presets[7] = ContextCompat.getColor(changeColors, 2131099804);
            presets[8] = ContextCompat.getColor(changeColors, 2131099805);
            presets[9] = ContextCompat.getColor(changeColors, 2131099757);
            presets[10] = ContextCompat.getColor(changeColors, 2131099758);
            presets[11] = ContextCompat.getColor(changeColors, 2131099759);
            presets[12] = ContextCompat.getColor(changeColors, 2131099760);
            presets[13] = ContextCompat.getColor(changeColors, 2131099761);
            presets[14] = ContextCompat.getColor(changeColors, 2131099762);
            presets[15] = ContextCompat.getColor(changeColors, 2131099763);
            presets[16] = ContextCompat.getColor(changeColors, 2131099764);
            presets[17] = ContextCompat.getColor(changeColors, 2131099765);
            presets[18] = ContextCompat.getColor(changeColors, 2131099766);
            presets[19] = ContextCompat.getColor(changeColors, 2131099768);
            presets[20] = ContextCompat.getColor(changeColors, 2131099769);
            presets[21] = ContextCompat.getColor(changeColors, 2131099770);
            presets[22] = ContextCompat.getColor(changeColors, 2131099771);
            presets[23] = ContextCompat.getColor(changeColors, 2131099772);
            presets[24] = ContextCompat.getColor(changeColors, 2131099773);
            presets[25] = ContextCompat.getColor(changeColors, 2131099774);
            presets[26] = ContextCompat.getColor(changeColors, 2131099775);
            presets[27] = ContextCompat.getColor(changeColors, 2131099776);
            presets[28] = ContextCompat.getColor(changeColors, 2131099777);
            presets[29] = ContextCompat.getColor(changeColors, 2131099779);
            presets[30] = ContextCompat.getColor(changeColors, 2131099780);
            presets[31] = ContextCompat.getColor(changeColors, 2131099781);
            presets[32] = ContextCompat.getColor(changeColors, 2131099782);
            presets[33] = ContextCompat.getColor(changeColors, 2131099783);
            presets[34] = ContextCompat.getColor(changeColors, 2131099784);
            presets[35] = ContextCompat.getColor(changeColors, 2131099785);
            presets[36] = ContextCompat.getColor(changeColors, 2131099786);
            presets[37] = ContextCompat.getColor(changeColors, 2131099787);
            presets[38] = ContextCompat.getColor(changeColors, 2131099788);
            presets[39] = ContextCompat.getColor(changeColors, 2131099790);
            presets[40] = ContextCompat.getColor(changeColors, 2131099791);
            presets[41] = ContextCompat.getColor(changeColors, 2131099792);
            presets[42] = ContextCompat.getColor(changeColors, 2131099793);
            presets[43] = ContextCompat.getColor(changeColors, 2131099794);
            presets[44] = ContextCompat.getColor(changeColors, 2131099795);
            presets[45] = ContextCompat.getColor(changeColors, 2131099796);
            presets[46] = ContextCompat.getColor(changeColors, 2131099797);
            presets[47] = ContextCompat.getColor(changeColors, 2131099798);
            presets[48] = ContextCompat.getColor(changeColors, 2131099799);
            presets[49] = ContextCompat.getColor(changeColors, 2131099801);
            builder.withPresets(presets);
            builder.withListener(new TextColorListener(ColorSettingsAdapter.this));
            ColorPickerDialog picker = builder;
            picker.show(EAppDiyActivity.instance.getSupportFragmentManager(), "Popup Color");
        }
    }

    /**
     * Handles text bar changes behind the shared changeArmed flag, and copies them into the popup
     * and hint while those are untouched. Example: with fewerTabs false and neither popup nor hint
     * bar moved yet, moving the text bar to 40 stores 40 under colorBarTextPosition,
     * colorBarPopTextPosition and colorBarHintPosition, and recolors all three previews. After the
     * popup bar has reported once, later text changes leave the popup alone.
     */
    public class TextColorChangeListener implements EAppColorSeekBar.OnColorChangeListener {
        @Override
        public void onColorChanged(int position, int alphaBarPosition, int c) {
            selectedColor = c;
            if (true == changeArmed) {
                KeyboardImageHelper.imageCallbackSet = true;
                prefsEditor.putInt("colorBarTextPosition", position);
                prefsEditor.commit();
                ((EAppDiyActivity) changeColors).selectColor(selectedColor);
                // When EAppDiyActivity.fewerTabs is true, only the text setting is saved and
                // applied, and the popup and hint are never touched from here.
                if (!EAppDiyActivity.fewerTabs) {
                    // isDarkMode is set only by PopupColorChangeListener in this file, so the
                    // popup follows the text color until its own bar has been moved.
                    if (!EAppDiyActivity.isDarkMode) {
                        prefsEditor.putInt("colorBarPopTextPosition", position);
                        ((EAppDiyActivity) changeColors).applyPopupTextColor(selectedColor);
                    }
                    // isGifRunning is set by HintColorChangeListener here, so the hint follows the
                    // text color until its own bar has been moved.
                    if (!EAppDiyActivity.isGifRunning) {
                        prefsEditor.putInt("colorBarHintPosition", position);
                        ((EAppDiyActivity) changeColors).applyPreviewTextColor(selectedColor);
                    }
                    // Commits whichever mirrored positions were put above; when both flags are set
                    // there is nothing new to write.
                    prefsEditor.commit();
                    return;
                }
                return;
            }
            changeArmed = true;
        }
    }

    /**
     * Opens the picker from the text icon. Its result goes to ColorBarColorListener, given this
     * adapter, under the "Text Color" tag.
     */
    public class TextColorClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            ColorPickerDialog builder = new ColorPickerDialog();
            builder.withColor(Color.GREEN);
            builder.withAlphaEnabled(false);
            // Preset array identical to the other pickers.
            int[] presets = new int[50];
            presets[0] = ContextCompat.getColor(changeColors, 2131099756);
            presets[1] = ContextCompat.getColor(changeColors, 2131099767);
            presets[2] = ContextCompat.getColor(changeColors, 2131099778);
            presets[3] = ContextCompat.getColor(changeColors, 2131099789);
            presets[4] = ContextCompat.getColor(changeColors, 2131099800);
            presets[5] = ContextCompat.getColor(changeColors, 2131099802);
            presets[6] = ContextCompat.getColor(changeColors, 2131099803);
            presets[7] = ContextCompat.getColor(changeColors, 2131099804);
            presets[8] = ContextCompat.getColor(changeColors, 2131099805);
            presets[9] = ContextCompat.getColor(changeColors, 2131099757);
            presets[10] = ContextCompat.getColor(changeColors, 2131099758);
            presets[11] = ContextCompat.getColor(changeColors, 2131099759);
            presets[12] = ContextCompat.getColor(changeColors, 2131099760);
            presets[13] = ContextCompat.getColor(changeColors, 2131099761);
            presets[14] = ContextCompat.getColor(changeColors, 2131099762);
            presets[15] = ContextCompat.getColor(changeColors, 2131099763);
            presets[16] = ContextCompat.getColor(changeColors, 2131099764);
            presets[17] = ContextCompat.getColor(changeColors, 2131099765);
            presets[18] = ContextCompat.getColor(changeColors, 2131099766);
            presets[19] = ContextCompat.getColor(changeColors, 2131099768);
            presets[20] = ContextCompat.getColor(changeColors, 2131099769);
            presets[21] = ContextCompat.getColor(changeColors, 2131099770);
            presets[22] = ContextCompat.getColor(changeColors, 2131099771);
            presets[23] = ContextCompat.getColor(changeColors, 2131099772);
            presets[24] = ContextCompat.getColor(changeColors, 2131099773);
            presets[25] = ContextCompat.getColor(changeColors, 2131099774);
            presets[26] = ContextCompat.getColor(changeColors, 2131099775);
            presets[27] = ContextCompat.getColor(changeColors, 2131099776);
            presets[28] = ContextCompat.getColor(changeColors, 2131099777);
            presets[29] = ContextCompat.getColor(changeColors, 2131099779);
            presets[30] = ContextCompat.getColor(changeColors, 2131099780);
            presets[31] = ContextCompat.getColor(changeColors, 2131099781);
            presets[32] = ContextCompat.getColor(changeColors, 2131099782);
            presets[33] = ContextCompat.getColor(changeColors, 2131099783);
            presets[34] = ContextCompat.getColor(changeColors, 2131099784);
            presets[35] = ContextCompat.getColor(changeColors, 2131099785);
            presets[36] = ContextCompat.getColor(changeColors, 2131099786);
            presets[37] = ContextCompat.getColor(changeColors, 2131099787);
            presets[38] = ContextCompat.getColor(changeColors, 2131099788);
            presets[39] = ContextCompat.getColor(changeColors, 2131099790);
            presets[40] = ContextCompat.getColor(changeColors, 2131099791);
            presets[41] = ContextCompat.getColor(changeColors, 2131099792);
            presets[42] = ContextCompat.getColor(changeColors, 2131099793);
            presets[43] = ContextCompat.getColor(changeColors, 2131099794);
            presets[44] = ContextCompat.getColor(changeColors, 2131099795);
            presets[45] = ContextCompat.getColor(changeColors, 2131099796);
            presets[46] = ContextCompat.getColor(changeColors, 2131099797);
            presets[47] = ContextCompat.getColor(changeColors, 2131099798);
            presets[48] = ContextCompat.getColor(changeColors, 2131099799);
            presets[49] = ContextCompat.getColor(changeColors, 2131099801);
            builder.withPresets(presets);
            builder.withListener(new ColorBarColorListener(ColorSettingsAdapter.this));
            ColorPickerDialog picker = builder;
            picker.show(EAppDiyActivity.instance.getSupportFragmentManager(), "Text Color");
        }
    }

    /**
     * Holds the views of all eight sections found in one inflated row. It is an inner class
     * because it reads the outer adapter's prefs to restore bar positions. It extends
     * RecyclerView.ViewHolder but is only used as a tag object by this BaseAdapter.
     */
    public class ColorRowHolder extends RecyclerView.ViewHolder {
        public ImageView bgIcon;
        public LinearLayout bgRow;
        public EAppColorSeekBar bgSeek;
        public View itemView;
        public EAppTextViewSubTitle keyHeightValue;
        public LinearLayout keyHeightRow;
        public SeekBar keyHeightSeek;
        public EAppTextViewSubTitle keyTransValue;
        public LinearLayout keyTransRow;
        public SeekBar keyTransSeek;
        public ImageView hintIcon;
        public LinearLayout hintRow;
        public EAppColorSeekBar hintSeek;
        public ImageView menuIcon;
        public LinearLayout menuRow;
        public EAppColorSeekBar menuSeek;
        public ImageView popupIcon;
        public LinearLayout popupRow;
        public EAppColorSeekBar popupSeek;
        public ImageView textIcon;
        public LinearLayout textRow;
        public EAppColorSeekBar textSeek;
        public EAppTextViewSubTitle topTransValue;
        public LinearLayout topTransRow;
        public SeekBar topTransSeek;

        public ColorRowHolder(View view) {
            super(view);
            this.itemView = view;
            // Each id must exist in the inflated row with the cast type; later code dereferences
            // these fields without null checks.
            this.textRow = (LinearLayout) view.findViewById(R.id.text_cont);
            this.textIcon = (ImageView) view.findViewById(R.id.text_icon);
            this.textSeek = (EAppColorSeekBar) view.findViewById(R.id.text_color_bar);
            this.menuRow = (LinearLayout) view.findViewById(R.id.menu_cont);
            this.menuIcon = (ImageView) view.findViewById(R.id.menu_icon);
            this.menuSeek = (EAppColorSeekBar) view.findViewById(R.id.menu_color_bar);
            this.bgRow = (LinearLayout) view.findViewById(R.id.bg_cont);
            this.bgIcon = (ImageView) view.findViewById(R.id.bg_icon);
            this.bgSeek = (EAppColorSeekBar) view.findViewById(R.id.bg_color_bar);
            this.hintRow = (LinearLayout) view.findViewById(R.id.hint_cont);
            this.hintIcon = (ImageView) view.findViewById(R.id.hint_text_icon);
            this.hintSeek = (EAppColorSeekBar) view.findViewById(R.id.hint_color_bar);
            this.popupRow = (LinearLayout) view.findViewById(R.id.popup_cont);
            this.popupIcon = (ImageView) view.findViewById(R.id.popup_icon);
            this.popupSeek = (EAppColorSeekBar) view.findViewById(R.id.popup_color_bar);
            this.keyTransRow = (LinearLayout) view.findViewById(R.id.key_trans_cont);
            this.keyTransValue = (EAppTextViewSubTitle) view.findViewById(R.id.key_trans_value);
            this.keyTransSeek = (SeekBar) view.findViewById(R.id.key_trans_seek_bar);
            this.topTransRow = (LinearLayout) view.findViewById(R.id.top_trans_cont);
            this.topTransValue = (EAppTextViewSubTitle) view.findViewById(R.id.top_trans_value);
            this.topTransSeek = (SeekBar) view.findViewById(R.id.top_trans_seek_bar);
            this.keyHeightRow = (LinearLayout) view.findViewById(R.id.key_height_cont);
            this.keyHeightValue = (EAppTextViewSubTitle) view.findViewById(R.id.key_height_value);
            this.keyHeightSeek = (SeekBar) view.findViewById(R.id.key_height_seek_bar);
            // The five color bars get identical setup except for the saved-position key: position
            // range up to 100, seeds from R.array.palette_colors_list, a restored position
            // defaulting to 15 when the key is absent, bar height 3, thumb height 20 and margin 10
            // in EAppColorSeekBar's units.
            this.textSeek.setMaxPosition(100);
            this.textSeek.setColorSeeds(R.array.palette_colors_list);
            // Reads the key TextColorChangeListener writes, so the bar reopens where it was last
            // armed-and-moved.
            this.textSeek.setColorBarPosition(prefs.getInt("colorBarTextPosition", 15));
            this.textSeek.setBarHeight(3.0f);
            this.textSeek.setThumbHeight(20.0f);
            this.textSeek.setBarMargin(10.0f);
            this.menuSeek.setMaxPosition(100);
            this.menuSeek.setColorSeeds(R.array.palette_colors_list);
            // Reads colorBarMenuPosition, written by MenuColorChangeListener.
            this.menuSeek.setColorBarPosition(prefs.getInt("colorBarMenuPosition", 15));
            this.menuSeek.setBarHeight(3.0f);
            this.menuSeek.setThumbHeight(20.0f);
            this.menuSeek.setBarMargin(10.0f);
            this.bgSeek.setMaxPosition(100);
            this.bgSeek.setColorSeeds(R.array.palette_colors_list);
            // Reads colorBarBgPosition, written by BgColorChangeListener.
            this.bgSeek.setColorBarPosition(prefs.getInt("colorBarBgPosition", 15));
            this.bgSeek.setBarHeight(3.0f);
            this.bgSeek.setThumbHeight(20.0f);
            this.bgSeek.setBarMargin(10.0f);
            this.hintSeek.setMaxPosition(100);
            this.hintSeek.setColorSeeds(R.array.palette_colors_list);
            // Reads colorBarHintPosition, written both by the hint bar and by the text bar while
            // it mirrors.
            this.hintSeek.setColorBarPosition(prefs.getInt("colorBarHintPosition", 15));
            this.hintSeek.setBarHeight(3.0f);
            this.hintSeek.setThumbHeight(20.0f);
            this.hintSeek.setBarMargin(10.0f);
            this.popupSeek.setMaxPosition(100);
            this.popupSeek.setColorSeeds(R.array.palette_colors_list);
            // Reads colorBarPopTextPosition, written both by the popup bar and by the text bar
            // while it mirrors. The three plain SeekBars are not set up here; getView sets their
            // progress on each bind.
            this.popupSeek.setColorBarPosition(prefs.getInt("colorBarPopTextPosition", 15));
            this.popupSeek.setBarHeight(3.0f);
            this.popupSeek.setThumbHeight(20.0f);
            this.popupSeek.setBarMargin(10.0f);
        }
    }
}
