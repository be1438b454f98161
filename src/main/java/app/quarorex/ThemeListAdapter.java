/*
 * Binds the installed themes to gallery tiles. Each tile shows a static thumbnail, an optional
 * animated preview found next to it, the theme name, and a marker when the theme is the one
 * ThemeManager reports as current. Every bind attaches fresh click, delete and share listeners
 * carrying that row's theme, so a recycled holder acts on the theme last bound to it. Tile size
 * comes from a stored screen width read when each holder is created.
 */
package app.quarorex;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.EMyAppInstalledThemeDescription;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.ThemeManager;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.tenor.android.core.util.AbstractUIUtils;

import base.BaseActivity;
import app.ui.LayoutInflaterUtils;

import java.io.File;
import java.util.List;

public class ThemeListAdapter extends RecyclerView.Adapter {
    public BaseActivity activity;
    public final SharedPreferences preferences;
    public ThemeViewHolder selectedHolder = null;
    /**
     * The delete flow removes themes from this list directly; it must be non-null before
     * getItemCount or a bind runs.
     */
    public List<EMyAppInstalledThemeDescription> themes = null;

    public ThemeListAdapter(BaseActivity base, List<EMyAppInstalledThemeDescription> themes) {
        this.activity = base;
        // The caller's list is kept, not copied, so outside changes show after the next notify
        // call.
        this.themes = themes;
        this.preferences = base.getSharedPreferences(PrefsHelper.getPrefsName(base), Context.MODE_PRIVATE);
        this.preferences.edit();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {
        ThemeViewHolder holder = (ThemeViewHolder) viewHolder;
        EMyAppInstalledThemeDescription theme = this.themes.get(pos);
        holder.theme = theme;
        String path = theme.getThumbnailUri().getPath();
        // The GIF preview is looked up in the thumbnail's own folder: for "/t/Blue/thumb.png" the
        // cut keeps "/t/Blue/" and yields "/t/Blue/DiySmallPreview.gif"; a path with no slash
        // gives lastIndexOf -1, so only the bare file name is used.
        File thumbnailFile = new File(path.substring(0, path.lastIndexOf("/") + 1) + "DiySmallPreview.gif");
        // Both branches load the GIF and only visibility differs; skipMemoryCache makes Glide
        // decode the file again instead of reusing an in-memory copy from an earlier bind.
        if (thumbnailFile.exists()) {
            holder.animatedPreview.setVisibility(View.VISIBLE);
            Glide.with(this.activity).load(thumbnailFile.getAbsoluteFile()).placeholder(new ColorDrawable(this.activity.getResources().getColor(R.color.white))).skipMemoryCache(true).into(holder.animatedPreview);
        } else {
            holder.animatedPreview.setVisibility(View.INVISIBLE);
            Glide.with(this.activity).load(thumbnailFile.getAbsoluteFile()).placeholder(new ColorDrawable(this.activity.getResources().getColor(R.color.white))).skipMemoryCache(true).into(holder.animatedPreview);
        }
        RequestCreator request = Picasso.get().load(theme.getThumbnailUri());
        request.placeholder(new ColorDrawable(this.activity.getResources().getColor(R.color.white)));
        // fit scales the thumbnail to the ImageView's measured size.
        request.fit();
        request.into(holder.thumbnail, null);
        // Only the active theme shows the marker and the preview container.
        holder.selectedIcon.setVisibility(isActiveTheme(theme) ? View.VISIBLE : View.INVISIBLE);
        holder.previewContainer.setVisibility(isActiveTheme(theme) ? View.VISIBLE : View.INVISIBLE);
        holder.nameText.setText(theme.name);
        holder.itemView.setOnClickListener(new ThemeItemClickListener(this, holder, theme));
        holder.deleteButton.setOnClickListener(new DeleteThemeClickListener(this, theme));
        holder.shareButton.setOnClickListener(new ShareThemeClickListener(this, theme));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return new ThemeViewHolder(LayoutInflaterUtils.inflate2(parent, R.layout.theme_gallery_item, parent, false));
    }

    /**
     * Uses equals against ThemeManager's current description, so a null current theme means no row
     * is active.
     */
    public final boolean isActiveTheme(EMyAppInstalledThemeDescription theme) {
        EMyAppInstalledThemeDescription current = ThemeManager.getInstance().getCurrentDescription();
        return current != null && current.equals(theme);
    }

    @Override
    public int getItemCount() {
        return this.themes.size();
    }

    /**
     * Non-static inner class, so the constructor can read the adapter's activity for the
     * preference lookup and the dp conversion.
     */
    public class ThemeViewHolder extends RecyclerView.ViewHolder {
        public ImageView animatedPreview;
        public ImageView deleteButton;
        public View divider;
        public EMyAppInstalledThemeDescription theme = null;
        public ImageView thumbnail;
        public TextView nameText;
        public RelativeLayout previewContainer;
        public ImageView selectedIcon;
        public ImageView shareButton;
        public RelativeLayout rootLayout;

        public ThemeViewHolder(View itemView) {
            super(itemView);
            this.rootLayout = (RelativeLayout) itemView.findViewById(R.id.root_layout);
            this.previewContainer = (RelativeLayout) itemView.findViewById(R.id.theme_thumbnail_container);
            LinearLayout bottomContainer = (LinearLayout) itemView.findViewById(R.id.theme_bottom_container);
            this.thumbnail = (ImageView) itemView.findViewById(R.id.theme_thumbnail);
            this.animatedPreview = (ImageView) itemView.findViewById(R.id.theme_preview);
            this.selectedIcon = (ImageView) itemView.findViewById(R.id.theme_selected_icon);
            this.divider = itemView.findViewById(R.id.theme_divider);
            this.nameText = (TextView) itemView.findViewById(R.id.theme_name);
            this.deleteButton = (ImageView) itemView.findViewById(R.id.theme_delete_button);
            this.shareButton = (ImageView) itemView.findViewById(R.id.theme_share_button);
            // The tile is half the stored "screenWidth" wide and 50 dp less than that tall: with
            // the 720 default, at a density where 50 dp is 100 px, that is 360 by 260 px.
            int width = PrefsHelper.getIntWithDefault(ThemeListAdapter.this.activity, "screenWidth", 720);
            this.rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(width / 2, (width / 2) - AbstractUIUtils.dpToPx(ThemeListAdapter.this.activity, 50)));
        }
    }
}
