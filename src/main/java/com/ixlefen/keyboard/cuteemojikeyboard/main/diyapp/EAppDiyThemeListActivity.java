/*
 * Shows the advanced DIY themes from ThemeManager in a two-column grid and opens EAppDiyActivity
 * to create a new one. onCreate inflates the layout and publishes the screen and its grid through
 * static fields. It wires the header back row and the add button, then starts LoadThemesTask.
 * LoadThemesTask fetches the list off the main thread behind a progress bar and attaches a
 * ThemeListAdapter only when the list is non-empty. RefreshThemesTask is started from outside
 * through the static instance; it refetches the list and either swaps it into the existing adapter
 * or creates one. onDestroy clears each static field only while it still points at this screen.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quarorex.ThemeListAdapter;
import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.EAppTextViewMainTitle;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.EMyAppInstalledThemeDescription;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.ThemeManager;

import base.BaseActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.List;

/** @noinspection ALL*/
public class EAppDiyThemeListActivity extends BaseActivity {
    /**
     * Set in onCreate and cleared in onDestroy, so it refers to the most recently created list screen while it lives.
     * SaveDiyThemeThread uses it to push the new theme list and start a RefreshThemesTask.
     */
    public static EAppDiyThemeListActivity instance;


    /**
     * Null until a load finds at least one theme; RefreshThemesTask then either reuses it or
     * creates it.
     */
    public ThemeListAdapter adapter;
    public List<EMyAppInstalledThemeDescription> themes;
    /**
     * Static, so it holds the views of the most recently created instance until it is destroyed.
     * Each task looks up the grid of its own activity.
     */
    public static RecyclerView recyclerView;
    public ProgressBar progressBar;
    public RelativeLayout backLayout;



    /**
     * Wraps the base context with ViewPumpContextWrapper so views inflated by this activity pass
     * through ViewPump.
     */
    public void attachBaseContext(Context context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(context));
    }

    /**
     * The header back row reaches this method through BackClickListener, so both paths simply
     * finish the screen.
     */
    public void onBackPressed() {
        finish();
    }

    public void onDestroy() {
        // Cleared only while it still names this screen, so destroying an older instance after a
        // newer one was created leaves the newer reference in place.
        if (instance == this) {
            instance = null;
        }
        // Comparing with this activity's own grid keeps a newer instance's grid from being
        // dropped.
        if (recyclerView != null && recyclerView == findViewById(R.id.recyclerView)) {
            recyclerView = null;
        }
        super.onDestroy();
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // API 26 gets SCREEN_ORIENTATION_UNSPECIFIED (-1); every other level is locked to
        // portrait.
        if (Build.VERSION.SDK_INT == 26) {
            setRequestedOrientation(-1);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.activity_e_app_diy_theme_list);


        EAppTextViewMainTitle title = findViewById(R.id.keyboardTitle1);
        title.setType(this);
        // Published here so SaveDiyThemeThread can reach this screen's themes and start a refresh
        // on it.
        instance = this;

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        backLayout = (RelativeLayout) findViewById(R.id.header_back_rl);
        progressBar = findViewById(R.id.loading_bar);

        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // setHasFixedSize tells RecyclerView that adapter changes don't alter its own size, so
        // updates can skip a full relayout.
        recyclerView.setHasFixedSize(true);
        backLayout.setOnClickListener(new BackClickListener(this));

        ImageView createThemeBtn = findViewById(R.id.add_theme);
        // The add button may be absent from the layout; then no create action is wired.
        if(createThemeBtn!=null){
            createThemeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent diyIntent;
                    diyIntent = new Intent(EAppDiyThemeListActivity.this, EAppDiyActivity.class);
                    // Both extras go out as false under these exact key spellings, which any
                    // reader of the intent must match.
                    diyIntent.putExtra("thmeEdit", false);
                    diyIntent.putExtra("ifFromKbd", false);

                    EAppDiyThemeListActivity.this.startActivity(diyIntent);
                }
            });
        }
        // The constructor ignores its argument, so null is passed; execute is called here on the
        // main thread, as AsyncTask requires.
        new LoadThemesTask(null).execute(new Void[0]);
    }

    public class LoadThemesTask extends AsyncTask {
        public LoadThemesTask(BackClickListener listener) {
        }

        @SuppressLint({"WrongConstant"})
        public void onPreExecute() {
            super.onPreExecute();
            EAppDiyThemeListActivity.this.progressBar.setVisibility(View.VISIBLE);
        }

        public Object doInBackground(Object[] objArr) {
            // Runs on a background thread; the list is read back in onPostExecute on the main
            // thread.
            EAppDiyThemeListActivity.this.themes = ThemeManager.getInstance().getAdvancedDiyThemes();
            return null;
        }

        @SuppressLint({"WrongConstant"})
        public void onPostExecute(Object result) {
            EAppDiyThemeListActivity.this.progressBar.setVisibility(View.GONE);
            // An empty list leaves the grid without an adapter and adapter null, which
            // RefreshThemesTask later handles by creating one.
            if (EAppDiyThemeListActivity.this.themes.size() > 0) {
                // The grid is looked up on this activity rather than through the static field,
                // which may belong to another instance.
                EAppDiyThemeListActivity.this.adapter = new ThemeListAdapter(EAppDiyThemeListActivity.this, EAppDiyThemeListActivity.this.themes);
                ((RecyclerView) EAppDiyThemeListActivity.this.findViewById(R.id.recyclerView)).setAdapter(EAppDiyThemeListActivity.this.adapter);
            }
            super.onPostExecute(result);
        }
    }

    public class RefreshThemesTask extends AsyncTask {
        public RefreshThemesTask(BackClickListener listener) {
        }

        @SuppressLint({"WrongConstant"})
        public void onPreExecute() {
            super.onPreExecute();
        }

        public Object doInBackground(Object[] objArr) {
            // Reloads the full list, replacing whatever SaveDiyThemeThread assigned to themes just
            // before starting this task.
            EAppDiyThemeListActivity.this.themes = ThemeManager.getInstance().getAdvancedDiyThemes();
            return null;
        }

        @SuppressLint({"WrongConstant"})
        public void onPostExecute(Object result) {
            // With an adapter, the new list is swapped in and a full redraw requested; without
            // one, because the first load was empty, an adapter is created and attached as in
            // LoadThemesTask.
            if (EAppDiyThemeListActivity.this.adapter != null) {
                EAppDiyThemeListActivity.this.adapter.themes = EAppDiyThemeListActivity.this.themes;
                EAppDiyThemeListActivity.this.adapter.notifyDataSetChanged();
            } else {
                EAppDiyThemeListActivity.this.adapter = new ThemeListAdapter(EAppDiyThemeListActivity.this, EAppDiyThemeListActivity.this.themes);
                ((RecyclerView) EAppDiyThemeListActivity.this.findViewById(R.id.recyclerView)).setAdapter(EAppDiyThemeListActivity.this.adapter);
            }
            super.onPostExecute(result);
        }
    }
}
