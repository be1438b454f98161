/*
 * A dialog that spans the full screen width at the bottom of the display, whose content can slide
 * and fade in on start and out on dismiss. Both AnimationSets are built in the constructor.
 * onCreate inflates one of two layouts by layoutType, sizes the window, captures contentView and
 * attaches the touch and animation listeners. With animateOnDismiss set, dismiss only starts
 * hideAnimation, and DismissAnimationListener later calls dismissNow to close the window;
 * otherwise dismiss closes at once.
 */
package app.gallery2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

public class BottomSheetDialog extends Dialog {

    public View contentView;
    /**
     * Defaults to false, which gives a plain dialog with no slide on start or on dismiss.
     */
    public boolean animateOnDismiss;

    public AnimationSet hideAnimation;
    public int layoutType;
    public AnimationSet showAnimation;

    public BottomSheetDialog(Context context, int layoutType) {
        super(context, 2132084011);
        this.layoutType = layoutType;
        this.showAnimation = createSlideAnimation(true);
        this.hideAnimation = createSlideAnimation(false);
    }

    public void dismiss() {
        if (this.animateOnDismiss) {
            this.contentView.startAnimation(this.hideAnimation);
        } else {
            super.dismiss();
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // layoutType 100 selects the first layout resource; every other value falls back to the
        // second.
        View inflate = this.layoutType == 100 ? View.inflate(getContext(), 2131624107, null) : View.inflate(getContext(), 2131624108, null);
        setContentView(inflate);
        // Full screen width, pinned to the bottom
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        Context context = getContext();
        Point point = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(point);
        // Multiplying by 1.0 keeps the full display width in pixels, e.g. a 1080 px wide display
        // gives a window width of 1080.
        attributes.width = (int) (((double) point.x) * 1.0d);
        attributes.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(attributes);
        // The android.R.id.content container is the view that gets animated, not the inflated
        // layout, so the whole content area moves.
        this.contentView = getWindow().getDecorView().findViewById(android.R.id.content);
        // Every touch event reaching the layout, whether down, move or up, calls dismiss.
        inflate.setOnTouchListener(new DismissOnTouchListener(this));
        this.hideAnimation.setAnimationListener(new DismissAnimationListener(this));
    }

    public void onStart() {
        super.onStart();
        if (this.animateOnDismiss) {
            this.contentView.startAnimation(this.showAnimation);
        }
    }

    /**
     * Slides the content up from below the screen while fading it in, or the reverse.
     */
    public static AnimationSet createSlideAnimation(boolean show) {
        AnimationSet set = new AnimationSet(true);
        // Y offsets are fractions of the view's own height: showing moves from 1 (one full height
        // below its place) to 0, hiding from 0 to 1; X stays at 0 throughout.
        set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, show ? 1f : 0f, Animation.RELATIVE_TO_SELF, show ? 0f : 1f));
        set.addAnimation(new AlphaAnimation(show ? 0f : 1f, show ? 1f : 0f));
        set.setDuration(250);
        // fillAfter holds the end state, so after hiding the content stays off screen and
        // transparent until the window actually closes.
        set.setFillAfter(true);
        return set;
    }

    /**
     * Calls Dialog.dismiss directly and skips the animateOnDismiss check, so it closes at once
     * even when animation is on.
     */
    public void dismissNow() {
        super.dismiss();
    }
}
