/*
 * Handles a tap on a background preview tile. When the device is online, it asks for write-storage
 * permission and passes the tile's theme and holder to DiyBackgroundPermissionCallback; otherwise
 * it shows a short network error toast.
 */
package app.background2;

import android.Manifest;
import android.view.View;
import android.widget.Toast;

import com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp.models.EAppBackgroundThemeModel;
import com.ixlefen.keyboard.cuteemojikeyboard.permission.PermissionRequester;

import app.util2.AppUtils;

public class DiyBackgroundClickListener implements View.OnClickListener {

    public final int position;
    /**
     * Despite its name, this holds the tapped tile's view holder, whose progress bar the callback
     * updates.
     */
    public final DiyBackgroundAdapter.ThemeViewHolder listener;
    public final DiyBackgroundAdapter adapter;

    public DiyBackgroundClickListener(DiyBackgroundAdapter adapter, int position, DiyBackgroundAdapter.ThemeViewHolder listener) {
        this.adapter = adapter;
        this.position = position;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // The theme is looked up at tap time from the adapter's list, using the position captured
        // when the tile was bound.
        EAppBackgroundThemeModel theme = adapter.themes.get(position);
        if (AppUtils.isNetworkConnected(adapter.activity)) {
            // Request code 0; everything that follows approval happens in the callback's
            // onAllowed.
            PermissionRequester.requestPermissions(
                    0,
                    adapter.activity,
                    new DiyBackgroundPermissionCallback(
                            adapter, theme, listener
                    ),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
        } else {
            Toast.makeText(adapter.activity, "Network Error...!", Toast.LENGTH_SHORT).show();
        }
    }
}
