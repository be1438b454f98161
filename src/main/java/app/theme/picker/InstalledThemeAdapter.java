/*
 * RecyclerView adapter that lists installed themes. Each bind stores the theme's description on
 * the holder and loads the static thumbnail with Picasso. It looks for an animated preview file
 * next to the thumbnail and shows it through Glide when it exists. The highlight container is
 * visible only for the theme ThemeManager reports as current. Taps go to ThemeApplyClickListener,
 * which uses the holder's description, prefs and selectedViewHolder. The latest instance is kept
 * statically so other listeners can refresh it.
 */
package app.theme.picker;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.LayoutInflaterUtils;

import com.bumptech.glide.Glide;
import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.EMyAppInstalledThemeDescription;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.ThemeManager;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.quarorex.PrefsHelper;

import java.io.File;
import java.util.List;

public class InstalledThemeAdapter
        extends RecyclerView.Adapter {

    /**
     * Set by each constructor call and never cleared here; other listeners null-check it.
     */
    public static InstalledThemeAdapter instance;

    public Context context;
    public List<EMyAppInstalledThemeDescription> themes;
    /**
     * Holder highlighted by the last successful apply, null until then; ThemeApplyClickListener
     * hides it before highlighting another holder.
     */
    public ThemeViewHolder selectedViewHolder = null;
    public final SharedPreferences prefs;

    public InstalledThemeAdapter(Context context_, List<EMyAppInstalledThemeDescription> themes_) {
        instance = this;
        context = context_;
        themes = themes_;
        prefs = context.getSharedPreferences(PrefsHelper.getPrefsName(context), Context.MODE_PRIVATE);
        prefs.edit();
    }

    public class ThemeViewHolder
            extends RecyclerView.ViewHolder {
        public ImageView previewImage;
        public ImageView animatedImage;
        public TextView nameText;
        public RelativeLayout container;
        /**
         * Set on every bind so the click listener knows which theme this reused holder currently
         * shows.
         */
        public EMyAppInstalledThemeDescription description = null;

        public ThemeViewHolder(View itemView) {
            super(itemView);
            previewImage = (ImageView) itemView.findViewById(R.id.themeImage);
            animatedImage = (ImageView) itemView.findViewById(R.id.animatedImage);
            container = (RelativeLayout) itemView.findViewById(R.id.bgContainer);
            nameText = (TextView) itemView.findViewById(R.id.themeName);

            CardView cardView = (CardView) itemView.findViewById(R.id.card_view);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflaterUtils.inflate2(parent, R.layout.download_theme_item, parent, false/*do not attach to parent on return*/);
        return new ThemeViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ThemeViewHolder viewHolder = (ThemeViewHolder) holder;
        EMyAppInstalledThemeDescription description = themes.get(position);
        viewHolder.description = description;

        // The GIF path is built from the thumbnail's directory: for "/t/abc/thumb.png",
        // lastIndexOf("/") + 1 keeps "/t/abc/", giving "/t/abc/DiySmallPreview.gif"; a path with
        // no "/" leaves only the GIF's file name.
        String thumbnail_url = description.getThumbnailUri().getPath();
        String directory_url = thumbnail_url.substring(0, thumbnail_url.lastIndexOf("/") + 1);
        String animated_tumbnail_url = directory_url + "DiySmallPreview.gif";
        File file = new File(animated_tumbnail_url);


        // The animated preview is visible only when the GIF file exists.
        if (file.exists()) {
            viewHolder.animatedImage.setVisibility(View.VISIBLE);
            Glide.with(context).load(file.getAbsoluteFile()).placeholder(new ColorDrawable(context.getResources().getColor(R.color.default_image_color))).into(viewHolder.animatedImage);
        } else {
            viewHolder.animatedImage.setVisibility(View.INVISIBLE);
            Glide.with(context).load(file.getAbsoluteFile()).placeholder(new ColorDrawable(context.getResources().getColor(R.color.default_image_color))).into(viewHolder.animatedImage);
        }

        // The name text is hidden on every bind; installed themes show only images.
        viewHolder.nameText.setVisibility(View.INVISIBLE);
        RequestCreator thumbCreator = Picasso.get().load(description.getThumbnailUri());
        thumbCreator.placeholder(new ColorDrawable(context.getResources().getColor(R.color.default_image_color)));
        thumbCreator.into(viewHolder.previewImage, null);

        // The highlight is recomputed from ThemeManager on every bind, so notifyDataSetChanged
        // after an apply moves it to the new theme.
        viewHolder.container.setVisibility(isCurrentTheme(description) ? View.VISIBLE : View.INVISIBLE);

        viewHolder.itemView.setOnClickListener(new ThemeApplyClickListener(this, viewHolder));
    }

    /**
     * Returns false when no current theme exists; otherwise it compares with the description's
     * equals.
     */
    public final boolean isCurrentTheme(EMyAppInstalledThemeDescription description){
        boolean res = false;
        EMyAppInstalledThemeDescription d = ThemeManager.getInstance().getCurrentDescription();
        if (d != null){
            if (d.equals(description)){
                res = true;
            }
        }
        return res;
    }

    @Override
    public int getItemCount() {
        return themes.size();
    }

}
