// Stand-in for afollestad material-dialogs (FolderChooserDialog): the folder being browsed and its sub-folder list.
package com.afollestad.materialdialogs.folderselector;

import androidx.fragment.app.DialogFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FolderChooserDialog extends DialogFragment {
    public File parentFolder;
    public File[] parentContents;

    /** Lists the sub-folders of parentFolder again, sorted by name. */
    public void reload() {
        List<File> folders = new ArrayList<>();
        File[] files = parentFolder == null ? null : parentFolder.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    folders.add(file);
                }
            }
        }
        parentContents = folders.toArray(new File[0]);
        Arrays.sort(parentContents);
    }
}
