package com.ixlefen.keyboard.cuteemojikeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.EMyAppInputView;

import java.io.File;

import app.fenmenex.ViewPagerAdapter;
import app.util2.PathConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Packs from the content server: a sticker pack, a GIF sticker pack and a text-art pack, each downloaded on its screen
 * from home, show as pages of the keyboard's panels; a tapped sticker or GIF reaches the editor as content, a tapped
 * text art as text.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlinePacksTest {
    @Test
    public void packsDownloadedOnTheirScreensSendItemsFromTheKeyboard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        stubs.ContentServer server = stubs.ContentServer.start(8089);
        try {
            Activity home = Start.top(Start.setUpDevice(app));
            download(app, home, R.id.main_stickers, R.id.recycler_view, R.id.image, R.id.download, PathConfig.stickerPath + "/Cute Cats");
            download(app, home, R.id.main_gif_stickers, R.id.recyclerView, R.id.theme_thumbnail, R.id.img_download, PathConfig.gifPackPath + "/Dance");
            download(app, home, R.id.main_emoji_art, R.id.main_recycler_view, R.id.ivFenmeNex, R.id.btnDownload, PathConfig.fenmeNexPath + "/Bunny Art");

            Uri[] received = new Uri[1];
            EditText editor = KeyboardGifTest.contentEditor(received, "image/png", "image/gif"); // a messaging app's
            EMyAppInputView input = Start.startKeyboard(editor).inputController.inputView;
            input.getSuggestionStripView().emojiButton.performClick();
            Start.idle(4);

            tap(page(input, 2131428789, 0), 0); // sticker_tab: the pack's page
            assertTrue(received[0].getPath().matches(".*/\\.emojiPack/Cute Cats/Cute Cats/\\d\\.jpg"));
            tap(page(input, 2131428783, 0), 0); // gif_sticker_tab
            assertTrue(received[0].getPath().matches(".*/\\.gifPack/Dance/\\d\\.gif"));
            RecyclerView arts = page(input, 2131428779, 1); // art_tab: page 0 holds the user's own arts
            arts.getChildAt(0).findViewById(2131429321).performClick(); // the art's label
            assertEquals("(•ㅅ•)", editor.getText().toString());
        } finally {
            server.stop();
        }
    }

    /** Opens the pack screen from home, taps the first pack and the download button of its sheet, and waits for the pack's folder. */
    static void download(Application app, Activity home, int homeButton, int grid, int cell, int downloadButton, String folder) throws Exception {
        FontsAndEffectsTest.firstItem(app, home, homeButton, grid, 0).findViewById(cell).performClick();
        Start.idle(2);
        ShadowDialog.getLatestDialog().findViewById(downloadButton).performClick();
        for (int i = 0; i < 80 && !new File(folder).isDirectory(); i++) {
            Start.idle(1);
        }
        Start.idle(8);
        assertTrue(folder, new File(folder).isDirectory());
    }

    /** The list on the given page of the panel that the tab opens. */
    static RecyclerView page(EMyAppInputView input, int tab, int page) throws InterruptedException {
        input.findViewById(tab).performClick();
        Start.idle(4);
        return ((ViewPagerAdapter) input.getPager().getAdapter()).views.get(page).findViewById(2131427791); // list_view
    }

    /** The user's finger on the list's item: down, then up. */
    static void tap(RecyclerView list, int index) throws InterruptedException {
        View item = list.getChildAt(index);
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        Start.idle(4);
    }
}
