package com.ixlefen.keyboard.cuteemojikeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.view.View;
import android.widget.TextView;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appboost.EAppRamBoostActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.EMyAppInputView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The keyboard strip's boosters, which More slides out: after its animation, the RAM boost's extra step shows the free and total memory the
 * system reports; the CPU cooler shows temperatures around the battery's, in the unit of the SIM's country; the battery
 * booster counts to 100 % and shows its result.
 */
@RunWith(RobolectricTestRunner.class)
public class BoostTest {
    @Test
    public void boostersShowWhatTheSystemReports() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        stubs.ContentServer server = stubs.ContentServer.start(8089);
        try {
            Start.setUpDevice(app);
            ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
            memory.availMem = 1536L * 1024 * 1024;
            memory.totalMem = 4096L * 1024 * 1024;
            shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(memory);
            EMyAppInputView input = Start.startKeyboard(Start.editor()).inputController.inputView;
            input.getSuggestionStripView().expandButton.performClick(); // More: the three boosters slide out
            Start.idle(2);
            assertTrue(input.getSuggestionStripView().leftActionButton.isShown());
            input.getSuggestionStripView().leftActionButton.performClick();
            EAppRamBoostActivity boost = (EAppRamBoostActivity) Start.run(shadowOf(app).getNextStartedActivity(), 1).get(0);
            Start.idle(20);
            // the boost animation has ended: it gave way to the extra step
            assertEquals(View.GONE, boost.boostAnimation.getVisibility());
            boost.findViewById(R.id.extraBtn).performClick();
            Start.idle(10);
            assertEquals("1.5 GB", ((TextView) boost.findViewById(R.id.textView_free_ram)).getText().toString());
            assertEquals("4 GB", ((TextView) boost.findViewById(R.id.textView_total_ram)).getText().toString());

            // the CPU cooler: the battery's 41.0 °C, spread by up to 8 degrees, in °F for a US SIM
            app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 410));
            input.getSuggestionStripView().rightActionButton.performClick();
            Activity cool = Start.run(shadowOf(app).getNextStartedActivity(), 1).get(0);
            TextView max = cool.findViewById(R.id.textViewTempMax);
            TextView min = cool.findViewById(R.id.textViewTempMin);
            for (int i = 0; i < 120 && !max.getText().toString().endsWith("°F"); i++) {
                Start.idle(1); // scan and cool animations
            }
            float maxF = Float.parseFloat(max.getText().toString().replace("°F", ""));
            float minF = Float.parseFloat(min.getText().toString().replace("°F", ""));
            assertTrue(maxF >= 105.8f && maxF <= 120.2f && minF >= 91.4f && minF <= 105.8f);

            // the battery booster counts to 100 %, then its done animation gives way to the result: 3 to 12
            input.getSuggestionStripView().midActionButton.performClick();
            Activity battery = Start.run(shadowOf(app).getNextStartedActivity(), 1).get(0);
            for (int i = 0; i < 1000 && battery.findViewById(R.id.contentLayout).getVisibility() != View.VISIBLE; i++) {
                Start.idle(1);
            }
            Start.idle(12);
            assertEquals(View.GONE, battery.findViewById(R.id.rootLayout).getVisibility());
            int saved = Integer.parseInt(((TextView) battery.findViewById(R.id.counterView)).getText().toString());
            assertTrue(saved >= 3 && saved <= 12);
        } finally {
            server.stop();
        }
    }
}
