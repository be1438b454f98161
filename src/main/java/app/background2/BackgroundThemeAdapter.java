/*
 * Lists background themes as a grid of preview images and marks the one currently picked. Each
 * preview is loaded with Picasso from the "BASE_URL" preference plus the theme's preview path. A
 * preview is checked when its background equals the "bg_name_tmp" preference. Each tap goes to a
 * FragmentBackgroundClickListener built from the adapter, the position and the holder. The static
 * rotateAds uses the same preferences and editor: "SimpleBgFull" picks the ad network, and
 * "SimpleBgFullAds1" stores whose turn comes next.
 */
package app.background2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp.models.EAppBackgroundThemeModel;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.tenor.android.core.util.AbstractUIUtils;

import java.util.ArrayList;
import java.util.List;

import app.ads.AdManager;
import app.quarorex.PrefsHelper;

@SuppressLint("WrongConstant")
public class BackgroundThemeAdapter extends RecyclerView.Adapter<BackgroundThemeAdapter.BackgroundViewHolder> {

    public Activity activity;
    public String selectedBackground;

    /**
     * Replaced by the list passed to the constructor; the grid shows exactly this list, in this
     * order.
     */
    public List<EAppBackgroundThemeModel> themes = new ArrayList<>();

    /**
     * One editor is kept for the adapter's life; rotateAds puts the next rotation value here and
     * then writes it out.
     */
    public SharedPreferences.Editor prefsEditor;
    public SharedPreferences prefs;

    /**
     * Built once per adapter; rotateAds only calls its schedule methods.
     */
    public AdManager adManager;

    public BackgroundThemeAdapter(Activity activity, List<EAppBackgroundThemeModel> themes) {
        this.activity = activity;
        this.themes = themes;
        // The same preference file holds the ad settings and the rotation
        // state that rotateAds reads and writes.
        prefs = activity.getSharedPreferences(PrefsHelper.getPrefsName(this.activity), Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        adManager = new AdManager(activity);
    }

    // Shows a full-screen ad from the network set in "SimpleBgFull"; "ad-adx", "both" and "tripple" rotate between networks.
    public static void rotateAds(BackgroundThemeAdapter adapter) {
        // "admob", "fb" and "adx" always schedule that one network and never touch the rotation
        // key.
        if (adapter.prefs.getString("SimpleBgFull", "none").equals("admob")) {
            adapter.adManager.scheduleAdmobShow();
        } else if (adapter.prefs.getString("SimpleBgFull", "none").equals("fb")) {
            adapter.adManager.scheduleFacebookShow();
        } else if (adapter.prefs.getString("SimpleBgFull", "none").equals("adx")) {
            adapter.adManager.scheduleAdxShow();
        } else {
            // "ad-adx" alternates adx and admob using the flag read by AdManager.rotationFlag:
            // when that reads true, admob shows and false is stored, so the next call shows adx.
            if (!adapter.prefs.getString("SimpleBgFull", "none").equals("ad-adx")) {
                if (adapter.prefs.getString("SimpleBgFull", "none").equals("both")) {
                    // "both" alternates admob and fb the same way: a true flag shows admob and
                    // stores false, and a false flag shows fb and stores true.
                    if (AdManager.rotationFlag(adapter.prefs, "SimpleBgFullAds1", true)) {
                        adapter.prefsEditor.putBoolean("SimpleBgFullAds1", false);
                        adapter.adManager.scheduleAdmobShow();
                    } else {
                        adapter.prefsEditor.putBoolean("SimpleBgFullAds1", true);
                        adapter.adManager.scheduleFacebookShow();
                    }
                } else {
                    if (!adapter.prefs.getString("SimpleBgFull", "none").equals("tripple")) {
                        // Any other value, including the default "none", returns before anything
                        // is scheduled or written.
                        return;
                    }
                    // "tripple" cycles admob, then adx, then fb, then admob again; the stored
                    // string is always the network for the next call.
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
                }
            } else if (!AdManager.rotationFlag(adapter.prefs, "SimpleBgFullAds1", true)) {
                adapter.prefsEditor.putBoolean("SimpleBgFullAds1", true);
                adapter.adManager.scheduleAdxShow();
            } else {
                adapter.prefsEditor.putBoolean("SimpleBgFullAds1", false);
                adapter.adManager.scheduleAdmobShow();
            }
            // Only the rotating modes reach this write. A later call reads the turn just stored
            // here.
            adapter.prefsEditor.commit();
            adapter.prefsEditor.apply();
        }
    }

    @Override
    public BackgroundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null root drops the row root's XML layout params; the holder sets the
        // container's size itself.
        View view = inflater.inflate(R.layout.background2_row_item, null, false);
        return new BackgroundViewHolder(view, activity);
    }

    @SuppressLint({"NewApi", "WrongConstant"})
    @Override
    public void onBindViewHolder(final BackgroundViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        // The URL is the stored "BASE_URL" prefix followed by the theme's preview path. The
        // placeholder colour shows until the image arrives.
        RequestCreator request = Picasso.get().load(prefs.getString("BASE_URL","") + themes.get(position).getPreview());
        request.placeholder(new ColorDrawable(activity.getResources().getColor(R.color.diy_background_placeholder_color)));
        request.into(holder.previewImage,null);

        // Both branches are needed because holders are recycled; a reused view would otherwise
        // keep the check mark of an earlier theme.
        if (prefs.getString("bg_name_tmp", "").equals(themes.get(position).getBackground()))
            holder.selectedImage.setVisibility(View.VISIBLE);
        else
            holder.selectedImage.setVisibility(View.GONE);

        // A new listener is made on each bind, so it holds the position and holder of the current
        // binding.
        holder.previewImage.setOnClickListener(new FragmentBackgroundClickListener(this, position, holder));
    }


    @Override
    public int getItemCount() {
        return themes.size();
    }


    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }


    public static class BackgroundViewHolder extends RecyclerView.ViewHolder {
        public ImageView previewImage;
        public ImageView selectedImage;
        public RelativeLayout container;
        public final CircleProgressBar progressBar;

        public BackgroundViewHolder(View itemView, Activity activity) {
            super(itemView);
            previewImage = (ImageView) itemView.findViewById(R.id.background_preview);
            selectedImage = (ImageView) itemView.findViewById(R.id.background_selected);
            container = (RelativeLayout) itemView.findViewById(R.id.currentThemeContainer);
            progressBar = (CircleProgressBar) itemView.findViewById(R.id.downloadProgressBar);

            // Cells are half the stored screen width, with 720 used when none is stored. For
            // example, a width of 1080 gives 540 wide and 540 minus 50 dp high.
            int halfWidth = PrefsHelper.getIntWithDefault(activity, "screenWidth", 720) / 2;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(halfWidth, halfWidth - AbstractUIUtils.dpToPx(activity, 50));
            container.setLayoutParams(layoutParams);
        }
    }
}
