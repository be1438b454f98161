package com.ixlefen.keyboard.cuteemojikeyboard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.main.EMyKeyboardView;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.ThemeManager;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appthemes.appgo.EAppInstalledThemeDescription;

import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * A theme picked on the themes screen is downloaded from the content server, applied, and the keyboard draws with it;
 * an installed theme applied from my themes replaces it on the running keyboard.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeTest {
    @Test
    public void themePickedOnTheThemesScreenBecomesTheKeyboardsTheme() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        stubs.ContentServer server = stubs.ContentServer.start(8089);
        try {
            List<Activity> shown = Start.setUpDevice(app);
            Activity themes = themeSheet(app, shown.get(shown.size() - 1), "Neon Glow");
            Dialog sheet = ShadowDialog.getLatestDialog();
            sheet.findViewById(R.id.download_or_apply).performClick(); // quick download
            Start.idle(10);
            Start.act(app, themes, new HashSet<>()); // storage allowed
            Start.idle(40);
            sheet.findViewById(R.id.download_or_apply).performClick(); // apply
            Start.idle(20);
            assertEquals(103, ((EAppInstalledThemeDescription) ThemeManager.getInstance().getCurrentDescription()).id);

            LatinIME ime = Start.startKeyboard(Start.editor());
            EMyKeyboardView keys = ime.inputController.inputView.getKeyboardView();
            // the theme package's key label colour (neon_glow.zip's resources.json)
            assertEquals(Color.parseColor("#6A1B9A"), keys.keyboardTheme.keyLabelColors.normal.getDefaultColor());

            // my themes: the bundled theme, tapped and applied from its sheet, is the keyboard's again
            View mine = Start.find(themes.findViewById(R.id.fragment_1), v -> v instanceof TextView && "Rainbowflowers".equals(((TextView) v).getText().toString()));
            while (!(mine.getParent() instanceof RecyclerView)) {
                mine = (View) mine.getParent();
            }
            mine.performClick();
            Start.idle(4);
            ShadowDialog.getLatestDialog().findViewById(2131428186).performClick();
            Start.idle(10);
            assertEquals(1000, ((EAppInstalledThemeDescription) ThemeManager.getInstance().getCurrentDescription()).id);
            assertEquals(Color.parseColor("#5D4037"), ime.inputController.inputView.getKeyboardView().keyboardTheme.keyLabelColors.normal.getDefaultColor());
        } finally {
            server.stop();
        }
    }

    /** Opens the themes screen from home and taps the named theme's card, whose sheet then shows. Gives the screen. */
    static Activity themeSheet(Application app, Activity home, String name) throws Exception {
        home.findViewById(R.id.main_themes).performClick();
        Activity themes = Start.run(shadowOf(app).getNextStartedActivity(), 1).get(0);
        View card = Start.find(themes.getWindow().getDecorView(), v -> v instanceof TextView && name.equals(((TextView) v).getText().toString()));
        while (!(card.getParent() instanceof RecyclerView)) {
            card = (View) card.getParent();
        }
        card.findViewById(R.id.cardLayout).performClick();
        Start.idle(10);
        return themes;
    }
}
