/*
 * Shows a portrait welcome screen whose single get-started image button opens EAppIntroActivity.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.introapp.EAppIntroActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class EWellcomeActivity extends Activity {

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so the inflated welcome layout goes through its
        // interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Any exception from the orientation request is ignored so the layout still loads.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {
        }
        setContentView(R.layout.activity_wellcome);

        ImageView getStarted_btn = findViewById(R.id.getStarted_btn);

        getStarted_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                final Intent intent = new Intent(EWellcomeActivity.this, EAppIntroActivity.class);
                startActivity(intent);
                // Finishing means back from the intro does not return to this welcome screen.
                finish();
            }
        });

    }
}
