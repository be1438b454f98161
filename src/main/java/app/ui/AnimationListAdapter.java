/*
 * Backs the animation picker's grid: each row shows a preview, a check mark when it matches the
 * folder stored under animation_path in the app's shared preferences, and a download button while
 * the row's folder is missing. Row 0 uses a bundled image and never downloads. Taps go to the two
 * click listeners, which use this adapter's items, animationDir, editor and static ad helpers and
 * call deleteAnimation once an archive arrives. showNextFullAd preloads and showFullAd shows
 * full-screen ads, both chosen by the AnimationFull preference.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.ixlefen.keyboard.cuteemojikeyboard.main.animationapp.EAppAnimationListActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.EMyAppInputView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.ads.AdManager;
import app.util2.PathConfig;
import app.wallpaper.ZipExtractor;
import model.AnimationItem;
import app.quarorex.PrefsHelper;

import java.io.File;
import java.util.ArrayList;

public class AnimationListAdapter extends RecyclerView.Adapter {

    public AdManager adsHelper;
    /**
     * One Editor shared with both click listeners; each commit writes whatever any of them has put
     * so far.
     */
    public SharedPreferences.Editor editor;
    public SharedPreferences prefs;
    public EAppAnimationListActivity activity;
    /**
     * Absolute folder from PathConfig plus a trailing '/', where archives are downloaded and
     * unpacked.
     */
    public File animationDir;
    /**
     * Row data; position indexes straight into this list, and entry 0 is the row that never
     * downloads.
     */
    public ArrayList<AnimationItem> items;

    public AnimationListAdapter(EAppAnimationListActivity animationListActivity, ArrayList<AnimationItem> itemArrayList) {
        activity = animationListActivity;
        items = itemArrayList;
        // The preferences file name comes from PrefsHelper for this activity and is opened in
        // private mode.
        prefs = activity.getSharedPreferences(PrefsHelper.getPrefsName(animationListActivity), Context.MODE_PRIVATE);
        editor = prefs.edit();
        adsHelper = new AdManager(activity);
        StringBuilder builder = new StringBuilder();
        builder.append(PathConfig.getAnimationFilePath());
        builder.append("/");
        animationDir = new File(builder.toString());
    }

    // Shows the full-screen ad of the configured network; mixed modes rotate and persist the next network.
    public static void showFullAd(AnimationListAdapter animationListAdapter1) {
        // AnimationFull, default "none", picks the mode; "admob", "fb" and "adx" schedule that
        // single network on every call and write nothing.
        if (animationListAdapter1.prefs.getString("AnimationFull", "none").equals("admob")) {
            animationListAdapter1.adsHelper.scheduleAdmobShow();
        } else if (animationListAdapter1.prefs.getString("AnimationFull", "none").equals("fb")) {
            animationListAdapter1.adsHelper.scheduleFacebookShow();
        } else if (animationListAdapter1.prefs.getString("AnimationFull", "none").equals("adx")) {
            animationListAdapter1.adsHelper.scheduleAdxShow();
        } else {
            // The type of "AnimationFullAds1" depends on the mode: boolean for "ad-adx" and
            // "both", string for "tripple". A string left by "tripple" makes getBoolean throw
            // ClassCastException; a boolean left for "tripple" is read as a missing key.
            if (animationListAdapter1.prefs.getString("AnimationFull", "none").equals("ad-adx")) {
                // Two-network modes alternate on the AnimationFullAds1 flag, true by default: true
                // schedules the "admob" show and stores false, so the next call takes the other
                // network and stores true again.
                if (AdManager.rotationFlag(animationListAdapter1.prefs, "AnimationFullAds1", true)) {
                    animationListAdapter1.editor.putBoolean("AnimationFullAds1", false);
                    animationListAdapter1.adsHelper.scheduleAdmobShow();
                } else {
                    animationListAdapter1.editor.putBoolean("AnimationFullAds1", true);
                    animationListAdapter1.adsHelper.scheduleAdxShow();
                }
            } else if (animationListAdapter1.prefs.getString("AnimationFull", "none").equals("both")) {
                if (AdManager.rotationFlag(animationListAdapter1.prefs, "AnimationFullAds1", true)) {
                    animationListAdapter1.editor.putBoolean("AnimationFullAds1", false);
                    animationListAdapter1.adsHelper.scheduleAdmobShow();
                } else {
                    animationListAdapter1.editor.putBoolean("AnimationFullAds1", true);
                    animationListAdapter1.adsHelper.scheduleFacebookShow();
                }
            } else if (!animationListAdapter1.prefs.getString("AnimationFull", "none").equals("tripple")) {
                // Any other value, the default "none" included, returns before the commit, so
                // nothing is shown or stored.
                return;
            } else {
                // Three-way rotation with "admob" as the default turn: "admob" stores "adx", "adx"
                // stores "fb", "fb" stores "admob"; any other stored string matches no branch and
                // schedules nothing.
                String current = AdManager.rotationTurn(animationListAdapter1.prefs, "AnimationFullAds1", "admob");
                if (current.equals("admob")) {
                    animationListAdapter1.editor.putString("AnimationFullAds1", "adx");
                    animationListAdapter1.adsHelper.scheduleAdmobShow();
                } else if (current.equals("adx")) {
                    animationListAdapter1.editor.putString("AnimationFullAds1", "fb");
                    animationListAdapter1.adsHelper.scheduleAdxShow();
                } else if (current.equals("fb")) {
                    animationListAdapter1.editor.putString("AnimationFullAds1", "admob");
                    animationListAdapter1.adsHelper.scheduleFacebookShow();
                }
            }
            // Persists the rotation step; since the editor is shared, pending writes made
            // elsewhere are written too.
            animationListAdapter1.editor.commit();
            animationListAdapter1.editor.apply();
        }
    }

    // Preloads the full-screen ads needed by the configured network mode.
    public static void showNextFullAd(AnimationListAdapter animationListAdapter1) {
        // Reads the same AnimationFull value as showFullAd and preloads each network that mode can
        // show, passing the list activity for both arguments; "none" or an unknown value preloads
        // nothing.
        if (animationListAdapter1.prefs.getString("AnimationFull", "none").equals("admob")) {
            AdManager adManager = animationListAdapter1.adsHelper;
            EAppAnimationListActivity listActivity = animationListAdapter1.activity;
            adManager.preloadAdmobFull(listActivity, listActivity);
        } else if (animationListAdapter1.prefs.getString("AnimationFull", "none").equals("fb")) {
            AdManager adManager = animationListAdapter1.adsHelper;
            EAppAnimationListActivity listActivity = animationListAdapter1.activity;
            adManager.preloadFacebookFull(listActivity, listActivity);
        } else if (animationListAdapter1.prefs.getString("AnimationFull", "none").equals("adx")) {
            AdManager adManager = animationListAdapter1.adsHelper;
            EAppAnimationListActivity listActivity = animationListAdapter1.activity;
            adManager.preloadAdxFull(listActivity, listActivity);
        } else if (animationListAdapter1.prefs.getString("AnimationFull", "none").equals("ad-adx")) {
            // Mixed modes preload every network they rotate through, because showFullAd may pick
            // any of them next.
            AdManager adManager = animationListAdapter1.adsHelper;
            EAppAnimationListActivity listActivity = animationListAdapter1.activity;
            adManager.preloadAdmobFull(listActivity, listActivity);
            AdManager adxManager = animationListAdapter1.adsHelper;
            EAppAnimationListActivity adxActivity = animationListAdapter1.activity;
            adxManager.preloadAdxFull(adxActivity, adxActivity);
        } else if (animationListAdapter1.prefs.getString("AnimationFull", "none").equals("both")) {
            AdManager adManager = animationListAdapter1.adsHelper;
            EAppAnimationListActivity listActivity = animationListAdapter1.activity;
            adManager.preloadAdmobFull(listActivity, listActivity);
            AdManager fbManager = animationListAdapter1.adsHelper;
            EAppAnimationListActivity fbActivity = animationListAdapter1.activity;
            fbManager.preloadFacebookFull(fbActivity, fbActivity);
        } else if (animationListAdapter1.prefs.getString("AnimationFull", "none").equals("tripple")) {
            AdManager adManager = animationListAdapter1.adsHelper;
            EAppAnimationListActivity listActivity = animationListAdapter1.activity;
            adManager.preloadAdmobFull(listActivity, listActivity);
            AdManager adxManager = animationListAdapter1.adsHelper;
            EAppAnimationListActivity adxActivity = animationListAdapter1.activity;
            adxManager.preloadAdxFull(adxActivity, adxActivity);
            AdManager fbManager = animationListAdapter1.adsHelper;
            EAppAnimationListActivity fbActivity = animationListAdapter1.activity;
            fbManager.preloadFacebookFull(fbActivity, fbActivity);
        }
    }

    /**
     * Inner, non-static holder, so each instance keeps a reference to its adapter; its views are
     * looked up once when it is created.
     */
    public class AnimationViewHolder extends RecyclerView.ViewHolder {
        public ImageView previewImage;
        public ImageView checkMark;
        public ImageView iconImage;
        public ImageView downloadButton;
        public final CircleProgressBar progressBar;

        public AnimationViewHolder(View itemView) {
            super(itemView);
            previewImage = itemView.findViewById(R.id.preview_image);
            checkMark = itemView.findViewById(R.id.check_icon);
            iconImage = itemView.findViewById(R.id.image);
            downloadButton = itemView.findViewById(R.id.downloadBtn);
            progressBar = itemView.findViewById(R.id.progress_circular);

        }

    }

    // Unpacks the downloaded archive into the animation folder and removes the archive.
    public void deleteAnimation(final AnimationViewHolder viewHolder, int position) {
     // Unpacks animationDir/<item name>.zip into animationDir; a failure is only printed and the
     // steps below still run.
     try {
         new ZipExtractor(animationDir.getAbsolutePath() + "/" + items.get(position).name + ".zip", animationDir.getAbsolutePath()).unzip();
     } catch (Exception e) {
         e.printStackTrace();
     }
        // Rebuilds the same archive path and deletes it whether or not unpacking worked; delete's
        // result is ignored.
        StringBuilder builder = new StringBuilder();
        FilePathUtils.appendAbsolutePath(animationDir, builder, "/");
        builder.append(items.get(position).name);
        builder.append(".zip");
     new File(builder.toString()).delete();
     viewHolder.progressBar.setVisibility(View.GONE);
     // Redraws every row so check marks and download buttons reflect the new folder, then calls
     // the keyboard view's loadAnimation.
     notifyDataSetChanged();
        EMyAppInputView.loadAnimation();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot stays false because RecyclerView attaches item views itself.
        return new AnimationViewHolder(LayoutInflaterUtils.inflate2(parent, 2131624147, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final AnimationViewHolder animationViewHolder = (AnimationViewHolder) holder;


        // Both strings start empty and stay empty when extraction throws, which matters for the
        // check-mark comparison below.
        String url = "";
        String preferencesUrl = "";
        try {
            // File part of the URL with its leading slash, such as "/cat.zip"; a null URL or one
            // without '/' throws and leaves url empty.
            url = items.get(position).downloadUrl.substring(items.get(position).downloadUrl.lastIndexOf('/'));
        } catch (Exception e) {
        }
        try {
            // Last segment of the stored folder path plus ".zip": a stored path ending in "/cat"
            // gives "/cat.zip", matching the row whose URL ends in "/cat.zip". An empty stored
            // path throws here and leaves the value empty, which then matches any row whose url
            // also stayed empty.
            preferencesUrl = prefs.getString("animation_path", "").substring(prefs.getString("animation_path", "").lastIndexOf('/')) + ".zip";
        } catch (Exception e) {
        }
        if (url.equals(preferencesUrl)) {
            animationViewHolder.checkMark.setVisibility(View.VISIBLE);
            animationViewHolder.iconImage.setImageDrawable(activity.getResources().getDrawable(2131231776));
        } else {
            animationViewHolder.checkMark.setVisibility(View.GONE);
            animationViewHolder.iconImage.setImageDrawable(activity.getResources().getDrawable(2131231777));
        }
        // Row 0 hides its download button and progress bar and loads a bundled image with a
        // placeholder in place of a network preview.
        if (position == 0) {
            animationViewHolder.downloadButton.setVisibility(View.GONE);
            PicassoUtils.loadResource(2131231759, Picasso.get(), 2131231668).into(animationViewHolder.previewImage, null);
            animationViewHolder.progressBar.setVisibility(View.GONE);
        } else {
            // Other rows load previewUrl through Picasso with a placeholder and no completion
            // callback.
            RequestCreator requestCreator = Picasso.get().load(items.get(position).previewUrl);
            requestCreator.placeholder(2131231668);
            requestCreator.into(animationViewHolder.previewImage, null);
        }
        // Creates the download folder on any bind where it is missing; mkdir's result is ignored.
        if (!animationDir.exists()) {
            animationDir.mkdir();
        }

        if (position != 0) {
            String path = PathConfig.getAnimationFilePath();
            // Same folder-name rule as the click listeners: the URL's file name with its leading
            // slash and without its extension.
            String name = items.get(position).downloadUrl.substring(items.get(position).downloadUrl.lastIndexOf('/'),
                    items.get(position).downloadUrl.lastIndexOf('.'));
            // The button stays visible only while nothing exists at that folder path.
            if (new File(path + name).exists() ) {
                animationViewHolder.downloadButton.setVisibility(View.GONE);
            } else {
                animationViewHolder.downloadButton.setVisibility(View.VISIBLE);
            }
        }
        // The preview image gets AnimationDownloadClickListener and the download button
        // AnimationApplyClickListener, which run the same steps; new listeners are made on each
        // bind so they carry the current position.
        animationViewHolder.previewImage.setOnClickListener(new AnimationDownloadClickListener(this, position, animationViewHolder));
        animationViewHolder.downloadButton.setOnClickListener(new AnimationApplyClickListener(this, position, animationViewHolder));
    }

}
