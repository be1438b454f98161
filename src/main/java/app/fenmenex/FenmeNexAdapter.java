/*
 * Drives a grid of downloadable art packs and a bottom-sheet dialog for each pack, where the user
 * can preview, download, delete or share it, with native and reward ads chosen by stored settings.
 * Binding a row shows the pack's thumbnail and price, or loads a native ad when the row is named
 * "Ads". Opening a pack through showArtDialog stores its index, name and price in adapter fields
 * and binds the dialog's buttons. downloadArt then reads those fields, fetches a zip into the
 * directory from PathConfig.getFenmeNexFilePath, and hands it to UnzipTask for extraction. The
 * download callbacks, the unzip task and the dialog all update the same button and progress views,
 * and every ad rotation writes its next turn through one shared preferences editor.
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
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.data.CancelListener;
import app.data.GroupedItems;
import app.data.ItemCallback;
import app.data.PauseCallback;
import app.data.ProgressCallback;
import app.data.StartListener;
import app.model.FenmeNexItem;
import app.reward.RewardManager;
import app.ui.FilePathUtils;
import app.ui.LayoutInflaterUtils;
import app.ui.LayoutUtils;
import app.util2.AppUtils;
import app.util2.PathConfig;
import app.wallpaper.NetworkChecker;
import com.downloader.Progress;
import com.ixlefen.keyboard.cuteemojikeyboard.R.color;
import com.ixlefen.keyboard.cuteemojikeyboard.R.id;
import com.ixlefen.keyboard.cuteemojikeyboard.R.layout;
import com.ixlefen.keyboard.cuteemojikeyboard.R.string;
import com.ixlefen.keyboard.cuteemojikeyboard.main.allview.EAppDailogTitleView;
import com.ixlefen.keyboard.cuteemojikeyboard.main.onlinedataapp.EAppFenmeNexOnlineActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.permission.PermissionRequester;
import com.facebook.ads.NativeBannerAdView;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.tenor.android.core.util.AbstractUIUtils;

import common.BackHandler;
import download.DownloadRequest;
import download.DownloadTask;

import app.quarorex.PrefsHelper;
import app.wallpaper.ZipExtractor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class FenmeNexAdapter extends RecyclerView.Adapter {
    /**
     * These are static, so every adapter instance shares them. Each showArtDialog call reassigns
     * them to the newest dialog's views, and the download and unzip callbacks toggle whichever
     * buttons were bound last.
     */
    public static ImageView shareButton, deleteButton;
    /**
     * These views belong to the open bottom sheet and are looked up in showArtDialog. They stay
     * null until a dialog has been shown.
     */
    public ImageView previewImage, lockIcon;
    public static ImageView downloadButton;
    public RelativeLayout previewLayout, priceLayout;
    public long lastActionTime = 0;
    public TextView priceText, progressText;
    public ProgressBar progressBar;
    /**
     * Target directory for both the download and the extraction. It is assigned only in
     * downloadArt, so UnzipTask and the download callbacks depend on downloadArt having run first.
     */
    public File folder;
    public BottomSheetDialog bottomSheet;
    public RewardManager purchaseManager;
    /**
     * These describe the pack opened in showArtDialog. priceTag starts as "FREE". For a paid pack
     * in coin mode it must hold a whole number, because the coin dialog parses it with
     * Integer.parseInt.
     */
    public String priceTag = "FREE", artName;
    /**
     * selectedIndex indexes EAppFenmeNexOnlineActivity.displayedArtList, not items. downloadId
     * stays 0 until DownloadTask.start returns, and the back-key handler in showArtDialog tests
     * for that value.
     */
    public int selectedIndex, downloadId = 0;
    public Activity activity;
    public ArrayList<FenmeNexItem> items;
    public AdManager adManager;
    public OnUserEarnedRewardListener rewardListener;
    public SharedPreferences prefs;
    /**
     * A single editor is shared by every ad-rotation method. Each rotation puts its next turn
     * through it and commits before returning, so the turn survives app restarts.
     */
    public SharedPreferences.Editor editor;

    /**
     * Extracts a downloaded zip into folder on a background thread, then continues on the main
     * thread once extraction has returned.
     */
    public class UnzipTask extends AsyncTask<Void, Void, Void> {
        public String zipPath;
        public boolean overwrite;
        public FenmeNexAdapter outer = FenmeNexAdapter.this;

        public UnzipTask(String zipPath, boolean overwrite) {
            this.zipPath = zipPath;
            this.overwrite = overwrite;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Extraction goes into the same directory the zip was downloaded to. A pack named X
            // therefore ends up as folder/X beside folder/X.zip, and folder/X is the path the
            // dialog checks to choose between download and delete.
            String unzipLocation = folder.getAbsolutePath();
            try {
                new ZipExtractor(zipPath, unzipLocation).unzip();
            } catch (Exception e) {
                // Extraction errors are only printed and swallowed, so onPostExecute runs whether
                // or not the unzip succeeded.
                e.printStackTrace();
            }
            return null;
        }

        @SuppressLint("WrongConstant")
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                // The follow-up work goes to StickerDownloadRunnable, delayed by 1000 ms through a
                // Handler bound to the current thread's looper. onPostExecute runs on the main
                // thread, so this is the main looper.
                new Handler().postDelayed(new StickerDownloadRunnable(this), 1000);
            } catch (Exception e) {
                // This block runs only when creating the Handler or posting the runnable throws.
                // It then repeats the reward-ad rotation and button update that the download's
                // onResult callback performs.
                if (purchaseManager.isCoinConcept()) {
                    if (!RewardManager.isFreeText(priceTag)) {
                        if (prefs.getBoolean("isPaidThemeShowFull", false) && !RewardManager.isFreeText(priceTag)) {
                            rotateRewardAd(FenmeNexAdapter.this);
                        }
                    } else {
                        rotateRewardAd(FenmeNexAdapter.this);
                    }
                } else if (!purchaseManager.isCoinConcept()) {
                    rotateRewardAd(FenmeNexAdapter.this);
                }

                // Success is judged by whether the extracted directory folder/artName exists, not
                // the zip. If it is missing, the download button comes back and a failure toast is
                // shown.
                if (!new File(folder.getAbsolutePath() + File.separator + artName).exists()) {
                    downloadButton.setVisibility(View.VISIBLE);
                    deleteButton.setVisibility(View.GONE);
                    Toast.makeText(activity, "Download Fail,Retry Sometime Later", Toast.LENGTH_SHORT).show();
                } else {
                    downloadButton.setVisibility(View.GONE);
                    deleteButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Downloads the zip of the pack last opened in showArtDialog and, once the download library
     * reports it ready, extracts it with UnzipTask. artName, priceTag, selectedIndex and the
     * button fields all come from that dialog, so it must have been shown first. overwrite is only
     * passed on to UnzipTask. Any exception while setting up the task is swallowed and the dialog
     * is left as it was.
     */
    public void downloadArt(boolean overwrite) {
        folder = new File(PathConfig.getFenmeNexFilePath() + "/");
        if (!folder.exists()) {
            // mkdir creates only the last path level, so the parent of the pack directory must
            // already exist for this to succeed.
            folder.mkdir();
        }
        try {
            // Both the extracted directory and the zip path must resolve under folder. A name such
            // as "../other" canonicalises outside it, and the method returns without downloading.
            if (!isInsideFolder(folder, new File(folder, artName)) || !isInsideFolder(folder, new File(folder, artName + ".zip"))) {
                return;
            }
            // If an extracted directory for this pack already exists, the pack counts as installed
            // and no new download starts.
            if (new File(artName + ".zip").exists() || new File(folder.getAbsolutePath() + File.separator + artName).exists()) {
                return;
            }
            // The URL comes from the static displayedArtList at selectedIndex while the file name
            // comes from artName. Both must describe the same entry, which showArtDialog ensures
            // by setting them together.
            DownloadTask task = new DownloadTask(new DownloadRequest(EAppFenmeNexOnlineActivity.displayedArtList.get(selectedIndex).downloadUrl, folder.getAbsolutePath(), artName + ".zip"));
            // When the download starts, the reward ads are preloaded. The one exception is coin
            // mode with a paid pack while "isPaidThemeShowFull" is false. Free packs and non-coin
            // mode always reach showRewardAd.
            task.pauseHandler =
                    new StartListener() {
                        @Override
                        public void onStart() {
                            if (purchaseManager.isCoinConcept()) {
                                if (!RewardManager.isFreeText(priceTag)) {
                                    if (!prefs.getBoolean("isPaidThemeShowFull", false) || RewardManager.isFreeText(priceTag)) {
                                        return;
                                    }
                                }
                            } else if (purchaseManager.isCoinConcept()) {
                                return;
                            }
                            showRewardAd(FenmeNexAdapter.this);
                        }
                    };
            task.pauseListener = new PauseCallback() {
                @Override
                public void onPause() {
                }
            };
            task.cancelListener = new CancelListener() {
                @Override
                public void onCancel() {
                }
            };
            task.progressListener = new ProgressCallback() {
                @SuppressLint("WrongConstant")
                @Override
                public void onProgress(Progress progress) {
                    // Progress is drawn only while the extracted directory is absent. Once it
                    // exists, each progress event just switches the dialog to its delete button.
                    if (!new File(folder.getAbsolutePath() + File.separator + artName).exists()) {
                        if (progressBar.getVisibility() == View.GONE) {
                            progressBar.setVisibility(View.VISIBLE);
                            deleteButton.setVisibility(View.GONE);
                        }
                        int currentBytes = (int) progress.currentBytes;
                        int fileSize = (int) progress.totalBytes;
                        // The percentage is computed in float and then truncated. For example,
                        // 1,536,000 of 2,048,000 bytes gives 75.0 and shows "75%". Both byte
                        // counts are cast from long to int first.
                        int pre = (int) (currentBytes * 100.0F / fileSize);
                        progressBar.setProgress(pre);
                        progressText.setText(pre + "%");
                        // At 100 percent the bar hides and delete replaces download, even before
                        // onReady has run.
                        if (pre == 100) {
                            progressBar.setVisibility(View.GONE);
                            downloadButton.setVisibility(View.GONE);
                            deleteButton.setVisibility(View.VISIBLE);
                            return;
                        }
                        return;
                    }
                    downloadButton.setVisibility(View.GONE);
                    deleteButton.setVisibility(View.VISIBLE);
                }
            };
            // start returns the id stored in downloadId. From then on, pressing back in the dialog
            // calls BackHandler.handleBack.
            downloadId = task.start(new ItemCallback() {
                @SuppressLint("WrongConstant")
                @Override
                public void onReady() {
                    // If the extracted directory already exists when the download is ready, no
                    // unzip starts. Only the buttons switch, and a reward ad is rotated under the
                    // same gate as onStart.
                    if (new File(folder.getAbsolutePath() + File.separator + artName).exists()) {
                        downloadButton.setVisibility(View.GONE);
                        deleteButton.setVisibility(View.VISIBLE);
                        if (purchaseManager.isCoinConcept()) {
                            if (!RewardManager.isFreeText(priceTag)) {
                                if (!prefs.getBoolean("isPaidThemeShowFull", false) || RewardManager.isFreeText(priceTag)) {
                                    return;
                                }
                            }
                        } else if (purchaseManager.isCoinConcept()) {
                            return;
                        }
                        rotateRewardAd(FenmeNexAdapter.this);
                        return;
                    }
                    // Otherwise the zip at folder/artName.zip is extracted in the background. The
                    // buttons flip to delete before extraction has finished.
                    progressBar.setVisibility(View.GONE);
                    downloadButton.setVisibility(View.GONE);
                    deleteButton.setVisibility(View.VISIBLE);
                    StringBuilder builder = new StringBuilder();
                    // The zip path is built by appending folder's absolute path and a separator to
                    // the builder, then the pack name and ".zip".
                    FilePathUtils.appendAbsolutePath(folder, builder, File.separator);
                    builder.append(artName).append(".zip");
                    new UnzipTask(builder.toString(), overwrite).execute(new Void[0]);
                }

                @SuppressLint("WrongConstant")
                @Override
                public void onResult(GroupedItems result) {
                    // A reward ad is rotated in every case except coin mode with a paid pack while
                    // "isPaidThemeShowFull" is false. This is the same gate used by onStart and
                    // onReady.
                    if (purchaseManager.isCoinConcept()) {
                        if (!RewardManager.isFreeText(priceTag)) {
                            if (prefs.getBoolean("isPaidThemeShowFull", false) && !RewardManager.isFreeText(priceTag)) {
                                rotateRewardAd(FenmeNexAdapter.this);
                            }
                        } else {
                            rotateRewardAd(FenmeNexAdapter.this);
                        }
                    } else if (!purchaseManager.isCoinConcept()) {
                        rotateRewardAd(FenmeNexAdapter.this);
                    }

                    // If the extracted directory exists, the bottom sheet closes. If it is
                    // missing, the sheet stays open with the download button restored so the user
                    // can retry.
                    if (!new File(folder.getAbsolutePath() + File.separator + artName).exists()) {
                        downloadButton.setVisibility(View.VISIBLE);
                        deleteButton.setVisibility(View.GONE);
                        Toast.makeText(activity, "Download Fail,Retry Sometime Later", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    downloadButton.setVisibility(View.GONE);
                    deleteButton.setVisibility(View.VISIBLE);
                    bottomSheet.dismiss();
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Builds and shows the bottom sheet for one pack. It looks up the sheet's views into the
     * adapter fields, fills the price and preview from displayedArtList at index, and wires the
     * delete, download and share buttons. Nothing is shown when displayedArtList is empty. An
     * exception in the outer block is printed, and the sheet may be left unshown.
     */
    @SuppressLint("WrongConstant")
    public void showArtDialog(int index) {
        try {
            bottomSheet = new BottomSheetDialog(activity);
            // Feature 1 is Window.FEATURE_NO_TITLE, which has to be requested before
            // setContentView runs two lines later.
            bottomSheet.requestWindowFeature(1);
            bottomSheet.setCancelable(true);
            View root = activity.getLayoutInflater().inflate(layout.dialog_art_download, null, false);
            RelativeLayout adLayout = root.findViewById(id.facebook_native_ad_container);
            bottomSheet.setContentView(root);
            // The native ad in the sheet's container follows the "ArtNative" setting, through
            // loadNativeAd.
            loadNativeAd(adLayout);
            previewImage = root.findViewById(id.ivFenmeNex);
            downloadButton = root.findViewById(id.btnDownload);
            deleteButton = root.findViewById(id.btnDelete);
            shareButton = root.findViewById(id.btnShare);
            previewLayout = root.findViewById(id.row_item_art_layout_id);
            lockIcon = root.findViewById(id.ivLock);
            priceText = root.findViewById(id.tvPrice);
            priceLayout = root.findViewById(id.rlPrice);
            progressText = root.findViewById(id.progressText);
            progressBar = root.findViewById(id.progressBar);
            bottomSheet.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Both branches return false, so the dialog still handles back itself. While a
                    // download id is set, BackHandler.handleBack is called first.
                    if (keyCode == KeyEvent.KEYCODE_BACK && downloadId != 0) {
                        BackHandler.handleBack();
                        return false;
                    }
                    return false;
                }
            });
            // selectedIndex, priceTag and artName are replaced only here, so downloadArt always
            // acts on the most recently opened pack.
            if (EAppFenmeNexOnlineActivity.displayedArtList.size() > 0) {
                selectedIndex = index;
                try {
                    priceTag = EAppFenmeNexOnlineActivity.displayedArtList.get(index).price;
                    artName = EAppFenmeNexOnlineActivity.displayedArtList.get(selectedIndex).name;
                    // The installed check looks for the extracted directory named after the pack.
                    // If it is present, delete is offered instead of download.
                    File emojiCheck = new File(PathConfig.getFenmeNexFilePath() + "/" + artName);
                    if (purchaseManager.isCoinConcept()) {
                        priceLayout.setVisibility(View.VISIBLE);
                        // For example, a price of "free" is shown as "FREE " with a trailing
                        // space. The lock icon is hidden when RewardManager.isFreeText accepts the
                        // price.
                        priceText.setText(new StringBuilder().append(priceTag.toUpperCase()).append(" ").toString());
                        if (RewardManager.isFreeText(priceTag)) {
                            lockIcon.setVisibility(View.GONE);
                        } else {
                            lockIcon.setVisibility(View.VISIBLE);
                        }
                    } else {
                        priceLayout.setVisibility(View.GONE);
                    }
                    if (!emojiCheck.exists()) {
                        deleteButton.setVisibility(View.GONE);
                        downloadButton.setVisibility(View.VISIBLE);
                    } else {
                        deleteButton.setVisibility(View.VISIBLE);
                        downloadButton.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                }
                try {
                    // The preview loads asynchronously with a colour placeholder. Load errors are
                    // ignored here.
                    RequestCreator creator = Picasso.get().load(EAppFenmeNexOnlineActivity.displayedArtList.get(selectedIndex).previewUrl);
                    creator.placeholder(new ColorDrawable(activity.getResources().getColor(color.image_place_holder)));
                    creator.into(previewImage, null);
                } catch (Exception e2) {
                }
                deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Deletion is confined to the pack directory under the FenmeNex path. A
                        // name that resolves outside that path does nothing.
                        File file = new File(PathConfig.getFenmeNexFilePath() + "/" + artName);
                        if (!isInsideFolder(new File(PathConfig.getFenmeNexFilePath() + "/"), file)) {
                            return;
                        }
                        try {
                            // A directory's contents are removed first, because File.delete does
                            // nothing on a non-empty directory. Only folder/artName is removed
                            // here; the zip beside it is not touched.
                            if (file.isDirectory()) {
                                deleteRecursive(file);
                            }
                            file.delete();
                            Toast.makeText(activity, "Delete Successfully...", Toast.LENGTH_SHORT).show();
                            deleteButton.setVisibility(View.GONE);
                            downloadButton.setVisibility(View.VISIBLE);
                            bottomSheet.dismiss();
                        } catch (Exception e) {
                            Log.v("Exception :", e.getMessage());
                        }
                    }
                });
                downloadButton.setOnClickListener(new View.OnClickListener() {
                    @SuppressLint("WrongConstant")
                    @Override
                    public void onClick(View view) {
                        // Connectivity is checked once before asking for the storage permission
                        // and again through NetworkChecker after the permission is granted.
                        if (AppUtils.isNetworkConnected(activity)) {
                            try {
                                PermissionRequester.requestPermissions(0, activity, new PermissionRequester.PermissionCallback() {
                                    @Override
                                    public void onAllowed() {
                                        Activity activity = FenmeNexAdapter.this.activity;
                                        if (NetworkChecker.instance.isActiveNetworkConnected(activity)) {
                                            // Free packs, and every pack outside coin mode,
                                            // download at once. Paid packs in coin mode open a
                                            // full-screen dialog offering coins or a reward video.
                                            if (!purchaseManager.isCoinConcept() || RewardManager.isFreeText(priceTag)) {
                                                downloadArt(false);
                                                return;
                                            }
                                            // Paid item: offer buying with coins or watching a reward video
                                            FenmeNexAdapter adapter = FenmeNexAdapter.this;
                                            Dialog dialog = new Dialog(adapter.activity);
                                            dialog.requestWindowFeature(1);
                                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(adapter.activity.getResources().getColor(color.coin_home_buy_screent)));
                                            DisplayMetrics displaymetrics = adapter.activity.getResources().getDisplayMetrics();
                                            int width = displaymetrics.widthPixels;
                                            int height = displaymetrics.heightPixels;
                                            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                                            // The dialog window is sized to the display's full
                                            // pixel size, for example 1080 by 2340. These
                                            // attributes are applied just before show.
                                            lp.width = width;
                                            lp.height = height;
                                            dialog.setCancelable(true);
                                            View dialogView = adapter.activity.getLayoutInflater().inflate(layout.activity_store_purchase_dialog, null, false);
                                            (dialogView.findViewById(id.buttonBack)).setOnClickListener(new CancelClickListener(adapter, dialog));
                                            ImageButton nativeInAppButton = (ImageButton) dialogView.findViewById(id.nativeInAppButton);
                                            ImageButton nativeWatchButton = (ImageButton) dialogView.findViewById(id.nativeWatchButton);
                                            EAppDailogTitleView coinText = (EAppDailogTitleView) dialogView.findViewById(id.coinText);
                                            coinText.setTypeface(Typeface.createFromAsset(adapter.activity.getAssets(), "reward.ttf"));
                                            EAppDailogTitleView descText = (EAppDailogTitleView) dialogView.findViewById(id.descText);
                                            descText.setTypeface(Typeface.createFromAsset(adapter.activity.getAssets(), "reward.ttf"));
                                            coinText.setText("" + adapter.purchaseManager.getCoins());
                                            // priceTag must parse as an integer here. For example,
                                            // "50" yields "You have to pay 50 coins…", while a
                                            // non-numeric price throws NumberFormatException.
                                            descText.setText("You have to pay " + Integer.parseInt(adapter.priceTag) + " coins for \ndownload this sticker pack \nor watch reward video");
                                            dialog.setContentView(dialogView);
                                            // The buy and watch actions are delegated to
                                            // CoinBuyClickListener and StickerRewardClickListener,
                                            // each given the adapter and this dialog.
                                            nativeInAppButton.setOnClickListener(new CoinBuyClickListener(adapter, dialog));
                                            nativeWatchButton.setOnClickListener(new StickerRewardClickListener(adapter, dialog));
                                            dialog.getWindow().setAttributes(lp);
                                            dialog.show();
                                            return;
                                        }
                                        Toast.makeText(activity, "Please Connect to Internet!", Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onResult(boolean b) {

                                    }
                                }, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
                            } catch (Exception e) {
                                // Any exception raised while requesting the permission ends in
                                // this toast, and no download starts.
                                Toast.makeText(activity, "Try Again", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(activity, "No Internet Connection!", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                shareButton.setOnClickListener(new View.OnClickListener() {
                    @SuppressLint("WrongConstant")
                    @Override
                    public void onClick(View view) {
                        // The drawing cache snapshots the preview layout. createBitmap copies it
                        // so the bitmap stays usable after the cache is disabled on the next line.
                        previewLayout.setDrawingCacheEnabled(true);
                        Bitmap bitmap = Bitmap.createBitmap(previewLayout.getDrawingCache());
                        previewLayout.setDrawingCacheEnabled(false);
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        sharingIntent.putExtra("android.intent.extra.TEXT", activity.getString(string.share) + "\n" + ("https://play.google.com/store/apps/details?id=" + activity.getPackageName()) + "\n");
                        Uri bmpUri = null;
                        try {
                            // The same file name in the app's external Pictures directory is used
                            // each time, so every share overwrites the previous image.
                            File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Share_Image.png");
                            FileOutputStream out = new FileOutputStream(file);
                            // PNG is lossless, so the quality argument of 90 has no effect on the
                            // output.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
                            out.close();
                            // The authority is the package name plus ".externalfiles", and it has
                            // to match a FileProvider declared for this app.
                            bmpUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".externalfiles", file);
                        } catch (IOException e) {
                        }
                        // If writing the image threw, bmpUri is still null and the chooser is
                        // launched with only the text extra.
                        sharingIntent.putExtra("android.intent.extra.STREAM", bmpUri);
                        sharingIntent.setType("image/*");
                        Intent chooser = Intent.createChooser(sharingIntent, "Share via");
                        // FLAG_ACTIVITY_NEW_TASK is set on the chooser intent itself, replacing
                        // the flags copied from nothing, so it can be started from this listener.
                        chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(chooser);
                    }
                });
                bottomSheet.show();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Binds either a pack cell or an ad slot, depending on the row's name.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // This cast holds because onCreateViewHolder creates only ArtViewHolder instances.
        ArtViewHolder artViewHolder = (ArtViewHolder) holder;
        // Rows named "Ads" are ad slots. They hide the art layout and load a native ad chosen by
        // the "FenmeNexActNative" setting.
        if (!items.get(position).name.equals("Ads")) {
            artViewHolder.itemLayout.setVisibility(View.VISIBLE);
            artViewHolder.adLayout.setVisibility(View.GONE);
            if ((new File(PathConfig.getGifStickerFilePath() + "/" + items.get(position).name)).exists()) {
                items.remove(items.get(position).name);
            }
            // The same placeholder colour is used while loading and on error, so a failed
            // thumbnail shows a plain tile.
            RequestCreator creator = Picasso.get().load(items.get(position).thumbnailUrl);
            creator.placeholder(new ColorDrawable(activity.getResources().getColor(color.image_place_holder)));
            creator.error(new ColorDrawable(activity.getResources().getColor(color.image_place_holder)));
            creator.into(artViewHolder.thumbnail, null);
            if (purchaseManager.isCoinConcept()) {
                artViewHolder.priceLayout.setVisibility(View.VISIBLE);
                artViewHolder.priceText.setText(new StringBuilder().append(items.get(position).price.toUpperCase()).append(" ").toString());
                if (RewardManager.isFreeText(items.get(position).price)) {
                    artViewHolder.lockIcon.setVisibility(View.GONE);
                } else {
                    artViewHolder.lockIcon.setVisibility(View.VISIBLE);
                }
            } else {
                artViewHolder.priceLayout.setVisibility(View.GONE);
            }
            // Both the thumbnail and the whole cell get listeners built from the adapter and the
            // bound position.
            artViewHolder.thumbnail.setOnClickListener(new ThrottledHolderClickListener(this, position));
            artViewHolder.itemLayout.setOnClickListener(new ThrottledHolderSafeClickListener(this, position));
        } else {
            artViewHolder.itemLayout.setVisibility(View.GONE);
            artViewHolder.adLayout.setVisibility(View.VISIBLE);
            RelativeLayout ad_layout = artViewHolder.adLayout;
            // "admob", "fb" and "adx" each load one network's compact native ad. The next three
            // modes rotate between networks using stored turns.
            if (prefs.getString("FenmeNexActNative", "none").equals("admob")) {
                adManager.loadAdmobNativeCompact(activity, activity, ad_layout, false);
            } else if (prefs.getString("FenmeNexActNative", "none").equals("fb")) {
                adManager.loadFacebookNativeAlt(activity, activity, ad_layout);
            } else if (prefs.getString("FenmeNexActNative", "none").equals("adx")) {
                adManager.loadAdxNativeCompact(activity, activity, ad_layout, false);
            } else if (prefs.getString("FenmeNexActNative", "none").equals("ad-adx")) {
                // "ad-adx" flips "FenmeNexActNativeAds" on every ad row. Its default is true, so
                // the first row loads AdMob, the next AdX, and so on. Because the flag is
                // committed, the alternation carries across restarts.
                if (prefs.getBoolean("FenmeNexActNativeAds", true)) {
                    editor.putBoolean("FenmeNexActNativeAds", false);
                    adManager.loadAdmobNativeCompact(activity, activity, ad_layout, false);
                } else {
                    editor.putBoolean("FenmeNexActNativeAds", true);
                    adManager.loadAdxNativeCompact(activity, activity, ad_layout, false);
                }
                editor.commit();
                editor.apply();
            } else if (prefs.getString("FenmeNexActNative", "none").equals("both")) {
                // "both" uses the same flag key as "ad-adx" but alternates AdMob with the Facebook
                // loader.
                if (prefs.getBoolean("FenmeNexActNativeAds", true)) {
                    editor.putBoolean("FenmeNexActNativeAds", false);
                    adManager.loadAdmobNativeCompact(activity, activity, ad_layout, false);
                } else {
                    editor.putBoolean("FenmeNexActNativeAds", true);
                    adManager.loadFacebookNativeAlt(activity, activity, ad_layout);
                }
                editor.commit();
                editor.apply();
            } else if (prefs.getString("FenmeNexActNative", "none").equals("tripple")) {
                // "tripple" cycles a string key admob→adx→fb→admob. A stored value outside those
                // three loads nothing, yet is still committed unchanged.
                if (prefs.getString("FenmeNexActNativeAdsData", "admob").equals("admob")) {
                    editor.putString("FenmeNexActNativeAdsData", "adx");
                    adManager.loadAdmobNativeCompact(activity, activity, ad_layout, false);
                } else if (prefs.getString("FenmeNexActNativeAdsData", "admob").equals("adx")) {
                    editor.putString("FenmeNexActNativeAdsData", "fb");
                    adManager.loadAdxNativeCompact(activity, activity, ad_layout, false);
                } else if (prefs.getString("FenmeNexActNativeAdsData", "admob").equals("fb")) {
                    editor.putString("FenmeNexActNativeAdsData", "admob");
                    adManager.loadFacebookNativeAlt(activity, activity, ad_layout);
                }
                editor.commit();
                editor.apply();
            } else {
                // Any other value, including the default "none", passes the container to
                // LayoutUtils.resetLayout instead of loading an ad.
                LayoutUtils.resetLayout(ad_layout, 0, 8);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Caches one grid cell's views and sizes the cell from the stored screen width.
     */
    public class ArtViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout itemLayout, priceLayout, adLayout;
        public ImageView thumbnail, lockIcon;
        public TextView priceText;

        public ArtViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(id.ivFenmeNex);
            itemLayout = view.findViewById(id.row_item_art_layout_id);
            priceText = view.findViewById(id.tvPrice);
            lockIcon = view.findViewById(id.ivLock);
            priceLayout = view.findViewById(id.rlPrice);
            adLayout = view.findViewById(id.facebook_native_ad_container);
            // For example, the default 720 gives 360 px wide. The height is 360 minus 70 dp, so at
            // density 2 it is 220 px.
            int halfWidth = PrefsHelper.getIntWithDefault(activity, "screenWidth", 720) / 2;
            itemLayout.setLayoutParams(new RelativeLayout.LayoutParams(halfWidth, halfWidth - AbstractUIUtils.dpToPx(activity, 70)));
        }
    }

    /**
     * The list is kept by reference, so the caller's list and this adapter's rows are the same
     * object. The shared editor is created once here and reused by every rotation.
     */
    public FenmeNexAdapter(Activity activity2, ArrayList<FenmeNexItem> list) {
        activity = activity2;
        items = list;
        purchaseManager = new RewardManager(activity2);
        prefs = PrefsHelper.getPrefs(activity);
        editor = prefs.edit();
        adManager = new AdManager(activity);
    }

    /**
     * Loads the dialog's native ad according to "ArtNative". It has the same modes as the row ads,
     * but uses the larger loaders and the rotation key "ArtNativeAds".
     */
    public final void loadNativeAd(RelativeLayout ad_layout) {
        if (prefs.getString("ArtNative", "none").equals("admob")) {
            adManager.loadAdmobNative(activity, activity, ad_layout, true);
        } else if (prefs.getString("ArtNative", "none").equals("fb")) {
            adManager.loadFacebookNativeBanner(activity, activity, ad_layout, NativeBannerAdView.Type.HEIGHT_100, true);
        } else if (prefs.getString("ArtNative", "none").equals("adx")) {
            adManager.loadAdxNative(activity, activity, ad_layout, true);
        } else if (prefs.getString("ArtNative", "none").equals("ad-adx")) {
            // "ArtNativeAds" holds a boolean in the "ad-adx" and "both" modes and a string in
            // "tripple". Reads go through AdManager.rotationFlag and AdManager.rotationTurn.
            if (AdManager.rotationFlag(prefs, "ArtNativeAds", true)) {
                editor.putBoolean("ArtNativeAds", false);
                adManager.loadAdmobNative(activity, activity, ad_layout, true);
            } else {
                editor.putBoolean("ArtNativeAds", true);
                adManager.loadAdxNative(activity, activity, ad_layout, true);
            }
            editor.commit();
            editor.apply();
        } else if (prefs.getString("ArtNative", "none").equals("both")) {
            if (AdManager.rotationFlag(prefs, "ArtNativeAds", true)) {
                editor.putBoolean("ArtNativeAds", false);
                adManager.loadAdmobNative(activity, activity, ad_layout, true);
            } else {
                editor.putBoolean("ArtNativeAds", true);
                adManager.loadFacebookNativeBanner(activity, activity, ad_layout, NativeBannerAdView.Type.HEIGHT_100, true);
            }
            editor.commit();
            editor.apply();
        } else if (prefs.getString("ArtNative", "none").equals("tripple")) {
            if (AdManager.rotationTurn(prefs, "ArtNativeAds", "admob").equals("admob")) {
                editor.putString("ArtNativeAds", "adx");
                adManager.loadAdmobNative(activity, activity, ad_layout, true);
            } else if (AdManager.rotationTurn(prefs, "ArtNativeAds", "admob").equals("adx")) {
                editor.putString("ArtNativeAds", "fb");
                adManager.loadAdxNative(activity, activity, ad_layout, true);
            } else if (AdManager.rotationTurn(prefs, "ArtNativeAds", "admob").equals("fb")) {
                editor.putString("ArtNativeAds", "admob");
                adManager.loadFacebookNativeBanner(activity, activity, ad_layout, NativeBannerAdView.Type.HEIGHT_100, true);
            }
            editor.commit();
            editor.apply();
        } else {
            LayoutUtils.resetLayout(ad_layout, 0, 8);
        }
    }

    // Prepares the reward ads selected by the "ArtReward" setting
    public static void showRewardAd(FenmeNexAdapter adapter) {
        // For example, "both" preloads AdMob and Facebook, and "tripple" preloads all three
        // networks. "none" or any unknown value preloads nothing.
        if (adapter.prefs.getString("ArtReward", "none").equals("admob")) {
            adapter.adManager.preloadAdmobFull(adapter.activity, adapter.activity);
        } else if (adapter.prefs.getString("ArtReward", "none").equals("fb")) {
            adapter.adManager.preloadFacebookFull(adapter.activity, adapter.activity);
        } else if (adapter.prefs.getString("ArtReward", "none").equals("adx")) {
            adapter.adManager.preloadAdxFull(adapter.activity, adapter.activity);
        } else if (adapter.prefs.getString("ArtReward", "none").equals("ad-adx")) {
            adapter.adManager.preloadAdmobFull(adapter.activity, adapter.activity);
            adapter.adManager.preloadAdxFull(adapter.activity, adapter.activity);
        } else if (adapter.prefs.getString("ArtReward", "none").equals("both")) {
            adapter.adManager.preloadAdmobFull(adapter.activity, adapter.activity);
            adapter.adManager.preloadFacebookFull(adapter.activity, adapter.activity);
        } else if (adapter.prefs.getString("ArtReward", "none").equals("tripple")) {
            adapter.adManager.preloadAdmobFull(adapter.activity, adapter.activity);
            adapter.adManager.preloadAdxFull(adapter.activity, adapter.activity);
            adapter.adManager.preloadFacebookFull(adapter.activity, adapter.activity);
        }
    }

    // Shows a reward ad, alternating between networks where the setting names several
    public static void rotateRewardAd(FenmeNexAdapter adapter) {
        // Single-network modes schedule that network directly. The rotating modes read and advance
        // "ArtRewardAds1" and then commit it.
        if (adapter.prefs.getString("ArtReward", "none").equals("admob")) {
            adapter.adManager.scheduleAdmobShow();
        } else if (adapter.prefs.getString("ArtReward", "none").equals("fb")) {
            adapter.adManager.scheduleFacebookShow();
        } else if (adapter.prefs.getString("ArtReward", "none").equals("adx")) {
            adapter.adManager.scheduleAdxShow();
        } else if (adapter.prefs.getString("ArtReward", "none").equals("ad-adx")) {
            // With the default true, the first paid-or-free completion schedules AdMob, and the
            // next one schedules AdX.
            if (AdManager.rotationFlag(adapter.prefs, "ArtRewardAds1", true)) {
                adapter.editor.putBoolean("ArtRewardAds1", false);
                adapter.adManager.scheduleAdmobShow();
            } else {
                adapter.editor.putBoolean("ArtRewardAds1", true);
                adapter.adManager.scheduleAdxShow();
            }
            adapter.editor.commit();
            adapter.editor.apply();
        } else if (adapter.prefs.getString("ArtReward", "none").equals("both")) {
            if (AdManager.rotationFlag(adapter.prefs, "ArtRewardAds1", true)) {
                adapter.editor.putBoolean("ArtRewardAds1", false);
                adapter.adManager.scheduleAdmobShow();
            } else {
                adapter.editor.putBoolean("ArtRewardAds1", true);
                adapter.adManager.scheduleFacebookShow();
            }
            adapter.editor.commit();
            adapter.editor.apply();
        } else if (adapter.prefs.getString("ArtReward", "none").equals("tripple")) {
            // This cycles admob→adx→fb and back. The stored turn names the network to show now,
            // and the value written is the next one.
            if (AdManager.rotationTurn(adapter.prefs, "ArtRewardAds1", "admob").equals("admob")) {
                adapter.editor.putString("ArtRewardAds1", "adx");
                adapter.adManager.scheduleAdmobShow();
            } else if (AdManager.rotationTurn(adapter.prefs, "ArtRewardAds1", "admob").equals("adx")) {
                adapter.editor.putString("ArtRewardAds1", "fb");
                adapter.adManager.scheduleAdxShow();
            } else if (AdManager.rotationTurn(adapter.prefs, "ArtRewardAds1", "admob").equals("fb")) {
                adapter.editor.putString("ArtRewardAds1", "admob");
                adapter.adManager.scheduleFacebookShow();
            }
            adapter.editor.commit();
            adapter.editor.apply();
        }
    }

    /**
     * Returns whether target resolves strictly inside base. Canonical paths resolve ".." and
     * symbolic links. The separator is appended so that base "/data/art" rejects
     * "/data/artwork/x". A target equal to base returns false, because "/data/art" lacks the
     * trailing separator. An IOException also returns false.
     */
    private static boolean isInsideFolder(File base, File target) {
        try {
            String basePath = base.getCanonicalPath();
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            return target.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Deletes depth-first, removing children before their parent, because a directory can be
     * deleted only once it is empty.
     */
    public void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursive(child);
            }
        }
        fileOrDirectory.delete();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout and holder, and viewType is ignored. Ad slots and packs
        // differ only in which sub-layout onBindViewHolder makes visible.
        return new ArtViewHolder(LayoutInflaterUtils.inflate2(parent, layout.row_emoji_art, parent, false));
    }
}
