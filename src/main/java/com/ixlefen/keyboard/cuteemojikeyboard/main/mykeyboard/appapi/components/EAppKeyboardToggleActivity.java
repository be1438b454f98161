/*
 * Base activity that slides a demo text field in and out and lifts a toggle button above the soft
 * keyboard. onStart finds imgToggle, editInput and panelInput and wires the toggle's listeners. A
 * tap calls showKeyboard or hideKeyboard, depending on KeyboardService.inputActive. showKeyboard
 * registers this activity as a KeyboardService.InputListener, slides the field into view and
 * requests the soft input. The onInputStarted and onInputFinished callbacks then raise or lower
 * the toggle through animatePanel and show or hide panelInput. panelShown and initialY are the
 * state those callbacks share. Pausing or losing window focus hides the keyboard.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appapi.components;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import app.keyboard.main.KeyboardService;
import app.base.SetupGuardActivity;
import app.settings.AppSettings;

import com.ixlefen.keyboard.cuteemojikeyboard.R;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appapi.EAppCustomEditText;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class EAppKeyboardToggleActivity extends SetupGuardActivity implements KeyboardService.InputListener {
	public EAppCustomEditText inputField;
	/**
	 * Pixel distance the input field slides; recomputed by showKeyboard and hideInputField before
	 * each animation.
	 */
	public float translationOffset;
	public ImageView toggleButton;
	/**
	 * Makes onInputStarted and onInputFinished act only on a real change, so a repeated callback
	 * does not animate twice.
	 */
	public boolean panelShown;
	public int animationDuration = 450;
	/**
	 * Set by longClickListener and cleared by touchListener on the following ACTION_UP.
	 */
	public boolean longPressed = false;
	public View togglePanel;
	/**
	 * Resting Y of the toggle button, NaN until the first upward animatePanel records it.
	 */
	public float initialY = Float.NaN;
	public int startDelay = 50;

	public View.OnClickListener toggleClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			hideKeyboard();
			if (AppSettings.getInstance().autoCap) {
				try {
					// Auto-capitalisation is turned off 450 ms later, the same as the default
					// animationDuration; any failure is ignored.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							try {
								AppSettings.getInstance().setAutoCapEnabled(false);
							} catch (Exception ignored) {

							}
						}
					}, 450);
				} catch (Exception ignored) {

				}
			}
		}
	};
	public View.OnClickListener inputClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Taps do nothing while the toggle is GONE; otherwise the service's inputActive flag
			// chooses between hiding and showing.
			if (toggleButton.getVisibility() != View.GONE) {
				if (KeyboardService.inputActive) {
					hideKeyboard();
				} else {
					showKeyboard();
				}
			}
		}
	};
	public View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
		@Override
		public boolean onLongClick(View view) {
			longPressed = true;
			// Returning true consumes the long press, so no click is fired on release.
			return true;
		}
	};
	public View.OnTouchListener touchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {
			view.onTouchEvent(motionEvent);
			// Releases the pressed state left over after a long press
			if (motionEvent.getAction() == MotionEvent.ACTION_UP && longPressed) {
				if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
					toggleButton.setPressed(false);
				}
				// Reset so that a later ordinary tap is not treated as the end of a long press.
				longPressed = false;
			}
			return false;
		}
	};

	@Override
	public void onPause() {
		super.onPause();
		// Whenever the activity is paused, the field and keyboard are hidden.
		hideKeyboard();
	}

	@Override
	public void onStart() {
		super.onStart();
		toggleButton = findViewById(R.id.imgToggle);
		if (toggleButton != null) {
			toggleButton.setOnClickListener(inputClickListener);
			toggleButton.setOnTouchListener(touchListener);
			toggleButton.setOnLongClickListener(longClickListener);
		} else {
			Log.d("TAG", "toggle is null");
		}
		inputField = findViewById(R.id.editInput);
		if (inputField != null) {
			// Keeps the field drawn above its siblings while it slides over them.
			inputField.bringToFront();
			// getInputExtras(true) creates the extras bundle if needed; the boolean travels to the
			// input method with the field's EditorInfo.
			inputField.getInputExtras(true).putBoolean("com.mykeyboard.DEMO_MODE", true);
		}
		togglePanel = findViewById(R.id.panelInput);
	}

	// Moves the view above the keyboard, or back to where it started
	public final void animatePanel(View target, boolean directionUpwards) {
		// Only a VISIBLE target is moved; otherwise the call does nothing.
		if (target.getVisibility() == View.VISIBLE) {
			// The resting position is recorded only on an upward move, and only when unset or
			// below 1. Repeated raises therefore measure from the same base instead of from an
			// already lifted position.
			if (directionUpwards && (Float.isNaN(initialY) || initialY < 1)) {
				initialY = target.getY();
			}
			AppSettings app = AppSettings.getInstance();
			// Estimated keyboard height: the settings' screen-height share plus the candidates
			// strip.
			int keyboardHeight = app.getScreenHeightFraction()
					+ app.appContext.getResources().getDimensionPixelSize(R.dimen.candidatesHeight);
			if (app.showNumberRow) {
				// The number row adds a quarter: a 600 px keyboard becomes 750 px, plus the top row
				// height when one is shown.
				keyboardHeight += keyboardHeight / 4;
				if (app.showTopRow) {
					keyboardHeight += app.appContext.getResources().getDimensionPixelSize(R.dimen.standard_toprow_height);
				}
			}
			float outOfScreenY = keyboardHeight;
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			int width = metrics.widthPixels;
			int height = metrics.heightPixels;
			float dpi = metrics.density;

			// Pixels become dp, and the smaller side decides the extra lift. For example, 720×1600
			// px at density 2.0 gives 360 dp, which is above 320, so the full target height is
			// added; at 320 dp or less, only half of it is added.
			float wi = width / dpi;
			float hi = height / dpi;
			float x = Math.min(wi, hi);
			outOfScreenY += x <= 320.0f ? target.getHeight() / 2 : target.getHeight();
			// Up moves to initialY minus the lift (e.g. 1500 − 800 = 700); down returns exactly to
			// initialY.
			if (directionUpwards) {
				target.animate().setStartDelay(startDelay).setDuration(animationDuration)
						.setInterpolator(new OvershootInterpolator(1.2f))
						.y(initialY - outOfScreenY)
						;
			} else {
				target.animate().setStartDelay(startDelay).setDuration(animationDuration)
						.setInterpolator(new OvershootInterpolator(1.2f))
						.y(initialY)
						;
			}
		}
	}

	public void hideKeyboard() {
		try {
			// Acts only while the service reports input active; any exception is swallowed.
			if (KeyboardService.inputActive) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (inputField != null) {
					hideInputField();
					inputField.clearFocus();
					// The focus is cleared first, and the soft input is then hidden using the
					// decor view's window token.
					imm.hideSoftInputFromWindow(getWindow().getDecorView().getRootView().getWindowToken(), 0);
				}
			}
		} catch (Exception ignored) {
		}
	}

	public void showKeyboard() {
		try {
			if (!KeyboardService.inputActive) {
				// Full-screen layouts slide two field heights; others slide 1.2 heights with
				// integer division, e.g. height 100 gives 100 + 20 = 120.
				if (getResources().getBoolean(R.bool.full_screen_input_field)) {
					translationOffset = inputField.getHeight() * 2;
				} else {
					translationOffset = inputField.getHeight() + inputField.getHeight() / 5;
				}
				// The activity is registered with KeyboardService under the name "Activity" before
				// the soft input is requested.
				KeyboardService.registerListener(this, "Activity");
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (inputField != null) {
					// The field starts one height above its layout spot, then moves by
					// translationOffset. With height 100 and offset 120, it ends at translationY
					// 20.
					inputField.setTranslationY(-inputField.getHeight());
					inputField.setVisibility(View.VISIBLE);
					inputField.getText().clear();
					inputField.setFocusable(true);
					inputField.setFocusableInTouchMode(true);
					inputField.requestFocus();
					inputField.animate().setStartDelay(startDelay)
							.setDuration(animationDuration)
							.setInterpolator(new OvershootInterpolator(1.2f))
							.translationYBy(translationOffset);
					imm.showSoftInput(inputField, InputMethodManager.SHOW_IMPLICIT);
				}
			}
		} catch (Exception ignored) {

		}
	}

	public final void hideInputField() {
		// Moves up by the offset plus one height: from translationY 20 with height 100, that is 20
		// − 220 = −200, fully above its slot.
		translationOffset = (inputField.getHeight() + inputField.getHeight() / 5);
		inputField.animate().setStartDelay(startDelay)
				.setDuration(animationDuration)
				.setInterpolator(new OvershootInterpolator(1.2f))
				.translationYBy(-(translationOffset + inputField.getHeight()));
		try {
			// GONE is set only after the delay plus the animation (500 ms by default), so the
			// slide can finish first.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					try {
						inputField.setVisibility(View.GONE);
					} catch (Exception ignored) {

					}
				}
			}, animationDuration + startDelay);
		} catch (Exception ignored) {

		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// If the window loses focus, the keyboard is hidden too.
		if (!hasFocus) {
			hideKeyboard();
		}
	}

	@Override
	public boolean onInputStarted() {
		if (togglePanel != null && !panelShown) {
			panelShown = true;
			if (toggleButton != null) {
				animatePanel(toggleButton, true);
				toggleButton.setImageResource(R.drawable.arrow_dropdown_01);
			}
			togglePanel.setVisibility(View.VISIBLE);
		}
		return false;
	}

	@Override
	public boolean onInputFinished() {
		// When input ends, the toggle is lowered, the panel hidden and the field slid away, but
		// only if the panel was marked shown.
		if (togglePanel != null && panelShown) {
			panelShown = false;
			if (toggleButton != null) {
				animatePanel(toggleButton, false);
				toggleButton.setImageResource(R.drawable.arrow_dropdown_01);
			}
			togglePanel.setVisibility(View.GONE);
			hideInputField();
		}
		return true;
	}

	/**
	 * FAB behaviour that accepts only vertical nested scrolls. It hides the button while content
	 * scrolls down and shows it again on upward scroll. The (Context, AttributeSet) constructor
	 * lets a layout name it as a behaviour.
	 */
	public static class ScrollAwareFABBehavior extends FloatingActionButton.Behavior {

		public ScrollAwareFABBehavior(Context context, AttributeSet attrs) {
			super();
		}

		@Override
		public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View directTargetChild, View target, int nestedScrollAxes, int type) {
			return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL;
		}

		@Override
		public void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
			// A positive dyConsumed means content scrolled down; the button hides only if
			// currently visible and reappears only if not.
			if (dyConsumed > 0 && child.getVisibility() == View.VISIBLE) {
				child.hide(new FloatingActionButton.OnVisibilityChangedListener() {
					@Override
					public void onHidden(FloatingActionButton fab) {
						// INVISIBLE rather than GONE, so nested-scroll callbacks keep arriving
						fab.setVisibility(View.INVISIBLE);
					}
				});
			} else if (dyConsumed < 0 && child.getVisibility() != View.VISIBLE) {
				child.show();
			}
		}
	}
}
