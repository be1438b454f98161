/*
 * Records touch points and draws the loaded effect images over them, stepping through the images
 * and fading them as time passes. The constructor loads the images once from the folder path
 * stored in preferences. addPoint and showEffectAt append a point and invalidate. onDraw then
 * draws each point, drops the finished ones and asks for another frame only while an animated
 * point remains.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.View;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Touch effect of the DIY preview and of the keyboard. The images of the chosen effect (the folder
 * stored under "effect_path_tmp" for the preview, "effect_path" for the keyboard, or its sub-folder
 * for the screen density) are drawn at each point and fade
 * out; a point added without animation stays until the view is rebuilt.
 */
public class DiyEffectView extends View {
    public static final long EFFECT_DURATION = 800L;

    public final boolean preview;
    public final String densityQualifier;
    /**
     * Effect images in file-name order; empty when the path is unset, missing or has no decodable
     * image.
     */
    public final List<Bitmap> frames = new ArrayList<>();
    /**
     * Each entry is {x, y, start uptime}, with -1 as the start for a point that does not animate.
     */
    public final List<long[]> points = new ArrayList<>();
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public DiyEffectView(Context context, boolean preview, String densityQualifier) {
        super(context);
        this.preview = preview;
        this.densityQualifier = densityQualifier;
        loadFrames(PreferenceManager.getDefaultSharedPreferences(context).getString(preview ? "effect_path_tmp" : "effect_path", ""));
    }

    public void loadFrames(String effectPath) {
        frames.clear();
        if (effectPath == null || effectPath.isEmpty()) {
            return;
        }
        File dir = new File(effectPath);
        File densityDir = new File(dir, densityQualifier);
        // The density sub-folder is used only when it exists as a directory; otherwise the images
        // come straight from the effect folder.
        if (densityDir.isDirectory()) {
            dir = densityDir;
        }
        File[] files = dir.listFiles();
        // listFiles gives null when the path is missing or is not a directory, which leaves frames
        // empty.
        if (files == null) {
            return;
        }
        // Sorting by path makes the file names set the frame order, so 01.png is shown before
        // 02.png.
        Arrays.sort(files);
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".webp")) {
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                // Files that fail to decode are skipped rather than added as null frames.
                if (bitmap != null) {
                    frames.add(bitmap);
                }
            }
        }
    }

    public void addPoint(int x, int y, boolean animate) {
        points.add(new long[]{x, y, animate ? SystemClock.uptimeMillis() : -1L});
        invalidate();
    }

    public void showEffectAt(int x, int y, boolean animate) {
        addPoint(x, y, animate);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (frames.isEmpty()) {
            // With no images there is nothing to draw, so points are dropped instead of piling up.
            points.clear();
            return;
        }
        long now = SystemClock.uptimeMillis();
        boolean running = false;
        // Walks backwards so that removing a finished point does not skip the next one.
        for (int i = points.size() - 1; i >= 0; i--) {
            long[] point = points.get(i);
            // A static point stays at progress 0, so it shows the first image at full opacity. For
            // example, with 8 images and 400 of the 800 ms gone, progress is 0.5, which draws
            // image 4 at alpha 127.
            float progress = point[2] < 0 ? 0f : (now - point[2]) / (float) EFFECT_DURATION;
            if (progress >= 1f) {
                points.remove(i);
                continue;
            }
            Bitmap frame = frames.get(Math.min(frames.size() - 1, (int) (progress * frames.size())));
            paint.setAlpha((int) (255 * (1f - progress)));
            canvas.drawBitmap(frame, point[0] - frame.getWidth() / 2f, point[1] - frame.getHeight() / 2f, paint);
            // Only animated points keep the redraw loop going; static ones are drawn again on
            // later invalidations.
            running |= point[2] >= 0;
        }
        if (running) {
            postInvalidateOnAnimation();
        }
    }
}
