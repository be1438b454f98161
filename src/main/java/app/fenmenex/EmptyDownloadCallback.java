/*
 * A cancel callback whose handler does nothing. The adapter argument is not stored.
 */
package app.fenmenex;

import app.data.CancelListener;

public class EmptyDownloadCallback implements CancelListener {

        public EmptyDownloadCallback(EmojiPackAdapter owner) {
        }

        @Override
        public void onCancel() {
        }
}
