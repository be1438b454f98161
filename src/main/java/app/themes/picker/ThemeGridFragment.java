/*
 * Shows installed themes in a grid and keeps it in step with ThemeManager and CustomThemeManager.
 * onCreate registers the fragment with both managers, directly in CustomThemeManager's listener
 * list and as weak references in ThemeManager's observer and callback lists, and onDestroy undoes
 * each registration. onCreateView builds an InstalledThemeAdapter over CustomThemeManager's
 * installed descriptions; the callbacks then either rebind that adapter in place or hand it a new
 * list.
 */
package app.themes.picker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.SetupGuardActivity;
import app.customtheme.CustomThemeManager;
import app.grid.GridSpacingDecoration;
import app.theme2.ThemeAdapter;
import app.util4.WeakRefIterator;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.EMyAppInstalledThemeDescription;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.ThemeManager;

import java.lang.ref.WeakReference;
import java.util.List;

import com.ixlefen.keyboard.cuteemojikeyboard.R;

public class ThemeGridFragment extends Fragment implements ThemeManager.ThemeListListener, ThemeManager.ThemeObserver, CustomThemeManager.Listener, ThemeManager.ThemeCallback {

    public RecyclerView recyclerView;
    public InstalledThemeAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CustomThemeManager.getInstance().listeners.add(this);
        ThemeManager.getInstance().observers.refs.add(new WeakReference<ThemeManager.ThemeObserver>(this));
        ThemeManager.getInstance().callbacks.refs.add(new WeakReference<ThemeManager.ThemeCallback>(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131624085, container, false);
        this.recyclerView = view.findViewById(R.id.recycler_view);
        this.recyclerView.setHasFixedSize(true);
        this.adapter = new InstalledThemeAdapter(
                (SetupGuardActivity) getActivity(),
                CustomThemeManager.getInstance().getInstalledDescriptions()
        );
        this.recyclerView.setAdapter(this.adapter);
        // Column count and the spacing decoration read the same integer resource, so the spacing
        // matches the number of columns.
        this.recyclerView.setLayoutManager(
                new GridLayoutManager(getActivity(), getActivity().getResources().getInteger(2131492993))
        );
        GridSpacingDecoration decoration = new GridSpacingDecoration(
                getActivity().getResources().getInteger(2131492993),
                (int) getContext().getResources().getDimension(2131165329),
                true, 0
        );
        this.recyclerView.addItemDecoration(decoration);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CustomThemeManager.getInstance().listeners.remove(this);
        ThemeManager.getInstance().removeObserver(this);
        // Walk the weak callback list and drop the entry that points to this fragment
        WeakRefIterator iterator = (WeakRefIterator) ThemeManager.getInstance().callbacks.iterator();
        while (iterator.hasNext()) {
            // next is read before advance() is called, and a match is removed through the
            // iterator's source; an IllegalStateException from that removal is only printed.
            Object element = iterator.next;
            iterator.advance();
            if (this == element) {
                try {
                    iterator.source.remove();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void refreshThemes() {
        // Registration happens in onCreate, before onCreateView sets recyclerView, so each
        // callback checks it for null and drops calls that come too early.
        if (this.recyclerView != null) {
            RecyclerView.Adapter adapter = this.recyclerView.getAdapter();
            if (adapter instanceof InstalledThemeAdapter) {
                // No detail of the change is passed in, so every visible row is rebound.
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onInstalledThemesChanged(List<EMyAppInstalledThemeDescription> themeDescriptions) {
        // Hands the new descriptions to the adapter only when it is an InstalledThemeAdapter.
        if (this.recyclerView != null &&
                this.recyclerView.getAdapter() instanceof InstalledThemeAdapter) {
            ((InstalledThemeAdapter) this.recyclerView.getAdapter()).setItems(themeDescriptions);
        }
    }

    @Override
    public void updateInstalledThemes(List<EMyAppInstalledThemeDescription> themeDescriptions) {
        RecyclerView recyclerView = this.recyclerView;
        // Acts only when the attached adapter is a ThemeAdapter; otherwise the list is ignored.
        if (recyclerView != null &&
                recyclerView.getAdapter() instanceof ThemeAdapter) {
            ((ThemeAdapter) this.recyclerView.getAdapter()).setItems(themeDescriptions);
        }
    }
}
