/*
 * Dialog showing an icon, one of three Lottie animations and a close icon, built from a layout
 * inflated in onCreate. The caller sets iconResId, backgroundResId, animIndex, callback and the
 * dismissing flag before the dialog is created, because onCreate reads them only once. When
 * dismissing is true, onStart slides the content in. dismiss then slides it out, and
 * DismissAnimationListener ends the dialog through dismissNow. A click on the close icon goes to
 * DialogCallback.onDismiss instead of closing the dialog directly.
 */
package app.keyboard.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;

import app.gallery2.BottomSheetDialog;

public class LottieDialog extends Dialog {

    public View contentView;
    /**
     * Despite its name, this flag turns the slide animations on: onStart plays showAnimation and
     * dismiss plays hideAnimation instead of closing at once.
     */
    public boolean dismissing;
    /**
     * Zero, the default, keeps the icon image from the layout.
     */
    public int iconResId;
    public LottieAnimationView animFirst;
    public LottieAnimationView animSecond;
    public LottieAnimationView animThird;
    /**
     * Picks which animation view stays visible; onCreate reads it once, so later changes have no
     * effect on a created dialog.
     */
    public int animIndex = -1;
    /**
     * Applied as the close icon's background when nonzero; zero keeps the layout's background.
     */
    public int backgroundResId;
    public ImageView iconView;
    public ImageView closeIcon;
    /**
     * Receives close-icon clicks through DialogClickListener; the dialog stays open unless the
     * callback closes it.
     */
    public LottieDialog.DialogCallback callback;
    /**
     * Both slide animations are created once per dialog and reused on each show and dismiss.
     */
    public AnimationSet showAnimation = BottomSheetDialog.createSlideAnimation(true);
    public AnimationSet hideAnimation = BottomSheetDialog.createSlideAnimation(false);

    static {
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
    }

    public LottieDialog(Context context) {
        super(context,2132083989);
    }

    @Override
    public void dismiss() {
        // With the flag set, this only starts the slide-out; the dialog stays up until the
        // animation's end listener calls dismissNow. It needs onCreate to have set contentView and
        // attached that listener.
        if (this.dismissing) {
            this.contentView.startAnimation(this.hideAnimation);
        } else {
            super.dismiss();
        }

    }

    /**
     * Inflates the layout, looks up the child views, applies the preset icon, background and
     * animation choice, and wires the close click and the end of the hide animation.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(1);
        View root = View.inflate(this.getContext(), 2131624166, null);
        this.setContentView(root);
        // Animations run on the window's content frame, which holds the inflated root, so the
        // whole dialog body slides.
        this.contentView = this.getWindow().getDecorView().findViewById(android.R.id.content);
        RelativeLayout wrapper = (RelativeLayout) root.findViewById(2131428447);
        this.iconView = (ImageView) root.findViewById(2131428209);
        this.animFirst = (LottieAnimationView) root.findViewById(2131428709);
        this.animSecond = (LottieAnimationView) root.findViewById(2131428708);
        this.animThird = (LottieAnimationView) root.findViewById(2131428707);
        this.closeIcon = (ImageView) root.findViewById(2131427588);

        if (this.iconResId != 0) {
            this.iconView.setImageResource(this.iconResId);
        }

        if (this.backgroundResId != 0) {
            this.closeIcon.setBackgroundResource(this.backgroundResId);
        }

        // 0 shows the first animation, 1 the second and 2 the third. Any other value, including the
        // default -1, leaves the layout's visibility as inflated.
        int index = this.animIndex;
        if (index != 0) {
            if (index != 1) {
                if (index == 2) {
                    this.animFirst.setVisibility(View.GONE);
                    this.animSecond.setVisibility(View.GONE);
                    this.animThird.setVisibility(View.VISIBLE);
                }
            } else {
                this.animFirst.setVisibility(View.GONE);
                this.animSecond.setVisibility(View.VISIBLE);
                this.animThird.setVisibility(View.GONE);
            }
        } else {
            this.animFirst.setVisibility(View.VISIBLE);
            this.animSecond.setVisibility(View.GONE);
            this.animThird.setVisibility(View.GONE);
        }

        this.closeIcon.setOnClickListener(new DialogClickListener(this));
        // Without this listener the slide-out would finish with the dialog still showing.
        this.hideAnimation.setAnimationListener(new DismissAnimationListener(this));
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on each show, so the slide-in replays every time the dialog reappears.
        if (this.dismissing) {
            this.contentView.startAnimation(this.showAnimation);
        }

    }

    /**
     * Bypasses the animated override; used when the slide-out has finished.
     */
    public void dismissNow() {
        super.dismiss();
    }

    public interface DialogCallback {
        void onDismiss(LottieDialog lottieDialog);
    }
}
