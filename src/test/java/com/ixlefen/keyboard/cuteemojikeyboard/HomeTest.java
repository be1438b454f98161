package com.ixlefen.keyboard.cuteemojikeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.settings.AppSettings;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main.EAppMainActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main.EAppThemeActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main.SeeCategoryThemesActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main.SeeMoreAnimatedThemesActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main.SeeMoreMyThemesActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main.SeeMoreNewThemesActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main.SeeMoreSpecialThemesActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main.SeeMoreTrendingThemesActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.themesapp.EAppCategoryThemeActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The home screen's entries open their screens when touched; the themes entry opens the themes screen with the server's
 * themes, without turning the keyboard's sound off; its tabs open the see-more lists; a category opens its themes, and
 * keeps them under another category's screen.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Test
    public void entriesOpenTheirScreensAndTheThemesScreenItsLists() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        stubs.ContentServer server = stubs.ContentServer.start(8089);
        try {
            List<Activity> shown = Start.setUpDevice(app);
            Activity home = shown.get(shown.size() - 1);
            assertEquals(EAppMainActivity.class, home.getClass());
            // each entry, touched where it is drawn on home's window (scrolled to first, as a user does), opens its screen
            List<Integer> entries = Arrays.asList(R.id.main_themes, R.id.main_fonts, R.id.main_fancy_fonts, R.id.main_gifs,
                    R.id.main_gif_stickers, R.id.main_stickers, R.id.main_emoji, R.id.main_emoji_art, R.id.main_wallpapers,
                    R.id.main_languages, R.id.main_translator, R.id.main_settings);
            List<String> screens = Arrays.asList("EAppThemeActivity", "EAppFontsActivity", "EAppFancyFontDownloadActivity",
                    "EAppGifsActivity", "EAppGifStickersOnlineActivity", "EAppStickersOnlineActivity", "EAppEmojiOnlineActivity",
                    "EAppFenmeNexOnlineActivity", "EAppWallpaperActivity", "EAppLanguageActivity", "EAppTranslatorActivity",
                    "EAppSettingsActivity");
            for (int i = 0; i < entries.size(); i++) {
                View entry = home.findViewById(entries.get(i));
                ((View) entry.getParent().getParent()).scrollTo(0, entry.getTop()); // the list scrolled to the entry
                Start.idle(1);
                Start.touch(entry, entry.getWidth() / 2f, entry.getHeight() / 2f);
                Start.idle(1);
                android.content.Intent next = shadowOf(app).getNextStartedActivity();
                assertEquals(screens.get(i), next == null ? null : next.getComponent().getShortClassName().replaceAll(".*\\.", ""));
            }
            home.findViewById(R.id.main_themes).performClick();
            Activity themes = Start.run(shadowOf(app).getNextStartedActivity(), 1).get(0);
            assertEquals(EAppThemeActivity.class, themes.getClass());
            Start.idle(3); // the themes screen, focused, shows the keyboard once; the keyboard's sound setting stays on
            assertTrue(AppSettings.getInstance().isSoundEnabled());
            // the tabs' lists come from the content server's themes.json
            assertTrue(Start.texts(themes.getWindow().getDecorView()).contains("Neon Glow"));
            List<Integer> tabs = Arrays.asList(R.id.firsttab_id, R.id.secondtab_id, R.id.thirdtab_id, R.id.fourthtab_id,
                    R.id.fifthtab_id, R.id.diy_all_keyboard_theme);
            List<Class<?>> lists = Arrays.asList(SeeMoreMyThemesActivity.class, SeeMoreSpecialThemesActivity.class,
                    SeeMoreTrendingThemesActivity.class, SeeMoreNewThemesActivity.class, SeeMoreAnimatedThemesActivity.class,
                    SeeCategoryThemesActivity.class);
            Activity list = null;
            for (int i = 0; i < tabs.size(); i++) {
                themes.findViewById(tabs.get(i)).performClick();
                list = Start.run(shadowOf(app).getNextStartedActivity(), 1).get(0);
                assertEquals(lists.get(i), list.getClass());
            }
            // the categories list: a category's row shows its themes, and opens them on its own screen
            View row = ((RecyclerView) list.findViewById(R.id.recycler)).getChildAt(0);
            String theme = Start.texts(row).get(0);
            row.findViewById(R.id.container).performClick();
            Activity category = Start.run(shadowOf(app).getNextStartedActivity(), 1).get(0);
            assertEquals(EAppCategoryThemeActivity.class, category.getClass());
            assertTrue(Start.texts(category.getWindow().getDecorView()).contains(theme));
            // another category's screen opened over the first: the first, drawn again, still shows its own themes
            RecyclerView grid = category.findViewById(R.id.Themes);
            List<String> own = Start.texts(grid);
            ((RecyclerView) list.findViewById(R.id.recycler)).getChildAt(1).findViewById(R.id.container).performClick();
            Activity other = Start.run(shadowOf(app).getNextStartedActivity(), 1).get(0);
            assertNotEquals(own, Start.texts(other.findViewById(R.id.Themes)));
            grid.getAdapter().notifyDataSetChanged();
            Start.idle(1);
            assertEquals(own, Start.texts(grid));
        } finally {
            server.stop();
        }
    }
}
