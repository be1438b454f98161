/*
 * Handles a tap on one cell of the animated background grid. Once the storage permission is
 * granted, it creates the background folder and queues downloads for whichever of the item's three
 * remote files are not yet on disk. If the full animation is already on disk, it applies that
 * animation to the theme being edited instead. Only the animation download drives the UI: it sets
 * the adapter's shared downloading flag and the cell's progress bar, and when it ends it clears
 * the flag, rebinds the grid and calls the adapter's ad rotation. While the flag is set, a tap
 * only shows a toast.
 */
package app.background;

import android.view.View;
import android.widget.Toast;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.ixlefen.keyboard.cuteemojikeyboard.permission.PermissionRequester;

import app.customtheme.CustomThemeEditor;
import app.keyboard.colorpicker.GifBackgroundFragment;
import app.quarorex.StringUtil;
import app.util2.PathConfig;
import request.DownloadRequest;
import app.callbacks.ProgressListener;
import app.callbacks.RequestCallback;
import app.queue.DownloadManager;

import java.io.File;

public class GifDownloadClickListener implements View.OnClickListener {
	public final ThemeEditorGifBackgroundAdapter adapter;
	/**
	 * Index into adapter.items captured at bind time. The callbacks look the item up again when
	 * they fire, so a list changed in between would resolve to a different item.
	 */
	public final int position;
	public final ThemeEditorGifBackgroundAdapter.GifViewHolder holder;

	public GifDownloadClickListener(ThemeEditorGifBackgroundAdapter adapter, int position, ThemeEditorGifBackgroundAdapter.GifViewHolder holder) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// The flag belongs to the adapter, not the cell, so a tap on any cell is refused while any
		// cell's animation download is in flight.
		if (!adapter.downloading) {
			// All work happens in onAllowed. onResult is empty, so a refused permission leads to
			// nothing here.
			PermissionRequester.requestPermissions(0, adapter.activity, new PermissionRequester.PermissionCallback() {
				@Override
				public void onAllowed() {
					StringBuilder folderPath = new StringBuilder();
					// The folder name is appended with no separator, the same form
					// onBindViewHolder builds, so both resolve to one folder.
					folderPath.append(PathConfig.getMainPath());
					folderPath.append("DIYGIFBackground");
					File folder = new File(folderPath.toString());
					if (!folder.exists()) {
						folder.mkdirs();
					}

					// The local name drops every "Animated" from the remote path while the URL
					// keeps it. For example, Animated/cat.gif is fetched as is but saved as
					// /cat.gif inside the folder.
					String thumbnailPath = adapter.items.get(position).gifFile.replace("Animated", "");
					File thumbnailFile = new File(folderPath.toString(), thumbnailPath);
					if (!thumbnailFile.exists()) {
						// BASE_URL defaults to empty, in which case the request URL is just the
						// relative path from the item.
						String thumbnailUrl = adapter.prefs.getString("BASE_URL", "") + adapter.items.get(position).gifFile;
						DownloadRequest.DownloadRequestBuilder thumbnailBuilder = new DownloadRequest.DownloadRequestBuilder<>(thumbnailUrl, folderPath.toString(), thumbnailPath);
						thumbnailBuilder.tag = "downloadTest";
						// The thumbnail goes at IMMEDIATE with empty listeners. It finishes or
						// fails silently and never touches the flag or the progress bar.
						thumbnailBuilder.priority = Priority.IMMEDIATE;
						DownloadRequest thumbnailRequest = new DownloadRequest<>(thumbnailBuilder);
						thumbnailRequest.progressListener = new ProgressListener() {
							@Override
							public void onBytesProgress(long bytesDownloaded, long totalBytes) {
							}
						};
						thumbnailRequest.downloadListener = new RequestCallback() {
							@Override
							public void onComplete() {
							}

							@Override
							public void onError(ANError anError) {
							}
						};
						DownloadManager.getInstance().addRequest(thumbnailRequest);
					}

					String gifPath = adapter.items.get(position).bigPreview.replace("Animated", "");
					File gifFile = new File(StringUtil.concat(folderPath, new StringBuilder(), gifPath));
					// Only a missing animation starts a tracked download. An existing one is
					// applied straight away in the else branch.
					if (!gifFile.exists()) {
						// Set before the request is queued. Only onComplete or onError below
						// clears it again.
						adapter.downloading = true;
						holder.progressBar.setVisibility(View.VISIBLE);
						holder.downloadIcon.setVisibility(View.GONE);

						String gifUrl = adapter.prefs.getString("BASE_URL", "") + adapter.items.get(position).bigPreview;

						// Preload ads based on type
						if (adapter.prefs.getString("AnimatedBgFull", "none").equals("admob")) {
							// AnimatedBgFull picks which networks to preload. The mixed modes
							// ad-adx, both and tripple preload every network rotateAds may later
							// show for them. Any other value, including the none default, preloads
							// nothing.
							adapter.adsManager.preloadAdmobFull(adapter.activity, adapter.activity);
						} else if (adapter.prefs.getString("AnimatedBgFull", "none").equals("fb")) {
							adapter.adsManager.preloadFacebookFull(adapter.activity, adapter.activity);
						} else if (adapter.prefs.getString("AnimatedBgFull", "none").equals("adx")) {
							adapter.adsManager.preloadAdxFull(adapter.activity, adapter.activity);
						} else if (adapter.prefs.getString("AnimatedBgFull", "none").equals("ad-adx")) {
							adapter.adsManager.preloadAdmobFull(adapter.activity, adapter.activity);
							adapter.adsManager.preloadAdxFull(adapter.activity, adapter.activity);
						} else if (adapter.prefs.getString("AnimatedBgFull", "none").equals("both")) {
							adapter.adsManager.preloadAdmobFull(adapter.activity, adapter.activity);
							adapter.adsManager.preloadFacebookFull(adapter.activity, adapter.activity);
						} else if (adapter.prefs.getString("AnimatedBgFull", "none").equals("tripple")) {
							adapter.adsManager.preloadAdmobFull(adapter.activity, adapter.activity);
							adapter.adsManager.preloadAdxFull(adapter.activity, adapter.activity);
							adapter.adsManager.preloadFacebookFull(adapter.activity, adapter.activity);
						}

						DownloadRequest.DownloadRequestBuilder gifBuilder = new DownloadRequest.DownloadRequestBuilder<>(gifUrl, folderPath.toString(), gifPath);
						gifBuilder.tag = "downloadTest";
						gifBuilder.priority = Priority.MEDIUM;
						DownloadRequest gifRequest = new DownloadRequest<>(gifBuilder);
						gifRequest.progressListener = new ProgressListener() {
							@Override
							public void onBytesProgress(long bytesDownloaded, long totalBytes) {
								// An unknown or zero total skips the update, which avoids dividing
								// by zero. The long arithmetic keeps bytes times 100 from
								// overflowing; for example, 3,000,000 of 12,000,000 bytes gives
								// 25.
								if (totalBytes > 0L) {
									holder.progressBar.setProgress((int) (bytesDownloaded * 100L / totalBytes));
								}
							}
						};
						gifRequest.downloadListener = new RequestCallback() {
							@Override
							public void onComplete() {
								holder.progressBar.setVisibility(View.GONE);
								holder.rootView.setVisibility(View.GONE);
								// Marking the item downloaded makes the rebind keep the overlay
								// and download icon hidden for this cell.
								adapter.items.get(position).downloaded = true;
								adapter.notifyDataSetChanged();
								adapter.downloading = false;
								// Runs after the flag is cleared. rotateAds reads AnimatedBgFull
								// again and may store the next network's turn.
								ThemeEditorGifBackgroundAdapter.rotateAds(adapter);
							}

							@Override
							public void onError(ANError anError) {
								holder.progressBar.setVisibility(View.GONE);
								holder.rootView.setVisibility(View.GONE);
								adapter.downloading = false;
								// The rebind shows the download badge again, so the cell can be tried again.
								adapter.notifyDataSetChanged();
								ThemeEditorGifBackgroundAdapter.rotateAds(adapter);
							}
						};
						DownloadManager.getInstance().addRequest(gifRequest);
					} else {
						// The path is built by plain concatenation, the same form
						// ThemeEditorGifBackgroundAdapter compares with the slot's gif_bg_path to show the
						// selected mark. commit writes before returning, ahead of the read below.
						adapter.prefsEditor.putString("simple_gif_bg", folderPath.toString() + gifPath).commit();
						adapter.notifyDataSetChanged();
						// From here the fragment's static activeFragment is used, so this branch
						// needs a fragment to be registered there.
						GifBackgroundFragment fragment = GifBackgroundFragment.activeFragment;
						CustomThemeEditor.getInstance().setHasImage(true);
						// The path reaches the editor through the simple_gif_bg key. It is written
						// by the adapter's editor, read back through the fragment's prefs, then
						// reset to empty.
						CustomThemeEditor.getInstance().setGifBgPath(fragment.prefs.getString("simple_gif_bg", ""));

						fragment.prefs.edit().putString("simple_gif_bg", "").commit();
						GifBackgroundFragment.removePictureButton.setVisibility(View.VISIBLE);
						fragment.previewImage.setVisibility(View.VISIBLE);
						// Preview refresh and apply run after the editor already holds the new
						// path and has-image flag.
						fragment.updatePreview();
						fragment.applyBackground();
					}

					// Checked on every permitted tap, whichever branch ran above, so a missing
					// small preview is fetched even when the animation was already present.
					String iconPath = adapter.items.get(position).smallPreview.replace("Animated", "");
					File iconFile = new File(folderPath.toString(), iconPath);
					if (!iconFile.exists()) {
						String iconUrl = adapter.prefs.getString("BASE_URL", "") + adapter.items.get(position).smallPreview;
						DownloadRequest.DownloadRequestBuilder iconBuilder = new DownloadRequest.DownloadRequestBuilder<>(iconUrl, folderPath.toString(), iconPath);
						iconBuilder.tag = "downloadTest";
						iconBuilder.priority = Priority.IMMEDIATE;
						DownloadRequest iconRequest = new DownloadRequest<>(iconBuilder);
						iconRequest.progressListener = new ProgressListener() {
							@Override
							public void onBytesProgress(long bytesDownloaded, long totalBytes) {
							}
						};
						iconRequest.downloadListener = new RequestCallback() {
							@Override
							public void onComplete() {
							}

							@Override
							public void onError(ANError anError) {
							}
						};
						DownloadManager.getInstance().addRequest(iconRequest);
					}
				}

				@Override
				public void onResult(boolean result) {
				}
			}, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
		} else {
			// A refused tap makes no permission request and queues nothing.
			Toast.makeText(adapter.activity, "Download In Progress!", Toast.LENGTH_SHORT).show();
		}
	}
}
