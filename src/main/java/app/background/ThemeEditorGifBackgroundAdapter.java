/*
 * Binds the animated background grid used by the theme editor. Each cell loads its previews from
 * BASE_URL with Picasso and shows a download overlay until its item is downloaded. A cell also
 * shows a selected mark when its local animation file equals the current slot's gif_bg_path. Taps
 * go to a GifDownloadClickListener, which shares this adapter's downloading flag, prefs, editor,
 * ad manager and item list, and calls rotateAds when a download ends. The constructor fixes one
 * layout size that every cell uses.
 */
package app.background;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.tenor.android.core.util.AbstractUIUtils;

import java.io.File;
import java.util.ArrayList;

import app.ads.AdManager;
import app.customtheme.CustomThemeEditor;
import app.customtheme.CustomThemeManager;
import app.quarorex.StringUtil;
import app.ui.LayoutInflaterUtils;
import app.util2.PathConfig;
import model.GifItem;
import app.quarorex.PrefsHelper;

public class ThemeEditorGifBackgroundAdapter extends RecyclerView.Adapter {
	public Activity activity;
	/**
	 * Shared by all cells. GifDownloadClickListener sets it for an animation download and clears
	 * it in that download's callbacks.
	 */
	public boolean downloading;
	public RelativeLayout.LayoutParams itemLayoutParams;
	public ArrayList<GifItem> items;
	public GifItem currentItem;
	public AdManager adsManager;
	public SharedPreferences prefs;
	public SharedPreferences.Editor prefsEditor;

	// Shows the full-screen ad chosen by "AnimatedBgFull", alternating networks in the mixed modes.
	public static void rotateAds(ThemeEditorGifBackgroundAdapter gifBackgroundAdapter2) {
		if (gifBackgroundAdapter2.prefs.getString("AnimatedBgFull", "none").equals("admob")) {
			gifBackgroundAdapter2.adsManager.scheduleAdmobShow();
		} else if (gifBackgroundAdapter2.prefs.getString("AnimatedBgFull", "none").equals("fb")) {
			gifBackgroundAdapter2.adsManager.scheduleFacebookShow();
		} else if (gifBackgroundAdapter2.prefs.getString("AnimatedBgFull", "none").equals("adx")) {
			gifBackgroundAdapter2.adsManager.scheduleAdxShow();
		} else if (gifBackgroundAdapter2.prefs.getString("AnimatedBgFull", "none").equals("ad-adx")) {
			// Each branch stores the opposite of the turn it took under AnimatedBgFullAds1, so
			// successive calls alternate between the two networks.
			if (AdManager.rotationFlag(gifBackgroundAdapter2.prefs, "AnimatedBgFullAds1", true)) {
				gifBackgroundAdapter2.prefsEditor.putBoolean("AnimatedBgFullAds1", false);
				gifBackgroundAdapter2.adsManager.scheduleAdmobShow();
			} else {
				gifBackgroundAdapter2.prefsEditor.putBoolean("AnimatedBgFullAds1", true);
				gifBackgroundAdapter2.adsManager.scheduleAdxShow();
			}
			// commit persists the next turn so the following call reads it.
			gifBackgroundAdapter2.prefsEditor.commit();
			gifBackgroundAdapter2.prefsEditor.apply();
		} else if (gifBackgroundAdapter2.prefs.getString("AnimatedBgFull", "none").equals("both")) {
			if (AdManager.rotationFlag(gifBackgroundAdapter2.prefs, "AnimatedBgFullAds1", true)) {
				gifBackgroundAdapter2.prefsEditor.putBoolean("AnimatedBgFullAds1", false);
				gifBackgroundAdapter2.adsManager.scheduleAdmobShow();
			} else {
				gifBackgroundAdapter2.prefsEditor.putBoolean("AnimatedBgFullAds1", true);
				gifBackgroundAdapter2.adsManager.scheduleFacebookShow();
			}
			gifBackgroundAdapter2.prefsEditor.commit();
			gifBackgroundAdapter2.prefsEditor.apply();
		} else if (gifBackgroundAdapter2.prefs.getString("AnimatedBgFull", "none").equals("tripple")) {
			// tripple cycles admob, then adx, then fb through a string under the same key. A
			// stored value other than these three shows nothing and leaves the key unchanged.
			if (AdManager.rotationTurn(gifBackgroundAdapter2.prefs, "AnimatedBgFullAds1", "admob").equals("admob")) {
				gifBackgroundAdapter2.prefsEditor.putString("AnimatedBgFullAds1", "adx");
				gifBackgroundAdapter2.adsManager.scheduleAdmobShow();
			} else if (AdManager.rotationTurn(gifBackgroundAdapter2.prefs, "AnimatedBgFullAds1", "admob").equals("adx")) {
				gifBackgroundAdapter2.prefsEditor.putString("AnimatedBgFullAds1", "fb");
				gifBackgroundAdapter2.adsManager.scheduleAdxShow();
			} else if (AdManager.rotationTurn(gifBackgroundAdapter2.prefs, "AnimatedBgFullAds1", "admob").equals("fb")) {
				gifBackgroundAdapter2.prefsEditor.putString("AnimatedBgFullAds1", "admob");
				gifBackgroundAdapter2.adsManager.scheduleFacebookShow();
			}
			gifBackgroundAdapter2.prefsEditor.commit();
			gifBackgroundAdapter2.prefsEditor.apply();
		}
	}

	/**
	 * An inner, non-static class, so it reads the adapter's itemLayoutParams; the constructor must
	 * have built them before any holder is created.
	 */
	public class GifViewHolder extends RecyclerView.ViewHolder {
		View rootView;
		RelativeLayout thumbnailContainer;
		ImageView thumbnail;
		ImageView selectedMark;
		ImageView downloadIcon;
		CircleProgressBar progressBar;

		public GifViewHolder(View view) {
			super(view);
			rootView = view.findViewById(R.id.anim_root_view);

			this.thumbnailContainer = view.findViewById(2131428427);
			this.thumbnail = view.findViewById(2131428055);
			this.selectedMark = view.findViewById(2131428150);
			this.downloadIcon = view.findViewById(2131428238);
			this.progressBar = view.findViewById(2131428750);
			this.thumbnailContainer.setLayoutParams(itemLayoutParams);
		}
	}

	@Override
	@SuppressLint("WrongConstant")
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
		GifViewHolder holder = (GifViewHolder) viewHolder;
		// Overwritten on every bind, so it holds only the most recently bound item.
		this.currentItem = this.items.get(position);

		Picasso picasso = Picasso.get();
		RequestCreator thumbnailRequest = picasso.load(this.prefs.getString("BASE_URL", "") + this.currentItem.gifFile);
		thumbnailRequest.placeholder(new ColorDrawable(this.activity.getResources().getColor(2131099749)));
		thumbnailRequest.error(new ColorDrawable(this.activity.getResources().getColor(2131099749)));
		thumbnailRequest.into(holder.thumbnail, null);
		com.guardanis.imageloader.ImageRequest.create(holder.thumbnail);

		RequestCreator iconRequest = picasso.load(this.prefs.getString("BASE_URL", "") + this.currentItem.smallPreview);
		iconRequest.placeholder(new ColorDrawable(this.activity.getResources().getColor(2131099749)));
		iconRequest.error(new ColorDrawable(this.activity.getResources().getColor(2131099749)));
		// Picasso cancels an earlier request for the same target when a new one is made. The small
		// preview is therefore what ends up in the thumbnail view.
		iconRequest.into(holder.thumbnail, null);

		// downloaded is set by the click listener on success. It decides whether the overlay and
		// download icon show after each rebind.
		if (!items.get(position).downloaded) {
			holder.downloadIcon.setVisibility(View.VISIBLE);
			holder.rootView.setVisibility(View.VISIBLE);
		} else {
			holder.rootView.setVisibility(View.GONE);
			holder.downloadIcon.setVisibility(View.GONE);
		}

		StringBuilder directoryPath = new StringBuilder();
		directoryPath.append(PathConfig.getMainPath());
		directoryPath.append("DIYGIFBackground");
		File directory = new File(directoryPath.toString());
		if (!directory.exists()) {
			directory.mkdirs();
		}

		// Same naming as the click listener: drop "Animated", join to the folder with no added
		// separator, and compare with the slot's gif_bg_path as a plain string. A downloaded file
		// that is not the slot's background shows no mark.
		String fileName = items.get(position).bigPreview.replace("Animated", "");
		int markVisibility = View.GONE;
		if (new File(StringUtil.concat(directoryPath, new StringBuilder(), fileName)).exists()) {
			CustomThemeEditor.getInstance();
			if (CustomThemeManager.getInstance().getCurrentSlot().gif_bg_path.equals(directoryPath.toString() + fileName)) {
				markVisibility = View.VISIBLE;
			}
		}
		holder.selectedMark.setVisibility(markVisibility);

		// A new listener is made on every bind, capturing this position and holder.
		holder.thumbnail.setOnClickListener(new GifDownloadClickListener(this, position, holder));
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new GifViewHolder(LayoutInflaterUtils.inflate2(parent, 2131624132, parent, false));
	}

	@Override
	public int getItemCount() {
		return this.items.size();
	}

	public ThemeEditorGifBackgroundAdapter(Activity activity, ArrayList<GifItem> arrayList) {
		this.currentItem = null;
		this.downloading = false;
		// If any step throws, the exception is caught, and the fields assigned after that step
		// keep their defaults.
		try {
			this.activity = activity;
			this.items = arrayList;
			this.prefs = PrefsHelper.getPrefs(activity);
			this.prefsEditor = this.prefs.edit();
			this.adsManager = new AdManager(activity);

			int screenWidth = PrefsHelper.getIntWithDefault(activity, "screenWidth", 720);
			// Width defaults to 720 when none is saved. Each cell is half the width wide and 50dp
			// less than that tall; for example, 720 px at density 2 gives 360 by 260.
			itemLayoutParams = new RelativeLayout.LayoutParams(screenWidth / 2, screenWidth / 2 - AbstractUIUtils.dpToPx(activity, 50));

			// Only the main folder is created here with mkdir. The DIYGIFBackground subfolder is
			// made with mkdirs on bind and on tap.
			if (!new File(PathConfig.getMainPath()).exists()) {
				new File(PathConfig.getMainPath()).mkdir();
			}
			this.downloading = false;
		} catch (Exception e) {
		}
	}
}
