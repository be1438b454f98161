package app.quarorex;

import android.annotation.SuppressLint;
import android.view.View;

import com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp.EAppDiyActivity;

// Hides the preview and shows the placeholder instead
public class ToggleViewsClickListener implements View.OnClickListener {

    public final EAppDiyActivity activity;

    public ToggleViewsClickListener(EAppDiyActivity activity) {
        this.activity = activity;
    }

    @SuppressLint({"RestrictedApi", "WrongConstant"})
    @Override
    public void onClick(View view) {
        // GONE views take no layout space.
        // PermissionClickListener.onAllowed reverses exactly these four changes.
        EAppDiyActivity.previewLayout.setVisibility(View.GONE);
        activity.closeImageView.setVisibility(View.GONE);
        activity.placeholderImage.setVisibility(View.VISIBLE);
        EAppDiyActivity.bottomLayout.setVisibility(View.GONE);
    }
}
