/*
 * Binds ThemeItem rows into the grid_item layout. Thumbnails load with Ion when the URL ends in
 * ".gif" and with Picasso otherwise. Each row gets card and overlay listeners that debounce
 * through this adapter's lastClickTime and then call openDetail, which builds a GifShareTask for
 * the item and shows its sheet. Category badges appear only when the RewardManager reports the
 * coin concept. Holders size the thumbnail box from a stored screen width.
 */
package app.themes;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.koushikdutta.ion.Ion;
import com.squareup.picasso.Picasso;
import com.tenor.android.core.util.AbstractUIUtils;

import java.util.ArrayList;

import app.quarorex.PrefsHelper;
import app.reward.RewardManager;
import app.ui.LayoutInflaterUtils;

/**
 * Grid adapter that shows GIF and image theme thumbnails.
 */
public class GifGridAdapter extends RecyclerView.Adapter {
    /**
     * Each adapter shows the list that it was built with.
     */
    public ArrayList<ThemeItem> items;
    /**
     * Supplies the Ion context, colour resources, preferences and the GifShareTask host. Holders
     * read it too, since they are inner classes.
     */
    public Activity activity;
    /**
     * Decides during binding whether category and badge views show, and is passed on to each
     * GifShareTask.
     */
    public RewardManager premiumStatus;
    /**
     * Opened in private mode under the name PrefsHelper gives, and handed to each GifShareTask.
     */
    public SharedPreferences prefs;
    /**
     * Elapsed-realtime milliseconds of the last accepted click, read and written by the Debounced
     * grid listeners. Starting at 0 lets the first click pass once the device has been up more
     * than 400 ms.
     */
    public long lastClickTime = 0;

    public GifGridAdapter(Activity activity, ArrayList<ThemeItem> items) {
        this.activity = activity;
        this.items = items;
        prefs = activity.getSharedPreferences(PrefsHelper.getPrefsName(activity), Context.MODE_PRIVATE);
        premiumStatus = new RewardManager(activity.getApplicationContext());
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses this one holder over grid_item, whatever its viewType.
        return new GifItemHolder(LayoutInflaterUtils.inflate(parent, R.layout.grid_item, parent, false));
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any exception while binding is swallowed. A failing step therefore leaves the rest of
        // this row, including its click listeners, as the recycled holder last had it.
        try {

            GifItemHolder itemHolder = (GifItemHolder) holder;
            final ThemeItem entry = items.get(position);

            // Only the exact suffix picks the loader. A URL ending in ".gif" goes through Ion as a
            // bitmap, while one ending ".GIF" or "?x=1" goes to Picasso.
            if (entry.imageUrl.endsWith(".gif")) {
                Ion.with(activity)
                        .load(entry.imageUrl)
                        .withBitmap()
                        .placeholder(new ColorDrawable(activity.getResources().getColor(R.color.transparent)))
                        .intoImageView(itemHolder.thumbnail);
            } else {
                Picasso.get()
                        .load(entry.imageUrl)
                        .placeholder(new ColorDrawable(activity.getResources().getColor(R.color.transparent)))
                        .into(itemHolder.thumbnail, null);
            }


            // Show categories to coins people
            if (premiumStatus.isCoinConcept()) {
                // Only coin-concept users see the gift label, upper-cased with a trailing space.
                // The badge shows unless RewardManager counts that label as free.
                itemHolder.categoryContainer.setVisibility(View.VISIBLE);
                itemHolder.categoryView.setText(entry.gift.toUpperCase() + " ");
                //Check if the category is free
                if (RewardManager.isFreeText(entry.gift)) {
                    itemHolder.badgeIcon.setVisibility(View.GONE);
                } else {
                    itemHolder.badgeIcon.setVisibility(View.VISIBLE);
                }
            } else {
                itemHolder.categoryContainer.setVisibility(View.GONE);
            }

            // Titles over 20 chars become their first 19 plus "...". A 25-char title shows as 22
            // chars, and a title of exactly 20 is kept whole.
            if (entry.title.length() > 20) {
                String sub = entry.title.substring(0, 19) + "...";
                itemHolder.titleView.setText(sub);
            } else {
                itemHolder.titleView.setText(entry.title);
            }

            // credit must parse as an int, or the bind ends in the catch. "5" shows as "5+", while
            // "0" or "-2" shows unchanged.
            if (Integer.parseInt(entry.credit) > 0) {
                itemHolder.countView.setText(("" + entry.credit) + "+");
            } else {
                itemHolder.countView.setText(("" + entry.credit));
            }

            // Share button
            itemHolder.shareButton.setOnClickListener(new DebouncedClickListener400(this, entry));


            // Card and overlay taps both open the detail sheet, sharing one 400 ms window through
            // lastClickTime.
            itemHolder.thumbContainer.setOnClickListener(new DebouncedGridCardClick(this, entry));

            itemHolder.overlayContainer.setOnClickListener(new DebouncedGridActionClick(this, entry));


        } catch (Exception e) {
        }

    }

    /**
     * Builds a new GifShareTask from the item's fields, with packageName supplied for two
     * parameters, and shows its sheet.
     */
    public void openDetail(ThemeItem item) {
        new GifShareTask(activity, premiumStatus, prefs, item.id, item.packageName, item.packageName, item.author, item.gif, item.authorUrl, item.preview, item.isPremium, item.credit, item.gift).showSheet();
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        if (items == null) {
            return 0;
        }
        return items.size();
    }


    /**
     * Inner rather than static, so the constructor can read activity when sizing the thumbnail
     * box.
     */
    public class GifItemHolder extends RecyclerView.ViewHolder {
        public RelativeLayout thumbContainer, overlayContainer;
        public RelativeLayout categoryContainer;
        public View root;
        public TextView titleView, countView;
        public ImageView shareButton, thumbnail, badgeIcon;
        public TextView categoryView;

        public GifItemHolder(View itemView) {
            super(itemView);
            root = itemView;
            titleView = (TextView) itemView.findViewById(R.id.titleView);
            countView = (TextView) root.findViewById(R.id.countView);
            shareButton = (ImageView) root.findViewById(R.id.shareButton);
            thumbnail = (ImageView) root.findViewById(R.id.thumbnail);
            overlayContainer = (RelativeLayout) root.findViewById(R.id.overlay_container);
            thumbContainer = (RelativeLayout) itemView.findViewById(R.id.thumb_container);
            categoryView = (TextView) itemView.findViewById(R.id.CategoryView);
            badgeIcon = (ImageView) itemView.findViewById(R.id.badgeIcon);
            categoryContainer = (RelativeLayout) itemView.findViewById(R.id.categoryContainer);

            // With no stored screenWidth, the default 720 gives a box 360 px wide and 360 px minus
            // 30 dp high. At a density of 2 that is 300 px.
            int width = PrefsHelper.getIntWithDefault(activity, "screenWidth", 720);
            RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(width / 2, width / 2 - AbstractUIUtils.dpToPx(activity, 30));
            thumbContainer.setLayoutParams(rllp);

        }

    }

}
