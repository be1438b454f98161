/*
 * Lists downloadable keyboard effects in a RecyclerView, each row a Triple whose first field names
 * the effect on disk, second is the thumbnail URL and third the zip URL. onBindViewHolder marks
 * the row saved under effect_pos_tmp and shows the download button when the effect's files are
 * absent. It also wires two click listeners that select, download or clear an effect. After a
 * download, extractAndApply unpacks the archive, stores the selection in preferences and opens the
 * editor through the hosting EAppDiyActivity and the EffectSelectListener callback.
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

import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp.EAppDiyActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.onlinedataapp.KeyboardImageHelper;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.ui.FilePathUtils;
import app.ui.LayoutInflaterUtils;
import app.ui.PicassoUtils;
import app.util2.PathConfig;
import model.BasicConfig;
import model.Triple;
import app.quarorex.PrefsHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

public class EffectsAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<Triple> items;
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    /**
     * Folder under PathConfig's effect path holding each effect's zip and extracted files; it is
     * created on demand by binding and by the click listeners.
     */
    public File directory;
    /**
     * Notified after an effect is applied, just before the editor is shown.
     */
    public EAppDiyActivity.EffectSelectListener callback;

    public EffectsAdapter(Context context, ArrayList<Triple> groupItems, EAppDiyActivity.EffectSelectListener callback) {
        this.context = context;
        this.items = groupItems;
        prefs = PrefsHelper.getPrefs(this.context);
        editor = prefs.edit();
        String effectFilePath = PathConfig.getEffectFilePath();
        directory = new File(effectFilePath + "/");
        this.callback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflaterUtils.inflate2(parent, 2131624124, parent, false);
        return new EffectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        EffectViewHolder holder = (EffectViewHolder) viewHolder;
        // With no saved position the default 0 matches, so the no-effect row is marked.
        if (position == prefs.getInt("effect_pos_tmp", 0)) {
            holder.selectedMark.setVisibility(View.VISIBLE);
            holder.icon.setImageDrawable(context.getResources().getDrawable(2131231776));
        } else {
            holder.selectedMark.setVisibility(View.GONE);
            holder.icon.setImageDrawable(context.getResources().getDrawable(2131231777));
        }
        // The folder is created before any per-row file check if missing; mkdir creates only the
        // last level of the path.
        if (!directory.exists())
            directory.mkdir();
        StringBuilder stringBuilder = new StringBuilder();
        FilePathUtils.appendAbsolutePath(directory, stringBuilder, "/");
        stringBuilder.append(items.get(position).first);

        // A row needs downloading while no entry named by its first field exists in directory.
        if (!new File(stringBuilder.toString()).exists()) {
            holder.downloadButton.setVisibility(View.VISIBLE);
        } else {
            holder.downloadButton.setVisibility(View.GONE);
        }
        // Row 0 is the no-effect entry: its thumbnail is a local resource, and it never shows a
        // download button, even when the check above made it visible.
        if (position == 0) {
            RequestCreator req = PicassoUtils.loadResource(
                    2131231759,
                    Picasso.get(),
                    2131231668);
            req.into(holder.thumbnail, null);
            holder.progressBar.setVisibility(View.GONE);
            holder.downloadButton.setVisibility(View.GONE);
        } else {
            // Other rows load their thumbnail from the URL in second, with a fallback drawable on
            // error.
            RequestCreator picassoRequest = Picasso.get().load(items.get(position).second);
            picassoRequest.error(2131231668);
            picassoRequest.into(holder.thumbnail, null);
            holder.progressBar.setVisibility(View.GONE);
        }

        // New listeners are made on every bind so they capture the current position and holder;
        // the thumbnail and the download button run the same select-or-download flow.
        holder.thumbnail.setOnClickListener(new EffectItemClickListener(this, position, holder));
        holder.downloadButton.setOnClickListener(new EffectDownloadClickListener(this, position, holder));
    }

    /**
     * Unpacks directory/label.zip into directory, deletes the archive, saves the selection and
     * opens the editor. On an extraction exception the archive is deleted, the progress bar is
     * hidden, no path is saved and the editor is not opened.
     */
    public void extractAndApply(EffectViewHolder holder, int position) {
        try {
            new ZipExtractor(this.directory.getAbsolutePath() + "/" + this.items.get(position).first + ".zip",
                    this.directory.getAbsolutePath()).unzip();
        } catch (Exception e) {
            e.printStackTrace();
            new File(this.directory.getAbsolutePath() + "/" + this.items.get(position).first + ".zip").delete();
            holder.progressBar.setVisibility(View.GONE);
            return;
        }
        // On success the zip is removed and the saved path is directory/first; for example, first
        // = snow under /x/effects gives /x/effects/snow.
        StringBuilder stringBuilder2 = new StringBuilder();
        FilePathUtils.appendAbsolutePath(this.directory, stringBuilder2, "/");
        stringBuilder2.append(this.items.get(position).first).append(".zip");
        new File(stringBuilder2.toString()).delete();
        holder.progressBar.setVisibility(View.GONE);
        String value = this.items.get(position).first;
        String effectFilePath = this.directory.getAbsolutePath();
        this.editor.putString("effect_path_tmp", effectFilePath + "/" + value);
        this.editor.putInt("effect_pos_tmp", position);
        // The commit comes before notifyDataSetChanged so the rebind reads the new effect_pos_tmp.
        this.editor.commit();
        notifyDataSetChanged();
        if (KeyboardImageHelper.imageConfig != null) {
            Objects.requireNonNull(KeyboardImageHelper.imageConfig);
            BasicConfig basicConfig = KeyboardImageHelper.imageConfig;
            String effectFilePath2 = this.directory.getAbsolutePath();
            Objects.requireNonNull(basicConfig);
            Objects.requireNonNull(KeyboardImageHelper.imageConfig);
        }
        this.callback.onAction();
        ((EAppDiyActivity) this.context).showDiyEditor();
    }

    @Override
    public int getItemCount() {
        // Counts every Triple, including the no-effect row at position 0.
        return items.size();
    }

    /**
     * Holds the row's thumbnail, the state icon swapped by selection, the selection mark, the
     * download button and the circular progress bar driven by the click listeners.
     */
    public class EffectViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public ImageView icon;
        public ImageView selectedMark;
        public ImageView downloadButton;
        public final CircleProgressBar progressBar;

        public EffectViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(2131428257);
            icon = (ImageView) itemView.findViewById(R.id.image);
            selectedMark = (ImageView) itemView.findViewById(2131428120);
            downloadButton = (ImageView) itemView.findViewById(2131428118);
            progressBar = (CircleProgressBar) itemView.findViewById(2131428750);
        }
    }
}
