/*
 * Reacts to a color chosen in the swipe color picker: confirms with a toast, tints the activity's
 * preview swatch, stores the color, updates a live keyboard view if one exists, may call
 * showBackFullAd, and may warn about the swipe mode.
 */
package app.settings2;

import android.graphics.drawable.GradientDrawable;
import android.widget.Toast;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.EMyAppInputView;
import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.settingsapp.EAppSettingsActivity;

import me.jfenn.colorpickerdialog.interfaces.OnColorPickedListener;
import app.quarorex.PrefsHelper;

public class SwipeColorPickedListener implements OnColorPickedListener {

    public final EAppSettingsActivity activity;

    public SwipeColorPickedListener(EAppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorPicked(Object o, int color) {
        Toast.makeText(activity.getApplicationContext(), "Color Successfully Set",Toast.LENGTH_SHORT).show();
        ((GradientDrawable)activity.swipeColorPreview.getBackground()).setColor(color);
        PrefsHelper.putBoolean2(activity,"isSwipeColorExternal",true);
        PrefsHelper.putInt2(activity,"swipeColor",color);
        // keyboardView is a static field that may be null; when set, its trail color is changed
        // directly and invalidate forces a redraw with the new color.
        if(EMyAppInputView.keyboardView != null){
            EMyAppInputView.keyboardView.getGestureTrailsDrawingPreview().trailParams.trailColor = color;
            EMyAppInputView.keyboardView.invalidate();
        }
        if(activity.prefs.getBoolean("isSettingClickFullAds",false)){
            activity.showBackFullAd();
        }
        // setting_swipe is read with a default of 0; any other value shows the line-swipe warning,
        // after the color has already been saved.
        if(PrefsHelper.getIntWithDefault(activity.getApplicationContext(), activity.getResources().getString(R.string.setting_swipe), 0) != 0){
            Toast.makeText(activity.getApplicationContext(), "Swipe color only work with line swipe typing!",Toast.LENGTH_SHORT).show();
        }
    }
}
