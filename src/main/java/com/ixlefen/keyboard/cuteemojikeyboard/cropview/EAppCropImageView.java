/*
 * Displays an image fitted and optionally rotated inside the view, with a crop frame the user
 * moves or resizes over it, and provides static helpers that decode a sampled bitmap and its EXIF
 * rotation from a Uri, cut the framed region out of the rotated bitmap and write it compressed to
 * a Uri. setupLayout turns the drawable size, the view size and angle into offset, matrix and
 * imageRect, then places frameRect; onDraw and onTouchEvent do nothing until it has run. frameRect
 * and imageRect are both in view coordinates, and touch edits are held inside imageRect.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.cropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import app.animation.ValueAnimatorWrapper;
import app.error.ErrorListener;
import debug.DebugConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Image view with a movable crop frame. Loading, cropping and saving run as tasks on executor and
 * post their results to handler (LoadBitmapTask, SaveCropBitmapTask, CropResultTask).
 */
public class EAppCropImageView extends ImageView {

    public static final int HANDLE_SIZE_DP = 14;
    public static final int TOUCH_PADDING_DP = 8;
    public static final int MIN_FRAME_SIZE_DP = 50;
    public static final int FRAME_STROKE_DP = 1;
    public static final int OVERLAY_COLOR = 0xAA1C1C1C;
    public static final int FRAME_COLOR = 0xFFFFFFFF;
    public static final int GUIDE_COLOR = 0xBBFFFFFF;
    /**
     * Upper bound on the decode request in loadBitmap; decodeSampled may return up to almost twice
     * this on the longest side, because it only halves while the halved size still reaches the
     * request.
     */
    public static final int MAX_IMAGE_SIZE = 2048;

    /**
     * One worker thread, so queued load, crop and save tasks run one after another in submission
     * order.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Posts results and errors back to the main thread, where the view may be touched.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * onTouchEvent ignores touches while isLoading or isCropping is set.
     */
    public final AtomicBoolean isLoading = new AtomicBoolean(false);
    public final AtomicBoolean isCropping = new AtomicBoolean(false);
    public final AtomicBoolean isSaving = new AtomicBoolean(false);

    /**
     * Content size without padding, set in onMeasure and passed to setupLayout.
     */
    public int viewWidth;
    public int viewHeight;
    /** Current rotation in degrees. */
    public float angle;
    /** Rotation a newly loaded image starts at, read from its EXIF orientation. */
    public float initialAngle;
    /** Scale from image pixels to view pixels. */
    public float offset = 1f;
    public boolean isAnimating;
    /**
     * Set by setupLayout and cleared by setImageDrawableInternal; onDraw and onTouchEvent do
     * nothing while it is false.
     */
    public boolean isInitialized;
    public boolean refreshOnCrop;
    public Uri sourceUri;
    /** Crop rectangle in image pixels to restore after the next layout; null uses the default frame. */
    public RectF initialFrameRect;
    /**
     * Requested output size for getCroppedBitmap; 0 leaves that side free, and when only one is
     * set the other follows the crop's aspect ratio.
     */
    public int outputWidth;
    public int outputHeight;
    public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
    public int compressQuality = 100;

    public CropMode cropMode = CropMode.SQUARE;
    public PointF customRatio = new PointF(1f, 1f);
    public float initialFrameScale = 1f;
    /**
     * Intrinsic drawable size, rewritten by each calcScale call; a size of 0 or less falls back to
     * the view size passed in.
     */
    public float imageWidth;
    public float imageHeight;
    /**
     * Maps image pixels to view pixels: centres the image on center, scales by offset, then
     * rotates by angle about that point.
     */
    public final Matrix matrix = new Matrix();
    public PointF center = new PointF();
    /**
     * Axis-aligned bounds of the transformed image in view coordinates.
     */
    public RectF imageRect;
    public RectF frameRect;
    /**
     * Part of the frame grabbed by the current gesture, chosen once on ACTION_DOWN; guides are
     * drawn while it is not OUT_OF_BOUNDS.
     */
    public TouchArea touchArea = TouchArea.OUT_OF_BOUNDS;
    /**
     * Pointer position of the previous event; each move applies only the delta since then.
     */
    public float lastX;
    public float lastY;
    public ValueAnimatorWrapper animator;

    public final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public final Paint overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public EAppCropImageView(Context context) {
        this(context, null);
    }

    public EAppCropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EAppCropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.MATRIX);
        overlayPaint.setColor(OVERLAY_COLOR);
        overlayPaint.setStyle(Paint.Style.FILL);
        framePaint.setColor(FRAME_COLOR);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(dp(FRAME_STROKE_DP));
        handlePaint.setColor(FRAME_COLOR);
        handlePaint.setStyle(Paint.Style.FILL);
        guidePaint.setColor(GUIDE_COLOR);
        guidePaint.setStrokeWidth(dp(1));
    }

    /**
     * Converts density-independent units to pixels; at a density of 2, dp(14) is 28.
     */
    public float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    public enum CropMode {
        /**
         * CIRCLE, SQUARE and CIRCLE_SQUARE fall to the 1:1 default in ratioX and ratioY; FIT_IMAGE
         * follows imageRect and FREE keeps whatever size it is given.
         */
        FIT_IMAGE, RATIO_4_3, RATIO_3_4, SQUARE, RATIO_16_9, RATIO_9_16, FREE, CUSTOM, CIRCLE, CIRCLE_SQUARE
    }

    public enum RotateDegrees {
        ROTATE_90D(90), ROTATE_M90D(-90);

        public final int value;

        RotateDegrees(int value) {
            this.value = value;
        }
    }

    public enum TouchArea {
        OUT_OF_BOUNDS, CENTER, LEFT_TOP, RIGHT_TOP, LEFT_BOTTOM, RIGHT_BOTTOM
    }

    // ----- settings -----

    public void setDebug(boolean debug) {
        // Writes a static flag, so it changes DebugConfig for the whole process, not just this
        // view.
        DebugConfig.enabled = debug;
        refreshOnCrop = debug;
        invalidate();
    }

    /** Values outside 0.01 to 1 fall back to 1, the whole image. */
    public void setInitialFrameScale(float scale) {
        // For example 0.5 makes the starting frame half as wide and high as the largest frame of
        // its ratio, centred; 0 or 1.5 give the full size.
        initialFrameScale = (scale < 0.01f || scale > 1f) ? 1f : scale;
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
        // Before layout imageRect is null and this does nothing; setupLayout places the frame for
        // the new mode later.
        recalculateFrameRect();
    }

    public void setCustomRatio(int ratioX, int ratioY) {
        // A zero component would make the frame ratio zero or infinite, so the call is ignored and
        // the mode stays as it was.
        if (ratioX == 0 || ratioY == 0) {
            return;
        }
        cropMode = CropMode.CUSTOM;
        customRatio = new PointF(ratioX, ratioY);
        recalculateFrameRect();
    }

    public void setCompressFormat(Bitmap.CompressFormat format) {
        compressFormat = format;
    }

    public Uri getSourceUri() {
        return sourceUri;
    }

    public void recalculateFrameRect() {
        if (imageRect == null) {
            return;
        }
        frameRect = calcFrameRect(imageRect);
        invalidate();
    }

    // ----- rotation -----

    public void rotateImage(RotateDegrees degrees) {
        // A running rotation is cancelled and the new one starts from the current angle and offset
        // fields.
        if (isAnimating && animator != null) {
            animator.animator.cancel();
        }
        final float currentAngle = angle;
        final float newAngle = angle + degrees.value;
        final float currentScale = offset;
        // Scale that fits the image at its new angle; calcScale also refreshes imageWidth and
        // imageHeight.
        final float newScale = calcScale(viewWidth, viewHeight, newAngle);
        if (animator == null) {
            animator = new ValueAnimatorWrapper(new DecelerateInterpolator());
        }
        // The listener receives start values, deltas and final values for both angle and scale.
        animator.listener = new CropAnimationListener(this, currentAngle, newAngle - currentAngle,
                currentScale, newScale - currentScale, newAngle, newScale);
        animator.startAnimation(100);
    }

    // ----- layout -----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the spec sizes as given whatever the mode; for a 1080 px spec with 16 px padding
        // on each side, viewWidth is 1048.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        viewWidth = width - getPaddingLeft() - getPaddingRight();
        viewHeight = height - getPaddingTop() - getPaddingBottom();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs on every layout pass, so the frame is rebuilt each time from initialFrameRect or
        // the crop mode and a frame the user set does not survive relayout.
        if (getDrawable() != null) {
            setupLayout(viewWidth, viewHeight);
        }
    }

    public void setupLayout(int width, int height) {
        // Before measurement or without a drawable nothing is set up and isInitialized keeps its
        // value.
        if (width == 0 || height == 0 || getDrawable() == null) {
            return;
        }
        // Centre of the content area in view coordinates, padding included.
        center = new PointF(getPaddingLeft() + width * 0.5f, getPaddingTop() + height * 0.5f);
        offset = calcScale(width, height, angle);
        updateMatrix();
        imageRect = new RectF();
        // Mapping the image bounds through the matrix gives imageRect; at 90 or 270 degrees its
        // sides come out swapped.
        matrix.mapRect(imageRect, new RectF(0f, 0f, imageWidth, imageHeight));
        if (initialFrameRect != null) {
            // initialFrameRect is not cleared, so it is applied again on each layout.
            frameRect = applyInitialFrameRect(initialFrameRect);
        } else {
            frameRect = calcFrameRect(imageRect);
        }
        isInitialized = true;
        invalidate();
    }

    /**
     * Fit-centre scale of the image at the given angle inside width by height: the side that
     * reaches the view edge first sets it. A 2000 by 1000 image in a 1000 by 1000 view gives
     * imageRatio 2 against viewRatio 1, so 1000 / 2000 = 0.5; at 90 degrees the ratio is 0.5, so
     * the height branch gives 1000 / 2000 = 0.5.
     */
    public float calcScale(int width, int height, float degrees) {
        Drawable drawable = getDrawable();
        imageWidth = drawable != null ? drawable.getIntrinsicWidth() : 0;
        imageHeight = drawable != null ? drawable.getIntrinsicHeight() : 0;
        if (imageWidth <= 0) imageWidth = width;
        if (imageHeight <= 0) imageHeight = height;
        float viewRatio = (float) width / (float) height;
        float imageRatio = rotatedWidth(degrees, imageWidth, imageHeight) / rotatedHeight(degrees, imageWidth, imageHeight);
        if (imageRatio >= viewRatio) {
            return width / rotatedWidth(degrees, imageWidth, imageHeight);
        }
        return height / rotatedHeight(degrees, imageWidth, imageHeight);
    }

    public void updateMatrix() {
        matrix.reset();
        matrix.setTranslate(center.x - imageWidth * 0.5f, center.y - imageHeight * 0.5f);
        matrix.postScale(offset, offset, center.x, center.y);
        matrix.postRotate(angle, center.x, center.y);
    }

    /**
     * Only multiples of 180, negative ones included, keep the sides; any other angle such as 90 or
     * 270 swaps them.
     */
    public static float rotatedWidth(float degrees, float width, float height) {
        return degrees % 180 == 0 ? width : height;
    }

    public static float rotatedHeight(float degrees, float width, float height) {
        return degrees % 180 == 0 ? height : width;
    }

    public float ratioX(float freeWidth) {
        switch (cropMode) {
            // FIT_IMAGE uses imageRect's size, so the frame ratio follows the displayed image.
            case FIT_IMAGE: return imageRect.width();
            case FREE: return freeWidth;
            case RATIO_4_3: return 4;
            case RATIO_3_4: return 3;
            case RATIO_16_9: return 16;
            case RATIO_9_16: return 9;
            case CUSTOM: return customRatio.x;
            default: return 1;
        }
    }

    public float ratioY(float freeHeight) {
        switch (cropMode) {
            case FIT_IMAGE: return imageRect.height();
            case FREE: return freeHeight;
            case RATIO_4_3: return 3;
            case RATIO_3_4: return 4;
            case RATIO_16_9: return 9;
            case RATIO_9_16: return 16;
            case CUSTOM: return customRatio.y;
            default: return 1;
        }
    }

    /**
     * Largest rectangle of the mode's ratio centred in rect, then shrunk about its centre by
     * initialFrameScale. For a 1000 by 500 rect in SQUARE mode, frame ratio 1 is below 2, so the
     * width becomes 500 * 1 = 500 and the frame is 500 by 500; with scale 0.5 it ends 250 by 250.
     */
    public RectF calcFrameRect(RectF rect) {
        float frameRatio = ratioX(rect.width()) / ratioY(rect.height());
        float imageRatio = rect.width() / rect.height();
        float left = rect.left, top = rect.top, right = rect.right, bottom = rect.bottom;
        // A frame ratio at or above rect's keeps the full width and trims the height; otherwise it
        // keeps the full height and trims the width.
        if (frameRatio >= imageRatio) {
            float halfHeight = rect.width() / frameRatio * 0.5f;
            float centerY = (top + bottom) * 0.5f;
            top = centerY - halfHeight;
            bottom = centerY + halfHeight;
        } else {
            float halfWidth = rect.height() * frameRatio * 0.5f;
            float centerX = (left + right) * 0.5f;
            left = centerX - halfWidth;
            right = centerX + halfWidth;
        }
        float width = right - left;
        float height = bottom - top;
        float centerX = left + width / 2f;
        float centerY = top + height / 2f;
        float scaledWidth = width * initialFrameScale;
        float scaledHeight = height * initialFrameScale;
        return new RectF(centerX - scaledWidth / 2f, centerY - scaledHeight / 2f,
                centerX + scaledWidth / 2f, centerY + scaledHeight / 2f);
    }

    /**
     * Scales image pixels by offset, shifts them to imageRect's corner and intersects with
     * imageRect. With offset 0.5, imageRect at (40, 200) and initial (100, 100, 500, 500), the
     * frame is (90, 250, 290, 450).
     */
    public RectF applyInitialFrameRect(RectF initial) {
        RectF rect = new RectF(initial.left * offset, initial.top * offset,
                initial.right * offset, initial.bottom * offset);
        rect.offset(imageRect.left, imageRect.top);
        rect.set(Math.max(imageRect.left, rect.left), Math.max(imageRect.top, rect.top),
                Math.min(imageRect.right, rect.right), Math.min(imageRect.bottom, rect.bottom));
        return rect;
    }

    /** The crop rectangle in the pixels of the loaded (rotated) image. */
    public RectF getActualCropRect() {
        if (imageRect == null || frameRect == null) {
            return null;
        }
        // Inverse of applyInitialFrameRect, null before layout: with offset 0.5, imageRect.left 40
        // and frameRect.left 90, left is 180 - 80 = 100 image pixels.
        float offsetX = imageRect.left / offset;
        float offsetY = imageRect.top / offset;
        float left = frameRect.left / offset - offsetX;
        float top = frameRect.top / offset - offsetY;
        float right = frameRect.right / offset - offsetX;
        float bottom = frameRect.bottom / offset - offsetY;
        left = Math.max(0f, left);
        top = Math.max(0f, top);
        right = Math.min(imageRect.right / offset, right);
        bottom = Math.min(imageRect.bottom / offset, bottom);
        return new RectF(left, top, right, bottom);
    }

    // ----- drawing -----

    @Override
    protected void onDraw(Canvas canvas) {
        if (!isInitialized) {
            return;
        }
        // The matrix is rebuilt on each draw from angle, offset and center, so changes to those
        // fields show on the next draw.
        updateMatrix();
        // ImageView's own drawing is never run; the bitmap is drawn here, and only a
        // BitmapDrawable gets drawn.
        Bitmap bitmap = getBitmap();
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        }
        drawOverlay(canvas);
        drawFrame(canvas);
        if (touchArea != TouchArea.OUT_OF_BOUNDS) {
            drawGuides(canvas);
        }
        drawHandles(canvas);
    }

    public void drawOverlay(Canvas canvas) {
        Path path = new Path();
        RectF overlayRect = new RectF(imageRect);
        // The image bounds go clockwise and the frame counter-clockwise, so under the path's
        // default winding fill the frame's inside cancels out and only the area around it is
        // darkened.
        path.addRect(overlayRect, Path.Direction.CW);
        if (cropMode == CropMode.CIRCLE || cropMode == CropMode.CIRCLE_SQUARE) {
            // Radius is half the frame's shorter side.
            path.addCircle(frameRect.centerX(), frameRect.centerY(),
                    Math.min(frameRect.width(), frameRect.height()) / 2f, Path.Direction.CCW);
        } else {
            path.addRect(frameRect, Path.Direction.CCW);
        }
        canvas.drawPath(path, overlayPaint);
    }

    public void drawFrame(Canvas canvas) {
        // The rectangle outline is drawn in circle modes too.
        canvas.drawRect(frameRect, framePaint);
    }

    public void drawGuides(Canvas canvas) {
        // Rule-of-thirds lines, shown only while a gesture holds part of the frame.
        float w = frameRect.width() / 3f;
        float h = frameRect.height() / 3f;
        canvas.drawLine(frameRect.left + w, frameRect.top, frameRect.left + w, frameRect.bottom, guidePaint);
        canvas.drawLine(frameRect.right - w, frameRect.top, frameRect.right - w, frameRect.bottom, guidePaint);
        canvas.drawLine(frameRect.left, frameRect.top + h, frameRect.right, frameRect.top + h, guidePaint);
        canvas.drawLine(frameRect.left, frameRect.bottom - h, frameRect.right, frameRect.bottom - h, guidePaint);
    }

    public void drawHandles(Canvas canvas) {
        float radius = dp(HANDLE_SIZE_DP) / 2f;
        canvas.drawCircle(frameRect.left, frameRect.top, radius, handlePaint);
        canvas.drawCircle(frameRect.right, frameRect.top, radius, handlePaint);
        canvas.drawCircle(frameRect.left, frameRect.bottom, radius, handlePaint);
        canvas.drawCircle(frameRect.right, frameRect.bottom, radius, handlePaint);
    }

    public Bitmap getBitmap() {
        Drawable drawable = getDrawable();
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        return null;
    }

    // ----- touch -----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on ACTION_DOWN means the rest of that gesture is not delivered here, so
        // a touch that starts while busy stays ignored.
        if (!isInitialized || isAnimating || isLoading.get() || isCropping.get()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                touchArea = checkTouchArea(lastX, lastY);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                // lastX and lastY are updated after each move, so this is the delta since the
                // previous event, not since the press.
                float diffX = event.getX() - lastX;
                float diffY = event.getY() - lastY;
                switch (touchArea) {
                    case CENTER:
                        moveFrame(diffX, diffY);
                        break;
                    case LEFT_TOP:
                        moveCorner(diffX, diffY, true, true);
                        break;
                    case RIGHT_TOP:
                        moveCorner(diffX, diffY, false, true);
                        break;
                    case LEFT_BOTTOM:
                        moveCorner(diffX, diffY, true, false);
                        break;
                    case RIGHT_BOTTOM:
                        moveCorner(diffX, diffY, false, false);
                        break;
                    default:
                        break;
                }
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                // Keeps a scrolling parent from taking over the gesture once it is editing the
                // frame; released on up or cancel.
                if (touchArea != TouchArea.OUT_OF_BOUNDS && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                // Clearing it hides the guides on the next draw.
                touchArea = TouchArea.OUT_OF_BOUNDS;
                invalidate();
                return true;
            default:
                return false;
        }
    }

    public TouchArea checkTouchArea(float x, float y) {
        // Grab radius is the handle radius plus padding; at density 2 that is 14 + 16 = 30 px.
        // Corners are tested before the interior, so a press near a corner resizes instead of
        // moving, and on a tiny frame the earlier corner wins.
        float reach = dp(HANDLE_SIZE_DP) / 2f + dp(TOUCH_PADDING_DP);
        if (near(x, y, frameRect.left, frameRect.top, reach)) return TouchArea.LEFT_TOP;
        if (near(x, y, frameRect.right, frameRect.top, reach)) return TouchArea.RIGHT_TOP;
        if (near(x, y, frameRect.left, frameRect.bottom, reach)) return TouchArea.LEFT_BOTTOM;
        if (near(x, y, frameRect.right, frameRect.bottom, reach)) return TouchArea.RIGHT_BOTTOM;
        if (frameRect.contains(x, y)) return TouchArea.CENTER;
        return TouchArea.OUT_OF_BOUNDS;
    }

    public static boolean near(float x, float y, float px, float py, float reach) {
        float dx = x - px;
        float dy = y - py;
        // Compares squared distances, so no square root is needed.
        return dx * dx + dy * dy <= reach * reach;
    }

    public void moveFrame(float diffX, float diffY) {
        // The frame keeps its size; each edge that passes the image is pushed back by its
        // overshoot.
        frameRect.offset(diffX, diffY);
        if (frameRect.left < imageRect.left) frameRect.offset(imageRect.left - frameRect.left, 0);
        if (frameRect.right > imageRect.right) frameRect.offset(imageRect.right - frameRect.right, 0);
        if (frameRect.top < imageRect.top) frameRect.offset(0, imageRect.top - frameRect.top);
        if (frameRect.bottom > imageRect.bottom) frameRect.offset(0, imageRect.bottom - frameRect.bottom);
    }

    /**
     * Moves one corner; the opposite corner stays put. Outside FREE mode the frame keeps its
     * ratio, following the horizontal movement.
     */
    public void moveCorner(float diffX, float diffY, boolean left, boolean top) {
        float minSize = dp(MIN_FRAME_SIZE_DP);
        // Edits a copy so a rejected move leaves frameRect unchanged; a move that would cross an
        // edge is dropped rather than clamped.
        RectF rect = new RectF(frameRect);
        if (cropMode == CropMode.FREE) {
            if (left) rect.left += diffX; else rect.right += diffX;
            if (top) rect.top += diffY; else rect.bottom += diffY;
        } else {
            // Height per unit width; diffY is unused here. In SQUARE mode dragging LEFT_TOP by
            // diffX = -20 gives dx 20, so width and height both grow by 20 and left and top move
            // out by 20.
            float ratio = ratioY(1f) / ratioX(1f);
            float dx = left ? -diffX : diffX;
            float newWidth = rect.width() + dx;
            float newHeight = newWidth * ratio;
            if (left) rect.left = rect.right - newWidth; else rect.right = rect.left + newWidth;
            if (top) rect.top = rect.bottom - newHeight; else rect.bottom = rect.top + newHeight;
        }
        // Minimum side, 100 px at density 2; a move that would go smaller is ignored.
        if (rect.width() < minSize || rect.height() < minSize) {
            return;
        }
        // A half-pixel tolerance absorbs float rounding, so a frame lying on the image edge can
        // still be resized.
        if (rect.left < imageRect.left - 0.5f || rect.right > imageRect.right + 0.5f
                || rect.top < imageRect.top - 0.5f || rect.bottom > imageRect.bottom + 0.5f) {
            return;
        }
        frameRect.set(rect);
    }

    // ----- task helpers -----

    public static void setImageDrawableInternal(EAppCropImageView view, Drawable drawable) {
        // Clears layout state before swapping the drawable so drawing and touch stay off until
        // setupLayout rebuilds it; with an unmeasured view setupLayout returns early and onLayout
        // does the work later.
        view.isInitialized = false;
        view.imageRect = null;
        view.frameRect = null;
        view.setImageDrawable(drawable);
        view.setupLayout(view.viewWidth, view.viewHeight);
    }

    public static void postError(EAppCropImageView view, ErrorListener listener, Throwable e) {
        if (listener == null) {
            return;
        }
        // Runs the listener on the main thread: directly if already there, otherwise posted to
        // handler. A null listener drops the error.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            listener.onError(e);
        } else {
            view.handler.post(new ErrorNotifyTask(view, listener, e));
        }
    }

    public static InputStream openInput(EAppCropImageView view, Uri uri) throws IOException {
        // file Uris are opened by path; others go through the ContentResolver, and its null result
        // becomes an IOException. The caller closes the stream.
        if ("file".equals(uri.getScheme())) {
            return new FileInputStream(new File(uri.getPath()));
        }
        InputStream in = view.getContext().getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot open " + uri);
        }
        return in;
    }

    public static int readExifRotation(EAppCropImageView view, Uri uri) {
        try (InputStream in = openInput(view, uri)) {
            int orientation = new ExifInterface(in).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only the three plain rotations map to degrees; mirrored or unknown orientations and
            // any failure to read give 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90: return 90;
                case ExifInterface.ORIENTATION_ROTATE_180: return 180;
                case ExifInterface.ORIENTATION_ROTATE_270: return 270;
                default: return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    public static Bitmap decodeSampled(EAppCropImageView view, Uri uri, int requestSize) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size; the stream is opened again because that pass
        // consumed it.
        options.inJustDecodeBounds = true;
        try (InputStream in = openInput(view, uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        int sampleSize = 1;
        int largest = Math.max(options.outWidth, options.outHeight);
        // Doubles the sample size while the halved image still reaches requestSize. For a 4000 px
        // side and request 1000, 2000 and 1000 pass and 500 does not, so the sample size is 4 and
        // the bitmap is 1000 px.
        while (largest / (sampleSize * 2) >= requestSize) {
            sampleSize *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap;
        try (InputStream in = openInput(view, uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (bitmap == null) {
            throw new IOException("Cannot decode " + uri);
        }
        return bitmap;
    }

    /** Shows a small copy of the image at once, while the full one is decoded. */
    public static void reset(EAppCropImageView view, Uri uri) {
        try {
            // Requests a quarter of the larger view side, or MAX_IMAGE_SIZE / 8 = 256 before
            // measurement; any failure only skips the preview.
            int size = Math.max(view.viewWidth, view.viewHeight) / 4;
            Bitmap thumbnail = decodeSampled(view, uri, size > 0 ? size : MAX_IMAGE_SIZE / 8);
            view.initialAngle = readExifRotation(view, uri);
            // The thumbnail is handed to the main thread through handler.
            view.handler.post(new SetBitmapTask(view, thumbnail));
        } catch (Exception ignored) {
        }
    }

    public static Bitmap loadBitmap(EAppCropImageView view, Uri uri) throws IOException {
        view.initialAngle = readExifRotation(view, uri);
        int size = Math.max(view.viewWidth, view.viewHeight);
        // The request is the larger view side capped at MAX_IMAGE_SIZE, or MAX_IMAGE_SIZE when
        // unmeasured.
        return decodeSampled(view, uri, size > 0 ? Math.min(size, MAX_IMAGE_SIZE) : MAX_IMAGE_SIZE);
    }

    public static Bitmap getCroppedBitmap(EAppCropImageView view) {
        Bitmap source = view.getBitmap();
        if (source == null || view.imageRect == null) {
            return null;
        }
        Matrix rotation = new Matrix();
        // Rotates the whole source about its centre so its pixels line up with the displayed
        // orientation; createBitmap sizes the result to the rotated bounds.
        rotation.setRotate(view.angle, source.getWidth() / 2f, source.getHeight() / 2f);
        Bitmap rotated = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), rotation, true);
        // Converts view pixels to rotated-bitmap pixels. For a 2000 px wide source at angle 0
        // shown 1000 px wide the factor is 2, and frameRect.left 300 with imageRect.left 40 gives
        // 600 - 80 = 520.
        float scaleToSource = rotatedWidth(view.angle, source.getWidth(), source.getHeight()) / view.imageRect.width();
        float offsetX = view.imageRect.left * scaleToSource;
        float offsetY = view.imageRect.top * scaleToSource;
        // Clamped to the bitmap, and sides below 1 are raised to 1, so createBitmap is never asked
        // for a zero-sized area.
        Rect cropRect = new Rect(
                Math.max(0, Math.round(view.frameRect.left * scaleToSource - offsetX)),
                Math.max(0, Math.round(view.frameRect.top * scaleToSource - offsetY)),
                Math.min(rotated.getWidth(), Math.round(view.frameRect.right * scaleToSource - offsetX)),
                Math.min(rotated.getHeight(), Math.round(view.frameRect.bottom * scaleToSource - offsetY)));
        Bitmap cropped = Bitmap.createBitmap(rotated, cropRect.left, cropRect.top,
                Math.max(1, cropRect.width()), Math.max(1, cropRect.height()));
        // Only CIRCLE is masked; CIRCLE_SQUARE keeps the square bitmap.
        if (view.cropMode == CropMode.CIRCLE) {
            cropped = circular(cropped);
        }
        if (view.outputWidth > 0 || view.outputHeight > 0) {
            // A 400 by 300 crop with outputWidth 200 and outputHeight 0 becomes 200 by round(300 *
            // 200 / 400) = 150.
            int width = view.outputWidth > 0 ? view.outputWidth
                    : Math.round(cropped.getWidth() * (view.outputHeight / (float) cropped.getHeight()));
            int height = view.outputHeight > 0 ? view.outputHeight
                    : Math.round(cropped.getHeight() * (view.outputWidth / (float) cropped.getWidth()));
            cropped = Bitmap.createScaledBitmap(cropped, width, height, true);
        }
        return cropped;
    }

    public static Bitmap circular(Bitmap square) {
        // Draws an opaque circle, then SRC_IN keeps the bitmap only where that circle is, leaving
        // the corners transparent; ARGB_8888 holds that alpha, which a format without alpha such
        // as JPEG loses on save.
        Bitmap output = Bitmap.createBitmap(square.getWidth(), square.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawCircle(square.getWidth() / 2f, square.getHeight() / 2f,
                Math.min(square.getWidth(), square.getHeight()) / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(square, 0, 0, paint);
        return output;
    }

    public static void saveImage(EAppCropImageView view, Bitmap bitmap, Uri uri) throws IOException {
        OutputStream out;
        if ("file".equals(uri.getScheme())) {
            // file Uris get their parent folders created first; other Uris are opened through the
            // ContentResolver, whose null result becomes an IOException.
            File file = new File(uri.getPath());
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            out = new FileOutputStream(file);
        } else {
            out = view.getContext().getContentResolver().openOutputStream(uri);
            if (out == null) {
                throw new IOException("Cannot write " + uri);
            }
        }
        try {
            bitmap.compress(view.compressFormat, view.compressQuality, out);
        } finally {
            // Closed even when compress throws.
            out.close();
        }
    }
}
