/*
 * A Runnable that opens the custom keyboard activity from the home panel's context with
 * "isFromKbd" set, adding NEW_TASK so that it can start from a non-activity context.
 */
package app.theme.picker;

import android.content.Intent;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.customkeyboard.EAppCustomActivity;

public class StartCustomRunnable implements Runnable {
	public final KeyboardHomeView home;

	public StartCustomRunnable(KeyboardHomeView keyboardHomeView) {
		home = keyboardHomeView;
	}

	@Override
	public void run() {
		Intent intent = new Intent(home.context, EAppCustomActivity.class);
		intent.putExtra("isFromKbd", true);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		home.context.startActivity(intent);
	}
}
