/*
 * Lists fonts as Quad items: first is the font name matched against the selection, second is the
 * preview image URL, third is the download URL. The adapter reads "font_path_tmp" and
 * "is_edit_mode" on each bind to decide which row carries the selection mark. It shows a download
 * icon until the font file exists in the font directory. Position 0 is the default entry with a
 * bundled preview. The isEditMode value read at bind time is passed to FontSelectClickListener on
 * the preview and to FontDownloadClickListener on the icon. Both write the preference and call
 * notifyDataSetChanged to refresh the marks.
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

import model.Quad;
import app.quarorex.PrefsHelper;
import app.ui.LayoutInflaterUtils;
import app.util2.PathConfig;

import java.io.File;
import java.util.ArrayList;

public class FontAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<Quad> fonts;
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;
    /**
     * Read once at construction from "org_font". On a position-0 tap in edit mode, the listeners
     * use it to restore a font: "" means nothing to restore, and "asset" is handled separately.
     */
    public String orgFont;


    public class FontViewHolder extends RecyclerView.ViewHolder {
        public ImageView downloadIcon;
        public ImageView preview;
        public ImageView selectedMark;
        public ImageView statusIcon;
        public CircleProgressBar progressBar;

        public FontViewHolder(View view) {
            super(view);
            this.preview = (ImageView) view.findViewById(R.id.imv_font_picture);
            this.statusIcon = (ImageView) view.findViewById(R.id.image);
            this.downloadIcon = (ImageView) view.findViewById(R.id.imv_downloadable);
            this.selectedMark = (ImageView) view.findViewById(R.id.imv_selected_emoji);

            this.progressBar = (CircleProgressBar) view.findViewById(R.id.progress_bar);
        }
    }

    public FontAdapter(Context context, ArrayList<Quad> fonts) {
        this.context = context;
        this.fonts = fonts;
        this.preferences = PrefsHelper.getPrefs(context);
        this.orgFont = this.preferences.getString("org_font", "");
        this.editor = this.preferences.edit();
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int i) {
        RecyclerView.ViewHolder viewHolder = holder;
        FontViewHolder fontViewHolder = (FontViewHolder) viewHolder;
        // Read again on each bind rather than cached, so a change to the flag shows on the next
        // notifyDataSetChanged.
        boolean isEditMode = this.preferences.getBoolean("is_edit_mode", false);
        String fontName = this.fonts.get(i).first;
        String string = this.preferences.getString("font_path_tmp", "");
        // Reduces a stored path to its last segment, so "/x/fonts/Pretty.ttf" becomes
        // "Pretty.ttf". A value without '/', such as "Default", is left as is.
        if (string.contains("/")) {
            string = string.substring(string.lastIndexOf("/") + 1);
        }
        if (isEditMode) {

            // Parsed as (stored name is or ends with "Default", and row named "Default") or
            // (stored name ends with "font.ttf", and row named "Default"). So in edit mode a
            // stored "font.ttf" marks the Default row.
            if ((string.equals("Default") || string.endsWith("Default")) && fontName.equals("Default") || string.endsWith("font.ttf") && fontName.equals("Default")) {
                fontViewHolder.selectedMark.setVisibility(View.VISIBLE);
                fontViewHolder.statusIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_check_box_gray));
                fontViewHolder.downloadIcon.setVisibility(View.GONE);

            } else if (!string.contains(".") || !fontName.equals(string.substring(0, string.lastIndexOf(".")))) {
                fontViewHolder.selectedMark.setVisibility(View.GONE);
                fontViewHolder.statusIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_check_box_black_24dp));
            } else {
                fontViewHolder.selectedMark.setVisibility(View.VISIBLE);
                fontViewHolder.statusIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_check_box_gray));
            }
        }

        else {
            // Outside edit mode the stored name loses its extension and must equal the row name
            // exactly. A stored "Default" marks the row named "Default", and a stored "font.ttf"
            // does not.
            if (string.contains(".")) {
                string = string.substring(0, string.lastIndexOf("."));
            }
            if (!this.fonts.get(i).first.equals(string)) {
                fontViewHolder.selectedMark.setVisibility(View.GONE);
                fontViewHolder.statusIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_check_box_black_24dp));
            } else {
                fontViewHolder.selectedMark.setVisibility(View.VISIBLE);
                fontViewHolder.statusIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_check_box_gray));
            }
        }
        // The main directory is created before the font directory because mkdir creates only one
        // level.
        if (!new File(PathConfig.getMainPath()).exists()) {
            new File(PathConfig.getMainPath()).mkdir();
        }
        StringBuilder sb = new StringBuilder();
        sb.append(PathConfig.getFontFilePath() + "/");
        if (!new File(sb.toString()).exists()) {
            new File(sb.toString()).mkdir();
        }
        // The download URL's last segment is the local file name, for example ".../Pretty.ttf"
        // becomes "<font dir>/Pretty.ttf". Both font listeners check this same path.
        sb.append(new File(this.fonts.get(i).third).getName());
        if (new File(sb.toString()).exists()) {
            fontViewHolder.downloadIcon.setVisibility(View.GONE);
        } else {
            fontViewHolder.downloadIcon.setVisibility(View.VISIBLE);
        }
        RequestCreator requestCreator;
        // The default row always hides the download icon, whatever the file check above found.
        if (i == 0) {
            fontViewHolder.downloadIcon.setVisibility(View.GONE);
            requestCreator = Picasso.get().load(R.drawable.ic_nofont);
        } else {
            requestCreator = Picasso.get().load(this.fonts.get(i).second);
        }
        requestCreator.placeholder(R.drawable.placeholder);
        requestCreator.into(fontViewHolder.preview, null);
        // Both listeners capture the position, the isEditMode read in this bind and the holder.
        fontViewHolder.preview.setOnClickListener(new FontSelectClickListener(FontAdapter.this, i, isEditMode, fontViewHolder));
        fontViewHolder.downloadIcon.setOnClickListener(new FontDownloadClickListener(FontAdapter.this, i, isEditMode, fontViewHolder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new FontViewHolder(LayoutInflaterUtils.inflate2(viewGroup, R.layout.item_downloadable_font_2, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return this.fonts.size();
    }
}
