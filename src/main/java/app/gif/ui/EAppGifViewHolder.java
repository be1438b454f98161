/*
 * Category tile holding a thumbnail, a title and a loading spinner tinted with
 * R.color.ef_color_corporation. A tap, when the host still has a context, hands the bound tag's
 * search term to the TagCallback, so tag must be assigned before the tile can be clicked.
 */
package app.gif.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.gifsapp.EAppGifsActivity;
import com.tenor.android.core.model.impl.Tag;
import com.tenor.android.core.widget.viewholder.StaggeredGridLayoutItemViewHolder;

import host.GifKeyboardHost;
import ui.gifs.GifsAppTagAdapter;
import ui.gifs.GifsAppTagAdapter.TagCallback;

public class EAppGifViewHolder<CTX extends GifKeyboardHost>
        extends StaggeredGridLayoutItemViewHolder<CTX> {

    public final ImageView thumbnail;
    public final TextView titleView;
    public final ProgressBar loadingBar;

    public Tag tag;

    public TagCallback listener;

    public EAppGifViewHolder(View itemView, CTX host, GifsAppTagAdapter adapter, EAppGifsActivity activity, TagCallback listener) {
        super(itemView, host);

        Context context = getContext();

        thumbnail = itemView.findViewById(R.id.item_category_image);
        titleView = itemView.findViewById(R.id.item_category_text);
        loadingBar = itemView.findViewById(R.id.item_category_progress);
        // MULTIPLY combines the color with the spinner's indeterminate drawable, tinting it rather
        // than painting over it.
        loadingBar.getIndeterminateDrawable().setColorFilter(context.getResources().getColor(R.color.ef_color_corporation),
                android.graphics.PorterDuff.Mode.MULTIPLY);

        this.listener = listener;

        itemView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!hasContext()) {
                            return;
                        }

                        // Reads the listener field at tap time, so a later reassignment redirects
                        // taps; a null tag here throws.
                        EAppGifViewHolder.this.listener.onTagSelected(tag.getSearchTerm());
                    }
                }
        );

    }

}
