/*
 * Opens the DIY theme activity from the keyboard home panel, marking the launch as coming from the
 * keyboard and not as an edit of an existing theme.
 */
package app.theme.picker;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp.EAppDiyActivity;

public class DiyButtonListener implements View.OnClickListener {
	public final Context context;

	public DiyButtonListener(KeyboardHomeView homeView, Context context) {
		this.context = context;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(this.context, EAppDiyActivity.class);
		// The receiving activity sees extras only under these exact key strings, so they must stay
		// spelled as they are.
		intent.putExtra("ifFromKbd", true);
		intent.putExtra("thmeEdit", false);
		// FLAG_ACTIVITY_NEW_TASK is needed when the context is not an
		// Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.context.startActivity(intent);
	}
}
