package com.ixlefen.keyboard.cuteemojikeyboard.main.allview;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

public class ViewRemovalListener implements Animation.AnimationListener {
    public final MySnowLayout layout;
    public final ImageView view;

    public ViewRemovalListener(MySnowLayout mySnowLayout, ImageView imageView) {
        this.layout = mySnowLayout;
        this.view = imageView;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationEnd(Animation animation) {
        // The view is hidden at once and detached 500 ms later through the
        // layout's queue, so removal happens outside this animation callback.
        this.view.setVisibility(View.GONE);
        this.layout.postDelayed(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                ViewRemovalListener.this.layout.removeView(ViewRemovalListener.this.view);
            }
        }, 500);
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationStart(Animation animation) {
    }
}
