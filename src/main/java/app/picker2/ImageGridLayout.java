/*
 * Drives the image picker's RecyclerView grid, switching between a full grid (3 columns in
 * portrait, 5 otherwise) and a compact folder grid (2 or 4). Every span change goes through
 * applyItemDecoration, so spacing and span count stay in step, and a position saved by
 * ScrollStateCallback is restored when the folder list is shown.
 */
package app.picker2;

import static android.content.res.Configuration.ORIENTATION_PORTRAIT;

import android.content.Context;
import android.os.Parcelable;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.loader.ImageLoader;
import app.decor.GridSpacingItemDecoration;
import app.gallery.FolderAdapter;
import app.gallery.ImageAdapter;
import app.model.media.ImagePickerConfig;
import app.model.media.StickerCategory;

import com.ixlefen.keyboard.cuteemojikeyboard.R;

import java.util.List;

public class ImageGridLayout {
	public Context context;
	public RecyclerView recyclerView;
	public FolderAdapter adapter;
	public ImageLoader pool;

	public ImageAdapter selectedAdapter;
	public ImagePickerConfig config;
	public boolean compact;
	public GridSpacingItemDecoration itemDecoration;
	public Parcelable scrollState;
	public String pendingTitle;

	public int columns;
	public int compactColumns;
	public GridLayoutManager layoutManager;

	public ImageGridLayout(RecyclerView recyclerView, ImagePickerConfig config, int orientation) {
		this.recyclerView = recyclerView;
		this.config = config;
		this.context = recyclerView.getContext();
		// compact is still false here, so the first layout uses the full column count; folderMode
		// is copied in only afterwards.
		configureColumns(orientation);

		try {
			pool = new ImageLoader();
		} catch (Exception e) {
			// The constructor declares checked exceptions; they are passed on unchanged.
			throw sneakyThrow(e);
		}

		compact = config.folderMode;
	}


	/**
	 * Single mode clears any earlier pick so the new one replaces it; multiple mode refuses once
	 * config.limit is reached, e.g. limit 5 with 5 selected shows limitMessage formatted with 5
	 * and returns false. selectedAdapter must be non-null.
	 */
	public boolean tryAddSelection(){
		if (!config.multipleMode){
			if (selectedAdapter.getItemCount() > 0){
				selectedAdapter.selectedImages.clear();
				selectedAdapter.notifyDataSetChanged();
				selectedAdapter.refreshSelection();
			}
		} else if (selectedAdapter.selectedImages.size() >= config.limit) {
			String warning = String.format(config.limitMessage, config.limit);
			Toast.makeText(context, warning, Toast.LENGTH_SHORT).show();
			return false;
		}

		return true;
	}

	public void updateItems(List<StickerCategory> groups) {

		// A null list keeps the current folders and only switches the grid to compact mode.
		if (groups != null) {

			adapter.folders.clear();
			adapter.folders.addAll(groups);
		}

		adapter.notifyDataSetChanged();

		applyItemDecoration(compactColumns);
		recyclerView.setAdapter(adapter);
		compact = true;

		if (scrollState != null) {
			layoutManager.setSpanCount(compactColumns);
			recyclerView.getLayoutManager().onRestoreInstanceState(scrollState);
		}
	}

	public void configureColumns(int orientation) {
		columns = orientation == ORIENTATION_PORTRAIT ? 3 : 5;
		compactColumns = orientation == ORIENTATION_PORTRAIT ? 2 : 4;
		// layoutManager must be assigned before applyItemDecoration, which calls setSpanCount on
		// it.
		layoutManager = new GridLayoutManager(context, compact ? compactColumns : columns);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setHasFixedSize(true);
		applyItemDecoration(compact ? compactColumns : columns);
	}

	public final void applyItemDecoration(int vertical) {
		// The previous decoration is removed so spacing is not added twice after a column change.
		if (itemDecoration != null) {
			recyclerView.removeItemDecoration(itemDecoration);
		}
		itemDecoration = new GridSpacingItemDecoration(
				vertical, context.getResources().getDimensionPixelSize(R.dimen.ef_item_padding), false);
		recyclerView.addItemDecoration(itemDecoration);
		layoutManager.setSpanCount(vertical);
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
