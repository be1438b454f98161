package com.ixlefen.keyboard.cuteemojikeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.EMyAppInputView;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.main.EMyKeyboardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A word typed once is offered again on the strip when its start is typed; picking it commits it. */
@RunWith(RobolectricTestRunner.class)
public class SuggestionTest {
    @Test
    public void aTypedWordIsSuggestedForItsStartAndPickingItCommitsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        Start.enableKeyboard(app, true);
        stubs.ContentServer server = stubs.ContentServer.start(8089);
        try {
            Start.run(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), 3);
            EditText editor = Start.editor();
            EMyAppInputView input = Start.startKeyboard(editor).inputController.inputView;
            EMyKeyboardView keys = input.getKeyboardView();
            for (int code : new int[] {'h', 'e', 'l', 'l', 'o', ' ', 'h', 'e'}) {
                Start.press(keys, keys.getKeyboard().getKey(code));
            }
            assertTrue(Start.texts(input.getSuggestionStripView()).contains("hello"));
            shown(input.getSuggestionStripView(), "hello").performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("hello hello ", editor.getText().toString());
        } finally {
            server.stop();
        }
    }

    static View shown(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = shown(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
