package com.ixlefen.keyboard.cuteemojikeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ScrollView;
import android.widget.SeekBar;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.EMyAppInputView;

import app.settings.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The settings screen from home, on a first run: the keyboard holds the sizes that the screen's bars show; the height
 * bar alone makes the keyboard taller on its next start, the font size bar grows the running keyboard's letters, the
 * number row box shows the number row. A panel row, touched, opens its panel over the settings; its hide icon closes it,
 * and so does back, once, before back leaves the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Test
    public void sizeBarsAndNumberRowChangeTheKeyboard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        stubs.ContentServer server = stubs.ContentServer.start(8089);
        try {
            Activity home = Start.top(Start.setUpDevice(app));
            home.findViewById(R.id.main_settings).performClick();
            Activity settings = Start.run(shadowOf(app).getNextStartedActivity(), 1).get(0);
            AppSettings sizes = AppSettings.getInstance();
            SeekBar heightBar = settings.findViewById(2131428944); // primary_level_seek_bar: keyboard height
            SeekBar fontBar = settings.findViewById(2131428943); // secondary_level_seek_bar: font size
            assertEquals(heightBar.getProgress() / 100f, sizes.scaleFactor, 0.001f);
            assertEquals(fontBar.getProgress() / 100f, sizes.keyboardHeightScale, 0.001f);
            LatinIME ime = Start.startKeyboard(Start.editor());
            EMyAppInputView input = ime.inputController.inputView;
            int height = input.getKeyboardView().getLayoutParams().height;

            drag(heightBar, 1f);
            ime.onFinishInputView(false); // the user goes to the next editor
            ime.onStartInputView(new EditorInfo(), false);
            Start.idle(1);
            assertTrue(input.getKeyboardView().getLayoutParams().height > height);
            float letters = input.getKeyboardView().textBounds.left;
            drag(fontBar, 1f);
            assertTrue(input.getKeyboardView().textBounds.left > letters); // at once
            settings.findViewById(2131428668).performClick(); // check_box12: number row
            ime.onFinishInputView(false);
            ime.onStartInputView(new EditorInfo(), false);
            Start.idle(1);
            assertTrue(input.getNumbersView().isShown());

            ScrollView list = (ScrollView) settings.findViewById(2131428853).getParent(); // settings_root's
            list.scrollTo(0, list.getChildAt(0).getHeight()); // the user scrolls to the end
            Start.idle(1);
            View row = settings.findViewById(2131428891), panel = settings.findViewById(2131428870); // panel_crow, panel_c
            View hide = settings.findViewById(2131428206); // hide_panel_cicon
            Start.touch(row, row.getWidth() / 2f, row.getHeight() / 2f);
            assertTrue(panel.isShown());
            Start.touch(hide, hide.getWidth() / 2f, hide.getHeight() / 2f);
            assertFalse(panel.isShown());
            Start.touch(row, row.getWidth() / 2f, row.getHeight() / 2f);
            settings.onBackPressed(); // back closes the panel, settings stays
            assertFalse(panel.isShown() || settings.isFinishing());
            settings.onBackPressed(); // back again leaves
            assertTrue(settings.isFinishing());
        } finally {
            server.stop();
        }
    }

    /** The user drags the bar's thumb to the fraction of its width and lets go. */
    static void drag(SeekBar bar, float fraction) throws InterruptedException {
        long t = SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getPaddingLeft() + 1, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, bar.getWidth() * fraction, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, bar.getWidth() * fraction, y, 0));
        assertEquals(Math.round(bar.getMax() * fraction), bar.getProgress());
        Start.idle(1);
    }
}
