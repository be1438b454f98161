/*
 * Drives a one-row settings panel whose visible section (text, menu, background, suggestion, popup
 * color, or blur) is picked by a label in the item list. Each slider move or picker tap is turned
 * into saved SharedPreferences values and calls on the hosting EAppDiyActivity. getView inflates
 * one layout that holds every section, shows only the matching one and attaches that section's
 * listeners, while ColorViewHolder restores the color bars from their saved positions. The color
 * bar listeners share selectedColor and one preferences editor, and each skips its first callback
 * through an arm flag: changeArmed is shared by the text, hint and popup bars, bgChangeArmed
 * serves the background bar, and the menu bar uses the static PathConfig.customized, which the
 * constructor clears. The blur slider blurs EAppDiyActivity.croppedBitmap into the activity's
 * preview image and stores the radius with a derived percentage.
 */
package app.diy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.blur.BlurredImageLoader;
import app.util2.PathConfig;
import app.blurconfig.BlurOptions;
import app.quarorex.PrefsHelper;
import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.EAppTextViewSubTitle;
import com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp.EAppDiyActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp.views.EAppColorSeekBar;
import com.ixlefen.keyboard.cuteemojikeyboard.main.onlinedataapp.KeyboardImageHelper;
import model.Record;

import java.util.ArrayList;

import me.jfenn.colorpickerdialog.dialogs.ColorPickerDialog;

/**
 * A BaseAdapter over a raw list of Record items. Because getCount is fixed at 1, only position 0
 * is ever bound, and that row's section is found through the record's size field.
 */
public class ColorPickerAdapter extends BaseAdapter {
    /**
     * Must be an EAppDiyActivity: the holder constructor and every applied color change cast it to
     * that type, so any other context throws ClassCastException.
     */
    public Context context;
    /**
     * Read by getView. The entry at the bound position supplies the preview image resource through
     * code and, through size, the index of the entry whose label selects the section, so size must
     * be a valid index into this same list.
     */
    public ArrayList<Record> items;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Last color reported by whichever color bar moved most recently. Every change listener writes
     * it before checking its arm flag, so it is updated even on an ignored first callback.
     */
    public int selectedColor;

    public final LayoutInflater inflater;
    /**
     * Arm flag for the background bar only. The first BgColorChangeListener callback sets it to
     * true and does nothing else, and nothing here sets it back to false.
     */
    public boolean bgChangeArmed = false;
    /**
     * Arm flag shared by the text, hint and popup bar listeners. Only the first callback among all
     * three is skipped; after that, every callback from any of them is applied.
     */
    public boolean changeArmed = false;

    /**
     * The raw ArrayList is assigned to the typed field without a check, so any element that is not
     * a Record fails only later, when getView reads it.
     */
    public ColorPickerAdapter(Context context, ArrayList items) {
        this.context=context;
        this.items=items;
        // Disarms the menu bar listener. The flag is static, so building a second adapter also
        // disarms the menu bar of any earlier one.
        PathConfig.customized=false;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // One editor is created here and reused by every listener, each of which calls commit
        // after its puts so the values are written synchronously.
        prefs = PrefsHelper.getPrefs(this.context);
        prefsEditor = prefs.edit();
    }

    @Override
    public int getCount() {
        // Always one row, whatever the size of items; what that row shows depends on the label
        // lookup in getView.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        // Indexes the list directly, so a position outside it throws IndexOutOfBoundsException.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("WrongConstant")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Standard view recycling: a fresh inflate creates a ColorViewHolder and stores it as the
        // tag, while a recycled view reuses its tag. The holder's bar setup from saved preferences
        // therefore runs only when a row is inflated.
        View rowView = convertView;
        final ColorViewHolder holder;
        if (convertView == null) {
            rowView = inflater.inflate(R.layout.rcv_row_diy_color, null);
            holder = new ColorViewHolder(rowView);
            rowView.setTag(holder);
        } else {
            holder = (ColorViewHolder)rowView.getTag();
        }

        // Both previews get the same image resource from the record's code field, even though only
        // one section is made visible below.
        holder.textPreview.setImageResource(items.get(position).code);
        holder.menuPreview.setImageResource(items.get(position).code);
        // The section is chosen indirectly, from the label at items.get(items.get(position).size).
        // Example: if items.get(0).size is 3 and items.get(3).label is "bg_color", the background
        // branch runs. A label matching none of the six strings leaves every section's visibility
        // as the layout or an earlier bind left it, and attaches no listeners.
        if (items.get(items.get(position).size).label.equals("text_color")) {
            holder.textRow.setVisibility(View.VISIBLE);
            holder.menuRow.setVisibility(View.GONE);
            holder.bgRow.setVisibility(View.GONE);
            holder.suggestRow.setVisibility(View.GONE);
            holder.popupRow.setVisibility(View.GONE);
            holder.blurRow.setVisibility(View.GONE);
            holder.textPreview.setOnClickListener(new TextColorClickListener());
            holder.textColorBar.setOnColorChangeListener(new TextColorChangeListener());
        }
        else if(items.get(items.get(position).size).label.equals("menu_color")){
            String menurList = PathConfig.mainPath;

            holder.textRow.setVisibility(View.GONE);
            holder.menuRow.setVisibility(View.VISIBLE);
            holder.bgRow.setVisibility(View.GONE);
            holder.suggestRow.setVisibility(View.GONE);
            holder.popupRow.setVisibility(View.GONE);
            holder.blurRow.setVisibility(View.GONE);
            holder.menuPreview.setOnClickListener(new MenuColorClickListener());
            holder.menuColorBar.setOnColorChangeListener(new MenuColorChangeListener());
        }
        else if(items.get(items.get(position).size).label.equals("bg_color")){
            holder.textRow.setVisibility(View.GONE);
            holder.menuRow.setVisibility(View.GONE);
            holder.bgRow.setVisibility(View.VISIBLE);
            holder.suggestRow.setVisibility(View.GONE);
            holder.popupRow.setVisibility(View.GONE);
            holder.blurRow.setVisibility(View.GONE);
            // The background picker is built inline rather than through a named listener class. It
            // uses the same start color, alpha setting and preset list as the other pickers and
            // hands the result to GifColorPickListener, so a new dialog is created on every tap.
            holder.bgPreview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ColorPickerDialog colorPickerDialog = new ColorPickerDialog();
                        // Starts at green with alpha disabled, and offers presets resolved from
                        // color resource ids through ContextCompat.getColor against the adapter's
                        // context.
                        colorPickerDialog.withColor(Color.GREEN)
                                .withAlphaEnabled(false)
                                .withPresets(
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
                                        ContextCompat.getColor(context, 2131099801))

                                .withListener(new GifColorPickListener(ColorPickerAdapter.this));
                        // Shown through the static EAppDiyActivity.instance rather than through
                        // context, so that static field must be non-null whenever the preview is
                        // tapped.
                        colorPickerDialog.show(EAppDiyActivity.instance.getSupportFragmentManager(), "Bg Color");

                }
            });
            // This bar arms itself on its first callback through bgChangeArmed and is not affected
            // by changeArmed.
            holder.bgColorBar.setOnColorChangeListener(new BgColorChangeListener());
        }
        else if(items.get(items.get(position).size).label.equals("suggest_text_color")){
            holder.textRow.setVisibility(View.GONE);
            holder.menuRow.setVisibility(View.GONE);
            holder.bgRow.setVisibility(View.GONE);
            holder.suggestRow.setVisibility(View.VISIBLE);
            holder.popupRow.setVisibility(View.GONE);
            holder.blurRow.setVisibility(View.GONE);
            holder.suggestPreview.setOnClickListener(new HintColorClickListener());
            holder.suggestColorBar.setOnColorChangeListener(new HintColorChangeListener());
        }
        else if(items.get(items.get(position).size).label.equals("popup_text_color")){
            holder.textRow.setVisibility(View.GONE);
            holder.menuRow.setVisibility(View.GONE);
            holder.bgRow.setVisibility(View.GONE);
            holder.suggestRow.setVisibility(View.GONE);
            holder.popupRow.setVisibility(View.VISIBLE);
            holder.blurRow.setVisibility(View.GONE);
            holder.popupPreview.setOnClickListener(new PopupColorClickListener());
            holder.popupColorBar.setOnColorChangeListener(new PopupColorChangeListener());
        }
        else if(items.get(items.get(position).size).label.equals("blur")){
            holder.textRow.setVisibility(View.GONE);
            holder.menuRow.setVisibility(View.GONE);
            holder.bgRow.setVisibility(View.GONE);
            holder.suggestRow.setVisibility(View.GONE);
            holder.popupRow.setVisibility(View.GONE);
            holder.blurRow.setVisibility(View.VISIBLE);
            // Both values come from the pair of keys BlurSeekBarListener writes together. With
            // nothing saved, the bar starts at 0 and the label reads 0%. On a freshly inflated row
            // no listener is attached yet, so restoring the progress does not re-run the blur.
            holder.blurSeekBar.setProgress(prefs.getInt("blur_progress", 0));
            holder.blurPercentText.setText(prefs.getInt("blur_progress_per",0)+"%");
            // A new listener is created on every bind and holds this row's percentage label, which
            // it updates on each change.
            holder.blurSeekBar.setOnSeekBarChangeListener(new BlurSeekBarListener(holder.blurPercentText));
        }
        return rowView;
    }

    /**
     * Stored as the row view's tag by getView, although it extends RecyclerView.ViewHolder. As an
     * inner class it reads the adapter's context and prefs while configuring the bars.
     */
    public class ColorViewHolder extends RecyclerView.ViewHolder {
        public View root;
        public LinearLayout textRow;
        public ImageView textPreview;
        public EAppColorSeekBar textColorBar;
        public LinearLayout menuRow;
        public ImageView menuPreview;
        public EAppColorSeekBar menuColorBar;
        public LinearLayout bgRow;
        public ImageView bgPreview;
        public EAppColorSeekBar bgColorBar;
        public LinearLayout suggestRow;
        public ImageView suggestPreview;
        public EAppColorSeekBar suggestColorBar;
        public LinearLayout popupRow;
        public ImageView popupPreview;
        public EAppColorSeekBar popupColorBar;
        public LinearLayout blurRow;
        public EAppTextViewSubTitle blurPercentText;
        public SeekBar blurSeekBar;

        /**
         * Looks up the views of every section and configures all five color bars, whichever
         * section will later be shown; this runs once per inflated row.
         */
        public ColorViewHolder(View itemView) {
            super(itemView);
            this.root = itemView;
            this.textRow =  itemView.findViewById(R.id.text_row);
            this.textPreview =  root.findViewById(R.id.text_color_btn);
            this.textColorBar = root.findViewById(R.id.text_color_bar);
            this.menuRow = (LinearLayout) root.findViewById(R.id.menu_row);
            this.menuPreview = root.findViewById(R.id.menu_color_btn);
            this.menuColorBar =  root.findViewById(R.id.menu_color_bar);
            this.bgRow =  root.findViewById(R.id.bg_row);
            this.bgPreview =  root.findViewById(R.id.bg_color_btn);
            this.bgColorBar =  root.findViewById(R.id.bg_color_bar);
            this.suggestRow =  root.findViewById(R.id.suggest_row);
            this.suggestPreview =  root.findViewById(R.id.suggest_color_btn);
            this.suggestColorBar =  root.findViewById(R.id.suggest_color_bar);
            this.popupRow =  root.findViewById(R.id.popup_row);
            this.popupPreview =  root.findViewById(R.id.popup_color_btn);
            this.popupColorBar =  root.findViewById(R.id.popup_color_bar);
            this.blurRow =  root.findViewById(R.id.blur_row);
            this.blurSeekBar =  root.findViewById(R.id.seekbar_blur);
            this.blurPercentText =  root.findViewById(R.id.blur_per_text);
            // Each color bar spans 100 positions over the material_colors seed array, and saved
            // positions, including the default of 15, index into that range.
            textColorBar.setMaxPosition(100);
            textColorBar.setColorSeeds(R.array.material_colors);
            // This cast requires the adapter's context to be an EAppDiyActivity; any other context
            // throws ClassCastException on the first inflate.
            EAppDiyActivity activity = (EAppDiyActivity) context;
            // With fewerTabs set, the text bar takes the default color of the activity's edited
            // key-text ColorStateList instead of a saved bar position.
            if (EAppDiyActivity.fewerTabs) {
                textColorBar.setColor(activity.editedThemeSettings.keyTextColors.normal.getDefaultColor());
            } else {
                // Otherwise the saved colorBarTextPosition is used, falling back to position 15
                // when it has never been saved.
                textColorBar.setColorBarPosition(prefs.getInt("colorBarTextPosition", 15));
            }
            textColorBar.setBarHeight(3f);
            textColorBar.setThumbHeight(20f);
            textColorBar.setBarMargin(10f);

            // The menu, background, hint and popup bars each restore their own saved position,
            // with the same default of 15 and the same bar, thumb and margin sizes as the text
            // bar.
            menuColorBar.setMaxPosition(100);
            menuColorBar.setColorSeeds(R.array.material_colors);
            menuColorBar.setColorBarPosition(prefs.getInt("colorBarMenuPosition", 15));
            menuColorBar.setBarHeight(3f);
            menuColorBar.setThumbHeight(20f);
            menuColorBar.setBarMargin(10f);

            bgColorBar.setMaxPosition(100);
            bgColorBar.setColorSeeds(R.array.material_colors);
            bgColorBar.setColorBarPosition(prefs.getInt("colorBarBgPosition", 15));
            bgColorBar.setBarHeight(3f);
            bgColorBar.setThumbHeight(20f);
            bgColorBar.setBarMargin(10f);

            suggestColorBar.setMaxPosition(100);
            suggestColorBar.setColorSeeds(R.array.material_colors);
            suggestColorBar.setColorBarPosition(prefs.getInt("colorBarHintPosition", 15));
            suggestColorBar.setBarHeight(3f);
            suggestColorBar.setThumbHeight(20f);
            suggestColorBar.setBarMargin(10f);

            popupColorBar.setMaxPosition(100);
            popupColorBar.setColorSeeds(R.array.material_colors);
            popupColorBar.setColorBarPosition(prefs.getInt("colorBarPopTextPosition", 15));
            popupColorBar.setBarHeight(3f);
            popupColorBar.setThumbHeight(20f);
            popupColorBar.setBarMargin(10f);
        }
    }

    /**
     * Opens the text color picker on each tap of the text preview. The chosen color goes to
     * ColorPickedListener, which receives this adapter.
     */
    public class TextColorClickListener implements View.OnClickListener
    {

        @Override
        public void onClick(View v) {
            // A new dialog is built on every click, with the same green start color, disabled
            // alpha and preset list as the other pickers.
            ColorPickerDialog colorPickerDialog =  new ColorPickerDialog();
            colorPickerDialog.withColor(Color.GREEN)
                    .withAlphaEnabled(false)
                    .withPresets(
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
                            ContextCompat.getColor(context, 2131099801))

                    .withListener(new ColorPickedListener(ColorPickerAdapter.this));
            colorPickerDialog.show(EAppDiyActivity.instance.getSupportFragmentManager(), "Text Color");
            }
    }

    /**
     * Applies text bar moves to the activity. Unless the popup or hint sections have been set on
     * their own, it also copies the same position and color to them.
     */
    public class TextColorChangeListener implements EAppColorSeekBar.OnColorChangeListener
    {

        @Override
        public void onColorChanged(int barValue, int indexValue, int value) {
            selectedColor=value;
            // The first callback comes from the initial bar position and is ignored.
            if (changeArmed) {
                // Every applied change in this file sets KeyboardImageHelper.imageCallbackSet to
                // true, including blur changes; nothing here sets it back.
                KeyboardImageHelper.imageCallbackSet = true;
                prefsEditor.putInt("colorBarTextPosition", barValue);
                prefsEditor.commit();
                ((EAppDiyActivity) context).selectColor(selectedColor);
                // Copying happens only when fewerTabs is false. Example: with isDarkMode and
                // isGifRunning both false, moving the text bar to 40 saves 40 under
                // colorBarTextPosition, colorBarPopTextPosition and colorBarHintPosition, and
                // applies the color as the text, popup and preview text color. Once the popup bar
                // has been moved, isDarkMode is true and only the hint keeps following.
                if (!EAppDiyActivity.fewerTabs) {
                    if (!EAppDiyActivity.isDarkMode) {
                        prefsEditor.putInt("colorBarPopTextPosition", barValue);
                        ((EAppDiyActivity) context).applyPopupTextColor(selectedColor);
                    }
                    if (!EAppDiyActivity.isGifRunning) {
                        prefsEditor.putInt("colorBarHintPosition", barValue);
                        ((EAppDiyActivity) context).applyPreviewTextColor(selectedColor);
                    }
                    // One commit writes whichever copied positions were put above; the text
                    // position was already committed before selectColor.
                    prefsEditor.commit();
                }
            } else {
                changeArmed=true;
            }
        }

    }

    /**
     * Opens the menu color picker on each tap of the menu preview. The result goes to
     * MenuColorPickListener.
     */
    public class MenuColorClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            ColorPickerDialog colorPickerDialog =  new ColorPickerDialog();
            colorPickerDialog.withColor(Color.GREEN)
                    .withAlphaEnabled(false)
                    .withPresets(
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
                            ContextCompat.getColor(context, 2131099801))

                    .withListener(new MenuColorPickListener(ColorPickerAdapter.this));
            colorPickerDialog.show(EAppDiyActivity.instance.getSupportFragmentManager(), "Menu Color");
        }
    }

    /**
     * The menu bar is gated by the static PathConfig.customized rather than by an adapter field.
     * Its armed state therefore outlives this adapter until the next constructor clears it.
     */
    public class MenuColorChangeListener implements EAppColorSeekBar.OnColorChangeListener
    {

        @Override
        public void onColorChanged(int barValue, int indexValue, int value) {
            selectedColor=value;
            if(PathConfig.customized) {
                KeyboardImageHelper.imageCallbackSet=true;
                prefsEditor.putInt("colorBarMenuPosition", barValue);
                prefsEditor.commit();
                int menuColor = selectedColor;
                // Besides the bar position, the resolved color itself is stored under menu_color
                // with menu_color_check set to true, then passed to the activity's setMenuColor.
                prefsEditor.putBoolean("menu_color_check", true);
                prefsEditor.putInt("menu_color", menuColor);
                prefsEditor.commit();
                ((EAppDiyActivity) context).setMenuColor(selectedColor);
            } else {
                // The first callback after construction only arms the listener; no color is stored
                // or applied.
                PathConfig.customized = true;
            }
        }

    }

    /**
     * Background bar listener. An applied change stores the bar position and sets gif_select to
     * false in a single commit, then passes the color to applyPreviewColor.
     */
    public class BgColorChangeListener implements EAppColorSeekBar.OnColorChangeListener
    {

        @Override
        public void onColorChanged(int barValue, int indexValue, int value) {
            selectedColor=value;
            if(bgChangeArmed) {
                KeyboardImageHelper.imageCallbackSet=true;
                prefsEditor.putInt("colorBarBgPosition", barValue);
                prefsEditor.putBoolean("gif_select", false);
                prefsEditor.commit();
                ((EAppDiyActivity) context).applyPreviewColor(selectedColor);
            } else {
                bgChangeArmed = true;

            }
        }

    }

    /**
     * Opens the hint color picker on each tap of the suggestion preview. The result goes to
     * TextColorPickListener.
     */
    public class HintColorClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            ColorPickerDialog colorPickerDialog =  new ColorPickerDialog();
            colorPickerDialog.withColor(Color.GREEN)
                    .withAlphaEnabled(false)
                    .withPresets(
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
                            ContextCompat.getColor(context, 2131099801))

                    .withListener(new TextColorPickListener(ColorPickerAdapter.this));
            colorPickerDialog.show(EAppDiyActivity.instance.getSupportFragmentManager(), "Hint Color");
        }
    }

    /**
     * Hint bar listener. It shares changeArmed with the text and popup bars, so if either of them
     * already used up the first callback, this bar's very first move is applied.
     */
    public class HintColorChangeListener implements EAppColorSeekBar.OnColorChangeListener
    {

        @Override
        public void onColorChanged(int barValue, int indexValue, int value) {
            selectedColor=value;
            if(changeArmed) {
                // Setting isGifRunning stops TextColorChangeListener from overwriting
                // colorBarHintPosition and the preview text color from then on; nothing in this
                // file clears it.
                EAppDiyActivity.isGifRunning=true;
                KeyboardImageHelper.imageCallbackSet=true;
                prefsEditor.putInt("colorBarHintPosition", barValue);
                prefsEditor.commit();
                ((EAppDiyActivity) context).applyPreviewTextColor(selectedColor);
            } else {
                changeArmed=true;
            }
        }

    }

    /**
     * Opens the popup color picker on each tap of the popup preview. The result goes to
     * BackgroundColorPickListener.
     */
    public class PopupColorClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            ColorPickerDialog colorPickerDialog =  new ColorPickerDialog();
            colorPickerDialog.withColor(Color.GREEN)
                    .withAlphaEnabled(false)
                    .withPresets(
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
                            ContextCompat.getColor(context, 2131099801))

                    .withListener(new BackgroundColorPickListener(ColorPickerAdapter.this));
            colorPickerDialog.show(EAppDiyActivity.instance.getSupportFragmentManager(), "Popup Color");
        }
    }

    /**
     * Popup bar listener. It follows the same pattern as the hint bar but writes
     * colorBarPopTextPosition and calls applyPopupTextColor.
     */
    public class PopupColorChangeListener implements EAppColorSeekBar.OnColorChangeListener
    {

        @Override
        public void onColorChanged(int barValue, int indexValue, int value) {
            selectedColor=value;
            if(changeArmed) {
                // Setting isDarkMode stops the text bar listener from copying its position and
                // color to the popup text; nothing in this file clears it.
                EAppDiyActivity.isDarkMode=true;
                KeyboardImageHelper.imageCallbackSet=true;
                prefsEditor.putInt("colorBarPopTextPosition", barValue);
                prefsEditor.commit();
                ((EAppDiyActivity) context).applyPopupTextColor(selectedColor);
            } else {
                changeArmed=true;
            }
        }

    }

    /**
     * Blurs the activity's cropped bitmap into its preview image as the slider moves. It stores
     * the slider value together with a derived percentage, which getView reads back on the next
     * bind.
     */
    public class BlurSeekBarListener implements SeekBar.OnSeekBarChangeListener{

        /**
         * The percentage label of the row that created this listener; it is rewritten on every
         * progress change.
         */
        public EAppTextViewSubTitle subtitle;

        public BlurSeekBarListener(EAppTextViewSubTitle subtitle) {
            this.subtitle = subtitle;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            // Runs on any progress change, whether or not the user caused it, because the boolean
            // argument is not checked.
            KeyboardImageHelper.imageCallbackSet=true;
            int progress = seekBar.getProgress();
                EAppDiyActivity act = (EAppDiyActivity) context;
                Log.w("msg", "Progress==" + progress);

                // Progress 0 and 1 both show the unblurred croppedBitmap, and only 2 and above go
                // through the blur loader. When PathConfig.storageChecked is true the preview is
                // left untouched, but the value is still saved below.
                if (progress == 1) {
                    if (!PathConfig.storageChecked) {
                        EAppDiyActivity.previewImage.setImageBitmap(EAppDiyActivity.croppedBitmap);
                    }
                } else if (progress == 0) {
                    if (!PathConfig.storageChecked) {
                        EAppDiyActivity.previewImage.setImageBitmap(EAppDiyActivity.croppedBitmap);
                    }
                } else {
                    // Any exception from building or applying the blur is caught and dropped, so
                    // the percentage below is still computed and saved.
                    try {
                        if (!PathConfig.storageChecked) {
                            View rootView = new View(act);
                            rootView.setTag("Blurry");
                            BlurOptions params = new BlurOptions();
                            // The blur radius is the raw progress value, with scale fixed at 1;
                            // for example, progress 12 blurs with radius 12.
                            params.radius = progress;
                            params.scale = 1;
                            Bitmap bitmap = EAppDiyActivity.croppedBitmap;
                            new BlurredImageLoader(act, bitmap, params, false, null).applyTo(EAppDiyActivity.previewImage);
                        }
                    } catch (Exception ex) {

                    }

                }
                // Integer percentage where progress 25 maps to 100. For example, 10 gives 1000/25
                // = 40, and 3 gives 300/25 = 12.
                int blurPer = progress*100/25;

                // These two keys are what getView reads to restore the bar and its label. They are
                // written on every change, even when storageChecked kept the preview from being
                // redrawn.
                prefsEditor.putInt("blur_progress", progress);
                prefsEditor.putInt("blur_progress_per", blurPer);
                subtitle.setText(blurPer+"%");
                prefsEditor.commit();


        }

        /**
         * Touch start and stop need no handling, because all of the work happens in
         * onProgressChanged.
         */
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }
}
