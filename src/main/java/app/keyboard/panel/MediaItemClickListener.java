/*
 * Item click handler for a media list that either opens the storage permission screen or shares
 * the tapped item through the input view. When neither write-external-storage nor
 * read-media-images is granted, it starts the permission activity from the static app context;
 * otherwise it checks the item's extension and shares png or jpg as an image and gif as a GIF,
 * ignoring case.
 */
package app.keyboard.panel;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.adapter.MediaAdapter;
import app.model.MediaItem;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.EMyAppInputView;
import com.ixlefen.keyboard.cuteemojikeyboard.permission.EAppStoragePermissionActivity;

import java.util.ArrayList;

public class MediaItemClickListener implements MediaAdapter.OnItemClickListener {

    public final EMyAppInputView inputView;
    /**
     * Indexed by adapter position and cast to MediaItem, so it must hold MediaItems in adapter
     * order.
     */
    public final ArrayList mediaItems;

    public MediaItemClickListener(EMyAppInputView appInputView, ArrayList list) {
        this.inputView = appInputView;
        this.mediaItems = list;
    }

    @Override
    @SuppressLint({"CheckResult", "WrongConstant"})
    public void onItemClick(View itemView, int pos) {

        if (ContextCompat.checkSelfPermission(EMyAppInputView.appContext, "android.permission.WRITE_EXTERNAL_STORAGE")
                != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(EMyAppInputView.appContext, "android.permission.READ_MEDIA_IMAGES")
                != PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(EMyAppInputView.appContext, EAppStoragePermissionActivity.class);
            // NEW_TASK is needed to start an activity from a non-activity context; the addFlags
            // call after it adds nothing new.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            EMyAppInputView.appContext.startActivity(intent);
        } else {
            if (((MediaItem) mediaItems.get(pos)).extension.equalsIgnoreCase("png") || ((MediaItem) mediaItems.get(pos)).extension.equalsIgnoreCase("jpg")) {
                inputView.shareImage(((MediaItem) mediaItems.get(pos)).path);
            } else if (((MediaItem) mediaItems.get(pos)).extension.equalsIgnoreCase("gif")) {
                inputView.shareGif(((MediaItem) mediaItems.get(pos)).path);
            }
        }

    }

}
