/*
 * Handles a tap on a custom theme slot. First it clears three "external" flags in the adapter's
 * preferences. A deleted slot is handed to the theme editor to select, with OpenCustomActivityTask
 * to run. A slot that is not current is applied, and then this list and the other two theme lists
 * are refreshed. Tapping the current slot only shows a toast.
 */
package app.theme.picker;

import android.view.View;
import android.widget.Toast;

import app.customtheme.CustomThemeEditor;

import com.ixlefen.keyboard.cuteemojikeyboard.R;

public class CustomSlotClickListener implements View.OnClickListener {

    public final CustomSlotAdapter adapter;
    public final int position;

    public CustomSlotClickListener(CustomSlotAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Each flag is committed synchronously in its own editor before any branch runs, so even a
        // tap on the current slot clears them.
        adapter.prefs.edit().putBoolean("isFontExternal", false).commit();
        adapter.prefs.edit().putBoolean("isSoundExternal", false).commit();
        adapter.prefs.edit().putBoolean("isSwipeColorExternal", false).commit();

        if (adapter.slots.get(position).isDeleted()) {
            CustomThemeEditor.getInstance().selectSlot(position, new OpenCustomActivityTask(adapter));
        } else if (!CustomThemeEditor.getInstance().isCurrentSlot(position)) {
            CustomThemeEditor.getInstance().applySlot(position);
            adapter.notifyDataSetChanged();
            // The other lists are reached through their static instances so their items are
            // rebound; any exception while doing so is swallowed.
            try {
                if (ThemeAdapter.instance != null) {
                    ThemeAdapter.instance.notifyDataSetChanged();
                }
                if (InstalledThemeAdapter.instance != null) {
                    InstalledThemeAdapter.instance.notifyDataSetChanged();
                }
            } catch (Exception ignored) {
                // the other adapters may not have been created yet
            }
        } else {
            Toast.makeText(adapter.context, adapter.context.getResources().getString(R.string.theme_selected_message), Toast.LENGTH_SHORT).show();
        }
    }
}
