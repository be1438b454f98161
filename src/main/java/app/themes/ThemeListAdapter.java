/*
 * Binds a list of ThemeItem entries to catalog cells in a RecyclerView. Each bind loads the
 * preview image, shows or hides the coin badge depending on RewardManager, shortens the title,
 * formats the credit price and attaches three click listeners built from this adapter and the
 * item. The activity, SharedPreferences and RewardManager created in the constructor are reachable
 * through the adapter. showApplyDialog hands an item's fields to a GifShareTask.
 */
package app.themes;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.quarorex.PrefsHelper;
import app.reward.RewardManager;
import app.ui.LayoutInflaterUtils;
import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;
import com.koushikdutta.ion.builder.LoadBuilder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.tenor.android.core.util.AbstractUIUtils;

import java.util.ArrayList;

public class ThemeListAdapter extends RecyclerView.Adapter {
    public Activity activity;
    public ArrayList<ThemeItem> themes;


    public RewardManager coins;
    public long lastClickTime = 0;
    public SharedPreferences prefs;


    /**
     * Looks up every cell view once per holder and resizes the details area from the stored screen
     * width.
     */
    public class ThemeViewHolder extends RecyclerView.ViewHolder {
        public View root;
        public ImageView previewButton;
        public RelativeLayout detailLayout;
        public ImageView thumbnail;
        public TextView title;
        public RelativeLayout actionLayout;
        public TextView price;
        public ThemeViewHolder(View itemView) {
            super(itemView);
            this.root = itemView;
            this.title = (TextView) itemView.findViewById(R.id.tv_theme_name);
            this.price = (TextView) this.root.findViewById(R.id.tv_price);
            this.previewButton = (ImageView) this.root.findViewById(R.id.preview_button);
            this.thumbnail = (ImageView) this.root.findViewById(R.id.image);
            this.actionLayout = (RelativeLayout) this.root.findViewById(R.id.apply_theme_layout);
            this.detailLayout = (RelativeLayout) this.root.findViewById(R.id.layout_details);
            this.label = (TextView) itemView.findViewById(R.id.tv_label_free);
            this.badgeIcon = (ImageView) itemView.findViewById(R.id.icon_coin_catalog);
            this.badgeLayout = (RelativeLayout) itemView.findViewById(R.id.bage2);
            // The screen width comes from preferences and is 720 when unset. With 720, the details
            // area is 360 wide and 360 minus dpToPx(50) tall.
            int screenWidthValue = PrefsHelper.getIntWithDefault(activity, "screenWidth", 720);
            this.detailLayout.setLayoutParams(new RelativeLayout.LayoutParams(screenWidthValue / 2, (screenWidthValue / 2) - AbstractUIUtils.dpToPx(activity, 50)));
        }

        public RelativeLayout badgeLayout;
        public ImageView badgeIcon;
        public TextView label;
    }


    /**
     * RewardManager is built on the application context rather than the activity. dataSet may be
     * null, and getItemCount then reports 0.
     */
    public ThemeListAdapter(Activity activity, ArrayList<ThemeItem> dataSet) {
        this.activity = activity;
        prefs = PrefsHelper.getPrefs(activity);
        this.themes = dataSet;
        coins = new RewardManager(this.activity.getApplicationContext());
    }

    public int getItemCount() {
        return this.themes != null ? this.themes.size() : 0;
    }

    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThemeViewHolder(LayoutInflaterUtils.inflate2(parent, R.layout.item_theme_list_catalog, parent, false));
    }

    @SuppressLint("WrongConstant")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int listPosition) {
        // Any exception while binding stops the remaining steps for this row. Views already set
        // keep their new values, and views not reached keep what the recycled holder showed
        // before, except that the click listeners are cleared.
        ThemeViewHolder thHolder = (ThemeViewHolder) holder;
        try {
            final ThemeItem theme = this.themes.get(listPosition);

            // GIF previews are loaded through Ion, all others through Picasso
            if (this.themes.get(listPosition).imageUrl.endsWith(".gif")) {
                LoadBuilder<Builders.Any.B> loadBuilder = Ion.with(this.activity);
                Builders.Any.B requestBuilder = loadBuilder.load(this.themes.get(listPosition).imageUrl);
                requestBuilder.withBitmap().placeholder(new ColorDrawable(this.activity.getResources().getColor(R.color.itemBackground))).intoImageView(thHolder.thumbnail);
            } else {
                RequestCreator requestCreator = Picasso.get().load(this.themes.get(listPosition).imageUrl);
                // fit() scales the image to the ImageView's measured size, so Picasso waits for
                // the view to be laid out before loading. Both the Ion path and the Picasso path
                // show the itemBackground colour until the image arrives.
                requestCreator.fit();
                requestCreator.placeholder(new ColorDrawable(this.activity.getResources().getColor(R.color.itemBackground)));
                requestCreator.into(thHolder.thumbnail, null);
            }

            // The badge is shown only in coin mode. The gift text is uppercased and gets a
            // trailing space, so "free" becomes "FREE ". The coin icon is hidden when
            // RewardManager.isFreeText accepts that text.
            if (coins.isCoinConcept()) {
                thHolder.badgeLayout.setVisibility(View.VISIBLE);
                thHolder.label.setText(this.themes.get(listPosition).gift.toUpperCase() + " ");
                if (RewardManager.isFreeText(this.themes.get(listPosition).gift)) {
                    thHolder.badgeIcon.setVisibility(View.GONE);
                } else {
                    thHolder.badgeIcon.setVisibility(View.VISIBLE);
                }
            } else {
                thHolder.badgeLayout.setVisibility(View.GONE);
            }

            // Titles longer than 20 characters keep their first 19 plus "...", so a 25-character
            // title shows as 22 characters. A title of exactly 20 characters is shown whole.
            if (((ThemeItem) this.themes.get(listPosition)).title.length() > 20) {
                thHolder.title.setText(((ThemeItem) this.themes.get(listPosition)).title.substring(0, 19) + "...");
            } else {
                thHolder.title.setText(((ThemeItem) this.themes.get(listPosition)).title);
            }

            // credit must parse as an int. A positive value gets a plus sign, so "50" shows as
            // "50+", while "0" or a negative value is shown as is. A non-number throws and ends up
            // in the catch below.
            if (Integer.parseInt(theme.credit) > 0) {
                thHolder.price.setText("" + theme.credit + "+");
            } else {
                thHolder.price.setText("" + theme.credit);
            }

            // New listeners on every bind replace those of the row this recycled holder showed
            // before.
            thHolder.previewButton.setOnClickListener(new DebouncedPromoShareClick(ThemeListAdapter.this, theme));

            thHolder.detailLayout.setOnClickListener(new DebouncedPromoCardClick(ThemeListAdapter.this, theme));
            thHolder.actionLayout.setOnClickListener(new DebouncedPromoActionClick(ThemeListAdapter.this, theme));


        } catch (Exception e) {
            // A failed row is left with no actions, so it cannot act on the item the holder was
            // bound to earlier.
            thHolder.previewButton.setOnClickListener(null);
            thHolder.detailLayout.setOnClickListener(null);
            thHolder.actionLayout.setOnClickListener(null);
        }
    }

    /**
     * Builds a GifShareTask from the item's id, package name, author, media, preview, premium
     * flag, credit and gift, together with this adapter's activity, RewardManager and prefs, and
     * then shows its sheet.
     */
    public void showApplyDialog(ThemeItem item) {
        GifShareTask completeThemePopup = new GifShareTask(activity, coins, prefs, item.id, item.packageName, item.packageName, item.author, item.gif, item.authorUrl, item.preview, item.isPremium, item.credit, item.gift);
        completeThemePopup.showSheet();
    }
}
