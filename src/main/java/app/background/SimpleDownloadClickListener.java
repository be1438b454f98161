/*
 * Handles a tap on a cell of the still background list. Once storage permission is granted, it
 * either downloads the theme's background image into the DIYBackground folder, tracking progress
 * on the cell, or, when the file already exists, stores its path and closes the activity with
 * RESULT_OK. The adapter's loading flag is shared by all cells; while it is set, a tap only shows
 * a toast. Ads chosen by SimpleBgFull are preloaded before the download, and
 * BackgroundAdapter.cycleAds runs when it ends.
 */
package app.background;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.ixlefen.keyboard.cuteemojikeyboard.permission.PermissionRequester;

import app.quarorex.StringUtil;
import app.util2.PathConfig;
import request.DownloadRequest;
import app.callbacks.ProgressListener;
import app.callbacks.RequestCallback;
import app.queue.DownloadManager;

import java.io.File;

public class SimpleDownloadClickListener implements View.OnClickListener {
	public final BackgroundAdapter adapter;
	public final int position;
	public final BackgroundAdapter.BackgroundViewHolder holder;

	public SimpleDownloadClickListener(BackgroundAdapter adapter, int position, BackgroundAdapter.BackgroundViewHolder holder) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// loading is an adapter-wide flag, set when a download starts and cleared in both download
		// callbacks.
		if (!adapter.loading) {
			PermissionRequester.requestPermissions(0, adapter.activity, new PermissionRequester.PermissionCallback() {
				@Override
				public void onAllowed() {
					StringBuilder folderPath = new StringBuilder();
					folderPath.append(PathConfig.getMainPath());
					folderPath.append("DIYBackground");
					File folder = new File(folderPath.toString());
					if (!folder.exists()) {
						folder.mkdirs();
					}

					String backgroundUrl = adapter.themes.get(position).background;
					// lastIndexOf keeps the leading slash, so themes/sky.jpg yields /sky.jpg. That
					// slash is the separator between DIYBackground and the name. The value must
					// contain a slash, since lastIndexOf returns -1 otherwise and substring(-1)
					// throws.
					String fileName = backgroundUrl.substring(backgroundUrl.lastIndexOf("/"));
					File file = new File(StringUtil.concat(folderPath, new StringBuilder(), fileName));

					if (!file.exists()) {
						// The flag and progress bar change before the request is queued, and the
						// download button is hidden until the request ends.
						adapter.loading = true;
						holder.progressBar.setVisibility(View.VISIBLE);
						holder.downloadButton.setVisibility(View.GONE);

						// The URL carries the full remote path after BASE_URL, while the file on
						// disk is named only by its last segment.
						String fullUrl = adapter.prefs.getString("BASE_URL", "") + adapter.themes.get(position).getBackground();

						// Preload ads based on type
						if (adapter.prefs.getString("SimpleBgFull", "none").equals("admob")) {
							// Same mode values as the animated grid, read from SimpleBgFull. A
							// value matching none of them preloads nothing.
							adapter.adManager.preloadAdmobFull(adapter.activity, adapter.activity);
						} else if (adapter.prefs.getString("SimpleBgFull", "none").equals("fb")) {
							adapter.adManager.preloadFacebookFull(adapter.activity, adapter.activity);
						} else if (adapter.prefs.getString("SimpleBgFull", "none").equals("adx")) {
							adapter.adManager.preloadAdxFull(adapter.activity, adapter.activity);
						} else if (adapter.prefs.getString("SimpleBgFull", "none").equals("ad-adx")) {
							adapter.adManager.preloadAdmobFull(adapter.activity, adapter.activity);
							adapter.adManager.preloadAdxFull(adapter.activity, adapter.activity);
						} else if (adapter.prefs.getString("SimpleBgFull", "none").equals("both")) {
							adapter.adManager.preloadAdmobFull(adapter.activity, adapter.activity);
							adapter.adManager.preloadFacebookFull(adapter.activity, adapter.activity);
						} else if (adapter.prefs.getString("SimpleBgFull", "none").equals("tripple")) {
							adapter.adManager.preloadAdmobFull(adapter.activity, adapter.activity);
							adapter.adManager.preloadAdxFull(adapter.activity, adapter.activity);
							adapter.adManager.preloadFacebookFull(adapter.activity, adapter.activity);
						}

						DownloadRequest.DownloadRequestBuilder requestBuilder = new DownloadRequest.DownloadRequestBuilder<>(fullUrl, folderPath.toString(), fileName);
						requestBuilder.tag = "downloadTest";
						requestBuilder.priority = Priority.MEDIUM;
						DownloadRequest downloadRequest = new DownloadRequest<>(requestBuilder);

						downloadRequest.progressListener = new ProgressListener() {
							@Override
							public void onBytesProgress(long bytesDownloaded, long totalBytes) {
								// Percent is computed in long arithmetic; for example, 500 of
								// 2,000 bytes gives 25. An unknown or zero total leaves the bar as
								// it is.
								if (totalBytes > 0L) {
									holder.progressBar.setProgress((int) (bytesDownloaded * 100L / totalBytes));
								}
							}
						};

						downloadRequest.downloadListener = new RequestCallback() {
							@Override
							public void onComplete() {
								holder.progressBar.setVisibility(View.GONE);
								holder.badge.setVisibility(View.GONE);
								// The theme is marked downloaded before the rebind so the cell
								// reflects the saved file.
								adapter.themes.get(position).isDownloaded = true;
								adapter.notifyDataSetChanged();
								adapter.loading = false;
								BackgroundAdapter.cycleAds(adapter);
							}

							@Override
							public void onError(ANError anError) {
								holder.progressBar.setVisibility(View.GONE);
								holder.badge.setVisibility(View.GONE);
								// On failure the download button returns and the theme stays not
								// downloaded, so the cell can be tapped again.
								holder.downloadButton.setVisibility(View.VISIBLE);
								adapter.loading = false;
								adapter.notifyDataSetChanged();
								BackgroundAdapter.cycleAds(adapter);
							}
						};
						DownloadManager.getInstance().addRequest(downloadRequest);
					} else {
						// Stored under simple_gif_bg, the same key the animated grid writes.
						// commit writes it before the activity finishes.
						adapter.prefsEditor.putString("simple_gif_bg", folderPath.toString() + fileName).commit();
						Activity activity = adapter.activity;
						// -1 is Activity.RESULT_OK, which tells the caller a background was
						// chosen.
						activity.setResult(-1);
						activity.finish();
					}
				}

				@Override
				public void onResult(boolean result) {
				}
			}, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
		} else {
			Toast.makeText(adapter.activity, "Download In Progress!", Toast.LENGTH_SHORT).show();
		}
	}
}
