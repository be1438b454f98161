/*
 * EditText that lets its owner take the Back key before the input method handles it. The owner
 * supplies an optional Runnable through setBackKeyListener or the public field.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appapi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class EAppCustomEditText extends EditText {
	public Runnable backKeyListener;

	public EAppCustomEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		// When a listener is set, Back runs it and is consumed here, so the input method never
		// sees it. Otherwise, and for every other key, default handling applies.
		if (keyCode == KeyEvent.KEYCODE_BACK && backKeyListener != null) {
			backKeyListener.run();
			return true;
		}
		return super.onKeyPreIme(keyCode, event);
	}

	public void setBackKeyListener(Runnable listener) {
		this.backKeyListener  = listener;
	}
}
