package app.theme.picker;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main.EAppMainActivity;

public class MainButtonListener implements View.OnClickListener {
	public final Context context;

	public MainButtonListener(KeyboardHomeView keyboardHomeView, Context paramActivity) {
		this.context = paramActivity;
	}

	@Override
	public void onClick(View paramView) {
		Intent localIntent = new Intent(this.context, EAppMainActivity.class);
		// 335544320 is FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TOP, so an existing main
		// screen in the task is reused and the activities above it are cleared.
		localIntent.setFlags(335544320);
		localIntent.addFlags(335544320);
		this.context.startActivity(localIntent);
	}
}
