/*
 * Lists animated GIF backgrounds as tiles. Each tile loads its images from the BASE_URL preference
 * plus the item's relative path. A tile is marked when its name equals the saved "gif_name_tmp". A
 * tap goes to GifBackgroundClickListener, which downloads the files, writes the choice into the
 * same preferences and refreshes the tiles. showAd, called by that listener once the big preview
 * download ends, picks a full-screen ad network from the "AnimatedBgFull" preference and keeps its
 * rotation turn in preferences between calls.
 */
package app.diy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.ui.LayoutInflaterUtils;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import model.GifItem;
import app.quarorex.PrefsHelper;
import app.util2.PathConfig;

import java.io.File;
import java.util.ArrayList;

public class GifBackgroundAdapter extends RecyclerView.Adapter {

    public Activity activity;
    public File gifDir;
    public ArrayList<GifItem> items;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Set to each item as it is bound, so it holds whichever item was bound last.
     */
    public GifItem selectedItem = null;
    /**
     * One LayoutParams instance shared by every tile container.
     */
    public RelativeLayout.LayoutParams itemLayoutParams;
    public AdManager adManager;
    /**
     * Written by the click listener and read by its download callback to load the preview.
     */
    public String bgImagePath;

    /**
     * An inner class because it reads the adapter's itemLayoutParams, so the constructor must
     * build those before any holder is created.
     */
    public class GifViewHolder extends RecyclerView.ViewHolder {

        public ImageView preview;
        public ImageView selectedMark;
        public final CircleProgressBar progressBar;
        public RelativeLayout container;

        public GifViewHolder(View view) {
            super(view);

            preview = view.findViewById(R.id.preview);
            ImageView background = view.findViewById(R.id.background);
            selectedMark = view.findViewById(R.id.selectedMark);
            container = view.findViewById(R.id.container);
            progressBar = view.findViewById(R.id.progressBar);

            container.setLayoutParams(itemLayoutParams);
        }
    }

    public GifBackgroundAdapter(Activity activity, ArrayList<GifItem> items) {
        try {
            this.activity = activity;
            this.items = items;

            this.prefs = activity.getSharedPreferences(PrefsHelper.getPrefsName(activity), Context.MODE_PRIVATE);
            this.prefsEditor = this.prefs.edit();
            adManager = new AdManager(this.activity);

            int screenWidth = app.quarorex.PrefsHelper.getIntWithDefault(this.activity, "screenWidth", 720);
            // Each tile is half the screen width wide and a third of it high. With the 720 default
            // that is 360 by 240 pixels.
            itemLayoutParams = new RelativeLayout.LayoutParams(screenWidth / 2, screenWidth / 3);
        } catch (Exception e) {

        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, @SuppressLint("RecyclerView") final int n) {

        final GifViewHolder holder = (GifViewHolder) holder1;

        selectedItem = this.items.get(n);

        // Makes sure the main folder exists on each bind, so later downloads under it have a
        // parent folder.
        File complete_file_path = new File(PathConfig.getMainPath());
        if (!complete_file_path.exists()) {
            new File(PathConfig.getMainPath()).mkdir();
        }

        Picasso picasso = Picasso.get();
        RequestCreator
                gifRequestCreator = picasso.load(this.prefs.getString("BASE_URL", "") + this.selectedItem.gifFile);
        gifRequestCreator.placeholder(new ColorDrawable(activity.getResources().getColor(R.color.gray_border)));
        gifRequestCreator.error(new ColorDrawable(activity.getResources().getColor(R.color.gray_border)));
        gifRequestCreator.into(holder.preview, null);
        com.guardanis.imageloader.ImageRequest.create(holder.preview);

        String previewUrl = this.prefs.getString("BASE_URL", "") + this.selectedItem.smallPreview;

        RequestCreator
                imageRequestCreator = picasso.load(previewUrl);
        imageRequestCreator.placeholder(new ColorDrawable(activity.getResources().getColor(R.color.gray_border)));
        imageRequestCreator.error(new ColorDrawable(activity.getResources().getColor(R.color.gray_border)));
        // Both requests target holder.preview. Picasso cancels an earlier request for an ImageView
        // when a new one is made for it, so the small preview is the image that stays.
        imageRequestCreator.into(holder.preview, null);

        // The item name must equal the whole stored name.
        if (prefs.getString("gif_name_tmp", "").equals(items.get(n).name)) {
            holder.selectedMark.setVisibility(View.VISIBLE);
        } else {
            holder.selectedMark.setVisibility(View.GONE);
        }

        // The listener receives the bound position and holder, which pick the item and the
        // progress bar it updates.
        holder.preview.setOnClickListener(new GifBackgroundClickListener(this, n, holder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View gifContainerView = LayoutInflaterUtils.inflate(viewGroup, R.layout.layout_gif_adapter_item, viewGroup, false);
        return new GifViewHolder(gifContainerView);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * The "admob", "fb" and "adx" modes each show one fixed network and store nothing. "ad-adx",
     * "both" and "tripple" rotate through networks and store the next turn under
     * AnimatedBgFullAds1. Any other mode shows nothing.
     */
    public static void showAd(GifBackgroundAdapter adapter) {
        if (adapter.prefs.getString("AnimatedBgFull", "none").equals("admob")) {
            adapter.adManager.scheduleAdmobShow();
        } else if (adapter.prefs.getString("AnimatedBgFull", "none").equals("fb")) {
            adapter.adManager.scheduleFacebookShow();
        } else if (adapter.prefs.getString("AnimatedBgFull", "none").equals("adx")) {
            adapter.adManager.scheduleAdxShow();
        } else {
            // Alternating modes remember which network is next
            if (adapter.prefs.getString("AnimatedBgFull", "none").equals("ad-adx")) {
                // If the flag reads true, AdMob is shown and false is stored. The next call then
                // reads false, shows Adx and stores true, so the two networks alternate.
                if (!AdManager.rotationFlag(adapter.prefs, "AnimatedBgFullAds1", true)) {
                    adapter.prefsEditor.putBoolean("AnimatedBgFullAds1", true);
                    adapter.adManager.scheduleAdxShow();
                } else {
                    adapter.prefsEditor.putBoolean("AnimatedBgFullAds1", false);
                    adapter.adManager.scheduleAdmobShow();
                }
            } else if (adapter.prefs.getString("AnimatedBgFull", "none").equals("both")) {
                // If the flag reads true, AdMob is shown and false is stored. The next call reads
                // false, shows Facebook and stores true.
                if (AdManager.rotationFlag(adapter.prefs, "AnimatedBgFullAds1", true)) {
                    adapter.prefsEditor.putBoolean("AnimatedBgFullAds1", false);
                    adapter.adManager.scheduleAdmobShow();
                } else {
                    adapter.prefsEditor.putBoolean("AnimatedBgFullAds1", true);
                    adapter.adManager.scheduleFacebookShow();
                }
            } else if (adapter.prefs.getString("AnimatedBgFull", "none").equals("tripple")) {
                // A turn of "admob" stores "adx", "adx" stores "fb", and "fb" stores "admob", so
                // the cycle runs AdMob, Adx, Facebook. Any other turn shows nothing.
                String turn = AdManager.rotationTurn(adapter.prefs, "AnimatedBgFullAds1", "admob");
                if (turn.equals("admob")) {
                    adapter.prefsEditor.putString("AnimatedBgFullAds1", "adx");
                    adapter.adManager.scheduleAdmobShow();
                } else if (turn.equals("adx")) {
                    adapter.prefsEditor.putString("AnimatedBgFullAds1", "fb");
                    adapter.adManager.scheduleAdxShow();
                } else if (turn.equals("fb")) {
                    adapter.prefsEditor.putString("AnimatedBgFullAds1", "admob");
                    adapter.adManager.scheduleFacebookShow();
                }
            } else {
                // Unknown modes return here, before the commit below.
                return;
            }
            // Saves the stored turn so the next call carries on the cycle.
            adapter.prefsEditor.commit();
            adapter.prefsEditor.apply();
        }
    }

}
