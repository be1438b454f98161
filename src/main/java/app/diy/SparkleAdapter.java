/*
 * Supplies a single settings row holding a seek bar for the sparkle transparency of the keyboard
 * preview. The value lives both in the static KeyboardImageHelper.keyboardAccent and in the
 * preference "sparkle_trans_tmp" (default 255). getView loads it, shows it as a percentage and
 * attaches a listener that writes every change back to both and applies it to the activity's
 * static sparkle and image views. If the preview is hidden when the bar moves, the listener makes
 * it visible again first.
 */
package app.diy;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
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

import app.util2.PathConfig;

import java.util.ArrayList;

import model.Record;
import app.quarorex.PrefsHelper;

public class SparkleAdapter extends BaseAdapter {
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
        // Always one row whatever the size of items, so only position 0 is displayed.
        return 1;
    }

    public class SparkleViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public EAppTextViewSubTitle title;
        public SeekBar seekBar;

        public SparkleViewHolder(View view) {
            super(view);
            this.itemView = view;
            this.title = (EAppTextViewSubTitle) view.findViewById(R.id.sparkle_text);
            this.seekBar = (SeekBar) this.itemView.findViewById(R.id.sparkle_seek);
        }
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final SparkleViewHolder sparkleViewHolder;
        // Reuses the recycled view and its holder kept in the view tag; a new view is inflated
        // only when none is passed in.
        if (view == null) {
            view = this.inflater.inflate(R.layout.layout_sparkle, null);
            sparkleViewHolder = new SparkleViewHolder(view);
            view.setTag(sparkleViewHolder);
        } else {
            sparkleViewHolder = (SparkleViewHolder) view.getTag();
        }
        KeyboardImageHelper.keyboardAccent = this.prefs.getInt("sparkle_trans_tmp", 255);
        // The row's size field is an index into items. The bar is filled in and wired only when
        // that record's label contains "sparkle_trans".
        if (this.items.get(this.items.get(i).size).label.contains("sparkle_trans")) {
            // Scales the stored value against 255 with integer division: 255 shows 100%, and 128
            // gives 12800 / 255 = 50%.
            PercentTextUtil.setPercentText((KeyboardImageHelper.keyboardAccent * 100) / 255, "%", sparkleViewHolder.title);
            sparkleViewHolder.seekBar.setProgress(KeyboardImageHelper.keyboardAccent);
            sparkleViewHolder.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    KeyboardImageHelper.imageCallbackSet = true;
                    KeyboardImageHelper.keyboardAccent = progress;
                    // Each move commits the preference at once, so the last position survives
                    // without a separate save step.
                    prefsEditor.putInt("sparkle_trans_tmp", progress).commit();
                    PercentTextUtil.setPercentText((KeyboardImageHelper.keyboardAccent * 100) / 255, "%", sparkleViewHolder.title);
                    EAppDiyActivity activity = (EAppDiyActivity) context;
                    int alpha = KeyboardImageHelper.keyboardAccent;
                    // Bring the keyboard preview back before applying the new transparency.
                    if (EAppDiyActivity.previewLayout.getVisibility() == View.GONE) {
                        // Clears the shared PathConfig.customized flag while the preview is
                        // restored and the placeholder image hidden.
                        PathConfig.customized = false;
                        EAppDiyActivity.previewLayout.setVisibility(View.VISIBLE);
                        activity.closeImageView.setVisibility(View.VISIBLE);
                        activity.placeholderImage.setVisibility(View.GONE);
                        // The overlay comes back only if PathConfig.storageReady is set.
                        if (PathConfig.storageReady) {
                            EAppDiyActivity.bottomLayout.setVisibility(View.VISIBLE);
                        } else {
                            EAppDiyActivity.bottomLayout.setVisibility(View.GONE);
                        }
                    }
                    // The raw seek value is applied as alpha to both static views, after the
                    // preview has been made visible again.
                    EAppDiyActivity.sparkleImage.setAlpha(alpha);
                    EAppDiyActivity.imageContainer.setAlpha(alpha);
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

    public SparkleAdapter(Context context, ArrayList<Record> arrayList) {
        this.context = context;
        this.items = arrayList;
        // Inflater and preferences are fetched once here, and the seek listener reuses the same
        // editor for every write.
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) this.context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        int thirdHeight = displayMetrics.heightPixels / 3;
        this.prefs = PrefsHelper.getPrefs(this.context);
        this.prefsEditor = this.prefs.edit();
    }
}
