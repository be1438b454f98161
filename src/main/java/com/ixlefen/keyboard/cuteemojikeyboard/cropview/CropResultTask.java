/*
 * Saves a cropped bitmap on a worker thread and sets isSaving during the save. Then, on the view's
 * handler thread, it closes the fragment's progress dialog. If an output path was given, it
 * returns RESULT_OK and finishes. Otherwise it hands the saved URI to the DIY activity, resets its
 * background preferences and finishes the crop activity.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.cropview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp.EAppDiyActivity;

import app.error.SaveListener;
import app.diy.ui.BackgroundFragment;
import app.util2.PathConfig;

import java.util.Objects;

public class CropResultTask implements Runnable {

  public final EAppCropImageView cropView;
  public final Bitmap bitmap;
  public final Uri uri;
  public final SaveListener callback;

  public CropResultTask(EAppCropImageView cropView, Bitmap bitmap, Uri uri, SaveListener callback) {
    this.cropView = cropView;
    this.bitmap = bitmap;
    this.uri = uri;
    this.callback = callback;
  }

  /**
   * Only the save itself is inside this try. Exceptions thrown later inside the posted runnable do
   * not reach postError.
   */
  @Override public void run() {
    try {
      cropView.isSaving.set(true);
      EAppCropImageView.saveImage(cropView, bitmap, uri);
      cropView.handler.post(new Runnable() {
        @Override public void run() {

          if (callback != null) {
            Uri mUri = uri;
            // A non-null callback must be a CropFragment.CropFragmentSaveListener, or this cast
            // throws ClassCastException on the handler thread.
            CropFragment.CropFragmentSaveListener listener =
                (CropFragment.CropFragmentSaveListener) callback;
            listener.fragment.dismissProgressDialog();
            if (EAppCropActivity.outputPath != null) {
              listener.fragment.getActivity().setResult(Activity.RESULT_OK);
              listener.fragment.getActivity().finish();
            } else {
              Activity activity = (EAppCropActivity) listener.fragment.getActivity();
              Objects.requireNonNull(activity);
              // In the DIY branch the editor is shown and the saved URI is loaded through
              // CropBitmapTask. The preferences then select a still background with zero blur and
              // no GIF, and clear the temporary names.
              PathConfig.storageChecked = false;
              EAppDiyActivity.instance.showDiyEditor();
              EAppDiyActivity diyActivity = EAppDiyActivity.instance;
              diyActivity.new CropBitmapTask(mUri).execute(new String[]{""});
              EAppDiyActivity.putBooleanPref("bg_select", true);
              EAppDiyActivity.putIntPref("blur_progress", 0);
              EAppDiyActivity.putIntPref("blur_progress_per", 0);
              EAppDiyActivity.putBooleanPref("gif_select", false);
              EAppDiyActivity.instance.putStringPref("bg_name_tmp", "");
              EAppDiyActivity.instance.putStringPref("gif_name_tmp", "");
              // Exceptions from the adapter refresh are swallowed, so the crop activity is still
              // finished.
              try {
                RecyclerView.Adapter adapter = BackgroundFragment.adapter;
                if (adapter != null) {
                  adapter.notifyDataSetChanged();
                }
                RecyclerView.Adapter sameAdapter = BackgroundFragment.adapter;
                if (sameAdapter != null) {
                  sameAdapter.notifyDataSetChanged();
                }
              } catch (Exception e) {
              }
              activity.finish();
            }
          }
        }
      });
    } catch (Exception e) {
      EAppCropImageView.postError(cropView, callback, e);
    } finally {
      // isSaving is cleared once the save returns and the runnable is posted, which can be before
      // that runnable runs.
      cropView.isSaving.set(false);
    }
  }
}
