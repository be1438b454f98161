/*
 * Fragment for the theme color page. It inflates a layout with a preset grid, a transparency seek
 * bar, a color seek bar and a button that opens a color picker dialog. Each control gets a
 * listener that writes to the shared CustomThemeEditor singleton and then calls applyTheme on the
 * KeyboardThemeFragment passed in. The grid is a five-column PickerAdapter over the theme
 * variants, tied to the editor's previewState.
 */
package app.keyboard.colorpicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.EAppTextViewMainTitle;
import com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp.views.EAppColorSeekBar;

import java.util.List;

import app.adapters.KeyboardThemeFragment;
import app.customtheme.CustomThemeEditor;
import app.customtheme.CustomThemeManager;
import app.customtheme.ThemeColorSchemes;
import app.picker.ItemState;
import app.picker.PickerAdapter;

public class ThemeColorFragment extends Fragment {
    public Context context;
    public View rootView;
    public RecyclerView recyclerView;
    /**
     * Shows the transparency value as text; BottomSizeSeekBarListener keeps it up to date.
     */
    public EAppTextViewMainTitle titleView;
    public SeekBar seekBar;
    public KeyboardThemeFragment themeSettings;
    public ImageView imageView;
    /**
     * TopMenuColorSeekBarListener reads this bar's suppressed flag before each change.
     */
    public EAppColorSeekBar colorSeekBar;

    /**
     * Keeps the host whose applyTheme every listener here calls. The context is used later to
     * resolve the picker's preset colors.
     */
    @SuppressLint("ValidFragment")
    public ThemeColorFragment(KeyboardThemeFragment themeSettings, Context context) {
        this.context = context;
        this.themeSettings = themeSettings;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.color_buttons_layout, container, false);
        recyclerView = rootView.findViewById(R.id.recyclerView_colors);
        titleView = rootView.findViewById(R.id.menu_title_text);
        seekBar = rootView.findViewById(R.id.key_size_seekbar);
        imageView = rootView.findViewById(R.id.settings_back);
        colorSeekBar = rootView.findViewById(R.id.seekbar_new_edittext);

        // The listener is attached before setProgress below. If the restored value differs from
        // the bar's current progress, onProgressChanged runs, which stores that value again as the
        // top transparency.
        seekBar.setOnSeekBarChangeListener(new BottomSizeSeekBarListener(this));
        // Makes sure the editor singleton exists before the values are read
        CustomThemeEditor.getInstance();
        // The seek bar starts from the manager's top transparency, the value its listener saves.
        int transparency = CustomThemeManager.getInstance().getTopTransparency();
        seekBar.setProgress(transparency);
        // The back image opens the color picker dialog for the top menu color.
        imageView.setOnClickListener(new TopMenuColorClickListener(this));
        colorSeekBar.setOnColorChangeListener(new TopMenuColorSeekBarListener(this));
        // This local getContext() value hides the field and is the one passed to the adapter.
        Context context = getContext();
        CustomThemeEditor.getInstance();
        List<ItemState> variants = ThemeColorSchemes.getThemeVariants();
        // The adapter works on the editor's previewState, so a grid pick goes through the shared
        // editor.
        PickerAdapter adapter = new PickerAdapter(context, variants, CustomThemeEditor.getInstance().previewState);
        adapter.listener = new KeyShapePicker.SelectListener(this);

        // Five columns, items laid out top to bottom.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 5, LinearLayoutManager.VERTICAL, false);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            // Each item takes one column, so rows hold five items. For example, 12 variants give
            // rows of 5, 5 and 2.
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });

        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);

        return rootView;
    }
}
