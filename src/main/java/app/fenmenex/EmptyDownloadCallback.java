package app.fenmenex;

import com.downloader.OnCancelListener;

/**
 * Cancel listener that does nothing, so a cancelled download gets no cleanup here.
 */
public class EmptyDownloadCallback implements OnCancelListener {

        public EmptyDownloadCallback(EmojiPackAdapter owner) {
        }

        @Override
        public void onCancel() {
        }
}
