/*
 * Handles a tap on one cell of the font grid. Position 0 stores "Default" under the "fontfrom"
 * key, applies the default font source and redraws the list. Any other position first asks for
 * write-storage permission. Once allowed, it starts the adapter's download task for that row, or
 * applies the file directly if it is already in the font directory. Either path ends in a list
 * refresh so the check and download icons are redrawn.
 */
package app.fonts;

import android.view.View;

import app.font.FontManager;
import app.font.FontSource;
import app.quarorex.PrefsHelper;
import app.util2.PathConfig;

import com.ixlefen.keyboard.cuteemojikeyboard.permission.PermissionRequester;

import java.io.File;

public class FontClickListener implements View.OnClickListener
    {

    /**
     * Adapter row index: 0 is handled as the default-font entry, any other value indexes
     * adapter.fonts.
     */
    public final int position;
    public final FontListAdapter adapter;
    public final FontListAdapter.FontViewHolder holder;

    public FontClickListener(final FontListAdapter adapter, final int position, final FontListAdapter.FontViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(final View view) {
		if (position == 0) {
        	PrefsHelper.putString2(adapter.activity, "fontfrom","Default");
			FontManager.getInstance().applyFont(FontSource.defaultSource, true, -1);
			adapter.notifyDataSetChanged();
		}
		else {
			// For non-zero positions all the work happens inside onAllowed, so nothing is
			// downloaded or applied unless that callback runs.
			PermissionRequester.PermissionCallback callback = new PermissionRequester.PermissionCallback() {
				@Override
				public void onAllowed() {
					// Download the font unless it is on disk already, else apply it.
	        		if (!new File(new StringBuilder().append(PathConfig.getFontFilePath()).append(adapter.fonts.get(position).third.substring(adapter.fonts.get(position).third.lastIndexOf("/"))).toString()).exists()) {
						// The local path is the font directory plus the URL's last segment with
						// its leading slash, e.g. a URL ending in "/a.ttf" maps to fontDir +
						// "/a.ttf". The URL must contain a slash, since lastIndexOf returning -1
						// makes substring throw. The holder's views are passed so progress is
						// shown in this row.
						adapter.new FontDownloadTask(holder.itemLayout, holder.progressBar, position, holder.downloadIcon).execute(new String[0]);
					} else {
	                	FontManager.getInstance().applyFile(new File(new StringBuilder().append(PathConfig.getFontFilePath()).append(adapter.fonts.get(position).third.substring(adapter.fonts.get(position).third.lastIndexOf("/"))).toString()), 0);
                    	adapter.notifyDataSetChanged();
					}
				}
				// Empty body: this listener ignores the result callback.
				@Override
				public void onResult(boolean allowed) {
				}
			};
			// Request code 0 with a single permission; the callback above receives the outcome.
			PermissionRequester.requestPermissions(0, adapter.activity,
					callback, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
    	}
    }
}
