package app.theme.picker;

import android.content.Intent;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.customkeyboard.EAppCustomActivity;

/**
 * Opens the custom keyboard editor, marked as started from the keyboard.
 */
public class StartCustomRunnable implements Runnable {
	public final KeyboardHomeView home;

	public StartCustomRunnable(KeyboardHomeView keyboardHomeView) {
		home = keyboardHomeView;
	}

	@Override
	public void run() {
		Intent localIntent = new Intent(home.context, EAppCustomActivity.class);
		localIntent.putExtra("isFromKbd", true);
		// FLAG_ACTIVITY_NEW_TASK is required because home.context may not be an Activity.
		localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		home.context.startActivity(localIntent);
	}
}
