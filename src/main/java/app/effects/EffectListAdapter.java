/*
 * Shows the effect catalogue in a RecyclerView. Each Triple supplies a folder/archive name
 * (first), a thumbnail source (second) and a download source (third). Binding marks the tile whose
 * position equals the stored effect_pos, and shows a download button when the item's folder is
 * missing from cacheDir. Taps go to the two click listeners, which use this adapter's editor,
 * cacheDir, items and ad manager. They call back into extractEffect once an archive has arrived.
 * The static ad helpers read the "EffectFull" preference to choose which interstitial networks to
 * preload and show.
 */
package app.effects;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.ixlefen.keyboard.cuteemojikeyboard.main.effectsapp.EAppEffectListActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.EMyAppInputView;
import com.squareup.picasso.Picasso;

import app.ads.AdManager;
import app.ui.FilePathUtils;
import app.ui.LayoutInflaterUtils;
import app.ui.PicassoUtils;
import model.Triple;
import app.quarorex.PrefsHelper;
import app.util2.PathConfig;
import app.wallpaper.ZipExtractor;

import java.io.File;
import java.util.ArrayList;

public class EffectListAdapter extends RecyclerView.Adapter {
    /**
     * Indexed by adapter position. Entry 0 is the "off" entry, which gets a built-in thumbnail and
     * no download.
     */
    public ArrayList<Triple> items;
    public EAppEffectListActivity activity;

    public AdManager adManager;

    public final SharedPreferences preferences;
    /**
     * A single editor shared by the adapter and both listeners. Each writer commits its own
     * changes.
     */
    public final SharedPreferences.Editor editor;

    /**
     * Built from PathConfig.getEffectFilePath() plus "/". The bind method and the click handlers
     * create it on demand with mkdir.
     */
    public File cacheDir;

    public EffectListAdapter(EAppEffectListActivity act, ArrayList<Triple> items) {

        this.activity = act;
        this.items = items;
        preferences = activity.getSharedPreferences(PrefsHelper.getPrefsName(activity), Context.MODE_PRIVATE);
        editor = preferences.edit();

        adManager = new AdManager(activity);

        String basePath= PathConfig.getEffectFilePath();

        cacheDir = new File(basePath + "/");

    }


    /**
     * Views of one effect tile. The listeners receive the holder so they can drive its progress
     * bar and download button during a download.
     */
    public class EffectViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public ImageView thumbnail;
        public final CircleProgressBar progressBar;
        public ImageView downloadButton;
        public ImageView selectedMark;


        public EffectViewHolder(View v) {
            super(v);
            thumbnail = v.findViewById(2131428257);
            image = v.findViewById(R.id.image);
            selectedMark = v.findViewById(2131428120);
            downloadButton = v.findViewById(2131428118);
            progressBar = v.findViewById(2131428750);


        }

    }

    /**
     * Schedules one interstitial according to "EffectFull". The values "admob", "fb" and "adx"
     * each pick a single network. "ad-adx" and "both" alternate using a boolean under
     * "EffectFullAds1", defaulting to true. For example, under "both" the first call shows admob
     * and stores false, and the next call shows facebook and stores true. "tripple" cycles admob →
     * adx → fb → admob through a string kept under the same key.
     */
    public static void showInterstitial(EffectListAdapter adapter){
        if (adapter.preferences.getString("EffectFull", "none").equals("admob")) {

            adapter.adManager.scheduleAdmobShow();

        }else if (adapter.preferences.getString("EffectFull", "none").equals("fb")) {

            adapter.adManager.scheduleFacebookShow();

        }else if (adapter.preferences.getString("EffectFull", "none").equals("adx")) {

            adapter.adManager.scheduleAdxShow();

        }else {
            if (adapter.preferences.getString("EffectFull", "none").equals("ad-adx")) {

                if (AdManager.rotationFlag(adapter.preferences, "EffectFullAds1", true)) {
                    // admob
                    adapter.editor.putBoolean("EffectFullAds1", false);
                    adapter.adManager.scheduleAdmobShow();

                }else {
                    // adx
                    adapter.editor.putBoolean("EffectFullAds1", true);
                    adapter.adManager.scheduleAdxShow();
                }
            } else if (adapter.preferences.getString("EffectFull", "none").equals("both")) {

                if (AdManager.rotationFlag(adapter.preferences, "EffectFullAds1", true)) {
                    // admob
                    adapter.editor.putBoolean("EffectFullAds1", false);
                    adapter.adManager.scheduleAdmobShow();

                }else {
                    // facebook
                    adapter.editor.putBoolean("EffectFullAds1", true);
                    adapter.adManager.scheduleFacebookShow();
                }
            }else if (adapter.preferences.getString("EffectFull", "none").equals("tripple")) {

                // Each branch stores the next network in the cycle before scheduling, so
                // consecutive calls rotate through all three.
                if (AdManager.rotationTurn(adapter.preferences, "EffectFullAds1", "admob").equals("admob")) {
                    // admob
                    adapter.editor.putString("EffectFullAds1", "adx");
                    adapter.adManager.scheduleAdmobShow();

                }else if (AdManager.rotationTurn(adapter.preferences, "EffectFullAds1", "admob").equals("adx")) {
                    // adx
                    adapter.editor.putString("EffectFullAds1", "fb");
                    adapter.adManager.scheduleAdxShow();
                } else if (AdManager.rotationTurn(adapter.preferences, "EffectFullAds1", "admob").equals("fb")) {
                    // fb
                    adapter.editor.putString("EffectFullAds1", "admob");
                    adapter.adManager.scheduleFacebookShow();
                }
            } else {
                // Unknown or "none" modes return here, before the commit, because nothing was
                // written.
                return;
            }

            // Persisting the rotation is what makes the next call pick the other network.
            adapter.editor.commit();
            adapter.editor.apply();
        }

    }

    /**
     * Preloads every network that showInterstitial could choose in the current mode, so an ad is
     * loaded whichever one the rotation selects. Unrecognised modes preload nothing.
     */
    public static void preloadInterstitial(EffectListAdapter adapter){

        if (adapter.preferences.getString("EffectFull", "none").equals("admob")) {

            adapter.adManager.preloadAdmobFull(adapter.activity, adapter.activity);

        } else if (adapter.preferences.getString("EffectFull", "none").equals("fb")) {

            adapter.adManager.preloadFacebookFull(adapter.activity, adapter.activity);

        }else if (adapter.preferences.getString("EffectFull", "none").equals("adx")) {

            adapter.adManager.preloadAdxFull(adapter.activity, adapter.activity);

        }else if (adapter.preferences.getString("EffectFull", "none").equals("ad-adx")) {

            adapter.adManager.preloadAdmobFull(adapter.activity, adapter.activity);
            adapter.adManager.preloadAdxFull(adapter.activity, adapter.activity);

        } else if (adapter.preferences.getString("EffectFull", "none").equals("both")) {

            adapter.adManager.preloadAdmobFull(adapter.activity, adapter.activity);
            adapter.adManager.preloadFacebookFull(adapter.activity, adapter.activity);

        } else if (adapter.preferences.getString("EffectFull", "none").equals("tripple")) {

            adapter.adManager.preloadAdmobFull(adapter.activity, adapter.activity);
            adapter.adManager.preloadAdxFull(adapter.activity, adapter.activity);
            adapter.adManager.preloadFacebookFull(adapter.activity, adapter.activity);

        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        return new EffectViewHolder(LayoutInflaterUtils.inflate2(parent, 2131624124, parent, false));
    }

    /**
     * Finishes a download by unpacking cacheDir/first.zip into cacheDir. It then deletes the
     * archive, hides the progress bar and stores effect_path as cacheDir/first. Finally it rebinds
     * the list and reloads the keyboard effect.
     */
    @SuppressLint("WrongConstant")
    public void extractEffect(final EffectViewHolder holder, final int position){

        // On an extraction error the archive is kept and no path is saved.
        try {
            new ZipExtractor(cacheDir.getAbsolutePath() + "/" + items.get(position).first + ".zip", this.cacheDir.getAbsolutePath()).unzip();
        } catch (Exception e){
            e.printStackTrace();
            holder.progressBar.setVisibility(View.GONE);
            // Rebinds after the caller hides the button, so the tile offers the download again.
            notifyDataSetChanged();
            return;
        }
        StringBuilder builder = new StringBuilder();
        FilePathUtils.appendAbsolutePath(cacheDir, builder, "/");
        String sts = builder
                .append(items.get(position).first)
                .append(".zip")
                .toString();
        File mil = new File(sts);
        // The bind check looks for the unpacked folder rather than the archive, so the archive is
        // no longer needed once extraction succeeds.
        mil.delete();

        holder.progressBar.setVisibility(View.GONE);

        String stt = items.get(position).first;
        String stf = cacheDir.getAbsolutePath();
        // Same path form as the listeners store when the folder already exists.
        editor.putString("effect_path", stf + "/" + stt);
        editor.commit();
        notifyDataSetChanged();
        EMyAppInputView.loadEffect();
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, @SuppressLint("RecyclerView") final int position) {
        EffectViewHolder holder = (EffectViewHolder) holder1;
        // With nothing stored, the default 0 marks the "off" entry as selected.
        if (position == preferences.getInt("effect_pos", 0)) {
            holder.selectedMark.setVisibility(View.VISIBLE);
            holder.image.setImageDrawable(activity.getResources().getDrawable(2131231776));

        } else {
            holder.selectedMark.setVisibility(View.GONE);
            holder.image.setImageDrawable(activity.getResources().getDrawable(2131231777));

        }

        if (!cacheDir.exists()) {
            // Makes sure cacheDir exists before paths under it are checked.
            cacheDir.mkdir();
        }
        StringBuilder builder = new StringBuilder();
        FilePathUtils.appendAbsolutePath(cacheDir, builder, "/");
        String sts = builder.append(items.get(position).first).toString();
        File mil = new File(sts);
        if (!mil.exists()) {
            // The download button shows only while the unpacked folder cacheDir/first is absent.
            holder.downloadButton.setVisibility(View.VISIBLE);
        } else {
            holder.downloadButton.setVisibility(View.GONE);
        }

        // The "off" entry overrides the check above: it uses a built-in image, and its progress
        // bar and download button are always hidden.
        if (position == 0) {
            PicassoUtils
                    .loadResource(2131231759, Picasso.get(), 2131231668)
                    .into(holder.thumbnail, null);
            holder.progressBar.setVisibility(View.GONE);
            holder.downloadButton.setVisibility(View.GONE);
        } else {
            // Other entries load their thumbnail from the item's second value, with a placeholder
            // until it arrives.
            Picasso.get().load(items.get(position).second)
                    .placeholder(2131231668)
                    .into(holder.thumbnail, null);
        }

        // New listeners are made on every bind so they capture this holder and its current
        // position.
        holder.thumbnail.setOnClickListener(new EffectApplyClickListener(this, position, holder));
        holder.downloadButton.setOnClickListener(new EffectDownloadClickListener(this, position, holder));
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Item ids are simply the positions.
        return position;
    }


}
