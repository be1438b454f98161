/*
 * Draws a keyboard whose keys get themed backgrounds, labels, corner hint labels and optional
 * fancy glyphs, then paints an animated gradient over them that schedules its own next frame. Each
 * touch first updates the shared pointer queue and touch effect. It then goes to the language
 * strip or the three-item popup when either is showing, and otherwise to the base class. Setup
 * arrives through setters: setKeyboardLayoutParams and onSizeChanged rebuild the layout set,
 * setKeyboardElementId picks a keyboard from it, and setKeyboardTheme, setKeyboardTextSizes and
 * setTypeface push style into previews, popups and the more-keys view. setKeyboardTextSizes must
 * run before the first draw of a labelled key, because drawKeyLabel reads textBounds.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.main;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewConfiguration;
import android.widget.TextView;

import app.keyboard.model.TouchTracker;
import app.keyboard.panel.Bounds;
import app.keyboard.pointer.PointerQueue;
import app.keyboard.panel.LanguageTabPopup;
import app.keyboard.panel.ThemedTabPopup;
import app.keyboard.views.EditorConfig;
import app.keyboard.views.KeyDrawables;
import app.emoji.fonts.FontTables;
import app.quarorex.PrefsHelper;

import com.android.inputmethod.keyboard.KeyboardLayoutSet;
import com.android.inputmethod.keyboard.MoreKeysKeyboardView;
import com.android.inputmethod.keyboard.MainKeyboardView;
import com.android.inputmethod.keyboard.MoreKeysPanel;
import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.customkeyboard.EAppCustomActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.applanguages.EMyAppLanguage;
import com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp.views.DiyEffectView;

import app.language.LanguageManager;

import util.ArrayUtils;

import keyboard.Key;
import keyboard.Keyboard;
import keyboardcore.MoreKeysKeyboard;
import keyboardcore.MoreKeysListener;
import keyboard.PointerTracker;

import theme.KeyboardTheme;

import internal.KeyDrawParams;
import internal.PreviewPlacerView;

import textutil.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class EMyKeyboardView extends MainKeyboardView {
    /**
     * Read from a styled attribute in the constructor; when true, keys with anchored more keys
     * open their panel at the last touch x instead of the key's centre.
     */
    public boolean anchorAtTouch=false;

    /**
     * Hosts key previews and more-keys panels. onAttachedToWindow moves it into the window's
     * content frame, and its geometry is refreshed before each preview or panel is shown.
     */
    public final PreviewPlacerView overlayContainer;
    public final KeyPreviewManager keyPreviewManager;
    public final LanguageTabPopup languageTabPopup;
    public final ThemedTabPopup themedTabPopup;
    public final KeyDrawParams styleHelper;

    public View popupView;
    public MoreKeysPanel moreKeysPanel;

    public KeyboardTheme keyboardTheme;
    public Typeface typeface;
    public EditorConfig editorConfig;
    public KeyboardLayoutSet layoutSet;

    public Paint gradientPaint;
    public LinearGradient linearGradient;
    public RadialGradient radialGradient;
    public SweepGradient sweepGradient;
    /**
     * Default palette until setKeyboardTheme or setGradientParams replaces it. The radial
     * animation rotates this array in place, so its order changes from frame to frame.
     */
    public int[] gradientColors = {0xfff50057, 0xffd500f9, 0xff304ffe, 0xff00e5ff, 0xff00e676};
    /**
     * Built only when a radial gradient is created; its stops are shifted every frame by onDraw.
     */
    public float[] gradientPositions;
    public Matrix linearMatrix, sweepMatrix;
    /**
     * Reused every frame for the linear offset, so no point is allocated for it per frame.
     */
    public PointF gradientOffsetPoint = new PointF(0, 0);
    /**
     * gradientOrigin is the fixed pivot at (0, 0) for rotating the linear offset; gradientEnd is
     * set only when a linear gradient is created.
     */
    public PointF gradientEnd, gradientOrigin = new PointF(0, 0);
    /**
     * Animation state that builds up across frames: the linear offset grows by half the speed per
     * frame, the sweep angle by a quarter, and the radial radius is fixed when the shader is
     * built.
     */
    public float linearOffset;
    public int sweepRotation;
    public int radialRadius;

    /**
     * Packs four text sizes: left for single-code-point labels, top for longer labels, right for
     * hint labels and bottom for preview labels.
     */
    public Bounds textBounds;
    public final Paint textPaint = new Paint();
    public final Paint.FontMetrics fontMetrics = new Paint.FontMetrics();

    /**
     * Reused as the output of getLocationInWindow before each preview or panel is shown.
     */
    public final int[] locationBuffer = new int[2];

    /**
     * More-keys keyboards built per key, held with weak keys; setKeyboard clears it so keyboards
     * from a previous layout are not reused.
     */
    public final WeakHashMap<Key, Keyboard> keyViewCache = new WeakHashMap<>();

    public final List<EMyAppLanguage> languages = new ArrayList<>();
    /**
     * Index into languages of the language whose short name the space bar shows; setLanguages
     * keeps it in range.
     */
    public int languageIndex;
    /**
     * When false, showKeyPreview does nothing.
     */
    public boolean trackingEnabled = true;

    /**
     * Delay in milliseconds before a preview is dismissed when the view is not hardware
     * accelerated.
     */
    public long delayMs = 70;

    /**
     * elementId is the keyboard asked of the layout set; keyboardId is the id of the keyboard it
     * actually returned, which isStandardKeyboard tests.
     */
    public int elementId = 0;
    public int keyboardId = 0;

    /**
     * Its pointer queue is rewritten by trackPointers on every touch event.
     */
    public final TouchTracker touchTracker = new TouchTracker();
    public DiyEffectView effectView;

    /**
     * Builds the overlay and preview manager first, then both popups, then reads the styled
     * attributes into KeyDrawParams together with the panel layout id and the anchor flag.
     * setTypeface runs last because it touches the preview manager, both popups and popupView.
     */
    public EMyKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        overlayContainer = new PreviewPlacerView(context, attrs);
        keyPreviewManager = new KeyPreviewManager(overlayContainer);

        languageTabPopup = new LanguageTabPopup(context.getApplicationContext(), this);
        themedTabPopup = new ThemedTabPopup(context.getApplicationContext(), this);
        textPaint.setAntiAlias(true);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.StyleableAttrs.PreferenceAttrs,
                0, 2132083072);
        styleHelper = new KeyDrawParams(typedArray);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        int resId = typedArray.getResourceId(54, 0);
        anchorAtTouch = typedArray.getBoolean(55, false);
        try {

            // Inflated with no parent, so it gets no layout params from one; if inflation throws,
            // the fallback layout is tried, and if that throws too popupView stays null.
            popupView = inflater.inflate(resId, null);

        } catch (Exception e) {
            // Fallback to default layout if inflation fails
            try {
                popupView = inflater.inflate(2131624172, null);
            } catch (Exception ex) {
            }
        }
        // Recycled after KeyDrawParams and both reads above; the array must not be read after this
        // point.
        typedArray.recycle();
        // Gives text, previews, popup items and the more-keys view one typeface from the start,
        // and invalidates the view.
        setTypeface(Typeface.DEFAULT);
    }

    /**
     * Returns null when the key has no more keys. Otherwise it reuses or builds the key's
     * more-keys keyboard, binds it to the single more-keys view inside popupView and has that view
     * show itself. Only one panel can exist at a time, because every key shares that one view.
     */
    @Override
    public MoreKeysPanel showMoreKeysKeyboard(Key mainKey, PointerTracker tracker) {
        com.android.inputmethod.keyboard.internal.MoreKeySpec[] params = mainKey.moreKeys;

        if (params == null)
            return null;

        Keyboard moreKeysKeyboard;

            // Cache hit reuses the keyboard built on an earlier long press of this key; a miss
            // builds one from the key and the current keyboard and stores it.
            moreKeysKeyboard = keyViewCache.get(mainKey);

            if (moreKeysKeyboard == null) {

                Context context = getContext();
                Keyboard baseKeyboard = getKeyboard();
                Paint moreKeysPaint = new Paint();
                moreKeysPaint.setAntiAlias(true);
                moreKeysPaint.setColor(mainKey.selectTextColor(getKeyDrawParams()));
                moreKeysPaint.setTypeface(mainKey.selectTypeface(getKeyDrawParams()));
                moreKeysPaint.setTextSize(mainKey.selectTextSize(getKeyDrawParams()));


                MoreKeysKeyboard.Builder morekeysViewBuilder = new MoreKeysKeyboard.Builder(context, mainKey, baseKeyboard);
                moreKeysKeyboard = morekeysViewBuilder.build();

                keyViewCache.put(mainKey, moreKeysKeyboard);
            }

            LayoutInflater inflater = LayoutInflater.from(getContext());

            // Covers the case where both inflations in the constructor failed; a second failure
            // here leaves popupView null.
            if (popupView == null) {
                try {
                    popupView = inflater.inflate(2131624172, null);
                } catch (Exception e) {
                }
            }

            MoreKeysKeyboardView keyboardView = popupView.findViewById(R.id.d_more_keys_keyboard);
            keyboardView.setKeyboard(moreKeysKeyboard);
        keyboardView.setKeyboard(moreKeysKeyboard);


            popupView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);


            final int[] lastCoords = new int[2];
            lastCoords[0] = (tracker.lastX);
            lastCoords[1] = (tracker.lastY);

            int offSetPadding = 0;

            final int popupKeyboardX;
            final int popupKeyboardY;

                // Example: a key at x 100 with width 60 anchors at 130; with anchorAtTouch set and
                // anchored more keys on the key, it anchors at the tracker's last x instead.
                if(anchorAtTouch && mainKey.hasAnchoredMoreKeys()){

                    popupKeyboardX = lastCoords[0] ;

                }else{

                    popupKeyboardX = mainKey.x + mainKey.width / 2;
                }

                // The panel's y is the key's top edge, since offSetPadding is 0.
                popupKeyboardY = mainKey.y + offSetPadding ;

            keyboardView.showMoreKeysPanel(this, this, popupKeyboardX, popupKeyboardY, getKeyboardActionListener());

            return keyboardView;
    }

    @Override
    public void dismissKeyPreview(Key key) {
        // With hardware acceleration the preview is dismissed at once. Otherwise a message
        // carrying the key is posted to the base class's timer handler after delayMs, 70 ms by
        // default.
        if (isHardwareAccelerated()){
            keyPreviewManager.dismissKeyPreview(key, true);
        } else {
            timerHandler.sendMessageDelayed(timerHandler.obtainMessage(6, key), delayMs);
        }
    }

    @Override
    public void onAttachedToWindow()
    {
        // Puts the overlay into the window's content frame so previews and panels can draw outside
        // the keyboard's own bounds. It returns quietly when there is no root view or content
        // frame.
        super.onAttachedToWindow();
        View rootView = getRootView();
        if (rootView == null)
            return;
        ViewGroup windowContent = (ViewGroup) rootView.findViewById(android.R.id.content);
        if (windowContent == null)
            return;
        // A View can have only one parent, so the overlay is taken from any earlier parent before
        // it is added. The indexOfChild check keeps repeated attaches from adding it twice.
        if (windowContent.indexOfChild(overlayContainer) == -1)
        {
            ViewParent parentView = overlayContainer.getParent();
            if (parentView != windowContent)
            {
                if (parentView instanceof ViewGroup) ((ViewGroup) parentView).removeView(overlayContainer);
                windowContent.addView(overlayContainer);
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // In the layout editor only a flat colour is drawn; no keys and no gradient.
        if (isInEditMode()) {
            canvas.drawColor(0xffe55525);
        } else {
            Keyboard keyboard = getKeyboard();
            if (keyboard != null) {
                boolean hasLanguages = languages != null && !languages.isEmpty();

                // Each key is drawn in its own coordinates by translating the canvas to the key's
                // padded origin and translating back afterwards.
                for (Key key : keyboard.sortedKeys) {

                    if (key instanceof Key.Spacer) {
                        // Skipped before any translate, so the canvas offset stays balanced.
                        continue; // spacer keys are not drawn
                    }

                    int x = getPaddingLeft() + key.x;
                    int y = getPaddingTop() + key.y;

                    canvas.translate(x, y);

                    // The key-type drawable is painted first; the themed key background and label
                    // go on top of it.
                    drawKeyDrawable(canvas, key, KeyDrawables.getKeyBackground(key, keyboardTheme, isNotTextInput()));

                    if (KeyDrawables.isSpaceKey(key)) {
                        // The space bar shows the current language's short name only on a standard
                        // keyboard, in a text field, with at least one language set; otherwise it
                        // gets just its background.
                        if (isStandardKeyboard() && isTextInputType() && hasLanguages) {
                            drawKeyLabel(canvas, key, languages.get(languageIndex).getShortName());
                        } else {
                            drawKeyBackground(canvas, key);
                        }
                    } else {
                        drawKeyBackground(canvas, key);
                        if (!TextUtils.isEmpty(key.label)) {
                            drawKeyLabel(canvas, key, key.label);
                        }
                        if (!TextUtils.isEmpty(key.hintLabel)) {
                            // The hint label is right-aligned 22% in from the key's right edge,
                            // with its top 8% down. For a 100 by 160 key with ascent -20, it is
                            // drawn at x 78 and baseline 12.8 + 20 = 32.8.
                            final float x2 = key.width * 0.22f;
                            final float y2 = key.height * 0.08f;



                            textPaint.setTextSize(textBounds.right);
                            textPaint.getFontMetrics(fontMetrics);

                            final float textX = key.width - x2;
                            final float textY = y2 - fontMetrics.ascent;

                            textPaint.setColor(KeyDrawables.getKeyTextColor(key, keyboardTheme, isNotTextInput()));
                            textPaint.setTextAlign(Paint.Align.RIGHT);
                            canvas.drawText(key.hintLabel, 0, key.hintLabel.length(), textX, textY, textPaint);
                        }
                    }

                    // Undoes the translate so the next key starts from the view's origin.
                    canvas.translate(-x, -y);
                }
            }
        }
/////DIBUJADOR DE GRADIENTE
        if (!isInEditMode() && keyboardTheme != null && keyboardTheme.gradientType != 0) {
            // A shader is built only on the first frame after the gradient fields were nulled by
            // setKeyboardTheme or setGradientParams; on later frames the paint keeps the shader it
            // has.
            Shader shader = null;
            switch (keyboardTheme.gradientType) {
                case 1:
                    if (linearGradient == null) {
                        linearMatrix = new Matrix();
                        // The gradient axis is the view width rotated by the theme angle. With
                        // width 1000 and angle 90 it ends near (0, 1000), which runs the colours
                        // top to bottom.
                        gradientEnd = rotatePoint(new PointF(getWidth(), 0), new PointF(0, 0), Math.toRadians(keyboardTheme.gradientAngle));
                        linearGradient = new LinearGradient(0, 0, gradientEnd.x, gradientEnd.y, gradientColors, null, keyboardTheme.gradientTileMode);
                        shader = linearGradient;
                    }
                    break;
                case 2:
                    if (radialGradient == null) {
                        gradientPositions = new float[gradientColors.length];

                        for (int i = 0; i < gradientColors.length; i++) {
                            // Stops are evenly spaced from 0; five colours give 0, 0.2, 0.4, 0.6
                            // and 0.8.
                            gradientPositions[i] = (1f / gradientColors.length) * i;
                        }

                        // The radius is the colour count times the scale turned from dp to rounded
                        // pixels. With 5 colours, scale 40 and density 2.0: 5 * 80 = 400 px.
                        radialRadius = gradientColors.length * ((int) (keyboardTheme.gradientScale * this.getContext().getResources().getDisplayMetrics().density + 0.5f));
                        radialGradient = new RadialGradient(getWidth() / 2.0f, getHeight() / 2.0f, radialRadius, gradientColors, gradientPositions, Shader.TileMode.MIRROR);
                        shader = radialGradient;
                    }
                    break;
                case 3:
                    if (sweepGradient == null) {
                        sweepMatrix = new Matrix();
                        sweepGradient = new SweepGradient(getWidth() / 2.0f, getHeight() / 2.0f, gradientColors, null);
                        shader = sweepGradient;
                    }
                    break;
                default:break;
            }

            // the shader is only replaced when a new gradient was just created
            if (shader != null) {
                gradientPaint.setShader(shader);
            }
            // The paint uses SRC_IN, set in setKeyboardTheme, so the gradient only colours pixels
            // the keys have already painted.
            canvas.drawRect(0, 0, getRight(), getBottom(), gradientPaint);

            // The animation steps after drawing, so each change shows on the next frame.
            switch (keyboardTheme.gradientType) {
                case 1:
                    if (linearMatrix == null) linearMatrix = new Matrix();
                    // Example: with speed 10 the offset grows by 5 px per frame; rotating it by
                    // the theme angle moves the gradient along its own axis.
                    linearOffset += ((float)keyboardTheme.gradientSpeed / 2);
                    gradientOffsetPoint.x = linearOffset;
                    gradientOffsetPoint.y = 0;
                    PointF gradientCurrentOffset = rotatePoint(gradientOffsetPoint, gradientOrigin, Math.toRadians(keyboardTheme.gradientAngle));
                    linearMatrix.setTranslate(gradientCurrentOffset.x, gradientCurrentOffset.y);
                    linearGradient.setLocalMatrix(linearMatrix);
                    break;
                case 2:
                    if (gradientPositions == null || gradientPositions.length == 0) break;
                    for (int i = 0; i < gradientPositions.length; i++) {
                        // Each stop moves by 1 / (110 - speed) per frame; speed 10 gives 0.01.
                        gradientPositions[i] += 1f/(110-keyboardTheme.gradientSpeed);
                    }

                    // Once the last stop passes 1, colours and stops rotate right by one and the
                    // new first stop is the old last minus 1. With stops 0.21 to 1.01, the first
                    // becomes 0.01, so the stops stay in increasing order.
                    if (gradientPositions[gradientPositions.length-1] > 1) {
                        int lastColor = gradientColors[gradientColors.length-1];
                        for (int i = gradientColors.length-1; i > 0; i--) {
                            gradientColors[i] = gradientColors[i-1];
                        }
                        gradientColors[0] = lastColor;
                        float lastPos = gradientPositions[gradientPositions.length-1];
                        for (int i = gradientPositions.length-1; i > 0; i--) {
                            gradientPositions[i] = gradientPositions[i-1];
                        }
                        gradientPositions[0] = lastPos-1;
                    }

                    // A new radial shader is built every frame from the shifted arrays; the radius
                    // stays the one computed at creation.
                    gradientPaint.setShader(new RadialGradient(getWidth() / 2.0f, getHeight() / 2.0f, radialRadius, gradientColors, gradientPositions, Shader.TileMode.MIRROR));
                    break;
                case 3:
                    if (sweepMatrix == null) sweepMatrix = new Matrix();
                    // The int cast truncates each step. With speed 10 the angle goes 0, 2, 4, 6,
                    // so it turns 2 degrees per frame about the view's centre.
                    sweepRotation = (int) (keyboardTheme.gradientSpeed / 4.0f + sweepRotation);
                    sweepMatrix.setRotate(sweepRotation, getWidth()/2, getHeight()/2);
                    sweepGradient.setLocalMatrix(sweepMatrix);
                    break;
                default:break;
            }

            // Asks for another frame right away, so the view keeps redrawing for as long as a
            // gradient type is set.
            postInvalidateDelayed(0);
        }
    }

    public void setEffect(DiyEffectView effectView) {
        this.effectView = effectView;
    }

    /**
     * Keeps touchTracker's pointer queue in step with the fingers down; a pointer counts as
     * dragging once it has moved past the touch slop. Each new finger shows the touch effect.
     */
    public void trackPointers(MotionEvent me) {
        PointerQueue queue = touchTracker.pointerQueue;
        int action = me.getActionMasked();
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // Every change to the queue happens while holding the lock on its pointer list.
        synchronized (queue.pointers) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // Up or cancel empties the queue by size alone, and the Pointer objects stay in
                // the list for reuse.
                queue.size = 0;
                return;
            }
            int count = me.getPointerCount();
            // The list grows to the event's pointer count and never shrinks.
            while (queue.pointers.size() < count) {
                queue.pointers.add(new PointerQueue.Pointer());
            }
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
                int index = me.getActionIndex();
                PointerQueue.Pointer pointer = queue.pointers.get(index);
                pointer.dragging = false;
                pointer.downX = me.getX(index);
                pointer.downY = me.getY(index);
                if (effectView != null) {
                    effectView.showEffectAt((int) me.getX(index), (int) me.getY(index), true);
                }
            } else if (action == MotionEvent.ACTION_MOVE) {
                for (int i = 0; i < count; i++) {
                    PointerQueue.Pointer pointer = queue.pointers.get(i);
                    // A pointer becomes a drag once it moves more than the scaled touch slop on
                    // either axis from where it went down; it stays a drag until it goes down
                    // again.
                    if (Math.abs(me.getX(i) - pointer.downX) > slop || Math.abs(me.getY(i) - pointer.downY) > slop) {
                        pointer.dragging = true;
                    }
                }
            } else if (action == MotionEvent.ACTION_POINTER_UP) {
                // The lifted pointer's entry moves to the end, so the remaining entries line up
                // with their indices in later events. With entries a, b, c and index 1 lifted, the
                // list becomes a, c, b with size 2.
                queue.pointers.add(queue.pointers.remove(me.getActionIndex()));
                count--;
            }
            queue.size = count;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent me) {
        // Without a keyboard the event is refused and no pointers are tracked.
        Keyboard keyboard = getKeyboard();
        if (keyboard == null)
            return false;
        // Runs before the popups take the event, so the pointer queue stays current while a popup
        // swallows touches.
        trackPointers(me);

        if (languageTabPopup.isShowing()) {
            final LanguageTabPopup popup = languageTabPopup;
            int action = me.getActionMasked();
            if (action == MotionEvent.ACTION_MOVE) {
                // horizontal drag scrolls the language strip
                float lastX = popup.lastTouchX;
                // A lastTouchX of 0 means there is no earlier sample. Example: moving from 300 to
                // 280 scrolls the strip by 40 px, twice the finger's travel.
                if (lastX != 0.0f) {
                    popup.scrollView.scrollBy((int) (lastX - me.getX()) * 2, 0);
                    popup.updateSelection();
                }
                popup.lastTouchX = me.getX();
                return true;
            }
            // Down and other non-ending actions are consumed while the strip is showing.
            if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_POINTER_UP
                    && action != MotionEvent.ACTION_CANCEL) {
                return true;
            }
            // On release the selected item's tag decides the result: a language calls
            // onLanguageSelected, and the untagged trailing item from setLanguages calls
            // onMoreLanguagesSelected.
            popup.lastTouchX = 0.0f;
            if (popup.listener != null) {
                EMyAppLanguage language = (EMyAppLanguage) popup.getSelectedView().getTag();
                if (language != null) {
                    popup.listener.onLanguageSelected(language);
                } else {
                    popup.listener.onMoreLanguagesSelected();
                }
            }
            popup.dismiss();
            return true;
        } else if (themedTabPopup.isShowing()) {
            final ThemedTabPopup popup = themedTabPopup;
            if (me != null) {
                float y = me.getY();
                // Highlight follows y bands: between middle and bottom edge goes to firstItem,
                // between top and middle to secondItem, above the top edge to thirdItem. A y
                // exactly on an edge, or below the bottom, highlights nothing.
                if (y < popup.bottomEdge && y > popup.middleEdge) {
                    popup.highlight(popup.firstItem);
                } else if (y < popup.middleEdge && y > popup.topEdge) {
                    popup.highlight(popup.secondItem);
                } else if (y < popup.topEdge) {
                    popup.highlight(popup.thirdItem);
                }
            }
            int action = me.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
                    || action == MotionEvent.ACTION_POINTER_UP) {
                float y = me.getY();
                if (popup.listener != null) {
                    TextView selectedView = null;
                    // Child 2 is taken for the lowest band, 1 for the middle and 0 for the top. A
                    // release outside every band falls back to firstItem's tag.
                    if (y < popup.bottomEdge && y > popup.middleEdge) {
                        selectedView = (TextView) popup.itemContainer.getChildAt(2);
                    } else if (y < popup.middleEdge && y > popup.topEdge) {
                        selectedView = (TextView) popup.itemContainer.getChildAt(1);
                    } else if (y < popup.topEdge) {
                        selectedView = (TextView) popup.itemContainer.getChildAt(0);
                    }
                    if (selectedView != null) {
                        String text = (String) selectedView.getTag();
                        if (text != null) {
                            popup.listener.onTextSelected(text);
                        }
                    } else {
                        popup.listener.onTextSelected((String) popup.firstItem.getTag());
                    }
                }
                popup.dismiss();
            }
            // Every event is consumed while this popup is showing, even when it is not a release.
            return true;
        }

        return super.onTouchEvent(me);
    }

    public final void drawKeyDrawable(Canvas canvas, Key key, Drawable background) {
        int w, h;
        // Nine-patches and drawables with no intrinsic size stretch to the key; other drawables
        // keep their intrinsic size.
        if (background.getCurrent() instanceof NinePatchDrawable || background.getIntrinsicWidth() == -1)  {
            w = key.width;
        } else {
            w = background.getIntrinsicWidth();
        }
        if (background.getCurrent() instanceof NinePatchDrawable || background.getIntrinsicHeight() == -1) {
            h = key.height;
        } else {
            h = background.getIntrinsicHeight();
        }

        // The drawable is centred in the key; an 80 by 80 drawable on a 120 by 90 key gets bounds
        // starting at (20, 5). A larger drawable gets negative offsets and overhangs evenly.
        final int x = (key.width - w) / 2;
        final int y = (key.height - h) / 2;
        background.setBounds(x, y, x + w, y + h);
        background.draw(canvas);

    }

    public final void drawKeyLabel(Canvas canvas, Key key, String label) {
        final Paint paint = textPaint;
        final Bounds bounds = textBounds;
        ColorDrawable defaultDrawable = KeyDrawables.blueDrawable;
        // The size is chosen from key.label, not from the label passed in, so the space bar's
        // language name is sized by the space key's own label.
        paint.setTextSize(StringUtils.codePointCount(key.label) == 1 ? bounds.left : bounds.top);
        paint.getFontMetrics(fontMetrics);
        final float x = key.width * .5f;
        // Centres the text vertically. With key height 100, font top -40 and descent 10, the
        // baseline is 140 / 2 - 10 = 60.
        final float y = (key.height - fontMetrics.top) * 0.5f - paint.descent();

        paint.setColor(KeyDrawables.getKeyTextColor(key, keyboardTheme, isNotTextInput()));
        paint.setTextAlign(Paint.Align.CENTER);

        // The preference gives the shadow radius; at its default of 0 the shadow layer is removed.
        paint.setShadowLayer(PrefsHelper.getFloat2(getContext(), "text_shadow_value", 0.0f), 2.0f, 2.0f, getResources().getColor(2131099894));

        // Fancy glyphs replace the label where fancyText gives them; key codes missing from the
        // style's table keep their label.
        String fancy = fancyText(getContext(), key.code);
        if (fancy != null) {
            label = fancy;
        }
        canvas.drawText(label, 0, label.length(), x, y, paint);
    }

    /**
     * The fancy style's text for a key's code, which the key draws and types: only while the fancy preference is on,
     * the custom activity is not active and the locale is en_GB or en_US; null where the key keeps its plain label.
     */
    public static String fancyText(Context context, int code) {
        if (!PrefsHelper.getBoolean2(context, context.getResources().getString(2132017563), false) || EAppCustomActivity.isActive) {
            return null;
        }
        String locale = LanguageManager.getInstance().getCurrentLanguage().getLocale();
        if (!locale.equals("en_GB") && !locale.equals("en_US")) {
            return null;
        }
        // The style is named by the FancyKey preference, which defaults to the first entry of
        // FontTables.fontNames; its map is looked up by the key's code.
        return FontTables.getFontMap(context, PrefsHelper.getStringWithDefault(context, "FancyKey", FontTables.fontNames[0])).get(code);
    }

    public void setGradientParams(int type, Shader.TileMode tile, int speed, int scale, int angle, ArrayList<Integer> colors) {
        // Nulling the shaders makes the next onDraw build one from the new values. The values are
        // written into the current theme object, so keyboardTheme must already be set. The linear
        // offset and sweep angle carry over.
        linearGradient = null;
        radialGradient = null;
        sweepGradient = null;
        keyboardTheme.gradientType = type;
        keyboardTheme.gradientTileMode = tile;
        keyboardTheme.gradientSpeed = speed;
        keyboardTheme.gradientScale = scale;
        keyboardTheme.gradientAngle = angle;
        gradientColors = ArrayUtils.toIntArray(colors);
        invalidate();
    }

    public static PointF rotatePoint(PointF point, PointF origin, double angle) {
        // Rotates point about origin by angle in radians. (10, 0) turned by pi/2 about (0, 0)
        // gives about (0, 10), which is a clockwise quarter turn on the y-down screen.
        double newX = Math.cos(angle) * (point.x - origin.x) - Math.sin(angle) * (point.y - origin.y) + origin.x;
        double newY = Math.sin(angle) * (point.x - origin.x) + Math.cos(angle) * (point.y - origin.y) + origin.y;

        return new PointF((float) newX, (float) newY);
    }

    public void setEmailExtensionListener(ThemedTabPopup.ThemedTabListener emailExtensionListener) {
        themedTabPopup.listener = emailExtensionListener;
    }

    public void setKeyboardLayoutParams(EditorConfig config) {
        this.editorConfig = config;
        // Drops the old layout set and resets both ids to 0. The layout is rebuilt now only when
        // the view has been measured; otherwise onSizeChanged builds it later.
        layoutSet = null;
        elementId = 0;
        keyboardId = 0;

        if (getMeasuredWidth() != 0 && getMeasuredHeight() != 0) {

            updateKeyboardLayout();
        }
    }

    public void setKeyboardTextSizes(Bounds textBounds) {
        this.textBounds = textBounds;
        // Only the bottom size goes to key previews; the more-keys view gets all four. An
        // exception there, such as popupView being null, is swallowed so the keyboard still
        // redraws.
        keyPreviewManager.setLabelTextSize2(textBounds.bottom);
        try {
            MoreKeysKeyboardView keyboardView = popupView.findViewById(R.id.d_more_keys_keyboard);
            keyboardView.setKeyboardTextSizes(textBounds);
        } catch (Exception e) {
            // popup view may not be available
        }
        invalidate();
    }

    public void setKeyboardTheme(KeyboardTheme keyboardTheme) {
        // A fresh paint with SRC_IN on each theme change limits the gradient to already painted
        // key pixels. Nulling the shaders forces onDraw to rebuild one with the new colours.
        gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gradientPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        linearGradient = null;
        radialGradient = null;
        sweepGradient = null;

        // Without theme colours, the current gradientColors are kept.
        if (keyboardTheme.gradientColors != null) {
            gradientColors = ArrayUtils.toIntArray(keyboardTheme.gradientColors);
        }

        this.keyboardTheme = keyboardTheme;


        keyPreviewManager.setKeyboardTheme2(this.keyboardTheme);

        final LanguageTabPopup languagePopup = languageTabPopup;
        languagePopup.textColor = this.keyboardTheme.popupStyle.textColors.getDefaultColor();
        Drawable languageBackground = this.keyboardTheme.popupStyle.background;
        if (languageBackground != null) {
            // Each popup gets a new Drawable from the background's constant state, so each has its
            // own bounds.
            languagePopup.contentLayout.setBackground(languageBackground.getConstantState().newDrawable());
        }
        for (int i = 0; i < languagePopup.itemContainer.getChildCount(); i++) {
            ((TextView) languagePopup.itemContainer.getChildAt(i)).setTextColor(languagePopup.textColor);
        }
        languagePopup.getContentView().invalidate();

        final ThemedTabPopup themedPopup = themedTabPopup;
        themedPopup.textColor = this.keyboardTheme.popupStyle.textColors.getDefaultColor();
        themedPopup.itemBackground = this.keyboardTheme.popupStyle.itemBackground;
        // popupStyle.itemBackground must not be null here, since its constant state is read
        // without a check.
        themedPopup.itemBackgroundCopy = themedPopup.itemBackground.getConstantState().newDrawable();
        Drawable themedBackground = this.keyboardTheme.popupStyle.background;
        if (themedBackground != null) {
            themedPopup.contentLayout.setBackground(themedBackground.getConstantState().newDrawable());
        }
        for (int i = 0; i < themedPopup.itemContainer.getChildCount(); i++) {
            TextView child = (TextView) themedPopup.itemContainer.getChildAt(i);
            child.setTextColor(themedPopup.textColor);
            child.setPadding(0, 0, 0, 0);
        }
        themedPopup.getContentView().invalidate();

        int gestureTrailsDrawColor;
            // A swipe colour saved in preferences overrides the theme's gesture trail colour while
            // the isSwipeColorExternal preference is set.
            if (PrefsHelper.getBoolean2(getContext(), "isSwipeColorExternal", false))
                gestureTrailsDrawColor = PrefsHelper.getInt2(getContext(), "swipeColor");
            else
                gestureTrailsDrawColor = this.keyboardTheme.gestureTrailColor;

            getGestureTrailsDrawingPreview().trailParams.trailColor = gestureTrailsDrawColor;

        try {
            MoreKeysKeyboardView keyboardView = popupView.findViewById(R.id.d_more_keys_keyboard);
            keyboardView.setKeyboardTheme(this.keyboardTheme);
        } catch (Exception e) {
            // popup view may not be available
        }
        invalidate();
    }

    public void setLanguageListener(LanguageTabPopup.LanguageTabListener languageListener) {
        languageTabPopup.listener = languageListener;
    }

    public void setTypeface(Typeface typeface) {
        // The same typeface goes to key text, previews, the current popup items and the more-keys
        // view; failures in the last are swallowed.
        this.typeface = typeface;
        textPaint.setTypeface(typeface);
        keyPreviewManager.setTypeface2(typeface);

        final LanguageTabPopup languagePopup = languageTabPopup;
        languagePopup.typeface = typeface;
        for (int i = 0; i < languagePopup.itemContainer.getChildCount(); i++) {
            ((TextView) languagePopup.itemContainer.getChildAt(i)).setTypeface(typeface);
        }

        final ThemedTabPopup themedPopup = themedTabPopup;
        for (int i = 0; i < themedPopup.itemContainer.getChildCount(); i++) {
            ((TextView) themedPopup.itemContainer.getChildAt(i)).setTypeface(typeface);
        }


        try {
            MoreKeysKeyboardView keyboardView = popupView.findViewById(R.id.d_more_keys_keyboard);
            keyboardView.setTypeface(this.typeface);
        } catch (Exception e) {
            // popup view may not be available
        }
        invalidate();
    }

    public final void updateKeyboardLayout() {
        // The keyboard is laid out in the area inside the padding. Without an editorConfig nothing
        // is built.
        final int width = getWidth() - getPaddingLeft() - getPaddingRight();
        final int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (editorConfig == null) return;
        final KeyboardLayoutSet.Builder builder = new KeyboardLayoutSet.Builder(
                getContext(), editorConfig.editorInfo);
        builder.setKeyboardGeometry(width, height);
        builder.setSubtype(editorConfig.settings);
        builder.setLanguageSwitchKeyEnabled(editorConfig.autoCapitalize);
        builder.setSplitLayoutEnabledByUser(editorConfig.singleLine);
        builder.setVoiceInputKeyEnabled(editorConfig.multiLine);
        layoutSet = builder.build();
        // This calls the base setKeyboard directly, so keyViewCache is not cleared on this path
        // and keyboardId is left unchanged.
        super.setKeyboard(layoutSet.getKeyboard(elementId));
    }

    public final boolean isTextInputType() {
        // With no config or editor info, input counts as text. Otherwise only the text class and
        // TYPE_NULL count, so a number or phone field returns false.
        if(editorConfig == null || editorConfig.editorInfo == null){
            return true;
        }
        int textType = editorConfig.editorInfo.inputType & InputType.TYPE_MASK_CLASS;
        return textType == InputType.TYPE_CLASS_TEXT || textType == InputType.TYPE_NULL;
    }

    public final boolean isNotTextInput() {
        return !isTextInputType();
    }

    public void onShowMoreKeysPanel(MoreKeysPanel groupKeysPanel) {
        // The overlay is given the view's current window position and size before the panel is
        // added to it. Any panel already showing is dismissed first, and the new view is then
        // recorded so isShowingMoreKeysPanel and dismissMoreKeysPanel can find it.
        getLocationInWindow(locationBuffer);
        overlayContainer.setKeyboardViewGeometry(locationBuffer, getWidth(), getHeight());
        dismissMoreKeysPanel();
        MoreKeysListener keyboardActionListener = getKeyboardActionListener();
        if (keyboardActionListener != null) keyboardActionListener.onShowMoreKeys();
        PreviewPlacerView container = overlayContainer;
        MoreKeysKeyboardView keyboardView = (MoreKeysKeyboardView) groupKeysPanel;
        keyboardView.showInParent(container);
        moreKeysPanel = keyboardView;
    }

    @Override
    public void dismissMoreKeysPanel() {
        // The reference is cleared only when a panel was actually showing.
        if (isShowingMoreKeysPanel()) {
            ((MoreKeysKeyboardView)moreKeysPanel).dismissMoreKeysPanel();
            moreKeysPanel = null;
        }
    }

    @Override
    public void invalidateKey(Key key) {
        // Keys are all drawn in one onDraw pass under a shared gradient, so any key change redraws
        // the whole view.
        invalidate();
    }

    @Override
    public void dismissKeyPreviewWithoutDelay(Key key) {
        keyPreviewManager.dismissKeyPreview(key, false);
    }

    @Override
    public boolean isShowingMoreKeysPanel() {
        // True only when a panel is recorded and its view still reports being shown in its parent.
        return moreKeysPanel != null
                && ((MoreKeysKeyboardView)moreKeysPanel).isShowingInParent();
    }

    public void setVoiceEnabled(final boolean voiceEnabled) {
    }

    @Override
    public void onDetachedFromWindow() {
        // The overlay keeps its place in the content frame and only loses its children;
        // onAttachedToWindow's check stops it being added again.
        overlayContainer.removeAllViews();
        super.onDetachedFromWindow();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Each size change rebuilds the layout set for the new geometry, keeping elementId; edit
        // mode skips this.
        if (!isInEditMode()) {
            updateKeyboardLayout();
        }
    }

    @Override
    public void showKeyPreview(Key key) {
        if (trackingEnabled){
            // The overlay geometry is refreshed before each preview so the preview is placed
            // correctly even after the keyboard moves in the window.
            getLocationInWindow(locationBuffer);
            overlayContainer.setKeyboardViewGeometry(locationBuffer, getWidth(), getHeight());
            keyPreviewManager.showKeyPreview(key, locationBuffer, getWidth(), true);
        }
    }

    public void setKeyboardElementId(int elementId) {
        // Without a layout set both ids keep the requested value, and a later updateKeyboardLayout
        // uses elementId. With one, keyboardId becomes the id of the keyboard actually returned.
        this.elementId = elementId;
        this.keyboardId = elementId;
        final KeyboardLayoutSet layoutSet = this.layoutSet;
        if (layoutSet != null) {
            final Keyboard keyboard = layoutSet.getKeyboard(elementId);
            setKeyboard(keyboard);
            this.keyboardId = keyboard.id.elementId;
        }
    }
    /**
     * The number row goes with the letter keyboards; symbols and number pads have digits of
     * their own.
     */
    public boolean hasNumberRow() {
        return getKeyboard() != null && getKeyboard().id.isAlphabetKeyboard();
    }

    public boolean isStandardKeyboard(){
        // Keyboard ids 0 through 4 count as standard; any other id keeps the language name off the
        // space bar.
        return keyboardId == 0 || keyboardId == 2 ||
                keyboardId == 1 || keyboardId == 4 ||
                keyboardId == 3;
    }

    public final void drawKeyBackground(Canvas canvas, Key key) {
        getContext();
        Drawable background = KeyDrawables.getKeyDrawable(getKeyboard(), key, keyboardTheme);
        // A key with no themed drawable gets no background layer.
        if (background == null) {
            return;
        }
        // The drawable's state is set from the key's pressed state before drawing, so pressed keys
        // show their pressed look.
        background.setState(KeyDrawables.getPressedState(key));
        drawKeyDrawable(canvas, key, background);

    }

    @Override
    public void setKeyboard(Keyboard keyboard) {
        super.setKeyboard(keyboard);
        // Cached more-keys keyboards belong to the previous keyboard's keys, so the cache is
        // cleared on every switch.
        keyViewCache.clear();
    }

    public void setLanguages(List<EMyAppLanguage> languages, int languageIndex) {
        // Throws for a null or empty list or an index outside it, before any state changes.
        if (languages == null || languages.size() < 1 || languageIndex < 0 || languageIndex >= languages.size()) {
            throw new IllegalArgumentException();
        }

        this.languages.clear();
        this.languages.addAll(languages);
        this.languageIndex = languageIndex;

        final LanguageTabPopup popup = languageTabPopup;
        if (languages.size() < 1 || languageIndex < 0 || languageIndex >= languages.size()) {
            throw new IllegalArgumentException();
        }
        popup.languages.clear();
        popup.languages.addAll(languages);
        popup.itemContainer.removeAllViews();
        // Example: three languages give four children, one tagged item per language plus the
        // untagged trailing entry that onTouchEvent maps to onMoreLanguagesSelected.
        for (EMyAppLanguage language : popup.languages) {
            TextView itemView = popup.createItemView(language.getName(), false);
            itemView.setTag(language);
            popup.itemContainer.addView(itemView);
        }
        // trailing entry without a language tag
        popup.itemContainer.addView(popup.createItemView("", true));
        // The popup is dismissed so it never shows items from before the rebuild; invalidate then
        // redraws the space bar with the new language.
        popup.dismiss();

        invalidate();
    }

}
