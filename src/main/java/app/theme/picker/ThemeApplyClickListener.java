/*
 * Handles a tap on an installed theme. After clearing three "external" flags in prefs, it shows a
 * toast if the tapped theme is already current. Otherwise it runs ThemeManager's callbacks and
 * applies the holder's theme. On success it moves the highlight from the previously selected
 * holder to this one with a reveal animation, and then it rebinds the list. Every tap ends by
 * refreshing the other two theme lists through their static instances.
 */
package app.theme.picker;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.theme.picker.InstalledThemeAdapter.ThemeViewHolder;
import app.util.AnimUtils;

import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.EMyAppInstalledThemeDescription;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.ThemeManager;

public class ThemeApplyClickListener implements View.OnClickListener {

    public final InstalledThemeAdapter owner;
    public final ThemeViewHolder holder;

    public ThemeApplyClickListener(InstalledThemeAdapter owner, ThemeViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Each flag is committed synchronously in its own editor before the current-theme check,
        // so they are cleared on every tap.
        owner.prefs.edit().putBoolean("isFontExternal", false).commit();
        owner.prefs.edit().putBoolean("isSoundExternal", false).commit();
        owner.prefs.edit().putBoolean("isSwipeColorExternal", false).commit();


        final InstalledThemeAdapter adapter = owner;
        final ThemeViewHolder viewHolder = holder;

        // Uses the description stored at bind time, so the check follows what the holder shows
        // rather than a list position.
        if (adapter.isCurrentTheme(viewHolder.description)) {
            Toast.makeText(adapter.context, adapter.context.getResources().getString(R.string.theme_selected_message), Toast.LENGTH_SHORT).show();
        } else {
            // Callbacks run before applyTheme, whether or not the apply succeeds.
            ThemeManager.getInstance().runCallbacks();

            EMyAppInstalledThemeDescription description = viewHolder.description;

            boolean res = ThemeManager.getInstance().applyTheme(description);
            if (res) {
                // Hides only the highlight this listener set last; the rebind below also
                // recomputes every highlight from ThemeManager.
                if (adapter.selectedViewHolder != null) {
                    adapter.selectedViewHolder.container.setVisibility(View.INVISIBLE);
                }

                adapter.selectedViewHolder = viewHolder;
                viewHolder.container.setVisibility(View.VISIBLE);
                RelativeLayout themeContainer = viewHolder.container;
                // The reveal starts at the container's center; for example, a 300×200 container
                // gives (150, 100).
                AnimUtils.revealView(themeContainer, null, true,
                        themeContainer.getWidth() / 2, themeContainer.getHeight() / 2, -1L);
                themeContainer.setVisibility(View.VISIBLE);
            }

            // Rebinds even when the apply fails, so the highlights return to ThemeManager's state.
            adapter.notifyDataSetChanged();
        }

        // Any exception while refreshing the other lists is swallowed.
        try {
            if (ThemeAdapter.instance != null) {
                ThemeAdapter.instance.notifyDataSetChanged();
            }
            if (CustomSlotAdapter.instance != null) {
                CustomSlotAdapter.instance.notifyDataSetChanged();
            }
        } catch (Exception e) {
            // the other adapters may not have been created yet
        }
    }
}
