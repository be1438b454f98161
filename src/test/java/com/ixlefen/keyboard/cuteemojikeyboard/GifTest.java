package com.ixlefen.keyboard.cuteemojikeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.ixlefen.keyboard.cuteemojikeyboard.main.gifsapp.EAppGifsActivity;
import com.tenor.android.core.widget.adapter.AbstractRVItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The GIFs screen's search: a term lists the catalogue's GIFs that carry it and no others, 18 a page; scrolling down loads the next page; a tapped GIF is shared. */
@RunWith(RobolectricTestRunner.class)
public class GifTest {
    @Test
    public void searchListsTheGifsCarryingTheTermScrollingLoadsTheNextPageAndATapSharesOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        stubs.ContentServer server = stubs.ContentServer.start(8089);
        try {
            List<Activity> shown = Start.setUpDevice(app);
            shown.get(shown.size() - 1).findViewById(R.id.main_gifs).performClick();
            EAppGifsActivity gifs = (EAppGifsActivity) Start.run(shadowOf(app).getNextStartedActivity(), 1).get(0);
            gifs.searchEditText.setText("cat");
            Start.idle(20);
            // the catalogue's cat GIFs: g1, g2 and the twenty kittens
            List<String> expected = new ArrayList<>(List.of("g1", "g2"));
            for (int i = 1; i <= 20; i++) {
                expected.add("k" + i);
            }
            assertEquals(expected.subList(0, 18), resultIds(gifs));
            // the user scrolls down until the list grows: the next page follows the first
            for (int i = 0; i < 20 && resultIds(gifs).size() == 18; i++) {
                gifs.searchResultsView.scrollBy(0, 100);
                Start.idle(2);
            }
            assertEquals(expected, resultIds(gifs).subList(0, 22));
            // a tapped GIF is shared: the chooser offers its file as a GIF stream
            gifs.searchResultsView.scrollToPosition(0);
            Start.idle(2);
            gifs.searchResultsView.getChildAt(1).performClick();
            Start.idle(20);
            Intent send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("image/gif", send.getType());
            assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().startsWith("content://" + app.getPackageName() + ".externalfiles/"));
        } finally {
            server.stop();
        }
    }

    /** The GIFs the result list holds, by id, without the search-suggestion row. */
    static List<String> resultIds(EAppGifsActivity gifs) {
        List<String> ids = new ArrayList<>();
        for (Object item : gifs.gifAdapter.getList()) {
            if (((AbstractRVItem) item).getType() != 1) {
                ids.add(((AbstractRVItem) item).getId());
            }
        }
        return ids;
    }
}
