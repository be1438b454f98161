/*
 * Reads device images from MediaStore and hands them to the image picker presenter through its
 * main-thread Handler. MediaQueryTask queries external images ordered by date added, walks the
 * rows in reverse, drops rows whose file is missing (and GIFs unless ImagePickerConfig.includeGif
 * is set), and can group the kept images by bucket name into StickerCategory folders. Success
 * posts an ImagesLoadedRunnable and a null cursor posts an ErrorRunnable.
 */
package app.picker2;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import app.callback2.LoaderCallback;
import app.model.media.ImageItem;
import app.model.media.ImagePickerConfig;
import app.model.media.StickerCategory;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public class MediaLoader {
    public Context context;
    public ExecutorService executor;
    /**
     * Column order matters: run reads id, name, file path and bucket name through projection[0] to
     * projection[3].
     */
    public final String[] projection = {
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME};

    public MediaLoader(Context context) {
        this.context = context;
    }

    public class MediaQueryTask implements Runnable {
        public boolean groupByBucket;
        public LoaderCallback callback;

        /**
         * callback must be a PresenterLoaderCallback; run casts it and throws ClassCastException
         * otherwise.
         */
        public MediaQueryTask(boolean groupByBucket, LoaderCallback callback) {
            this.groupByBucket = groupByBucket;
            this.callback = callback;
        }

        @Override
        public void run() {
            Cursor cursor = context.getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection, null, null,
                    MediaStore.Images.Media.DATE_ADDED);

            // A null cursor is reported as a NullPointerException on the main thread and no image
            // list is delivered.
            if (cursor == null) {
                PresenterLoaderCallback loaderCallback = (PresenterLoaderCallback) callback;
                loaderCallback.presenter.mainHandler.post(new ErrorRunnable(loaderCallback, new NullPointerException()));
                return;
            }

            List<ImageItem> images = new ArrayList<>(cursor.getCount());
            // LinkedHashMap keeps folders in the order their first image is met, which is newest
            // first; a null bucket becomes a key like any other.
            Map<String, StickerCategory> folderMap = groupByBucket ? new LinkedHashMap<String, StickerCategory>() : null;

            // Newest first: walk the cursor from the end.
            if (cursor.moveToLast()) {
                // continue in a do-while jumps to the while condition, so skipped rows still
                // advance through moveToPrevious.
                do {
                    long id = cursor.getLong(cursor.getColumnIndex(projection[0]));
                    String name = cursor.getString(cursor.getColumnIndex(projection[1]));
                    String path = cursor.getString(cursor.getColumnIndex(projection[2]));
                    String bucket = cursor.getString(cursor.getColumnIndex(projection[3]));

                    if (!ImagePickerConfig.includeGif) {
                        // The suffix test is case-sensitive, so a path ending in .GIF is kept.
                        if (path == null || path.endsWith(".gif")) {
                            continue;
                        }

                        File file = path.isEmpty() ? null : new File(path);
                        // Rows whose file no longer exists on disk are skipped; this touches the
                        // file system once per row.
                        if(file == null || !file.exists()) {
                            continue;
                        }

                        ImageItem image = new ImageItem(id, name, path);
                        images.add(image);

                        // Without grouping only the flat list is filled.
                        if (folderMap == null) {
                            continue;
                        }

                        StickerCategory folder = folderMap.get(bucket);
                        if (folder == null) {
                            folder = new StickerCategory(bucket);
                            folderMap.put(bucket, folder);
                        }

                        folder.items.add(image);

                    }
                    else {
                        File file = path == null || path.isEmpty() ? null : new File(path);
                        if(file == null || !file.exists()) {
                            continue;
                        }
                        ImageItem image = new ImageItem(id, name, path);
                        images.add(image);

                        if (folderMap == null) {
                            continue;
                        }

                        StickerCategory folder = folderMap.get(bucket);
                        if (folder == null) {
                            folder = new StickerCategory(bucket);
                            folderMap.put(bucket, folder);
                        }

                        folder.items.add(image);
                    }
                } while (cursor.moveToPrevious());
            }

            cursor.close();

            List<StickerCategory> folders = null;
            // folders stays null when not grouping, which ImagesLoadedRunnable treats as a cue to
            // check images for emptiness.
            if (folderMap != null) {
                folders = new ArrayList<>(folderMap.values());
            }

            PresenterLoaderCallback loaderCallback = (PresenterLoaderCallback) callback;
            loaderCallback.presenter.mainHandler.post(new ImagesLoadedRunnable(loaderCallback, images, folders));
        }
    }
}
