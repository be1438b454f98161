/*
 * Drives a bottom sheet that previews a downloadable keyboard theme and lets the user download,
 * extract, install, apply, share or open its store page, with ad and coin handling around the
 * download. The thirteen-argument constructor fills the preview sheet and chooses a native ad;
 * showSheet wires its buttons. A download runs through downloadTheme, then ExtractThemeTask, then
 * InstallThemeTask, and ApplyThemeTask applies an installed theme. These steps share the busy
 * flag, the action label text and the sheet field. The five-argument constructor and
 * showActionDialog build a different sheet whose three buttons call caller-supplied listeners.
 */
package app.themes;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.EAppFontTextView;
import com.ixlefen.keyboard.cuteemojikeyboard.main.allview.EAppDailogTitleView;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.EMyAppInstalledThemeDescription;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.ThemeManager;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.appdraw.EMyApkThemeInstaller;
import com.ixlefen.keyboard.cuteemojikeyboard.main.onlinedataapp.KeyboardImageHelper;
import com.ixlefen.keyboard.cuteemojikeyboard.permission.PermissionRequester;
import com.facebook.ads.NativeBannerAdView;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;
import com.squareup.picasso.Picasso;
import com.tenor.android.core.loader.GlideTaskParams;
import com.tenor.android.core.loader.IDrawableLoaderTaskListener;
import com.tenor.android.core.loader.gif.GifLoader;

import app.ads.AdManager;
import app.data.CancelListener;
import app.data.GroupedItems;
import app.data.ItemCallback;
import app.data.PauseCallback;
import app.data.ProgressCallback;
import app.data.StartListener;
import app.drawable.CircleSpinnerDrawable;
import common.BackHandler;
import app.reward.RewardManager;
import app.ui.LayoutUtils;
import app.util2.AppUtils;
import app.util2.PathConfig;
import app.wallpaper.NetworkChecker;
import download.DownloadRequest;
import download.DownloadTask;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Bottom sheet that previews a theme and lets the user download, install, apply or share it,
 * or shows a sheet with three action buttons.
 */
public class GifShareTask {
    /**
     * Set while a download or extraction is under way; the action button ignores further QUICK
     * DOWNLOAD taps while it is true, and cancel or install completion clears it.
     */
    public boolean busy = false;
    /**
     * Id returned by DownloadTask.start; the sheet's back-key handler treats any non-zero value as
     * a download having been started.
     */
    public int downloadId = 0;
    public Activity activity;
    public View rootView;
    public ImageView previewImage;
    /**
     * File path of the preview image for the three-button sheet; when null the five-argument
     * constructor loads no preview at all.
     */
    public String previewPath;
    /**
     * Set by showSheet and dismissed from downloadTheme, the share and store buttons, and
     * ApplyThemeTask, so showSheet must run before those paths.
     */
    public BottomSheetDialog sheet;
    /**
     * Editor opened in the first constructor and reused by showRewardAd to store the next
     * reward-ad rotation turn.
     */
    public SharedPreferences.Editor prefsEditor;
    public ImageView gifImage;
    /**
     * One third of the display height, computed by PreviewImageTask and used as the fixed height
     * of a .gif preview.
     */
    public int previewHeight;
    public ImageView leftButton;
    public String gifPath;
    /**
     * Called by the left button of showActionDialog, and also when building that dialog throws; it
     * must be assigned before either can happen.
     */
    public FirstActionListener firstListener;
    public ImageView middleButton;
    /**
     * Called by the middle button of showActionDialog when that button is enabled.
     */
    public SecondActionListener secondListener;
    public ImageView rightButton;
    /**
     * Called by the right button of showActionDialog, which is always wired.
     */
    public ThirdActionListener thirdListener;
    /**
     * Package id used to build the store page opened by the play button.
     */
    public String storePackage;
    public String imageUrl;
    public ImageView previewImageView;
    public String themeName;
    public String downloadUrl;
    public String themeId;
    /**
     * Package id to put in the shared link; an empty value falls back to this app's own package.
     */
    public String shareName;
    /**
     * Parsed with Boolean.parseBoolean at share time; only a case-insensitive "true" lets
     * shareName be used in the link.
     */
    public String shareFlag;
    public FrameLayout downloadLayout;
    public FrameLayout applyLayout;
    public ImageView playStoreButton;
    public EAppFontTextView actionText;
    public ProgressBar progressBar;
    public TextView statusText;
    public ImageView actionButton;
    public AdManager nativeAds;
    public TextView likesText;
    public View divider;
    public SharedPreferences prefs;
    public LinearLayout shareButton;
    public ImageView coinIcon;
    public TextView priceText;
    public RelativeLayout premiumLayout;
    public RewardManager userState;
    public String price;
    public static boolean sharedFlag;
    public OnUserEarnedRewardListener rewardListener;

    /**
     * Callback for the left button of the three-button sheet; it receives this object so the
     * handler can read its paths.
     */
    public interface FirstActionListener {
        void onFirstAction (GifShareTask task);
    }

    public interface SecondActionListener {
        void onSecondAction (GifShareTask task);
    }

    public interface ThirdActionListener {
        void onThirdAction (GifShareTask task);
    }

    /**
     * Builds the theme preview sheet. It inflates the layout, shows the price only in coin mode,
     * and starts loading the preview. The download and apply areas are shown according to the
     * string flags. If the theme folder already exists on disk, the action label is set to APPLY
     * or APPLIED. Finally it loads one native ad chosen by the "ThemeNative" preference. themeId
     * must parse as an int whenever the theme folder exists, or Integer.parseInt throws.
     */
    @android.annotation.SuppressLint("WrongConstant")
    public GifShareTask (Activity activity, RewardManager userState, SharedPreferences prefs, String themeId, String themePackage,
                         String appName, String imagePath, String themeName, String downloadUrl, String downloadFlag, String appFlag, String noOfLikes
            , String price) {
        this.activity = activity;
        this.userState = userState;
        this.prefs = prefs;
        this.themeId = themeId;
        this.storePackage = themePackage;
        this.shareName = appName;
        this.imageUrl = imagePath;
        this.themeName = themeName;
        this.downloadUrl = downloadUrl;
        this.shareFlag = appFlag;
        this.price = price;

        // Views are looked up once here and kept in fields, because showSheet and the async tasks
        // later change their text and visibility.
        rootView = View.inflate (activity.getApplicationContext (), R.layout.gall, null);
        previewImageView = rootView.findViewById (R.id.previewimg);
        downloadLayout = rootView.findViewById (R.id.quick_download_image_layout);
        applyLayout = rootView.findViewById (R.id.apply_image_layout);
        playStoreButton = rootView.findViewById (R.id.play_now);
        actionText = rootView.findViewById (R.id.download_now);
        progressBar = rootView.findViewById (R.id.progressbar);
        statusText = rootView.findViewById (R.id.status_view);
        actionButton = rootView.findViewById (R.id.download_or_apply);
        likesText = rootView.findViewById (R.id.likes);
        divider = (View) rootView.findViewById (R.id.q_divider);
        shareButton = rootView.findViewById (R.id.share);
        coinIcon = rootView.findViewById (R.id.coin);
        priceText = rootView.findViewById (R.id.price_txt);
        premiumLayout = rootView.findViewById (R.id.premium_layout);
        // In coin mode the price is shown upper-cased; the coin icon is hidden when
        // RewardManager.isFreeText says the price is free, so a free theme shows only the text.
        if (userState.isCoinConcept ()) {
            premiumLayout.setVisibility (View.VISIBLE);
            priceText.setText (price.toUpperCase () + " ");
            if (RewardManager.isFreeText (price))
                coinIcon.setVisibility (View.GONE);
            else
                coinIcon.setVisibility (View.VISIBLE);
        } else {
            premiumLayout.setVisibility (View.GONE);
        }
        // PreviewImageTask reads the display size in the background, then loads imageUrl into
        // previewImageView on the UI thread.
        new PreviewImageTask ().execute ();
        likesText.setText ("Likes: " + noOfLikes);
        // The quick-download area appears only when downloadFlag is exactly "true" and downloadUrl
        // is non-empty; otherwise the area and its divider are both hidden.
        if (downloadFlag == null || !downloadFlag.equals ("true") || downloadUrl.equals (""))
        {
            downloadLayout.setVisibility (View.GONE);
            divider.setVisibility(View.GONE);
        }else {
            downloadLayout.setVisibility (View.VISIBLE);
        }
        // The apply area is shown only for an appFlag of exactly "true"; null or any other text
        // hides it.
        if (appFlag == null || !appFlag.equals ("true"))
            applyLayout.setVisibility (View.GONE);
        else
            applyLayout.setVisibility (View.VISIBLE);
        // This is the same folder ExtractThemeTask unzips into (themes dir + "/" + themeName + "_"
        // + themeId). For name "Rose" and id "12" it is <themes>/Rose_12, so its existence means
        // the theme is already installed.
        String themePath = PathConfig.getThemePath () + "/" + themeName + "_" + themeId;
        if (new File (themePath).exists ()) {
            // The current theme description is cast to the installed-theme type and its id is
            // compared with themeId. A different id offers APPLY; the same id shows APPLIED with
            // the alternate background.
            if (((EMyAppInstalledThemeDescription) ThemeManager.getInstance ().getCurrentDescription ()).id != Integer.parseInt (themeId)) {
                actionText.setText ("APPLY");
                actionButton.setBackgroundResource (R.drawable.gall_getbackground);
            } else {
                actionText.setText ("APPLIED");
                actionButton.setBackgroundResource (R.drawable.gall_cbackground);
            }
            // An installed theme no longer needs the apply area, so it and the divider are hidden
            // whatever appFlag said.
            applyLayout.setVisibility (View.GONE);
            divider.setVisibility(View.GONE);
        }
        prefsEditor = prefs.edit();
        nativeAds = new AdManager (activity);
        RelativeLayout nativeLay = rootView.findViewById (R.id.top_layout);
        // The plain values "admob", "fb" and "adx" load one fixed network into top_layout and skip
        // the rotation state, so no preference is written for them.
        if (prefs.getString ("ThemeNative", "none").equals ("admob"))
        {
            nativeAds.loadAdmobNative (this.activity.getApplicationContext (), this.activity, nativeLay, true);
        } else if (prefs.getString ("ThemeNative", "none").equals ("fb"))
        {
            nativeAds.loadFacebookNativeBanner (this.activity.getApplicationContext (), this.activity, nativeLay, NativeBannerAdView.Type.HEIGHT_100, false);
        } else if (prefs.getString ("ThemeNative", "none").equals ("adx"))
        {
            nativeAds.loadAdxNative (this.activity.getApplicationContext (), this.activity, nativeLay, true);
        } else
        {
            // "ad-adx" alternates using the boolean "ThemeNativeAds". When AdManager.rotationFlag
            // reports false, it stores true and loads adx. Otherwise it stores false and loads
            // admob, so successive sheets swap networks.
            if (prefs.getString ("ThemeNative", "none").equals ("ad-adx"))
            {
                if (!AdManager.rotationFlag(prefs, "ThemeNativeAds", true))
                {
                    prefsEditor.putBoolean ("ThemeNativeAds", true);
                    nativeAds.loadAdxNative (this.activity.getApplicationContext (), this.activity, nativeLay, true);
                } else
                {
                    prefsEditor.putBoolean ("ThemeNativeAds", false);
                    nativeAds.loadAdmobNative (this.activity.getApplicationContext (), this.activity, nativeLay, true);
                }
            }else if (prefs.getString ("ThemeNative", "none").equals ("both"))
            {
                // "both" alternates admob and the native banner on the same boolean key, with the
                // stored value flipped each time, the opposite way round from "ad-adx".
                if (AdManager.rotationFlag(prefs, "ThemeNativeAds", true))
                {
                    prefsEditor.putBoolean ("ThemeNativeAds", false);
                    nativeAds.loadAdmobNative (this.activity.getApplicationContext (), this.activity, nativeLay, true);
                } else
                {
                    prefsEditor.putBoolean ("ThemeNativeAds", true);
                    nativeAds.loadFacebookNativeBanner (this.activity.getApplicationContext (), this.activity, nativeLay, NativeBannerAdView.Type.HEIGHT_100, false);
                }
            }else if (prefs.getString ("ThemeNative", "none").equals ("tripple"))
            {
                // "tripple" cycles admob → adx → fb → admob. Each branch loads the network whose
                // turn AdManager.rotationTurn reports (defaulting to "admob") and stores the next
                // turn.
                if(AdManager.rotationTurn(prefs, "ThemeNativeAds", "admob").equals ("admob"))
                {
                    prefsEditor.putString ("ThemeNativeAds", "adx");
                    nativeAds.loadAdmobNative (this.activity.getApplicationContext (), this.activity, nativeLay, true);
                }else if(AdManager.rotationTurn(prefs, "ThemeNativeAds", "admob").equals ("adx"))
                {
                    prefsEditor.putString ("ThemeNativeAds", "fb");
                    nativeAds.loadAdxNative (this.activity.getApplicationContext (), this.activity, nativeLay, true);
                }else if(AdManager.rotationTurn(prefs, "ThemeNativeAds", "admob").equals ("fb"))
                {
                    prefsEditor.putString ("ThemeNativeAds", "admob");
                    nativeAds.loadFacebookNativeBanner (this.activity.getApplicationContext (), this.activity, nativeLay, NativeBannerAdView.Type.HEIGHT_100, false);
                }
            }
            else
            {
                // Any other value, including the "none" default, collapses the ad container and
                // returns before the editor writes, since there is no rotation to save.
                LayoutUtils.resetLayout (nativeLay, 0, View.GONE);
                return;
            }
            // Persists the rotation value chosen above, so the next sheet opened picks the next
            // network in the cycle.
            prefsEditor.commit ();
            prefsEditor.apply ();
        }
    }

    /**
     * Shows a full-screen ad chosen by the "ThemeReward" preference. It uses the same
     * single-network and rotation scheme as the native ad, but the key is "ThemeRewardAds1". It
     * relies on gifShareTask.prefsEditor, so it needs an instance built by the thirteen-argument
     * constructor.
     */
    public static void showRewardAd(GifShareTask gifShareTask) {
        if (gifShareTask.prefs.getString ("ThemeReward", "none").equals ("admob"))
            gifShareTask.nativeAds.scheduleAdmobShow ();
        else if (gifShareTask.prefs.getString ("ThemeReward", "none").equals ("fb"))
            gifShareTask.nativeAds.scheduleFacebookShow ();
        else if (gifShareTask.prefs.getString ("ThemeReward", "none").equals ("adx"))
            gifShareTask.nativeAds.scheduleAdxShow ();
        else
        {
            if (gifShareTask.prefs.getString ("ThemeReward", "none").equals ("ad-adx"))
            {
                // Same rule as the native "ad-adx" case: a false flag stores true and shows adx,
                // and a true flag stores false and shows admob.
                if (!AdManager.rotationFlag(gifShareTask.prefs, "ThemeRewardAds1", true))
                {
                    gifShareTask.prefsEditor.putBoolean ("ThemeRewardAds1", true);
                    gifShareTask.nativeAds.scheduleAdxShow ();
                } else{
                    gifShareTask.prefsEditor.putBoolean ("ThemeRewardAds1", false);
                    gifShareTask.nativeAds.scheduleAdmobShow ();
                }
            }else if (gifShareTask.prefs.getString ("ThemeReward", "none").equals ("both"))
            {
                if (AdManager.rotationFlag(gifShareTask.prefs, "ThemeRewardAds1", true))
                {
                    gifShareTask.prefsEditor.putBoolean ("ThemeRewardAds1", false);
                    gifShareTask.nativeAds.scheduleAdmobShow ();
                } else
                {
                    gifShareTask.prefsEditor.putBoolean ("ThemeRewardAds1", true);
                    gifShareTask.nativeAds.scheduleFacebookShow ();
                }
            }else if (gifShareTask.prefs.getString ("ThemeReward", "none").equals ("tripple"))
            {
                // Three-way turn: whichever network rotationTurn reports is shown, and the
                // following one is stored for next time.
                if(AdManager.rotationTurn(gifShareTask.prefs, "ThemeRewardAds1", "admob").equals ("admob"))
                {
                    gifShareTask.prefsEditor.putString ("ThemeRewardAds1", "adx");
                    gifShareTask.nativeAds.scheduleAdmobShow ();
                }else if(AdManager.rotationTurn(gifShareTask.prefs, "ThemeRewardAds1", "admob").equals ("adx"))
                {
                    gifShareTask.prefsEditor.putString ("ThemeRewardAds1", "fb");
                    gifShareTask.nativeAds.scheduleAdxShow ();
                }else if(AdManager.rotationTurn(gifShareTask.prefs, "ThemeRewardAds1", "admob").equals ("fb"))
                {
                    gifShareTask.prefsEditor.putString ("ThemeRewardAds1", "admob");
                    gifShareTask.nativeAds.scheduleFacebookShow ();
                }
            }
            else
                return;
            // Saves the updated turn so the next reward ad moves on in the rotation.
            gifShareTask.prefsEditor.commit ();
            gifShareTask.prefsEditor.apply ();
        }
    }

    /**
     * Preloads the full-screen ads that showRewardAd may later show for the current "ThemeReward"
     * mode. Rotation modes preload every network in their cycle ("ad-adx": admob and adx; "both":
     * admob and fb; "tripple": all three), because which one shows is decided only at show time.
     * It writes no preferences, and an unknown mode preloads nothing.
     */
    public static void loadRewardAd(GifShareTask gifShareTask) {
        if (gifShareTask.prefs.getString ("ThemeReward", "none").equals ("admob"))
            gifShareTask.nativeAds.preloadAdmobFull(gifShareTask.activity, gifShareTask.activity.getApplicationContext ());
        else if (gifShareTask.prefs.getString ("ThemeReward", "none").equals ("fb"))
            gifShareTask.nativeAds.preloadFacebookFull (gifShareTask.activity, gifShareTask.activity.getApplicationContext ());
        else if (gifShareTask.prefs.getString ("ThemeReward", "none").equals ("adx"))
            gifShareTask.nativeAds.preloadAdxFull(gifShareTask.activity, gifShareTask.activity.getApplicationContext ());
        else if (gifShareTask.prefs.getString ("ThemeReward", "none").equals ("ad-adx"))
        {
            gifShareTask.nativeAds.preloadAdmobFull (gifShareTask.activity, gifShareTask.activity.getApplicationContext ());
            gifShareTask.nativeAds.preloadAdxFull (gifShareTask.activity, gifShareTask.activity.getApplicationContext ());
        }else if (gifShareTask.prefs.getString ("ThemeReward", "none").equals ("both"))
        {
            gifShareTask.nativeAds.preloadAdmobFull (gifShareTask.activity, gifShareTask.activity.getApplicationContext ());
            gifShareTask.nativeAds.preloadFacebookFull (gifShareTask.activity, gifShareTask.activity.getApplicationContext ());
        }else if (gifShareTask.prefs.getString ("ThemeReward", "none").equals ("tripple"))
        {
            gifShareTask.nativeAds.preloadAdmobFull (gifShareTask.activity, gifShareTask.activity.getApplicationContext ());
            gifShareTask.nativeAds.preloadAdxFull (gifShareTask.activity, gifShareTask.activity.getApplicationContext ());
            gifShareTask.nativeAds.preloadFacebookFull (gifShareTask.activity, gifShareTask.activity.getApplicationContext ());
        }
    }

    /**
     * Starts downloading the theme zip, unless the theme folder already exists or the label
     * already reads APPLY. Completion hands the zip to ExtractThemeTask, which then hands off to
     * InstallThemeTask. buyCheck travels through both tasks; true stops InstallThemeTask from
     * deducting coins. The sheet field must already be set by showSheet.
     */
    @android.annotation.SuppressLint("WrongConstant")
    public void downloadTheme(boolean buyCheck) {
        busy = true;
        // mkdir creates only the last path level, so the themes directory's parent must already
        // exist for this to succeed.
        if (!new File (PathConfig.getThemePath ()).exists ()) {
            new File (PathConfig.getThemePath ()).mkdir ();
        }
        String themeProfilePath = PathConfig.getThemePath () + "/" + themeName + "_" + themeId;
        // The folder is already installed, so the UI is switched to APPLY, busy is cleared and the
        // sheet closes without downloading.
        if (new File (themeProfilePath).exists ()) {
            actionText.setText ("APPLY");
            actionButton.setBackgroundResource (R.drawable.gall_getbackground);
            applyLayout.setVisibility (View.GONE);
            divider.setVisibility(View.GONE);
            busy = false;
            sheet.dismiss ();
            return;
        }
        // A label reading APPLY means there is nothing to download, so it returns before any
        // request is built.
        if (actionText.getText ().equals ("APPLY")) {
            return;
        }
        // The zip lands in the themes directory as themeName + ".zip", the exact path onReady
        // rebuilds for extraction.
        DownloadRequest downloadRequest = new DownloadRequest (downloadUrl, PathConfig.getThemePath (), themeName + ".zip");
        DownloadTask task = new DownloadTask (downloadRequest);
        // On start, busy is set and a reward ad is preloaded under the same condition used to show
        // one afterwards. That condition is: not coin mode; or a free price; or a paid price with
        // "isPaidThemeShowFull" true. Java binds && before ||, so the second clause needs both
        // parts.
        task.pauseHandler = new StartListener () {
            @Override
            public void onStart ()
            {
                busy = true;
                if (GifShareTask.this.userState.isCoinConcept ())
                {
                    if (RewardManager.isFreeText (GifShareTask.this.price) ||
                            GifShareTask.this.prefs.getBoolean ("isPaidThemeShowFull", false) && !RewardManager.isFreeText (GifShareTask.this.price))
                        loadRewardAd(GifShareTask.this);
                } else if (!GifShareTask.this.userState.isCoinConcept())
                    loadRewardAd(GifShareTask.this);
            }
        };
        task.pauseListener = new PauseCallback ()
        {
            @Override
            public void onPause ()
            {
            }
        };
        // Clearing busy on cancel lets a later QUICK DOWNLOAD tap start a new download.
        task.cancelListener = new CancelListener () {
            @Override
            public void onCancel ()
            {
                busy = false;
            }
        };
        // The first progress callback reveals the bar and status text and hides the label; later
        // callbacks skip that because the bar is no longer GONE.
        task.progressListener = new ProgressCallback () {
            @Override
            @android.annotation.SuppressLint("WrongConstant")
            public void onProgress (com.downloader.Progress progress) {
                if (progressBar.getVisibility () == View.GONE) {
                    progressBar.setVisibility (View.VISIBLE);
                    statusText.setVisibility (View.VISIBLE);
                    actionText.setVisibility (View.GONE);
                }
                // Percent is current bytes times 100 over total bytes as a float, truncated to
                // int. For example, 2,500,000 of 10,000,000 bytes gives 25.0, so 25.
                int progressPercent = (int) (Integer.valueOf ((int) progress.currentBytes).intValue () * 100.0F / Integer.valueOf ((int) progress.totalBytes).intValue ());
                // Only a positive percent updates the bar and label text; 0% keeps the label
                // hidden.
                if (progressPercent > 0) {
                    actionText.setText ("" + progressPercent);
                    progressBar.setProgress (progressPercent);
                }
                else
                    actionText.setVisibility (View.GONE);
                // At 100% all progress views are hidden and the status text is preset to
                // "Extracting...", which onReady then makes visible.
                if (progressPercent == 100) {
                    progressBar.setVisibility (View.GONE);
                    statusText.setVisibility (View.GONE);
                    actionText.setVisibility (View.GONE);
                    statusText.setText ("Extracting...");
                }
            }
        };
        // The returned id is kept so the back-key handler in showSheet can tell that a download
        // was started.
        downloadId = task.start (new ItemCallback () {
            @Override
            @android.annotation.SuppressLint("WrongConstant")
            public void onResult (GroupedItems result) {
                Toast.makeText (activity, "err4", 0).show();
                Toast.makeText (activity, result.title, 0).show ();
                Toast.makeText (activity, "Server not connected !", 0).show ();
                busy = false;
                actionText.setText ("QUICK DOWNLOAD");
                actionButton.setBackgroundResource (R.drawable.gall_download_btn_bg);
                downloadLayout.setVisibility (View.VISIBLE);
            }

            @Override
            @android.annotation.SuppressLint("WrongConstant")
            public void onReady ()
            {
                // Download finished: it shows "Extracting..." and starts ExtractThemeTask on the
                // zip. The target is <themes>/themeName, and the task itself appends "_" + themeId
                // to it.
                Log.w("msg", "onDownloadComplete");
                File zipFile = null;
                try {
                    statusText.setText ("Extracting...");
                    statusText.setVisibility (View.VISIBLE);
                    progressBar.setVisibility (View.GONE);
                    actionText.setVisibility (View.GONE);
                    String sourceFile = PathConfig.getThemePath () + "/" + themeName + ".zip";
                    String targetDirectory = PathConfig.getThemePath () + "/" + themeName;
                    zipFile = new File (sourceFile);
                    // ExtractThemeTask runs the unzip off the UI thread; its onPostExecute chains
                    // straight into InstallThemeTask, passing buyCheck along.
                    new ExtractThemeTask (sourceFile, targetDirectory, buyCheck).execute ();
                } catch (Exception e) {
                    Toast.makeText (activity, "err2", 0).show();
                    busy = false;
                    actionText.setText ("QUICK DOWNLOAD");
                    actionButton.setBackgroundResource (R.drawable.gall_download_btn_bg);
                    // On a failure to start extraction the label is reset for a retry, and the
                    // reward ad is shown under the same free/paid rule used when it was preloaded.
                    if (userState.isCoinConcept ())
                    {
                        if (RewardManager.isFreeText (price) || prefs.getBoolean ("isPaidThemeShowFull", false) && !RewardManager.isFreeText (price))
                            showRewardAd (GifShareTask.this);
                    } else if (!userState.isCoinConcept())
                        showRewardAd (GifShareTask.this);
                } catch (Throwable t) {
                    Toast.makeText (activity, "err3", 0).show();
                    // For any other Throwable the downloaded zip is removed before the error is
                    // rethrown.
                    zipFile.delete ();
                    throw t;
                }
            }
        });
    }

    /**
     * Builds the three-button preview sheet used by showActionDialog. It looks up its views by
     * numeric resource ids and loads a static preview, plus an animated one when hasGif is true,
     * from local files. Nothing is loaded when previewPath is null, and any loading exception is
     * swallowed, leaving the views empty.
     */
    public GifShareTask (Activity activity, String previewPath, String gifPath, boolean useDefaultPreview, boolean hasGif) {
        this.activity = activity;
        rootView = View.inflate (activity.getApplicationContext (), 2131624062, null);
        previewImage = rootView.findViewById (2131428193);
        gifImage = rootView.findViewById (2131428194);
        leftButton = rootView.findViewById (2131428186);
        middleButton = rootView.findViewById (2131428190);
        rightButton = rootView.findViewById (2131428188);
        this.previewPath = previewPath;
        this.gifPath = gifPath;
        if (previewPath != null) {
            // useDefaultPreview ignores previewPath's file and loads the bundled numeric resource
            // instead, in the else branch below.
            if (!useDefaultPreview) {
                try {
                    // Glide reads the file with both disk and memory caching off, so a file
                    // rewritten at the same path is read fresh each time. The listeners return
                    // false, which lets Glide apply its normal result handling.
                    if (!hasGif) {
                        Glide.with (this.activity).load (Uri.fromFile (new File (this.previewPath.toString ()))).listener (new RequestListener<Drawable> () {
                            @Override
                            public boolean onLoadFailed (GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady (Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        }).placeholder (new ColorDrawable (activity.getResources ().getColor (R.color.colorWhite)))
                                .diskCacheStrategy (DiskCacheStrategy.NONE).skipMemoryCache (true).into (previewImage);
                    } else {
                        Glide.with (this.activity).load (Uri.fromFile (new File (this.previewPath.toString ()))).listener (new RequestListener<Drawable> () {
                            @Override
                            public boolean onLoadFailed (GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady (Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        }).placeholder (new ColorDrawable (activity.getResources ().getColor (R.color.colorWhite)))
                                .diskCacheStrategy (DiskCacheStrategy.NONE).skipMemoryCache (true).into (previewImage);
                        String gifUri = String.valueOf (Uri.fromFile (new File (this.gifPath.toString ())));
                        GlideTaskParams params = new GlideTaskParams<> (gifImage, "" + gifUri);
                        params.setListener (new IDrawableLoaderTaskListener<ImageView, Drawable> () {
                            @Override
                            public void failure (ImageView view, Drawable drawable) {
                            }

                            @Override
                            public void success (ImageView view, Drawable drawable) {
                                // GifLoader reports the decoded drawable here, and it is set on
                                // the target view; a failure leaves gifImage unchanged.
                                view.setImageDrawable (drawable);
                            }
                        });
                        GifLoader.loadGif (this.activity, params);
                    }
                } catch (Exception ignored) {
                }
            } else {
                // The fixed bundled image goes through the same uncached Glide request with a
                // white placeholder.
                Glide.with (this.activity).load (2131231794).listener (new RequestListener<Drawable> () {
                    @Override
                    public boolean onLoadFailed (GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady (Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).placeholder (new ColorDrawable (activity.getResources ().getColor (R.color.colorWhite)))
                        .diskCacheStrategy (DiskCacheStrategy.NONE).skipMemoryCache (true).into (previewImage);
            }
        }
    }

    /**
     * Bottom sheet with three action buttons; each button runs its listener and closes the sheet.
     */
    public void showActionDialog (boolean data_disable, boolean controlled_by_baseinterface_flag) {
        // Shows the three-button sheet built from the five-argument constructor's rootView. A true
        // data_disable locks the left button with a lock icon, and a false controlled flag locks
        // the middle one. The right button is always active. Each active button runs its listener,
        // then dismisses the sheet, so all listeners used must be assigned before the user can
        // tap. If building or showing throws, firstListener runs directly instead.
        try {
            final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog (activity);
            bottomSheetDialog.setContentView (rootView);
            if (!data_disable) {
                leftButton.setOnClickListener (new View.OnClickListener () {
                    @Override
                    public void onClick (View view) {
                        firstListener.onFirstAction (GifShareTask.this);
                        bottomSheetDialog.dismiss ();
                    }
                });
            } else {
                leftButton.setImageResource (R.drawable.ic_share_lock);
                leftButton.setEnabled (false);
            }
            if (controlled_by_baseinterface_flag) {
                middleButton.setOnClickListener (new View.OnClickListener () {
                    @Override
                    public void onClick (View view) {
                        secondListener.onSecondAction (GifShareTask.this);
                        bottomSheetDialog.dismiss ();
                    }
                });
            } else {
                middleButton.setImageResource (R.drawable.ic_download_lock);
                middleButton.setEnabled (false);
            }
            rightButton.setOnClickListener (new View.OnClickListener () {
                @Override
                public void onClick (View view) {
                    thirdListener.onThirdAction (GifShareTask.this);
                    bottomSheetDialog.dismiss ();
                }
            });

            bottomSheetDialog.show ();
        } catch (Exception e) {

            firstListener.onFirstAction (GifShareTask.this);

        }
    }

    /**
     * Shows the theme preview sheet from the thirteen-argument constructor and wires its share,
     * action and store buttons. It stores the dialog in the sheet field, which the download and
     * apply paths dismiss later.
     */
    public void showSheet ()
    {
        sheet = new BottomSheetDialog (activity);
        sheet.setContentView (rootView);
        sheet.setOnKeyListener (new DialogInterface.OnKeyListener () {
            @Override
            public boolean onKey (DialogInterface dialog, int keyCode, KeyEvent event)
            {
                if (keyCode == KeyEvent.KEYCODE_BACK)
                {
                    // Once a download has been started (downloadId non-zero) the back key also
                    // calls BackHandler.handleBack.
                    if (downloadId != 0)
                    {
                        BackHandler.handleBack ();
                    }
                }
                // Returning false leaves the back key to the dialog's own handling, so the sheet
                // still closes.
                return false;
            }
        });
        shareButton.setOnClickListener (new View.OnClickListener ()
        {
            @Override
            public void onClick (View view)
            {
                Context context = activity;
                String packageName = shareName;
                boolean shareFlag = Boolean.parseBoolean (GifShareTask.this.shareFlag);
                // The shared id is shareName only when shareFlag parses true and shareName is
                // non-empty; otherwise it is this app's package. For example, shareName "" with
                // flag "true" shares this app, and so does "a.b" with flag "false".
                String appName = packageName.equals ("") ? context.getPackageName () : packageName;
                String appId = !shareFlag ? context.getPackageName () : appName;
                Intent intent = new Intent ();
                intent.setAction (Intent.ACTION_SEND);
                intent.putExtra (Intent.EXTRA_SUBJECT, "Take a look at:");
                intent.putExtra (Intent.EXTRA_TEXT, new StringBuilder ("\n").append (context.getResources ().getString (R.string.text)).append ("\n\n").toString () + "https://play.google.com/store/apps/details?id=" + appId);
                intent.setType ("text/plain");
                context.startActivity (Intent.createChooser (intent, "Share using"));
                sheet.dismiss ();
            }
        });
        // The label text acts as state. APPLY runs ApplyThemeTask. Any text containing QUICK
        // DOWNLOAD may start a download. Any other label (a percentage or APPLIED) only shows a
        // toast.
        actionButton.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick (View view) {
                if (actionText.getText ().equals ("APPLY")) {
                    new ApplyThemeTask ().execute ();
                } else if (actionText.getText ().toString ().contains ("QUICK DOWNLOAD")) {
                    try {
                        // busy prevents a second download from starting while one is in progress
                        // or extracting.
                        if (!busy) {
                            // Write-storage permission is requested first; the download decision
                            // happens only in onAllowed.
                            PermissionRequester.requestPermissions (0, activity, new PermissionRequester.PermissionCallback () {
                                @Override
                                public void onAllowed () {
                                    if (NetworkChecker.instance.isActiveNetworkConnected (activity)) {
                                        if (userState.isCoinConcept ()) {
                                            // A paid theme in coin mode opens the pay-or-watch
                                            // dialog and returns, so the download waits for the
                                            // user's choice there; free themes and non-coin mode
                                            // download at once with buyCheck false.
                                            if (!RewardManager.isFreeText (price)) {
                                                final Dialog dialog = new Dialog (activity);
                                                dialog.requestWindowFeature (Window.FEATURE_NO_TITLE);
                                                dialog.getWindow ().setBackgroundDrawable (new ColorDrawable (activity.getResources ().getColor (R.color.in_active)));
                                                DisplayMetrics displaymetrics = activity.getResources ().getDisplayMetrics ();
                                                int xSize = displaymetrics.widthPixels;
                                                int ySize = displaymetrics.heightPixels;
                                                WindowManager.LayoutParams lp = new WindowManager.LayoutParams ();
                                                // The dialog window is sized to the full display
                                                // width and height taken from the display metrics.
                                                lp.width = xSize;
                                                lp.height = ySize;
                                                dialog.setCancelable (true);
                                                View dialogView = activity.getLayoutInflater ().inflate (R.layout.reward, null, false);
                                                // Tapping the not-enough-coins area goes to
                                                // DismissClickListener with this dialog.
                                                dialogView.findViewById (R.id.not_enough_coins_layout).setOnClickListener (new DismissClickListener (GifShareTask.this, dialog));
                                                ImageButton payButton = (ImageButton) dialogView.findViewById (R.id.coin_payment_btn);
                                                ImageButton watchVideoButton = (ImageButton) dialogView.findViewById (R.id.watch_video_btn);
                                                TextView availableCoins = (EAppDailogTitleView) dialogView.findViewById (R.id.coin_count);
                                                availableCoins.setTypeface (Typeface.createFromAsset (activity.getAssets (), "reward.ttf"));
                                                TextView info_tv = (EAppDailogTitleView) dialogView.findViewById (R.id.info_tv);
                                                info_tv.setTypeface (Typeface.createFromAsset (activity.getAssets (), "reward.ttf"));
                                                availableCoins.setText ("" + userState.getCoins ());
                                                // A non-free price must be an integer string here,
                                                // since Integer.parseInt throws on anything else.
                                                info_tv.setText ("You have to pay " + Integer.parseInt (price) + " coins \n" +
                                                        "for download this theme " + "\n" +
                                                        "or watch reward video");
                                                dialog.setContentView (dialogView);
                                                // The pay and watch-video buttons each receive this
                                                // object and the dialog through their own
                                                // click-listener classes.
                                                payButton.setOnClickListener (new ApplyThemeClickListener (GifShareTask.this, dialog));
                                                watchVideoButton.setOnClickListener (new RewardClickListener (GifShareTask.this, dialog));
                                                dialog.getWindow ().setAttributes (lp);
                                                dialog.show ();
                                                return;
                                            }
                                        }
                                        downloadTheme (false);
                                    } else {
                                        Toast.makeText (activity, "Please Connect to Internet!", Toast.LENGTH_SHORT).show ();
                                    }
                                }

                                @Override
                                public void onResult (boolean isGranted) {
                                }
                            }, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
                        }
                    } catch (Exception ignored) {
                    }
                } else {
                    // The status text is visible during progress and extraction, so a visible
                    // status means work is under way; otherwise the label is taken to mean the
                    // theme is already applied.
                    if (statusText.getVisibility () == View.VISIBLE) {
                        Toast.makeText (activity, "Please Wait..Download in Progress..!", Toast.LENGTH_SHORT).show ();
                    } else {
                        Toast.makeText (activity, "Already Applied...!", Toast.LENGTH_SHORT).show ();
                    }
                }
            }
        });
        // Opens the store page for storePackage and closes the sheet. If no activity can handle
        // the intent, a toast is shown and the sheet stays open.
        playStoreButton.setOnClickListener (new View.OnClickListener ()
        {
            @Override
            public void onClick (View view)
            {
                try
                {
                    activity.startActivity (new Intent ("android.intent.action.VIEW", Uri.parse ("http://play.google.com/store/apps/details?id=" +
                            storePackage)));
                    sheet.dismiss ();
                } catch (ActivityNotFoundException anfe)
                {
                    Toast.makeText (activity, "Error,Try Again Later", Toast.LENGTH_LONG).show ();
                }
            }
        });
        sheet.show ();
    }

    /**
     * Unzips the downloaded theme on a background thread into targetPath + "_" + themeId, the
     * folder the constructor and downloadTheme test for. Afterwards it always starts
     * InstallThemeTask.
     */
    public class ExtractThemeTask extends AsyncTask<Void, Boolean, Boolean> {
        public String zipPath;
        public String targetPath;
        public boolean buyFlag;

        public ExtractThemeTask (String zipPath, String targetPath, boolean buyFlag) {
            this.zipPath = zipPath;
            this.targetPath = targetPath;
            this.buyFlag = buyFlag;
        }

        @Override
        public void onPreExecute () {
            super.onPreExecute ();
        }

        @Override
        public Boolean doInBackground (Void... params) {
            try {
                // For zipPath <themes>/Rose.zip, targetPath <themes>/Rose and id 12, the files go
                // to <themes>/Rose_12.
                KeyboardImageHelper.unzipFile (zipPath, targetPath + "_" + GifShareTask.this.themeId);
            } catch (FileNotFoundException fe) {
                // A missing file is reported through EmptyRunnable on the UI thread, because this
                // method runs off the UI thread.
                activity.runOnUiThread (new EmptyRunnable (this));
            }
            // The result is always null; onPostExecute does not inspect it.
            return null;
        }

        @android.annotation.SuppressLint("WrongConstant")
        @Override
        public void onPostExecute (Boolean result) {
            super.onPostExecute (result);
            // The extracted folder and zip path are passed on so installation can process the
            // folder and delete the zip.
            InstallThemeTask installThemeTask = new InstallThemeTask (targetPath + "_" + GifShareTask.this.themeId, zipPath, buyFlag);
            installThemeTask.execute ();
        }
    }

    /**
     * Finishes an install off the UI thread: it processes the extracted folder, registers the
     * theme id and deletes the zip. On the UI thread it then switches the sheet to APPLY, deducts
     * coins for a paid, unbought theme, and may show a reward ad.
     */
    public class InstallThemeTask extends AsyncTask<Void, Boolean, Boolean> {
        public String apkPath;
        public String zipPath;
        public boolean buyFlag;

        public InstallThemeTask (String apkPath, String zipPath, boolean buyFlag) {
            this.apkPath = apkPath;
            this.zipPath = zipPath;
            this.buyFlag = buyFlag;
        }

        @Override
        public void onPreExecute () {
            super.onPreExecute ();
        }

        @Override
        public Boolean doInBackground (Void... params) {
            try {
                // Runs AppUtils.cleanDensityFolders on the extracted theme folder before the theme
                // id is registered.
                AppUtils.cleanDensityFolders (activity, apkPath);
                // themeId must parse as an int; otherwise the exception is caught below and the
                // zip is not deleted.
                EMyApkThemeInstaller.resetInstalledThemes (Integer.parseInt (themeId), false);
                File fdelete = new File (zipPath);
                fdelete.delete ();
            } catch (Exception e) {
            }
            // Always returns false, and onPostExecute ignores the result, so UI completion runs
            // even if installation threw.
            return false;
        }

        @android.annotation.SuppressLint("WrongConstant")
        @Override
        public void onPostExecute (Boolean result) {
            super.onPostExecute (result);
            try {
                statusText.setVisibility (View.GONE);
                actionText.setText ("APPLY");
                actionButton.setBackgroundResource (R.drawable.gall_getbackground);

                // Clearing busy lets the action button respond again, now as APPLY.
                busy = false;
                applyLayout.setVisibility (View.GONE);
                divider.setVisibility(View.GONE);
                if (userState.isCoinConcept ())
                {
                    // Coins are deducted only in coin mode, for a non-free price, when buyFlag is
                    // false; the direct download path passes false. A price of "50" therefore
                    // deducts 50.
                    if (!RewardManager.isFreeText (price) && !buyFlag)
                        userState.deductCoins(Integer.parseInt (price));
                }
                // The reward ad rule matches the preload rule in downloadTheme: not coin mode, or
                // a free price, or a paid price with "isPaidThemeShowFull" true.
                if (userState.isCoinConcept ())
                {
                    if (RewardManager.isFreeText (price) || prefs.getBoolean ("isPaidThemeShowFull", false) && !RewardManager.isFreeText (price)) {
                        showRewardAd (GifShareTask.this);
                    }
                } else if (!userState.isCoinConcept())
                {
                    showRewardAd (GifShareTask.this);
                }
            } catch (Exception e) {
                // If the UI update fails, the same ad rule is still applied, so the ad flow does
                // not depend on the label update succeeding.
                Toast.makeText (activity, "err7", 0).show();
                if (userState.isCoinConcept ())
                {
                    if (RewardManager.isFreeText (price) || prefs.getBoolean ("isPaidThemeShowFull", false) && !RewardManager.isFreeText (price)) {
                        showRewardAd (GifShareTask.this);
                    }
                } else if (!userState.isCoinConcept())
                    showRewardAd(GifShareTask.this);
            }

        }
    }

    /**
     * Applies the installed theme by id with a blocking progress dialog. On success it marks the
     * label APPLIED, closes the sheet and, 200 ms later, runs OpenKeyboardTestRunnable.
     */
    public class ApplyThemeTask extends AsyncTask<Void, Boolean, Boolean> {
        public final GifShareTask owner = GifShareTask.this;
        public ProgressDialog progressDialog;

        public ApplyThemeTask () {
            // The dialog is built in the constructor, so the task must be created on the UI
            // thread, as the click handler does.
            progressDialog = new ProgressDialog (activity, R.style.SpinnerStyle);
            progressDialog.getWindow ().setDimAmount (0.7f);
            CircleSpinnerDrawable drawable = new CircleSpinnerDrawable ();
            drawable.setBounds (0, 0, 100, 100);
            drawable.setColor (Color.BLACK);
            progressDialog.setProgressDrawable (drawable);
            progressDialog.setCancelable (false);
            progressDialog.setCanceledOnTouchOutside (false);
            progressDialog.setMessage ("Applying...");
            progressDialog.setIndeterminate (false);
        }

        @Override
        public void onPreExecute () {
            super.onPreExecute ();
            // The dialog is shown only while the activity is not finishing, since showing a dialog
            // for a finishing activity can throw.
            if (!activity.isFinishing ())
                progressDialog.show ();
        }

        @Override
        public Boolean doInBackground (Void... params) {
            try
            {
                // Returns whatever ThemeManager.applyThemeOrCustomSlot reports; a non-numeric
                // themeId throws NumberFormatException and takes the catch path.
                return ThemeManager.getInstance ().applyThemeOrCustomSlot (Integer.parseInt (themeId));
            } catch (Exception e)
            {
                // Failures are reported through AppliedThemeRunnable on the UI thread, and the
                // task then returns false.
                activity.runOnUiThread (new AppliedThemeRunnable (this));
            }
            return false;
        }

        @Override
        public void onPostExecute (Boolean result) {
            super.onPostExecute (result);
            // A false or null result only removes the progress dialog, leaving the label as APPLY
            // so the user can retry.
            if (!Boolean.TRUE.equals (result)) {
                progressDialog.dismiss ();
                return;
            }
            actionText.setText ("APPLIED");
            actionButton.setBackgroundResource (R.drawable.gall_cbackground);
            progressDialog.dismiss ();
            try
            {
                // Guarded, so that a sheet that was never created or has already gone does not
                // abort the steps after it.
                sheet.dismiss ();
            } catch (Exception e)
            {
            }
            // This Handler is created in onPostExecute on the main thread, so the runnable runs on
            // the main thread 200 ms after the sheet closes.
            new Handler ().postDelayed (new OpenKeyboardTestRunnable (GifShareTask.this), 200);
        }
    }

    /**
     * Reads the display height in the background, then loads imageUrl into the preview on the UI
     * thread. It picks the loader by the text after the last dot.
     */
    public class PreviewImageTask extends AsyncTask<Void, Boolean, Boolean> {
        @Override
        public Boolean doInBackground (Void... params) {
            DisplayMetrics metricsB = new DisplayMetrics ();
            activity.getWindowManager ().getDefaultDisplay ().getMetrics (metricsB);
            // A 1920-pixel-tall display gives a preview height of 640.
            previewHeight = metricsB.heightPixels / 3;
            return null;
        }

        @Override
        public void onPostExecute (Boolean result) {
            super.onPostExecute (result);
            try {
                // With no dot, substring(-1) throws and the catch skips loading, so a URL without
                // an extension shows no preview.
                boolean dot = imageUrl.lastIndexOf (".") != -1;
                String extension = "" + imageUrl.substring (imageUrl.lastIndexOf ("."));
                // The extension always begins with the dot, so matches(".gif") accepts exactly
                // ".gif" and, being case-sensitive, rejects ".GIF". GIFs get a fixed height of
                // previewHeight and are loaded with Ion as a bitmap.
                if (dot && extension.matches (".gif")) {
                    previewImageView.setLayoutParams (new LinearLayout.LayoutParams (LinearLayout.LayoutParams.MATCH_PARENT, previewHeight));
                    Builders.Any.B builder = Ion.with (activity).load (imageUrl);
                    Builders.Any.BF<?> request = builder.withBitmap ();
                    request.placeholder (new ColorDrawable (activity.getResources ().getColor (R.color.colorWhite)));
                    request.intoImageView(previewImageView);
                } else if (!dot || !extension.matches (".webm") && !extension.matches (".mp4") && !extension.matches (".mov") && !extension.matches (".3gp")) {
                    Picasso.get ().load (imageUrl).placeholder (new ColorDrawable (activity.getResources ().getColor (R.color.colorWhite))).into (previewImageView, null);
                }
            } catch (Exception e) {
                e.printStackTrace ();
            }
        }
    }
}
