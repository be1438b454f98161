/*
 * Binds the list of GIF background items into a grid of tiles, loading thumbnails from BASE_URL
 * plus each item's file names. It puts a check on the tile whose saved GIF is the current theme
 * slot's background. Each bind attaches a DownloadClickListener, which reads and writes this
 * adapter's public fields and calls rotateAds after a download ends. rotateAds picks the
 * interstitial from the "AnimatedBgFull" preference and, for mixed modes, stores whose turn is
 * next.
 */
package app.background;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.customkeyboard.gif_backgrounds.EAppGifBackgroundsActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.ads.AdManager;
import app.customtheme.CustomThemeEditor;
import app.customtheme.CustomThemeManager;
import app.quarorex.PrefsHelper;
import app.quarorex.StringUtil;
import app.ui.LayoutInflaterUtils;
import app.util2.PathConfig;
import model.GifItem;

import java.io.File;
import java.util.ArrayList;

public class GifBackgroundAdapter extends RecyclerView.Adapter {

    public EAppGifBackgroundsActivity activity;
    public ArrayList<GifItem> items;
    public SharedPreferences.Editor editor;
    public SharedPreferences preferences;

    /**
     * Every bind overwrites this, so it holds the most recently bound item rather than a tapped
     * one.
     */
    public GifItem selectedItem = null;
    public AdManager adManager;

    /**
     * One flag for the whole list: DownloadClickListener sets it when a main GIF download starts
     * and clears it in both callbacks.
     */
    public boolean downloading = false;

    /**
     * One LayoutParams object is shared by every holder's content layout.
     */
    public RelativeLayout.LayoutParams itemLayoutParams;

    public GifBackgroundAdapter(EAppGifBackgroundsActivity activity, ArrayList<GifItem> items) {
        // Any exception here is swallowed, so fields meant to be assigned after the failing step
        // stay null.
        try {
            this.activity = activity;
            this.items = items;

            preferences = activity.getSharedPreferences(app.quarorex.PrefsHelper.getPrefsName(activity), Context.MODE_PRIVATE);
            editor = preferences.edit();
            adManager = new AdManager(this.activity);
            int screenWidth = PrefsHelper.getIntWithDefault(this.activity, "screenWidth", 720);
            // Tiles are half the screen wide and a third of it tall; with the 720 default this is
            // 360 x 240.
            itemLayoutParams = new RelativeLayout.LayoutParams(screenWidth / 2, screenWidth / 3);

            if (!new File(PathConfig.getMainPath()).exists()) {
                // mkdir creates only the last folder, so the parent must already exist. The
                // DIYGIFBackground subfolder is created later with mkdirs.
                new File(PathConfig.getMainPath()).mkdir();
            }

            downloading = false;
        } catch (final Exception ignored) {
        }
    }

    // Shows the configured interstitial; for mixed modes the network to use next is rotated in preferences
    public static void rotateAds(final GifBackgroundAdapter adapter) {

        // The single-network modes schedule one show and return without writing preferences.
        if (adapter.preferences.getString("AnimatedBgFull", "none").equals("admob")) {
            adapter.adManager.scheduleAdmobShow();
        } else if (adapter.preferences.getString("AnimatedBgFull", "none").equals("fb")) {
            adapter.adManager.scheduleFacebookShow();
        } else if (adapter.preferences.getString("AnimatedBgFull", "none").equals("adx")) {
            adapter.adManager.scheduleAdxShow();
        } else {
            if (adapter.preferences.getString("AnimatedBgFull", "none").equals("ad-adx")) {
                // In "ad-adx" and "both" the key holds a boolean that flips on each call. With the
                // default true, the first call shows the "admob" ad and stores false, and the next
                // shows the other network and stores true.
                if (AdManager.rotationFlag(adapter.preferences, "AnimatedBgFullAds1", true)) {
                    adapter.editor.putBoolean("AnimatedBgFullAds1", false);
                    adapter.adManager.scheduleAdmobShow();
                } else {
                    adapter.editor.putBoolean("AnimatedBgFullAds1", true);
                    adapter.adManager.scheduleAdxShow();
                }
            } else if (adapter.preferences.getString("AnimatedBgFull", "none").equals("both")) {
                if (AdManager.rotationFlag(adapter.preferences, "AnimatedBgFullAds1", true)) {
                    adapter.editor.putBoolean("AnimatedBgFullAds1", false);
                    adapter.adManager.scheduleAdmobShow();
                } else {
                    adapter.editor.putBoolean("AnimatedBgFullAds1", true);
                    adapter.adManager.scheduleFacebookShow();
                }
            } else if (adapter.preferences.getString("AnimatedBgFull", "none").equals("tripple")) {
                // In "tripple" the same key holds a string that cycles "admob", "adx", "fb" and
                // back again. A stored value other than these three shows nothing.
                if (AdManager.rotationTurn(adapter.preferences, "AnimatedBgFullAds1", "admob").equals("admob")) {
                    adapter.editor.putString("AnimatedBgFullAds1", "adx");
                    adapter.adManager.scheduleAdmobShow();
                } else if (AdManager.rotationTurn(adapter.preferences, "AnimatedBgFullAds1", "admob").equals("adx")) {
                    adapter.editor.putString("AnimatedBgFullAds1", "fb");
                    adapter.adManager.scheduleAdxShow();
                } else if (AdManager.rotationTurn(adapter.preferences, "AnimatedBgFullAds1", "admob").equals("fb")) {
                    adapter.editor.putString("AnimatedBgFullAds1", "admob");
                    adapter.adManager.scheduleFacebookShow();
                }
            } else {
                // Any other mode value returns here and writes nothing.
                return;
            }

            // This is reached only in the mixed modes, to persist the next turn.
            adapter.editor.commit();
            adapter.editor.apply();
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        final ItemViewHolder itemHolder = (ItemViewHolder) holder;
        this.selectedItem = items.get(position);
        Picasso picasso = Picasso.get();

        RequestCreator creator = picasso.load(this.preferences.getString("BASE_URL", "") + this.selectedItem.gifFile);
        creator.placeholder(new ColorDrawable(this.activity.getResources().getColor(R.color.loading_background)));
        creator.error(new ColorDrawable(this.activity.getResources().getColor(R.color.loading_background)));
        // Both loads target the same thumbnail, and Picasso cancels an earlier request for the
        // same target, so the smallPreview load below is the one that shows.
        creator.into(itemHolder.thumbnail, null);

        com.guardanis.imageloader.ImageRequest.create(itemHolder.thumbnail);

        RequestCreator creator2 = picasso.load(this.preferences.getString("BASE_URL", "") + this.selectedItem.smallPreview);

        creator2.placeholder(new ColorDrawable(this.activity.getResources().getColor(R.color.loading_background)));
        creator2.error(new ColorDrawable(this.activity.getResources().getColor(R.color.loading_background)));

        creator2.into(itemHolder.thumbnail, null);
        // The download icon is hidden either way; only the container overlay depends on the
        // downloaded flag.
        if (this.items.get(position).downloaded) {
            itemHolder.container.setVisibility(View.GONE);
            itemHolder.downloadIcon.setVisibility(View.GONE);
        } else {
            itemHolder.downloadIcon.setVisibility(View.GONE);
            itemHolder.container.setVisibility(View.VISIBLE);
        }

        StringBuilder sb = new StringBuilder();
        sb.append(PathConfig.getMainPath());
        sb.append("DIYGIFBackground");
        File pathFile = new File(sb.toString());

        if (!pathFile.exists()) {
            pathFile.mkdirs();
        }

        String gifName = this.items.get(position).bigPreview.replace("Animated", "");
        // The check mark needs the GIF on disk and its folder-plus-name path string equal to the
        // current slot's gif_bg_path, which is the form DownloadClickListener saves.
        boolean exists = new File(StringUtil.concat(sb, new StringBuilder(), gifName)).exists();

        if (exists) {
            CustomThemeEditor.getInstance();
            if (CustomThemeManager.getInstance().getCurrentSlot().gif_bg_path.equals(sb.toString() + gifName)) {
                itemHolder.checkIcon.setVisibility(View.VISIBLE);
            } else {
                itemHolder.checkIcon.setVisibility(View.GONE);
            }
        } else {
            itemHolder.checkIcon.setVisibility(View.GONE);
        }

        // A new listener on each bind captures this position and holder.
        itemHolder.thumbnail.setOnClickListener(new DownloadClickListener(this, position, itemHolder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflaterUtils.inflate2(viewGroup, R.layout.eapp_item_gif_bg, viewGroup, false);
        return new ItemViewHolder(inflate);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * It is an inner class so each holder can read the adapter's itemLayoutParams, which the
     * constructor must already have set.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public RelativeLayout contentLayout;
        public ImageView checkIcon;
        public View container;
        public ImageView downloadIcon;
        public CircleProgressBar progressBar;

        public ItemViewHolder(View view) {
            super(view);
            this.container = view.findViewById(R.id.item_container);
            this.contentLayout = view.findViewById(R.id.contentLayout);
            this.thumbnail = view.findViewById(R.id.image);
            this.checkIcon = view.findViewById(R.id.check_icon);
            this.downloadIcon = view.findViewById(R.id.download_icon);
            this.progressBar = view.findViewById(R.id.progress_bar);

            // All holders share this one params object, so changing it resizes every tile.
            this.contentLayout.setLayoutParams(itemLayoutParams);
        }
    }
}
