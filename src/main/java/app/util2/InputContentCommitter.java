/*
 * Sends a GIF from the keyboard to the focused editor, and checks which content types an editor
 * accepts. From API 25, commitGifContent commits the URI through InputConnection.commitContent.
 * Below API 25 it grants read access itself, then sends the same data as a private command. That
 * command's keys use the androidx or support-library names, whichever the editor advertised. All
 * of this runs inside a batch edit, and each return path closes it.
 */
package app.util2;

import android.annotation.TargetApi;
import android.content.ClipDescription;
import android.inputmethodservice.InputMethodService;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputContentInfo;

import androidx.core.view.inputmethod.EditorInfoCompat;

import app.inputcontent.ContentInfoCompat;

public abstract class InputContentCommitter {
    public static void commitGifContent(InputMethodService service, Uri contentUri) {
        InputConnection inputConnection = service.getCurrentInputConnection();
        EditorInfo editorInfo = service.getCurrentInputEditorInfo();
        // Nothing is sent when there is no connection or the batch edit cannot begin.
        if (inputConnection != null && inputConnection.beginBatchEdit()) {
            int flags = 0;

            if (Build.VERSION.SDK_INT >= 25) {
                // Bit 1 is InputConnection's grant-read-URI-permission flag, which lets the system
                // give the editor temporary read access to the URI.
                flags |= 1;
            } else {
                try {
                    // Before API 25 the keyboard grants read access to the editor's package
                    // directly; a failure is ignored and the content is still sent.
                    service.grantUriPermission(editorInfo.packageName, contentUri, 1);
                } catch (Exception e) {
                    // granting read access is best effort
                }
            }

            String[] acceptedMimes = {"image/gif"};
            // The URI string is also used as the description's label.
            ClipDescription description = new ClipDescription(contentUri.toString(), acceptedMimes);
            ContentInfoCompat.ContentInfoImpl inputContentInfo;
            if (Build.VERSION.SDK_INT >= 25) {
                inputContentInfo = new ContentInfoCompat.InputContentInfoImpl(contentUri, description, null);
            } else {
                inputContentInfo = new ContentInfoCompat.LegacyContentInfoImpl(contentUri, description, null);
            }

            if (Build.VERSION.SDK_INT >= 25) {
                inputConnection.commitContent((InputContentInfo) inputContentInfo.getContentInfo(), flags, null);
                inputConnection.endBatchEdit();
                return;
            }

            // Fallback legacy
            int mode = 0;

            if (Build.VERSION.SDK_INT >= 25) {
                mode = 1;
            } else {
                Bundle extras = editorInfo.extras;
                if (extras != null) {
                    boolean hasNew = extras.containsKey("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_MIME_TYPES");
                    boolean hasLegacy = editorInfo.extras.containsKey("android.support.v13.view.inputmethod.EditorInfoCompat.CONTENT_MIME_TYPES");

                    // Editors list their accepted MIME types in extras under the androidx key, the
                    // support-library key or both. Example: extras with only the support-library
                    // key give mode 2. The androidx key gives 3 alone or 4 with the other key. No
                    // extras, or neither key, gives 0.
                    mode = hasNew && hasLegacy ? 4 : hasNew ? 3 : hasLegacy ? 2 : 0;
                }
            }

            boolean useLegacy;

            switch (mode) {
                case 2:
                    useLegacy = true;
                    break;
                case 3:
                case 4:
                    useLegacy = false;
                    break;
                // An editor that advertises neither key gets no content; only the batch edit is
                // closed.
                default:
                    inputConnection.endBatchEdit();
                    return;
            }

            // Each key uses support-library names in mode 2 and androidx names in modes 3 and 4,
            // matching the key the editor advertised.
            Bundle packageNameBundle = new Bundle();
            packageNameBundle.putParcelable(useLegacy
                            ? "android.support.v13.view.inputmethod.InputConnectionCompat.CONTENT_URI"
                            : "androidx.core.view.inputmethod.InputConnectionCompat.CONTENT_URI",
                    inputContentInfo.getContentUri());

            packageNameBundle.putParcelable(useLegacy
                            ? "android.support.v13.view.inputmethod.InputConnectionCompat.CONTENT_DESCRIPTION"
                            : "androidx.core.view.inputmethod.InputConnectionCompat.CONTENT_DESCRIPTION",
                    inputContentInfo.getDescription());

            packageNameBundle.putParcelable(useLegacy
                            ? "android.support.v13.view.inputmethod.InputConnectionCompat.CONTENT_LINK_URI"
                            : "androidx.core.view.inputmethod.InputConnectionCompat.CONTENT_LINK_URI",
                    inputContentInfo.getLinkUri());

            packageNameBundle.putInt(useLegacy
                            ? "android.support.v13.view.inputmethod.InputConnectionCompat.CONTENT_FLAGS"
                            : "androidx.core.view.inputmethod.InputConnectionCompat.CONTENT_FLAGS",
                    flags);

            packageNameBundle.putParcelable(useLegacy
                            ? "android.support.v13.view.inputmethod.InputConnectionCompat.CONTENT_OPTS"
                            : "androidx.core.view.inputmethod.InputConnectionCompat.CONTENT_OPTS",
                    null);

            inputConnection.performPrivateCommand(useLegacy
                            ? "android.support.v13.view.inputmethod.InputConnectionCompat.COMMIT_CONTENT"
                            : "androidx.core.view.inputmethod.InputConnectionCompat.COMMIT_CONTENT",
                    packageNameBundle);
            inputConnection.endBatchEdit();
        }
    }

    @TargetApi(13)
    public static boolean supportsMimeType(EditorInfo editorInfo, String mimeType) {
        // A null editor or an empty MIME type counts as unsupported.
        if (editorInfo == null) {
            return false;
        }

        if (TextUtils.isEmpty(mimeType)) {
            return false;
        }

        String[] mimeTypes = EditorInfoCompat.getContentMimeTypes(editorInfo);

        for (String supportedType : mimeTypes) {
            if (ClipDescription.compareMimeTypes(supportedType, mimeType)) {
                return true;
            }
        }

        return false;
    }
}
