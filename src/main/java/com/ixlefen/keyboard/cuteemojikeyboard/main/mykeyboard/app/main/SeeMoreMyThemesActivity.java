/*
 * Shows the installed themes from ThemeManager in a two-column grid and keeps it current. onCreate
 * registers the activity with ThemeManager as both a theme-list listener and an observer, then
 * builds a ThemeAdapter over getSystemThemes. Later lists arrive through updateInstalledThemes,
 * which pushes them into that adapter. onDestroy unregisters both roles so the manager stops
 * calling into a finished activity.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlefen.keyboard.cuteemojikeyboard.main.EAppTextViewMainTitle;
import app.base.SetupGuardActivity;
import app.theme2.ThemeAdapter;
import app.util2.PathConfig;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.EMyAppInstalledThemeDescription;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.ThemeManager;

import java.lang.ref.WeakReference;
import java.util.List;

import com.ixlefen.keyboard.cuteemojikeyboard.R;

public class SeeMoreMyThemesActivity extends SetupGuardActivity
        implements ThemeManager.ThemeListListener, ThemeManager.ThemeObserver {

    public RecyclerView recyclerView;
    public EAppTextViewMainTitle titleView;

    public SeeMoreMyThemesActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(2131624042);
        new PathConfig(this);
        // Held through WeakReference, so the manager's lists do not keep the activity alive;
        // registration happens before recyclerView is assigned.
        ThemeManager.getInstance().themeListListeners.refs.add(new WeakReference(this));
        ThemeManager.getInstance().observers.refs.add(new WeakReference(this));
        this.titleView = (EAppTextViewMainTitle)this.findViewById(2131429338);
        this.titleView.setText(this.getIntent().getStringExtra("title_name"));
        this.titleView.setType(this);
        this.recyclerView = (RecyclerView)this.findViewById(R.id.recycler_view);
        List<EMyAppInstalledThemeDescription> themes = ThemeManager.getInstance().getSystemThemes();
        this.recyclerView.setAdapter(new ThemeAdapter(this, themes));
        this.recyclerView.setLayoutManager(new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false));
        this.findViewById(2131428201).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SeeMoreMyThemesActivity.this.onBackPressed();
            }
        });
    }

    @Override
    public void updateInstalledThemes(List<EMyAppInstalledThemeDescription> themes) {
        // Guards against a callback arriving before the recycler view and adapter are set, since
        // registration precedes them in onCreate.
        if (this.recyclerView != null && this.recyclerView.getAdapter() instanceof ThemeAdapter) {
            ((ThemeAdapter)this.recyclerView.getAdapter()).setItems(themes);
        }

    }

    @Override
    public void onBackPressed() {
        // Back finishes directly, whether from the system or from the header's back view.
        this.finish();
    }

    @Override
    public void onDestroy() {
        try {
            // Removal errors are printed and swallowed so super.onDestroy always runs.
            ThemeManager.getInstance().removeThemeListListener(this);
            ThemeManager.getInstance().removeObserver(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }
}
