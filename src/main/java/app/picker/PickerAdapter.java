/*
 * Lists key-shape choices and draws each one's preview while binding. Binding points the shared
 * ThemeConfig at the row's shape and a fixed default palette. It then renders a nine-patch key
 * into a bitmap through ProgressStore, hands the bitmap to Glide, and restores the config's
 * original shape and colors. The row that matches selectedPosition shows the selected icon and
 * indicator, and taps go to ItemClickListener, which moves the selection.
 */
package app.picker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import app.adapters.KeyboardThemeFragment;
import app.adapters.ThemeConfig;
import app.items.SixFieldItem;
import app.progress.NinePatchBuilder;
import app.progress.ProgressStore;
import app.ui.LayoutInflaterUtils;

import java.util.List;

public class PickerAdapter extends RecyclerView.Adapter {
    /**
     * Every preview uses this one palette, so previews differ only by shape and not by the user's
     * current colors.
     */
    public static final SixFieldItem DEFAULT_PALETTE =
            new SixFieldItem(-9079435, -6381922, -10395295, -328966, -14606047, -328966);
            
    public Context context;
    public List<ItemState> items;
    public PickerSelectListener listener;
    /**
     * Starts from the static KeyboardThemeFragment.keyHeight, which ItemClickListener writes on
     * each tap while a listener is set.
     */
    public int selectedPosition = KeyboardThemeFragment.keyHeight;
    public ThemeConfig styleState;

    @Override
    public int getItemCount() {
        List<ItemState> list = items;
        // A null list counts as empty.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        ItemState item = items.get(position);
        ThemeConfig styleState2 = styleState;
        ItemState originalItem = styleState2.keyShape;
        SixFieldItem originalPalette = styleState2.keyColors;
        // Render the preview with this item and the default palette, then restore the shared config
        styleState2.keyShape = item;
        styleState2.keyColors = DEFAULT_PALETTE;
        ProgressStore.themeConfig = styleState2;
        ProgressStore.paint.setAntiAlias(true);
        ProgressStore.setLevel(0);
        // 80 by 100 pixels; the nine-patch drawable is stretched over the whole canvas.
        Bitmap bitmap = Bitmap.createBitmap(80, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        NinePatchBuilder ninePatchBuilder = new NinePatchBuilder(context.getResources(),
                ProgressStore.createKeyShape(context, ProgressStore.themeConfig.keyColors.second,
                        ProgressStore.themeConfig.keyColors.third, context.getResources().getDimension(2131165526),
                        context.getResources().getDimension(2131165527)));
        ninePatchBuilder.setStretchX(2);
        ninePatchBuilder.setStretchY(2);
        Drawable draw = ninePatchBuilder.build();
        draw.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        draw.draw(canvas);
        // Disk caching is turned off because each bind draws a new bitmap.
        Glide.with(context).asBitmap().load(bitmap)
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)).placeholder(2131231668).into(itemHolder.preview);
        ThemeConfig styleState3 = styleState;
        styleState3.keyShape = originalItem;
        styleState3.keyColors = originalPalette;
        if (selectedPosition == position) {
            itemHolder.icon.setImageDrawable(context.getResources().getDrawable(2131231776));
            itemHolder.indicator.setVisibility(View.VISIBLE);
        } else {
            itemHolder.icon.setImageDrawable(context.getResources().getDrawable(2131231777));
            // INVISIBLE keeps the indicator's space, so selected and unselected rows have the same
            // layout.
            itemHolder.indicator.setVisibility(View.INVISIBLE);
        }
        itemHolder.itemView.setOnClickListener(new ItemClickListener(this, itemHolder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflaterUtils.inflate2(parent, 2131624133, parent, false);
        return new ItemViewHolder(view);
    }

    public PickerAdapter(Context context2, List<ItemState> list, ThemeConfig styleState2) {
        context = context2;
        items = list;
        styleState = styleState2;
    }

    public interface PickerSelectListener {
    }
}
