/*
 * Drag listener for the sliding navigation that acts only when a drag ends. It sets the main
 * activity's action-bar home indicator from the drawer's final state.
 */
package app.mainscreen.listeners;

import androidx.appcompat.app.ActionBar;

import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main.EAppMainActivity;
import com.yarolegovich.slidingrootnav.callback.DragStateListener;

/** Swaps the toolbar icon when the main drawer opens or closes. */
public class ToggleIconCallback implements DragStateListener {
            public final EAppMainActivity activity;

            public ToggleIconCallback(EAppMainActivity activity) {
                this.activity = activity;
            }

            @Override
            public void onDragEnd(boolean opened) {
                ActionBar actionBar = opened
                        ? this.activity.getSupportActionBar()
                        : this.activity.getSupportActionBar();
                // An opened drawer gets the hamburger icon and a closed one gets the back arrow.
                actionBar.setHomeAsUpIndicator(opened ? R.drawable.ic_hamburger_menu : R.drawable.ic_back_arrow);
            }

            /**
             * Left empty, so the icon stays as it is while a drag is in progress.
             */
            @Override
            public void onDragStart() {
            }
        };
