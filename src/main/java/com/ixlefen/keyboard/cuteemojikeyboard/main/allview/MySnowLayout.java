package com.ixlefen.keyboard.cuteemojikeyboard.main.allview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Random;

/**
 * Falling-items layer ("falling" effect) of the keyboard and the DIY preview. While started and
 * shown, it adds a copy of the image at a random x every SPAWN_INTERVAL ms and lets it fall
 * through the layout; ViewRemovalListener takes each copy away when its fall ends.
 */
public class MySnowLayout extends RelativeLayout {
    public static final long SPAWN_INTERVAL = 300L;
    public static final int MIN_FALL_MS = 3000;
    public static final int MAX_EXTRA_FALL_MS = 3000;

    public Bitmap bitmap;
    public boolean running;
    public final Random random = new Random();

    public final Runnable spawner = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            spawnFlake();
            postDelayed(this, SPAWN_INTERVAL);
        }
    };

    public MySnowLayout(Context context) {
        super(context);
    }

    public MySnowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void start() {
        if (running) {
            return;
        }
        running = true;
        post(spawner);
    }

    public void stop() {
        running = false;
        removeCallbacks(spawner);
        removeAllViews();
    }

    public void spawnFlake() {
        // None while the layer is hidden: a hidden flake is not drawn, so its fall would never end and remove it.
        if (bitmap == null || !isShown() || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Each copy is between a third and two thirds of the image size.
        float scale = 0.33f + random.nextFloat() * 0.33f;
        int w = Math.max(1, (int) (bitmap.getWidth() * scale));
        int h = Math.max(1, (int) (bitmap.getHeight() * scale));
        ImageView flake = new ImageView(getContext());
        flake.setImageBitmap(bitmap);
        LayoutParams params = new LayoutParams(w, h);
        params.leftMargin = random.nextInt(Math.max(1, getWidth() - w));
        params.topMargin = -h;
        addView(flake, params);
        TranslateAnimation fall = new TranslateAnimation(0, random.nextInt(w * 2 + 1) - w, 0, getHeight() + h);
        fall.setDuration(MIN_FALL_MS + random.nextInt(MAX_EXTRA_FALL_MS));
        fall.setInterpolator(new LinearInterpolator());
        fall.setFillAfter(true);
        fall.setAnimationListener(new ViewRemovalListener(this, flake));
        flake.startAnimation(fall);
    }

    @Override
    protected void onDetachedFromWindow() {
        running = false;
        removeCallbacks(spawner);
        super.onDetachedFromWindow();
    }
}
