/*
 * Applies a picked color as preview text color on the EAppDiyActivity that is the
 * ThemeSettingsAdapter's context, after a toast and setting KeyboardImageHelper.imageCallbackSet.
 */
package app.diy;

import android.widget.Toast;

import com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp.EAppDiyActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.onlinedataapp.KeyboardImageHelper;

import me.jfenn.colorpickerdialog.interfaces.OnColorPickedListener;

public class HintColorPickListener implements OnColorPickedListener {
    public final ThemeSettingsAdapter host;

    @Override
    public void onColorPicked(Object pickerView, int color) {
        Toast.makeText(this.host.context, "Color Successfully Set", Toast.LENGTH_SHORT).show();
        KeyboardImageHelper.imageCallbackSet = true;
        this.host.selectedColor = color;
        // With isGifRunning true, ColorBarColorListener later skips saving and applying its hint
        // color.
        EAppDiyActivity.isGifRunning = true;
        ((EAppDiyActivity) this.host.context).applyPreviewTextColor(color);
    }

    public HintColorPickListener(ThemeSettingsAdapter themeSettingsAdapter) {
        this.host = themeSettingsAdapter;
    }
}
