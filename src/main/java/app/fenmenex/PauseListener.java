/*
 * A pause callback with an empty handler, so a pause causes no action. The adapter is not stored.
 */
package app.fenmenex;

import app.data.PauseCallback;

public class PauseListener implements PauseCallback {

        public PauseListener(EmojiPackAdapter owner) {
        }

        @Override
        public void onPause() {
        }
}
