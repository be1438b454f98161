/*
 * Starts EAppCpuCoolActivity when the attached view is clicked; the intent takes the strip view's
 * context as its source, while the stored context performs the launch.
 */
package app.keyboard.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appboost.EAppCpuCoolActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.main.EMySuggestionStripView;

public class CpuCoolClickListener implements View.OnClickListener {

    public final EMySuggestionStripView suggestionStripView;
    public final Context context;

    public CpuCoolClickListener(EMySuggestionStripView suggestionStripView, Context context) {
        this.suggestionStripView = suggestionStripView;
        this.context = context;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(suggestionStripView.getContext(), EAppCpuCoolActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // After setFlags only the new-task flag remains, which Android requires when an activity
        // is started from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
