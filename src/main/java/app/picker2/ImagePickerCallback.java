/*
 * Selection-change callback that only holds the picker activity and declares no methods of its
 * own.
 */
package app.picker2;

import app.callback2.SelectionChangeCallback;

import com.ixlefen.keyboard.cuteemojikeyboard.imagepicker.ui.imagepicker.EIPImagePickerActivity;

public class ImagePickerCallback implements SelectionChangeCallback {
    public final EIPImagePickerActivity activity;

    public ImagePickerCallback(EIPImagePickerActivity activity) {
        this.activity = activity;
    }
}
