/*
 * Shows one switch row bound to the boolean preference keyed by the enable_keyboard_background
 * string resource, false when unset. Toggling it commits the new value and raises the shared image
 * callback flag. Switching off also closes the DIY activity's popup, so the context must be an
 * EAppDiyActivity.
 */
package app.diy;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.EAppTextViewMainTitle;
import com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp.EAppDiyActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.onlinedataapp.KeyboardImageHelper;

import model.Record;
import app.quarorex.PrefsHelper;

import java.util.ArrayList;
import java.util.Objects;

public class SwitchOptionsAdapter extends BaseAdapter {

    public Context context;
    public ArrayList<Record> items;
    public final LayoutInflater inflater;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    /**
     * Holds the switch, so a recycled row can skip the findViewById lookup.
     */
    public class SwitchViewHolder extends RecyclerView.ViewHolder {

        public View itemView;
        public SwitchCompat toggle;

        public SwitchViewHolder(View itemView) {
            super(itemView);

            this.itemView = itemView;
            toggle = itemView.findViewById(R.id.toggle);
            EAppTextViewMainTitle mainTitle = this.itemView.findViewById(R.id.mainTitle);
        }
    }

    public SwitchOptionsAdapter(Context context, ArrayList<Record> items) {
        this.context = context;
        this.items = items;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        prefs = PrefsHelper.getPrefs(this.context);
        prefsEditor = prefs.edit();
    }

    @Override
    public int getCount() {
        // Only one row is shown, whatever the size of items.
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

        SwitchViewHolder holder;
        // A new row is inflated only when there is none to recycle, and its holder is kept in the
        // view tag.
        if (view == null) {
            view = inflater.inflate(R.layout.layout_options_adapter_switch, null);
            holder = new SwitchViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (SwitchViewHolder) view.getTag();
        }

        // The saved state is set before this bind's listener is attached, so setting it does not
        // fire that listener.
        holder.toggle.setChecked(prefs.getBoolean(context.getString(R.string.enable_keyboard_background), false));
        holder.toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                KeyboardImageHelper.imageCallbackSet = true;
                prefsEditor.putBoolean(context.getString(R.string.enable_keyboard_background), b);
                // commit writes at once, so the next bind reads the new state.
                prefsEditor.commit();
                if (KeyboardImageHelper.imageConfig != null) {
                    Objects.requireNonNull(KeyboardImageHelper.imageConfig);
                }
                // Only switching off acts on the popup; switching on changes just the preference
                // and the shared flag.
                if (!b) {
                    ((EAppDiyActivity) context).dismissPopup();
                }
            }
        });

        return view;
    }
}
