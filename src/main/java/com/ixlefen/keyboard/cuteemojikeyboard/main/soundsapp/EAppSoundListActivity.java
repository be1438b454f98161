/*
 * Shows a grid of sounds that it downloads as one JSON list, parses in the background, and then
 * reveals ten items at a time as the user scrolls. onCreate picks a banner ad source from the
 * "SoundBanner" preference, builds the five-column grid and starts loadSounds. loadSounds sends
 * the request, and its response starts SoundListLoadTask, which fills allSoundList; onPostExecute
 * then calls loadMore. The two lists, the counters and the allLoaded and isDataLoading flags are
 * shared by the task, the scroll listener and the refresh button. Back navigation goes to the main
 * screen only when the activity was started with the "ifFromKbd" extra.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.soundsapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.EAppTextViewMainTitle;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main.EAppMainActivity;
import com.facebook.ads.NativeBannerAdView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ads.AdManager;
import model.AnimationItem;
import network.ConfigStringRequest;
import network.RequestQueueHolder;
import app.quarorex.PrefsHelper;
import app.sounds.ScrollToTopRunnable;
import app.sounds.SoundListAdapter;
import app.sounds.SoundSpanSizeLookup;
import app.ui.LayoutUtils;
import app.util2.AppUtils;

public class EAppSoundListActivity extends Activity {
	/**
	 * Holds every parsed item. Each parse first adds two entries, a blank one and "Default", ahead
	 * of the JSON items.
	 */
	public ArrayList<AnimationItem> allSoundList = new ArrayList<AnimationItem>();
	/**
	 * Backing list of the adapter; it only grows, as loadMore copies items from allSoundList.
	 */
	public ArrayList<AnimationItem> loadedSoundList = new ArrayList<AnimationItem>();
	public SharedPreferences CHECK_PREF;
	public Editor CHECK_PREF_EDITOR;
	public SoundListAdapter adapter;
	public RecyclerView recyclerView;
	public GridLayoutManager layoutManager;
	public ProgressBar progressBar, footer_progressBar;
	/**
	 * loadedCount is the index in allSoundList of the next item loadMore copies. onPostExecute
	 * sets totalCount to the full size of allSoundList.
	 */
	public int totalCount = 0, loadedCount = 0;
	public boolean allLoaded = false;
	/**
	 * Set in loadSounds and cleared in onPostExecute. The scroll listener does not page while it
	 * is true.
	 */
	public boolean isDataLoading = false;
	public boolean isFirstTime = true;
	public RelativeLayout emptyView;
	public RelativeLayout footerView;
	public ImageView btnRefresh;
	public AdManager adManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// The orientation is left unspecified only on API level 26; every other level locks to
		// portrait.
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		setContentView(R.layout.activity_list);
		this.CHECK_PREF = getSharedPreferences(PrefsHelper.getPrefsName(this), Context.MODE_PRIVATE);
		this.CHECK_PREF_EDITOR = CHECK_PREF.edit();
		adManager = new AdManager(getApplicationContext());
		RelativeLayout checkLyout = (RelativeLayout) findViewById(R.id.banner);
	
		// A missing or unrecognised "SoundBanner" value, including the default "none", falls
		// through to the final else, which hides the banner container.
		if (CHECK_PREF.getString("SoundBanner", "none").equals("admob")) {
			adManager.loadAdmobNative(getApplicationContext(), this, checkLyout, true);
		} else if (CHECK_PREF.getString("SoundBanner", "none").equals("fb")) {
			adManager.loadFacebookNativeBanner(getApplicationContext(), this, checkLyout, NativeBannerAdView.Type.HEIGHT_100, false);
		} else if (CHECK_PREF.getString("SoundBanner", "none").equals("adx")) {
			adManager.loadAdxNative(getApplicationContext(), this, checkLyout, true);
		}  else if (CHECK_PREF.getString("SoundBanner", "none").equals("ad-adx")) {
			// Alternates between AdMob and AdX on each visit
			if (AdManager.rotationFlag(CHECK_PREF, "SoundBannerAds", true)) {
				CHECK_PREF_EDITOR.putBoolean("SoundBannerAds", false);
				adManager.loadAdmobNative(getApplicationContext(), this, checkLyout, true);
			} else {
				CHECK_PREF_EDITOR.putBoolean("SoundBannerAds", true);
				adManager.loadAdxNative(getApplicationContext(), this, checkLyout, true);
			}
			CHECK_PREF_EDITOR.commit();
			CHECK_PREF_EDITOR.apply();
		}
		else if (CHECK_PREF.getString("SoundBanner", "none").equals("both")) {
			// Same alternation as "ad-adx", with Facebook in place of AdX.
			if (AdManager.rotationFlag(CHECK_PREF, "SoundBannerAds", true)) {
				CHECK_PREF_EDITOR.putBoolean("SoundBannerAds", false);
				adManager.loadAdmobNative(getApplicationContext(), this, checkLyout, true);
			} else {
				CHECK_PREF_EDITOR.putBoolean("SoundBannerAds", true);
				adManager.loadFacebookNativeBanner(getApplicationContext(), this, checkLyout, NativeBannerAdView.Type.HEIGHT_100, false);
			}
			CHECK_PREF_EDITOR.commit();
			CHECK_PREF_EDITOR.apply();
		} else if (CHECK_PREF.getString("SoundBanner", "none").equals("tripple")) {
			// Rotates AdMob -> AdX -> Facebook across visits
			if (AdManager.rotationTurn(CHECK_PREF, "SoundBannerAds", "admob").equals("admob")) {
				CHECK_PREF_EDITOR.putString("SoundBannerAds", "adx");
				adManager.loadAdmobNative(getApplicationContext(), this, checkLyout, true);
			} else if (AdManager.rotationTurn(CHECK_PREF, "SoundBannerAds", "admob").equals("adx")) {
				CHECK_PREF_EDITOR.putString("SoundBannerAds", "fb");
				adManager.loadAdxNative(getApplicationContext(), this, checkLyout, true);
			} else if (AdManager.rotationTurn(CHECK_PREF, "SoundBannerAds", "admob").equals("fb")) {
				CHECK_PREF_EDITOR.putString("SoundBannerAds", "admob");
				adManager.loadFacebookNativeBanner(getApplicationContext(), this, checkLyout, NativeBannerAdView.Type.HEIGHT_100, false);
			}
			CHECK_PREF_EDITOR.commit();
			CHECK_PREF_EDITOR.apply();
		} else {
			LayoutUtils.resetLayout(checkLyout, 0, View.GONE);
		}
		// Read by onBackPressed to decide whether to open the main screen.
		fromKeyBoard2 = getIntent().getBooleanExtra("ifFromKbd", false);
		allLoaded = false;
		recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
		progressBar = (ProgressBar) findViewById(R.id.main_progress);
		emptyView = (RelativeLayout) findViewById(R.id.empty_view);
		btnRefresh = (ImageView) findViewById(R.id.btnRefresh);
		footerView = (RelativeLayout) findViewById(R.id.loadingFooter);
		footer_progressBar = (ProgressBar) findViewById(R.id.progressBarFooter);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		((EAppTextViewMainTitle) findViewById(R.id.title_tx)).setType(this);
	
		((RelativeLayout) findViewById(R.id.back_btn)).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});
		btnRefresh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Refresh acts only when a network is available. It resets the paging counter and
				// the full list, and it does not start a load while the main progress bar is
				// visible.
				if (AppUtils.isNetworkConnected(getApplicationContext())) {
					isFirstTime = true;
					loadedCount = 0;
					allSoundList = new ArrayList<AnimationItem>();
					if (progressBar.getVisibility() != View.VISIBLE)
						loadSounds();
				}
			}
		});
		allSoundList = new ArrayList<AnimationItem>();
		loadedSoundList = new ArrayList<AnimationItem>();
		adapter = new SoundListAdapter(this, loadedSoundList);
		recyclerView.setItemViewCacheSize(10);
		// Five spans per row; SoundSpanSizeLookup supplies each item's span.
		layoutManager = new GridLayoutManager(this.getApplicationContext(), 5, RecyclerView.VERTICAL, false);
		layoutManager.setSpanSizeLookup(new SoundSpanSizeLookup(this));
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(adapter);
		recyclerView.post(new ScrollToTopRunnable(this));
		// Both flags still hold their starting values here, so the first load starts at once when
		// online; offline, the empty view shows instead.
		if (!allLoaded && !isDataLoading) {
			if (AppUtils.isNetworkConnected(getApplicationContext()))
				loadSounds();
			else
				this.showEmptyState();
		}
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(final RecyclerView r, int dx, int dy) {
				super.onScrolled(r, dx, dy);
				// Posting runs the check in a later pass on the UI thread. It pages when the last
				// visible position reaches the final item; for example, with 20 items and position
				// 19 visible, loadMore runs.
				r.post(new Runnable() {
					@Override
					public void run() {
						int totalItemCount = layoutManager.getItemCount();
						int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
						int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
						if ((totalItemCount - 1) <= lastVisibleItem && firstVisibleItem >= 0 && !isDataLoading && !allLoaded) {
							loadMore();
						}
					}
				});
			}
		});
	}

	@SuppressLint("WrongConstant")
	public String loadSounds() {
		recyclerView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
		recyclerView.setVisibility(View.VISIBLE);
		
		if (isFirstTime || this.emptyView.getVisibility() == View.VISIBLE) {
			progressBar.setVisibility(View.VISIBLE);
			isFirstTime = false;
		}
		isDataLoading = true;
		// The list is read from "json/Sounds.json" under the base URL stored in preferences. The
		// same base is passed to the task to resolve the item paths.
		final String baseURL = CHECK_PREF.getString("BASE_URL", "");
		String URL = baseURL + "json/" + "Sounds.json";
		ConfigStringRequest stringRequest = new ConfigStringRequest(URL, new Response.Listener() {

			@Override
			public void onResponse(Object obj) {
				String response = (String) obj;
				new SoundListLoadTask(response, baseURL).execute(new String[0]);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// On failure, allLoaded stops the scroll listener from paging, and the empty view
				// appears only if nothing has been parsed yet.
				progressBar.setVisibility(View.GONE);
				allLoaded = true;
				if (allSoundList.size() <= 0)
					showEmptyState();

			}
		});
		RequestQueueHolder.getInstance(getApplicationContext()).add(stringRequest);


		return "";

	}


	/**
	 * Parses the response on a background thread and appends to the activity's allSoundList
	 * directly. The UI updates happen in onPostExecute, which runs on the main thread.
	 */
	public class SoundListLoadTask extends AsyncTask {
		public String base_url;
		public String response;

		public SoundListLoadTask(String response, String base_url) {
			this.response = response;
			this.base_url = base_url;
		}
		@SuppressLint("WrongConstant")
		@Override
		public void onPreExecute() {
			super.onPreExecute();
		}

		@SuppressLint("WrongConstant")
		@Override
		public Object doInBackground(Object[] params) {
			
			try {
				// Because these two entries come first, the list always holds at least two items
				// once parsing begins. For example, 23 JSON sounds give 25 entries.
				allSoundList.add(new AnimationItem("", "", ""));
				allSoundList.add(new AnimationItem("Default", "Default", "Default"));
				if (response != null) {
					JSONArray response_array = new JSONObject(response).getJSONArray("sound_list");
					// This JSON count is later replaced in onPostExecute by the size of the whole
					// list.
					totalCount = response_array.length();
					if (response_array.length() >= 1) {
						allLoaded = false;
						for (int i = 0; i < response_array.length(); i++) {
							JSONObject p = response_array.getJSONObject(i);
							String name = p.getString("sound_name");
							// Preview and file paths in the JSON are relative and are joined to
							// base_url.
							String preview = base_url + p.getString("sound_preview");
							String url = base_url + p.getString("sound_file");
							allSoundList.add(new AnimationItem(name, preview, url));
						}
					} else {
						// An empty "sound_list" marks everything loaded, yet the two leading
						// entries are still shown by the later loadMore call.
						allLoaded = true;
						return null;
					}
					return null;
				} else {
					allLoaded = true;
					if (allSoundList.size() <= 0) {
						try {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									showEmptyState();
								}
							});
						} catch (Exception e) {
						}
						return null;
					} else
						return null;
				}
			} catch (final JSONException e) {
				// Entries appended before a malformed element remain in the list, and
				// onPostExecute pages them.
				if (allSoundList.size() <= 0) {
					try {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								showEmptyState();
							}
						});
					} catch (Exception ex) {
					}
					return null;
				} else
					return null;
			}
		}

		@SuppressLint("WrongConstant")
		@Override
		public void onPostExecute(Object result) {
			String res = (String) result;
			// The loading flag is cleared here, on the main thread, after parsing has finished.
			isDataLoading = false;
			progressBar.setVisibility(View.GONE);
			if (allSoundList.size() == 0) {
				totalCount = 0;
				showEmptyState();
			} else {
				// For example, 23 JSON sounds give a totalCount of 25; then the first page is
				// shown.
				totalCount = allSoundList.size();
				loadMore();
			}
		}
	}

	// Moves the next page of up to ten sounds into the displayed list
	public void loadMore() {
		// Worked example with totalCount 25: the calls copy indices 0–9, then 10–19, then 20–24
		// through the second branch, which sets loadedCount to 25 and allLoaded to true. When
		// totalCount is below 10, every item is copied from index 0 in one call.
		try {
			int start = loadedSoundList.size();
			footerView.setVisibility(View.VISIBLE);
			footer_progressBar.setVisibility(View.VISIBLE);
			if (totalCount < 10) {
				for (int i = 0; i < totalCount; i++) {
					loadedSoundList.add(allSoundList.get(i));
				}
				allLoaded = true;
			} else if ((loadedCount + 10) > totalCount) {
				for (int j = loadedCount; j < totalCount; j++) {
					loadedSoundList.add(allSoundList.get(j));
				}
				loadedCount = totalCount;
				allLoaded = true;
			} else {
				for (int j = loadedCount; j < (loadedCount + 10); j++) {
					loadedSoundList.add(allSoundList.get(j));
				}
				loadedCount = loadedCount + 10;
			}
			// Only the newly appended range, which starts at the old size, is announced to the
			// adapter.
			adapter.notifyItemRangeInserted(start, loadedSoundList.size() - start);
			// After one second the last item is rebound and the loading footer is hidden again.
			new Handler().postDelayed(new Runnable() {
				@SuppressLint("WrongConstant")
				@Override
				public void run() {
					if (loadedSoundList.size() != 0) {
						adapter.notifyItemChanged(loadedSoundList.size() - 1);
					}
					footerView.setVisibility(View.GONE);
					footer_progressBar.setVisibility(View.GONE);
				}
			}, 1000);
		} catch (Exception e) {
		}
	}

	@SuppressLint("WrongConstant")
	public void showEmptyState() {
		emptyView.setVisibility(View.VISIBLE);
		recyclerView.setVisibility(View.GONE);
	}




	@Override
	public void attachBaseContext(Context newBase) {
		// Wrapping the base context lets ViewPump intercept view inflation for this activity.
		super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
	}

	@Override
	public void onBackPressed() {
		// When the screen was opened with the keyboard flag, it starts EAppMainActivity in a new
		// task and clears any activities above it. Finishing happens in every case.
		if (fromKeyBoard2) {
			Intent intent = new Intent(this, EAppMainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
		finish();
	}
	public boolean fromKeyBoard2;

}
