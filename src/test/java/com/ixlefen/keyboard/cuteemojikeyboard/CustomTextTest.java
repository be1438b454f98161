package com.ixlefen.keyboard.cuteemojikeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.EMyAppInputView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The user's own text art and templates, added from the keyboard: an empty entry is refused; a saved one shows in the
 * keyboard's art page or templates panel, and a tap types it.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomTextTest {
    @Test
    public void savedArtAndTemplateAreTypedFromTheKeyboard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        stubs.ContentServer server = stubs.ContentServer.start(8089);
        try {
            Start.setUpDevice(app);
            EditText editor = Start.editor();
            EMyAppInputView input = Start.startKeyboard(editor).inputController.inputView;
            input.getSuggestionStripView().emojiButton.performClick();
            Start.idle(4);
            OnlinePacksTest.page(input, 2131428779, 0); // art_tab: page 0 holds the user's arts
            input.findViewById(2131428220).performClick(); // its add_icon
            add(app, R.id.txt_input, R.id.btn_add, "ʕ•ᴥ•ʔ");
            RecyclerView arts = OnlinePacksTest.page(input, 2131428779, 0);
            assertEquals("ʕ•ᴥ•ʔ", Start.texts(arts).get(0));
            arts.getChildAt(0).findViewById(2131429321).performClick();
            assertEquals("ʕ•ᴥ•ʔ", editor.getText().toString());

            ToolbarTest.tap(app, input, R.id.gifs); // the templates panel
            input.findViewById(2131428404).performClick(); // add_template_button
            add(app, R.id.editText, R.id.addButton, "See you soon");
            ToolbarTest.tap(app, input, R.id.gifs);
            ListView templates = input.findViewById(2131428493); // templates_list
            Start.idle(2);
            View last = templates.getAdapter().getView(templates.getAdapter().getCount() - 1, null, templates); // after the defaults
            assertEquals("See you soon", Start.texts(last).get(0));
            last.findViewById(2131429158).performClick(); // title_0726
            assertTrue(editor.getText().toString().endsWith("See you soon "));
        } finally {
            server.stop();
        }
    }

    /** On the screen the keyboard opened: an empty entry is refused, then the text is added and the screen left. */
    static void add(Application app, int field, int addButton, String text) throws Exception {
        Activity screen = Start.run(shadowOf(app).getNextStartedActivity(), 1).get(0);
        screen.findViewById(addButton).performClick();
        assertEquals("Enter Text...!", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(field)).setText(text);
        screen.findViewById(addButton).performClick();
        assertEquals("", ((EditText) screen.findViewById(field)).getText().toString()); // added
        screen.finish();
    }
}
