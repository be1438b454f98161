/*
 * Shows one key's label in a themed popup and moves it through show and hide animations. It
 * registers with KeyPreviewManager as it appears and is handed back for reuse as it disappears.
 * setKey and the label setters write into the TextView found in onFinishInflate, so they only work
 * after inflation. ShowListener and HideListener read animationListener at each callback and cast
 * it to KeyPreviewManager, whose activePreviews are keyed by the preview's key. PreviewAnimations
 * chains a finished hide into the show animator.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixlefen.keyboard.cuteemojikeyboard.R;

import keyboard.Key;
import theme.KeyboardTheme;

public class EMyKeyPreview extends FrameLayout {
    public static final Interpolator HIDE_INTERPOLATOR = new AccelerateInterpolator();
    public static final Interpolator SHOW_INTERPOLATOR = new DecelerateInterpolator();

    public TextView labelView;
    public Key key;

    public void setKey(Key k) {
        key = k;
        labelView.setText(k.label);
    }

    public void setKeyboardTheme(KeyboardTheme keyboardTheme) {
        Drawable keyPopupBackground = keyboardTheme.keyPreview.background;
        if (keyPopupBackground != null) {
            // A new drawable from the constant state gives this preview its own bounds and state
            // instead of sharing the theme's instance. The text colour changes only together with
            // a background, so a theme without a background keeps both the previous background and
            // the previous colour.
            setBackground(keyPopupBackground.getConstantState().newDrawable());
            labelView.setTextColor(keyboardTheme.keyPreview.textColor);
        }
        invalidate();
    }

    public class PreviewAnimations extends AnimatorListenerAdapter {
        public final Animator.AnimatorListener showListener = new ShowListener();
        public final Animator.AnimatorListener hideListener = new HideListener();

        public Animator showAnimator;
        public Animator hideAnimator;

        public void cancelAnimations() {
            // Detach listeners and targets before cancelling, so the cancelled animations report nothing.
            if (hideAnimator != null) {
                hideAnimator.removeAllListeners();
                hideAnimator.setTarget(null);
                hideAnimator.cancel();
            }
            if (showAnimator != null) {
                showAnimator.removeAllListeners();
                showAnimator.setTarget(null);
                showAnimator.cancel();
            }
        }

        /**
         * This listener belongs only on the hide animator: the end of the hide starts the show
         * animator, and an end reported by any other animator throws IllegalStateException. A
         * cancel also reports an end, and that end would arrive here.
         */
        @Override
        public void onAnimationEnd(final Animator animator) {
            if (animator == hideAnimator) {
                showAnimator.start();
            } else {
                throw new IllegalStateException();
            }
        }
    }

    /**
     * While this is null, the show and hide listeners do nothing. Any non-null value must be a
     * KeyPreviewManager, or the casts in those listeners throw.
     */
    public com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.main.EMyKeyPreview.AnimationListener animationListener;
    public final PreviewAnimations animations = new PreviewAnimations();

    public EMyKeyPreview(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

    public Key getKey() {
        return key;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        labelView = (TextView) findViewById(R.id.key_preview_text);
        // The inflated layout must contain key_preview_text. Failing here keeps setKey and the
        // label setters from later working on a null label.
        if (labelView == null) throw new RuntimeException();
    }

    public void setAnimationListener(final com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.main.EMyKeyPreview.AnimationListener listener) {
        animationListener = listener;
    }

    public class ShowListener extends AnimatorListenerAdapter {
        @Override
        public void onAnimationStart(final Animator animation) {
            final com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.main.EMyKeyPreview.AnimationListener listener = animationListener;
            if (listener != null) {
                EMyKeyPreview keyPreview = EMyKeyPreview.this;
                com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.main.EMyKeyPreview.AnimationListener listener2 = keyPreview.animationListener;
                if (listener2 != null) {
                    // The preview becomes visible when its show animation starts, not when it
                    // ends. It is recorded under its key so the manager can look it up for that
                    // key.
                    KeyPreviewManager controller = (KeyPreviewManager) listener2;
                    keyPreview.setVisibility(View.VISIBLE);
                    controller.activePreviews.put(keyPreview.getKey(), keyPreview);
                }
            }
        }

        @Override
        public void onAnimationEnd(final Animator animation) {
        }
    }

    public class HideListener extends AnimatorListenerAdapter {
        @Override
        public void onAnimationStart(final Animator animation) {
        }

        @Override
        public void onAnimationEnd(final Animator animation) {
            final com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.main.EMyKeyPreview.AnimationListener listener = animationListener;
            if (listener != null) {
                EMyKeyPreview keyPreview = EMyKeyPreview.this;
                com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.main.EMyKeyPreview.AnimationListener listener2 = keyPreview.animationListener;
                if (listener2 != null) {
                    // At the end of the hide, the preview leaves activePreviews, turns invisible
                    // and joins recycledPreviews for later reuse.
                    KeyPreviewManager controller = (KeyPreviewManager) listener2;
                    controller.activePreviews.remove(keyPreview.getKey());
                    keyPreview.setVisibility(View.INVISIBLE);
                    controller.recycledPreviews.add(keyPreview);
                }
            }
        }
    }

    public interface AnimationListener {
    }

    public void setLabelTextSize(final float textSize) {
        // The size is taken in raw pixels, so callers pass a value that is already converted.
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    public void setTypeface(final Typeface typeface) {
        labelView.setTypeface(typeface);
    }
}
