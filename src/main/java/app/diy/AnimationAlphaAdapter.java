/*
 * Drives a one-row list that shows a seek bar for the keyboard animation transparency. getView
 * reads the saved value animation_trans_tmp (0 to 255, default 255) into the shared static
 * KeyboardImageHelper.keyboardHighlight and shows it as a percentage. It then attaches a listener
 * that writes each new value back to preferences and to that static field. The listener also
 * reveals the hosting EAppDiyActivity's preview when it is hidden and pushes the alpha to its
 * animation view, so the adapter's Context must be that activity.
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

import com.ixlefen.keyboard.cuteemojikeyboard.main.EAppTextViewSubTitle;
import com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp.EAppDiyActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.onlinedataapp.KeyboardImageHelper;

import app.util2.PathConfig;
import model.Record;
import app.quarorex.PrefsHelper;

import java.util.ArrayList;
import java.util.Objects;

public class AnimationAlphaAdapter extends BaseAdapter {
    public final LayoutInflater mInflater;
    public Context context;
    public ArrayList<Record> items;
    /**
     * Preferences and editor are fetched once here and shared with the listener that getView
     * attaches, so every change goes to the same store.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public AnimationAlphaAdapter(Context context, ArrayList<Record> groupItems) {
        this.context = context;
        this.items = groupItems;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        WindowManager wm = ((WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE));
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int height = metrics.heightPixels / 3;

        prefs = PrefsHelper.getPrefs(this.context);
        editor = this.prefs.edit();
    }

    @Override
    public int getCount() {
        // Reports one row whatever the size of items, so the list only asks getView for position
        // 0.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final SeekBarViewHolder holder;
        // Inflates the row once and keeps its holder in the view tag, so a recycled convertView
        // skips the findViewById lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(2131624080, null);
            holder = new SeekBarViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SeekBarViewHolder) convertView.getTag();
        }
        // The saved value is the raw 0 to 255 alpha; with nothing saved it falls back to 255,
        // fully opaque.
        KeyboardImageHelper.keyboardHighlight = prefs.getInt("animation_trans_tmp", 255);
        // The label checked belongs to the record whose index equals the size field of the record
        // at position. When it lacks animation_trans, the row is returned with no text, progress
        // or listener set.
        if (items.get(items.get(position).size).label.contains("animation_trans")) {
            // Scales 0 to 255 down to a whole percent with integer division: 128 gives 12800 / 255
            // = 50, and 255 gives 100.
            int alpha = 100 * KeyboardImageHelper.keyboardHighlight / 255;
            final String suffix = "%";
            PercentTextUtil.setPercentText(alpha, suffix, holder.subtitle);
            // Progress is set before this call's listener is attached, so that listener is not
            // called for the initial value.
            holder.seekBar.setProgress(KeyboardImageHelper.keyboardHighlight);
            final SeekBarViewHolder viewHolder = holder;
            viewHolder.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    KeyboardImageHelper.imageCallbackSet = true;
                    KeyboardImageHelper.keyboardHighlight = progress;
                    // commit writes synchronously on each step, keeping the stored value in step
                    // with the bar while dragging.
                    editor.putInt("animation_trans_tmp", progress).commit();
                    int value = 100 * KeyboardImageHelper.keyboardHighlight / 255;
                    PercentTextUtil.setPercentText(value, suffix, viewHolder.subtitle);
                    EAppDiyActivity activity = (EAppDiyActivity) context;
                    int alpha = KeyboardImageHelper.keyboardHighlight;
                    Objects.requireNonNull(activity);
                    // Only a change made while the preview is hidden reveals it: the close button
                    // shows, the placeholder hides, and the bottom bar follows
                    // PathConfig.storageReady.
                    if (EAppDiyActivity.previewLayout.getVisibility() == View.GONE) {
                        PathConfig.customized = false;
                        EAppDiyActivity.previewLayout.setVisibility(View.VISIBLE);
                        activity.closeImageView.setVisibility(View.VISIBLE);
                        activity. placeholderImage.setVisibility(View.GONE);
                        if (PathConfig.storageReady) {
                            EAppDiyActivity.bottomLayout.setVisibility(View.VISIBLE);
                        } else {
                            EAppDiyActivity.bottomLayout.setVisibility(View.GONE);
                        }
                    }
                    // requireNonNull throws when no image config is loaded, and the empty catch
                    // swallows that and any failure from setAlpha, so the alpha reaches the
                    // animation view only when a config exists.
                    try {
                        Objects.requireNonNull(KeyboardImageHelper.imageConfig);
                        activity.simAnimView.setAlpha(alpha);
                    } catch (Exception unused) {
                    }

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        }

        return convertView;
    }

    /**
     * Holds the subtitle and seek bar found once per inflated row; it serves only as the view tag.
     */
    public class SeekBarViewHolder extends RecyclerView.ViewHolder {

        public View root;
        public EAppTextViewSubTitle subtitle;
        public SeekBar seekBar;

        public SeekBarViewHolder(View view) {
            super(view);
            root = view;
            subtitle = (EAppTextViewSubTitle) view.findViewById(2131428706);
            seekBar = (SeekBar) root.findViewById(2131429051);
        }
    }
}
