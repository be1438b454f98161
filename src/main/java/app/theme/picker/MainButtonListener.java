package app.theme.picker;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main.EAppMainActivity;

public class MainButtonListener implements View.OnClickListener {
	public final Context context;

	public MainButtonListener(KeyboardHomeView keyboardHomeView, Context context) {
		this.context = context;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(this.context, EAppMainActivity.class);
		// NEW_TASK with CLEAR_TOP, so an existing main
		// screen in the task is reused and the activities above it are cleared.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		this.context.startActivity(intent);
	}
}
