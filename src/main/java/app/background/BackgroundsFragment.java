/*
 * Hosts a two-column vertical grid of background themes, backed by a new BackgroundAdapter built
 * over the list given at construction. Both the grid and the adapter take their context from the
 * static EAppSimpleBackgroundsActivity.sInstance rather than from the fragment's own host.
 */
package app.background;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp.models.EAppBackgroundThemeModel;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.customkeyboard.gif_backgrounds.EAppSimpleBackgroundsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Items arrive through the constructor instead of an arguments bundle, which is why the lint check
 * for fragments with a non-default constructor is suppressed.
 */
@SuppressLint("ValidFragment")
public class BackgroundsFragment extends Fragment {
    public RecyclerView recyclerView;

    public List<EAppBackgroundThemeModel> themes;

    /**
     * Android recreates fragments through this constructor; the list is then empty, so the grid
     * shows no items.
     */
    public BackgroundsFragment() {
        this.themes = new ArrayList<>();
    }

    public BackgroundsFragment(List<EAppBackgroundThemeModel> list) {
        // The caller's list is kept by reference, not copied.
        this.themes = list;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_sticker, container, false);
        recyclerView = root.findViewById(R.id.recyclerView);

        // sInstance must already be set by the time the view is created.
        GridLayoutManager layoutManager = new GridLayoutManager(EAppSimpleBackgroundsActivity.sInstance, 2, RecyclerView.VERTICAL, false);
        this.recyclerView.setLayoutManager(layoutManager);
        // A fresh adapter is built each time the view is created.
        BackgroundAdapter adapter = new BackgroundAdapter(EAppSimpleBackgroundsActivity.sInstance, themes);
        recyclerView.setAdapter(adapter);

        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
