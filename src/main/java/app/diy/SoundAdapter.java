/*
 * Shows the keyboard key-press sound choices in a RecyclerView and previews them through one
 * shared SoundPool. Row 0 is the no-sound entry and row 1 the bundled sound; later rows are
 * downloadable files kept under PathConfig.getSoundFilePath(). Binding compares each row's file
 * name with the "sound_path_tmp" preference to mark the selected row, then attaches click
 * listeners. Those listeners write that preference through the shared editor, call
 * notifyDataSetChanged and call playSound. The editor, soundDir, orgSound and pool they use are
 * all set up in the constructor.
 */
package app.diy;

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

import com.dinuscxj.progressbar.CircleProgressBar;
import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.ArrayList;

import app.ui.LayoutInflaterUtils;
import app.ui.PicassoUtils;
import app.util2.PathConfig;
import model.AnimationItem;
import app.quarorex.PrefsHelper;

public class SoundAdapter extends RecyclerView.Adapter {

    public SoundPool soundPool;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public File soundDir;
    /**
     * Sample id from the latest load in playSound, read again when the delayed play fires.
     */
    public int soundId;
    /**
     * Stream returned by the last play call; playSound stops it first so previews do not overlap.
     */
    private int streamId;
    public Context context;
    public ArrayList<AnimationItem> items;
    /**
     * Sound preference saved before editing began; the row-1 listeners store it back in edit mode
     * unless it is empty or "raw".
     */
    public String orgSound;


    public class SoundViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail, soundIcon, downloadIcon, selectedIcon;
        public final CircleProgressBar progressBar;

        public SoundViewHolder(View view) {
            super(view);
            thumbnail = (ImageView) view.findViewById(R.id.item_thumbnail);
            selectedIcon = (ImageView) view.findViewById(R.id.blue_selected_sound);
            soundIcon = (ImageView) view.findViewById(R.id.image);
            downloadIcon = (ImageView) view.findViewById(R.id.downloadSound);
            progressBar = (CircleProgressBar) view.findViewById(R.id.progress);
        }
    }

    public SoundAdapter(Context context, ArrayList<AnimationItem> items) {
        this.context = context;
        this.items = items;

        // Pool shared by all previews, allowing at most 15 streams at once.
        soundPool = new SoundPool(15, 3, 0);
        prefs = PrefsHelper.getPrefs(context);
        prefsEditor = prefs.edit();
        StringBuilder b = new StringBuilder();
        b.append(PathConfig.getSoundFilePath());
        soundDir = new File(b.toString() + "/");
        // Read only here, so a later change to "org_sound" is seen only by a new adapter.
        orgSound = prefs.getString("org_sound", "");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflaterUtils.inflate2(parent, R.layout.sound_list_items, parent, false);
        return new SoundViewHolder(itemView);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final SoundAdapter.SoundViewHolder h = (SoundAdapter.SoundViewHolder) holder;

        String fileName;
        try {
            // Keeps the URL's last segment with its leading slash, so a URL ending in /click.mp3
            // gives "/click.mp3", the same form the listeners store. A null URL, or one with no
            // slash (substring(-1)), throws here, and the row falls back to "Default" when so
            // named, otherwise to an empty name.
            fileName = items.get(position).downloadUrl.substring(items.get(position).downloadUrl.lastIndexOf('/'));
        } catch (Exception e) {
            if (items.get(position).name.equals("Default")) {
                fileName = "Default";
            } else {
                fileName = "";
            }
        }
        // In edit mode the stored path may be a saved form such as "no_sound", "default_sound" or
        // a full file path, so looser matches are used; outside it only exact names count.
        boolean editMode = prefs.getBoolean("is_edit_mode", false);

        String path = prefs.getString("sound_path_tmp", "");
        if (path == null) path = "";

        if (editMode) {
            // An empty or "no_sound" path selects the row whose derived name came out empty.
            if ((path.equals("") || path.equals("no_sound")) && fileName.equals("")) {
                h.selectedIcon.setVisibility(View.VISIBLE);
                h.soundIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.play_black_icon));
                h.downloadIcon.setVisibility(View.GONE);
            } else if ((path.equals("default_sound") || path.endsWith("sound.mp3")) && fileName.equals("Default")) {
                h.selectedIcon.setVisibility(View.VISIBLE);
                h.soundIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.play_black_icon));
                h.downloadIcon.setVisibility(View.GONE);
            } else if (path.contains("/") && fileName.equals(path.substring(path.lastIndexOf("/")))) {
                h.selectedIcon.setVisibility(View.VISIBLE);
                h.soundIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.play_black_icon));
            } else if (path.equals("Default") && fileName.equals("Default")) {
                h.selectedIcon.setVisibility(View.VISIBLE);
                h.soundIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.play_black_icon));
                h.downloadIcon.setVisibility(View.GONE);
            } else {
                h.selectedIcon.setVisibility(View.GONE);
                h.soundIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.play_white_icon));
            }
        } else {
            // Exact match against what the listeners store: "", "Default" or the slash-prefixed
            // file name.
            if (fileName.equals(path)) {
                h.selectedIcon.setVisibility(View.VISIBLE);
                h.soundIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.play_black_icon));
            } else {
                h.selectedIcon.setVisibility(View.GONE);
                h.soundIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.play_white_icon));
            }
        }

        if (!soundDir.exists()) {
            soundDir.mkdir();
        }

        // downloadable sounds show the download icon until the file is on disk
        if (position != 0 && position != 1) {
            // Rows from index 2 on are checked on every bind, so the icon tracks whether the file
            // is on disk at that moment.
            String fileP = PathConfig.getSoundFilePath();
            String fileName2 = items.get(position).downloadUrl.substring(items.get(position).downloadUrl.lastIndexOf('/'));
            File sound = new File(fileP + fileName2);
            if (sound.exists()) {
                h.downloadIcon.setVisibility(View.GONE);
            } else {
                h.downloadIcon.setVisibility(View.VISIBLE);
            }
        }

        // Fixed rows use bundled drawables; other rows load previewUrl through Picasso, showing
        // the placeholder until it arrives.
        if (position == 0) {
            PicassoUtils.loadResource(R.drawable.no_sound, Picasso.get(), R.drawable.placeholder_image)
                    .into(h.thumbnail, null);
            h.progressBar.setVisibility(View.GONE);
            h.downloadIcon.setVisibility(View.GONE);
        } else if (position == 1) {
            PicassoUtils.loadResource(R.drawable.default_sound_icon, Picasso.get(), R.drawable.placeholder_image)
                    .into(h.thumbnail, null);
            h.downloadIcon.setVisibility(View.GONE);
        } else {
            RequestCreator rb = Picasso.get()
                    .load(items.get(position).previewUrl);
            rb.placeholder(R.drawable.placeholder_image);
            rb.into(h.thumbnail, null);
        }

        // New listeners on each bind capture this position and holder, so a recycled view gets the
        // current row.
        h.thumbnail.setOnClickListener(new SoundItemClickListener(this, position, editMode, h));

        h.downloadIcon.setOnClickListener(new SoundDownloadClickListener(this, position, editMode, h));

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Type 1 plays the bundled key-press resource and ignores path; any other type loads path as a
     * file. Loading is asynchronous, so playback starts from the load-complete callback.
     */
    public void playSound(final int type, final String path) {
        // The runnable below is run directly on the calling thread, after the previous stream is
        // stopped.
        soundPool.stop(streamId);
        Runnable r = new Runnable() {
            @Override
            public void run() {
                // type 1 is the built-in default key press sound
                if (type == 1) {
                    soundId = soundPool.load(context, R.raw.snd_keypress, 1);
                } else {
                    soundId = soundPool.load(path, 1);
                }
                soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                        // Scales a fixed 0.66 by the music stream's maximum index; a maximum of 15
                        // gives about 0.044 on both channels.
                        float volume = 0.66f / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        Handler handler = new Handler();
                        // Play waits 350 ms after the load completes; the new stream id is kept
                        // for the next stop.
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                streamId = SoundAdapter.this.soundPool.play(soundId, volume, volume, 1, 0, 1.0f);
                            }
                        }, 350);
                    };
                });
            }
        };
        r.run();
    }
}
