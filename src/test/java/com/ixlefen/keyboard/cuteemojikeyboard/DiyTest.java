/*
 * Walks the DIY maker from the home drawer through its colour bars and its Key and Font tabs, then
 * saves and applies the theme and opens the keyboard to check that it took the text colour. Much
 * of the maker is reached through static state on EAppDiyActivity and its Companion: the pager
 * adapter's page views, the option scroller, the setting pager, the preview image and the first
 * key image. The test reads these directly instead of searching the window. currentTab is also
 * used by DiyGalleryTest. pick and the save wait through many idles because tab items come from
 * the local content server.
 */
package com.ixlefen.keyboard.cuteemojikeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.PorterDuffColorFilter;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp.EAppDiyActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp.EAppDiyThemeListActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp.views.EAppColorSeekBar;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.ThemeManager;
import com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp.EAppDiyKeyboardOpenTestActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The DIY maker from the home drawer: a text colour and a background colour picked on its colour bars, keys, key
 * transparency and a font picked on its tabs show in its preview; Save writes the theme, which the DIY list shows and applies, and the keyboard's keys take the colour.
 */
@RunWith(RobolectricTestRunner.class)
public class DiyTest {
    /** The user slides a colour bar to x: the bar reports once on touching and once on letting go. */
    static int slide(View page, int barId, float x) {
        // Only a shown bar with this id is taken, so a copy on a page that is not visible is
        // skipped.
        EAppColorSeekBar bar = (EAppColorSeekBar) Start.find(page, v -> v.getId() == barId && v.isShown());
        // Both events share one down time, as one gesture needs; the up comes 10 ms later at the
        // same x, so the bar sees a press at x and no drag.
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, 5, 0));
        // Returns the colour the bar settled on for x, so callers compare views with it rather
        // than with a fixed colour.
        return bar.getColor();
    }

    /** The view of the maker's tab that shows (the page of its tab pager). */
    static View currentTab(EAppDiyActivity diy) {
        ViewPager pager = diy.findViewById(R.id.choice_view);
        // FragmentPagerAdapter tags each page fragment "android:switcher:<pager id>:<position>",
        // so building that tag for the current item finds the shown tab's fragment and its view.
        return diy.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.choice_view + ":" + pager.getCurrentItem()).getView();
    }

    /** The user opens a tab of the maker and taps an item of its list (downloaded from the content server). */
    static void pick(EAppDiyActivity diy, String tab, int item) throws InterruptedException {
        // The tab is matched by its label text, so a renamed label breaks pick.
        Start.find(diy.findViewById(R.id._nav_bar), v -> v instanceof TextView && tab.contentEquals(((TextView) v).getText())).performClick();
        Start.idle(12);
        View page = currentTab(diy);
        // The first RecyclerView on the page with more than item children is used; the list must
        // have loaded during the 12 idles or no list is found.
        RecyclerView list = (RecyclerView) Start.find(page, v -> v instanceof RecyclerView && ((RecyclerView) v).getChildCount() > item);
        // A view in the row that has a click listener is tapped, and the 30 idles let the download
        // and the preview update finish.
        Start.find(list.getChildAt(item), View::hasOnClickListeners).performClick();
        Start.idle(30);
    }

    @Test
    public void coloursPickedInTheMakerShowInItsPreviewAndTheSavedThemeColoursTheKeyboard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        stubs.ContentServer server = stubs.ContentServer.start(8089);
        try {
            List<Activity> shown = Start.setUpDevice(app);
            // The last activity setUpDevice returns is the home screen.
            Activity home = shown.get(shown.size() - 1);
            Start.find(home.findViewById(R.id.toolbar), v -> v instanceof ImageButton).performClick(); // the drawer
            Start.idle(4);
            ((RecyclerView) home.findViewById(R.id.menu_list)).getChildAt(1).performClick(); // DIY Keyboard
            EAppDiyActivity diy = (EAppDiyActivity) Start.run(shadowOf(app).getNextStartedActivity(), 1).get(0);
            // views holds one page per setting, indexed like the setting pager; the bar on page 0
            // sets the text colour and the bar on page 2 the background colour, as the assertion
            // on the pager's item shows.
            List<View> pages = EAppDiyActivity.Companion.getPagerAdapter().views;

            int textColour = slide(pages.get(0), R.id.text_color_bar, 100);
            Start.idle(2);
            assertEquals(textColour, diy.getLabelOne().getCurrentTextColor());

            View bgLabel = Start.find(EAppDiyActivity.discreteScrollView, v -> v instanceof TextView && "BG COLOR".contentEquals(((TextView) v).getText()));
            ((View) bgLabel.getParent()).performClick();
            Start.idle(2);
            assertEquals(2, EAppDiyActivity.nonSwipeablePager.getCurrentItem());
            int bgColour = slide(pages.get(2), R.id.bg_color_bar, 60);
            Start.idle(2);
            // The background colour reaches the preview as a SRC_ATOP colour filter;
            // PorterDuffColorFilter instances compare equal when their colour and mode match.
            assertEquals(new PorterDuffColorFilter(bgColour, PorterDuff.Mode.SRC_ATOP), EAppDiyActivity.previewImage.getColorFilter());

            Drawable keys = EAppDiyActivity.Companion.getKeyImage1().getDrawable();
            pick(diy, "Key", 0);
            // The check is by identity, so picking a key style must install a different drawable
            // object.
            assertNotSame(keys, EAppDiyActivity.Companion.getKeyImage1().getDrawable());
            View keyTrans = Start.find(EAppDiyActivity.discreteScrollView, v -> v instanceof TextView && "KEY TRANS".contentEquals(((TextView) v).getText()));
            ((View) keyTrans.getParent()).performClick(); // the Key tab's settings: key transparency
            Start.idle(2);
            View keyPage = EAppDiyActivity.Companion.getPagerAdapter().views.get(EAppDiyActivity.nonSwipeablePager.getCurrentItem());
            ((SeekBar) keyPage.findViewById(R.id.key_trans_seek_bar)).setProgress(100);
            assertEquals(100, EAppDiyActivity.Companion.getKeyImage1().getImageAlpha());
            pick(diy, "Font", 1);
            // The check is by identity against Typeface.DEFAULT, so the label must hold some other
            // typeface object after the font is picked.
            assertNotSame(Typeface.DEFAULT, diy.getLabelOne().getTypeface());

            diy.findViewById(R.id.icon_with_cross).performClick(); // save
            Start.idle(20);
            // Saving opens the keyboard try-out screen, which is how the test knows the save
            // finished.
            assertEquals(EAppDiyKeyboardOpenTestActivity.class, Start.run(shadowOf(app).getNextStartedActivity(), 1).get(0).getClass());

            home.findViewById(R.id.main_themes).performClick();
            Activity themes = Start.run(shadowOf(app).getNextStartedActivity(), 1).get(0);
            themes.findViewById(R.id.diy_from_gallery).performClick();
            Activity list = Start.run(shadowOf(app).getNextStartedActivity(), 1).get(0);
            assertEquals(EAppDiyThemeListActivity.class, list.getClass());
            RecyclerView themeList = list.findViewById(R.id.recyclerView);
            // The first saved DIY theme is listed under the name "My Theme 1".
            assertTrue(Start.texts(themeList).contains("My Theme 1"));
            themeList.getChildAt(0).performClick();
            Start.idle(4);
            ShadowDialog.getLatestDialog().findViewById(2131428186).performClick(); // apply
            Start.idle(10);
            // Applying makes the saved theme ThemeManager's current description, which the
            // keyboard started next reads.
            assertEquals("My Theme 1", ThemeManager.getInstance().getCurrentDescription().name);
            LatinIME ime = Start.startKeyboard(Start.editor());
            // The colour from the text colour bar becomes the keyboard's normal key label colour.
            assertEquals(textColour, ime.inputController.inputView.getKeyboardView().keyboardTheme.keyLabelColors.normal.getDefaultColor());
        } finally {
            server.stop();
        }
    }
}
