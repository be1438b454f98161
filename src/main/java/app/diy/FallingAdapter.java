/*
 * Lists falling-animation items in a RecyclerView and marks the one whose name matches the
 * "falling_path_tmp" preference. Position 0 is a "none" entry that shows a bundled drawable and
 * has no download icon. Every other row loads its preview over the network and shows a download
 * icon until the file exists under PathConfig.getFallingFilePath(). Each bind attaches
 * FallingItemClickListener to the preview and FallingDownloadIconClickListener to the download
 * icon. These listeners write the preference through this adapter's editor and call
 * notifyDataSetChanged, and the rebind moves the selection mark.
 */
package app.diy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import model.AnimationItem;
import app.quarorex.PrefsHelper;
import app.ui.LayoutInflaterUtils;
import app.ui.PicassoUtils;
import app.util2.PathConfig;

import java.io.File;
import java.util.ArrayList;

public class FallingAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<AnimationItem> items;
    /**
     * Falling-file directory with a trailing slash. onBindViewHolder creates it when it is
     * missing, and so does the download listener once permission is granted.
     */
    public File downloadDir;
    public SharedPreferences preferences;
    /**
     * Created once in the constructor and shared with the click listeners, which put
     * "falling_path_tmp" and commit through it.
     */
    public SharedPreferences.Editor editor;


    /**
     * Caches the row views of item_downloadable_falling. statusIcon switches between a gray
     * checkbox for the selected row and a black checkbox for the others.
     */
    public class FallingViewHolder extends RecyclerView.ViewHolder {
        public ImageView downloadIcon;
        public ImageView preview;
        public ImageView selectedMark;
        public ImageView statusIcon;
        public final CircleProgressBar progressBar;

        public FallingViewHolder(View view) {
            super(view);

            this.preview = (ImageView) view.findViewById(R.id.imv_falling_emoji);
            this.selectedMark = (ImageView) view.findViewById(R.id.imv_selected_emoji);
            this.downloadIcon = (ImageView) view.findViewById(R.id.imv_downloadable);
            this.statusIcon = (ImageView) view.findViewById(R.id.image);

            this.progressBar = (CircleProgressBar) view.findViewById(R.id.progress_bar);
        }
    }

    public FallingAdapter(Context context, ArrayList<AnimationItem> items) {
        this.context = context;
        this.items = items;
        this.preferences = PrefsHelper.getPrefs(this.context);
        this.editor = this.preferences.edit();
        this.downloadDir = new File(PathConfig.getFallingFilePath() + "/");
    }

    @Override
    public int getItemCount() {
        return this.items.size() ;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        FallingViewHolder viewHolder = (FallingViewHolder) holder;
        String selectedName = "";
        String itemName;
        try {
            // Keeps the slash, so "a/b/snow.png" gives "/snow.png". A null URL or one without '/'
            // makes lastIndexOf return -1, substring throws, and itemName falls back to "".
            itemName = this.items.get(position).downloadUrl.substring(this.items.get(position).downloadUrl.lastIndexOf('/'));
        } catch (Exception e) {
            itemName = selectedName;
        }
        try {
            // A stored "" (what a position-0 click writes) or a value without '/' makes substring
            // throw, so selectedName stays "". After that, only items whose URL could not be
            // parsed count as selected.
            selectedName = this.preferences.getString("falling_path_tmp", selectedName).substring(this.preferences.getString("falling_path_tmp", "").lastIndexOf('/'));
        } catch (Exception ignored) {
        }
        if (itemName.equals(selectedName)) {
            viewHolder.selectedMark.setVisibility(View.VISIBLE);
            viewHolder.statusIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_check_box_gray));
        } else {
            viewHolder.selectedMark.setVisibility(View.GONE);
            viewHolder.statusIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_check_box_black_24dp));
        }
        // mkdir creates only the last directory level, so this relies on the parent path already
        // existing.
        if (!this.downloadDir.exists()) {
            this.downloadDir.mkdir();
        }
        // Must stay the same path FallingDownloadIconClickListener builds, or the icon and the click
        // disagree about the file.
        if (position != 0) {
            StringBuilder sb = new StringBuilder();
            sb.append(PathConfig.getFallingFilePath());
            sb.append(this.items.get(position).downloadUrl.substring(this.items.get(position).downloadUrl.lastIndexOf('/')));
            if (new File(sb.toString()).exists()) {
                viewHolder.downloadIcon.setVisibility(View.GONE);
            } else {
                viewHolder.downloadIcon.setVisibility(View.VISIBLE);
            }
        }
        Picasso picasso = Picasso.get();
        // Each bind hides the progress bar. A rebind triggered by notifyDataSetChanged while a
        // download runs therefore hides the bar that the download listener made visible.
        if (position == 0) {

            PicassoUtils.loadResource((int) R.drawable.ic_nosnow, picasso, (int) R.drawable.placeholder).into(viewHolder.preview, null);
            viewHolder.progressBar.setVisibility(View.GONE);
            viewHolder.downloadIcon.setVisibility(View.GONE);
        } else {
            RequestCreator request = picasso.load(this.items.get(position).previewUrl);
            request.placeholder(R.drawable.placeholder);
            request.into(viewHolder.preview, null);
            viewHolder.progressBar.setVisibility(View.GONE);
        }

        // New listeners are built on each bind so that they capture this position and holder.
        viewHolder.preview.setOnClickListener(new FallingItemClickListener(FallingAdapter.this, position, viewHolder));
        viewHolder.downloadIcon.setOnClickListener(new FallingDownloadIconClickListener(FallingAdapter.this, position, viewHolder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new FallingViewHolder(LayoutInflaterUtils.inflate2(viewGroup, R.layout.item_downloadable_falling, viewGroup, false));
    }

}
