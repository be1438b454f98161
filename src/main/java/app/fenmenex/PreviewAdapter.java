/*
 * RecyclerView adapter that shows image thumbnails from file paths. Each thumbnail is a square a
 * quarter of the stored screen width. Paths ending in ".gif" are loaded through the guardanis
 * ImageRequest loader; every other path goes to Glide with a placeholder. Any exception while
 * binding is caught and logged.
 */
package app.fenmenex;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.io.File;
import java.util.List;

import app.quarorex.PrefsHelper;
import app.model.media.ImageItem;
import app.ui.LayoutInflaterUtils;

public class PreviewAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<ImageItem> previews;

    public class PreviewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;

        public PreviewHolder(View view) {
            super(view);
            this.thumbnail = (ImageView) view.findViewById(2131428153);
            // The width comes from preferences, falling back to 720, so with nothing stored each
            // thumbnail is 720 / 4 = 180 px square. Integer division drops the remainder: a width
            // of 1081 gives 270.
            int itemSize = PrefsHelper.getIntWithDefault(PreviewAdapter.this.context, "screenWidth", 720) / 4;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(itemSize, itemSize);
            this.thumbnail.setLayoutParams(layoutParams);
        }
    }

    public PreviewAdapter(Context context, List<ImageItem> list) {
        this.context = context;
        this.previews = list;
    }

    @Override
    public int getItemCount() {
        return this.previews.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        PreviewHolder previewHolder = (PreviewHolder) viewHolder;
        this.previews.get(i).name.split("\\.");
        try {
            // The extension runs from the last dot onward, e.g. "a/b.gif" gives ".gif". A path
            // without a dot goes to Glide. The match is case-sensitive.
            if (this.previews.get(i).path.endsWith(".gif")) {
                ImageView imageView = previewHolder.thumbnail;
                Uri.fromFile(new File(this.previews.get(i).path)).toString();
                // The loader is bound to this row's ImageView and given the raw file path as its
                // target URL.
                com.guardanis.imageloader.ImageRequest request = com.guardanis.imageloader.ImageRequest.create(imageView);
                request.setTargetUrl(this.previews.get(i).path);
                request.execute();
                // Returning here keeps the Glide branch from loading into the same view as well.
                return;
            }
            ((RequestBuilder) Glide.with(this.context).load(this.previews.get(i).path).placeholder(2131231947)).into(previewHolder.thumbnail);
        } catch (Exception e) {
            Log.v("Exception : ", e.getMessage());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new PreviewHolder(LayoutInflaterUtils.inflate(viewGroup, 2131624208, viewGroup, false));
    }
}
