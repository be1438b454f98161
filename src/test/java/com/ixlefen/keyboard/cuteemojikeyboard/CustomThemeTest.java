package com.ixlefen.keyboard.cuteemojikeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import app.adapters.KeyboardThemeFragment;
import app.customtheme.CustomThemeEditor;
import app.customtheme.CustomThemeManager;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.customkeyboard.EAppCustomActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.customkeyboard.gif_backgrounds.EAppSimpleBackgroundsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The simple theme editor from the themes screen's simple list: a colour preset colours its preview, a font swatch its
 * key labels, a background from the simple backgrounds screen becomes the preview's picture, an LED style lights its
 * keys; Save adds the theme to the list and the keyboard takes it. Edited again, its pages show what it saved.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomThemeTest {
    @Test
    public void aSimpleThemeIsMadeSavedListedAndTakenByTheKeyboard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        stubs.ContentServer server = stubs.ContentServer.start(8089);
        try {
            Activity home = Start.top(Start.setUpDevice(app));
            home.findViewById(R.id.main_themes).performClick();
            Activity themes = Start.run(shadowOf(app).getNextStartedActivity(), 1).get(0);
            themes.findViewById(R.id.diy_from_simple_camera).performClick();
            Activity list = Start.run(shadowOf(app).getNextStartedActivity(), 1).get(0);
            RecyclerView grid = list.findViewById(R.id.recycler_view);
            assertEquals(1, grid.getAdapter().getItemCount()); // no theme yet, only the closing cell
            list.findViewById(R.id.save_btn).performClick(); // new theme
            Start.idle(4);
            EAppCustomActivity editor = (EAppCustomActivity) Start.run(shadowOf(app).getNextStartedActivity(), 1).get(0);
            KeyboardThemeFragment theme = editor.themeFragment;

            RecyclerView presets = (RecyclerView) Start.find(theme.pager, v -> v.getId() == R.id.recycler && v.isShown());
            int before = ((ColorDrawable) theme.container.getBackground()).getColor();
            presets.getChildAt(3).performClick();
            Start.idle(4);
            assertNotEquals(before, ((ColorDrawable) theme.container.getBackground()).getColor());

            // the Font tab's swatches colour the preview's key labels
            editor.findViewById(R.id.nav_font).performClick();
            Start.idle(6);
            View fontPage = editor.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager_theme + ":2").getView();
            int label = theme.keyboardView.keyboardTheme.keyLabelColors.normal.getDefaultColor();
            ((RecyclerView) fontPage.findViewById(R.id.theme_key_list)).getChildAt(2).performClick();
            Start.idle(4);
            int picked = theme.keyboardView.keyboardTheme.keyLabelColors.normal.getDefaultColor();
            assertNotEquals(label, picked);

            // the Background tab's simple backgrounds: the first one is downloaded, then chosen
            editor.findViewById(R.id.nav_bg).performClick();
            Start.idle(10);
            editor.findViewById(R.id.simple_backgrounds).performClick();
            Start.idle(4);
            ShadowActivity.IntentForResult open = shadowOf(editor).getNextStartedActivityForResult();
            Activity backgrounds = Robolectric.buildActivity(EAppSimpleBackgroundsActivity.class, open.intent).setup().get();
            Start.idle(20);
            for (int tap = 0; tap < 2; tap++) {
                Start.find(backgrounds.findViewById(R.id.view_pager_backgrounds), v -> v.getId() == R.id.previewImage && v.isShown()).performClick();
                Start.idle(20);
            }
            assertTrue(backgrounds.isFinishing());
            shadowOf(editor).receiveResult(open.intent, shadowOf(backgrounds).getResultCode(), shadowOf(backgrounds).getResultIntent());
            Start.idle(10);
            BitmapDrawable picture = (BitmapDrawable) theme.keyboardView.keyboardTheme.background;
            assertEquals(24, picture.getBitmap().getWidth()); // the server's forest.png, 24 x 32

            // the LED tab: a style lights the preview's keys and shows its rows; the repeat button sets its tile mode
            editor.findViewById(R.id.nav_led).performClick();
            Start.idle(6);
            editor.findViewById(R.id.shader_btn2).performClick();
            editor.findViewById(R.id.gradientImage2).performClick();
            SeekBar keysTransparency = editor.findViewById(2131428945); // the LED page's transparency bar
            Start.idle(1); // its row, shown, laid out
            SettingsTest.drag(keysTransparency, 1f);
            assertTrue(editor.findViewById(R.id.shader_btn2).isSelected());
            assertEquals(1, theme.keyboardView.keyboardTheme.gradientType);
            assertEquals(android.graphics.Shader.TileMode.REPEAT, theme.keyboardView.keyboardTheme.gradientTileMode);
            assertEquals(View.VISIBLE, editor.findViewById(R.id.gradientLayout).getVisibility());

            editor.findViewById(R.id.cfk_app_save).performClick();
            Start.idle(10);
            assertTrue(editor.isFinishing());
            assertEquals(2, grid.getAdapter().getItemCount());
            View saved = grid.getLayoutManager().findViewByPosition(0);
            assertEquals(View.VISIBLE, saved.findViewById(2131428137).getVisibility()); // its check: the current theme
            LatinIME ime = Start.startKeyboard(Start.editor());
            BitmapDrawable keyboard = (BitmapDrawable) ime.inputController.inputView.getKeyboardView().keyboardTheme.background;
            assertEquals(24, keyboard.getBitmap().getWidth());
            assertEquals(picked, ime.inputController.inputView.getKeyboardView().keyboardTheme.keyLabelColors.normal.getDefaultColor());

            // edited again: its pages, opened, change none of its values, and the LED page's bar shows what it saved
            int top = keysTransparency.getProgress(), transparency = CustomThemeManager.getInstance().getTransparency();
            saved.performClick();
            Start.idle(1);
            ShadowDialog.getLatestDialog().findViewById(2131428190).performClick(); // edit
            Start.idle(4);
            EAppCustomActivity again = (EAppCustomActivity) Start.run(shadowOf(app).getNextStartedActivity(), 1).get(0);
            again.findViewById(R.id.nav_key).performClick();
            Start.idle(6);
            again.findViewById(R.id.nav_led).performClick();
            Start.idle(6);
            assertEquals(top, ((SeekBar) again.findViewById(2131428945)).getProgress());
            assertEquals(transparency, CustomThemeEditor.getInstance().state.transparency);
            assertEquals(top, CustomThemeEditor.getInstance().state.topTransparency);
        } finally {
            server.stop();
        }
    }
}
