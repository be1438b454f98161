/*
 * Sets the state drawable on iv, then returns the boolean preference keyed by the string resource
 * prefId, passing defaultValue as its default.
 */
package app.quarorex;

import android.widget.ImageView;

import com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp.EAppDiyActivity;

public final class DiySecondaryHelper {
    public static boolean apply(EAppDiyActivity activity, ImageView iv, int prefId, boolean defaultValue) {
        activity.setStateDrawable(iv);
        return activity.getBooleanPref(activity.getResources().getString(prefId), defaultValue);
    }
}
