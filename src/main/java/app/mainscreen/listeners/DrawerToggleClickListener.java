/*
 * Reads the sliding navigation from the main activity on each click instead of keeping its own
 * reference, so it acts on whatever instance the activity holds at that moment.
 */
package app.mainscreen.listeners;

import android.view.View;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main.EAppMainActivity;
import com.yarolegovich.slidingrootnav.SlidingRootNav;

/** Opens or closes the sliding navigation. */
public class DrawerToggleClickListener implements View.OnClickListener {
    public final EAppMainActivity activity;

    public DrawerToggleClickListener(EAppMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SlidingRootNav navigation = activity.slidingRootNav;
        // Closes whenever the menu does not report itself closed, and opens only a closed menu.
        if (!navigation.isMenuClosed()) {
            navigation.closeMenu();
        } else {
            navigation.openMenu();
        }
    }
}
