/*
 * Shows downloadable keyboard backgrounds as a grid of preview tiles and chooses which full-screen
 * ad to schedule after a background is downloaded. Each bound tile loads its preview from the
 * stored BASE_URL plus the theme's preview path. It shows a check mark when the theme matches the
 * saved bg_name_tmp, and it hands clicks to DiyBackgroundClickListener. That listener's permission
 * callback reads and writes this adapter's prefs, editor, backgroundPath and adsHelper, and it
 * calls showNextAd when a download ends. These public fields are therefore state shared by the
 * three classes.
 */
package app.background2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp.models.EAppBackgroundThemeModel;
import com.squareup.picasso.Picasso;
import com.tenor.android.core.util.AbstractUIUtils;

import java.util.ArrayList;
import java.util.List;

import app.ads.AdManager;
import app.quarorex.PrefsHelper;

public class DiyBackgroundAdapter extends RecyclerView.Adapter {

    public Activity activity;
    public List<EAppBackgroundThemeModel> themes = new ArrayList<>();
    /**
     * One editor is kept for the adapter's lifetime and shared with the permission callback, so
     * values put by either one are written by whichever commit runs next.
     */
    public SharedPreferences.Editor editor;
    /**
     * Preferences file named by PrefsHelper for this activity; it also supplies BASE_URL, the
     * SimpleBgFull ad mode and the selected background name.
     */
    public SharedPreferences prefs;
    /**
     * Local file path of the last background chosen; the permission callback sets it and reads it
     * again when its download completes.
     */
    public String backgroundPath;
    public AdManager adsHelper;

    public DiyBackgroundAdapter(Activity activity, List<EAppBackgroundThemeModel> themes) {
        this.activity = activity;
        this.themes = themes;
        prefs = this.activity.getSharedPreferences(PrefsHelper.getPrefsName(activity), Context.MODE_PRIVATE);
        editor = prefs.edit();
        adsHelper = new AdManager(this.activity);
    }

    public static class ThemeViewHolder extends RecyclerView.ViewHolder {

        public ImageView previewImage;
        public ImageView checkImage;
        public RelativeLayout container;
        public final CircleProgressBar progressBar;

        public ThemeViewHolder(View view, Activity activity) {
            super(view);
            previewImage = view.findViewById(R.id.previewImage);
            checkImage = view.findViewById(R.id.checkImage);
            container = view.findViewById(R.id.container);
            progressBar = view.findViewById(R.id.progress_bar);
            // Each tile is half the stored screen width wide and 50 dp shorter than that. With the
            // default width of 720 px, a tile is 360 px wide and 360 px minus 50 dp tall.
            int width = PrefsHelper.getIntWithDefault(activity, "screenWidth", 720);
            RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(width / 2, (width / 2) - AbstractUIUtils.dpToPx(activity, 50));
            container.setLayoutParams(imgParams);
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the root gets no layout params from the RecyclerView; the
        // holder sizes the container itself.
        View view = inflater.inflate(R.layout.backgroundpreviewview, null, false);
        return new ThemeViewHolder(view, activity);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int i) {
        ThemeViewHolder holder = (ThemeViewHolder) viewHolder;

        // The preview URL is the stored BASE_URL with the theme's preview path appended; with no
        // BASE_URL saved, the path alone is used. A red color fills the tile until the image
        // arrives.
        Picasso.get().
                load(prefs.getString("BASE_URL", "") + themes.get(i).getPreview())
                .placeholder(new ColorDrawable(activity.getResources().getColor(R.color.colorRed)))
                .into(holder.previewImage, null);

        // bg_name_tmp receives a theme's background path when that tile's permission is granted.
        // After notifyDataSetChanged, only the chosen tile shows its check mark.
        if (prefs.getString("bg_name_tmp", "").equals(themes.get(i).getBackground())) {
            holder.checkImage.setVisibility(View.VISIBLE);
        } else {
            holder.checkImage.setVisibility(View.GONE);
        }
        // The listener keeps the bound position and this holder, so a click takes the theme at
        // that position and drives this holder's progress bar.
        holder.previewImage.setOnClickListener(new DiyBackgroundClickListener(this, i, holder));
    }

    public static void showNextAd(DiyBackgroundAdapter diyBackgroundAdapter) {
        // Single-network modes schedule their ad directly and write nothing, so they never reach
        // the commit at the end.
        if (diyBackgroundAdapter.prefs.getString("SimpleBgFull", "none").equals("admob")){
            diyBackgroundAdapter.adsHelper.scheduleAdmobShow();}
        else if (diyBackgroundAdapter.prefs.getString("SimpleBgFull", "none").equals("fb")){
            diyBackgroundAdapter.adsHelper.scheduleFacebookShow();
        } else if (diyBackgroundAdapter.prefs.getString("SimpleBgFull", "none").equals("adx")){
            diyBackgroundAdapter.adsHelper.scheduleAdxShow();
        } else {
            // Rotating modes keep their turn under SimpleBgFullAds1. In ad-adx mode the ad
            // alternates between Adx and AdMob; in both mode it alternates between AdMob and
            // Facebook. The value written is the opposite of the branch taken, so the next call
            // takes the other branch.
            if (diyBackgroundAdapter.prefs.getString("SimpleBgFull", "none").equals("ad-adx")){
                if (!AdManager.rotationFlag(diyBackgroundAdapter.prefs, "SimpleBgFullAds1", true)){
                    diyBackgroundAdapter.editor.putBoolean("SimpleBgFullAds1", true);
                    diyBackgroundAdapter.adsHelper.scheduleAdxShow();
                } else {
                    diyBackgroundAdapter.editor.putBoolean("SimpleBgFullAds1", false);
                    diyBackgroundAdapter.adsHelper.scheduleAdmobShow();
                }
            } else if (diyBackgroundAdapter.prefs.getString("SimpleBgFull", "none").equals("both")){
                if (AdManager.rotationFlag(diyBackgroundAdapter.prefs, "SimpleBgFullAds1", true)){
                    diyBackgroundAdapter.editor.putBoolean("SimpleBgFullAds1", false);
                    diyBackgroundAdapter.adsHelper.scheduleAdmobShow();
                } else {
                    diyBackgroundAdapter.editor.putBoolean("SimpleBgFullAds1", true);
                    diyBackgroundAdapter.adsHelper.scheduleFacebookShow();
                }
            } else if (diyBackgroundAdapter.prefs.getString("SimpleBgFull", "none").equals("tripple")){
                // In tripple mode the stored turn defaults to admob and cycles admob, adx, fb,
                // then back to admob. Each branch shows the current network's ad and stores the
                // next turn.
                if (AdManager.rotationTurn(diyBackgroundAdapter.prefs, "SimpleBgFullAds1", "admob").equals("admob")){
                    diyBackgroundAdapter.editor.putString("SimpleBgFullAds1", "adx");
                    diyBackgroundAdapter.adsHelper.scheduleAdmobShow();
                } else if (AdManager.rotationTurn(diyBackgroundAdapter.prefs, "SimpleBgFullAds1", "admob").equals("adx")){
                    diyBackgroundAdapter.editor.putString("SimpleBgFullAds1", "fb");
                    diyBackgroundAdapter.adsHelper.scheduleAdxShow();
                } else if (AdManager.rotationTurn(diyBackgroundAdapter.prefs, "SimpleBgFullAds1", "admob").equals("fb")){
                    diyBackgroundAdapter.editor.putString("SimpleBgFullAds1", "admob");
                    diyBackgroundAdapter.adsHelper.scheduleFacebookShow();
                }
            } else {
                // Any other mode, including the default none, schedules no ad and leaves the
                // preferences untouched.
                return;
            }
            diyBackgroundAdapter.editor.commit();
            diyBackgroundAdapter.editor.apply();
        }
    }

    @Override
    public int getItemCount() {
        // Counts the list given to the constructor, which replaces the initial empty list.
        return themes.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

}
