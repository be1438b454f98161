/*
 * Turns one picked color into the six-value key label color set, then clears every preset
 * selection. It derives lighter and darker variants with AppUtils, sets the static index, the
 * adapter selection and the editor index to -1, stores the set in the editor state, and redraws
 * through the host.
 */
package app.keyboard.colorpicker;

import android.widget.Toast;

import app.customtheme.CustomThemeEditor;
import app.items.PairedSixFieldItem;
import app.adapters.KeyboardThemeFragment;
import app.util2.AppUtils;
import me.jfenn.colorpickerdialog.interfaces.OnColorPickedListener;

public class FontColorPickListener implements OnColorPickedListener {
	public final FontColorFragment fragment;

	public FontColorPickListener(FontColorFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onColorPicked(Object dialog, int color) {
		Toast.makeText(fragment.context, "Color Successfully Set", Toast.LENGTH_SHORT).show();

		KeyboardThemeFragment.keyboardHeight = -1;
		// The lighten and darken factors of 0.8 and 1.0 give four variants of the one picked
		// color.
		final int colorCandidate = AppUtils.lightenColor(color, 0.8f);
		final int colorPressed = AppUtils.darkenColor(color, 0.8f);
		final int colorJustPressed = AppUtils.darkenColor(color, 1.0f);
		final int colorJustPressedUpper = AppUtils.lightenColor(color, 1.0f);
		fragment.adapter.selectedPosition = -1;
		// The whole list is refreshed because the old selected row is not tracked here.
		fragment.adapter.notifyDataSetChanged();
		CustomThemeEditor.getInstance().keyLabelColorIndex = -1;
		// The picked color itself fills the first and fourth fields; the other four take the
		// derived variants in argument order.
		CustomThemeEditor.getInstance().state.keyLabelColors = new PairedSixFieldItem(color, colorCandidate, colorPressed, color, colorJustPressed, colorJustPressedUpper);
		fragment.host.applyTheme();
	}
}
