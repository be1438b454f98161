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
        // 8 is View.GONE and 0 is View.VISIBLE; GONE views take no layout space.
        // PermissionClickListener.onAllowed reverses exactly these four changes.
        EAppDiyActivity.previewLayout.setVisibility(8);
        activity.closeImageView.setVisibility(8);
        activity.placeholderImage.setVisibility(0);
        EAppDiyActivity.bottomLayout.setVisibility(8);
    }
}
