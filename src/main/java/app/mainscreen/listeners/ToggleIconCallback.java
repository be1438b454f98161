package app.mainscreen.listeners;

import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main.EAppMainActivity;

/** Swaps the toolbar icon when the main drawer opens or closes. */
public class ToggleIconCallback implements tg.b_2 {
            public final EAppMainActivity activity;

            public ToggleIconCallback(EAppMainActivity activity) {
                this.activity = activity;
            }

            @Override
            public void a(boolean opened) {
                g.a_2 actionBar = opened
                        ? this.activity.Q()
                        : this.activity.Q();
                // true sets ic_hamburger_menu and false sets ic_back_arrow. b() is left empty, so
                // only a(boolean) reacts.
                actionBar.p(opened ? R.drawable.ic_hamburger_menu : R.drawable.ic_back_arrow);
            }

            @Override
            public void b() {
            }
        };
