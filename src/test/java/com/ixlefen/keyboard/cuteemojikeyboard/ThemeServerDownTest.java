package com.ixlefen.keyboard.cuteemojikeyboard;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** With the content server down, the themes screen's lists and the fancy fonts screen show the code's own empty or error state. */
@RunWith(RobolectricTestRunner.class)
public class ThemeServerDownTest {
    @Test
    public void themeListsShowTheirEmptyStateWhenTheServerIsDown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        stubs.ContentServer server = stubs.ContentServer.start(8089);
        List<Activity> shown = Start.setUpDevice(app);
        server.stop();
        shown.get(shown.size() - 1).findViewById(R.id.main_themes).performClick();
        Activity themes = Start.run(shadowOf(app).getNextStartedActivity(), 1).get(0);
        Start.idle(20);
        // the new, trending, special and animated lists each show their own empty or error view
        int[][] states = {{R.id.fragment_2, R.id.emptyView}, {R.id.fragment_3, R.id.errorLayout},
                {R.id.fragment_4, 2131427355}, {R.id.fragment_5, R.id.errorLayout}};
        for (int[] state : states) {
            assertTrue(themes.findViewById(state[0]).findViewById(state[1]).isShown());
        }
        // the fancy fonts screen leaves its loading text for the offline view with its retry
        shown.get(shown.size() - 1).findViewById(R.id.main_fancy_fonts).performClick();
        Activity fancy = Start.run(shadowOf(app).getNextStartedActivity(), 1).get(0);
        Start.idle(20);
        assertTrue(fancy.findViewById(R.id.offlineLayout).isShown());
        assertFalse(fancy.findViewById(R.id.loadingText).isShown());
    }
}
