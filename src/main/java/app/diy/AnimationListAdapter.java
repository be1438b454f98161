/*
 * Binds the animation picker list. Each row shows a preview image, a download icon when the
 * animation's folder is missing, and a selection mark when it matches the path stored under
 * "animation_path_tmp". The click listeners this adapter attaches to the thumbnail and download
 * icon on every bind use its public context, cacheDir, items and editor directly. After a download
 * finishes, those listeners call unzipItem, which extracts the zip into cacheDir, deletes it and
 * refreshes the whole list. Row 0 is a fixed empty entry with no download.
 */
package app.diy;

import app.wallpaper.ZipExtractor;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.FilePathUtils;
import app.ui.LayoutInflaterUtils;
import app.ui.PicassoUtils;
import app.util2.PathConfig;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.ArrayList;

import model.AnimationItem;
import app.quarorex.PrefsHelper;

public class AnimationListAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Animation folder root, built in the constructor. onBindViewHolder and the click listeners
     * create it on demand before use.
     */
    public File cacheDir;
    public ArrayList<AnimationItem> items;
    public SharedPreferences prefs;
    /**
     * A single editor shared with the click listeners; each write through it is followed by
     * commit.
     */
    public SharedPreferences.Editor prefsEditor;

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public final CircleProgressBar progressBar;
        public ImageView downloadIcon;
        public ImageView previewIcon;
        public ImageView selectedMark;
        public ImageView thumbnail;

        public ItemViewHolder(View view) {
            super(view);
            this.thumbnail = (ImageView) view.findViewById(R.id.list_item_animation_icon);
            this.selectedMark = (ImageView) view.findViewById(R.id.list_item_animation_select);
            this.previewIcon = (ImageView) view.findViewById(R.id.image);
            this.downloadIcon = (ImageView) view.findViewById(R.id.list_item_animation_download);
            this.progressBar = (CircleProgressBar) view.findViewById(R.id.cpb);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type is ignored, so every row uses the same layout.
        return new ItemViewHolder(LayoutInflaterUtils.inflate(viewGroup, R.layout.list_item_animation, viewGroup, false));
    }

    public void unzipItem(final ItemViewHolder holder, final int i) {
        try {
            // Extracts cacheDir/<item name>.zip into cacheDir itself. Any failure is only printed,
            // and the method still deletes the zip and hides the progress bar.
            new ZipExtractor(this.cacheDir.getAbsolutePath() + "/" + this.items.get(i).name + ".zip", this.cacheDir.getAbsolutePath()).unzip();
        } catch (Exception e) {
            e.printStackTrace();
        }
        final StringBuilder sb = new StringBuilder();
        FilePathUtils.appendAbsolutePath(this.cacheDir, sb, "/");
        sb.append(this.items.get(i).name).append(".zip");
        new File(sb.toString()).delete();
        holder.progressBar.setVisibility(View.GONE);
        // Rebinds every row so the download icons and selection marks reflect the new files and
        // the stored path.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") final int i) {
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        String itemName = "";
        try {
            // Keeps the URL from its last slash onward, e.g. "/heart.zip". A null URL, or one with
            // no slash, throws and leaves the name empty.
            itemName = this.items.get(i).downloadUrl.substring(this.items.get(i).downloadUrl.lastIndexOf(47));
        } catch (Exception e) {
        }
        String selectedName = "";
        try {
            // Rebuilds the same form from the stored path: ".../heart" becomes "/heart" + ".zip" =
            // "/heart.zip". An empty preference makes substring(-1) throw, so the name stays empty
            // and then matches only rows whose URL also failed to parse.
            selectedName = this.prefs.getString("animation_path_tmp", selectedName).substring(this.prefs.getString("animation_path_tmp", selectedName).lastIndexOf(47)) + ".zip";
        } catch (Exception e2) {
        }
        if (itemName.equals(selectedName)) {
            holder.selectedMark.setVisibility(View.VISIBLE);
            holder.previewIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_chevron_right_24));
        } else {
            holder.selectedMark.setVisibility(View.GONE);
            holder.previewIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_chevron_right_away_24));
        }
        if (i == 0) {
            holder.downloadIcon.setVisibility(View.GONE);
            PicassoUtils.loadResource(R.drawable.bg_none, Picasso.get(), R.drawable.bg_default).into(holder.thumbnail, null);
            holder.progressBar.setVisibility(View.GONE);
        } else {
            RequestCreator requestCreator = Picasso.get().load(this.items.get(i).previewUrl);
            requestCreator.placeholder(R.drawable.bg_default);
            requestCreator.into(holder.thumbnail, null);
            holder.progressBar.setVisibility(View.GONE);
        }
        if (!this.cacheDir.exists()) {
            this.cacheDir.mkdir();
        }
        if (i != 0) {
            // Uses the same slash-to-dot name as the click listeners: the icon hides once an entry
            // named like "/heart" exists under the animation folder. Row 0 keeps the icon hidden
            // as set above.
            if (new File(PathConfig.getAnimationFilePath() + this.items.get(i).downloadUrl.substring(this.items.get(i).downloadUrl.lastIndexOf(47), this.items.get(i).downloadUrl.lastIndexOf(46))).exists()) {
                holder.downloadIcon.setVisibility(View.GONE);
            } else {
                holder.downloadIcon.setVisibility(View.VISIBLE);
            }
        }
        // Fresh listeners on every bind capture the current position and holder.
        holder.thumbnail.setOnClickListener(new AnimationClickListener(this, i, holder));
        holder.downloadIcon.setOnClickListener(new DownloadClickListener(this, i, holder));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public AnimationListAdapter(Context context, ArrayList<AnimationItem> arrayList) {
        this.context = context;
        this.items = arrayList;
        this.prefs = PrefsHelper.getPrefs(this.context);
        this.prefsEditor = this.prefs.edit();
        this.cacheDir = new File(PathConfig.getAnimationFilePath() + "/");
    }
}
