// Stand-in for ColorPickerDialog (me.jfenn.colorpickerdialog): a DialogFragment with preset swatches and RGB(A) sliders; OK passes the picked colour to the listener.
package me.jfenn.colorpickerdialog.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import me.jfenn.colorpickerdialog.interfaces.OnColorPickedListener;

/**
 * Offers only preset swatches and ARGB sliders on a plain AlertDialog, where the library's dialog
 * also has other pickers, such as HSV.
 */
public class ColorPickerDialog extends DialogFragment {

    private static final int[] DEFAULT_PRESETS = {
            Color.BLACK, Color.DKGRAY, Color.GRAY, Color.LTGRAY, Color.WHITE,
            Color.RED, Color.parseColor("#FF9800"), Color.YELLOW, Color.GREEN, Color.parseColor("#009688"),
            Color.CYAN, Color.BLUE, Color.parseColor("#673AB7"), Color.MAGENTA, Color.parseColor("#E91E63")
    };

    private int color = Color.BLACK;
    private boolean alphaEnabled = true;
    private int[] presets = DEFAULT_PRESETS;
    private OnColorPickedListener<ColorPickerDialog> listener;

    private View preview;
    private TextView hexView;
    private SeekBar[] sliders;

    public ColorPickerDialog withColor(int color) {
        this.color = color;
        return this;
    }

    public ColorPickerDialog withAlphaEnabled(boolean alphaEnabled) {
        this.alphaEnabled = alphaEnabled;
        if (!alphaEnabled) color |= 0xFF000000;
        return this;
    }

    public ColorPickerDialog withPresets(int... presets) {
        this.presets = presets;
        return this;
    }

    public ColorPickerDialog withListener(OnColorPickedListener<ColorPickerDialog> listener) {
        this.listener = listener;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        float density = requireContext().getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, 0);

        preview = new View(requireContext());
        root.addView(preview, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));
        hexView = new TextView(requireContext());
        root.addView(hexView);

        GridLayout swatches = new GridLayout(requireContext());
        swatches.setRowCount(2);
        swatches.setOrientation(GridLayout.VERTICAL);
        int size = (int) (36 * density);
        for (final int preset : presets) {
            View swatch = new View(requireContext());
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(preset);
            circle.setStroke((int) density, Color.LTGRAY);
            swatch.setBackground(circle);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setColor(alphaEnabled ? preset : preset | 0xFF000000);
                }
            });
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.width = size;
            lp.height = size;
            lp.setMargins((int) (4 * density), (int) (4 * density), (int) (4 * density), (int) (4 * density));
            swatches.addView(swatch, lp);
        }
        HorizontalScrollView swatchScroll = new HorizontalScrollView(requireContext());
        swatchScroll.addView(swatches);
        root.addView(swatchScroll);

        String[] labels = {"A", "R", "G", "B"};
        sliders = new SeekBar[4];
        for (int i = 0; i < 4; i++) {
            LinearLayout row = new LinearLayout(requireContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            TextView label = new TextView(requireContext());
            label.setText(labels[i]);
            row.addView(label, new LinearLayout.LayoutParams((int) (24 * density), ViewGroup.LayoutParams.WRAP_CONTENT));
            SeekBar slider = new SeekBar(requireContext());
            slider.setMax(255);
            slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser) {
                        setColor(Color.argb(sliders[0].getProgress(), sliders[1].getProgress(), sliders[2].getProgress(), sliders[3].getProgress()));
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            sliders[i] = slider;
            row.addView(slider, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            if (i == 0 && !alphaEnabled) row.setVisibility(View.GONE);
            root.addView(row);
        }
        setColor(color);

        return new AlertDialog.Builder(requireContext())
                .setView(root)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) listener.onColorPicked(ColorPickerDialog.this, color);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    private void setColor(int color) {
        this.color = color;
        if (preview == null) return;
        preview.setBackgroundColor(color);
        hexView.setText(String.format("#%08X", color));
        sliders[0].setProgress(Color.alpha(color));
        sliders[1].setProgress(Color.red(color));
        sliders[2].setProgress(Color.green(color));
        sliders[3].setProgress(Color.blue(color));
    }
}
