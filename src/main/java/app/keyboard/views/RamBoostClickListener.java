/*
 * Starts EAppRamBoostActivity on click: the strip view's context is used to build the intent, and
 * the stored context starts it, so both must be set before any click.
 */
package app.keyboard.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appboost.EAppRamBoostActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.appinputmethod.views.main.EMySuggestionStripView;

public class RamBoostClickListener implements View.OnClickListener {

    public final EMySuggestionStripView suggestionStripView;
    public final Context context;

    public RamBoostClickListener(EMySuggestionStripView suggestionStripView, Context context) {
        this.suggestionStripView = suggestionStripView;
        this.context = context;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(suggestionStripView.getContext(), EAppRamBoostActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // setFlags overwrites the flags added just above, leaving only the new-task flag needed to
        // start an activity from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
