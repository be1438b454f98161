/*
 * RecyclerView adapter for the sound picker. Row 0 is "no sound", row 1 is the bundled default,
 * and later rows are downloadable sounds from items. onBindViewHolder matches each row's file name
 * against AppStateHolder's current sound path to pick the selected or unselected icon. It shows
 * the download button only while the file is missing, loads previews with Picasso, and attaches
 * the two click listeners, which call back into playSound and notifyDataSetChanged. playSound
 * stops the previous stream and plays through one shared SoundPool. showAds rotates interstitial
 * networks according to the "SoundFull" preference.
 */
package app.sounds;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.ixlefen.keyboard.cuteemojikeyboard.main.soundsapp.EAppSoundListActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.ArrayList;

import app.ads.AdManager;
import app.sound.AppStateHolder;
import app.sound.SoundSource;
import app.ui.LayoutInflaterUtils;
import app.ui.PicassoUtils;
import app.util2.PathConfig;
import model.AnimationItem;
import app.quarorex.PrefsHelper;

public class SoundListAdapter extends RecyclerView.Adapter {
    public EAppSoundListActivity activity;
    /**
     * Indexed by adapter position, including the two fixed rows at 0 and 1.
     */
    public ArrayList<AnimationItem> items;
    /**
     * Holds the sample id returned by SoundPool.load; playSound unloads it before loading the next
     * sample and later plays it.
     */
    public int streamId;
    /**
     * Stream id returned by SoundPool.play, kept so the next playSound call can stop that stream.
     */
    private int playingStreamId;
    /**
     * Sound path plus a trailing '/'; callers create it on demand before checking for files.
     */
    public File soundDir;
    public AdManager adManager;
    public SoundPool soundPool;
    public SharedPreferences prefs;
    /**
     * A single editor shared across calls; showAds stages rotation state on it and then persists
     * it.
     */
    public SharedPreferences.Editor prefsEditor;

    /**
     * Single-network modes ("admob", "fb", "adx") schedule that network without storing anything.
     * "ad-adx" and "both" alternate two networks through a boolean under "SoundFullAds1".
     * "tripple" cycles admob, then adx, then fb through a string under the same key. Any other
     * mode returns without scheduling or writing.
     */
    public static void showAds(SoundListAdapter adapter) {

        if (adapter.prefs.getString("SoundFull", "none").equals("admob")) {
            adapter.adManager.scheduleAdmobShow();
        } else if (adapter.prefs.getString("SoundFull", "none").equals("fb")) {
            adapter.adManager.scheduleFacebookShow();
        } else if (adapter.prefs.getString("SoundFull", "none").equals("adx")) {
            adapter.adManager.scheduleAdxShow();
        } else {
            if (adapter.prefs.getString("SoundFull", "none").equals("ad-adx")) {
                // When the flag reads true, AdMob is scheduled and false is stored, so the next
                // call takes the Adx branch, which stores true again.
                if (AdManager.rotationFlag(adapter.prefs, "SoundFullAds1", true)) {
                    adapter.prefsEditor.putBoolean("SoundFullAds1", false);
                    adapter.adManager.scheduleAdmobShow();
                } else {
                    adapter.prefsEditor.putBoolean("SoundFullAds1", true);
                    adapter.adManager.scheduleAdxShow();
                }
            } else if (adapter.prefs.getString("SoundFull", "none").equals("both")) {
                // The same alternation, with Facebook as the second network instead of Adx.
                if (AdManager.rotationFlag(adapter.prefs, "SoundFullAds1", true)) {
                    adapter.prefsEditor.putBoolean("SoundFullAds1", false);
                    adapter.adManager.scheduleAdmobShow();
                } else {
                    adapter.prefsEditor.putBoolean("SoundFullAds1", true);
                    adapter.adManager.scheduleFacebookShow();
                }
            } else if (adapter.prefs.getString("SoundFull", "none").equals("tripple")) {
                // Each turn stores the one after it: admob leads to adx, adx to fb, and fb back to
                // admob. An unrecognised turn schedules nothing, but the commit below still runs.
                String turn = AdManager.rotationTurn(adapter.prefs, "SoundFullAds1", "admob");
                if (turn.equals("admob")) {
                    adapter.prefsEditor.putString("SoundFullAds1", "adx");
                    adapter.adManager.scheduleAdmobShow();
                } else if (turn.equals("adx")) {
                    adapter.prefsEditor.putString("SoundFullAds1", "fb");
                    adapter.adManager.scheduleAdxShow();
                } else if (turn.equals("fb")) {
                    adapter.prefsEditor.putString("SoundFullAds1", "admob");
                    adapter.adManager.scheduleFacebookShow();
                }
            } else {
                return;
            }

            // Persists the staged turn so the rotation continues across calls and app restarts.
            // Only the rotating modes reach this line.
            adapter.prefsEditor.commit();
            adapter.prefsEditor.apply();
        }

    }


    public SoundListAdapter(EAppSoundListActivity activity, ArrayList<AnimationItem> arrayList) {
        this.activity = activity;
        this.items = arrayList;
        // One pool shared by all rows, with room for up to 15 simultaneous streams.
        this.soundPool = new SoundPool(15, 3, 0);
        this.prefs = PrefsHelper.getPrefs(this.activity);
        this.prefsEditor = this.prefs.edit();
        this.adManager = new AdManager(this.activity);
        // Built with a trailing '/', so it names the same folder that
        // PathConfig.getSoundFilePath() returns.
        String stringBuilder = PathConfig.getSoundFilePath() +
                '/';
        this.soundDir = new File(stringBuilder);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The inflated row is not attached to the parent; RecyclerView adds it itself.
        return new SoundViewHolder(LayoutInflaterUtils.inflate2(viewGroup, 2131624147, viewGroup, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int i) {
        SoundViewHolder holderView = (SoundViewHolder) holder;

        // Derives the row's file name from the URL tail starting at the last '/', for example
        // "/bell.ogg". If the URL is missing or has no '/', the row gets "Default" when its name
        // is "Default", and "" otherwise. These values are what the selection checks below compare
        // against.
        String string2;
        try {
            string2 = items.get(i).downloadUrl.substring(items.get(i).downloadUrl.lastIndexOf('/'));
        } catch (Exception e) {
            if (items.get(i).name.equals("Default")) {
                string2 = "Default";
            } else {
                string2 = "";
            }
        }


        try {
            AppStateHolder appState = AppStateHolder.getInstance();
            // 2131231776: selected icon, 2131231777: unselected icon
            if (appState.currentSound == null || appState.currentSound.path == null) {
                if (string2.equals("Default")) {
                    holderView.selectedIcon.setVisibility(View.VISIBLE);
                    holderView.statusIcon.setImageDrawable(this.activity.getResources().getDrawable(2131231776));
                } else {
                    holderView.selectedIcon.setVisibility(View.GONE);
                    holderView.statusIcon.setImageDrawable(this.activity.getResources().getDrawable(2131231777));
                }
            } else if (appState.currentSound.path.equals("raw")) {
                holderView.selectedIcon.setVisibility(View.GONE);
                holderView.statusIcon.setImageDrawable(this.activity.getResources().getDrawable(2131231777));
            } else if (appState.currentSound.path.equals("no")) {
                if (!string2.equals("")) {
                    holderView.selectedIcon.setVisibility(View.GONE);
                    holderView.statusIcon.setImageDrawable(this.activity.getResources().getDrawable(2131231777));
                } else {
                    holderView.selectedIcon.setVisibility(View.VISIBLE);
                    holderView.statusIcon.setImageDrawable(this.activity.getResources().getDrawable(2131231776));

                }
            } else if (!string2.contains("/") || !appState.currentSound.path.contains("/")) {
                holderView.selectedIcon.setVisibility(View.GONE);
                holderView.statusIcon.setImageDrawable(this.activity.getResources().getDrawable(2131231777));
            } else if (appState.currentSound.path.substring(appState.currentSound.path.lastIndexOf("/")).equals(string2.substring(string2.lastIndexOf("/")))) {
                holderView.selectedIcon.setVisibility(View.VISIBLE);
                holderView.statusIcon.setImageDrawable(this.activity.getResources().getDrawable(2131231776));
            } else {
                holderView.selectedIcon.setVisibility(View.GONE);
                holderView.statusIcon.setImageDrawable(this.activity.getResources().getDrawable(2131231777));
            }
        } catch (Exception e2) {
            AppStateHolder.getInstance().setSound(SoundSource.NONE, -1);
            PrefsHelper.putBoolean2(this.activity, "isSoundExternal", true);
            PrefsHelper.putString2(this.activity, "soundfrom", "no_sound");
            notifyDataSetChanged();
        }

        // The fixed rows never offer a download. Other rows show the button only while the sound
        // path plus the row's name does not exist.
        if (i == 0 || i == 1) {
            holderView.downloadButton.setVisibility(View.GONE);
        } else {
            if (!this.soundDir.exists()) {
                this.soundDir.mkdir();
            }

            String stringBuilder = PathConfig.getSoundFilePath() +
                    string2;
            if (!new File(stringBuilder).exists()) {
                holderView.downloadButton.setVisibility(View.VISIBLE);
            } else {
                holderView.downloadButton.setVisibility(View.GONE);
            }
        }

        RequestCreator load;
        Picasso picasso = Picasso.get();
        // Rows 0 and 1 show bundled images, and later rows load previewUrl; all of them use the
        // same placeholder. Row 0 also hides its progress bar.
        if (i == 0) {
            PicassoUtils.loadResource(2131231759, picasso, 2131231668).into(holderView.image, null);
            holderView.progressBar.setVisibility(View.GONE);
            holderView.downloadButton.setVisibility(View.GONE);
        } else if (i != 1) {
            load = picasso.load(this.items.get(i).previewUrl).placeholder(2131231668);
            load.into(holderView.image, null);
        } else {
            PicassoUtils.loadResource(2131231069, picasso, 2131231668).into(holderView.image, null);
            holderView.downloadButton.setVisibility(View.GONE);
        }

        // New listeners are built on every bind, so each captures the position the row holds now.
        // Both run the same selection and download flow, but only the image listener also preloads
        // and shows ads.
        holderView.image.setOnClickListener(new SoundOptionClickListener(this, i, holderView));
        holderView.downloadButton.setOnClickListener(new SoundDownloadClickListener(this, i, holderView));
    }

    @Override
    public int getItemCount() {
        // The count includes the two fixed rows.
        return this.items.size();
    }


    /**
     * Stops the stream that is playing and unloads the previous sample. Position 1 then loads the
     * bundled resource, and any other position loads soundPath. The Runnable is invoked directly
     * with run(), so this all happens on the caller's thread.
     */
    public void playSound(final int position, final String soundPath) {
        this.soundPool.stop(this.playingStreamId);
        this.soundPool.unload(this.streamId);
        new Runnable() {
            @Override
            public void run() {
                SoundListAdapter soundListAdapter;
                if (position == 1) {
                    soundListAdapter = SoundListAdapter.this;
                    soundListAdapter.streamId = soundListAdapter.soundPool.load(SoundListAdapter.this.activity, 2131951633, 1);
                } else {
                    soundListAdapter = SoundListAdapter.this;
                    soundListAdapter.streamId = soundListAdapter.soundPool.load(soundPath, 1);
                }
                // The listener is set after load is called. Whichever sample finishes loading, it
                // plays the sample id currently stored in streamId.
                SoundListAdapter.this.soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                    @Override
                    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                        // Volume is the stored "soundProgress" value (default 0.66) divided by the
                        // stream's maximum volume. For example, with a maximum of 15, 0.66 gives
                        // about 0.044.
                        float volume = SoundListAdapter.this.prefs.getFloat("soundProgress", 0.66f) / ((AudioManager) SoundListAdapter.this.activity.getSystemService(Context.AUDIO_SERVICE)).getStreamMaxVolume(3);
                        final float finalVolume = volume;
                        // Waits 350 ms after loading before playing, and saves the stream id so
                        // the next playSound call can stop this sound.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                SoundListAdapter.this.playingStreamId = SoundListAdapter.this.soundPool.play(SoundListAdapter.this.streamId, finalVolume, finalVolume, 1, 0, 1.0f);
                            }
                        }, 350);
                    }
                });
            }
        }.run();
    }

    /**
     * Caches the row's child views once, when the row view is created.
     */
    public class SoundViewHolder extends RecyclerView.ViewHolder {
        public final CircleProgressBar progressBar;
        public ImageView image;
        public ImageView selectedIcon;
        public ImageView statusIcon;
        public ImageView downloadButton;

        public SoundViewHolder(View view) {
            super(view);
            // Despite the field names, image is the view with id add, which receives the preview
            // and the tap listener; statusIcon is the view with id image, which receives the
            // selected or unselected drawable.
            this.image = (ImageView) view.findViewById(R.id.add);
            this.selectedIcon = (ImageView) view.findViewById(R.id.selected);
            this.statusIcon = (ImageView) view.findViewById(R.id.image);
            this.downloadButton = (ImageView) view.findViewById(R.id.download);
            this.progressBar = (CircleProgressBar) view.findViewById(R.id.progress);
        }
    }
}
