/*
 * Drives a grid of sticker packs and the bottom sheet that previews, downloads, deletes or shares
 * one pack, with ad calls mixed into each step. Grid rows come from packs, where an entry named
 * "Ads" becomes a native ad slot instead of a pack cell. showPackDialog(post) reads the chosen
 * entry from EAppStickersOnlineActivity.tempList and stores its name, price and index in adapter
 * fields, then binds the sheet's views. downloadPack and ZipExtractTask read those same fields and
 * views, so showPackDialog has to run first. A download fetches packName.zip into the sticker
 * directory, reports progress to the sheet, and is unzipped in the background before coins are
 * charged and the buttons flip. Which ad network is used is picked from string preferences, and
 * some modes alternate networks through a turn value saved back to the same preferences.
 */
package app.fenmenex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.reward.RewardManager;
import app.ui.LayoutInflaterUtils;
import app.ui.LayoutUtils;
import app.util2.AppUtils;
import app.util2.PathConfig;
import app.wallpaper.NetworkChecker;
import app.data.CancelListener;
import app.data.GroupedItems;
import app.data.ItemCallback;
import app.data.PauseCallback;
import app.data.ProgressCallback;
import app.data.StartListener;
import com.downloader.Progress;
import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.allview.EAppDailogTitleView;
import com.ixlefen.keyboard.cuteemojikeyboard.main.onlinedataapp.EAppStickersOnlineActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.permission.PermissionRequester;
import com.facebook.ads.NativeBannerAdView;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.tenor.android.core.util.AbstractUIUtils;

import download.DownloadRequest;
import download.DownloadTask;
import common.BackHandler;
import model.StickerPack;
import app.quarorex.PrefsHelper;
import app.wallpaper.ZipExtractor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Adapter plus the state of one open detail sheet: the sheet's views and the selected pack's
 * fields are adapter-wide, so only one sheet's download can be tracked at a time.
 */
public class StickerPackAdapter extends RecyclerView.Adapter {

    /**
     * Rows for the grid, including placeholder entries whose name is "Ads"; getItemCount counts
     * those too.
     */
    public ArrayList<StickerPack> packs;
    public Activity activity;

    public AdManager adManager;
    public long lastClickTime = 0;

    /**
     * Read by every ad-selection method; the single editor below is where rotation turns are
     * staged before commit.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    public ImageView premiumIcon;
    public TextView priceText;
    public RelativeLayout priceLayout;

    /**
     * Stays 0 until downloadTask.start returns an id; the sheet's back-key listener checks for a
     * nonzero value to know that a download was started.
     */
    public int downloadId=0;
    /**
     * Views of the most recently opened sheet; they are replaced on each showPackDialog call, so
     * download callbacks update whichever sheet was opened last.
     */
    public ImageView previewImage,downloadButton,deleteButton,shareButton;
    public BottomSheetDialog bottomSheetDialog;
    /**
     * Index into EAppStickersOnlineActivity.tempList, not into packs; set by showPackDialog and
     * read again by downloadPack.
     */
    public int position;
    public String packName;
    /**
     * Sticker directory assigned in downloadPack and reused by the progress callbacks and
     * ZipExtractTask to build both the zip path and the extracted folder path.
     */
    public File packDir;

    public TextView progressText;
    public ProgressBar progressBar;
    public RelativeLayout captureLayout;

    /**
     * Either a text that RewardManager.isFreeText accepts or a whole-number coin cost; paid values
     * go through Integer.parseInt when the coin dialog is built and when coins are deducted.
     */
    public String priceType="FREE";
    /**
     * isCoinConcept on this object decides whether prices are shown and charged at all, and it
     * gates every ad call in this class.
     */
    public RewardManager billing;
    public OnUserEarnedRewardListener rewardListener;

    /**
     * Starts fetching the selected pack as packName.zip into the sticker directory, unless the
     * extracted folder already exists. chargeable is handed to ZipExtractTask, and only a false
     * value lets it deduct coins after a successful unzip. Any exception thrown while setting up
     * the task is swallowed, so the sheet simply stays as it was.
     */
    @SuppressLint("WrongConstant")
    public void downloadPack(final boolean chargeable) {
        // mkdir creates only the last path segment, so the parent returned by PathConfig must
        // already exist for this to succeed.
        packDir = new File(PathConfig.getStickerFilePath() + "/");
        if (!packDir.exists())
            packDir.mkdir();

        try {
            // This first check uses packName + ".zip" with no directory; the check on the next
            // path is the one against the extracted folder inside packDir.
            File file = new File(packName + ".zip");
            if (!file.exists()) {
                String url, dirPath, fileName;
                file = new File(packDir.getAbsolutePath() + File.separator + packName);
                // A folder named packName inside packDir is what marks the pack as installed
                // everywhere in this class, so its presence skips the download.
                if (!file.exists()) {
                    // The URL comes from EAppStickersOnlineActivity.tempList rather than
                    // packs, so position must index that list.
                    url = EAppStickersOnlineActivity.tempList.get(position).downloadUrl;
                    // dirPath and fileName rebuild exactly the zip path that onReady later hands
                    // to ZipExtractTask.
                    dirPath = packDir.getAbsolutePath();
                    fileName = packName + ".zip";

                    DownloadRequest downloadRequest = new DownloadRequest(url, dirPath, fileName);
                    final DownloadTask downloadTask = new DownloadTask(downloadRequest);
                    // When the task starts, full-screen ads are preloaded. In coin mode this
                    // happens for free packs and, for paid ones, only when isPaidThemeShowFull is
                    // true; && binds tighter than ||, so the test is free || (showFull && !free).
                    // Example: priceType "50" with isPaidThemeShowFull false preloads nothing.
                    // Without coin mode it always preloads.
                    downloadTask.pauseHandler = new StartListener() {
                        @Override
                        public void onStart() {
                            if (billing.isCoinConcept()) {
                                if (RewardManager.isFreeText(priceType) ||
                                        prefs.getBoolean("isPaidThemeShowFull", false) && !RewardManager.isFreeText(priceType))
                                    showPackAds(StickerPackAdapter.this);
                            } else if (!billing.isCoinConcept())
                                showPackAds(StickerPackAdapter.this);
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
                    // Called repeatedly while bytes arrive; it reveals the progress bar on the
                    // first call and hides it again once the percentage reaches 100.
                    downloadTask.progressListener = new ProgressCallback() {
                        @SuppressLint("WrongConstant")
                        @Override
                        public void onProgress(Progress progress) {
                            // If the extracted folder already exists, the progress display is
                            // skipped and the buttons jump straight to the installed state.
                            File file=new File(packDir.getAbsolutePath()+File.separator+packName);
                            if(!file.exists()) {
                                // The GONE check makes the reveal happen only on the first
                                // progress report of this download.
                                if (progressBar.getVisibility() == View.GONE) {
                                    progressBar.setVisibility(View.VISIBLE);
                                    progressText.setVisibility(View.VISIBLE);
                                    deleteButton.setVisibility(View.GONE);
                                }

                                // The percentage is computed in float and truncated to an int.
                                // Example: 512000 of 2048000 bytes gives 51200000.0 / 2048000 =
                                // 25.0, so the bar shows 25.
                                int totalSizeInt = (int) progress.totalBytes;
                                int currentSizeIn = (int) progress.currentBytes;
                                int percentage = (int) (currentSizeIn * 100.0F / totalSizeInt);
                                progressBar.setProgress(percentage);

                                // the buttons only switch once the download is complete
                                if (percentage != 100)
                                    return;
                                // Reached only when the percentage is exactly 100; any value below
                                // it returned early above.
                                progressBar.setVisibility(View.GONE);
                                progressText.setVisibility(View.GONE);
                            }
                            // Runs both after a 100 percent report and when the folder already
                            // existed.
                            deleteButton.setVisibility(View.VISIBLE);
                            downloadButton.setVisibility(View.GONE);
                        }
                    };
                    // start returns the id stored in downloadId; the ItemCallback below receives
                    // completion through onReady and onResult.
                    downloadId = downloadTask.start(new ItemCallback() {
                        @SuppressLint("WrongConstant")
                        @Override
                        public void onReady() {
                            // A missing folder means the archive still has to be unpacked. The
                            // sheet goes back to its download state first, and ZipExtractTask
                            // switches it to installed only if extraction succeeds.
                            File file=new File(packDir.getAbsolutePath()+File.separator+packName);
                            if(!file.exists()) {
                                progressBar.setVisibility(View.GONE);
                                progressText.setVisibility(View.GONE);
                                downloadButton.setVisibility(View.VISIBLE);
                                deleteButton.setVisibility(View.GONE);
                                new ZipExtractTask(packDir.getAbsolutePath() + File.separator + packName + ".zip",chargeable).execute();
                            }else{
                                String d= packDir.getAbsolutePath()+packName;
                                // The folder already exists, so the sheet shows the delete button
                                // and rotates a reward ad under the same free/paid rule used in
                                // onStart.
                                downloadButton.setVisibility(View.GONE);
                                deleteButton.setVisibility(View.VISIBLE);
                                if(billing.isCoinConcept()){
                                    if(RewardManager.isFreeText(priceType) ||
                                            prefs.getBoolean("isPaidThemeShowFull", false) && !RewardManager.isFreeText(priceType))
                                        rotateRewardAd(StickerPackAdapter.this);
                                } else if(!billing.isCoinConcept()){
                                    rotateRewardAd(StickerPackAdapter.this);
                                }
                            }
                        }

                        @SuppressLint("WrongConstant")
                        @Override
                        public void onResult(GroupedItems result) {
                            // The ad rotation runs before the outcome check, so it happens on
                            // failure as well as on success.
                            if(billing.isCoinConcept()){
                                if(RewardManager.isFreeText(priceType) ||
                                        prefs.getBoolean("isPaidThemeShowFull", false) && !RewardManager.isFreeText(priceType))
                                    rotateRewardAd(StickerPackAdapter.this);
                            } else if(!billing.isCoinConcept()){
                                rotateRewardAd(StickerPackAdapter.this);
                            }
                            // The result is judged only by whether the extracted folder now
                            // exists: missing means a failure toast and the download button again,
                            // present means the sheet is closed.
                            File file=new File(packDir.getAbsolutePath()+File.separator+packName);
                            if(!file.exists()) {
                                downloadButton.setVisibility(View.VISIBLE);
                                deleteButton.setVisibility(View.GONE);
                                Toast.makeText(activity, "Download Fail,Retry Sometime Later", Toast.LENGTH_SHORT).show();
                            }else{
                                downloadButton.setVisibility(View.GONE);
                                deleteButton.setVisibility(View.VISIBLE);
                                bottomSheetDialog.dismiss();
                            }
                        }
                    });
                }
            }
        }catch (Exception e){
        }
    }

    /**
     * Schedules one full-screen ad according to the "StickerReward" value. "admob", "fb" and "adx"
     * always pick that one network. "ad-adx" and "both" alternate two networks through the
     * StickerRewardAds1 key, and "tripple" cycles three networks through that same key. Any other
     * value, including the default "none", does nothing.
     */
    public static void rotateRewardAd(StickerPackAdapter holder){
        if(holder.prefs.getString("StickerReward","none").equals("admob")){
            holder.adManager.scheduleAdmobShow();
        }
        else if(holder.prefs.getString("StickerReward","none").equals("fb")){
            holder.adManager.scheduleFacebookShow();
        }
        else if(holder.prefs.getString("StickerReward","none").equals("adx")){
            holder.adManager.scheduleAdxShow();
        }
        else if(holder.prefs.getString("StickerReward","none").equals("ad-adx")){
            // Two-way alternation: a true flag (the default) shows admob and stores false, so the
            // next call takes the other branch and stores true again. Example for "ad-adx": admob,
            // adx, admob, and so on.
            if (AdManager.rotationFlag(holder.prefs, "StickerRewardAds1", true)) {
                holder.prefsEditor.putBoolean("StickerRewardAds1", false);
                holder.adManager.scheduleAdmobShow();
            } else {
                holder.prefsEditor.putBoolean("StickerRewardAds1", true);
                holder.adManager.scheduleAdxShow();
            }
            // commit writes the new turn to storage synchronously, so the next call reads it back
            // from prefs.
            holder.prefsEditor.commit();
            holder.prefsEditor.apply();
        }
        else if(holder.prefs.getString("StickerReward","none").equals("both")){
            if (AdManager.rotationFlag(holder.prefs, "StickerRewardAds1", true)) {
                holder.prefsEditor.putBoolean("StickerRewardAds1", false);
                holder.adManager.scheduleAdmobShow();
            } else {
                holder.prefsEditor.putBoolean("StickerRewardAds1", true);
                holder.adManager.scheduleFacebookShow();
            }
            holder.prefsEditor.commit();
            holder.prefsEditor.apply();
        }
        else if(holder.prefs.getString("StickerReward","none").equals("tripple")){
            // Three-way cycle: the stored turn names the network shown now, and the value written
            // is the one for the next call, giving admob, adx, fb and then admob again. A stored
            // value outside those three matches no branch, so nothing is shown.
            if (AdManager.rotationTurn(holder.prefs, "StickerRewardAds1", "admob").equals("admob")) {
                holder.prefsEditor.putString("StickerRewardAds1", "adx");
                holder.adManager.scheduleAdmobShow();
            } else if(AdManager.rotationTurn(holder.prefs, "StickerRewardAds1", "admob").equals("adx")){
                holder.prefsEditor.putString("StickerRewardAds1", "fb");
                holder.adManager.scheduleAdxShow();
            } else if(AdManager.rotationTurn(holder.prefs, "StickerRewardAds1", "admob").equals("fb")){
                holder.prefsEditor.putString("StickerRewardAds1", "admob");
                holder.adManager.scheduleFacebookShow();
            }
            holder.prefsEditor.commit();
            holder.prefsEditor.apply();
        }
    }

    /**
     * Preloads full-screen ads for exactly the networks that rotateRewardAd can pick under the
     * same "StickerReward" value: one network for a single mode, two for "ad-adx" or "both", and
     * all three for "tripple".
     */
    public static void showPackAds(StickerPackAdapter holder){
        if(holder.prefs.getString("StickerReward","none").equals("admob")){
            holder.adManager.preloadAdmobFull(holder.activity,holder.activity);
        }
        else if(holder.prefs.getString("StickerReward","none").equals("fb")){
            holder.adManager.preloadFacebookFull(holder.activity,holder.activity);
        }
        else if(holder.prefs.getString("StickerReward","none").equals("adx")){
            holder.adManager.preloadAdxFull(holder.activity,holder.activity);
        }
        else if(holder.prefs.getString("StickerReward","none").equals("ad-adx")){
            holder.adManager.preloadAdmobFull(holder.activity,holder.activity);
            holder.adManager.preloadAdxFull(holder.activity,holder.activity);
        }
        else if(holder.prefs.getString("StickerReward","none").equals("both")){
            holder.adManager.preloadAdmobFull(holder.activity,holder.activity);
            holder.adManager.preloadFacebookFull(holder.activity,holder.activity);
        }
        else if(holder.prefs.getString("StickerReward","none").equals("tripple")){
            holder.adManager.preloadAdmobFull(holder.activity,holder.activity);
            holder.adManager.preloadAdxFull(holder.activity,holder.activity);
            holder.adManager.preloadFacebookFull(holder.activity,holder.activity);
        }
    }


    /**
     * Builds and shows the detail sheet for entry post of EAppStickersOnlineActivity.tempList. It
     * sets position, priceType and packName for later download calls and wires the download,
     * delete, share and back-key handlers. Any exception in the outer block is only logged, so the
     * sheet may not appear.
     */
    @SuppressLint("WrongConstant")
    public void showPackDialog(int post){
        try {
            bottomSheetDialog = new BottomSheetDialog(activity);
            bottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            bottomSheetDialog.setCancelable(true);
            View sheetView = activity.getLayoutInflater().inflate(R.layout.dialog_layout_small, null,false);
            RelativeLayout bannerAd=(RelativeLayout)sheetView.findViewById(R.id.act_native_ads);
            bottomSheetDialog.setContentView(sheetView);

            // The native ad for the sheet is requested before the view lookups, using the
            // "StickerNative" rotation in loadNativeAd.
            loadNativeAd(bannerAd);

            previewImage = (ImageView) sheetView.findViewById(R.id.image);
            downloadButton = (ImageView) sheetView.findViewById(R.id.download);
            deleteButton = (ImageView) sheetView.findViewById(R.id.delete);
            shareButton = (ImageView) sheetView.findViewById(R.id.share);
            captureLayout=(RelativeLayout)sheetView.findViewById(R.id.layout_header);
            premiumIcon=sheetView.findViewById(R.id.img_premium);
            priceText=sheetView.findViewById(R.id.text_price);
            priceLayout=sheetView.findViewById(R.id.layout_price);

            progressText=sheetView.findViewById(R.id.text_progress);
            progressBar=sheetView.findViewById(R.id.progressBar);

            // An empty tempList returns before position is set and before show, so the sheet is
            // built but never displayed.
            if(EAppStickersOnlineActivity.tempList.size() <= 0)
                return;
            position =post;

            try {
                // If post is out of range, this try fails and the previous sheet's priceType and
                // packName stay in place; the button visibility set below is then skipped as well.
                priceType=EAppStickersOnlineActivity.tempList.get(post).price;

                packName = EAppStickersOnlineActivity.tempList.get(position).name;
                File f = new File(PathConfig.getStickerFilePath() + "/" + packName);

                // In coin mode the price appears upper-cased with a trailing space, and the
                // premium icon appears only for prices that are not free text.
                if(billing.isCoinConcept()){
                    priceLayout.setVisibility(View.VISIBLE);
                    priceText.setText(priceType.toUpperCase() + " ");
                    if(RewardManager.isFreeText(priceType)){
                        premiumIcon.setVisibility(View.GONE);
                    }
                    else {
                        premiumIcon.setVisibility(View.VISIBLE);
                    }
                }
                else priceLayout.setVisibility(View.GONE);


                // The same installed-folder test as downloadPack decides whether the sheet opens
                // with the download button or the delete button.
                if(!f.exists()){
                    deleteButton.setVisibility(View.GONE);
                    downloadButton.setVisibility(View.VISIBLE);
                }else{
                    deleteButton.setVisibility(View.VISIBLE);
                    downloadButton.setVisibility(View.GONE);
                }
            }catch (Exception e){

            }

            // The preview loads through Picasso, with the background color as placeholder; any
            // exception here leaves the image empty.
            try {
                RequestCreator pit = Picasso
                        .get()
                        .load(EAppStickersOnlineActivity.tempList.get(position).previewUrl);
                pit.placeholder(new ColorDrawable(activity.getResources().getColor(R.color.background)));
                pit.into(previewImage, null);
            }catch (Exception e){
            }

            // Download flow: the connection check, then the storage permission request, then a
            // second network check in onAllowed. A paid pack in coin mode opens the coin/reward
            // dialog; otherwise downloadPack(false) starts straight away.
            downloadButton.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("WrongConstant")
                @Override
                public void onClick(View v) {
                    if (AppUtils.isNetworkConnected(activity)) {
                        try {
                            PermissionRequester.requestPermissions(0,activity,
                                    new PermissionRequester.PermissionCallback(){
                                        @Override
                                        public void onAllowed() {
                                            if(NetworkChecker.instance.isActiveNetworkConnected(activity)) {
                                                    if (billing.isCoinConcept() && !RewardManager.isFreeText(priceType)) {
                                                        // A full-screen chooser dialog for paid packs; it
                                                        // shows the coin balance and the price, and hands
                                                        // the dialog to the purchase, reward and dismiss
                                                        // listeners.
                                                        final Dialog dialog=new Dialog(activity);
                                                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.colorTransparent)));
                                                        // The window is sized to the display's full pixel
                                                        // width and height through the attributes set just
                                                        // before show.
                                                        DisplayMetrics displaymetrics = activity.getResources().getDisplayMetrics();
                                                        int width = displaymetrics.widthPixels;
                                                        int height = displaymetrics.heightPixels;
                                                        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
                                                        wmlp.width=width;
                                                        wmlp.height=height;
                                                        dialog.setCancelable(true);
                                                        View view = activity.getLayoutInflater().inflate(R.layout.dialog_layout_complete, null,false);
                                                        view.findViewById(R.id.mainlayout).setOnClickListener(new DismissDialogClickListener(StickerPackAdapter.this,dialog));
                                                        ImageButton button = (ImageButton)view.findViewById(R.id.button_purchaseCoins);
                                                        ImageButton reward = (ImageButton)view.findViewById(R.id.button_rewards);
                                                        TextView title = (EAppDailogTitleView)view.findViewById(R.id.title);
                                                        title.setTypeface(Typeface.createFromAsset(activity.getAssets(), "reward.ttf"));
                                                        TextView messagetext = (EAppDailogTitleView)view.findViewById(R.id.text_bottom);
                                                        messagetext.setTypeface(Typeface.createFromAsset(activity.getAssets(), "reward.ttf"));
                                                        // The title shows the current coin balance; the
                                                        // empty-string prefix turns the value into text.
                                                        title.setText(""+ billing.getCoins());
                                                        // Here priceType has to parse as an integer.
                                                        // Example: "30" produces a message asking for 30
                                                        // coins.
                                                        messagetext.setText("You have to pay "+Integer.parseInt(priceType)+" coins for " +
                                                                "\n" +"download this sticker pack " +
                                                                "\n" +"or watch reward video");
                                                        dialog.setContentView(view);
                                                        button.setOnClickListener(new StickerPackCoinPurchaseClickListener(StickerPackAdapter.this,dialog));
                                                        reward.setOnClickListener(new RewardAdClickListener(StickerPackAdapter.this,dialog));
                                                        dialog.getWindow().setAttributes(wmlp);
                                                        dialog.show();
                                                    } else downloadPack(false);
                                            }
                                            else{
                                                Toast.makeText(activity,"Please Connect to Internet!",Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public void onResult(boolean isPermissionGranted) {

                                        }
                                    },new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}
                            );
                        }
                        catch (Exception e){
                            // Covers only exceptions thrown while requesting the permission; the
                            // user is asked to tap again.
                            Toast.makeText(activity,"Try Again",Toast.LENGTH_SHORT).show();
                        }
                    }
                    else{
                        Toast.makeText(activity,"No Internet Connection",Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Removes the installed pack folder, then flips the sheet back to the download state
            // and closes it.
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    File myFile = new File(PathConfig.getStickerFilePath()+"/"+packName);
                    try {
                        // deleteRecursively also removes the directory itself, so the following
                        // delete matters only when the path is a plain file.
                        if (myFile.isDirectory()) {
                            deleteRecursively(myFile);
                        }
                        myFile.delete();
                        Toast.makeText(activity,"Delete Successfully..",Toast.LENGTH_SHORT).show();
                        deleteButton.setVisibility(View.GONE);
                        downloadButton.setVisibility(View.VISIBLE);
                        bottomSheetDialog.dismiss();
                    }
                    catch (Exception e) {
                        // On an exception the message is only logged, and the buttons and sheet
                        // stay unchanged.
                        Log.v("Exception :", e.getMessage());
                    }
                }
            });

            // Shares a snapshot of the sheet's header layout together with a text message and a
            // store listing address built from this app's package name.
            shareButton.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("WrongConstant")
                @Override
                public void onClick(View v) {
                    // The drawing cache is enabled only long enough to copy it into bm.
                    captureLayout.setDrawingCacheEnabled(true);
                    Bitmap bm = Bitmap.createBitmap(captureLayout.getDrawingCache());
                    captureLayout.setDrawingCacheEnabled(false);

                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    String contentText = activity.getString(R.string.sticker_share_message);
                    contentText += "\n" + "https://play.google.com/store/apps/details?id="+ activity.getPackageName()+ "\n";
                    sendIntent.putExtra(Intent.EXTRA_TEXT, contentText);

                    File file = null;
                    Uri imageUri = null;
                    try {
                        // The PNG goes to the app's external pictures folder under a fixed name,
                        // so each share overwrites the last one. The quality value is ignored for
                        // PNG.
                        file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Share_Image.png");
                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                        bm.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream);
                        fileOutputStream.close();
                        // The authority package name + ".externalfiles" has to match a
                        // FileProvider declared with that authority, or this call throws.
                        imageUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".externalfiles", file);
                    } catch (IOException e) {

                    }

                    // If writing the image failed, imageUri is still null, and the chooser opens
                    // with the text only.
                    sendIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                    sendIntent.setType("image/*");
                    Intent shareIntent = Intent.createChooser(sendIntent, "Share via");
                    // NEW_TASK lets the chooser start from this context.
                    shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(shareIntent);
                }
            });

            bottomSheetDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                    // BackHandler.handleBack() is called on back only after a download has been
                    // started. Returning false lets the dialog still handle back and dismiss itself.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if(downloadId!=0) {
                            BackHandler.handleBack();
                        }
                    }
                    return false;
                }
            });

            // The sheet is shown only after every handler is attached.
            bottomSheetDialog.show();

        }catch (Exception e){
            e.printStackTrace();
            Log.e("errrrr==","qqqqqq");
        }
    }

    /**
     * Unpacks a downloaded archive off the main thread and then updates the sheet on the main
     * thread. doInBackground returns nothing, so success or failure travels to onPostExecute
     * through extractFailed.
     */
    public class ZipExtractTask extends AsyncTask<Void, Boolean, Void> {
        public String zipPath;
        public boolean chargeAble;
        private boolean extractFailed;
        public ZipExtractTask(String zipPath, boolean chargeable) {
            this.zipPath=zipPath;
            this.chargeAble=chargeable;
        }

        @Override
        public Void doInBackground(Void... params) {
            try {
                // Extracts into packDir; the rest of the class treats the pack as installed only
                // if packDir/packName exists afterwards.
                new ZipExtractor(zipPath, packDir.getAbsolutePath()).unzip();
            } catch (Exception e) {
                e.printStackTrace();
                extractFailed = true;
            }
            return null;
        }


        @SuppressLint("WrongConstant")
        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                // A failed extraction goes to the failure path below. Otherwise the zip is
                // deleted and the success toast follows.
                if (extractFailed) throw new IOException("Extraction failed");
                // The archive is deleted only after a successful extraction; it is left in place
                // on failure.
                new File(packDir.getAbsolutePath()+File.separator+packName+".zip").delete();
                Toast.makeText(activity,"Pack "+packName+" Downloaded..",Toast.LENGTH_LONG).show();
                downloadButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.VISIBLE);
                bottomSheetDialog.dismiss();

                // Coins are deducted only in coin mode, when chargeAble is false and the price is
                // not free text. Example: priceType "40" leads to deductCoins(40).
                if(billing.isCoinConcept() && !chargeAble){
                    if(!RewardManager.isFreeText(priceType)) {
                        billing.deductCoins(Integer.parseInt(priceType));
                    }
                }

                // The ad rotation runs after charging, under the same free/paid rule as the
                // download callbacks.
                if(billing.isCoinConcept()){
                    if(RewardManager.isFreeText(priceType) ||
                            prefs.getBoolean("isPaidThemeShowFull", false) && !RewardManager.isFreeText(priceType))
                        rotateRewardAd(StickerPackAdapter.this);
                } else if(!billing.isCoinConcept()){
                    rotateRewardAd(StickerPackAdapter.this);
                }
            }
            catch (Exception e){
                // Failure path: the ad rotation still runs, the sheet returns to its download
                // state and a failure toast appears. If that throws too, the fallback below
                // decides the buttons from whether the pack folder exists.
                File file=new File(packDir.getAbsolutePath()+File.separator+packName);
                try {
                    if (billing.isCoinConcept()) {
                        if (RewardManager.isFreeText(priceType) ||
                                prefs.getBoolean("isPaidThemeShowFull", false) && !RewardManager.isFreeText(priceType))
                            rotateRewardAd(StickerPackAdapter.this);
                    } else if (!billing.isCoinConcept()) {
                        rotateRewardAd(StickerPackAdapter.this);
                    }
                    downloadButton.setVisibility(View.VISIBLE);
                    deleteButton.setVisibility(View.GONE);
                    Toast.makeText(activity, "Download Fail,Retry Sometime Later", Toast.LENGTH_LONG).show();
                } catch (Exception exfile) {

                    if (!file.exists()) {
                        downloadButton.setVisibility(View.VISIBLE);
                        deleteButton.setVisibility(View.GONE);
                        Toast.makeText(activity, "Download Fail,Retry Sometime Later", Toast.LENGTH_LONG).show();
                    } else {
                        downloadButton.setVisibility(View.GONE);
                        deleteButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Depth-first delete: children go before their directory because File.delete removes only
     * empty directories.
     */
    public void deleteRecursively(File f) {
        if (f.isDirectory()) {
            for (File file : f.listFiles()) {
                deleteRecursively(file);
            }
        }
        f.delete();
    }

    /**
     * One grid cell holding both the pack layout and the ad container; onBindViewHolder shows one
     * of them and hides the other.
     */
    public class StickerViewHolder extends RecyclerView.ViewHolder{
        public ImageView thumbnail;
        public TextView titleText;
        public RelativeLayout container, priceContainer;
        public ImageView premiumBadge;
        public RelativeLayout adContainer;

        public StickerViewHolder(View view) {
            super(view);
            thumbnail = (ImageView) view.findViewById(R.id.image);
            container = (RelativeLayout) view.findViewById(R.id.layout_header);
            titleText = (TextView) view.findViewById(R.id.text_price);
            premiumBadge = (ImageView) view.findViewById(R.id.img_premium);
            priceContainer = (RelativeLayout) view.findViewById(R.id.layout_price);
            adContainer = (RelativeLayout) view.findViewById(R.id.act_native_ads);

            // The cell is half the stored screen width wide and 70dp less than that tall. Example:
            // with the default 720 and 70dp converted to 140px, the result is 360 by 220.
            int screenWidth=PrefsHelper.getIntWithDefault(activity,"screenWidth",720);
            RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(screenWidth/2,(screenWidth/2)-AbstractUIUtils.dpToPx(activity,70));
            container.setLayoutParams(layoutParams);
        }
    }

    /**
     * "Ads" rows load a native ad through the "StickerActNative" setting, rotated with the same
     * two-way and three-way scheme as rotateRewardAd. All other rows show the pack's thumbnail,
     * its price in coin mode and the click handlers.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holdera, @SuppressLint("RecyclerView") final int position){
        StickerViewHolder holder = (StickerViewHolder)holdera;

        if(packs.get(position).name.equals("Ads")){
            holder.container.setVisibility(View.GONE);
            holder.adContainer.setVisibility(View.VISIBLE);

            RelativeLayout nativeContainer=holder.adContainer;
            if(prefs.getString("StickerActNative","none").equals("admob"))
                adManager.loadAdmobNativeCompact(activity,activity,nativeContainer,false);
            else if(prefs.getString("StickerActNative","none").equals("fb"))
                adManager.loadFacebookNativeAlt(activity,activity,nativeContainer);
            else if(prefs.getString("StickerActNative","none").equals("adx"))
                adManager.loadAdxNativeCompact(activity,activity,nativeContainer,false);
            else if(prefs.getString("StickerActNative","none").equals("ad-adx")){
                if(AdManager.rotationFlag(prefs, "StickerActNativeAds", true)){
                    prefsEditor.putBoolean("StickerActNativeAds",false);
                    adManager.loadAdmobNativeCompact(activity,activity,nativeContainer,false);
                }
                else{
                    prefsEditor.putBoolean("StickerActNativeAds",true);
                    adManager.loadAdxNativeCompact(activity,activity,nativeContainer,false);
                }
                prefsEditor.commit();
                prefsEditor.apply();
            }
            else if(prefs.getString("StickerActNative","none").equals("both")){
                if(AdManager.rotationFlag(prefs, "StickerActNativeAds", true)){
                    prefsEditor.putBoolean("StickerActNativeAds",false);
                    adManager.loadAdmobNativeCompact(activity,activity,nativeContainer,false);
                }
                else {
                    prefsEditor.putBoolean("StickerActNativeAds", true);
                    adManager.loadFacebookNativeAlt(activity,activity,nativeContainer);
                }
                prefsEditor.commit();
                prefsEditor.apply();
            }
            else if(prefs.getString("StickerActNative","none").equals("tripple")){
                if(AdManager.rotationTurn(prefs, "StickerActNativeAds", "admob").equals("admob")){
                    prefsEditor.putString("StickerActNativeAds","adx");
                    adManager.loadAdmobNativeCompact(activity,activity,nativeContainer,false);
                }
                else if(AdManager.rotationTurn(prefs, "StickerActNativeAds", "admob").equals("adx")){
                    prefsEditor.putString("StickerActNativeAds","fb");
                    adManager.loadAdxNativeCompact(activity,activity,nativeContainer,false);
                }
                else if(AdManager.rotationTurn(prefs, "StickerActNativeAds", "admob").equals("fb")){
                    prefsEditor.putString("StickerActNativeAds","admob");
                    adManager.loadFacebookNativeAlt(activity,activity,nativeContainer);
                }
                prefsEditor.commit();
                prefsEditor.apply();
            }
            else LayoutUtils.resetLayout(nativeContainer,0,View.GONE);
        }
        else {
            holder.container.setVisibility(View.VISIBLE);
            holder.adContainer.setVisibility(View.GONE);
            File f = new File(PathConfig.getStickerFilePath() + "/" + packs.get(position).name);
            if (f.exists()) {
                packs.remove(packs.get(position).name);
            }
            // Picasso uses the background color both while loading and on error, so a failed
            // thumbnail leaves a plain tile.
            RequestCreator pit = Picasso
                    .get()
                    .load(packs.get(position).thumbnailUrl);
            pit.placeholder(new ColorDrawable(activity.getResources().getColor(R.color.background)));
            pit.error(new ColorDrawable(activity.getResources().getColor(R.color.background)));
            pit.into(holder.thumbnail, null);

            // Price display follows the same rule as the sheet: the text upper-cased with a
            // trailing space, and the premium badge only for prices that are not free text.
            if(billing.isCoinConcept()){
                holder.priceContainer.setVisibility(View.VISIBLE);
                holder.titleText.setText(packs.get(position).price.toUpperCase() + " ");
                if(RewardManager.isFreeText(packs.get(position).price)){
                    holder.premiumBadge.setVisibility(View.GONE);
                }
                else {
                    holder.premiumBadge.setVisibility(View.VISIBLE);
                }
            }

            else holder.priceContainer.setVisibility(View.GONE);



            // Both handlers get the row's position in packs; the image and the surrounding layout
            // use different listener classes.
            holder.thumbnail.setOnClickListener(new ThrottledGridClickListener(StickerPackAdapter.this,position));
            holder.container.setOnClickListener(new ThrottledGridSafeClickListener(StickerPackAdapter.this,position));
        }
    }

    @Override
    public int getItemCount(){
        return packs.size();
    }

    /**
     * There is only one view type: every row, ad or pack, inflates item_sticker_pack, and binding
     * picks which half is visible.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new StickerViewHolder(LayoutInflaterUtils.inflate2(parent, R.layout.item_sticker_pack, parent, false));
    }

    /**
     * Creates the billing, preferences, editor and ad helpers once per adapter. The sheet state
     * stays unset until showPackDialog runs.
     */
    public StickerPackAdapter(Activity activity, ArrayList<StickerPack> packs) {
        this.activity = activity;
        this.packs = packs;
        this.billing=new RewardManager(activity);
        prefs=PrefsHelper.getPrefs(activity);
        prefsEditor=prefs.edit();
        this.adManager=new AdManager(activity);
    }

    /**
     * Fills the sheet's banner area under the "StickerNative" setting, with its turn kept in
     * "StickerNativeAds" and the same two-way and three-way rotation as the other ad methods. An
     * unknown mode hides the container through LayoutUtils.resetLayout.
     */
    public final void loadNativeAd(RelativeLayout nativeContainer){
        if(prefs.getString("StickerNative","none").equals("admob"))
            adManager.loadAdmobNative(activity,activity,nativeContainer,true);
        else if(prefs.getString("StickerNative","none").equals("fb"))
            adManager.loadFacebookNativeBanner(activity,activity,nativeContainer, NativeBannerAdView.Type.HEIGHT_100,true);
        else if(prefs.getString("StickerNative","none").equals("adx"))
            adManager.loadAdxNative(activity,activity,nativeContainer,true);
        else if(prefs.getString("StickerNative","none").equals("ad-adx")){
            if(AdManager.rotationFlag(prefs, "StickerNativeAds", true)){
                prefsEditor.putBoolean("StickerNativeAds",false);
                adManager.loadAdmobNative(activity,activity,nativeContainer,true);
            }
            else{
                prefsEditor.putBoolean("StickerNativeAds",true);
                adManager.loadAdxNative(activity,activity,nativeContainer,true);
            }
            prefsEditor.commit();
            prefsEditor.apply();
        }
        else if(prefs.getString("StickerNative","none").equals("both")){
            if(AdManager.rotationFlag(prefs, "StickerNativeAds", true)){
                prefsEditor.putBoolean("StickerNativeAds",false);
                adManager.loadAdmobNative(activity,activity,nativeContainer,true);
            }
            else {
                prefsEditor.putBoolean("StickerNativeAds", true);
                adManager.loadFacebookNativeBanner(activity,activity,nativeContainer, NativeBannerAdView.Type.HEIGHT_100,true);
            }
            prefsEditor.commit();
            prefsEditor.apply();
        }
        else if(prefs.getString("StickerNative","none").equals("tripple")){
            if(AdManager.rotationTurn(prefs, "StickerNativeAds", "admob").equals("admob")){
                prefsEditor.putString("StickerNativeAds","adx");
                adManager.loadAdmobNative(activity,activity,nativeContainer,true);
            }
            else if(AdManager.rotationTurn(prefs, "StickerNativeAds", "admob").equals("adx")){
                prefsEditor.putString("StickerNativeAds","fb");
                adManager.loadAdxNative(activity,activity,nativeContainer,true);
            }
            else if(AdManager.rotationTurn(prefs, "StickerNativeAds", "admob").equals("fb")){
                prefsEditor.putString("StickerNativeAds","admob");
                adManager.loadFacebookNativeBanner(activity,activity,nativeContainer, NativeBannerAdView.Type.HEIGHT_100,true);
            }
            prefsEditor.commit();
            prefsEditor.apply();
        }
        else LayoutUtils.resetLayout(nativeContainer,0,View.GONE);
    }
}
