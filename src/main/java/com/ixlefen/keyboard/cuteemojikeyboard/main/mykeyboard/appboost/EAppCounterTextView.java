/*
 * TextView that shows an animated number. animateTo runs a ValueAnimator through the given float
 * values, and each update goes to a CounterTextUpdater built with this view. decimalFormat and
 * suffix are held here for display; the boost screen sets a "0" format.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appboost;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import boost.CounterTextUpdater;

import java.text.DecimalFormat;

public class EAppCounterTextView extends AppCompatTextView {

	public DecimalFormat decimalFormat;

	public void animateTo(long duration, float... values) {
		// Any running animation is cancelled and its listeners removed, so an older run cannot
		// keep updating the text after a new one starts.
		if (this.animator != null) {
			this.animator.cancel();
			this.animator.removeAllListeners();
		}

		this.animator = ValueAnimator.ofFloat(values);
		this.animator.setDuration(duration);
		this.animator.addUpdateListener(new CounterTextUpdater(this));
		this.animator.start();
	}

	public ValueAnimator animator;

	public EAppCounterTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setType(context);
	}

	private void setType(Context ctx) {
		// comic.ttf is applied at construction; callers such as the boost screen may override it
		// afterwards with setTypeface.
		Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "comic.ttf");
		setTypeface(typeface);
	}


	public void setDecimalFormat(DecimalFormat mDecimalFormat) {
		this.decimalFormat = mDecimalFormat;
	}

	public String suffix;

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}
}
