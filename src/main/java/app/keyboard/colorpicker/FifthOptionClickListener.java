/*
 * Click handler that asks the shader settings fragment to select the tile mode tied to the first
 * gradient image.
 */
package app.keyboard.colorpicker;

import android.view.View;

import com.ixlefen.keyboard.cuteemojikeyboard.R;

public class FifthOptionClickListener implements View.OnClickListener {
    public final ShaderSettingsFragment owner;

    public FifthOptionClickListener(ShaderSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.selectTileMode(R.id.gradientImage1);
    }
}
