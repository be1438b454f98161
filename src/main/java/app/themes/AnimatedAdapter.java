/*
 * Binds a grid of animated theme cards. Any item whose id is "Ads" becomes a native ad slot
 * instead of a card. onBindViewHolder either fills a card from its ThemeItem (Ion thumbnail,
 * optional reward badge, shortened title, credit text, three click listeners) or hands the row's
 * ad container to loadAnimatedAd. loadAnimatedAd picks a network from the "AnimatedNatvie"
 * preference. For the rotating modes it commits the next choice through the shared editor, so
 * successive ad rows alternate. handleClick turns a ThemeItem into a GifShareTask and shows its
 * sheet.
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
import com.koushikdutta.ion.builder.Builders;
import com.koushikdutta.ion.builder.LoadBuilder;
import com.tenor.android.core.util.AbstractUIUtils;

import java.util.ArrayList;

import app.ads.AdManager;
import app.reward.RewardManager;
import app.ui.LayoutInflaterUtils;
import app.ui.LayoutUtils;
import app.quarorex.PrefsHelper;

public class AnimatedAdapter extends RecyclerView.Adapter {

    /**
     * This is static and shared by all AnimatedAdapter instances. Each adapter binds and counts
     * the list it was constructed with.
     */
    public static ArrayList<ThemeItem> items = null;
    /**
     * The list this adapter indexes and counts. Being final, it keeps pointing at this adapter's
     * own list even after another constructor replaces the static items.
     */
    private final ArrayList<ThemeItem> adapterItems;
    public Activity activity;

    /**
     * Created once in the constructor. The ad rotation stages writes here, and only loadAnimatedAd
     * commits them.
     */
    public SharedPreferences.Editor editor;
    public SharedPreferences prefs;
    public AdManager adManager;
    public RewardManager settings;


    public long timestamp = 0;


    /**
     * Copies the item's fields into a GifShareTask and shows its sheet. packageName is passed
     * twice, as both apppreview and packagename.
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
        final AnimatedViewHolder vh = (AnimatedViewHolder) viewHolder;
        try {
            final ThemeItem currentItem = adapterItems.get(position);
            // The id "Ads" marks a placeholder entry. Both visibilities are set on every bind
            // because a recycled holder may still be in the card or the ad state.
            if(currentItem.id.equals("Ads")){
                vh.cardLayout.setVisibility(View.GONE);
                vh.adLayout.setVisibility(View.VISIBLE);
                loadAnimatedAd(vh.adLayout);
            }
            else {
                vh.cardLayout.setVisibility(View.VISIBLE);
                vh.adLayout.setVisibility(View.GONE);
                LoadBuilder<Builders.Any.B> loader = Ion.with(activity);
                String imageUrl = currentItem.imageUrl;
                Builders.Any.B request = loader.load(imageUrl);
                request.withBitmap().placeholder(new ColorDrawable(activity.getResources().getColor(R.color.placeholder))).intoImageView(vh.thumbnail);

                // The badge row shows only when the coin concept is on. The gift is shown
                // uppercased with a trailing space, and the icon is hidden when
                // RewardManager.isFreeText accepts it.
                if(settings.isCoinConcept()) {
                    vh.badgeLayout.setVisibility(View.VISIBLE);
                    String badge = currentItem.gift;
                    vh.badgeText.setText(badge.toUpperCase() + " ");
                    //check to see if theme is available
                    if(RewardManager.isFreeText(currentItem.gift)) vh.badgeIcon.setVisibility(View.GONE);
                    else  vh.badgeIcon.setVisibility(View.VISIBLE);
                }else vh.badgeLayout.setVisibility(View.GONE);


                // Titles over 20 characters become their first 19 plus "...". A 25-character title
                // shows as 22 characters, and one of exactly 20 stays whole.
                if (currentItem.title.length() > 20) {
                    String titleName = currentItem.title.substring(0, 19) + "...";
                    vh.titleText.setText(titleName);
                } else vh.titleText.setText(currentItem.title);

                // credit must parse as an int: "5" shows as "5+", while "0" or "-2" show
                // unchanged. A non-numeric value throws before the listeners below are attached.
                if (Integer.parseInt(currentItem.credit) > 0)
                    vh.priceText.setText("" + currentItem.credit + "+");
                else
                    vh.priceText.setText("" + currentItem.credit);

                vh.shareIcon.setOnClickListener(new ThemeItemClickListener(this,currentItem));
                vh.cardLayout.setOnClickListener(new ThemeItemTapListener(this,currentItem));
                vh.actionLayout.setOnClickListener(new ThemeItemPressListener(this,currentItem));

            }


        }catch (Exception e){
            // Detaching all three listeners stops a recycled holder from acting on the item it
            // showed before.
            vh.shareIcon.setOnClickListener(null);
            vh.cardLayout.setOnClickListener(null);
            vh.actionLayout.setOnClickListener(null);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View formView = LayoutInflaterUtils.inflate2(viewGroup, R.layout.layout_sticker_item, viewGroup, false);
        return new AnimatedViewHolder(formView);
    }

    /**
     * Also overwrites the static items with this list, so that field refers to whichever
     * AnimatedAdapter was built last.
     */
    public AnimatedAdapter(Activity context, ArrayList<ThemeItem> arrayList) {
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
        // A null list yields zero rows rather than an exception.
        return (null != adapterItems ? adapterItems.size() : 0);
    }

    /**
     * Non-static, so the constructor can read the adapter's activity for the stored screen width.
     */
    public class AnimatedViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView titleText,priceText,badgeText;
        public ImageView shareIcon,thumbnail,badgeIcon;
        public RelativeLayout actionLayout,cardLayout,badgeLayout;
        public RelativeLayout adLayout;

        public AnimatedViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;

            //define layout items

            this.titleText = (TextView) itemView.findViewById(R.id.titleText);
            this.priceText = (TextView) rootView.findViewById(R.id.infoText);
            this.shareIcon=(ImageView) rootView.findViewById(R.id.shareButton);
            this.thumbnail=(ImageView) rootView.findViewById(R.id.itemImage);
            this.actionLayout=(RelativeLayout) rootView.findViewById(R.id.actionLayout);
            this.cardLayout=(RelativeLayout) rootView.findViewById(R.id.cardLayout);

            this.badgeText=(TextView) itemView.findViewById(R.id.badgeText);
            this.badgeIcon=(ImageView) itemView.findViewById(R.id.badgeIcon);
            this.badgeLayout=(RelativeLayout) itemView.findViewById(R.id.badgeLayout);


            //INITIALIZE ADLAYOUT
            this.adLayout=(RelativeLayout)itemView.findViewById(R.id.adLayout);

            // Card width is half the stored "screenWidth" (720 when unset), and height is that
            // width less 50dp in pixels. With 720 the width is 360, and if 50dp converts to 100
            // pixels the height is 260.
            int dpWidth = app.quarorex.PrefsHelper.getIntWithDefault(activity, "screenWidth", 720);


            dpWidth =(dpWidth/2);
            int dpHeight = (int) (dpWidth- AbstractUIUtils.dpToPx(activity,50));
            RelativeLayout.LayoutParams par2 = new RelativeLayout.LayoutParams(dpWidth, dpHeight);
            cardLayout.setLayoutParams(par2);

        }
    }

    //LOAD ANIMATED ADS
    public final void loadAnimatedAd(RelativeLayout adLayout) {
        // "admob", "fb" and "adx" load that network directly and leave the editor untouched. The
        // branches below rotate between networks.
        if ((prefs.getString("AnimatedNatvie", "none")).equals("admob"))
            adManager.loadAdmobNativeCompact(activity,activity,adLayout,false);
        else if ((prefs.getString("AnimatedNatvie", "none")).equals("fb"))
            adManager.loadFacebookNativeAlt(activity,activity,adLayout);
        else if ((prefs.getString("AnimatedNatvie", "none")).equals("adx"))
            adManager.loadAdxNativeCompact(activity,activity,adLayout,false);
        else {
            // In "ad-adx" the flag "AnimatedNatvieAds" (default true) flips on each ad row. true
            // loads AdMob and stores false; false loads Adx and stores true.
            if ((prefs.getString("AnimatedNatvie", "none")).equals("ad-adx")){
                if(!prefs.getBoolean("AnimatedNatvieAds",true)) {
                    editor.putBoolean("AnimatedNatvieAds",true);
                    adManager.loadAdxNativeCompact(activity, activity, adLayout, false);
                }else{
                    editor.putBoolean("AnimatedNatvieAds",false);
                    adManager.loadAdmobNativeCompact(activity,activity,adLayout,false);
                }
            }
            else if ((prefs.getString("AnimatedNatvie", "none")).equals("both")) {
                // In "both" the same flag alternates AdMob (when true) and Facebook (when false),
                // starting with AdMob.
                if (prefs.getBoolean("AnimatedNatvieAds", true)) {
                    editor.putBoolean("AnimatedNatvieAds", false);
                    adManager.loadAdmobNativeCompact(activity,activity,adLayout,false);
                } else {
                    editor.putBoolean("AnimatedNatvieAds", true);
                    adManager.loadFacebookNativeAlt(activity,activity,adLayout);
                }
            }else if((prefs.getString("AnimatedNatvie", "none")).equals("tripple")) {
                // "AnimatedNatvieAdsData" cycles admob, adx, fb and back to admob, staging the
                // next name before loading the current one. An unrecognised stored name loads
                // nothing.
                if(prefs.getString("AnimatedNatvieAdsData","admob").equals("admob")){
                    editor.putString("AnimatedNatvieAdsData","adx");
                    adManager.loadAdmobNativeCompact(activity, activity, adLayout, false);
                }
                else if(prefs.getString("AnimatedNatvieAdsData","admob").equals("adx")){
                    editor.putString("AnimatedNatvieAdsData","fb");
                    adManager.loadAdxNativeCompact(activity, activity, adLayout, false);
                }
                else if(prefs.getString("AnimatedNatvieAdsData","admob").equals("fb")){
                    editor.putString("AnimatedNatvieAdsData","admob");
                    adManager.loadFacebookNativeAlt(activity,activity,adLayout);
                }
            }
            else {
                // Any other mode, including the "none" default, resets the ad container and
                // returns before any commit.
                LayoutUtils.resetLayout(adLayout, 0, 8);
                return;
            }
            // Every read above goes through prefs, not the editor, so this commit is what lets the
            // next ad row see the rotated value.
            editor.commit();
            editor.apply();
        }
    }




}
