/*
 * Applies a color from the dialog opened by BgColorFragment. It sets the static index, the adapter
 * selection and the editor index all to -1, so no preset swatch stays highlighted. It stores the
 * raw color as the function-key label color and asks the host to redraw.
 */
package app.keyboard.colorpicker;

import android.widget.Toast;

import app.customtheme.CustomThemeEditor;
import app.items.SingleValueItem;
import app.adapters.KeyboardThemeFragment;
import me.jfenn.colorpickerdialog.interfaces.OnColorPickedListener;

public class BgColorPickListener implements OnColorPickedListener {
	public final BgColorFragment fragment;

	public BgColorPickListener(BgColorFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onColorPicked(Object dialog, int color) {
		Toast.makeText(fragment.context, "Color Successfully Set", Toast.LENGTH_SHORT).show();
		KeyboardThemeFragment.keyWidth = -1;
		fragment.adapter.selectedPosition = -1;
		// A full refresh is used because the previously selected position is not known here.
		fragment.adapter.notifyDataSetChanged();

		CustomThemeEditor.getInstance().funcKeyLabelColorIndex = -1;
		// The -1 index written just above marks that this explicit color, not a preset, is in use.
		CustomThemeEditor.getInstance().state.funcKeyLabelColor = new SingleValueItem(color);
		fragment.host.applyTheme();
	}
}
