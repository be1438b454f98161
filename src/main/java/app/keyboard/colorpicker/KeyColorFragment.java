/*
 * Builds the key color editor: a five-column preset grid plus a transparency seek bar, a preview
 * image and a color seek bar. Swatch 0 opens a ColorPickerDialog whose result goes to
 * BottomColorPickedListener. Any other swatch writes its position to the static keyRowSpacing,
 * clears the static keyWidth to -1, sets the editor's key color index and redraws through the
 * host. The seek bar, preview and color bar get listeners that each hold this fragment, and those
 * listeners read its public fields such as titleView and host, so onCreateView must have run
 * first.
 */
package app.keyboard.colorpicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.EAppTextViewMainTitle;
import com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp.views.EAppColorSeekBar;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.customkeyboard.EAppCustomActivity;

import app.adapters.KeyboardThemeFragment;
import app.adapters.SelectionAdapter;
import app.customtheme.ThemeColorSchemes;
import app.customtheme.CustomThemeEditor;
import app.customtheme.CustomThemeManager;
import app.items.KeyRowSpacingAdapter;
import me.jfenn.colorpickerdialog.dialogs.ColorPickerDialog;

/**
 * The fields are public because KeyAlphaSeekListener and the other listener classes read them.
 */
public class KeyColorFragment extends Fragment {

	public Context context;
	public KeyRowSpacingAdapter adapter;
	public View rootView;
	public RecyclerView recyclerView;
	/**
	 * Wired to BottomColorSeekBarListener in onCreateView; null until then.
	 */
	public EAppColorSeekBar colorSeekBar;
	public SeekBar seekBar;
	/**
	 * Holds the title that KeyAlphaSeekListener overwrites with the current progress.
	 */
	public EAppTextViewMainTitle titleView;
	public ImageView previewImage;
	public KeyboardThemeFragment host;



	/**
	 * The lint suppression covers a fragment built with constructor arguments instead of a
	 * no-argument constructor.
	 */
	@SuppressLint("ValidFragment")
	public KeyColorFragment(KeyboardThemeFragment host, Context context) {
		this.context = context;
		this.host = host;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is returned unattached; the fragment framework adds it to the container.
		rootView = inflater.inflate(R.layout.f_ethene_keyboardr2, container, false);
		recyclerView = rootView.findViewById(R.id.theme_key_list2);
		// All views are looked up before any listener is attached, so a callback fired by
		// setProgress already finds titleView set.
		titleView = rootView.findViewById(R.id.seekBar_title1);
		seekBar = rootView.findViewById(R.id.top_color_seek);
		previewImage = rootView.findViewById(R.id.top_color_preview);
		colorSeekBar = rootView.findViewById(R.id.bottom_color_seek);

		// The listener is attached before the initial setProgress, so restoring a stored value
		// that differs from the current progress also updates the title and triggers a redraw.
		seekBar.setOnSeekBarChangeListener(new KeyAlphaSeekListener(this));
		CustomThemeEditor.getInstance();
		// The seek bar starts from the manager's stored transparency, the value its listener
		// saves, not from the editor state.
		seekBar.setProgress(CustomThemeManager.getInstance().getTransparency());
		previewImage.setOnClickListener(new TopColorClickListener(this));
		colorSeekBar.setOnColorChangeListener(new BottomColorSeekBarListener(this));
		// Unlike the other two color fragments, the adapter gets the activity as its context,
		// while the swatches are read through the editor singleton's context.
		adapter = new KeyRowSpacingAdapter(getActivity(), ThemeColorSchemes.loadKeyColorSchemes(CustomThemeEditor.getInstance().context));
		// Receives the tapped position; 0 means a custom color.
		adapter.listener = new SelectionAdapter.OnPositionSelectedListener() {
			@Override
			public void onPositionSelected(int position) {
				// The first swatch opens the custom color picker
				if (position == 0) {
					final ColorPickerDialog newColorPickerDialog = new ColorPickerDialog();
					// The dialog always opens at green with alpha editing disabled.
					newColorPickerDialog.withColor(Color.GREEN);
					newColorPickerDialog.withAlphaEnabled(false);
					// The 50 preset colors are resolved from resources each time the dialog opens.
					newColorPickerDialog.withPresets(
							ContextCompat.getColor(context, R.color.ethene_1),
							ContextCompat.getColor(context, R.color.ethene_2),
							ContextCompat.getColor(context, R.color.ethene_3),
							ContextCompat.getColor(context, R.color.ethene_4),
							ContextCompat.getColor(context, R.color.ethene_5),
							ContextCompat.getColor(context, R.color.ethene_6),
							ContextCompat.getColor(context, R.color.ethene_7),
							ContextCompat.getColor(context, R.color.ethene_8),
							ContextCompat.getColor(context, R.color.ethene_9),
							ContextCompat.getColor(context, R.color.ethene_10),
							ContextCompat.getColor(context, R.color.ethene_11),
							ContextCompat.getColor(context, R.color.ethene_12),
							ContextCompat.getColor(context, R.color.ethene_13),
							ContextCompat.getColor(context, R.color.ethene_14),
							ContextCompat.getColor(context, R.color.ethene_15),
							ContextCompat.getColor(context, R.color.ethene_16),
							ContextCompat.getColor(context, R.color.ethene_17),
							ContextCompat.getColor(context, R.color.ethene_18),
							ContextCompat.getColor(context, R.color.ethene_19),
							ContextCompat.getColor(context, R.color.ethene_20),
							ContextCompat.getColor(context, R.color.ethene_21),
							ContextCompat.getColor(context, R.color.ethene_22),
							ContextCompat.getColor(context, R.color.ethene_23),
							ContextCompat.getColor(context, R.color.ethene_24),
							ContextCompat.getColor(context, R.color.ethene_25),
							ContextCompat.getColor(context, R.color.ethene_26),
							ContextCompat.getColor(context, R.color.ethene_27),
							ContextCompat.getColor(context, R.color.ethene_28),
							ContextCompat.getColor(context, R.color.ethene_29),
							ContextCompat.getColor(context, R.color.ethene_30),
							ContextCompat.getColor(context, R.color.ethene_31),
							ContextCompat.getColor(context, R.color.ethene_32),
							ContextCompat.getColor(context, R.color.ethene_33),
							ContextCompat.getColor(context, R.color.ethene_34),
							ContextCompat.getColor(context, R.color.ethene_35),
							ContextCompat.getColor(context, R.color.ethene_36),
							ContextCompat.getColor(context, R.color.ethene_37),
							ContextCompat.getColor(context, R.color.ethene_38),
							ContextCompat.getColor(context, R.color.ethene_39),
							ContextCompat.getColor(context, R.color.ethene_40),
							ContextCompat.getColor(context, R.color.ethene_41),
							ContextCompat.getColor(context, R.color.ethene_42),
							ContextCompat.getColor(context, R.color.ethene_43),
							ContextCompat.getColor(context, R.color.ethene_44),
							ContextCompat.getColor(context, R.color.ethene_45),
							ContextCompat.getColor(context, R.color.ethene_46),
							ContextCompat.getColor(context, R.color.ethene_47),
							ContextCompat.getColor(context, R.color.ethene_48),
							ContextCompat.getColor(context, R.color.ethene_49),
							ContextCompat.getColor(context, R.color.ethene_50)
					);
					newColorPickerDialog.withListener(new BottomColorPickedListener(KeyColorFragment.this));
					// Shown through the activity's static instance, which must be set at this
					// point.
					newColorPickerDialog.show(EAppCustomActivity.instance.getSupportFragmentManager(), "Key Color");
				} else {
					KeyboardThemeFragment.keyRowSpacing = position;
					// Choosing a preset key color also resets the keyWidth static, which
					// BgColorFragment otherwise uses for its function-key label index.
					KeyboardThemeFragment.keyWidth = -1;
					CustomThemeEditor.getInstance().setKeyColorIndex(position);
					// Redraws after both static fields and the editor index are updated.
					host.applyTheme();
				}
			}
		};
		GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 5, LinearLayoutManager.VERTICAL, false);
		// Each position takes a single cell, so the grid holds five swatches per row, for example
		// 11 swatches as 5, 5 and 1.
		gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				return 1;
			}
		});
		recyclerView.setLayoutManager(gridLayoutManager);

		recyclerView.setAdapter(adapter);
		// The list does not take focus, which leaves taps handled by the adapter.
		recyclerView.setFocusable(false);

		return rootView;
	}
}
