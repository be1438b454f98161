/*
 * Backs a RecyclerView of colour cells for a gradient editor, where each entry of the colors list
 * is drawn either as a swatch with a remove button or, for the -111 marker, as an add button.
 * Clicks are routed through AddColorClickListener, EditColorClickListener and
 * RemoveColorClickListener, which either call back into openColorPicker or edit colors directly.
 * openColorPicker shows a colour picker dialog, then replaces or inserts the picked colour,
 * rebinds every cell with notifyDataSetChanged and asks the GradientPreviewFragment to redraw
 * through applyGradient(true). The constructor stores the caller's list itself rather than a copy,
 * so the adapter and its caller see the same edits.
 */
package app.colorpalette;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.customkeyboard.EAppCustomActivity;

import app.keyboard.colorpicker.GradientPreviewFragment;

import app.diy.ColorPickerDialogFactory;

import app.quarorex.PrefsHelper;

import app.ui.LayoutInflaterUtils;

import java.util.ArrayList;

import me.jfenn.colorpickerdialog.dialogs.ColorPickerDialog;
import me.jfenn.colorpickerdialog.interfaces.OnColorPickedListener;

public class ColorAdapter extends RecyclerView.Adapter {
    /**
     * The list being shown. The picker listener and RemoveColorClickListener change it in place,
     * and the marker entry counts as a normal element.
     */
    public ArrayList<Integer> colors;
    /**
     * Built once in the constructor and applied to every cell frame, so all cells share one square
     * size.
     */
    public RelativeLayout.LayoutParams itemParams;
    public Context context;
    /**
     * Told to re-render through applyGradient(true) after each change to colors.
     */
    public GradientPreviewFragment callback;

    public ColorAdapter(GradientPreviewFragment fragment, Context context, ArrayList<Integer> colors) {
        this.callback = fragment;
        this.context = context;
        this.colors = colors;
        // Each cell side is a sixth of the stored screen width. If "screenWidth" was never stored,
        // 720 is used, which gives 120 by 120 pixel cells; integer division truncates, so a width
        // of 1000 gives 166.
        int width = PrefsHelper.getIntWithDefault(context, "screenWidth", 720);
        this.itemParams = new RelativeLayout.LayoutParams(width / 6, width / 6);
    }

    /**
     * Holds the four views of one cell_color layout. It is a non-static inner class so that it can
     * read the adapter's itemParams.
     */
    public class ColorViewHolder extends RecyclerView.ViewHolder {
        public ImageView addButton;
        public FrameLayout itemFrame;
        public ImageView removeButton;
        public ImageView swatch;

        public ColorViewHolder(View view) {
            super(view);
            this.itemFrame = (FrameLayout) view.findViewById(R.id.item_frame);
            this.swatch = (ImageView) view.findViewById(R.id.gradient_stroke);
            this.addButton = (ImageView) view.findViewById(R.id.add_color_button);
            this.removeButton = (ImageView) view.findViewById(R.id.remove_color_button);
            // Every frame gets the same square size, whatever the layout file declares.
            this.itemFrame.setLayoutParams(itemParams);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ColorViewHolder.
        ColorViewHolder colorHolder = (ColorViewHolder) holder;
        // -111 marks the entry that shows the add button instead of a colour
        if (this.colors.get(position).intValue() != -111) {
            // All three views get an explicit visibility on both branches, because a recycled
            // holder may still show the state of a different entry.
            colorHolder.swatch.setVisibility(View.VISIBLE);
            colorHolder.removeButton.setVisibility(View.VISIBLE);
            colorHolder.addButton.setVisibility(View.GONE);
            colorHolder.swatch.setBackgroundColor(this.colors.get(position));
        } else {
            colorHolder.swatch.setVisibility(View.GONE);
            colorHolder.removeButton.setVisibility(View.GONE);
            colorHolder.addButton.setVisibility(View.VISIBLE);
        }
        // New listeners are made on every bind so that each captures this bind's position. Each
        // edit calls notifyDataSetChanged, which rebinds every cell and so refreshes these
        // positions.
        colorHolder.removeButton.setOnClickListener(new RemoveColorClickListener(this, position));
        // The add listener carries no position; it computes the insert index from the list size at
        // click time.
        colorHolder.addButton.setOnClickListener(new AddColorClickListener(this));
        colorHolder.swatch.setOnClickListener(new EditColorClickListener(this, position));
    }

    /**
     * The lint check is suppressed because the presets below pass raw integer colour resource ids
     * to getColor.
     */
    @SuppressLint("ResourceType")
    public void openColorPicker(final boolean replace, final int position) {
        ColorPickerDialog picker = ColorPickerDialogFactory.newColorPickerDialog(Color.GREEN, false);
        // The preset palette is 50 colours resolved from the app's colour resources at each call,
        // so they follow the current context's resources.
        picker.withPresets(new int[]{ContextCompat.getColor(this.context, 2131099756)
                , ContextCompat.getColor(this.context, 2131099767)
                , ContextCompat.getColor(this.context, 2131099778)
                , ContextCompat.getColor(this.context, 2131099789)
                , ContextCompat.getColor(this.context, 2131099800)
                , ContextCompat.getColor(this.context, 2131099802)
                , ContextCompat.getColor(this.context, 2131099803)
                , ContextCompat.getColor(this.context, 2131099804)
                , ContextCompat.getColor(this.context, 2131099805)
                , ContextCompat.getColor(this.context, 2131099757)
                , ContextCompat.getColor(this.context, 2131099758)
                , ContextCompat.getColor(this.context, 2131099759)
                , ContextCompat.getColor(this.context, 2131099760)
                , ContextCompat.getColor(this.context, 2131099761)
                , ContextCompat.getColor(this.context, 2131099762)
                , ContextCompat.getColor(this.context, 2131099763)
                , ContextCompat.getColor(this.context, 2131099764)
                , ContextCompat.getColor(this.context, 2131099765)
                , ContextCompat.getColor(this.context, 2131099766)
                , ContextCompat.getColor(this.context, 2131099768)
                , ContextCompat.getColor(this.context, 2131099769)
                , ContextCompat.getColor(this.context, 2131099770)
                , ContextCompat.getColor(this.context, 2131099771)
                , ContextCompat.getColor(this.context, 2131099772)
                , ContextCompat.getColor(this.context, 2131099773)
                , ContextCompat.getColor(this.context, 2131099774)
                , ContextCompat.getColor(this.context, 2131099775)
                , ContextCompat.getColor(this.context, 2131099776)
                , ContextCompat.getColor(this.context, 2131099777)
                , ContextCompat.getColor(this.context, 2131099779)
                , ContextCompat.getColor(this.context, 2131099780)
                , ContextCompat.getColor(this.context, 2131099781)
                , ContextCompat.getColor(this.context, 2131099782)
                , ContextCompat.getColor(this.context, 2131099783)
                , ContextCompat.getColor(this.context, 2131099784)
                , ContextCompat.getColor(this.context, 2131099785)
                , ContextCompat.getColor(this.context, 2131099786)
                , ContextCompat.getColor(this.context, 2131099787)
                , ContextCompat.getColor(this.context, 2131099788)
                , ContextCompat.getColor(this.context, 2131099790)
                , ContextCompat.getColor(this.context, 2131099791)
                , ContextCompat.getColor(this.context, 2131099792)
                , ContextCompat.getColor(this.context, 2131099793)
                , ContextCompat.getColor(this.context, 2131099794)
                , ContextCompat.getColor(this.context, 2131099795)
                , ContextCompat.getColor(this.context, 2131099796)
                , ContextCompat.getColor(this.context, 2131099797)
                , ContextCompat.getColor(this.context, 2131099798)
                , ContextCompat.getColor(this.context, 2131099799)
                , ContextCompat.getColor(this.context, 2131099801)});
        // Runs only after the user picks a colour; replace and position are the values captured
        // when the dialog was opened.
        picker.withListener(new OnColorPickedListener<ColorPickerDialog>() {
            @Override
            public void onColorPicked(ColorPickerDialog pickerDialog, int i) {
                Toast.makeText(ColorAdapter.this.context, "Color Successfully Set", Toast.LENGTH_SHORT).show();
                // When replace is true (a swatch click) the entry at position is overwritten. When
                // it is false (the add button) the colour is inserted at position and later
                // entries shift right; for example, [red, blue, -111] with position 2 becomes
                // [red, blue, new, -111].
                if (replace) {
                    colors.set(position, i);
                } else {
                    colors.add(position, i);
                }
                // The whole list is refreshed rather than a range, so every cell rebinds with
                // current positions before the gradient preview is redrawn.
                notifyDataSetChanged();
                callback.applyGradient(true);
            }
        });
        // The dialog is shown through the static EAppCustomActivity.instance, so that activity
        // must exist when a cell is clicked.
        picker.show(EAppCustomActivity.instance.getSupportFragmentManager(), "RGB Color");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every cell uses the one cell_color layout; viewType is not consulted.
        return new ColorViewHolder(LayoutInflaterUtils.inflate2(parent, R.layout.cell_color, parent, false));
    }

    @Override
    public int getItemCount() {
        // The count includes the marker entry, so the add cell is one of the items.
        return colors.size();
    }
}
