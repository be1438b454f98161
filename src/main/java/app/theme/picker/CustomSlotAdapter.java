/*
 * RecyclerView adapter that shows custom theme slots as cards. Each bind shows either the slot's
 * thumbnail, loaded with Picasso, or the name text for a deleted slot. It shows the highlight only
 * on the slot the theme editor reports as current and attaches a CustomSlotClickListener with the
 * position. The listener uses this adapter's context, slots and prefs. The most recently built
 * adapter is published statically so other listeners can refresh it.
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

import app.customtheme.CustomThemeEditor;
import app.ui.LayoutInflaterUtils;

import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.EMyAppInstalledThemeDescription;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.appcustom.EMyAppCustomSlot;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.quarorex.PrefsHelper;

import java.util.List;

public class CustomSlotAdapter extends RecyclerView.Adapter {

    /**
     * Each constructor call overwrites it and nothing here clears it; other listeners null-check
     * it before refreshing.
     */
    public static CustomSlotAdapter instance;

    public Context context;
    public List<EMyAppCustomSlot> slots;
    public final SharedPreferences prefs;

    public CustomSlotAdapter(Context context_, List<EMyAppCustomSlot> slots_) {
        instance = this;
        context = context_;
        slots = slots_;
        // The file name comes from PrefsHelper; CustomSlotClickListener writes its flags into this
        // file.
        prefs = context.getSharedPreferences(PrefsHelper.getPrefsName(context), Context.MODE_PRIVATE);
        prefs.edit();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same item layout as InstalledThemeAdapter, so both holders look up the same
        // view ids.
        View v = LayoutInflaterUtils.inflate2(parent, R.layout.download_theme_item, parent, false/*do not attach to parent on return*/);
        return new SlotViewHolder(v);
    }

    public class SlotViewHolder
            extends RecyclerView.ViewHolder {
        public ImageView previewImage;
        public ImageView overlayImage;
        public TextView nameText;
        public RelativeLayout container;

        public SlotViewHolder(View itemView) {
            super(itemView);
            previewImage = (ImageView) itemView.findViewById(R.id.themeImage);
            overlayImage = (ImageView) itemView.findViewById(R.id.animatedImage);
            container = (RelativeLayout) itemView.findViewById(R.id.bgContainer);
            nameText = (TextView) itemView.findViewById(R.id.themeName);

            CardView cardView = (CardView) itemView.findViewById(R.id.card_view);

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SlotViewHolder viewHolder = (SlotViewHolder) holder;
        EMyAppInstalledThemeDescription description = slots.get(position).getDescription();

        // The overlay is hidden on every bind because holders are reused.
        viewHolder.overlayImage.setVisibility(View.INVISIBLE);

        // Exactly one of preview and name is visible: a deleted slot shows the name text, any
        // other slot shows its thumbnail.
        if (!slots.get(position).isDeleted()) {
            viewHolder.previewImage.setVisibility(View.VISIBLE);
            RequestCreator thumbCreator = Picasso.get().load(description.getThumbnailUri());
            thumbCreator.placeholder(new ColorDrawable(context.getResources().getColor(R.color.default_image_color)));
            // fit() scales the image to the ImageView's size, so Picasso waits for layout and the
            // placeholder color shows until then.
            thumbCreator.fit();
            thumbCreator.into(viewHolder.previewImage, null);

            viewHolder.nameText.setVisibility(View.INVISIBLE);
        } else {

            viewHolder.previewImage.setVisibility(View.INVISIBLE);

            viewHolder.nameText.setVisibility(View.VISIBLE);
        }

        // The highlight container is visible only for the slot position the editor treats as
        // current.
        viewHolder.container.setVisibility(CustomThemeEditor.getInstance().isCurrentSlot(position) ? View.VISIBLE : View.INVISIBLE);

        // The position is captured at bind time, and the listener uses it to index slots.
        viewHolder.itemView.setOnClickListener(new CustomSlotClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return slots.size();
    }
}
