/*
 * Shows one seek bar row that sets a transparency value from 0 to 255, saved under
 * "falling_trans_tmp" with 255 as the default. getView reads the saved value into
 * KeyboardImageHelper.keyboardShadow and shows it as a percentage. The seek bar listener writes
 * each change to the preferences, to that shared field and to the activity's snow layout alpha.
 * The context must be an EAppDiyActivity, because the listener casts it to reach the preview
 * views.
 */
package app.diy;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.EAppTextViewSubTitle;
import com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp.EAppDiyActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.onlinedataapp.KeyboardImageHelper;

import model.Record;
import app.quarorex.PrefsHelper;
import app.util2.PathConfig;

import java.util.ArrayList;
import java.util.Objects;

public class FallingTransAdapter extends BaseAdapter {


    public Context context;
    public ArrayList<Record> items;
    public final LayoutInflater inflater;
    public SharedPreferences prefs;
    /**
     * Kept for the whole adapter so the seek bar listener can commit through it.
     */
    public SharedPreferences.Editor prefsEditor;


    /**
     * Holds the row's subtitle and seek bar, so a recycled row can skip the findViewById lookups.
     */
    public class SeekBarViewHolder extends RecyclerView.ViewHolder {

        public View itemView;
        public EAppTextViewSubTitle subtitle;
        public SeekBar seekBar;

        public SeekBarViewHolder(View itemView) {
            super(itemView);

            this.itemView = itemView;
            subtitle = itemView.findViewById(R.id.subtitle);
            seekBar = this.itemView.findViewById(R.id.seekBar);
        }
    }

    public FallingTransAdapter(Context context, ArrayList<Record> items) {
        this.context = context;
        this.items = items;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        WindowManager windowManager = (WindowManager) this.context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);

        int height = displayMetrics.heightPixels;
        int dm = height / 3;

        prefs = PrefsHelper.getPrefs(this.context);
        prefsEditor = prefs.edit();
    }

    @Override
    public int getCount() {
        // Only one row is ever shown, however many records items holds.
        return 1;
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        SeekBarViewHolder holder;
        // A new row is inflated only when there is none to recycle, and its holder is kept in the
        // view tag for later binds.
        if (view == null) {
            view = inflater.inflate(R.layout.layout_options_adapter_seekbar, null);
            holder = new SeekBarViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (SeekBarViewHolder) view.getTag();
        }

        // Read again on every bind, so the row shows the last committed value; with nothing saved
        // it is 255, shown as 100%.
        KeyboardImageHelper.keyboardShadow = prefs.getInt("falling_trans_tmp", 255);


        // The label tested belongs to the record whose index is the size field of record i. If it
        // lacks "falling_trans", the row is returned with no value or listener set.
        if (items.get(items.get(i).size).label.contains("falling_trans")) {
            int value = KeyboardImageHelper.keyboardShadow;
            // Integer division maps 0..255 onto 0..100. For example 128 gives 12800 / 255 = 50.
            int percentage = (value * 100) / 255;
            PercentTextUtil.setPercentText(percentage, "%", holder.subtitle);
            holder.seekBar.setProgress(KeyboardImageHelper.keyboardShadow);
            // A final copy, so the anonymous listener can reach this row's subtitle.
            final SeekBarViewHolder seekBarHolder = holder;
            holder.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    KeyboardImageHelper.imageCallbackSet = true;
                    KeyboardImageHelper.keyboardShadow = i;
                    // commit writes at once, so the saved value is in place before the next bind
                    // reads it again.
                    prefsEditor.putInt("falling_trans_tmp", i).commit();
                    int value = KeyboardImageHelper.keyboardShadow;
                    int percentage = (value * 100) / 255;
                    PercentTextUtil.setPercentText(percentage, "%", seekBarHolder.subtitle);

                    EAppDiyActivity eAppDiyActivity = ((EAppDiyActivity) context);

                    int alpha = KeyboardImageHelper.keyboardShadow;
                    // Bring the keyboard preview back if it is hidden
                    if (EAppDiyActivity.previewLayout.getVisibility() == View.GONE) {
                        PathConfig.customized = false;
                        EAppDiyActivity.previewLayout.setVisibility(View.VISIBLE);
                        eAppDiyActivity.closeImageView.setVisibility(View.VISIBLE);
                        eAppDiyActivity.placeholderImage.setVisibility(View.GONE);
                        // The bottom layout comes back only when PathConfig.storageReady is set.
                        if (PathConfig.storageReady) {
                            EAppDiyActivity.bottomLayout.setVisibility(View.VISIBLE);
                        } else {
                            EAppDiyActivity.bottomLayout.setVisibility(View.GONE);
                        }
                    }
                    try {
                        Objects.requireNonNull(KeyboardImageHelper.imageConfig);
                    } catch (Exception ignored) {
                    }
                    // The view gets the raw 0..255 seek bar value, not the percentage.
                    eAppDiyActivity.snowLayout.setAlpha(alpha);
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
}
