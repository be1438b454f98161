/*
 * Creates a folder named by the text typed into a folder chooser's input dialog, inside the
 * chooser's current parent folder, then reloads the chooser or shows a long toast naming the path
 * that failed.
 */
package app.dialog.folder;

import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.folderselector.FolderChooserDialog;

import java.io.File;

public class FolderCreateListener implements MaterialDialog.InputCallback {
    public final FolderChooserDialog folder;

    public FolderCreateListener(FolderChooserDialog folderChooserDialog){
        folder = folderChooserDialog;
    }

    @Override
    public void onInput(MaterialDialog dialog, CharSequence input) {

        File newDir = new File(folder.parentFolder, input.toString());
        // mkdir creates a single level and returns false when the folder already exists, its
        // parent is missing or the write is refused, so each of these cases ends in the toast.
        if (!newDir.mkdir()) {

            String message = new StringBuilder("Unable to create folder ").append(newDir.getAbsolutePath())
                    .append(", make sure you have the WRITE_EXTERNAL_STORAGE permission or root permissions.")
                    .toString();
            Toast.makeText(folder.getActivity(),
                    message,
                    Toast.LENGTH_LONG).show();

        } else {
            folder.reload();
        }
    }
}
