package app.fenmenex;

import com.downloader.OnPauseListener;

/**
 * Pause listener that does nothing, so pausing leaves the row as it is.
 */
public class PauseListener implements OnPauseListener {

        public PauseListener(EmojiPackAdapter owner) {
        }

        @Override
        public void onPause() {
        }
}
