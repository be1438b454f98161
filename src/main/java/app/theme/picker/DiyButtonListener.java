package app.theme.picker;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp.EAppDiyActivity;

public class DiyButtonListener implements View.OnClickListener {
	public final Context context;

	public DiyButtonListener(KeyboardHomeView homeView, Context paramActivity) {
		this.context = paramActivity;
	}

	@Override
	public void onClick(View paramView) {
		Intent localIntent = new Intent(this.context, EAppDiyActivity.class);
		// The receiving activity matches extra keys by exact spelling, so keep them as written.
		localIntent.putExtra("ifFromKbd", true);
		localIntent.putExtra("thmeEdit", false);
		// FLAG_ACTIVITY_NEW_TASK is needed when the context is not an
		// Activity.
		localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.context.startActivity(localIntent);
	}
}
