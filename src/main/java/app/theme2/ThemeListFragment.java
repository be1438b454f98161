/*
 * Shows ThemeManager's system themes in one horizontal row through a ThemeAdapter, and hands that
 * adapter each new installed-theme list that ThemeManager reports. The fragment registers itself
 * by weak reference as list listener and observer in onCreate, and unregisters in onDestroy. The
 * newest adapter is also kept in a static field, which onDestroy clears only while it still
 * belongs to this fragment's list.
 */
package app.theme2;

import app.base.SetupGuardActivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.EMyAppInstalledThemeDescription;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.ThemeManager;

import java.lang.ref.WeakReference;
import java.util.List;

import com.ixlefen.keyboard.cuteemojikeyboard.R;

public class ThemeListFragment extends Fragment implements ThemeManager.ThemeListListener, ThemeManager.ThemeObserver {
    public Activity activity;
    /**
     * Shared by all instances: the adapter from the most recent onCreateView replaces any earlier
     * one.
     */
    public static ThemeAdapter adapter;
    public View rootView;
    public RecyclerView recyclerView;

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Weak references keep ThemeManager from holding the fragment alive; onDestroy still
        // removes them explicitly.
        ThemeManager.getInstance().themeListListeners.refs.add(new WeakReference(this));
        ThemeManager.getInstance().observers.refs.add(new WeakReference(this));
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-argument constructor runs before attachment, when getActivity() returns null, so
        // the activity is filled in here.
        if (this.activity == null) {
            this.activity = getActivity();
        }
        this.rootView = inflater.inflate(R.layout.fragment_theme_available, container, false);
        this.recyclerView = (RecyclerView)this.rootView.findViewById(R.id.recycler_view);

        List<EMyAppInstalledThemeDescription> data = ThemeManager.getInstance().getSystemThemes();
        // The cast requires the host activity to be a SetupGuardActivity.
        ThemeAdapter themeAdapter = new ThemeAdapter((SetupGuardActivity) this.activity, data);
        this.adapter = themeAdapter;

        this.recyclerView.setAdapter(themeAdapter);
        // One span in horizontal orientation gives a single scrolling row.
        this.recyclerView.setLayoutManager(new GridLayoutManager(this.activity, 1, RecyclerView.HORIZONTAL, false));
        return this.rootView;
    }

    public ThemeListFragment(Activity activity) {
        this.activity = activity;
    }

    public ThemeListFragment() {
        this.activity = getActivity();
    }

    @Override // ThemeManager.ThemeListListener
    public void updateInstalledThemes(@NonNull List<EMyAppInstalledThemeDescription> list) {
        RecyclerView recyclerView = this.recyclerView;
        // Updates are ignored until onCreateView has set the list, and whenever another adapter
        // type is attached.
        if (recyclerView != null && (recyclerView.getAdapter() instanceof ThemeAdapter)) {
            ((ThemeAdapter) this.recyclerView.getAdapter()).setItems(list);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroy() {
        // Clears the static adapter only if it is this fragment's, so an adapter from a newer
        // fragment survives.
        if (this.recyclerView != null && adapter == this.recyclerView.getAdapter()) {
            adapter = null;
        }
        try {
            ThemeManager.getInstance().removeThemeListListener(this);
            ThemeManager.getInstance().removeObserver(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onDestroy();
    }
}
