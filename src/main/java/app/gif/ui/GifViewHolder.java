/*
 * Holds a GIF grid item view for a GifHost, doing nothing beyond the base staggered-grid holder's
 * construction except looking up the item's root layout.
 */
package app.gif.ui;

import android.view.View;
import android.widget.RelativeLayout;

import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.tenor.android.core.widget.viewholder.StaggeredGridLayoutItemViewHolder;

import host.GifHost;

public class GifViewHolder<CTX extends GifHost>
        extends StaggeredGridLayoutItemViewHolder<CTX> {

    public GifViewHolder(View itemView, CTX host) {
        super(itemView, host);
        RelativeLayout rootView = itemView.findViewById(R.id.item_gif_root);
    }

}
