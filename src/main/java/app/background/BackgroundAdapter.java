/*
 * Shows background themes as grid tiles and decides which full-screen ad scheduler runs. The
 * constructor reads the stored screen width to size one shared tile layout and makes sure the main
 * storage directory exists. Each bound tile then loads its preview with Picasso from the stored
 * base URL plus the model's preview path. It shows the badge and download button only for items
 * not yet downloaded, and hands taps to SimpleDownloadClickListener with this adapter, the
 * position and the holder. The static cycleAds reads the "SimpleBgFull" preference and may rotate
 * providers through the "SimpleBgFullAds1" preference on each call.
 */
package app.background;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp.models.EAppBackgroundThemeModel;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.customkeyboard.gif_backgrounds.EAppSimpleBackgroundsActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.List;

import app.ads.AdManager;
import app.quarorex.PrefsHelper;
import app.ui.LayoutInflaterUtils;
import app.util2.PathConfig;

/**
 * Items are bound as plain RecyclerView.ViewHolder and cast to BackgroundViewHolder, so
 * onCreateViewHolder must keep returning that type.
 */
@SuppressWarnings("deprecation")
public class BackgroundAdapter extends RecyclerView.Adapter {
    /**
     * One LayoutParams object is shared by every holder's container; it is half the stored screen
     * width wide and a third of it tall.
     */
    public RelativeLayout.LayoutParams itemLayoutParams;
    public List<EAppBackgroundThemeModel> themes;
    public EAppSimpleBackgroundsActivity activity;
    public boolean loading = false;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public AdManager adManager;
    /**
     * Overwritten on every bind, so it holds the model of the position bound most recently.
     */
    public EAppBackgroundThemeModel selectedModel = null;

    public BackgroundAdapter(EAppSimpleBackgroundsActivity activity, List<EAppBackgroundThemeModel> data) {
        // Every step sits in one try block; if any step throws, the exception is dropped and the
        // fields after it stay unset.
        try {
            this.activity = activity;
            this.themes = data;
            this.prefs = PrefsHelper.getPrefs(activity);
            this.prefsEditor = prefs.edit();
            adManager = new AdManager(this.activity);

            // With no stored width, the default 720 gives tiles 360 wide and 240 high, because the
            // height is taken from the full width before it is halved.
            int width = PrefsHelper.getIntWithDefault(activity, "screenWidth", 720);
            int height = width / 3;
            itemLayoutParams = new RelativeLayout.LayoutParams(width / 2, height);
            // mkdir creates only the last path segment, so this works only when its parent already
            // exists.
            if (!new File(PathConfig.getMainPath()).exists()) {
                new File(PathConfig.getMainPath()).mkdir();
            }
            loading = false;

        } catch (Exception e) {

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        View view = LayoutInflaterUtils.inflate2(parent, R.layout.item_sticker_preview, parent, false);
        return new BackgroundViewHolder(view);
    }

    @Override
    @SuppressWarnings("deprecation")
    @SuppressLint("WrongConstant")
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        final BackgroundViewHolder stickerPreviewHolder = (BackgroundViewHolder) holder;
        selectedModel = themes.get(position);
        // The stored base is "" when absent, so the preview path is then used alone; for example,
        // base "B/" and preview "x.png" load "B/x.png".
        String themeImage = prefs.getString("BASE_URL", "") + selectedModel.getPreview();
        RequestCreator request2 = Picasso.get().load(themeImage);
        // The same light grey shows while the image loads and when the load fails.
        request2.placeholder(new ColorDrawable(activity.getResources().getColor(R.color.grey_light)));
        request2.error(new ColorDrawable(activity.getResources().getColor(R.color.grey_light)));
        request2.into(stickerPreviewHolder.preview, null);

        // Both branches set visibility because holders are reused; setting only one state would
        // leave a recycled tile showing the previous item's badge.
        if ((themes.get(position)).isDownloaded) {
            stickerPreviewHolder.badge.setVisibility(View.GONE);
            stickerPreviewHolder.downloadButton.setVisibility(View.GONE);
        } else {
            stickerPreviewHolder.downloadButton.setVisibility(View.VISIBLE);
            stickerPreviewHolder.badge.setVisibility(View.VISIBLE);

        }
        // A new listener is made on each bind and captures this position, so the item must be
        // rebound whenever item order changes.
        stickerPreviewHolder.preview.setOnClickListener(new SimpleDownloadClickListener(this, position, stickerPreviewHolder));

    }

    @Override
    public int getItemCount() {
        return themes.size();
    }

    /**
     * Reads "SimpleBgFull" once per branch test; the default "none" and any unknown value match no
     * branch, so nothing is scheduled or written. The single modes call one scheduler. "ad-adx"
     * and "both" alternate two schedulers through a boolean under "SimpleBgFullAds1", and
     * "tripple" cycles three through a string under that same key.
     */
    public static void cycleAds(BackgroundAdapter adapter) {
        if (adapter.prefs.getString("SimpleBgFull", "none").equals("admob")) {
            adapter.adManager.scheduleAdmobShow();

        } else if (adapter.prefs.getString("SimpleBgFull", "none").equals("fb")) {
            adapter.adManager.scheduleFacebookShow();
        } else if (adapter.prefs.getString("SimpleBgFull", "none").equals("adx")) {
            adapter.adManager.scheduleAdxShow();
        } else if (adapter.prefs.getString("SimpleBgFull", "none").equals("ad-adx")) {
            // A false flag stores true and calls scheduleAdxShow; a true flag stores false and
            // calls scheduleAdmobShow, so successive calls alternate.
            if (!AdManager.rotationFlag(adapter.prefs, "SimpleBgFullAds1", true)) {
                adapter.prefsEditor.putBoolean("SimpleBgFullAds1", true);
                adapter.adManager.scheduleAdxShow();

            } else {
                adapter.prefsEditor.putBoolean("SimpleBgFullAds1", false);
                adapter.adManager.scheduleAdmobShow();

            }
            // Persists the new flag so the next call takes the other branch.
            adapter.prefsEditor.commit();
            adapter.prefsEditor.apply();
        } else if (adapter.prefs.getString("SimpleBgFull", "none").equals("both")) {
            // A true flag stores false and calls scheduleAdmobShow; a false flag stores true and
            // calls scheduleFacebookShow.
            if (AdManager.rotationFlag(adapter.prefs, "SimpleBgFullAds1", true)) {
                adapter.prefsEditor.putBoolean("SimpleBgFullAds1", false);
                adapter.adManager.scheduleAdmobShow();


            } else {
                adapter.prefsEditor.putBoolean("SimpleBgFullAds1", true);
                adapter.adManager.scheduleFacebookShow();
            }
            adapter.prefsEditor.commit();
            adapter.prefsEditor.apply();
        } else if (adapter.prefs.getString("SimpleBgFull", "none").equals("tripple")) {
            // Each turn stores the next one, in the order "admob" to "adx" to "fb" and back to
            // "admob". A stored value outside these three matches no branch and leaves the key
            // unchanged.
            if (AdManager.rotationTurn(adapter.prefs, "SimpleBgFullAds1", "admob").equals("admob")) {
                adapter.prefsEditor.putString("SimpleBgFullAds1", "adx");
                adapter.adManager.scheduleAdmobShow();

            } else if (AdManager.rotationTurn(adapter.prefs, "SimpleBgFullAds1", "admob").equals("adx")) {
                adapter.prefsEditor.putString("SimpleBgFullAds1", "fb");
                adapter.adManager.scheduleAdxShow();

            } else if (AdManager.rotationTurn(adapter.prefs, "SimpleBgFullAds1", "admob").equals("fb")) {
                adapter.prefsEditor.putString("SimpleBgFullAds1", "admob");
                adapter.adManager.scheduleFacebookShow();

            }
            adapter.prefsEditor.commit();
            adapter.prefsEditor.apply();
        }
    }


    /**
     * Inner and non-static, so every holder reads the adapter's itemLayoutParams.
     */
    public class BackgroundViewHolder extends RecyclerView.ViewHolder {
        public ImageView preview;
        public RelativeLayout container;
        public ImageView downloadButton;
        public CircleProgressBar progressBar;
        public View badge;

        public BackgroundViewHolder(@NonNull View inflate) {
            super(inflate);
            badge = inflate.findViewById(R.id.badge);
            container = inflate.findViewById(R.id.container);
            preview = inflate.findViewById(R.id.previewImage);
            downloadButton = inflate.findViewById(R.id.downloadButton);
            progressBar = inflate.findViewById(R.id.cpb);

            container.setLayoutParams(itemLayoutParams);
        }
    }
}
