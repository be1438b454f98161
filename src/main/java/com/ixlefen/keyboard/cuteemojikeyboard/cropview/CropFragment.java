/*
 * Hosts an image cropping screen: it loads an image into an EAppCropImageView, lets buttons change
 * the crop shape, rotate or pick another image, and saves the crop in the background. Images load
 * through LoadBitmapTask and crops save through SaveCropBitmapTask, both submitted to the view's
 * executor. The source Uri and crop rectangle are written to saved instance state and read back in
 * onViewCreated, with EAppCropActivity.imageUri as the first source. A progress dialog, added
 * under the tag "ProgressDialog" when saving starts, is removed by dismissProgressDialog when a
 * listener reports an error.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.cropview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.error.BitmapLoadListener;
import app.error.LoadListener;
import app.error.SaveListener;

import java.io.File;

public class CropFragment extends Fragment {

    /**
     * Assigned in onViewCreated; the click handler, onActivityResult and onSaveInstanceState all
     * dereference it, so they need the view to exist first.
     */
    public EAppCropImageView cropImageView;
    public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;

    /**
     * Crop rectangle to restore; while it is null the view's initial frame scale is set to 0
     * before each load.
     */
    public RectF frameRect = null;

    /**
     * Image being cropped; saved with the instance state and replaced when an image comes back
     * from a picker.
     */
    public Uri sourceUri = null;

    /**
     * Does nothing unless the fragment is resumed and has a FragmentManager; if no fragment
     * carries the dialog tag, nothing is removed.
     */
    public void dismissProgressDialog() {
        if (!isResumed()) {
            return;
        }
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        Fragment dialogToDismiss = (ProgressDialogFragment) fragmentManager.findFragmentByTag("ProgressDialog");
        if (dialogToDismiss != null) {
            FragmentManager fragmentManager2 = getFragmentManager();
            FragmentTransaction transaction = fragmentManager2.beginTransaction();
            transaction.remove(dialogToDismiss);
            // Allowing state loss lets the removal go through even after the host has saved its
            // state, where a plain commit would throw.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; a cancelled or failed result returns without touching any
        // state.
        if (resultCode != -1) {
            return;
        }
        // Clearing the rectangle means a newly returned image never reuses the old crop, so the
        // null checks below always pass and reset the initial frame scale.
        this.frameRect = null;
        // Codes 10011 and 10012 load the returned Uri the same way; only 10012, the code the
        // pick-image button uses, also persists read access, and any other code is ignored.
        if (requestCode != 10011) {
            if (requestCode == 10012) {
                // Persisting the read grant keeps the document
                // readable after the app restarts.
                getContext().getContentResolver().takePersistableUriPermission(data.getData(), data.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
                this.sourceUri = data.getData();
                if (this.frameRect == null) {
                    this.cropImageView.setInitialFrameScale(0.0F);
                }
                // Loading runs on the view's executor rather than on the calling thread; load
                // errors go to cropCallback.
                this.cropImageView.executor.submit(new LoadBitmapTask(this.cropImageView, this.sourceUri, this.frameRect, true, this.cropCallback));
                return;
            }
            return;
        }
        this.sourceUri = data.getData();
        if (this.frameRect == null) {
            this.cropImageView.setInitialFrameScale(0.0F);
        }
        this.cropImageView.executor.submit(new LoadBitmapTask(this.cropImageView, this.sourceUri, this.frameRect, true, this.cropCallback));
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view has to be found before the listeners and the load below reach it.
        this.cropImageView = (EAppCropImageView) view.findViewById(2131427776);
        view.findViewById(2131427611).setOnClickListener(this.optionsClickListener);
        view.findViewById(2131427613).setOnClickListener(this.optionsClickListener);
        view.findViewById(2131427604).setOnClickListener(this.optionsClickListener);
        view.findViewById(2131427605).setOnClickListener(this.optionsClickListener);
        view.findViewById(2131427606).setOnClickListener(this.optionsClickListener);
        view.findViewById(2131427607).setOnClickListener(this.optionsClickListener);
        view.findViewById(2131427603).setOnClickListener(this.optionsClickListener);
        view.findViewById(2131427614).setOnClickListener(this.optionsClickListener);
        view.findViewById(2131427616).setOnClickListener(this.optionsClickListener);
        view.findViewById(2131427617).setOnClickListener(this.optionsClickListener);
        view.findViewById(2131427618).setOnClickListener(this.optionsClickListener);
        view.findViewById(2131427609).setOnClickListener(this.optionsClickListener);
        view.findViewById(2131427608).setOnClickListener(this.optionsClickListener);
        view.findViewById(2131427619).setOnClickListener(this.optionsClickListener);
        this.cropImageView.setDebug(true);
        // Restores the rectangle and source that onSaveInstanceState wrote, taking priority over
        // the current field values.
        if (savedInstanceState != null) {
            this.frameRect = savedInstanceState.getParcelable("FrameRect");
            this.sourceUri = savedInstanceState.getParcelable("SourceUri");
        }
        // Falls back to the path EAppCropActivity reads from its intent; that activity sets it in
        // onCreate before adding this fragment, and a null path would make the File constructor
        // throw.
        if (this.sourceUri == null) {
            this.sourceUri = Uri.fromFile(new File(EAppCropActivity.imageUri));
        }
        if (this.frameRect == null) {
            this.cropImageView.setInitialFrameScale(0.0F);
        }
        this.cropImageView.executor.submit(new LoadBitmapTask(this.cropImageView, this.sourceUri, this.frameRect, true, this.cropCallback));
        // 4:3 is the starting crop shape; the shape buttons change it afterwards.
        this.cropImageView.setCropMode(EAppCropImageView.CropMode.RATIO_4_3);
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, and so its fields, when the host activity is recreated.
        setRetainInstance(true);
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root the layout's own layout parameters are not resolved against a
        // container; the fragment manager attaches the returned view itself.
        return inflater.inflate(2131624087, null, false);
    }

    @Override // androidx.fragment.app.Fragment
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the rectangle and source as the view currently reports them, for onViewCreated to
        // read back.
        outState.putParcelable("FrameRect", this.cropImageView.getActualCropRect());
        outState.putParcelable("SourceUri", this.cropImageView.getSourceUri());
    }

    public final View.OnClickListener optionsClickListener = new View.OnClickListener() {
        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            // Most ids only switch the view's crop mode; the rest save the crop, open the image
            // picker, or rotate the image.
            switch (view.getId()) {
                case 2131427603:
                    CropFragment.this.cropImageView.setCropMode(EAppCropImageView.CropMode.RATIO_16_9);
                    return;
                case 2131427604:
                    CropFragment.this.cropImageView.setCropMode(EAppCropImageView.CropMode.SQUARE);
                    return;
                case 2131427605:
                    CropFragment.this.cropImageView.setCropMode(EAppCropImageView.CropMode.RATIO_3_4);
                    return;
                case 2131427606:
                    CropFragment.this.cropImageView.setCropMode(EAppCropImageView.CropMode.RATIO_4_3);
                    return;
                case 2131427607:
                    CropFragment.this.cropImageView.setCropMode(EAppCropImageView.CropMode.RATIO_9_16);
                    return;
                case 2131427608:
                    CropFragment.this.cropImageView.setCropMode(EAppCropImageView.CropMode.CIRCLE);
                    return;
                case 2131427609:
                    // Fixed 7:5 ratio instead of one of the preset modes.
                    CropFragment.this.cropImageView.setCustomRatio(7, 5);
                    return;
                case 2131427611: {
                    // Show the progress dialog, then crop the current image in the background
                    Fragment progressDialog = new ProgressDialogFragment();
                    progressDialog.setArguments(new Bundle());
                    FragmentManager fragmentManager = CropFragment.this.getFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    // dismissProgressDialog finds the dialog by this tag.
                    transaction.add(progressDialog, "ProgressDialog");
                    transaction.commitAllowingStateLoss();
                    EAppCropImageView imageView = CropFragment.this.cropImageView;
                    imageView.outputWidth = 0;
                    imageView.outputHeight = 0;
                    // The save runs on the view's executor; if it fails, saveCallback removes the
                    // dialog added above.
                    imageView.executor.submit(new SaveCropBitmapTask(imageView, CropFragment.this.sourceUri, CropFragment.this.saveCallback));
                    return;
                }
                case 2131427613:
                    CropFragment.this.cropImageView.setCropMode(EAppCropImageView.CropMode.FIT_IMAGE);
                    return;
                case 2131427614:
                    CropFragment.this.cropImageView.setCropMode(EAppCropImageView.CropMode.FREE);
                    return;
                case 2131427616: {
                    // Opens the system document picker for any image type; the result arrives in
                    // onActivityResult with code 10012.
                    Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
                    intent.addCategory("android.intent.category.OPENABLE");
                    intent.setType("image/*");
                    CropFragment.this.startActivityForResult(intent, 10012);
                    return;
                }
                case 2131427617:
                    // Rotates the image by minus 90 degrees; the next case rotates by plus 90.
                    CropFragment.this.cropImageView.rotateImage(EAppCropImageView.RotateDegrees.ROTATE_M90D);
                    return;
                case 2131427618:
                    CropFragment.this.cropImageView.rotateImage(EAppCropImageView.RotateDegrees.ROTATE_90D);
                    return;
                case 2131427619:
                    CropFragment.this.cropImageView.setCropMode(EAppCropImageView.CropMode.CIRCLE_SQUARE);
                    return;
                default:
                    return;
            }
        }
    };
    /**
     * Receives load errors from LoadBitmapTask and takes no action on them.
     */
    public final LoadListener cropCallback = new LoadListener() {
        @Override
        public void onError(Throwable e) {
        }
    };
    /**
     * This is the listener handed to SaveCropBitmapTask; on error it removes the progress dialog.
     */
    public final BitmapLoadListener saveCallback = new CropFragmentLoadListener(this);
    public final SaveListener progressCallback = new CropFragmentSaveListener(this);

    /**
     * Static, so the fragment is held through this explicit field rather than a hidden
     * outer-instance reference.
     */
    public static class CropFragmentLoadListener implements BitmapLoadListener {
        public final CropFragment fragment;

        public CropFragmentLoadListener(CropFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onError(Throwable e) {
            fragment.dismissProgressDialog();
        }
    }

    public static class CropFragmentSaveListener implements SaveListener {
        public final CropFragment fragment;

        public CropFragmentSaveListener(CropFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onError(Throwable e) {
            fragment.dismissProgressDialog();
        }
    }
}
