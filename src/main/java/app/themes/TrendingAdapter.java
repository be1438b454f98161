/*
 * Binds a grid of trending theme cards. Any item whose id is "Ads" is turned into a native ad
 * slot. Cards get a Picasso thumbnail, an optional reward badge, a shortened title, credit text
 * and three click listeners. loadTrendingAd picks a network from the "TrendingNative" preference
 * and, for the rotating modes, commits the next choice so successive ad rows alternate.
 * handleClick opens a GifShareTask sheet for an item.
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
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.tenor.android.core.util.AbstractUIUtils;

import java.util.ArrayList;

import app.ads.AdManager;
import app.reward.RewardManager;
import app.ui.LayoutInflaterUtils;
import app.ui.LayoutUtils;
import app.quarorex.PrefsHelper;

public class TrendingAdapter extends RecyclerView.Adapter {

    /**
     * This is static, so every TrendingAdapter shares one list. Each adapter binds and counts
     * the list it was constructed with.
     */
    public static ArrayList<ThemeItem> items = null;
    /**
     * The list bound and counted by this adapter. It is final, so it stays fixed even when another
     * constructor replaces the static items.
     */
    private final ArrayList<ThemeItem> adapterItems;
    public Activity activity;
    public RewardManager settings;
    public SharedPreferences prefs;
    /**
     * Created once in the constructor. Rotation writes are staged here and committed only at the
     * end of loadTrendingAd.
     */
    public SharedPreferences.Editor editor;
    public AdManager adManager;
    public long timestamp = 0;



    /**
     * Builds a GifShareTask from the item's fields, passing packageName as both apppreview and
     * packagename, and shows its sheet.
     */
    public void handleClick(final ThemeItem currentItem ){

        String id=currentItem.id;
        String apppreview=currentItem.packageName;
        String packagename=currentItem.packageName;
        String author=currentItem.author;
        String gif=currentItem.gif;
        String authorUrl=currentItem.authorUrl;
        String preview=currentItem.preview;
        String isPremium=currentItem.isPremium;
        String credit = currentItem.credit;
        String gift=currentItem.gift;

        GifShareTask previewSheet = new GifShareTask(activity,settings,prefs,id,apppreview,packagename,author,gif,authorUrl,preview,isPremium,credit,gift);
        previewSheet.showSheet();

    }


    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        final TrendingViewHolder vh = (TrendingViewHolder) viewHolder;
        // Any exception stops binding at that step and is ignored, so later steps such as
        // setting the price text are skipped for that row.
        try {
            final ThemeItem currentItem = adapterItems.get(position);
            // "Ads" entries hide the card and fill the ad container. Both visibilities are set on
            // every bind because holders are recycled between the two kinds.
            if(currentItem.id.equals("Ads")){
                vh.cardLayout.setVisibility(View.GONE);
                vh.adLayout.setVisibility(View.VISIBLE);
                loadTrendingAd(vh.adLayout);
            }
            else {
                vh.cardLayout.setVisibility(View.VISIBLE);
                vh.adLayout.setVisibility(View.GONE);

                // Each of the three tap targets gets its own listener object bound to this adapter
                // and the current item.
                vh.shareIcon.setOnClickListener(new ThemeActionClickListener(this,currentItem));

                vh.cardLayout.setOnClickListener(new ThemeActionTapListener(this,currentItem));
                vh.actionLayout.setOnClickListener(new ThemeActionPressListener(this,currentItem));
                // Picasso shows the placeholder colour while loading and keeps it if the load
                // fails. No callback is registered.
                RequestCreator f = Picasso.get().load(currentItem.imageUrl);
                f.placeholder(new ColorDrawable(activity.getResources().getColor(R.color.placeholder)));
                f.error(new ColorDrawable(activity.getResources().getColor(R.color.placeholder)));
                f.into(vh.thumbnail, null);

                // The badge appears only under the coin concept. The gift is uppercased with a
                // trailing space, and the icon is hidden when RewardManager.isFreeText accepts the
                // gift.
                if(settings.isCoinConcept()) {
                    vh.badgeLayout.setVisibility(View.VISIBLE);
                    String badge = currentItem.gift;
                    vh.badgeText.setText(badge.toUpperCase() + " ");
                    //check to see if theme is available
                    if(RewardManager.isFreeText(currentItem.gift)) vh.badgeIcon.setVisibility(View.GONE);
                    else vh.badgeIcon.setVisibility(View.VISIBLE);
                }
                else vh.badgeLayout.setVisibility(View.GONE);

                // Titles longer than 20 characters keep their first 19 plus "...". For example, 30
                // characters become 22, and a title of exactly 20 is shown whole.
                if (currentItem.title.length() > 20) {
                    String titleName = currentItem.title.substring(0, 19) + "...";
                    vh.titleText.setText(titleName);
                } else vh.titleText.setText(currentItem.title);

                // credit must parse as an int. "5" shows as "5+" and "0" as "0". A non-numeric
                // credit throws here, after the listeners are attached.
                if (Integer.parseInt(currentItem.credit) > 0)
                    vh.priceText.setText("" + currentItem.credit + "+");
                else
                    vh.priceText.setText("" + currentItem.credit);
            }

        }catch (Exception e){}
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View formView = LayoutInflaterUtils.inflate2(viewGroup, R.layout.layout_sticker_item, viewGroup, false);
        return new TrendingViewHolder(formView);
    }

    /**
     * Also replaces the static items, so that field points at the most recently built
     * TrendingAdapter's list.
     */
    public TrendingAdapter(Activity context, ArrayList<ThemeItem> arrayList) {
        activity = context;
        items = arrayList;
        adapterItems = arrayList;
        settings = new RewardManager(activity.getApplicationContext());
        prefs= PrefsHelper.getPrefs(context);
        editor=prefs.edit();
        adManager = new AdManager(activity);

    }


    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return (null != adapterItems ? adapterItems.size() : 0);
    }

    /**
     * Inner, not static, because sizing the card reads the adapter's activity.
     */
    public class TrendingViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public RelativeLayout cardLayout,adLayout;
        public RelativeLayout actionLayout,badgeLayout;
        public TextView titleText,priceText,badgeText;
        public ImageView shareIcon,thumbnail,badgeIcon;

        public TrendingViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;

            //define layout items
            this.cardLayout=(RelativeLayout) itemView.findViewById(R.id.cardLayout);
            this.titleText = (TextView) rootView.findViewById(R.id.titleText);
            this.priceText = (TextView) rootView.findViewById(R.id.infoText);
            this.shareIcon=(ImageView) rootView.findViewById(R.id.shareButton);
            this.thumbnail=(ImageView) rootView.findViewById(R.id.itemImage);
            this.actionLayout = (RelativeLayout) rootView.findViewById(R.id.actionLayout);

            this.badgeText=(TextView) itemView.findViewById(R.id.badgeText);
            this.badgeIcon=(ImageView) itemView.findViewById(R.id.badgeIcon);
            this.badgeLayout=(RelativeLayout) itemView.findViewById(R.id.badgeLayout);


            //INITIALIZE ADLAYOUT
            this.adLayout=(RelativeLayout)itemView.findViewById(R.id.adLayout);


            // The card is half the stored "screenWidth" wide (720 by default) and 50dp shorter
            // than that. With 720, width is 360, and if 50dp is 100 pixels, height is 260.
            int dpWidth = app.quarorex.PrefsHelper.getIntWithDefault(activity, "screenWidth", 720);

            dpWidth =(dpWidth/2);
            int dpHeight = (int) (dpWidth- AbstractUIUtils.dpToPx(activity,50));
            RelativeLayout.LayoutParams par2 = new RelativeLayout.LayoutParams(dpWidth, dpHeight);
            cardLayout.setLayoutParams(par2);

        }
    }

    //LOAD TRENDING ADS
    public final void loadTrendingAd(RelativeLayout adLayout) {
        // The fixed modes "admob", "fb" and "adx" load one network and do not write preferences.
        if ((prefs.getString("TrendingNative", "none")).equals("admob"))
            adManager.loadAdmobNativeCompact(activity,activity,adLayout,false);
        else if ((prefs.getString("TrendingNative", "none")).equals("fb"))
            adManager.loadFacebookNativeAlt(activity,activity,adLayout);
        else if ((prefs.getString("TrendingNative", "none")).equals("adx"))
            adManager.loadAdxNativeCompact(activity,activity,adLayout,false);
        else {
            // "ad-adx" flips "TrendingNativeAds" (default true) each time. true loads AdMob and
            // stores false; false loads Adx and stores true.
            if ((prefs.getString("TrendingNative", "none")).equals("ad-adx")){
                if(!prefs.getBoolean("TrendingNativeAds",true)) {
                    editor.putBoolean("TrendingNativeAds",true);
                    adManager.loadAdxNativeCompact(activity, activity, adLayout, false);
                }else{
                    editor.putBoolean("TrendingNativeAds",false);
                    adManager.loadAdmobNativeCompact(activity,activity,adLayout,false);
                }
            }
            else if ((prefs.getString("TrendingNative", "none")).equals("both")) {
                // "both" uses the same flag to alternate AdMob and Facebook, beginning with AdMob.
                if (prefs.getBoolean("TrendingNativeAds", true)) {
                    editor.putBoolean("TrendingNativeAds", false);
                    adManager.loadAdmobNativeCompact(activity,activity,adLayout,false);
                } else {
                    editor.putBoolean("TrendingNativeAds", true);
                    adManager.loadFacebookNativeAlt(activity,activity,adLayout);
                }

            }else if((prefs.getString("TrendingNative", "none")).equals("tripple")) {
                // "TrendingNativeAdsData" steps admob, adx, fb, then admob again, storing the next
                // name before loading the current network. Any other stored name loads nothing.
                if(prefs.getString("TrendingNativeAdsData","admob").equals("admob")){
                    editor.putString("TrendingNativeAdsData","adx");
                    adManager.loadAdmobNativeCompact(activity, activity, adLayout, false);
                }
                else if(prefs.getString("TrendingNativeAdsData","admob").equals("adx")){
                    editor.putString("TrendingNativeAdsData","fb");
                    adManager.loadAdxNativeCompact(activity, activity, adLayout, false);
                }
                else if(prefs.getString("TrendingNativeAdsData","admob").equals("fb")){
                    editor.putString("TrendingNativeAdsData","admob");
                    adManager.loadFacebookNativeAlt(activity,activity,adLayout);
                }
            }
            else {
                // Unknown modes, including the "none" default, reset the container and return
                // without committing.
                LayoutUtils.resetLayout(adLayout, 0, 8);
                return;
            }
            // The checks above read prefs, not the editor, so the rotated value counts only after
            // this commit.
            editor.commit();
            editor.apply();
        }

    }

}
