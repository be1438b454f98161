package com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.base.SetupGuardActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.EAppTextViewMainTitle;
import app.customtheme.CustomThemeEditor;
import app.themes.picker.EditorLaunchRefreshTask;
import app.themes.picker.InstalledThemeAdapter;
import app.themes.picker.ThemeGridFragment;

/**
 * Hosts a theme grid in R.id.frame and a save button that adds an empty slot and opens the editor
 * on it through an editor refresh built from the grid's adapter.
 */
public class EAppDiySimpleThemeListActivity extends SetupGuardActivity {
    

    public ThemeGridFragment themefragment;
    public ImageView saveButton, backButton;

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Only API level 26 leaves the orientation unspecified (-1). Every other level locks the
        // screen to portrait (1).
        if (Build.VERSION.SDK_INT == 26) {
            setRequestedOrientation(-1);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_e_app_simple_theme_list);


        EAppTextViewMainTitle title = findViewById(R.id.keyboardTitle);
        title.setType(this);
        backButton = findViewById(R.id.back_icon);
        saveButton = findViewById(R.id.save_btn);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // themefragment is assigned later in onCreate. Clicks arrive only after onCreate
                // returns, so the field is set by the time this runs.
                InstalledThemeAdapter adapter = themefragment.adapter;
                // A new theme gets its own empty slot at the end, selected for the editor to fill,
                // as the keyboard's custom button does.
                CustomThemeEditor.getInstance().addNewSlot(new EditorLaunchRefreshTask(adapter));
            }
        });
        themefragment = new ThemeGridFragment();
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.replace(R.id.frame, themefragment);
        transaction.commit();
    }


    /**
     * Back always finishes this screen directly.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
