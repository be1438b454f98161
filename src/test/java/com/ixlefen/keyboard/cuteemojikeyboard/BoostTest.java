package com.ixlefen.keyboard.cuteemojikeyboard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appboost.EAppRamBoostActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.EMyAppInputView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The keyboard strip's RAM boost: after its animation, the extra step shows the free and total memory the system reports. */
@RunWith(RobolectricTestRunner.class)
public class BoostTest {
    @Test
    public void ramBoostShowsTheMemoryTheSystemReports() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        stubs.ContentServer server = stubs.ContentServer.start(8089);
        try {
            Start.setUpDevice(app);
            ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
            memory.availMem = 1536L * 1024 * 1024;
            memory.totalMem = 4096L * 1024 * 1024;
            shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(memory);
            EMyAppInputView input = Start.startKeyboard(Start.editor()).inputController.inputView;
            input.getSuggestionStripView().leftActionButton.performClick();
            EAppRamBoostActivity boost = (EAppRamBoostActivity) Start.run(shadowOf(app).getNextStartedActivity(), 1).get(0);
            Start.idle(20);
            // the boost animation has ended: it gave way to the extra step
            assertEquals(View.GONE, boost.boostAnimation.getVisibility());
            boost.findViewById(R.id.extraBtn).performClick();
            Start.idle(10);
            assertEquals("1.5 GB", ((TextView) boost.findViewById(R.id.textView_free_ram)).getText().toString());
            assertEquals("4 GB", ((TextView) boost.findViewById(R.id.textView_total_ram)).getText().toString());
        } finally {
            server.stop();
        }
    }
}
