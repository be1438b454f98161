/*
 * Moves ten image particles inside a RelativeLayout as point masses under an acceleration taken
 * from device tilt. Positions are kept in meters around the view's center: onSensorChanged updates
 * the tilt, and onDraw integrates motion, separates overlapping particles, clamps them to the
 * bounds and maps meters to pixel translations, then invalidates so it redraws every frame.
 * onSizeChanged sets the center and bounds, and start() registers the sensor listener. Particle
 * images come from path, which must be set before a ParticleField is built.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.allview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;

import util.MathUtils;

import java.io.File;
import java.util.Random;

public class MySimAnimView extends RelativeLayout implements SensorEventListener {
    /**
     * Tilt readings used as acceleration; before any sensor event these defaults make particles
     * drift slightly left and toward the bottom of the screen.
     */
    public float tiltX = 0.56f;
    public float tiltY = 6.0f;
    public float originX;
    public float originY;
    public long lastFrameTime;
    /**
     * Half the usable width and height in meters; particle coordinates are clamped to plus or
     * minus these.
     */
    public float limitX;
    public float limitY;
    public final int particleWidth;
    public final int particleHeight;
    /**
     * Screen density in pixels per meter, from dots per inch divided by 0.0254 meters per inch; at
     * 420 dpi this is about 16535.
     */
    public float pixelsPerMeterX;
    public float pixelsPerMeterY;
    public Display display;
    public SensorManager sensorManager;
    public WindowManager windowManager;
    public Sensor sensor;
    public Context context;
    public ParticleField particles;
    public String path;

    public MySimAnimView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        display = windowManager.getDefaultDisplay();
        // Uses the default sensor of type 1, the same type onSensorChanged accepts.
        sensor = sensorManager.getDefaultSensor(1);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        pixelsPerMeterX = displayMetrics.xdpi / 0.0254f;
        pixelsPerMeterY = displayMetrics.ydpi / 0.0254f;
        // Particle size is 4 mm (0.004 m) converted to pixels and rounded; at about 16535 pixels
        // per meter that gives 66 pixels.
        particleWidth = (int) ((pixelsPerMeterX * 0.004f) + 0.5f);
        particleHeight = (int) ((pixelsPerMeterY * 0.004f) + 0.5f);
        particles = new ParticleField();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
    }

    /**
     * Unlike the XML constructor, this one stores path before building the ParticleField, which
     * reads path, so the particles and their images get created.
     */
    public MySimAnimView(Context context, SensorManager sensorManager, Display display, WindowManager windowManager, String path) {
        super(context);
        this.context = context;
        this.path = path;
        this.sensorManager = sensorManager;
        this.display = display;
        this.windowManager = windowManager;
        sensor = sensorManager.getDefaultSensor(1);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        pixelsPerMeterX = displayMetrics.xdpi / 0.0254f;
        pixelsPerMeterY = displayMetrics.ydpi / 0.0254f;
        particleWidth = (int) ((pixelsPerMeterX * 0.004f) + 0.5f);
        particleHeight = (int) ((pixelsPerMeterY * 0.004f) + 0.5f);
        particles = new ParticleField();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
    }

    @Override
    public void onDraw(Canvas canvas) {
        ParticleField particleField = particles;
        long currentTimeMillis = System.currentTimeMillis();
        float accelX = tiltX;
        float accelY = tiltY;
        long previousTime = lastFrameTime;
        // The first frame only records the time, since there is no interval to integrate over yet.
        if (previousTime != 0) {
            // Elapsed time is scaled so the simulation runs at one fifth of real speed; a 16 ms
            // frame gives 0.0032.
            float elapsed = ((float) (currentTimeMillis - previousTime)) / 5000.0f;
            int length = particleField.particles.length;
            for (int i = 0; i < length; i++) {
                Particle particle = particleField.particles[i];
                float startX = particle.x;
                float startVelocityX = particle.velocityX;
                // Each axis uses constant-acceleration motion with acceleration -tilt/5, using the
                // pre-step velocity; with tilt 6 and t 0.0032 the velocity change is about
                // -0.00384.
                float deltaVelocityX = ((-accelX) / 5.0f) * elapsed;
                particle.x = ((deltaVelocityX * elapsed) / 2.0f) + (startVelocityX * elapsed) + startX;
                float startY = particle.y;
                float startVelocityY = particle.velocityY;
                float deltaVelocityY = ((-accelY) / 5.0f) * elapsed;
                particle.y = ((elapsed * deltaVelocityY) / 2.0f) + (startVelocityY * elapsed) + startY;
                particle.velocityX = startVelocityX + deltaVelocityX;
                particle.velocityY = startVelocityY + deltaVelocityY;
            }
        }
        lastFrameTime = currentTimeMillis;
        // Push apart overlapping particles, up to 10 passes until nothing moves
        boolean moved = true;
        int count = particleField.particles.length;
        for (int pass = 0; pass < 10 && moved; pass++) {
            moved = false;
            for (int first = 0; first < count; first++) {
                Particle particle = particleField.particles[first];
                for (int second = first + 1; second < count; second++) {
                    Particle other = particleField.particles[second];
                    float dx = other.x - particle.x;
                    float dy = other.y - particle.y;
                    // 1.6000002E-5 is 0.004 squared, so two particles overlap when their centers
                    // are within one particle size, 4 mm.
                    if ((dx * dx) + (dy * dy) <= 1.6000002E-5f) {
                        // Each offset is first passed through MathUtils.jitter with a fresh random
                        // input before the distance is measured.
                        float jitteredX = MathUtils.jitter((float) Math.random(), 0.5f, 1.0E-4f, dx);
                        float jitteredY = MathUtils.jitter((float) Math.random(), 0.5f, 1.0E-4f, dy);
                        float distance = (float) Math.sqrt((double) ((jitteredX * jitteredX) + (jitteredY * jitteredY)));
                        // Each particle moves half the overlap along the line between them: at
                        // distance 0.003 each shifts 0.0005, leaving them 0.004 apart.
                        float scale = ((0.004f - distance) * 0.5f) / distance;
                        float shiftX = jitteredX * scale;
                        float shiftY = jitteredY * scale;
                        particle.x -= shiftX;
                        particle.y -= shiftY;
                        other.x += shiftX;
                        other.y += shiftY;
                        moved = true;
                    }
                }
                // After its collisions are handled a particle is clamped to the walls, and
                // velocity along a clamped axis is zeroed so it stops pressing outward.
                float boundX = limitX;
                float boundY = limitY;
                float currentX = particle.x;
                float currentY = particle.y;
                if (currentX > boundX) {
                    particle.x = boundX;
                    particle.velocityX = 0.0f;
                } else if (currentX < (-boundX)) {
                    particle.x = -boundX;
                    particle.velocityX = 0.0f;
                }
                if (currentY > boundY) {
                    particle.y = boundY;
                    particle.velocityY = 0.0f;
                } else if (currentY < (-boundY)) {
                    particle.y = -boundY;
                    particle.velocityY = 0.0f;
                }
            }
        }
        float centerX = originX;
        float centerY = originY;
        float scaleX = pixelsPerMeterX;
        float scaleY = pixelsPerMeterY;
        for (int i = 0; i < particleField.particles.length; i++) {
            Particle particle = particleField.particles[i];
            // Meters become pixels around the origin; y is subtracted because screen y grows
            // downward while simulation y grows upward.
            float screenX = (particle.x * scaleX) + centerX;
            float screenY = centerY - (particle.y * scaleY);
            particle.setTranslationX(screenX);
            particle.setTranslationY(screenY);
        }
        // Invalidating from onDraw schedules the next frame, so the animation runs continuously
        // while the view is shown.
        invalidate();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(final SensorEvent sensorEvent) {
        // Tilt is written on the main thread, where onDraw reads it.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
           @Override
            public void run() {
                if (sensorEvent.sensor.getType() == 1) {
                    // Axes are remapped for display rotation so tilt stays in screen terms; for
                    // rotation 1, tiltX is -values[1] and tiltY is values[0].
                    int rotation = display.getRotation();
                    if (rotation != 0) {
                        if (rotation == 1) {
                            tiltX = -sensorEvent.values[1];
                            tiltY = sensorEvent.values[0];
                        } else if (rotation == 2) {
                            tiltX = -sensorEvent.values[0];
                            tiltY = -sensorEvent.values[1];
                        } else if (rotation == 3) {
                            tiltX = sensorEvent.values[1];
                            tiltY = -sensorEvent.values[0];
                        }
                        return;
                    }
                    tiltX = sensorEvent.values[0];
                    tiltY = sensorEvent.values[1];
                }
            }
        });
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        originX = ((float) (width - particleWidth)) * 0.5f;
        originY = ((float) (height - particleHeight)) * 0.5f;
        // Limits are half the view's size in meters less one particle; at 1080 pixels and 16535
        // pixels per meter limitX is about 0.0307.
        limitX = ((((float) width) / pixelsPerMeterX) - 0.004f) * 0.5f;
        limitY = ((((float) height) / pixelsPerMeterY) - 0.004f) * 0.5f;
    }

    /**
     * Until this registers the listener, the default tilt values drive the particles.
     */
    public void start() {
        System.gc();
        invalidate();
        sensorManager.registerListener(this, sensor, 2);
    }

    public class Particle extends ImageView {
        public float velocityX;
        public float velocityY;
        /**
         * Start positions lie in [0, 1) meters, mostly beyond the limits, so the first clamp
         * drives them to the upper-right corner, where separation spreads them.
         */
        public float x = ((float) Math.random());
        public float y = ((float) Math.random());

        public Particle(Context context) {
            super(context);
            System.gc();
        }
    }

    public class ParticleField {
        public Particle[] particles = new Particle[10];

        public ParticleField() {
            String imageUrl;
            if (path != null) {
                for (int i = 0; i < particles.length; i++) {
                    particles[i] = new Particle(getContext());
                    // Each particle takes img_1, img_2 or img_3 from path, picked uniformly since
                    // nextInt(3)+1 ranges over 1 to 3.
                    int nextInt = new Random().nextInt(3) + 1;
                    if (nextInt == 1) {
                        imageUrl = path + "/img_1.png";
                    } else if (nextInt == 2) {
                        imageUrl = path + "/img_2.png";
                    } else if (nextInt != 3) {
                        imageUrl = null;
                    } else {
                        imageUrl = path + "/img_3.png";
                    }
                    try {
                        // Load failures are ignored, leaving that particle without an image.
                        Glide.with(context).asDrawable().load(new File(imageUrl)).into(particles[i]);
                    } catch (Exception unused) {
                    }
                    setBackgroundColor(0);
                    // Each particle is cached as a layer
                    // while only its translation changes.
                    particles[i].setLayerType(View.LAYER_TYPE_HARDWARE, null);
                    addView(particles[i], new ViewGroup.LayoutParams(particleWidth, particleHeight));
                }
            }
        }
    }


    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
        this.particles = new ParticleField();
    }
}
