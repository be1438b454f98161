/*
 * Drives the emoji-pack grid from binding a cell to applying a pack. onBindViewHolder sizes each
 * cell from the saved screen width, shows its price, lock, download and selected state from the
 * pack and the preferences, and hands taps to listeners built with the adapter, position and
 * holder. The static startDownload either applies a pack whose folder already exists or starts a
 * DownloadTask whose callbacks all receive the adapter. PackDownloadTask unzips the archive off
 * the UI thread, then deducts coins, schedules an interstitial and calls applyEmojiPack. The
 * static ad helpers read the "EmojiActNative" and "EmojiActFull" preferences and rotate between
 * networks through the shared prefsEditor.
 */
package app.fenmenex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.emoji.ios.EAppEIosEmoji;
import com.ixlefen.keyboard.cuteemojikeyboard.main.allview.EAppDailogTitleView;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.tenor.android.core.util.AbstractUIUtils;

import app.ads.AdManager;
import app.quarorex.PrefsHelper;
import model.EmojiPack;
import app.reward.RewardManager;
import app.ui.LayoutInflaterUtils;
import app.ui.LayoutUtils;
import app.util2.PathConfig;
import app.wallpaper.ZipExtractor;
import download.DownloadRequest;
import download.DownloadTask;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;

/**
 * Grid adapter for emoji packs. An entry whose folderName is "Ads" becomes a native ad slot. Every
 * other entry is a pack cell with a cover, a price or lock, a download button and a selected mark.
 * Packs unpack into packDir. Applying one writes the "whichemoji" and "whichTypeemojiPath"
 * preferences.
 */
public class EmojiPackAdapter extends RecyclerView.Adapter {

    public OnUserEarnedRewardListener rewardListener;

    /**
     * Root folder for pack archives and their unpacked folders. A pack counts as downloaded when
     * packDir/<folderName> exists, which both onBindViewHolder and startDownload test.
     */
    public File packDir;

    /**
     * Set true by startDownload when a download begins, and cleared in
     * PackDownloadTask.onPostExecute on both its success and failure paths.
     */
    public boolean isDownloading = false;

    public Activity activity;

    public ArrayList<EmojiPack> packs;

    public AdManager adManager;

    public SharedPreferences prefs;
    /**
     * One editor is shared by onBindViewHolder and the static ad helpers to store the rotation
     * state between ad picks.
     */
    public SharedPreferences.Editor prefsEditor;

    /**
     * Supplies the coin balance, the deduction and the coin-concept switch that decides whether
     * prices and locks show and whether downloads cost coins.
     */
    public RewardManager coinManager;

    public long lastActionTime = 0L;

    /**
     * Same literal as the default used for "whichemoji" when onBindViewHolder picks the selected
     * pack.
     */
    public String defaultEmojiSheet = "emoji_g_sheet_";

    public EmojiPackAdapter(Activity activity, ArrayList<EmojiPack> packs) {
        isDownloading = false;
        this.activity = activity;
        this.packs = packs;
        coinManager = new RewardManager(this.activity);
        prefs = PrefsHelper.getPrefs(activity);
        prefsEditor = prefs.edit();
        adManager = new AdManager(activity);
        // Runs ahead of the read of PathConfig.prefs below. The pack root comes from
        // "Temoji_file_path", falling back to PathConfig.stickerPath.
        PathConfig.loadPrefs();


        String packPath = PathConfig.prefs.getString("Temoji_file_path", PathConfig.stickerPath);

        packDir = new File(packPath + "/");
        // File.mkdir creates only the last path segment, so the parent folders of packDir have to
        // exist already.
        if (!packDir.exists()) {
            packDir.mkdir();
        }
    }

    // Unzips a downloaded pack, deletes the archive and applies the pack.
    public class PackDownloadTask extends AsyncTask<Void, Void, Void> {
        /**
         * Index into packs. The task reads packs.get(packIndex) again after unzipping, so the list
         * must not shift while the task runs.
         */
        public int packIndex;

        public PackViewHolder holder;

        /**
         * This flag only gates the coin deduction in onPostExecute; the interstitial choice does
         * not look at it.
         */
        public boolean skipInterstitial;

        /**
         * Written in doInBackground and read in onPostExecute, which AsyncTask runs on the UI
         * thread after the background step has ended.
         */
        private boolean unzipFailed = false;

        public PackDownloadTask(int packIndex, PackViewHolder holder, boolean skipInterstitial, ThemeDownloadClickListener themeDownloadClickListener) {
            this.packIndex = packIndex;
            this.holder = holder;
            this.skipInterstitial = skipInterstitial;
        }

        @Override
        public Void doInBackground(Void... unChecked) {
            try {
                // Expands packDir/<folderName>.zip into packDir itself. The pack counts as present
                // only if packDir/<folderName> exists afterwards. Any exception marks the unzip as
                // failed.
                new ZipExtractor(packDir.getAbsolutePath() + File.separator + packs.get(packIndex).folderName + ".zip", packDir.getAbsolutePath()).unzip();
            } catch (Exception e) {
                e.printStackTrace();
                unzipFailed = true;
            }
            return null;
        }

        @Override
        public void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            try {
                if (unzipFailed) {
                    // Throwing here sends an unzip failure down the same catch path as any later
                    // failure, so the failure toast and the ad logic sit in one place.
                    throw new IllegalStateException("Unzip failed");
                }
                // The archive is removed only after a successful unzip; on failure it stays in
                // packDir.
                new File(packDir.getAbsolutePath() + File.separator + packs.get(packIndex).folderName + ".zip").delete();
                Toast.makeText(activity, "Emoji Pack Download Successfully!", Toast.LENGTH_LONG).show();

                isDownloading = false;
                // Coins are deducted only when the coin concept is on, the caller did not set
                // skipInterstitial, and the tag is not free text. The tag is then parsed as the
                // price, so tag "30" deducts 30. A tag that is neither free text nor a number
                // throws into the catch below.
                if (coinManager.isCoinConcept() && !skipInterstitial) {
                    if (!RewardManager.isFreeText(packs.get(packIndex).tag)) {
                        coinManager.deductCoins(Integer.parseInt(packs.get(packIndex).tag));
                    }
                }

                // With coins on, free packs always schedule an interstitial and paid packs
                // schedule one only when "isPaidThemeShowFull" is true. With coins off, every
                // completed download schedules one.
                if (coinManager.isCoinConcept()) {
                    if (RewardManager.isFreeText(packs.get(packIndex).tag)) {
                        showInterstitialAd(EmojiPackAdapter.this);
                    } else if (prefs.getBoolean("isPaidThemeShowFull", false)) {
                        if (!RewardManager.isFreeText(packs.get(packIndex).tag)) {
                            showInterstitialAd(EmojiPackAdapter.this);
                        }
                    }
                } else if (!coinManager.isCoinConcept()) {
                    showInterstitialAd(EmojiPackAdapter.this);
                }

                // Hides the progress overlay that startDownload showed, before the pack is applied
                // and the list is redrawn.
                holder.progressLayout.setVisibility(View.GONE);
                applyEmojiPack(packs.get(packIndex).sheetName, packs.get(packIndex).folderName);
            } catch (Exception ex) {
                // Failure path: clears the busy flag and runs the same interstitial rule as
                // success. It does no coin deduction of its own and leaves the progress overlay as
                // it is.
                isDownloading = false;

                if (coinManager.isCoinConcept()) {
                    if (RewardManager.isFreeText(packs.get(packIndex).tag)) {
                        showInterstitialAd(EmojiPackAdapter.this);
                    } else if (prefs.getBoolean("isPaidThemeShowFull", false)) {
                        if (!RewardManager.isFreeText(packs.get(packIndex).tag)) {
                            showInterstitialAd(EmojiPackAdapter.this);
                        }
                    }
                } else if (!coinManager.isCoinConcept()) {
                    showInterstitialAd(EmojiPackAdapter.this);
                }

                Toast.makeText(activity, "Download Fail,Retry Sometime Later", Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Id returned by DownloadTask.start for the most recent download started through
     * startDownload.
     */
    public int downloadTaskId = 0;


    @Override
    @SuppressLint("WrongConstant")
    public void onBindViewHolder(RecyclerView.ViewHolder viewH, @SuppressLint("RecyclerView") int position) {
        PackViewHolder holder = (PackViewHolder) viewH;
        // The literal folderName "Ads" marks an ad row rather than a pack.
        if (!packs.get(position).folderName.equals("Ads")) {

            // Each cell is half the saved screen width wide and 70dp less than that tall. With
            // screenWidth 720 and 70dp = 140px, the cell is 360 by 220. itemWidth has already been
            // set by the PackViewHolder constructor, which runs before any bind.
            RelativeLayout.LayoutParams rp2 = new RelativeLayout.LayoutParams(itemWidth / 2, (itemWidth / 2) - AbstractUIUtils.dpToPx(activity, 70));
            holder.itemLayout.setLayoutParams(rp2);
            holder.itemLayout.setVisibility(View.VISIBLE);
            holder.adLayout.setVisibility(View.GONE);

            String userWallPaper = PathConfig.getStickerFilePath() + "/" + packs.get(position).folderName;
            File userWallpaper = new File(userWallPaper);
            if (userWallpaper.exists()) {
                packs.remove(packs.get(position).folderName);
            }

            // Picasso loads the cover asynchronously, with a white placeholder while loading and a
            // white fill on error.
            RequestCreator loader = Picasso.get().load(packs.get(position).coverUrl);
            loader.placeholder(new ColorDrawable(activity.getResources().getColor(R.color.emoji_white)));
            loader.error(new ColorDrawable(activity.getResources().getColor(R.color.emoji_white)));
            loader.into(holder.coverImage, null);

            if (coinManager.isCoinConcept()) {
                holder.priceLayout.setVisibility(View.VISIBLE);
                // In coin mode the tag, upper-cased, is shown as the price. The lock shows only
                // for tags that RewardManager.isFreeText rejects.
                holder.nameText.setText(packs.get(position).tag.toUpperCase() +" ");

                if (RewardManager.isFreeText(packs.get(position).tag)) {
                    holder.lockIcon.setVisibility(View.GONE);
                } else {
                    holder.lockIcon.setVisibility(View.VISIBLE);
                }

            } else {
                holder.priceLayout.setVisibility(View.GONE);
            }

            // The download button shows only while the unpacked folder packDir/<folderName> is
            // missing.
            File pack = new File(packDir.getAbsolutePath() + File.separator + packs.get(position).folderName);

            if (!pack.exists()) {
                holder.downloadButton.setVisibility(View.VISIBLE);
            } else {
                holder.downloadButton.setVisibility(View.GONE);
            }

            // A recycled holder may still carry the overlay from an earlier download, so each bind
            // hides it.
            holder.progressLayout.setVisibility(View.GONE);


            // Marks the pack whose sheetName equals the stored "whichemoji"; with nothing stored,
            // the default "emoji_g_sheet_" is compared.
            if (prefs.getString("whichemoji", "emoji_g_sheet_").equals(packs.get(position).sheetName)) {
                holder.selectedMark.setVisibility(View.VISIBLE);
            } else {
                holder.selectedMark.setVisibility(View.GONE);
            }

            // The first entry never shows a download button, whatever its folder state.
            if (position == 0) {
                holder.downloadButton.setVisibility(View.GONE);
            }

            // Cover taps and whole-cell taps go to different listeners; both get this adapter, the
            // bind position and the holder.
            holder.coverImage.setOnClickListener(new ThemeDownloadClickListener(this, position, holder));
            holder.itemLayout.setOnClickListener(new ThemeRetryClickListener(this, position, holder));

        } else {
            // Ad rows hide the pack cell and fill adLayout with a native ad chosen by the
            // "EmojiActNative" setting.
            holder.itemLayout.setVisibility(View.GONE);
            holder.adLayout.setVisibility(View.VISIBLE);
            RelativeLayout adContainer = holder.adLayout;

            if (prefs.getString("EmojiActNative", "none").equals("admob")) {
                adManager.loadAdmobNativeCompact(activity, activity, adContainer, false);
            } else if (prefs.getString("EmojiActNative", "none").equals("fb")) {
                adManager.loadFacebookNativeAlt(activity, activity, adContainer);
            } else if (prefs.getString("EmojiActNative", "none").equals("adx")) {
                adManager.loadAdxNativeCompact(activity, activity, adContainer, false);
            } else if (prefs.getString("EmojiActNative", "none").equals("ad-adx")) {
                // "ad-adx" alternates. When rotationFlag reports false, the "adx" ad loads and
                // true is stored; otherwise the "admob" ad loads and false is stored. The stored
                // value therefore points the next ad row at the other loader.
                if (!AdManager.rotationFlag(prefs, "EmojiActNativeAds", true)) {
                    prefsEditor.putBoolean("EmojiActNativeAds", true);
                    adManager.loadAdxNativeCompact(activity, activity, adContainer, false);
                } else {
                    prefsEditor.putBoolean("EmojiActNativeAds", false);
                    adManager.loadAdmobNativeCompact(activity, activity, adContainer, false);
                }

                prefsEditor.commit();
                prefsEditor.apply();
            } else if (prefs.getString("EmojiActNative", "none").equals("both")) {
                // "both" uses the same alternation between the "admob" and "fb" loaders, storing
                // the opposite flag value after each pick.
                if (AdManager.rotationFlag(prefs, "EmojiActNativeAds", true)) {
                    prefsEditor.putBoolean("EmojiActNativeAds", false);
                    adManager.loadAdmobNativeCompact(activity, activity, adContainer, false);

                } else {
                    prefsEditor.putBoolean("EmojiActNativeAds", true);
                    adManager.loadFacebookNativeAlt(activity, activity, adContainer);
                }

                prefsEditor.commit();
                prefsEditor.apply();

            } else if (prefs.getString("EmojiActNative", "none").equals("tripple")) {
                // "tripple" cycles: turn "admob" loads admob and stores "adx", "adx" loads adx and
                // stores "fb", and "fb" loads fb and stores "admob", then the cycle wraps. A turn
                // matching none of the three loads nothing and stores nothing.
                if (AdManager.rotationTurn(prefs, "EmojiActNativeAds", "admob").equals("admob")) {
                    prefsEditor.putString("EmojiActNativeAds", "adx");
                    adManager.loadAdmobNativeCompact(activity, activity, adContainer, false);

                } else if (AdManager.rotationTurn(prefs, "EmojiActNativeAds", "admob").equals("adx")) {
                    prefsEditor.putString("EmojiActNativeAds", "fb");
                    adManager.loadAdxNativeCompact(activity, activity, adContainer, false);
                } else if (AdManager.rotationTurn(prefs, "EmojiActNativeAds", "admob").equals("fb")) {
                    prefsEditor.putString("EmojiActNativeAds", "admob");
                    adManager.loadFacebookNativeAlt(activity, activity, adContainer);
                }
                prefsEditor.commit();
                prefsEditor.apply();
            } else {
                // Any other value, including the "none" default, goes to LayoutUtils.resetLayout
                // with 0 and GONE.
                LayoutUtils.resetLayout(adContainer, 0, View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row, pack or ad, uses the same emoji_theme_item layout; binding decides which half
        // is visible.
        View itemView = LayoutInflaterUtils.inflate2(parent, R.layout.emoji_theme_item, parent, false);
        return new PackViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return packs.size();
    }

    /**
     * Stores the sheet name under "whichemoji" and the folder under "whichTypeemojiPath". It then
     * replaces the first 56 STRIP_REFS slots with empty SoftReferences, so get() on each returns
     * null.
     */
    public final void applyEmojiPack(String prefKey, String path) {
        PrefsHelper.putString2(activity, "whichemoji", prefKey);
        PrefsHelper.putString2(activity, "whichTypeemojiPath", path);


        for (int gno = 0; gno < 56; gno++) {
            EAppEIosEmoji.STRIP_REFS[gno] = new SoftReference<>(null);

        }


        // Rebinding every row moves the selected mark to the pack whose sheetName now matches
        // "whichemoji".
        notifyDataSetChanged();
        Toast.makeText(activity, "Emoji Pack Applied Successfully!", Toast.LENGTH_LONG).show();
    }

    /**
     * Base width for cells. Each PackViewHolder constructor overwrites it with the saved
     * "screenWidth", or 720 if unset.
     */
    public int itemWidth = 100;

    public class PackViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverImage, lockIcon, selectedMark;
        public RelativeLayout itemLayout, adLayout, downloadButton, priceLayout, progressLayout;
        public TextView nameText;
        public CircleProgressBar downloadProgress;

        public PackViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.EBD_3_img);
            itemLayout = itemView.findViewById(R.id.EBD_3_item);
            nameText = itemView.findViewById(R.id.EBD_3_text);
            lockIcon = itemView.findViewById(R.id.EBD_3_lock);
            downloadButton = itemView.findViewById(R.id.EBD_3_download_btn);
            priceLayout = itemView.findViewById(R.id.EBD_3_price_layout);
            adLayout = itemView.findViewById(R.id.EBD_3_ad);
            progressLayout = itemView.findViewById(R.id.EBD_3_progress_layout);
            downloadProgress = itemView.findViewById(R.id.EBD_3_progress);
            selectedMark = itemView.findViewById(R.id.EBD_3_selected);

            // Writes the outer adapter field, so the last holder created sets the width that every
            // later bind uses.
            itemWidth = PrefsHelper.getIntWithDefault(activity, "screenWidth", 720);

        }
    }

    /**
     * Schedules a full-screen ad for the network named by "EmojiActFull". "ad-adx", "both" and
     * "tripple" rotate through "EmojiActFullAds1" in the same way the native ad rows rotate
     * through "EmojiActNativeAds". "none" or any unknown value schedules nothing.
     */
    public static void showInterstitialAd(EmojiPackAdapter datas) {
        if (datas.prefs.getString("EmojiActFull", "none").equals("admob")) {
            datas.adManager.scheduleAdmobShow();
        } else if (datas.prefs.getString("EmojiActFull", "none").equals("fb")) {
            datas.adManager.scheduleFacebookShow();
        } else if (datas.prefs.getString("EmojiActFull", "none").equals("adx")) {

            datas.adManager.scheduleAdxShow();
        } else if (datas.prefs.getString("EmojiActFull", "none").equals("ad-adx")) {

            if (!AdManager.rotationFlag(datas.prefs, "EmojiActFullAds1", true)) {
                datas.prefsEditor.putBoolean("EmojiActFullAds1", true);

                datas.adManager.scheduleAdxShow();
            } else {
                datas.prefsEditor.putBoolean("EmojiActFullAds1", false);
                datas.adManager.scheduleAdmobShow();

            }

            datas.prefsEditor.commit();
            datas.prefsEditor.apply();
        } else if (datas.prefs.getString("EmojiActFull", "none").equals("both")) {

            if (AdManager.rotationFlag(datas.prefs, "EmojiActFullAds1", true)) {
                datas.prefsEditor.putBoolean("EmojiActFullAds1", false);

                datas.adManager.scheduleAdmobShow();

            } else {
                datas.prefsEditor.putBoolean("EmojiActFullAds1", true);

                datas.adManager.scheduleFacebookShow();
            }

            datas.prefsEditor.commit();
            datas.prefsEditor.apply();

        } else if (datas.prefs.getString("EmojiActFull", "none").equals("tripple")) {

            if (AdManager.rotationTurn(datas.prefs, "EmojiActFullAds1", "admob").equals("admob")) {
                datas.prefsEditor.putString("EmojiActFullAds1", "adx");
                datas.adManager.scheduleAdmobShow();

            } else if (AdManager.rotationTurn(datas.prefs, "EmojiActFullAds1", "admob").equals("adx")) {
                datas.prefsEditor.putString("EmojiActFullAds1", "fb");
                datas.adManager.scheduleAdxShow();

            } else if (AdManager.rotationTurn(datas.prefs, "EmojiActFullAds1", "admob").equals("fb")) {
                datas.prefsEditor.putString("EmojiActFullAds1", "admob");
                datas.adManager.scheduleFacebookShow();

            }
            datas.prefsEditor.commit();
            datas.prefsEditor.apply();
        }
    }

    /**
     * Preloads a full-screen ad for every network the "EmojiActFull" mode can pick, e.g. all three
     * for "tripple", so whichever one showInterstitialAd rotates to has been requested. "none" or
     * an unknown value preloads nothing.
     */
    public static void preloadAds(EmojiPackAdapter datas) {
        if (datas.prefs.getString("EmojiActFull", "none").equals("admob")) {
            datas.adManager.preloadAdmobFull(datas.activity, datas.activity.getApplicationContext());
        } else if (datas.prefs.getString("EmojiActFull", "none").equals("fb")) {
            datas.adManager.preloadFacebookFull(datas.activity, datas.activity.getApplicationContext());

        } else if (datas.prefs.getString("EmojiActFull", "none").equals("adx")) {
            datas.adManager.preloadAdxFull(datas.activity, datas.activity.getApplicationContext());

        } else if (datas.prefs.getString("EmojiActFull", "none").equals("ad-adx")) {
            datas.adManager.preloadAdmobFull(datas.activity, datas.activity.getApplicationContext());
            datas.adManager.preloadAdxFull(datas.activity, datas.activity.getApplicationContext());

        } else if (datas.prefs.getString("EmojiActFull", "none").equals("both")) {
            datas.adManager.preloadAdmobFull(datas.activity, datas.activity.getApplicationContext());
            datas.adManager.preloadFacebookFull(datas.activity, datas.activity.getApplicationContext());

        } else if (datas.prefs.getString("EmojiActFull", "none").equals("tripple")) {
            datas.adManager.preloadAdmobFull(datas.activity, datas.activity.getApplicationContext());
            datas.adManager.preloadAdxFull(datas.activity, datas.activity.getApplicationContext());
            datas.adManager.preloadFacebookFull(datas.activity, datas.activity.getApplicationContext());
        }
    }

    /**
     * Shows the pay-with-coins dialog for pack pos. The title shows the current coin balance and
     * the message shows the price parsed from the pack's tag, so the tag must be numeric here. The
     * coin button goes to CoinThemePurchaseClickListener, the watch button to
     * RewardThemeClickListener and the back control to DismissListener, each built with this
     * dialog.
     */
    public static void showCoinDialog(EmojiPackAdapter datas, int pos, PackViewHolder holder) {
        final Dialog dialog = new Dialog(datas.activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(datas.activity.getResources().getColor(R.color.emo_dialog_background)));
        DisplayMetrics displayMetrics = datas.activity.getResources().getDisplayMetrics();
        int dialogWidth = displayMetrics.widthPixels;
        int dialogHeight = displayMetrics.heightPixels;
        // The window is sized to the full display width and height in pixels. The params are
        // applied after setContentView and just before show.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.width = dialogWidth;
        layoutParams.height = dialogHeight;
        dialog.setCancelable(true);

        View dialogView = datas.activity.getLayoutInflater().inflate(R.layout.my_emoji_coin_dialog, null, false);
        dialogView.findViewById(R.id.EAppDailog_back).setOnClickListener(new DismissListener(datas, dialog));
        ImageButton btnPayCoin = (ImageButton) dialogView.findViewById(R.id.EAppDailog_paycoin);
        ImageButton btnPayAd = (ImageButton) dialogView.findViewById(R.id.EAppDailog_paywatch);

        EAppDailogTitleView dialogTitle = (EAppDailogTitleView) dialogView.findViewById(R.id.EAppDailog_Title);
        dialogTitle.setTypeface(Typeface.createFromAsset(datas.activity.getAssets(), "reward.ttf"));
        EAppDailogTitleView  dialogMsg= (EAppDailogTitleView)dialogView.findViewById(R.id.EAppDailog_TitleMsg);
        dialogMsg.setTypeface(Typeface.createFromAsset(datas.activity.getAssets(), "reward.ttf"));

        dialogTitle.setText("" + datas.coinManager.getCoins());
        dialogMsg.setText("You have to pay " +  Integer.parseInt(datas.packs.get(pos).tag) +
                " coins for \ndownload this Emoji pack \nor watch reward video");

        dialog.setContentView(dialogView);

        btnPayCoin.setOnClickListener(new CoinThemePurchaseClickListener(datas, pos, holder, dialog));
        btnPayAd.setOnClickListener(new RewardThemeClickListener(datas, pos, holder, dialog));
        dialog.getWindow().setAttributes(layoutParams);
        dialog.show();
    }

    /**
     * Entry point for getting a pack. If packDir/<folderName> already exists, the pack is applied
     * at once; otherwise the archive download starts and skip is passed on to
     * ThemeDownloadCallback.
     */
    public static void startDownload(EmojiPackAdapter datas, int pos, PackViewHolder holder, boolean skip) {
        StringBuilder sb = new StringBuilder();
        sb.append(datas.packDir.getAbsolutePath() + File.separator + datas.packs.get(pos).folderName);

        // The request takes the pack URL, packDir as the target folder and <folderName>.zip as the
        // file name, which is the same name PackDownloadTask later unzips and deletes.
        String RetrieveFeedTask_STICKERURL = datas.packs.get(pos).downloadUrl;
        String RetrieveFeedTask_TENORURL = datas.packDir.getAbsolutePath();
        String RetrieveFeedTask_TENOROWNER = datas.packs.get(pos).folderName + ".zip";// filename
        String RetrieveFeedTask_TENORAUTHORNAME = datas.packs.get(pos).tag;


        if (!new File(sb.toString()).exists()) {
            datas.isDownloading = true;

            holder.progressLayout.setVisibility(View.VISIBLE);
            holder.downloadProgress.setVisibility(View.VISIBLE);
            holder.downloadProgress.setProgress(0);
            // The overlay takes the cell's current measured width and height so it covers the
            // whole cell.
            RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(holder.itemLayout.getWidth(), holder.itemLayout.getHeight());
            holder.progressLayout.setLayoutParams(rp);

            DownloadRequest request = new DownloadRequest(RetrieveFeedTask_STICKERURL, RetrieveFeedTask_TENORURL,
                    RetrieveFeedTask_TENOROWNER);
            DownloadTask downloadTask = new DownloadTask(request);
            // Every DownloadTask hook gets the adapter. The pause hook also gets the tag, and the
            // progress hook gets the unpacked path and the holder.
            downloadTask.pauseHandler = new ThemeUnlockCallback(datas, RetrieveFeedTask_TENORAUTHORNAME);
            downloadTask.pauseListener = new PauseListener(datas);
            downloadTask.cancelListener = new EmptyDownloadCallback(datas);
            downloadTask.progressListener = new DownloadProgressListener(datas, sb, holder);
            datas.downloadTaskId = downloadTask.start(new ThemeDownloadCallback(datas, holder, sb, pos, skip));
        } else {
            datas.applyEmojiPack(datas.packs.get(pos).sheetName, datas.packs.get(pos).folderName);
        }
    }
}
