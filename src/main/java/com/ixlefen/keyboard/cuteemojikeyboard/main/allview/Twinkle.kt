/*
 * Shows short-lived copies of a bitmap scattered over a target view inside a container. start
 * clears the container, runs spawn once, then hands spawn and a random delay to TwinkleRunnable
 * via a main-looper Handler. Each spawn adds one ImageView at a random spot, fades and scales it
 * in, rocks its rotation, fades it out and removes it after duration ms. The steps are chained
 * through runDelayed, and a phase counter shared by those callbacks gates the flicker.
 */
package com.ixlefen.keyboard.cuteemojikeyboard.main.allview

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import java.util.Random

class Twinkle(
    var view: View,
    var bitmap: Bitmap,
    var duration: Int,
    var randomDelay: Int,
    var size: Int,
    var container: RelativeLayout
) {
    @JvmField var active: Boolean = true
    /**
     * Reassigned by start and again by every spawn, so it holds whichever Handler was created
     * last.
     */
    @JvmField var handler: Handler? = null

    fun start() {
        if (bitmap == null || view == null || container == null) return
        container!!.removeAllViews()
        active = true
        val rand: Random = Random()
        // The delay runs from randomDelay/2 up to just under randomDelay*2 + randomDelay/2: with
        // randomDelay 400, nextInt(800) gives 0..799 plus 200, so 200..999 ms. A randomDelay of
        // zero or less makes nextInt throw.
        var delay: Long = rand.nextInt(randomDelay * 2).toLong() + randomDelay / 2

        val spawn = object : () -> Unit {
            override fun invoke() {
                // A one-element holder lets the removal callback clear the reference after it
                // takes the view out.
                val iv = arrayOfNulls<ImageView>(1)
                iv[0] = ImageView(view!!.getContext())
                // the animations hold the view itself; iv[0] is cleared once the view is removed
                val image = iv[0]!!
                iv[0]!!.setLayoutParams(ViewGroup.LayoutParams(size, size))
                iv[0]!!.setImageBitmap(bitmap)

                // a view that could not be placed is still scheduled for removal below
                run placement@{
                    try {
                        // X is view.x, plus a random offset of 0 up to width/1.1, plus a tenth of
                        // the width, minus half the image size so the image is centred. With width
                        // 110 and size 40, that is -9..90 past view.x. For widths under 2 the
                        // bound is 0, so nextInt throws and the catch is reached.
                        iv[0]!!.setX(
                            view!!.getX() + rand.nextInt((view!!.getWidth() / 1.1).toInt())
                                .toFloat() + view!!.getWidth() * 0.1f - (iv[0]!!.getLayoutParams().width / 2)
                        )
                        iv[0]!!.setY(
                            view!!.getY() + rand.nextInt((view!!.getHeight() / 1.1).toInt())
                                .toFloat() + view!!.getHeight() * 0.1f - (iv[0]!!.getLayoutParams().height / 2)
                        )
                    } catch (e: Exception) {
                        return@placement
                    }

                    iv[0]!!.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                    container!!.addView(iv[0])

                    iv[0]!!.setAlpha(0f)
                    iv[0]!!.setScaleX(0.7f)
                    iv[0]!!.setScaleY(0.7f)
                    // animate() returns the view's one ViewPropertyAnimator, so these three calls
                    // run alpha and scale together over the first third.
                    iv[0]!!.animate().alpha(0.5f).setDuration((duration / 3).toLong())
                    iv[0]!!.animate().scaleX(1.0f).setDuration((duration / 3).toLong())
                    iv[0]!!.animate().scaleY(1.0f).setDuration((duration / 3).toLong())
                    // 0 while fading in, 1 between fade-in and fade-out, 2 once fading out.
                    val phase = IntArray(1)
                    val sparkle = object : () -> Unit {
                        override fun invoke() {
                            // Flicker between fade-in and fade-out only: up to 0.5 over 70 ms,
                            // then down to 0.4 at 80 ms.
                            if (phase[0] != 1) return
                            image.animate().alpha(0.5f).setDuration(70)
                            runDelayed(80, object : () -> Unit {
                                override fun invoke() {
                                    if (phase[0] == 1) image.animate().alpha(0.4f).setDuration(30)
                                }
                            })
                        }
                    }
                    val r2: Runnable = TwinkleRunnable(this@Twinkle, sparkle, 150)
                    // This immediate call does nothing while phase is 0. sparkle is then given to
                    // TwinkleRunnable with 150 and posted 150 ms later.
                    sparkle.invoke()
                    handler = Handler(Looper.getMainLooper())
                    handler!!.postDelayed(r2, 150)

                    // Timeline for duration 1200: fade-in runs 0-400. At 400, phase becomes 1 and
                    // rotation goes to -10 over 200, then to 10 over 400 from 600, then back to 0
                    // over 200 from 1000. Fade-out starts at 800 and ends at 1200.
                    runDelayed((duration / 3).toLong(), object : () -> Unit {
                        override fun invoke() {
                            phase[0] = 1
                            image.animate().rotation(-10f).setDuration((duration / 6).toLong())
                            runDelayed((duration / 6).toLong(), object : () -> Unit {
                                override fun invoke() {
                                    image.animate().rotation(10f)
                                        .setDuration((duration / 6 * 2).toLong())
                                    runDelayed((((duration / 6) * 2).toLong()), object : () -> Unit {
                                        override fun invoke() {
                                            image.animate().rotation(0f)
                                                .setDuration((duration / 6).toLong())
                                        }
                                    })
                                }
                            })

                            runDelayed((duration / 3).toLong(), object : () -> Unit {
                                override fun invoke() {
                                    phase[0] = 2
                                    image.animate().alpha(0f).setDuration((duration / 3).toLong())
                                    image.animate().scaleX(0.7f).setDuration((duration / 3).toLong())
                                    image.animate().scaleY(0.7f).setDuration((duration / 3).toLong())
                                }
                            })
                        }
                    })
                }

                // Removal fires once all three thirds have passed. Integer division trims them, so
                // with duration 1000 the fading ends at 999 and the removal comes at 1000.
                runDelayed(duration.toLong(), object : () -> Unit {
                    override fun invoke() {
                        container!!.removeView(iv[0])
                        iv[0] = null
                    }
                })
            }
        }
        val r: Runnable = TwinkleRunnable(this, spawn, delay)

        spawn.invoke()
        handler = Handler(Looper.getMainLooper())
        handler!!.postDelayed(r, delay)
    }

    /**
     * Each call creates its own main-looper Handler, so steps posted here cannot be reached
     * through the handler field.
     */
    fun runDelayed(delay: Long, f: Function0<Unit?>) {
        val h: Handler = Handler(Looper.getMainLooper())
        h.postDelayed({ f() }, delay)
    }
}
