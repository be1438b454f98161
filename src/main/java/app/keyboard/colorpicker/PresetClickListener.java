/*
 * Forwards a click to the owning shader settings fragment, selecting the tile mode identified by
 * the gradientImage2 view ID.
 */
package app.keyboard.colorpicker;

import android.view.View;

import com.ixlefen.keyboard.cuteemojikeyboard.R;

public class PresetClickListener implements View.OnClickListener {
    public final ShaderSettingsFragment owner;

    public PresetClickListener(ShaderSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.selectTileMode(R.id.gradientImage2);
    }
}
