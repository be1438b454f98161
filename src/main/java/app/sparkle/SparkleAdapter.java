/*
 * Shows sparkle animation items as a grid of Glide previews and marks the one in use. Position 0
 * always shows the extra_options_lock image instead of its item's preview. A check mark goes on
 * the item whose download file name matches the file name at the end of the "sparkle_path"
 * preference. Taps go to SparkleItemClickListener, which uses this adapter's items, folder and
 * prefs editor, then calls notifyDataSetChanged so the marks are redrawn.
 */
package app.sparkle;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.ixlefen.keyboard.cuteemojikeyboard.R;

import java.io.File;
import java.util.ArrayList;

import app.quarorex.PrefsHelper;
import app.ui.LayoutInflaterUtils;
import app.util2.PathConfig;
import model.AnimationItem;

public class SparkleAdapter extends RecyclerView.Adapter<SparkleAdapter.SparkleViewHolder> {

    public Context context;

    public ArrayList<AnimationItem> items;

    /**
     * SparkleItemClickListener creates this directory before it saves a download.
     */
    public File folder;

    public SharedPreferences prefs;

    /**
     * Shared with SparkleItemClickListener, which commits "sparkle_path" through it before asking
     * for a rebind.
     */
    public SharedPreferences.Editor prefsEditor;

    public class SparkleViewHolder extends RecyclerView.ViewHolder {

        public ImageView checkImage;

        public ImageView previewImage;

        public SparkleViewHolder(View view) {
            super(view);
            this.previewImage = (ImageView) view.findViewById(R.id.template_preview);
            this.checkImage = (ImageView) view.findViewById(R.id.template_check_mark);
        }
    }

    public SparkleAdapter(Context context, ArrayList<AnimationItem> items) {
        this.context = context;
        this.items = items;
        this.prefs = this.context.getSharedPreferences(PrefsHelper.getPrefsName(context), Context.MODE_PRIVATE);
        this.prefsEditor = this.prefs.edit();

        String sparklePath = PathConfig.getSparkleFilePath();

        this.folder = new File(sparklePath + "/");
    }

    @Override
    public SparkleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SparkleViewHolder( LayoutInflaterUtils.inflate2(parent, R.layout.sparkle_card_row_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SparkleViewHolder holder, int position) {
        String fileName = "";
        String selectedFileName = "";

        try{
            // The substring keeps the slash: ".../x/star.gif" gives "/star.gif". A URL with no
            // slash makes substring(-1) throw, and the catch keeps the initial value.
            fileName = this.items.get(position).downloadUrl.substring(this.items.get(position).downloadUrl.lastIndexOf('/'));
        } catch (Exception e){}

        try{
            // The stored path is cut the same way, so only the file-name parts are compared and
            // the directory doesn't matter.
            selectedFileName = this.prefs.getString("sparkle_path", "").substring(this.prefs.getString("sparkle_path", "").lastIndexOf('/'));
        } catch (Exception e){}

        if (fileName.equals(selectedFileName)) {
            holder.checkImage.setVisibility(View.VISIBLE);
        } else {
            holder.checkImage.setVisibility(View.GONE);
        }

        RequestBuilder<Drawable> glideRequestBuilder;
        // Position 0 is the entry that clears the sparkle, so it shows a fixed drawable whatever
        // its item holds.
        if (position == 0) {
            glideRequestBuilder = Glide.with(this.context).load(R.drawable.extra_options_lock).placeholder(new ColorDrawable(this.context.getResources().getColor(R.color.diy_background_placeholder_color)));
        } else {
            glideRequestBuilder = Glide.with(this.context).load(this.items.get(position).previewUrl).placeholder(new ColorDrawable(this.context.getResources().getColor(R.color.diy_background_placeholder_color)));
        }
        glideRequestBuilder.into(holder.previewImage);
        // The listener keeps this binding's position, which decides between clearing and
        // downloading.
        holder.previewImage.setOnClickListener(new SparkleItemClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
