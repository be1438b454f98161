/*
 * Click handler that passes the second shader button's id to the shader settings fragment's
 * selectMode.
 */
package app.keyboard.colorpicker;

import android.view.View;

import com.ixlefen.keyboard.cuteemojikeyboard.R;

public class SecondOptionClickListener implements View.OnClickListener {
    public final ShaderSettingsFragment owner;

    public SecondOptionClickListener(ShaderSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The owner decides what the id means, so this listener holds no state of its own.
        owner.selectMode(R.id.shader_btn2);
    }
}
