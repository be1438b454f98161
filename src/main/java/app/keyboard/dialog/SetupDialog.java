/*
 * Setup dialog with a terms link and a close button. The terms link opens the privacy policy
 * through PrivacyPolicyClickListener. The close button goes through AgreeClickListener, so closing
 * counts as accepting the terms when a callback is set. With the animated flag set, it slides in
 * on start and slides out on dismiss, and SetupDismissAnimationListener then ends it through
 * dismissNow.
 */
package app.keyboard.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.setup.EAppSimpleSetupActivity;

import app.gallery2.BottomSheetDialog;

public class SetupDialog extends Dialog {

    public boolean animated;
    /**
     * Empty marker type; AgreeClickListener casts it to SetupDialogCallback, and the close button
     * does nothing while this is null.
     */
    public SetupDialog.SetupCallback callback;
    public AnimationSet showAnimation = BottomSheetDialog.createSlideAnimation(true);
    public AnimationSet hideAnimation = BottomSheetDialog.createSlideAnimation(false);
    public View contentView;
    public EAppSimpleSetupActivity activity;
    public ImageView closeButton;

    static {
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
    }

    public SetupDialog(Context context) {
        super(context,2132083989);
        // The context must be an EAppSimpleSetupActivity, or construction fails with
        // ClassCastException.
        activity = (EAppSimpleSetupActivity) context;
    }

    @Override
    public void dismiss() {
        // Needs onCreate to have run first, since contentView and the end listener that completes
        // the dismissal are set there.
        if (this.animated) {
            this.contentView.startAnimation(this.hideAnimation);
        } else {
            super.dismiss();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(1);
        View root = View.inflate(this.getContext(), 2131624167, null);
        TextView termsButton = (TextView) root.findViewById(2131429333);
        termsButton.setOnClickListener(new PrivacyPolicyClickListener(this));
        this.setContentView(root);
        closeButton = (ImageView) root.findViewById(2131428236);
        // Read after setContentView so the window's content frame holds the inflated layout that
        // the animations move.
        this.contentView = this.getWindow().getDecorView().findViewById(android.R.id.content);
        this.hideAnimation.setAnimationListener(new SetupDismissAnimationListener(this));
        this.closeButton.setOnClickListener(new AgreeClickListener(this));
    }

    @Override
    public void onStart() {
        super.onStart();
        if (this.animated) {
            this.contentView.startAnimation(this.showAnimation);
        }

    }

    /**
     * Calls Dialog.dismiss directly so the animated override is not entered again.
     */
    public void dismissNow() {
        super.dismiss();
    }

    public interface SetupCallback {
    }
}
