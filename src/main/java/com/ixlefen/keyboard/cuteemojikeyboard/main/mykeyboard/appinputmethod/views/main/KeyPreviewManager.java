/*
 * Positions and recycles the popup views that show a pressed key above the keyboard.
 * showKeyPreview takes the preview already tied to the key, or else one from the recycled deque,
 * or else inflates a new one into the placer, then sizes and places it above the key;
 * dismissKeyPreview hides it. On the paths without animation, showing puts the view into
 * activePreviews and dismissing moves it to recycledPreviews; the animated paths only start
 * animators and do not touch either collection here. Theme, label size and typeface are kept for
 * views inflated later, and the setters ending in 2 push them into every existing preview.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.main;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.ixlefen.keyboard.cuteemojikeyboard.R;

import keyboard.Key;

import theme.KeyboardTheme;

import util.DefaultColors;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Implements the preview's AnimationListener so each preview it inflates can report back to it.
 */
public class KeyPreviewManager implements EMyKeyPreview.AnimationListener {
    public final ViewGroup placer;
    /**
     * Previews not in use; showKeyPreview takes one from here before inflating a new one.
     */
    public final Deque<EMyKeyPreview> recycledPreviews = new ArrayDeque<>();
    /**
     * Holds at most one preview per key.
     */
    public final Map<Key, EMyKeyPreview> activePreviews = new HashMap<>();
    public KeyboardTheme keyboardTheme;
    public Typeface typeface;
    public float labelTextSize;

    public KeyPreviewManager(ViewGroup placer) {
        this.placer = placer;
    }

    public void dismissKeyPreview(Key key, boolean withAnimation) {
        EMyKeyPreview previewView = this.activePreviews.get(key);
        if (previewView != null) {
            if (withAnimation) {
                EMyKeyPreview.PreviewAnimations animations = previewView.animations;
                animations.cancelAnimations();
                // The hide animator is loaded from a resource and targets the animations holder
                // rather than the view itself.
                Animator hideAnimator = AnimatorInflater.loadAnimator(previewView.getContext(), 2130837513);
                hideAnimator.setTarget(animations);
                hideAnimator.setInterpolator(EMyKeyPreview.HIDE_INTERPOLATOR);
                hideAnimator.addListener(animations.hideListener);
                animations.hideAnimator = hideAnimator;
                Animator showAnimator = animations.showAnimator;
                // While the show animation is still running, the hide animation starts after it
                if (showAnimator != null && showAnimator.isRunning()) {
                    animations.showAnimator.addListener(animations);
                } else {
                    animations.hideAnimator.start();
                }
            } else if (previewView.animationListener != null) {
                previewView.animations.cancelAnimations();
                KeyPreviewManager manager = (KeyPreviewManager) previewView.animationListener;
                manager.activePreviews.remove(previewView.getKey());
                // INVISIBLE rather than removal keeps the view attached to the placer for reuse.
                previewView.setVisibility(View.INVISIBLE);
                manager.recycledPreviews.add(previewView);
            }
        }
    }

    /**
     * coords hold the keyboard origin inside the placer, which is added to the key position.
     */
    public void showKeyPreview(Key key, int[] coords, int keyboardWidth, boolean withAnimation) {
        // Removing the entry first lets a repeated press on the same key reuse its view; on the
        // animated path the key stays out of the map after this call.
        EMyKeyPreview previewView = this.activePreviews.remove(key);
        if (previewView == null) {
            previewView = this.recycledPreviews.poll();
            if (previewView == null) {
                Context context = this.placer.getContext();
                ViewGroup parent = this.placer;
                previewView = (EMyKeyPreview) LayoutInflater.from(context).inflate(R.layout.keyboard_key_preview, parent, false);
                previewView.setKeyboardTheme(this.keyboardTheme);
                previewView.setLabelTextSize(this.labelTextSize);
                previewView.setTypeface(this.typeface);
                previewView.setAnimationListener(this);
                ViewGroup.MarginLayoutParams params;
                // The params type must match the placer so margins can position the view; any
                // other placer type throws IllegalArgumentException.
                if (placer instanceof FrameLayout) {
                    params = new FrameLayout.LayoutParams(0, 0);
                } else if (placer instanceof RelativeLayout) {
                    params = new RelativeLayout.LayoutParams(0, 0);
                } else {
                    Objects.requireNonNull(placer, "placer is null");
                    throw new IllegalArgumentException("placer is neither FrameLayout nor RelativeLayout: " + placer.getClass().getName());
                }
                placer.addView(previewView, params);
            }
        }

        previewView.setKey(key);
        previewView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        float previewWidth;
        float previewHeight;
        Context context = this.placer.getContext();

        // Portrait uses 1.3 times the key width and 1.2 times its height; landscape uses 0.9 times
        // the width and a height of at least that width. E.g. a 100x120 key gives 130x144 in
        // portrait and 90x132 in landscape.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            previewWidth = key.width * 1.3f;
            previewHeight = key.height * 1.2f;
        } else {
            previewWidth = key.width * 0.9f;
            previewHeight = Math.max(previewWidth, key.height * 1.1f);
        }


        // The measured content size acts as a floor, so a long label widens the preview.
        previewWidth = Math.max(previewWidth, previewView.getMeasuredWidth());
        previewHeight = Math.max(previewHeight, previewView.getMeasuredHeight());
        // Centers the preview over the key and bounds its left edge by the keyboard's left edge
        // and by the right edge minus the preview width; e.g. coords[0]=0, key.x=0, width 100 and
        // preview 130 give a raw value of -15, below the lower bound 0.
        int previewLeft = (int) DefaultColors.clamp(coords[0] + key.x - (previewWidth - key.width) / 2.0f, (float) coords[0], (float) (coords[0] + keyboardWidth) - previewWidth);
        // The bottom of the preview sits on the key's top edge.
        int previewTop = (int) (coords[1] + key.y - previewHeight);
        ViewGroup.LayoutParams layoutParams = previewView.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
            params.width = (int) previewWidth;
            params.height = (int) previewHeight;
            params.setMargins(previewLeft, previewTop, 0, 0);
        }

        // A bottom-center pivot makes scaling grow upward from the key.
        previewView.setPivotX(previewWidth / 2.0f);
        previewView.setPivotY(previewHeight);

        if (withAnimation) {
            EMyKeyPreview.PreviewAnimations animations = previewView.animations;
            animations.cancelAnimations();
            Animator showAnimator = AnimatorInflater.loadAnimator(previewView.getContext(), 2130837514);
            showAnimator.setTarget(animations);
            showAnimator.setInterpolator(EMyKeyPreview.SHOW_INTERPOLATOR);
            showAnimator.addListener(animations.showListener);
            animations.showAnimator = showAnimator;
            showAnimator.start();
        } else if (previewView.animationListener != null) {
            previewView.animations.cancelAnimations();
            KeyPreviewManager manager = (KeyPreviewManager) previewView.animationListener;
            previewView.setVisibility(View.VISIBLE);
            manager.activePreviews.put(previewView.getKey(), previewView);
        }


    }

    public void setKeyboardTheme2(KeyboardTheme keyboardTheme) {
        // Updates pooled and active previews alike, then keeps the theme for previews inflated
        // later.
        for (EMyKeyPreview previewView : this.recycledPreviews) {
            previewView.setKeyboardTheme(keyboardTheme);
        }

        for (EMyKeyPreview previewView : this.activePreviews.values()) {
            previewView.setKeyboardTheme(keyboardTheme);
        }

        this.keyboardTheme = keyboardTheme;
    }

    public void setLabelTextSize2(float labelTextSize) {
        for (EMyKeyPreview previewView : this.recycledPreviews) {
            previewView.setLabelTextSize(labelTextSize);
        }

        for (EMyKeyPreview previewView : this.activePreviews.values()) {
            previewView.setLabelTextSize(labelTextSize);
        }

        this.labelTextSize = labelTextSize;
    }

    public void setTypeface2(Typeface typeface) {
        for (EMyKeyPreview previewView : this.recycledPreviews) {
            previewView.setTypeface(typeface);
        }

        for (EMyKeyPreview previewView : this.activePreviews.values()) {
            previewView.setTypeface(typeface);
        }

        this.typeface = typeface;
    }
}
