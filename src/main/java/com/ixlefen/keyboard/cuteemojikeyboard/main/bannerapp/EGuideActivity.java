package com.ixlefen.keyboard.cuteemojikeyboard.main.bannerapp;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import app.gallery2.BottomSheetDialog;

import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.setup.EAppSimpleSetupActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;


import setup.ShowImePickerRunnable;

public class EGuideActivity extends Activity {


    public BottomSheetDialog dialog;

    public int guideType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the extra the default 100 is used, and the dismiss listener treats 100 as "not
        // opened from setup", so it only closes this screen.
        guideType = getIntent().getIntExtra("guide_type",100);
        setContentView(R.layout.emoji_activity_e_guide);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog = new BottomSheetDialog(this,guideType);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.animateOnDismiss = true;
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(guideType!=100){
                    // Launched from setup: continue the setup flow after a short delay
                    EAppSimpleSetupActivity setupActivity = EAppSimpleSetupActivity.instance;
                    // The picker is shown on the setup screen, half a second after this one is
                    // closed; a setup screen that is already destroyed shows none.
                    if (setupActivity != null) {
                        new Handler().postDelayed(new ShowImePickerRunnable(setupActivity),500);
                    }
                }
                finish();
            }
        });
        dialog.show();

        // Close the guide automatically after a few seconds
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Dismissing here runs the same listener, so the timeout ends this activity just
                // as a user dismissal does.
                dialog.dismiss();
            }
        },4000);

    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
