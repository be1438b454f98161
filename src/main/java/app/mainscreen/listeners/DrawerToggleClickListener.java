package app.mainscreen.listeners;

import android.view.View;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main.EAppMainActivity;

/** Opens or closes the sliding navigation. */
public class DrawerToggleClickListener implements View.OnClickListener {
    public final EAppMainActivity activity;

    public DrawerToggleClickListener(EAppMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The cast requires slidingRootNav to be this concrete class; any other implementation
        // throws ClassCastException.
        com.yarolegovich.slidingrootnav.c_2 navigation = (com.yarolegovich.slidingrootnav.c_2) activity.slidingRootNav;
        if (!navigation.c) {
            navigation.c();
        } else {
            navigation.b(true, 1.0f);
        }
    }
}
