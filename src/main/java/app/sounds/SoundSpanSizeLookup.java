/*
 * Gives every grid position a span of one cell, so each sound occupies one column; the activity is
 * unused.
 */
package app.sounds;

import androidx.recyclerview.widget.GridLayoutManager;

import com.ixlefen.keyboard.cuteemojikeyboard.main.soundsapp.EAppSoundListActivity;

public class SoundSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public SoundSpanSizeLookup(EAppSoundListActivity activity) {
    }

    @Override
    public int getSpanSize(int i) {
        return 1;
    }
}
