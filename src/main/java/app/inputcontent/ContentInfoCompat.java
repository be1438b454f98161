/*
 * Wraps the details of content handed to an input method (content URI, clip description, optional
 * link URI) behind one interface with two implementations. The URI-taking constructor picks the
 * implementation by SDK level: from API 25 it builds a platform InputContentInfo, below that it
 * just stores the three values. Callers reach every accessor through impl; on older levels
 * requestPermission does nothing and getContentInfo returns null.
 */
package app.inputcontent;

import android.content.ClipDescription;
import android.net.Uri;
import android.os.Build;
import android.view.inputmethod.InputContentInfo;

public final class ContentInfoCompat {

    public final ContentInfoImpl impl;

    public ContentInfoCompat(Uri contentUri, ClipDescription description,
                             Uri linkUri) {
        // InputContentInfo exists only from API 25, so it is created only on those levels.
        if (Build.VERSION.SDK_INT >= 25) {
            impl = new InputContentInfoImpl(contentUri, description, linkUri);
        } else {
            impl = new LegacyContentInfoImpl(contentUri, description, linkUri);
        }
    }

    /**
     * Wraps an implementation the caller already has, with no SDK check.
     */
    public ContentInfoCompat(ContentInfoImpl impl) {
        this.impl = impl;
    }

    public interface ContentInfoImpl {
        Uri getContentUri();

        ClipDescription getDescription();

        Uri getLinkUri();

        void requestPermission();

        /**
         * Returns the underlying platform object, or null when there is none.
         */
        Object getContentInfo();
    }

    public static final class InputContentInfoImpl implements ContentInfoImpl {
        public final InputContentInfo inputContentInfo;

        public InputContentInfoImpl(Uri contentUri, ClipDescription description,
                                    Uri linkUri) {
            inputContentInfo = new InputContentInfo(contentUri, description, linkUri);
        }

        /**
         * Wraps an existing platform object passed as Object; anything that is not an
         * InputContentInfo throws ClassCastException here.
         */
        public InputContentInfoImpl(Object inputContentInfo) {
            this.inputContentInfo = (InputContentInfo) inputContentInfo;
        }

        @Override
        public Uri getContentUri() {
            return inputContentInfo.getContentUri();
        }

        @Override
        public ClipDescription getDescription() {
            return inputContentInfo.getDescription();
        }

        @Override
        public Uri getLinkUri() {
            return inputContentInfo.getLinkUri();
        }

        @Override
        public void requestPermission() {
            inputContentInfo.requestPermission();
        }

        @Override
        public Object getContentInfo() {
            return inputContentInfo;
        }
    }

    public static final class LegacyContentInfoImpl implements ContentInfoImpl {

        public final Uri contentUri;
        public final ClipDescription description;
        public final Uri linkUri;

        public LegacyContentInfoImpl(Uri contentUri, ClipDescription description,
                                     Uri linkUri) {
            this.contentUri = contentUri;
            this.description = description;
            this.linkUri = linkUri;
        }

        @Override
        public Uri getContentUri() {
            return contentUri;
        }

        @Override
        public ClipDescription getDescription() {
            return description;
        }

        @Override
        public Uri getLinkUri() {
            return linkUri;
        }

        /**
         * No platform object exists to ask, so this is a no-op.
         */
        @Override
        public void requestPermission() {
        }

        @Override
        public Object getContentInfo() {
            return null;
        }
    }

}
