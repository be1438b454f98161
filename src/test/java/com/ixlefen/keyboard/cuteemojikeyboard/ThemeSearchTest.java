/*
 * Opens the themes screen from home, then its search screen, types a theme's name, fires the
 * keyboard's search action and checks the results. The search screen's fields are read directly to
 * compare the full theme list against the filtered results.
 */
package com.ixlefen.keyboard.cuteemojikeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.inputmethod.EditorInfo;

import com.ixlefen.keyboard.cuteemojikeyboard.main.themesapp.EAppSearchThemeActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The themes screen's search: a theme's name typed and searched lists that theme alone. */
@RunWith(RobolectricTestRunner.class)
public class ThemeSearchTest {
    @Test
    public void searchingAThemesNameListsThatTheme() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        stubs.ContentServer server = stubs.ContentServer.start(8089);
        try {
            // The last activity shown after setup is the home screen.
            List<Activity> shown = Start.setUpDevice(app);
            shown.get(shown.size() - 1).findViewById(R.id.main_themes).performClick();
            Activity themes = Start.run(shadowOf(app).getNextStartedActivity(), 1).get(0);
            themes.findViewById(R.id.search_button).performClick();
            EAppSearchThemeActivity search = (EAppSearchThemeActivity) Start.run(shadowOf(app).getNextStartedActivity(), 1).get(0);
            // Setting the text alone does not search; onEditorAction with IME_ACTION_SEARCH acts
            // like the keyboard's search key.
            search.searchInput.setText("Blue Ocean");
            search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            // Gives the server's theme list time to arrive and the results to be filtered.
            Start.idle(10);
            // of the server's four themes, one is listed
            assertEquals(4, search.allThemes.size());
            assertEquals(1, search.resultsRecycler.getAdapter().getItemCount());
            // Checks the one listed item is the theme searched for.
            assertTrue(Start.texts(search.resultsRecycler).contains("Blue Ocean"));
        } finally {
            server.stop();
        }
    }
}
