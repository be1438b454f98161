package com.ixlefen.keyboard.cuteemojikeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.EditText;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlefen.keyboard.cuteemojikeyboard.main.allview.MySimAnimView;
import com.ixlefen.keyboard.cuteemojikeyboard.main.allview.MySnowLayout;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.EMyAppInputView;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.main.EMyKeyboardView;

import java.util.ArrayList;
import java.util.List;

import app.emoji.fonts.FontTables;
import app.settings.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * From home: a font downloaded on the fonts screen becomes the keys' typeface; a fancy style downloaded on its screen
 * and chosen in the keyboard's font list draws the letters in that style, which they type until the fancy switch is off; a key-press effect chosen from the
 * keyboard's menu is drawn where a key is pressed, and a falling image (falling over the keys until it is picked again) and an animation chosen the same way move over the keyboard.
 */
@RunWith(RobolectricTestRunner.class)
public class FontsAndEffectsTest {
    @Test
    public void fontFancyStyleAndEffectShowInTheKeyboard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        stubs.ContentServer server = stubs.ContentServer.start(8089);
        try {
            Activity home = Start.top(Start.setUpDevice(app));
            EditText editor = Start.editor();
            EMyAppInputView input = Start.startKeyboard(editor).inputController.inputView;
            EMyKeyboardView keys = input.getKeyboardView();

            firstItem(app, home, R.id.main_fonts, R.id.fontsRecyclerView, 1).findViewById(R.id.item_font_relay).performClick();
            for (int i = 0; i < 80 && keys.typeface == Typeface.DEFAULT; i++) {
                Start.idle(1); // downloaded, then applied
            }
            assertNotEquals(Typeface.DEFAULT, keys.typeface);

            firstItem(app, home, R.id.main_fancy_fonts, R.id.gifList, 0).findViewById(2131428432).performClick(); // Bubble
            for (int i = 0; i < 80 && !FontTables.cachedFonts.containsKey("Bubble"); i++) {
                Start.idle(1);
            }
            ToolbarTest.tap(app, input, R.id.fancyfont);
            ToolbarTest.tap(app, input, R.id.fancyfontlist);
            GridView styles = input.findViewById(2131427985); // the keyboard's font list, the download last
            Start.idle(2);
            styles.getChildAt(styles.getChildCount() - 1).performClick();
            assertTrue(drawn(keys).containsAll(List.of("ⓠ", "ⓦ", "ⓔ", "ⓡ", "ⓣ", "ⓨ")));
            input.findViewById(2131428396).performClick(); // close_fonts_button: back to the menu
            Start.idle(1);
            input.getMenuView().backButton.performClick(); // and to the keys
            Start.idle(1);
            Start.press(keys, 'h', 'i');
            assertEquals("ⓗⓘ", editor.getText().toString()); // the keys type what they show
            ToolbarTest.tap(app, input, R.id.fancyfont); // the fancy switch off
            input.getMenuView().backButton.performClick(); // the menu closed
            Start.idle(1);
            Start.press(keys, 'h', 'i');
            assertEquals("ⓗⓘhi", editor.getText().toString());

            listScreen(app, input, R.id.effect, R.id.recycle_view).getChildAt(1).findViewById(2131428257).performClick(); // Bubble
            for (int i = 0; i < 80 && keys.effectView == null; i++) {
                Start.idle(1);
            }
            assertEquals(3, keys.effectView.frames.size());
            input.getMenuView().backButton.performClick();
            Start.idle(1);
            Start.press(keys, 'h');
            assertEquals(1, keys.effectView.points.size());

            RecyclerView fallings = listScreen(app, input, R.id.falling, R.id.recyclerView);
            // Frames only as the looper's clock is moved: while flakes fall, a frame that moved the clock itself would
            // always bring the next one due, and the looper would never rest.
            ShadowChoreographer.setPaused(true);
            fallings.getChildAt(1).findViewById(R.id.imv_falling_emoji).performClick(); // Snow
            MySnowLayout snow = input.findViewById(2131428263);
            for (int i = 0; i < 80 && (snow.bitmap == null || snow.isLayoutRequested()); i++) { // loaded, and laid out
                Start.idle(1);
            }
            assertTrue(snow.isShown() && snow.running && snow.bitmap != null);
            assertEquals(input.findViewById(2131428367).getHeight(), snow.getHeight()); // as high as keyboard_container
            Start.idle(4); // a second
            View flake = snow.getChildAt(0);
            float y = fallen(flake);
            Start.idle(2);
            float later = fallen(flake);
            assertTrue(y > -flake.getHeight() && later > y && later < snow.getHeight());
            ToolbarTest.tap(app, input, R.id.falling); // again, with Snow saved: off
            assertTrue(!snow.isShown() && !AppSettings.getInstance().fallingEnabled);
            ShadowChoreographer.setPaused(false); // no more flakes: the last ones end their fall
            input.getMenuView().backButton.performClick();
            Start.idle(1);

            listScreen(app, input, R.id.gif_anim, R.id.recyclerView).getChildAt(1).findViewById(R.id.preview_image).performClick(); // Ripple
            MySimAnimView animation = input.findViewById(2131428625);
            for (int i = 0; i < 80 && animation.getChildCount() == 0; i++) {
                Start.idle(1); // downloaded and unzipped
            }
            assertTrue(animation.isShown() && animation.getChildCount() > 0);
        } finally {
            server.stop();
        }
    }

    /** The list on the screen that the keyboard menu's switch opens while nothing is chosen for it. */
    static RecyclerView listScreen(Application app, EMyAppInputView input, int button, int list) throws Exception {
        input.getSuggestionStripView().settingsIcon.performClick();
        Start.idle(1);
        input.getMenuView().findViewById(button).performClick();
        Activity screen = Start.run(shadowOf(app).getNextStartedActivity(), 1).get(0);
        Start.idle(8);
        return screen.findViewById(list);
    }

    /** The item of the list on the screen that the home button opens. */
    static android.view.View firstItem(Application app, Activity home, int button, int list, int index) throws Exception {
        home.findViewById(button).performClick();
        Activity screen = Start.run(shadowOf(app).getNextStartedActivity(), 1).get(0);
        Start.idle(8);
        return ((RecyclerView) screen.findViewById(list)).getChildAt(index);
    }

    /** How far down the falling layer the flake's top is drawn now: its place, moved as far as its fall has come. */
    static float fallen(View flake) {
        Transformation moved = new Transformation();
        flake.getAnimation().getTransformation(AnimationUtils.currentAnimationTimeMillis(), moved);
        float[] values = new float[9];
        moved.getMatrix().getValues(values);
        return flake.getTop() + values[Matrix.MTRANS_Y];
    }

    /** The texts the keyboard view draws. */
    static List<String> drawn(EMyKeyboardView keys) {
        List<String> out = new ArrayList<>();
        keys.draw(new Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, int start, int end, float x, float y, Paint paint) {
                out.add(text.substring(start, end));
            }
        });
        return out;
    }
}
