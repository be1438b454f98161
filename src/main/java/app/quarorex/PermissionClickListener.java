/*
 * On click, requests WRITE_EXTERNAL_STORAGE through PermissionRequester. When access is allowed,
 * it may extract themes, clears PathConfig.customized, shows the preview, close button and bottom
 * bar, hides the placeholder, and swaps in a new DiyEffectView. onResult does nothing here.
 */
package app.quarorex;

import android.annotation.SuppressLint;
import android.view.View;

import com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp.EAppDiyActivity;
import com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp.views.DiyEffectView;
import com.ixlefen.keyboard.cuteemojikeyboard.permission.PermissionRequester;

import app.util2.PathConfig;

// Requests storage permission, then shows the preview with a fresh effect view
public class PermissionClickListener implements View.OnClickListener {

    public final EAppDiyActivity activity;

    public PermissionClickListener(EAppDiyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PermissionRequester.requestPermissions(0, activity,
            new PermissionRequester.PermissionCallback() {
                @SuppressLint({"RestrictedApi", "WrongConstant"})
                @Override
                public void onAllowed() {
                    // Extraction runs only when both fewerTabs and dirtyFlag are false.
                    if (!EAppDiyActivity.fewerTabs && !activity.dirtyFlag) {
                        activity.ensureThemesExtracted();
                    }
                    PathConfig.customized = false;
                    // These visibility changes are the opposite of those ToggleViewsClickListener
                    // makes.
                    EAppDiyActivity.previewLayout.setVisibility(View.VISIBLE);
                    activity.closeImageView.setVisibility(View.VISIBLE);
                    activity.placeholderImage.setVisibility(View.GONE);
                    EAppDiyActivity.bottomLayout.setVisibility(View.VISIBLE);
                    // Existing children are removed first so the container holds exactly one
                    // effect view; any earlier one is discarded, and the field then points at the
                    // new one.
                    activity.contentContainer.removeAllViews();
                    activity.diyEffectView = new DiyEffectView(activity, true, activity.getDensityQualifier(activity));
                    activity.contentContainer.addView(activity.diyEffectView);
                }

                @Override
                public void onResult(boolean v) {
                }
            },
            new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
    }
}
