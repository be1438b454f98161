/*
 * Drives a grid of online GIF sticker packs and a bottom sheet that previews, downloads, deletes
 * or shares one pack. Binding shows a thumbnail and price for each item, or a native ad for items
 * named "Ads"; the ad network is picked or rotated from SharedPreferences. showStickerDialog sets
 * shared fields (index, price, name, sheet, icons, progress views) that downloadSticker and its
 * callbacks read, so it must run first. UnzipTask extracts a finished download, and full-screen
 * ads are preloaded at start and scheduled at the end.
 */
package app.fenmenex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import common.BackHandler;
import app.util2.PathConfig;
import app.data.CancelListener;
import app.data.ItemCallback;
import app.data.GroupedItems;
import app.data.PauseCallback;
import app.data.ProgressCallback;
import app.data.StartListener;
import download.DownloadRequest;
import download.DownloadTask;
import models.GifItem;
import app.reward.RewardManager;
import app.ui.FilePathUtils;
import app.ui.LayoutInflaterUtils;
import app.ui.LayoutUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.downloader.Progress;
import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.onlinedataapp.EAppGifStickersOnlineActivity;
import com.facebook.ads.NativeBannerAdView;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.tenor.android.core.util.AbstractUIUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import app.quarorex.PrefsHelper;
import app.wallpaper.ZipExtractor;

public class ThemeGridAdapter extends RecyclerView.Adapter
{
    public long clickTime = 0;
    /**
     * This is the preview sheet currently open. A successful download result dismisses it, and so
     * does a delete.
     */
    public BottomSheetDialog sheetDialog;
    public OnUserEarnedRewardListener rewardListener;
    public ProgressBar progressBar;
    public TextView progressText;
    public ImageView downloadIcon;
    public ImageView deleteIcon;
    /**
     * priceTag and stickerName start as "FREE" and null. Each showStickerDialog call overwrites
     * them with the previewed pack's values.
     */
    public String priceTag="FREE";
    public String stickerName=null;
    /**
     * Holds the id returned by DownloadTask.start. It stays 0 until a download begins, and the
     * sheet's back-key handler calls BackHandler.handleBack() only when it is non-zero.
     */
    public int downloadId=0;
    /**
     * The sticker root folder. It is reassigned on every downloadSticker call, and the progress
     * callbacks and UnzipTask read it as the extraction target.
     */
    public File stickerDir;
    /**
     * Index into the activity's static shownGifs list, not into items. downloadSticker uses it to
     * find the download URL.
     */
    public int selectedIndex;
    public ArrayList<GifItem> items;
    public Activity activity;
    public RewardManager purchaseHelper;
    public SharedPreferences prefs;
    /**
     * One editor is shared by every ad-rotation branch. Each branch stages the next turn and then
     * commits it.
     */
    public SharedPreferences.Editor prefsEditor;
    public AdManager adManager;
    public ThemeGridAdapter(Activity activity, ArrayList<GifItem> items)
    {
        this.activity = activity;
        this.items = items;
        purchaseHelper = new RewardManager(activity);
        prefs = PrefsHelper.getPrefs(activity);
        prefsEditor = prefs.edit();
        adManager = new  AdManager(activity);
    }
    /**
     * Deletes depth-first. Children go first because File.delete() does not remove a non-empty
     * directory. The boolean results of delete() are ignored.
     */
    public void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);

        fileOrDirectory.delete();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflaterUtils.inflate2(parent, R.layout.item_theme_online, parent, false);
        return new ItemHolder(view);
    }
    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position)
    {
        final ItemHolder itemHolder = (ItemHolder) holder;
        // Only an item named exactly "Ads" becomes a native-ad cell. Every other item gets the
        // preview layout, and the two layouts are toggled so a recycled holder never shows both.
        if(!items.get(position).name.equals("Ads"))
        {
            itemHolder.previewLayout.setVisibility(View.VISIBLE);
            itemHolder.adLayout.setVisibility(View.GONE);
            File file=new File(PathConfig.getGifStickerFilePath()+"/"+items.get(position).name);
            if(file.exists())
            {
                items.remove(items.get(position).name);
            }
            // The thumbnail shows a white fill both while loading and on error, so a failed URL
            // leaves a blank tile rather than a stale image.
            RequestCreator creator = Picasso.get().load(items.get(position).thumbnailUrl);
            creator.placeholder(new ColorDrawable(activity.getResources().getColor(R.color.whiteColor)));
            creator.error(new ColorDrawable(activity.getResources().getColor(R.color.whiteColor)));
            creator.into(itemHolder.thumbnail, null);
           // The price badge appears only under the coin scheme. The label is upper-cased with a
           // trailing space, and the premium icon is hidden when RewardManager treats the price as
           // free text.
           if(purchaseHelper.isCoinConcept())
        {
            itemHolder.priceLayout.setVisibility(View.VISIBLE);
            itemHolder.priceText.setText(items.get(position).price.toUpperCase()+" ");
            if(RewardManager.isFreeText(items.get(position).price))
                itemHolder.premiumIcon.setVisibility(View.GONE);
        else
                itemHolder.premiumIcon.setVisibility(View.VISIBLE);
        }
        else
            itemHolder.priceLayout.setVisibility(View.GONE);

            // The thumbnail and its surrounding frame each get a listener built from this adapter
            // and the bound position, so a tap anywhere in the cell is handled.
            itemHolder.thumbnail.setOnClickListener(new ThrottledSelectClickListener(this, position));
            itemHolder.previewLayout.setOnClickListener(new
                    ThrottledSelectSafeClickListener(this,position));
        }
        else
        {
            itemHolder.previewLayout.setVisibility(View.GONE);
            itemHolder.adLayout.setVisibility(View.VISIBLE);
            final RelativeLayout adView = itemHolder.adLayout;
            // GifActNative picks the in-grid ad network. Unset, "none" or an unknown value falls
            // through to LayoutUtils.resetLayout on the ad cell.
            if(prefs.getString("GifActNative","none").equals("admob")) {
                adManager.loadAdmobNativeCompact(activity, activity, adView, false);
            }
            else if(prefs.getString("GifActNative","none").equals("fb")) {
                adManager.loadFacebookNativeAlt(activity, activity, adView);
            }
            else if(prefs.getString("GifActNative","none").equals("adx")) {
                adManager.loadAdxNativeCompact(activity, activity, adView, false);
            }
            else if(prefs.getString("GifActNative","none").equals("ad-adx")) {
                // ad-adx alternates on the GifActNativeAds flag. The first bind (default true)
                // loads the admob ad and stores false, the next bind loads adx and stores true,
                // and so on.
                if (prefs.getBoolean("GifActNativeAds", true)) {
                    prefsEditor.putBoolean("GifActNativeAds", false);
                    adManager.loadAdmobNativeCompact(activity, activity, adView, false);
                } else {
                    prefsEditor.putBoolean("GifActNativeAds", true);
                    adManager.loadAdxNativeCompact(activity, activity, adView, false);
                }
                prefsEditor.commit();
                prefsEditor.apply();
            }
            else if(prefs.getString("GifActNative","none").equals("both")) {
                // "both" alternates the same flag, but between the admob and fb loaders.
                if (prefs.getBoolean("GifActNativeAds", true)) {
                    prefsEditor.putBoolean("GifActNativeAds", false);
                    adManager.loadAdmobNativeCompact(activity, activity, adView, false);
                } else {
                    prefsEditor.putBoolean("GifActNativeAds", true);
                    adManager.loadFacebookNativeAlt(activity, activity, adView);
                }
                prefsEditor.commit();
                prefsEditor.apply();
            }
        else if(prefs.getString("GifActNative","none").equals("tripple")) {
            // tripple cycles GifActNativeAdsData through admob, then adx, then fb, then admob
            // again, staging the next turn before each load. A stored value outside these three
            // loads nothing, and the commit then writes no change.
            if (prefs.getString("GifActNativeAdsData", "admob").equals("admob")) {
                prefsEditor.putString("GifActNativeAdsData", "adx");
                adManager.loadAdmobNativeCompact(activity, activity, adView, false);
            } else if (prefs.getString("GifActNativeAdsData", "admob").equals("adx")) {
                prefsEditor.putString("GifActNativeAdsData", "fb");
                adManager.loadAdxNativeCompact(activity, activity, adView, false);
            } else if (prefs.getString("GifActNativeAdsData", "admob").equals("fb")) {
                prefsEditor.putString("GifActNativeAdsData", "admob");
                adManager.loadFacebookNativeAlt(activity, activity, adView);
            }
            prefsEditor.commit();
            prefsEditor.apply();
        }
        else
            LayoutUtils.resetLayout(itemHolder.adLayout, 0, 8);
        }
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Downloads the zip for shownGifs[selectedIndex] into the sticker folder as stickerName +
     * ".zip", then unzips it. If the zip or the extracted folder already exists, it returns
     * without a request. newTask is passed on as UnzipTask's overwrite flag. Every exception is
     * caught and reported with a short failure toast.
     */
    public void downloadSticker(final boolean newTask)
    {
        // Makes sure the sticker root exists before a request is pointed at it. mkdir() creates
        // only this last path segment.
        stickerDir= new File(PathConfig.getGifStickerFilePath()+"/");
        if (!stickerDir.exists()){
            stickerDir.mkdir();
        }
        try
        {
            if(new File(stickerName +".zip").exists()||
                    new File(stickerDir.getAbsolutePath()+ File.separator+stickerName).exists())
            {
                return;
            }
            // The URL comes from shownGifs at selectedIndex, which showStickerDialog set for the
            // pack the sheet is previewing.
            String url=EAppGifStickersOnlineActivity.shownGifs.get(selectedIndex).downloadUrl;
            String dirPath= stickerDir.getAbsolutePath();
            String fileName= stickerName +".zip";
            final DownloadRequest request1 = new DownloadRequest(url, dirPath, fileName);
            DownloadTask downloadTask= new DownloadTask(request1);
            // At download start, full-screen ads are preloaded. The condition reduces to this:
            // skip only when the coin scheme is on, the price is not free text and
            // isPaidThemeShowFull is false. The same test gates every showRewardAd call in this
            // class.
            downloadTask.pauseHandler = new StartListener() {
                @Override
                public void onStart()
                {
                    if((purchaseHelper.isCoinConcept()
                            && RewardManager.isFreeText(priceTag))
                            ||(purchaseHelper.isCoinConcept()
                            && !RewardManager.isFreeText(priceTag)
                            &&prefs.getBoolean("isPaidThemeShowFull",false))) {
                        showStickerAds(ThemeGridAdapter.this);
                    }else if(!purchaseHelper.isCoinConcept())
                        showStickerAds(ThemeGridAdapter.this);
                }
            };
            downloadTask.pauseListener = new PauseCallback() {
                @Override
                public void onPause() {

                }
            };
            downloadTask.cancelListener = new CancelListener() {
                @Override
                public void onCancel() {
                }
            };
            downloadTask.progressListener = new ProgressCallback()
            {
                @SuppressLint("WrongConstant")
                @Override
                public void onProgress(Progress progress)
                {
                    // Progress is drawn only while the extracted folder is absent. The bar and its
                    // text become visible on the first such callback.
                    if(!new File(stickerDir.getAbsolutePath()+ File.separator+stickerName).exists())
                    {
                        if(progressBar.getVisibility()==View.GONE)
                        {
                            progressBar.setVisibility(View.VISIBLE);
                            progressText.setVisibility(View.VISIBLE);
                        }
                        long progressPercent = progress.currentBytes;
                        int currentPercent = (int) progressPercent;
                        int tempCurrent =currentPercent;
                        float mainCurrent= tempCurrent*100.0F;

                        long progressPercentTotal = progress.totalBytes;
                        int totalPercent = (int) progressPercentTotal;
                        float mainTotal= (float) totalPercent;

                        // Percent is current * 100 / total, computed in float and truncated. For
                        // example, 512000 of 1024000 bytes gives 51200000 / 1024000 = 50. Only
                        // exactly 100 hides the bar, its text and the download icon.
                        int progressDouble= (int) (mainCurrent / mainTotal);

                        progressBar.setProgress(progressDouble);
                        if(progressDouble==100)
                        {
                            progressBar.setVisibility(View.GONE);
                            progressText.setVisibility(View.GONE);
                            downloadIcon.setVisibility(View.GONE);
                        }
                    }
                }
            };

            // A non-zero returned id marks that a download has been started for the back-key
            // handler.
            this.downloadId=downloadTask.start(new ItemCallback() {
                @SuppressLint("WrongConstant")
                @Override
                public void onReady() {
                    // If the extracted folder is still missing, progress views are hidden and the
                    // zip is extracted. If the folder already exists, the icons switch to delete
                    // and the reward ad is scheduled without unzipping.
                    if(!new File(stickerDir.getAbsolutePath()+ File.separator+stickerName).exists())
                    {
                        progressBar.setVisibility(View.GONE);
                        progressText.setVisibility(View.GONE);
                        // Unzip the downloaded archive into the sticker folder
                        StringBuilder zipPath = new StringBuilder();
                        FilePathUtils.appendAbsolutePath(stickerDir, zipPath, File.separator);
                        zipPath.append(stickerName).append(".zip");
                        // Extraction is asynchronous, so this callback returns before the folder
                        // exists. UnzipTask's follow-up handles the result.
                        new UnzipTask(zipPath.toString(), newTask).execute();
                    }
                    else
                    {
                        downloadIcon.setVisibility(View.GONE);
                        deleteIcon.setVisibility(View.VISIBLE);
                        if((purchaseHelper.isCoinConcept()
                                && RewardManager.isFreeText(priceTag))
                                ||(purchaseHelper.isCoinConcept()
                                && !RewardManager.isFreeText(priceTag)
                                &&prefs.getBoolean("isPaidThemeShowFull",false))) {
                            showRewardAd(ThemeGridAdapter.this);
                        }else if(!purchaseHelper.isCoinConcept())
                            showRewardAd(ThemeGridAdapter.this);
                    }
                }

                @SuppressLint("WrongConstant")
                @Override
                public void onResult(GroupedItems response) {
                    // Ads are scheduled first. Then the icons reflect whether the extracted folder
                    // exists: a missing folder restores the download icon with a failure toast,
                    // and an existing one swaps to delete and dismisses the preview sheet.
                    if((purchaseHelper.isCoinConcept()
                            && RewardManager.isFreeText(priceTag))
                            ||(purchaseHelper.isCoinConcept()
                            && !RewardManager.isFreeText(priceTag)
                            &&prefs.getBoolean("isPaidThemeShowFull",false))) {
                        showRewardAd(ThemeGridAdapter.this);
                    }else if(!purchaseHelper.isCoinConcept())
                        showRewardAd(ThemeGridAdapter.this);

                    if(!new File(stickerDir.getAbsolutePath()+File.separator+stickerName).exists())
                    {
                        downloadIcon.setVisibility(View.VISIBLE);
                        deleteIcon.setVisibility(View.GONE);
                        Toast.makeText(activity,"Download Fail,Retry Sometime Later",Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        downloadIcon.setVisibility(View.GONE);
                        deleteIcon.setVisibility(View.VISIBLE);
                        sheetDialog.dismiss();
                    }
                }
            });
        }
        catch (Exception ex){
            // This catches failures while building or starting the request, such as an index
            // outside shownGifs. Exceptions thrown later inside the callbacks are not routed here.
            Toast.makeText(activity,"Download Fail,Retry Sometime Later",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fills the preview sheet's ad slot from the GifNative setting. It uses the same single,
     * alternating and three-way rotation rules as the grid, with GifNativeAds and
     * GifNativeAdsAdsData as the turn keys and the full-size loaders instead of the compact ones.
     */
    private void loadNativeAd(final RelativeLayout adView) {
        if(prefs.getString("GifNative","none").equals("admob")) {
            adManager.loadAdmobNative(activity, activity, adView, true);
        }
        else if(prefs.getString("GifNative","none").equals("fb")) {
            adManager.loadFacebookNativeBanner(activity, activity, adView, NativeBannerAdView.Type.HEIGHT_100, true);
        }
        else if(prefs.getString("GifNative","none").equals("adx")) {
            adManager.loadAdxNative(activity, activity, adView, true);
        }
        else if(prefs.getString("GifNative","none").equals("ad-adx")) {
            if (prefs.getBoolean("GifNativeAds", true)) {
                prefsEditor.putBoolean("GifNativeAds", false);
                adManager.loadAdmobNative(activity, activity, adView, true);
            } else {
                prefsEditor.putBoolean("GifNativeAds", true);
                adManager.loadAdxNative(activity, activity, adView, true);
            }
            prefsEditor.commit();
            prefsEditor.apply();
        }
        else if(prefs.getString("GifNative","none").equals("both")) {
            if (prefs.getBoolean("GifNativeAds", true)) {
                prefsEditor.putBoolean("GifNativeAds", false);
                adManager.loadAdmobNative(activity, activity, adView, true);
            } else {
                prefsEditor.putBoolean("GifNativeAds", true);
                adManager.loadFacebookNativeBanner(activity, activity, adView, NativeBannerAdView.Type.HEIGHT_100, true);
            }
            prefsEditor.commit();
            prefsEditor.apply();
        }
        else if(prefs.getString("GifNative","none").equals("tripple")) {
            if (prefs.getString("GifNativeAdsAdsData", "admob").equals("admob")) {
                prefsEditor.putString("GifNativeAdsAdsData", "adx");
                adManager.loadAdmobNative(activity, activity, adView, true);
            } else if (prefs.getString("GifNativeAdsAdsData", "admob").equals("adx")) {
                prefsEditor.putString("GifNativeAdsAdsData", "fb");
                adManager.loadAdxNative(activity, activity, adView, true);
            } else if (prefs.getString("GifNativeAdsAdsData", "admob").equals("fb")) {
                prefsEditor.putString("GifNativeAdsAdsData", "admob");
                adManager.loadFacebookNativeBanner(activity, activity, adView, NativeBannerAdView.Type.HEIGHT_100, true);
            }
            prefsEditor.commit();
            prefsEditor.apply();
        }
        else
            LayoutUtils.resetLayout(adView, 0, 8);

    }

    /**
     * Builds and shows the preview sheet for a position in shownGifs. It stores that pack's index,
     * price and name, plus the sheet's icons and progress views, in the adapter fields that
     * downloadSticker reads. Nothing is shown when shownGifs is empty, and any exception during
     * setup is swallowed without feedback.
     */
    public void showStickerDialog(final int position)
    {

        try{
            sheetDialog = new BottomSheetDialog(this.activity);
            sheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            sheetDialog.setCancelable(true);
            View sheetView = this.activity.getLayoutInflater().inflate(R.layout.item_theme_online_preview, null, false);
            final RelativeLayout nativeTempLayout = sheetView.findViewById(R.id.nativeTempLayout);
            sheetDialog.setContentView(sheetView);
            // The ad is requested as soon as the sheet has content, before the rest of its views
            // are bound.
            loadNativeAd(nativeTempLayout);
            final ImageView previewSticker = (ImageView) sheetView.findViewById(R.id.theme_thumbnail);
            downloadIcon=(ImageView)sheetView.findViewById(R.id.img_download);
            deleteIcon=(ImageView)sheetView.findViewById(R.id.deleteIcon);
            final ImageView shareView=(ImageView)sheetView.findViewById(R.id.shareView);
            final RelativeLayout previewLayout = (RelativeLayout) sheetView.findViewById(R.id.previewLayout);
            ImageView premiumIcon = (ImageView) sheetView.findViewById(R.id.premiumIcon);
            TextView priceText = (TextView) sheetView.findViewById(R.id.priceText);
            RelativeLayout priceLayout = (RelativeLayout) sheetView.findViewById(R.id.priceLayout);
            progressText = (TextView) sheetView.findViewById(R.id.progressText);
            progressBar = (ProgressBar) sheetView.findViewById(R.id.progressBar);
            sheetDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Back is never consumed because false is returned, so the sheet still closes.
                    // When a download has started, BackHandler.handleBack() is also called.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if(downloadId!=0)
                            BackHandler.handleBack();
                        return false;
                    }
                    return false;
                }
            });
            if (EAppGifStickersOnlineActivity.shownGifs.size()>0)
            {
                selectedIndex=position;
                try{
                    // priceTag reads position and stickerName reads selectedIndex. They hold the
                    // same value here because selectedIndex was just set.
                    priceTag=EAppGifStickersOnlineActivity.shownGifs.get(position).price;
                    stickerName=EAppGifStickersOnlineActivity.shownGifs.get(selectedIndex).name;
                    File file=new File((PathConfig.getGifStickerFilePath())+"/"+stickerName);
                    if(purchaseHelper.isCoinConcept())
                    {
                        priceLayout.setVisibility(View.VISIBLE);
                        priceText.setText(priceTag.toUpperCase()+" ");
                        if(RewardManager.isFreeText(priceTag))
                            premiumIcon.setVisibility(View.GONE);
                        else
                            premiumIcon.setVisibility(View.VISIBLE);
                    }

                    else
                    {
                        priceLayout.setVisibility(View.GONE);
                    }
                    // An existing extracted folder means the pack is installed, so the sheet
                    // offers delete instead of download.
                    if(file.exists())
                    {
                        downloadIcon.setVisibility(View.GONE);
                        deleteIcon.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        downloadIcon.setVisibility(View.VISIBLE);
                        deleteIcon.setVisibility(View.GONE);
                    }

                }catch (Exception ex){}
                try{
                    RequestCreator creator = Picasso.get().load(EAppGifStickersOnlineActivity.shownGifs.get(selectedIndex).previewUrl);
                    creator.placeholder(new ColorDrawable(activity.getResources().getColor(R.color.whiteColor)));
                    creator.into(previewSticker, null);

                    // Glide is pointed at the same view after the Picasso request, with the same
                    // white placeholder.
                    RequestBuilder<Drawable> requestCreator= Glide.with(activity).load(EAppGifStickersOnlineActivity.shownGifs.get(selectedIndex).previewUrl);
                    requestCreator.placeholder(new ColorDrawable(activity.getResources().getColor(R.color.whiteColor))).into(previewSticker);
                }catch (Exception ex){}
                final String price=priceTag;
                // The listener receives the price label as it stands when this sheet is built.
                downloadIcon.setOnClickListener(new StickerClickListener(this,price));
                // name is captured here so the delete button removes the pack this sheet was built
                // for, even if a later sheet overwrites stickerName.
                final String name=stickerName;
                deleteIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view)
                    {
                        File deleteSticker=new File(PathConfig.getGifStickerFilePath()+"/"+name);
                        try
                        {
                            // A directory is emptied first. The final delete() then removes the
                            // folder itself, or a plain file when the path is not a directory.
                            if(deleteSticker.isDirectory())
                                deleteRecursive(deleteSticker);
                            deleteSticker.delete();
                            Toast.makeText(activity,"Delete Successfully..", Toast.LENGTH_SHORT).show();
                            downloadIcon.setVisibility(View.VISIBLE);
                            deleteIcon.setVisibility(View.GONE);
                            sheetDialog.dismiss();
                        } catch (Exception e) {
                            Log.v("Exception :", e.getMessage());
                        }
                    }
                });
                shareView.setOnClickListener(new View.OnClickListener() {
                    @SuppressLint("WrongConstant")
                    @Override
                    public void onClick(View view)
                    {
                        // Snapshots the preview frame through its drawing cache. createBitmap
                        // copies it so the cache can be turned off straight away.
                        previewLayout.setDrawingCacheEnabled(true);
                        Bitmap bitmap = Bitmap.createBitmap(previewLayout.getDrawingCache());
                        previewLayout.setDrawingCacheEnabled(false);
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        final String link = activity.getString(R.string.share_content);
                        String appLink = ("\nhttps://play.google.com/store/apps/details?id=" + activity.getPackageName() + "\n");
                        share.putExtra(Intent.EXTRA_TEXT, link + appLink);
                        Uri bmpUri2 = null;
                        try {
                            File shareFile = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Share_Image.png");
                            FileOutputStream out = new FileOutputStream(shareFile);
                            // The quality value 90 is ignored because PNG is lossless. The image
                            // is written to the app's external Pictures folder as Share_Image.png.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
                            out.close();
                            // Exposed through the FileProvider authority packageName +
                            // ".externalfiles". If writing fails, bmpUri2 stays null and only the
                            // text is shared.
                            bmpUri2 = FileProvider.getUriForFile(activity, activity.getPackageName() + ".externalfiles", shareFile);
                        } catch (IOException e) {}
                        share.putExtra(Intent.EXTRA_STREAM, bmpUri2);
                        share.setType("image/*");
                        Intent chooser = Intent.createChooser(share, "Share via");
                        // The chooser is started from the adapter's activity with NEW_TASK set.
                        // CLEAR_TASK was set only on the inner ACTION_SEND intent.
                        chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(chooser);
                    }
                });
                sheetDialog.show();

            }
        }catch (Exception ex){}
    }

    /**
     * Caches one grid cell's views and sizes its preview frame from the stored screenWidth
     * (default 720). The width is half the screen width, and the height is half minus
     * AbstractUIUtils.dpToPx(activity, 70). With the default, the width is 360.
     */
    public class ItemHolder extends RecyclerView.ViewHolder
    {

        public ImageView thumbnail;
        public RelativeLayout previewLayout;
        public RelativeLayout adLayout;
        public ImageView premiumIcon;
        public TextView priceText;
        public RelativeLayout priceLayout;

        public ItemHolder(View view)
        {
            super(view);
            thumbnail = (ImageView) view.findViewById(R.id.theme_thumbnail);
            previewLayout=(RelativeLayout)view.findViewById(R.id.previewLayout);
            priceText = (TextView) view.findViewById(R.id.priceText);
            premiumIcon=(ImageView) view.findViewById(R.id.premiumIcon);
            priceLayout=(RelativeLayout)view.findViewById(R.id.priceLayout);
            adLayout=view.findViewById(R.id.nativeTempLayout);
            int screenWidth=PrefsHelper.getIntWithDefault(activity,"screenWidth",720);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth/2, screenWidth/2- AbstractUIUtils.dpToPx(activity,70));
            previewLayout.setLayoutParams(params);
        }
    }
    /**
     * Preloads full-screen ads according to GifReward. It loads one network for admob, fb or adx,
     * two for ad-adx and both, and all three for tripple; other values load nothing. It runs from
     * the download's start callback, before showRewardAd runs at the end.
     */
    public static void showStickerAds(ThemeGridAdapter keyLookAdapter) {
        if(keyLookAdapter.prefs.getString("GifReward","none").equals("admob")) {
            keyLookAdapter.adManager.preloadAdmobFull(keyLookAdapter.activity,keyLookAdapter.activity);
        }
        else if(keyLookAdapter.prefs.getString("GifReward","none").equals("fb")) {
            keyLookAdapter.adManager.preloadFacebookFull(keyLookAdapter.activity,keyLookAdapter.activity);
        }
        else if(keyLookAdapter.prefs.getString("GifReward","none").equals("adx")) {
            keyLookAdapter.adManager.preloadAdxFull(keyLookAdapter.activity,keyLookAdapter.activity);
        }
        else if(keyLookAdapter.prefs.getString("GifReward","none").equals("ad-adx")) {
            keyLookAdapter.adManager.preloadAdmobFull(keyLookAdapter.activity,keyLookAdapter.activity);
            keyLookAdapter.adManager.preloadAdxFull(keyLookAdapter.activity,keyLookAdapter.activity);
        }
        else if(keyLookAdapter.prefs.getString("GifReward","none").equals("both")) {
            keyLookAdapter.adManager.preloadAdmobFull(keyLookAdapter.activity,keyLookAdapter.activity);
            keyLookAdapter.adManager.preloadFacebookFull(keyLookAdapter.activity,keyLookAdapter.activity);
        }
        else if(keyLookAdapter.prefs.getString("GifReward","none").equals("tripple")) {
            keyLookAdapter.adManager.preloadAdmobFull(keyLookAdapter.activity,keyLookAdapter.activity);
            keyLookAdapter.adManager.preloadAdxFull(keyLookAdapter.activity,keyLookAdapter.activity);
            keyLookAdapter.adManager.preloadFacebookFull(keyLookAdapter.activity,keyLookAdapter.activity);
        }
    }
    /**
     * Schedules one full-screen ad per GifReward value. ad-adx and both alternate on GifRewardAds1
     * as a flag, read through AdManager.rotationFlag. tripple cycles GifRewardAds1 through admob,
     * adx and fb, read through AdManager.rotationTurn. The next turn is staged before scheduling
     * and committed once per call.
     */
    public static void showRewardAd(ThemeGridAdapter keyLookAdapter) {
        if(keyLookAdapter.prefs.getString("GifReward","none").equals("admob")) {
            keyLookAdapter.adManager.scheduleAdmobShow();
        }
        else if(keyLookAdapter.prefs.getString("GifReward","none").equals("fb")) {
            keyLookAdapter.adManager.scheduleFacebookShow();
        }
        else if(keyLookAdapter.prefs.getString("GifReward","none").equals("adx")) {
            keyLookAdapter.adManager.scheduleAdxShow();
        }
        else if(keyLookAdapter.prefs.getString("GifReward","none").equals("ad-adx")) {
            if (AdManager.rotationFlag(keyLookAdapter.prefs, "GifRewardAds1", true)) {
                keyLookAdapter.prefsEditor.putBoolean("GifRewardAds1", false);
                keyLookAdapter.adManager.scheduleAdmobShow();
            } else {
                keyLookAdapter.prefsEditor.putBoolean("GifRewardAds1", true);
                keyLookAdapter.adManager.scheduleAdxShow();
            }
            keyLookAdapter.prefsEditor.commit();
            keyLookAdapter.prefsEditor.apply();
        }
        else if(keyLookAdapter.prefs.getString("GifReward","none").equals("both")) {
            if (AdManager.rotationFlag(keyLookAdapter.prefs, "GifRewardAds1", true)) {
                keyLookAdapter.prefsEditor.putBoolean("GifRewardAds1", false);
                keyLookAdapter.adManager.scheduleAdmobShow();
            } else {
                keyLookAdapter.prefsEditor.putBoolean("GifRewardAds1", true);
                keyLookAdapter.adManager.scheduleFacebookShow();
            }
            keyLookAdapter.prefsEditor.commit();
            keyLookAdapter.prefsEditor.apply();
        }
        else if(keyLookAdapter.prefs.getString("GifReward","none").equals("tripple")) {
            if (AdManager.rotationTurn(keyLookAdapter.prefs, "GifRewardAds1", "admob").equals("admob")) {
                keyLookAdapter.prefsEditor.putString("GifRewardAds1", "adx");
                keyLookAdapter.adManager.scheduleAdmobShow();
            } else if (AdManager.rotationTurn(keyLookAdapter.prefs, "GifRewardAds1", "admob").equals("adx")) {
                keyLookAdapter.prefsEditor.putString("GifRewardAds1", "fb");
                keyLookAdapter.adManager.scheduleAdxShow();
            } else if (AdManager.rotationTurn(keyLookAdapter.prefs, "GifRewardAds1", "admob").equals("fb")) {
                keyLookAdapter.prefsEditor.putString("GifRewardAds1", "admob");
                keyLookAdapter.adManager.scheduleFacebookShow();
            }
            keyLookAdapter.prefsEditor.commit();
            keyLookAdapter.prefsEditor.apply();
        }
    }
    /**
     * Runs ZipExtractor on the downloaded archive in the background. Back on the main thread, it
     * posts a ThemeDownloadRunnable that is handed this task.
     */
    public class UnzipTask extends AsyncTask<Void, String, Void>
    {
        public boolean overwrite=false;
        public String fileName;
        /**
         * Reference to the enclosing adapter, reachable by anything that is handed this task.
         */
        public ThemeGridAdapter outer = ThemeGridAdapter.this;
        public UnzipTask(String fileName,boolean overwrite){
            this.fileName=fileName;
            this.overwrite=overwrite;
        }
        @Override
        public Void doInBackground(Void... voids) {
            try {
                new ZipExtractor(this.fileName, stickerDir.getAbsolutePath()).unzip();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                // The result is checked one second after extraction, by ThemeDownloadRunnable.
                new Handler().postDelayed(new ThemeDownloadRunnable(this), 1000);
            }catch (Exception ex) {
                // Runs only if posting the runnable throws. It repeats the download result's ad
                // scheduling and icon update, with a long toast when the extracted folder is
                // missing.
                if ((purchaseHelper.isCoinConcept()
                        && RewardManager.isFreeText(priceTag)) || (purchaseHelper.isCoinConcept()
                        && !RewardManager.isFreeText(priceTag)
                        && prefs.getBoolean("isPaidThemeShowFull", false))) {
                    showRewardAd(ThemeGridAdapter.this);
                } else if (!purchaseHelper.isCoinConcept())
                    showRewardAd(ThemeGridAdapter.this);

                if (!new File(stickerDir.getAbsolutePath() + File.separator + stickerName).exists()) {
                    downloadIcon.setVisibility(View.VISIBLE);
                    deleteIcon.setVisibility(View.GONE);
                    Toast.makeText(activity, "Download Fail,Retry Sometime Later", Toast.LENGTH_LONG).show();
                } else {
                    downloadIcon.setVisibility(View.GONE);
                    deleteIcon.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
