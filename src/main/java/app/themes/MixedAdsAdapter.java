/*
 * Binds a grid where theme rows and native ad slots share one layout. A ThemeItem whose id is
 * "Ads" becomes an ad slot; any other row shows a thumbnail, labels and debounced click listeners.
 * For ad slots, showNativeAd picks a network from the "SpecialNative" preference, either fixed or
 * rotating. It saves the rotation position through one shared editor, so successive ad slots
 * alternate networks. Theme taps end in openDetail, which shows a GifShareTask sheet.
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

import androidx.recyclerview.widget.RecyclerView;

import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.koushikdutta.ion.Ion;
import com.squareup.picasso.Picasso;
import com.tenor.android.core.util.AbstractUIUtils;

import java.util.ArrayList;

import app.ads.AdManager;
import app.quarorex.PrefsHelper;
import app.reward.RewardManager;
import app.ui.LayoutInflaterUtils;
import app.ui.LayoutUtils;

public class MixedAdsAdapter extends RecyclerView.Adapter {

    /**
     * Static, so the constructor's this.items writes one list shared by every instance. Building a
     * second adapter replaces the rows the first one shows.
     */
    public static ArrayList<ThemeItem> items;
    public Activity activity;
    public RewardManager premiumStatus;
    public SharedPreferences prefs;
    /**
     * Created once and reused. showNativeAd stages its rotation writes here and saves them at its
     * end.
     */
    public SharedPreferences.Editor prefsEditor;
    /**
     * Loads the AdMob, Facebook or Adx native ad into a slot's placeholder.
     */
    public AdManager adManager;
    /**
     * Elapsed-realtime milliseconds of the last accepted click, shared by the share, card and
     * action listeners of every row.
     */
    public long lastClickTime = 0;

    public MixedAdsAdapter(Activity activity, ArrayList<ThemeItem> items) {
        this.activity = activity;
        this.items = items;
        premiumStatus = new RewardManager(activity.getApplicationContext());
        prefs = PrefsHelper.getPrefs(activity);
        prefsEditor = prefs.edit();
        adManager = new AdManager(activity);
    }

    /**
     * Runs on every bind of an ad slot, so scrolling an ad back into view loads again and advances
     * any rotation. "admob", "fb" and "adx" load that one network each time and write nothing.
     */
    public final void showNativeAd(RelativeLayout adPlaceholder) {

        if (prefs.getString("SpecialNative", "none").equals("admob")) {

            adManager.loadAdmobNative(activity, activity, adPlaceholder, false);

        } else if (prefs.getString("SpecialNative", "none").equals("fb")) {

            adManager.loadFacebookNative(activity, activity, adPlaceholder);

        } else if (prefs.getString("SpecialNative", "none").equals("adx")) {

            adManager.loadAdxNative(activity, activity, adPlaceholder, false);

        } else {

            // Alternates through the boolean SpecialNativeAds, which defaults to true. The first
            // call writes false and loads AdMob, the next writes true and loads Adx, and so on.
            if (prefs.getString("SpecialNative", "none").equals("ad-adx")) {

                if (!prefs.getBoolean("SpecialNativeAds", true)) {
                    prefsEditor.putBoolean("SpecialNativeAds", true);
                    adManager.loadAdxNative(activity, activity, adPlaceholder, false);

                } else {
                    prefsEditor.putBoolean("SpecialNativeAds", false);
                    adManager.loadAdmobNative(activity, activity, adPlaceholder, false);
                }


            } else if (prefs.getString("SpecialNative", "none").equals("both")) {

                // The same toggle under "both" also starts with AdMob, but its alternate is
                // Facebook.
                if (prefs.getBoolean("SpecialNativeAds", true)) {
                    prefsEditor.putBoolean("SpecialNativeAds", false);
                    adManager.loadAdmobNative(activity, activity, adPlaceholder, false);

                } else {
                    prefsEditor.putBoolean("SpecialNativeAds", true);
                    adManager.loadFacebookNative(activity, activity, adPlaceholder);
                }


            } else if (prefs.getString("SpecialNative", "none").equals("tripple")) {

                // A three-way cycle kept in SpecialNativeAdsData, which stores the network for the
                // next call. Absent or "admob" loads AdMob and stores "adx"; then Adx stores "fb";
                // then Facebook stores "admob". Any other stored value loads nothing but still
                // reaches the save.
                if (prefs.getString("SpecialNativeAdsData", "admob").equals("admob")) {
                    prefsEditor.putString("SpecialNativeAdsData", "adx");
                    adManager.loadAdmobNative(activity, activity, adPlaceholder, false);

                } else if (prefs.getString("SpecialNativeAdsData", "admob").equals("adx")) {
                    prefsEditor.putString("SpecialNativeAdsData", "fb");
                    adManager.loadAdxNative(activity, activity, adPlaceholder, false);

                } else if (prefs.getString("SpecialNativeAdsData", "admob").equals("fb")) {
                    prefsEditor.putString("SpecialNativeAdsData", "admob");
                    adManager.loadFacebookNative(activity, activity, adPlaceholder);

                }

            } else {
                // Any other SpecialNative value, including the default "none", goes to LayoutUtils
                // with View.GONE and returns before the save, writing no prefs.
                LayoutUtils.resetLayout(adPlaceholder, 0, View.GONE);
                return;
            }

            // Saves the staged toggle so the next ad slot reads the new value. The reads above saw
            // the value from before this call, since edits stay unsaved until here.
            prefsEditor.commit();
            prefsEditor.apply();
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One holder type serves both row kinds; binding switches visibility between the item
        // container and the ad placeholder.
        return new AdMixItemHolder(LayoutInflaterUtils.inflate(parent, R.layout.grid_item, parent, false));
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Exceptions are swallowed, so a row whose bind fails keeps parts of what its recycled
        // holder showed before.
        try {

            AdMixItemHolder itemHolder = (AdMixItemHolder) holder;
            final ThemeItem entry = items.get(position);

            // A null id throws here and is caught below, leaving the row unbound.
            if (!entry.id.equals("Ads")) {


                // Both visibilities are set on every bind because the holder may last have shown
                // the other row kind.
                itemHolder.itemContainer.setVisibility(View.VISIBLE);
                itemHolder.adPlaceholder.setVisibility(View.GONE);

                // Ion handles URLs ending in ".gif" and Picasso handles the rest.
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
                    // The gift label and badge show only for coin-concept users, and the badge
                    // hides when the label counts as free.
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

                // Titles over 20 chars keep 19 plus "...", so a 30-char title shows as 22 chars.
                if (entry.title.length() > 20) {
                    String sub = entry.title.substring(0, 19) + "...";
                    itemHolder.titleView.setText(sub);
                } else {
                    itemHolder.titleView.setText(entry.title);
                }

                // A credit that is not an integer ends the bind in the catch. Positive values get
                // a "+" suffix.
                if (Integer.parseInt(entry.credit) > 0) {
                    itemHolder.countView.setText(("" + entry.credit) + "+");
                } else {
                    itemHolder.countView.setText(("" + entry.credit));
                }

                // Share button
                itemHolder.shareButton.setOnClickListener(new DebouncedMixedShareClick(this, entry));


                // itemContainer is the thumb_container view. Card and overlay taps both open the
                // detail sheet within one shared 400 ms window.
                itemHolder.itemContainer.setOnClickListener(new DebouncedMixedCardClick(this, entry));

                itemHolder.overlayContainer.setOnClickListener(new DebouncedMixedActionClick(this, entry));

            } else {

                // For an ad slot, hides the theme views, shows the placeholder, then loads an ad
                // into it.
                itemHolder.itemContainer.setVisibility(View.GONE);
                itemHolder.adPlaceholder.setVisibility(View.VISIBLE);
                showNativeAd(itemHolder.adPlaceholder);

            }

        } catch (Exception e) {
        }

    }

    /**
     * Builds a GifShareTask from the item, with packageName passed twice, and shows its sheet.
     */
    public void openDetail(ThemeItem item) {
        new GifShareTask(activity, premiumStatus, prefs, item.id, item.packageName, item.packageName, item.author, item.gif, item.authorUrl, item.preview, item.isPremium, item.credit, item.gift).showSheet();
    }


    @Override
    public int getItemCount() {
        // Guards the static list, which stays null if no adapter has assigned one.
        if (items == null) {
            return 0;
        }
        return items.size();
    }


    /**
     * Inner rather than static, so sizing can read the adapter's activity.
     */
    public class AdMixItemHolder extends RecyclerView.ViewHolder {
        public RelativeLayout itemContainer, overlayContainer;
        public RelativeLayout categoryContainer, adPlaceholder;
        public View root;
        public TextView titleView, countView;
        public ImageView shareButton, thumbnail, badgeIcon;
        public TextView categoryView;

        public AdMixItemHolder(View itemView) {
            super(itemView);
            root = itemView;
            itemContainer = (RelativeLayout) itemView.findViewById(R.id.thumb_container);
            titleView = (TextView) root.findViewById(R.id.titleView);
            countView = (TextView) root.findViewById(R.id.countView);
            shareButton = (ImageView) root.findViewById(R.id.shareButton);
            thumbnail = (ImageView) root.findViewById(R.id.thumbnail);
            overlayContainer = (RelativeLayout) root.findViewById(R.id.overlay_container);
            categoryView = (TextView) itemView.findViewById(R.id.CategoryView);
            badgeIcon = (ImageView) itemView.findViewById(R.id.badgeIcon);
            categoryContainer = (RelativeLayout) itemView.findViewById(R.id.categoryContainer);
            adPlaceholder = (RelativeLayout) itemView.findViewById(R.id.native_ad_layout);

            // Height subtracts 50 dp here instead of 30. The default width 720 gives 360 px wide
            // and, at density 2, 260 px high.
            int width = PrefsHelper.getIntWithDefault(activity, "screenWidth", 720);
            RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(width / 2, width / 2 - AbstractUIUtils.dpToPx(activity, 50));
            itemContainer.setLayoutParams(rllp);

        }
    }
}
