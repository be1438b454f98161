/*
 * Binds ThemeEntry rows into grid_item and loads every thumbnail with Glide. It shows coin-concept
 * category badges and truncated titles, and wires three click listeners built from this adapter
 * and the entry. openDetail opens a GifShareTask sheet on the host activity. Unlike the other
 * grids, binding has no try/catch and the row count has no null guard, so bad data throws out of
 * the adapter.
 */
package app.themes;

import android.annotation.SuppressLint;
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
import com.tenor.android.core.util.AbstractUIUtils;

import java.util.ArrayList;

import base.BaseActivity;
import app.quarorex.PrefsHelper;
import app.reward.RewardManager;
import app.ui.LayoutInflaterUtils;

public class TenorGifAdapter extends RecyclerView.Adapter {
    /**
     * Used for Glide, colour resources, the RewardManager and the stored screen width.
     */
    public Context context;
    public ArrayList<ThemeEntry> items;
    /**
     * The activity used for preferences, dp conversion and the GifShareTask.
     */
    public BaseActivity host;
    public RewardManager premiumStatus;
    public SharedPreferences prefs;
    /**
     * Holds only the most recently created row view; each onCreateViewHolder overwrites it.
     */
    public View inflatedView;
    public long lastClickTime = 0;

    public TenorGifAdapter(Context context, ArrayList<ThemeEntry> items, BaseActivity host) {
        this.context = context;
        this.items = items;
        this.host = host;
        // Preferences come from host while RewardManager is built from context, so the two may
        // rest on different objects.
        prefs = PrefsHelper.getPrefs(host);
        premiumStatus = new RewardManager(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        inflatedView = LayoutInflaterUtils.inflate(parent, R.layout.grid_item, parent, false);
        return new TenorItemHolder(inflatedView);
    }


    @Override
    @SuppressLint("WrongConstant")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // No try/catch here, so a null gift or title, or a non-integer credit, throws out of
        // onBindViewHolder.
        TenorItemHolder itemHolder = (TenorItemHolder) holder;
        final ThemeEntry item = items.get(position);


        // Load the thumbnail via Glide
        com.bumptech.glide.Glide.with(context)
                .load(item.imageUrl)
                .placeholder(new ColorDrawable(context.getResources().getColor(R.color.transparent)))
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                .skipMemoryCache(true)
                .into(itemHolder.thumbnail);

        // Show categories to coins people
        if (premiumStatus.isCoinConcept()) {
            // Only coin-concept users see the upper-cased gift label, and the badge hides when
            // RewardManager counts it as free.
            itemHolder.categoryContainer.setVisibility(View.VISIBLE);
            itemHolder.categoryView.setText(item.gift.toUpperCase() + " ");
            //Check if the category is free
            if (RewardManager.isFreeText(item.gift)) {
                itemHolder.badgeIcon.setVisibility(View.GONE);
            } else {
                itemHolder.badgeIcon.setVisibility(View.VISIBLE);
            }
        } else {
            itemHolder.categoryContainer.setVisibility(View.GONE);
        }

        // Titles over 20 chars show their first 19 plus "...", so a 24-char title shows as 22
        // chars.
        if (item.title.length() > 20) {
            String sub = item.title.substring(0, 19) + "...";
            itemHolder.titleView.setText(sub);
        } else {
            itemHolder.titleView.setText(item.title);
        }

        // "3" shows as "3+", while "0" shows as is. Unparseable text throws here.
        if (Integer.parseInt(item.credit) > 0) {
            itemHolder.countView.setText(("" + item.credit) + "+");
        } else {
            itemHolder.countView.setText(("" + item.credit));
        }

        // The share button, card and overlay each get their own listener built from this adapter
        // and the entry.
        itemHolder.shareButton.setOnClickListener(new DebouncedClickListenerOne(this, item));

        itemHolder.thumbContainer.setOnClickListener(new DebouncedClickListenerTwo(this, item));

        itemHolder.overlayContainer.setOnClickListener(new DebouncedClickListenerThree(this, item));

    }

    /**
     * Uses host rather than context as the GifShareTask activity, and packageName fills two
     * parameters.
     */
    public void openDetail(ThemeEntry item) {
        new GifShareTask(host, premiumStatus, prefs, item.id, item.packageName, item.packageName, item.author, item.gif, item.authorUrl, item.preview, item.isPremium, item.credit, item.gift).showSheet();
    }


    @Override
    public int getItemCount() {
        // No null check here, so a null list throws.
        return items.size();
    }


    /**
     * Inner, so sizing can use the adapter's context and host.
     */
    public class TenorItemHolder extends RecyclerView.ViewHolder {
        public RelativeLayout thumbContainer, overlayContainer;
        public RelativeLayout categoryContainer;
        public View root;
        public TextView titleView, countView;
        public ImageView shareButton, thumbnail, badgeIcon;
        public TextView categoryView;

        public TenorItemHolder(View itemView) {
            super(itemView);
            root = itemView;
            thumbContainer = (RelativeLayout) itemView.findViewById(R.id.thumb_container);
            titleView = (TextView) root.findViewById(R.id.titleView);
            countView = (TextView) root.findViewById(R.id.countView);
            shareButton = (ImageView) root.findViewById(R.id.shareButton);
            thumbnail = (ImageView) root.findViewById(R.id.thumbnail);
            overlayContainer = (RelativeLayout) root.findViewById(R.id.overlay_container);
            categoryView = (TextView) itemView.findViewById(R.id.CategoryView);
            badgeIcon = (ImageView) itemView.findViewById(R.id.badgeIcon);
            categoryContainer = (RelativeLayout) itemView.findViewById(R.id.categoryContainer);

            // Width is read through context but the 30 dp are converted through host. The default
            // 720 gives 360 px wide and, at density 2, 300 px high.
            int width = PrefsHelper.getIntWithDefault(context, "screenWidth", 720);
            RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(width / 2, width / 2 - AbstractUIUtils.dpToPx(host, 30));
            thumbContainer.setLayoutParams(rllp);

        }
    }
}
