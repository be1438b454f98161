/*
 * Shows a five-column grid of preset background colour schemes and turns a tap into the custom
 * theme's background. Item 0 opens a colour picker dialog, whose result is applied by
 * ColorPickedHandler. Any other item clears the background image, stores its index in
 * KeyboardThemeFragment.keyboardWidth and in the editor's background index, and then reapplies the
 * theme through settings. The adapter, context and settings fields are public because
 * ColorPickedHandler reads them back.
 */
package app.keyboard.colorpicker;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.KeyboardThemeFragment;
import app.adapters.SelectionAdapter;
import app.customtheme.CustomThemeEditor;
import app.customtheme.ThemeColorSchemes;

import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.customkeyboard.EAppCustomActivity;

import androidx.core.content.ContextCompat;

import app.presets.PresetAdapter;

import me.jfenn.colorpickerdialog.dialogs.ColorPickerDialog;

public class ColorPickerFragment extends Fragment {
    /**
     * Set in onCreateView. ColorPickedHandler resets its selectedPosition when a custom colour is
     * picked.
     */
    public PresetAdapter adapter;
    /**
     * This is the context given to the constructor, not the fragment's attached one. It resolves
     * the swatch colours and shows the toast.
     */
    public Context context;
    public View rootView;
    /**
     * Its applyTheme refreshes the preview after each change, both here and in ColorPickedHandler.
     */
    public KeyboardThemeFragment settings;
    public RecyclerView recycler;
    public ColorPickerFragment(KeyboardThemeFragment keyboardThemeFragment, Context context) {
        this.context = context;
        this.settings = keyboardThemeFragment;
    }
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The layout is inflated without attaching it to the container; the returned root becomes
        // the fragment's view.
        rootView = layoutInflater.inflate(R.layout.bg_select_layout, viewGroup, false);
        this.recycler = (RecyclerView) this.rootView.findViewById(R.id.recycler);
        // Schemes are loaded with the editor's context. Position 0 of this list is treated by the
        // listener below as the custom-colour entry.
        this.adapter = new PresetAdapter(getActivity(), ThemeColorSchemes.loadBackgroundSchemes(CustomThemeEditor.getInstance().context));
        this.adapter.listener = new SelectionAdapter.OnPositionSelectedListener() {
            @Override
            public void onPositionSelected(int i) {
                // Position 0 leaves the theme unchanged here; the picked colour is applied later
                // by ColorPickedHandler.
                if (i == 0) {
                    ColorPickerFragment.this.InitColorPickerDialog();
                    return;
                }
                // Both the editor flag and the scheme's hasImage are cleared, so the preset colour
                // replaces any image background.
                CustomThemeEditor.getInstance().setHasImage(false);
                CustomThemeEditor.getInstance().state.background.hasImage = false;
                try{
                    // Failures when hiding the static remove-picture button are ignored, so the
                    // selection still applies.
                    GifBackgroundFragment.removePictureButton.setVisibility(View.GONE);
                }catch (Exception ignored){}
                // keyboardWidth stores the chosen preset index; ColorPickedHandler sets it to -1
                // when a custom colour is picked.
                KeyboardThemeFragment.keyboardWidth = i;
                CustomThemeEditor.getInstance().setBackgroundIndex(i);
                ColorPickerFragment.this.settings.applyTheme();
            }
        };
        // Five columns, vertical scrolling, not reversed.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 5, RecyclerView.VERTICAL, false);
        // Every item takes one span, so each full row holds five presets.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                return 1;
            }
        });
        this.recycler.setLayoutManager(gridLayoutManager);
        this.recycler.setAdapter(this.adapter);
        this.recycler.setFocusable(false);
        return this.rootView;
    }

    /**
     * Opens the colour picker with alpha editing off, a starting colour and fifty preset swatches.
     * The picked colour goes to a new ColorPickedHandler tied to this fragment.
     */
    void InitColorPickerDialog() {
        // Starting colour shown when the dialog opens.
        int intValue = -16711936;
        // Preset swatches offered by the picker
        int[] iArr = new int[50];
        // Each entry resolves a raw colour resource ID through the stored context;
        // ContextCompat.getColor throws if an ID names no colour resource.
        iArr[0] = ContextCompat.getColor(this.context, 2131099756);
        iArr[1] = ContextCompat.getColor(this.context, 2131099767);
        iArr[2] = ContextCompat.getColor(this.context, 2131099778);
        iArr[3] = ContextCompat.getColor(this.context, 2131099789);
        iArr[4] = ContextCompat.getColor(this.context, 2131099800);
        iArr[5] = ContextCompat.getColor(this.context, 2131099802);
        iArr[6] = ContextCompat.getColor(this.context, 2131099803);
        iArr[7] = ContextCompat.getColor(this.context, 2131099804);
        iArr[8] = ContextCompat.getColor(this.context, 2131099805);
        iArr[9] = ContextCompat.getColor(this.context, 2131099757);
        iArr[10] = ContextCompat.getColor(this.context, 2131099758);
        iArr[11] = ContextCompat.getColor(this.context, 2131099759);
        iArr[12] = ContextCompat.getColor(this.context, 2131099760);
        iArr[13] = ContextCompat.getColor(this.context, 2131099761);
        iArr[14] = ContextCompat.getColor(this.context, 2131099762);
        iArr[15] = ContextCompat.getColor(this.context, 2131099763);
        iArr[16] = ContextCompat.getColor(this.context, 2131099764);
        iArr[17] = ContextCompat.getColor(this.context, 2131099765);
        iArr[18] = ContextCompat.getColor(this.context, 2131099766);
        iArr[19] = ContextCompat.getColor(this.context, 2131099768);
        iArr[20] = ContextCompat.getColor(this.context, 2131099769);
        iArr[21] = ContextCompat.getColor(this.context, 2131099770);
        iArr[22] = ContextCompat.getColor(this.context, 2131099771);
        iArr[23] = ContextCompat.getColor(this.context, 2131099772);
        iArr[24] = ContextCompat.getColor(this.context, 2131099773);
        iArr[25] = ContextCompat.getColor(this.context, 2131099774);
        iArr[26] = ContextCompat.getColor(this.context, 2131099775);
        iArr[27] = ContextCompat.getColor(this.context, 2131099776);
        iArr[28] = ContextCompat.getColor(this.context, 2131099777);
        iArr[29] = ContextCompat.getColor(this.context, 2131099779);
        iArr[30] = ContextCompat.getColor(this.context, 2131099780);
        iArr[31] = ContextCompat.getColor(this.context, 2131099781);
        iArr[32] = ContextCompat.getColor(this.context, 2131099782);
        iArr[33] = ContextCompat.getColor(this.context, 2131099783);
        iArr[34] = ContextCompat.getColor(this.context, 2131099784);
        iArr[35] = ContextCompat.getColor(this.context, 2131099785);
        iArr[36] = ContextCompat.getColor(this.context, 2131099786);
        iArr[37] = ContextCompat.getColor(this.context, 2131099787);
        iArr[38] = ContextCompat.getColor(this.context, 2131099788);
        iArr[39] = ContextCompat.getColor(this.context, 2131099790);
        iArr[40] = ContextCompat.getColor(this.context, 2131099791);
        iArr[41] = ContextCompat.getColor(this.context, 2131099792);
        iArr[42] = ContextCompat.getColor(this.context, 2131099793);
        iArr[43] = ContextCompat.getColor(this.context, 2131099794);
        iArr[44] = ContextCompat.getColor(this.context, 2131099795);
        iArr[45] = ContextCompat.getColor(this.context, 2131099796);
        iArr[46] = ContextCompat.getColor(this.context, 2131099797);
        iArr[47] = ContextCompat.getColor(this.context, 2131099798);
        iArr[48] = ContextCompat.getColor(this.context, 2131099799);
        iArr[49] = ContextCompat.getColor(this.context, 2131099801);
        // The dialog is shown with the fragment manager of the static EAppCustomActivity.instance,
        // so that activity must exist whenever item 0 is tapped.
        new ColorPickerDialog()
                .withColor(intValue)
                .withAlphaEnabled(false)
                .withPresets(iArr)
                .withListener(new ColorPickedHandler(ColorPickerFragment.this))
                .show(EAppCustomActivity.instance.getSupportFragmentManager(), "Bg Color");
    }
}
