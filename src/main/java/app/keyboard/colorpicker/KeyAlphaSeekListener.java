/*
 * Reacts to the key transparency seek bar in KeyColorFragment. On each progress change it shows
 * the value in the fragment's title, writes the editor state's transparency and redraws through
 * the host. The start and stop tracking hooks do nothing.
 */
package app.keyboard.colorpicker;

import android.widget.SeekBar;

import app.customtheme.CustomThemeEditor;

public class KeyAlphaSeekListener implements SeekBar.OnSeekBarChangeListener {
	public final KeyColorFragment fragment;

	public KeyAlphaSeekListener(KeyColorFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
		// The title shows the raw progress number.
		fragment.titleView.setText(Integer.toString(i));
		CustomThemeEditor.getInstance().state.transparency = ((100 - i) * 255) / 100;

		CustomThemeEditor.getInstance().state.transparency = i;
		fragment.host.applyTheme();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
