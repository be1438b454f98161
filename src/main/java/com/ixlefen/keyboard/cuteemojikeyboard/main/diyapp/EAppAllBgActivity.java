/*
 * Shows a two-column, vertically scrolling grid of background themes that the launching intent
 * passes in, titled from the "cat" extra, with a back button that acts like the system back key.
 * onCreate locks the screen to portrait, wires up the views, then reads the list from the
 * "cat_list" bundle and hands it to BackgroundThemeAdapter.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.background2.BackgroundThemeAdapter;

import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.EAppTextViewMainTitle;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

public class EAppAllBgActivity extends Activity {

    public RecyclerView recyclerView;
    @Override
    public void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump step in whenever this screen inflates views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the orientation request fails, the exception is swallowed so the screen still opens.
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {
        }
        setContentView(R.layout.emoji_activity_e_all_bg);
        EAppTextViewMainTitle ivType = (EAppTextViewMainTitle) findViewById(R.id.ivType);
        ivType.setType(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ((EAppTextViewMainTitle)findViewById(R.id.ivType)).setText(getIntent().getStringExtra("cat"));
        // The intent must carry a "cat_list" bundle; if it is missing, getBundleExtra returns null
        // and this call throws.
        ArrayList arrayList = (ArrayList) getIntent().getBundleExtra("cat_list").getSerializable("myArrayList");
        // Two vertical columns, so the grid scrolls up and down.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        BackgroundThemeAdapter backgroundThemeAdapter = new BackgroundThemeAdapter(this, arrayList);
        recyclerView.setAdapter(backgroundThemeAdapter);
    }
}
