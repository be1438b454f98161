/*
 * Shows a five-column grid of preset swatches for the key label (font) color and applies the
 * choice to the edited theme. The swatch at position 0 opens a ColorPickerDialog whose result goes
 * to FontColorPickListener. Any other position is written to the static
 * KeyboardThemeFragment.keyboardHeight and to the CustomThemeEditor singleton through
 * setKeyLabelColorIndex, and then host.applyTheme() redraws. The host and context are set only by
 * the constructor. The pick listener uses the public adapter, context and host fields, so
 * onCreateView must run first.
 */
package app.keyboard.colorpicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.customkeyboard.EAppCustomActivity;

import app.adapters.KeyboardThemeFragment;
import app.adapters.SelectionAdapter;
import app.customtheme.ThemeColorSchemes;
import app.customtheme.CustomThemeEditor;
import app.items.KeyboardHeightAdapter;
import me.jfenn.colorpickerdialog.dialogs.ColorPickerDialog;

public class FontColorFragment extends Fragment {


	public RecyclerView recyclerView;
	/**
	 * Null until onCreateView; FontColorPickListener resets its selection and refreshes it after a
	 * custom pick.
	 */
	public KeyboardHeightAdapter adapter;
	public Context context;
	public View rootView;
	public KeyboardThemeFragment host;


	/**
	 * The lint suppression is needed because the fragment is built with constructor arguments
	 * rather than a no-argument constructor.
	 */
	@SuppressLint("ValidFragment")
	public FontColorFragment(KeyboardThemeFragment host, Context context) {
		this.context = context;
		this.host = host;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is not attached here; the fragment framework attaches the returned
		// root.
		rootView = inflater.inflate(R.layout.f_ethene_keyboardr, container, false);
		recyclerView = rootView.findViewById(R.id.theme_key_list);
		// The swatches come from loadKeyColorSchemesAlt, read through the editor singleton's
		// context; the adapter itself uses this fragment's context.
		adapter = new KeyboardHeightAdapter(context, ThemeColorSchemes.loadKeyColorSchemesAlt(CustomThemeEditor.getInstance().context));
		// Called with the tapped adapter position; 0 is reserved for the custom picker.
		adapter.listener = new SelectionAdapter.OnPositionSelectedListener() {
			@Override
			public void onPositionSelected(int position) {
				// The first swatch opens the custom color picker
				if (position == 0) {
					final ColorPickerDialog newColorPickerDialog = new ColorPickerDialog();
					// The picker always starts at green with alpha editing off, not at the current
					// label color.
					newColorPickerDialog.withColor(Color.GREEN);
					newColorPickerDialog.withAlphaEnabled(false);
					// These 50 resource colors are looked up again each time swatch 0 is tapped.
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
					// The listener is handed this fragment so it can reach the adapter, the
					// context for its toast, and the host.
					newColorPickerDialog.withListener(new FontColorPickListener(FontColorFragment.this));
					// The activity's static instance must be non-null here, since its support
					// fragment manager hosts the dialog tagged "Font Color".
					newColorPickerDialog.show(EAppCustomActivity.instance.getSupportFragmentManager(), "Font Color");
				} else {
					// Only positions 1 and up are stored here; a custom pick instead stores -1
					// through the listener.
					KeyboardThemeFragment.keyboardHeight = position;
					CustomThemeEditor.getInstance().setKeyLabelColorIndex(position);
					// Redraws only after the static field and the editor index both hold the new
					// position.
					host.applyTheme();
				}
			}
		};
		GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 5, LinearLayoutManager.VERTICAL, false);
		// A span size of 1 for every position gives exactly five swatches per row, so 7 swatches
		// form rows of 5 and 2.
		gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				return 1;
			}
		});
		recyclerView.setLayoutManager(gridLayoutManager);

		recyclerView.setAdapter(adapter);
		// Keeps the list out of focus handling; swatch taps go through the adapter.
		recyclerView.setFocusable(false);

		return rootView;
	}
}
