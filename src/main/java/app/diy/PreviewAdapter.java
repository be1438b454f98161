/*
 * RecyclerView adapter for a list of AnimationItem previews. For each row it compares the last
 * path segment of the item's downloadUrl with that of the sparkle_path_tmp preference to show or
 * hide the selected mark. It checks whether that file exists under PathConfig.getSparkleFilePath()
 * to show or hide the downloaded badge, and loads the preview with Picasso. Position 0 is drawn as
 * a delete icon. Image clicks go to a SparkleClickListener built from the adapter, position and
 * holder.
 */
package app.diy;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.ArrayList;

import app.ui.LayoutInflaterUtils;
import app.ui.PicassoUtils;
import app.util2.PathConfig;
import model.AnimationItem;
import app.quarorex.PrefsHelper;

public class PreviewAdapter extends RecyclerView.Adapter {
    public Context context;
    public SharedPreferences.Editor editor;
    public File file;
    public ArrayList<AnimationItem> data;
    public SharedPreferences preferences;

    public class PreviewViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public ImageView selected;
        public ImageView downloaded;

        public PreviewViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.previewImageView);
            selected = (ImageView) view.findViewById(R.id.img_done);
            downloaded = (ImageView) view.findViewById(R.id.downloaded);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        PreviewViewHolder previewViewHolder = (PreviewViewHolder) viewHolder;
        String savedName = "";
        String substring = savedName;
        try {
            // Keeps the slash, e.g. a url ending in /b.png gives /b.png, so it can be appended
            // straight to the folder path below. A url with no slash throws, the error is ignored
            // and the default stays.
            substring = data.get(i).downloadUrl.substring(data.get(i).downloadUrl.lastIndexOf('/'));
        } catch (Exception ignored) {
        }
        try {
            savedName = preferences.getString("sparkle_path_tmp", "").substring(preferences.getString("sparkle_path_tmp", "").lastIndexOf('/'));
        } catch (Exception ignored) {
        }
        if (substring.equals(savedName)) {
            previewViewHolder.selected.setVisibility(View.VISIBLE);
        } else {
            previewViewHolder.selected.setVisibility(View.GONE);
        }
        // mkdir creates only the last folder level, so it does nothing when the parent folder is
        // also missing.
        if (!file.exists()) {
            file.mkdir();
        }
        StringBuilder sb = new StringBuilder();
        sb.append(PathConfig.getSparkleFilePath());
        sb.append(substring);
        if (new File(sb.toString()).exists()) {
            previewViewHolder.downloaded.setVisibility(View.GONE);
        } else {
            previewViewHolder.downloaded.setVisibility(View.VISIBLE);
        }
        Picasso with = Picasso.get();
        // Row 0 shows the delete icon and always hides the downloaded badge, overriding the choice
        // made just above.
        if (i == 0) {
            PicassoUtils.loadResource(R.drawable.ic_delete_24dp, with, R.drawable.color_f1f1f1).into(previewViewHolder.image, null);
            previewViewHolder.downloaded.setVisibility(View.GONE);
        } else {
            RequestCreator load = with.load(data.get(i).previewUrl);
            load.placeholder(R.drawable.color_f1f1f1);
            load.into(previewViewHolder.image, null);
        }
        // A new listener is made on every bind, so it always carries the position of the current
        // binding.
        previewViewHolder.image.setOnClickListener(new SparkleClickListener(this, i, previewViewHolder));
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new PreviewViewHolder(LayoutInflaterUtils.inflate2(viewGroup, R.layout.row_item_full_preview, viewGroup, false));
    }

    public PreviewAdapter(Context context, ArrayList<AnimationItem> arrayList) {
        this.context = context;
        data = arrayList;
        // One editor is created here and reused for the adapter's whole lifetime.
        SharedPreferences a = PrefsHelper.getPrefs(this.context);
        preferences = a;
        editor = a.edit();
        StringBuilder sb = new StringBuilder();
        sb.append(PathConfig.getSparkleFilePath());
        sb.append("/");
        file = new File(sb.toString());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
