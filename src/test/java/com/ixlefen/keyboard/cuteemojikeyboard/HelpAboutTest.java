/*
 * Opens About and Help from the home screen's menu list after device setup. On About, the privacy
 * link must start the privacy policy activity. That activity's web view's last loaded URL is
 * fetched over a real connection from the stub content server and must hold the policy heading. On
 * Help, the view pager must have three pages with an image on the first.
 */
package com.ixlefen.keyboard.cuteemojikeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixlefen.keyboard.cuteemojikeyboard.main.aboutapp.EAppAboutUsActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main.EAppPrivacyPolicyActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.tutorialapp.EAppHelpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home menu's About and Help: About's page opens the privacy policy, the content server's page; Help shows the tutorial's pages. */
@RunWith(RobolectricTestRunner.class)
public class HelpAboutTest {
    @Test
    public void aboutAndHelpShowTheirPages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        stubs.ContentServer server = stubs.ContentServer.start(8089);
        try {
            Activity home = Start.top(Start.setUpDevice(app));
            // 13 and 14 are adapter positions in the home menu list, not view ids.
            Activity about = menuItem(app, home, 13);
            assertEquals(EAppAboutUsActivity.class, about.getClass());
            about.findViewById(2131428742).performClick(); // privacy
            Activity privacy = Start.run(shadowOf(app).getNextStartedActivity(), 1).get(0);
            assertEquals(EAppPrivacyPolicyActivity.class, privacy.getClass());
            // the page it loads is the content server's
            String page = shadowOf((WebView) privacy.findViewById(R.id.privacyPolicy_webview)).getLastLoadedUrl();
            // The fetch is inside the try so the stub server is still running when it is made;
            // try-with-resources closes the stream.
            try (java.io.InputStream in = new java.net.URL(page).openStream()) {
                assertTrue(new String(in.readAllBytes(), "UTF-8").contains("<h1>Privacy policy</h1>"));
            }

            Activity help = menuItem(app, home, 14);
            assertEquals(EAppHelpActivity.class, help.getClass());
            ViewPager pages = help.findViewById(R.id.view_pager);
            assertEquals(3, pages.getAdapter().getCount()); // the setup tutorial's slides
            assertNotNull(((ImageView) pages.getChildAt(0)).getDrawable());
        } finally {
            server.stop();
        }
    }

    /** Taps the item of the home screen's menu and gives the screen it opens. */
    static Activity menuItem(Application app, Activity home, int position) throws Exception {
        RecyclerView menu = home.findViewById(R.id.menu_list);
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // the list is scrolled there and idled until the row binds before the holder is read.
        menu.scrollToPosition(position);
        Start.idle(1);
        menu.findViewHolderForAdapterPosition(position).itemView.performClick();
        return Start.run(shadowOf(app).getNextStartedActivity(), 1).get(0);
    }
}
