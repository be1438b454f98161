/*
 * Shows one sound-volume row per record, each with a seek bar and a percentage label. Both are
 * backed by a float preference keyed by the string resource vol_key, with a default of 0.5.
 * getView also records the device's maximum music-stream volume under "maxSound" on every call,
 * then loads the stored volume into the bar. Only rows whose referenced record label contains
 * "key_volume" get a listener that saves changes.
 */
package app.diy;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.EAppTextViewSubTitle;
import com.ixlefen.keyboard.cuteemojikeyboard.main.onlinedataapp.KeyboardImageHelper;

import java.util.ArrayList;

import model.Record;
import app.quarorex.PrefsHelper;

public class VolumeAdapter extends BaseAdapter {
    public static final int DEFAULT_TYPE = 0;
    public Context context;
    public ArrayList<Record> items;
    public final LayoutInflater inflater;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    @Override
    public Object getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    public int getCount() {
        // Unlike the sparkle list, this shows one row per record.
        return this.items.size();
    }

    public class VolumeViewHolder extends RecyclerView.ViewHolder {
        public View itemView;

        public VolumeViewHolder(View view) {
            super(view);
            this.itemView = view;
            this.seekBar = (SeekBar) view.findViewById(R.id.audio_seek);
            this.subtitle = (EAppTextViewSubTitle) this.itemView.findViewById(R.id.item_subtitle);
        }

        public SeekBar seekBar;
        public EAppTextViewSubTitle subtitle;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        VolumeViewHolder volumeViewHolder;
        // Inflates a new row only when no recycled view is given; otherwise the holder is read
        // back from the view tag.
        if (view == null) {
            view = this.inflater.inflate(R.layout.layout_sound, null);
            volumeViewHolder = new VolumeViewHolder(view);
            view.setTag(volumeViewHolder);
        } else {
            volumeViewHolder = (VolumeViewHolder) view.getTag();
        }

        AudioManager audioService = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        // Stored again with commit on each bind, so the value follows the current stream maximum.
        prefsEditor.putInt("maxSound", audioService.getStreamMaxVolume(AudioManager.STREAM_MUSIC)).commit();

        float volume = this.prefs.getFloat(this.context.getResources().getString(R.string.vol_key), 0.5f);
        // The stored fraction is shown as a whole percentage: the 0.5 default sets the bar to 50
        // and the label to "50%".
        volumeViewHolder.seekBar.setProgress((int) (volume * 100.0f));
        PercentTextUtil.setPercentText((int) (volume * 100.0f), "%", volumeViewHolder.subtitle);

        // The item's size field points at the record whose label is checked.
        if (this.items.get(this.items.get(i).size).label.contains("key_volume")) {
            final VolumeViewHolder volumeViewHolder2 = volumeViewHolder;
            // Without a matching label the bar still shows the stored volume but gets no new
            // listener.
            volumeViewHolder.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    KeyboardImageHelper.imageCallbackSet = true;
                    // Converts progress back to a fraction for storage, e.g. 73 is saved as 0.73,
                    // the same scale read above.
                    prefsEditor.putFloat(context.getResources().getString(R.string.vol_key), ((float) progress) / 100.0f).commit();
                    PercentTextUtil.setPercentText(progress, "%", volumeViewHolder2.subtitle);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        }
        return view;
    }

    public VolumeAdapter(Context context, ArrayList<Record> arrayList) {
        this.context = context;
        this.items = arrayList;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.prefs = PrefsHelper.getPrefs(this.context);
        // Preferences and editor come from PrefsHelper once per adapter.
        this.prefsEditor = this.prefs.edit();
    }
}
