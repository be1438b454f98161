package com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.NinePatchDrawable
import android.graphics.drawable.StateListDrawable
import android.net.Uri
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.ixlefen.keyboard.cuteemojikeyboard.main.mykeyboard.app.main.EAppMainActivity
import app.quarorex.DiyPrimaryHelper
import app.quarorex.DiySecondaryHelper
import java.io.File
import theme.KeyboardTheme

/**
 * Preview screen for a DIY keyboard theme. Tapping a preview view refreshes its image and, when
 * allowed, shows a popup over it.
 */
class EAppDiyActivity : FragmentActivity(),
    ViewPager.j_2,
    View.OnTouchListener {
    /**
     * When true, closing this screen starts the main activity instead of only returning.
     */
    var isFirstLaunch: Boolean = false

    /**
     * Labels pair with the companion's keyIcon views by number, and each handler passes keyIconN
     * together with keyLabelN.
     */
    lateinit var keyLabel1: TextView
    lateinit var keyLabel2: TextView
    lateinit var keyLabel3: TextView
    lateinit var keyLabel4: TextView
    lateinit var keyLabel5: TextView
    lateinit var keyLabel6: TextView
    lateinit var keyLabel7: TextView
    lateinit var keyLabel8: TextView
    lateinit var keyLabel9: TextView
    lateinit var keyLabel10: TextView
    lateinit var keyLabel11: TextView
    lateinit var keyLabel12: TextView
    lateinit var keyLabel13: TextView
    lateinit var keyLabel14: TextView
    lateinit var keyLabel15: TextView
    lateinit var keyLabel16: TextView
    lateinit var keyLabel17: TextView
    lateinit var keyLabel18: TextView
    lateinit var keyLabel19: TextView
    lateinit var keyLabel20: TextView
    lateinit var keyLabel21: TextView
    lateinit var keyLabel22: TextView
    lateinit var keyLabel23: TextView
    lateinit var keyLabel24: TextView
    lateinit var keyLabel25: TextView
    lateinit var keyLabel26: TextView

    lateinit var sparkleLabel: TextView
    lateinit var effectLabel: TextView
    lateinit var cancelText: TextView

    /**
     * Renders a view into a new ARGB_8888 bitmap, or returns null if the view is not measured yet
     * or allocation fails. Memory is four bytes per pixel, so a 1080 x 700 view needs 3,024,000
     * bytes.
     */
    fun captureView(view: View): Bitmap? {
        return try {
            // createBitmap rejects zero sizes, so an unmeasured view returns null instead.
            if (view.measuredHeight <= 0 || view.measuredWidth <= 0) {
                null
            } else {
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                // With no background, white fills the bitmap so transparent areas of the view do
                // not come out transparent.
                val drawable = view.background
                if (drawable != null) {
                    drawable.draw(canvas)
                } else {
                    canvas.drawColor(Color.WHITE)
                }
                view.draw(canvas)
                bitmap
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } catch (e2: OutOfMemoryError) {
            e2.printStackTrace()
            null
        }
    }

    var displayMetrics: DisplayMetrics? = null
    var screenHeight2: Int = 0
    var isGifSelected: Boolean = false
    var previewImage: ImageView? = null
    var bgBitmapPath: String? = null
    var bgNameTmp: String? = null
    var folderName: String? = null
    var bitmapFour: Bitmap? = null
    var bitmapTwo: Bitmap? = null
    var bgBitmap: Bitmap? = null
    /**
     * This is read only inside try blocks in the background branches. If it is still unset there,
     * the access error is caught and the preview stays cleared.
     */
    lateinit var sourceType: String
    var gifBackgroundTwo: NinePatchDrawable? = null
    var ninePatchBackground: NinePatchDrawable? = null
    var fallingPatch: NinePatchDrawable? = null
    var editedThemeSettings: KeyboardTheme? = null

    /**
     * Click handler for preview views. Any open popup is dismissed first, so at most one is shown.
     * Key views go through DiyPrimaryHelper, and background views reload their image from the
     * current source.
     */
    public fun getUnPressClick(view: View) {
        dismissPopup()
        // Each key id selects the icon and label with the same number. The ids are distinct, so
        // branch order does not matter.
        if (view.id == 2131427650) {
            // The popup appears only when the helper returns true.
            if (DiyPrimaryHelper.apply(this, keyIcon17, 2132017574, true)) {
                showPopup(keyIcon17, keyLabel17)
            }
        } else if (view.id == 2131427658) {
            if (DiyPrimaryHelper.apply(this, keyIcon23, 2132017574, true)) {
                showPopup(keyIcon23, keyLabel23)
            }
        } else if (view.id == 2131427637) {
            if (DiyPrimaryHelper.apply(this, keyIcon5, 2132017574, true)) {
                showPopup(keyIcon5, keyLabel5)
            }
        } else if (view.id == 2131427651) {
            if (DiyPrimaryHelper.apply(this, keyIcon18, 2132017574, true)) {
                showPopup(keyIcon18, keyLabel18)
            }
        } else if (view.id == 2131427655) {
            if (DiyPrimaryHelper.apply(this, keyIcon20, 2132017574, true)) {
                showPopup(keyIcon20, keyLabel20)
            }
        } else if (view.id == 2131427660) {
            if (DiyPrimaryHelper.apply(this, keyIcon25, 2132017574, true)) {
                showPopup(keyIcon25, keyLabel25)
            }
        } else if (view.id == 2131427656) {
            if (DiyPrimaryHelper.apply(this, keyIcon21, 2132017574, true)) {
                showPopup(keyIcon21, keyLabel21)
            }
        } else if (view.id == 2131427641) {
            if (DiyPrimaryHelper.apply(this, keyIcon9, 2132017574, true)) {
                showPopup(keyIcon9, keyLabel9)
            }
        } else if (view.id == 2131427648) {
            if (DiyPrimaryHelper.apply(this, keyIcon15, 2132017574, true)) {
                showPopup(keyIcon15, keyLabel15)
            }
        } else if (view.id == 2131427649) {
            if (DiyPrimaryHelper.apply(this, keyIcon16, 2132017574, true)) {
                showPopup(keyIcon16, keyLabel16)
            }
        } else if (view.id == 2131427631) {
            if (DiyPrimaryHelper.apply(this, keyIcon1, 2132017574, true)) {
                showPopup(keyIcon1, keyLabel1)
            }
        } else if (view.id == 2131427652) {
            if (DiyPrimaryHelper.apply(this, keyIcon19, 2132017574, true)) {
                showPopup(keyIcon19, keyLabel19)
            }
        } else if (view.id == 2131427635) {
            if (DiyPrimaryHelper.apply(this, keyIcon4, 2132017574, true)) {
                showPopup(keyIcon4, keyLabel4)
            }
        } else if (view.id == 2131427638) {
            if (DiyPrimaryHelper.apply(this, keyIcon6, 2132017574, true)) {
                showPopup(keyIcon6, keyLabel6)
            }
        } else if (view.id == 2131427639) {
            if (DiyPrimaryHelper.apply(this, keyIcon7, 2132017574, true)) {
                showPopup(keyIcon7, keyLabel7)
            }
        } else if (view.id == 2131427640) {
            if (DiyPrimaryHelper.apply(this, keyIcon8, 2132017574, true)) {
                showPopup(keyIcon8, keyLabel8)
            }
        } else if (view.id == 2131427642) {
            if (DiyPrimaryHelper.apply(this, keyIcon10, 2132017574, true)) {
                showPopup(keyIcon10, keyLabel10)
            }
        } else if (view.id == 2131427643) {
            if (DiyPrimaryHelper.apply(this, keyIcon11, 2132017574, true)) {
                showPopup(keyIcon11, keyLabel11)
            }
        } else if (view.id == 2131427644) {
            if (DiyPrimaryHelper.apply(this, keyIcon12, 2132017574, true)) {
                showPopup(keyIcon12, keyLabel12)
            }
        } else if (view.id == 2131427661) {
            if (DiyPrimaryHelper.apply(this, keyIcon26, 2132017574, true)) {
                showPopup(keyIcon26, keyLabel26)
            }
        } else if (view.id == 2131427659) {
            if (DiyPrimaryHelper.apply(this, keyIcon24, 2132017574, true)) {
                showPopup(keyIcon24, keyLabel24)
            }
        } else if (view.id == 2131427633) {
            if (DiyPrimaryHelper.apply(this, keyIcon3, 2132017574, true)) {
                showPopup(keyIcon3, keyLabel3)
            }
        } else if (view.id == 2131427657) {
            if (DiyPrimaryHelper.apply(this, keyIcon22, 2132017574, true)) {
                showPopup(keyIcon22, keyLabel22)
            }
        } else if (view.id == 2131427632) {
            if (DiyPrimaryHelper.apply(this, keyIcon2, 2132017574, true)) {
                showPopup(keyIcon2, keyLabel2)
            }
        } else if (view.id == 2131427646) {
            if (DiyPrimaryHelper.apply(this, keyIcon14, 2132017574, true)) {
                showPopup(keyIcon14, keyLabel14)
            }
        } else if (view.id == 2131427645) {
            if (DiyPrimaryHelper.apply(this, keyIcon13, 2132017574, true)) {
                showPopup(keyIcon13, keyLabel13)
            }
        } else if (view.id == 2131427654) {
            try {
                // Clearing first means a failed load below leaves the view blank rather than
                // showing the previous image.
                menuIconFont.setImageBitmap(null as Bitmap?)
                // Saved file paths are loaded from disk; otherwise the decoded bitmap is shown
                if (sourceType != "online" && (sourceType != "new" || bgBitmapPath != null)) {
                    // For source types other than "new" and "online" the path is not checked, so a
                    // null here throws and the catch leaves the view blank.
                    var path = bgBitmapPath!!
                    // A ".9.png" path is shown with the prepared nine-patch drawable instead of
                    // being loaded as a plain file.
                    if (path.endsWith(".9.png")) {
                        menuIconFont.setImageDrawable(ninePatchBackground)
                        return
                    }
                    // Glide is bound to the application context, so the load is not tied to this
                    // activity's lifecycle.
                    var requestManager = Glide.with(applicationContext)
                    var filePath = bgBitmapPath!!
                    requestManager.load(Uri.fromFile(File(filePath))).into(menuIconFont)
                    return
                }
                menuIconFont.setImageBitmap(bgBitmap)
            } catch (e: Exception) {
                // Returning here ends the handler, which has nothing left to do for this view.
                return
            }
        } else if (view.id == 2131427610) {
            try {
                menuIconSound.setImageBitmap(null as Bitmap?)
                if (sourceType != "online" && (sourceType != "new" || bgBitmapPath != null)) {
                    var path = bgBitmapPath!!
                    if (path.endsWith(".9.png")) {
                        menuIconSound.setImageDrawable(ninePatchBackground)
                        return
                    }
                    var requestManager = Glide.with(applicationContext)
                    var filePath = bgBitmapPath!!
                    requestManager.load(Uri.fromFile(File(filePath))).into(menuIconSound)
                    return
                }
                menuIconSound.setImageBitmap(bgBitmap)
            } catch (e: Exception) {
                return
            }
        } else if (view.id == 2131427612) {
            try {
                menuIconExtra.setImageBitmap(null as Bitmap?)
                if (sourceType != "online" && (sourceType != "new" || bgBitmapPath != null)) {
                    var path = bgBitmapPath!!
                    if (path.endsWith(".9.png")) {
                        menuIconExtra.setImageDrawable(ninePatchBackground)
                        return
                    }
                    var requestManager = Glide.with(applicationContext)
                    var filePath = bgBitmapPath!!
                    requestManager.load(Uri.fromFile(File(filePath))).into(menuIconExtra)
                    return
                }
                menuIconExtra.setImageBitmap(bgBitmap)
            } catch (e: Exception) {
                return
            }
        } else if (view.id == 2131427636) {
            try {
                menuIconEffect.setImageBitmap(null as Bitmap?)
                // Effect and cancel previews use bgNameTmp with fallingPatch and bitmapTwo rather
                // than the main background fields.
                if (sourceType != "online" && (sourceType != "new" || bgNameTmp != null)) {
                    var path = bgNameTmp!!
                    if (path.endsWith(".9.png")) {
                        menuIconEffect.setImageDrawable(fallingPatch)
                    } else {
                        var requestManager = Glide.with(applicationContext)
                        var filePath = bgNameTmp!!
                        requestManager.load(Uri.fromFile(File(filePath))).into(menuIconEffect)
                    }
                } else {
                    menuIconEffect.setImageBitmap(bitmapTwo)
                }
            } catch (e: Exception) {
            }

            // This check runs outside the try, so the popup still appears when the image load
            // failed. The preference defaults to true, so an unset value shows it.
            if (getBooleanPref(resources.getString(2132017574), true) == true) {
                showPopup(menuIconEffect, effectLabel)
            }
        } else if (view.id == 2131427634) {
            try {
                cancelIcon.setImageBitmap(null as Bitmap?)
                if (sourceType != "online" && (sourceType != "new" || bgNameTmp != null)) {
                    var path = bgNameTmp!!
                    if (path.endsWith(".9.png")) {
                        cancelIcon.setImageDrawable(fallingPatch)
                    } else {
                        var requestManager = Glide.with(applicationContext)
                        var filePath = bgNameTmp!!
                        requestManager.load(Uri.fromFile(File(filePath))).into(cancelIcon)
                    }
                } else {
                    cancelIcon.setImageBitmap(bitmapTwo)
                }
            } catch (e: Exception) {
            }
            if (getBooleanPref(resources.getString(2132017574), true) == true) {
                showPopup(cancelIcon, cancelText)
            }

        } else if (view.id == 2131427620) {
            try {
                gifIcon.setImageBitmap(null as Bitmap?)
                // The GIF preview uses folderName, gifBackgroundTwo and bitmapFour.
                if (sourceType != "online" && (sourceType != "new" || folderName != null)) {
                    var path = folderName!!
                    if (path.endsWith(".9.png")) {
                        gifIcon.setImageDrawable(gifBackgroundTwo)
                        return
                    }
                    var requestManager = Glide.with(applicationContext)
                    var filePath = folderName!!
                    requestManager.load(Uri.fromFile(File(filePath))).into(gifIcon)
                    return
                }
                gifIcon.setImageBitmap(bitmapFour)
            } catch (e: Exception) {
            }

        } else if (view.id == 2131427647) {
            try {
                menuIconSparkle.setImageBitmap(null as Bitmap?)
                if (sourceType != "online" && (sourceType != "new" || bgBitmapPath != null)) {
                    var path = bgBitmapPath!!
                    if (path.endsWith(".9.png")) {
                        menuIconSparkle.setImageDrawable(ninePatchBackground)
                    } else {
                        var requestManager = Glide.with(applicationContext)
                        var filePath = bgBitmapPath!!
                        requestManager.load(Uri.fromFile(File(filePath))).into(menuIconSparkle)
                    }
                } else {
                    menuIconSparkle.setImageBitmap(bgBitmap)
                }
            } catch (e: Exception) {
            }
            // This is the same gate as above, written as an early return.
            if (getBooleanPref(resources.getString(2132017574), true) != true) {
                return
            }
            showPopup(menuIconSparkle, sparkleLabel)
        }
    }
    /**
     * Edit-mode counterpart of getUnPressClick. Keys, effect and cancel all go through
     * DiySecondaryHelper. Background views take their image from editedThemeSettings instead of
     * from files.
     */
    public fun getUnPressClickForEdit(view: View) {
        dismissPopup()
        if (view.id == 2131427650) {
            if (DiySecondaryHelper.apply(this, keyIcon17, 2132017574, true)) {
                showPopup(keyIcon17, keyLabel17)
            }
        } else if (view.id == 2131427658) {
            if (DiySecondaryHelper.apply(this, keyIcon23, 2132017574, true)) {
                showPopup(keyIcon23, keyLabel23)
            }
        } else if (view.id == 2131427637) {
            if (DiySecondaryHelper.apply(this, keyIcon5, 2132017574, true)) {
                showPopup(keyIcon5, keyLabel5)
            }
        } else if (view.id == 2131427651) {
            if (DiySecondaryHelper.apply(this, keyIcon18, 2132017574, true)) {
                showPopup(keyIcon18, keyLabel18)
            }
        } else if (view.id == 2131427655) {
            if (DiySecondaryHelper.apply(this, keyIcon20, 2132017574, true)) {
                showPopup(keyIcon20, keyLabel20)
            }
        } else if (view.id == 2131427660) {
            if (DiySecondaryHelper.apply(this, keyIcon25, 2132017574, true)) {
                showPopup(keyIcon25, keyLabel25)
            }
        } else if (view.id == 2131427656) {
            if (DiySecondaryHelper.apply(this, keyIcon21, 2132017574, true)) {
                showPopup(keyIcon21, keyLabel21)
            }
        } else if (view.id == 2131427641) {
            if (DiySecondaryHelper.apply(this, keyIcon9, 2132017574, true)) {
                showPopup(keyIcon9, keyLabel9)
            }
        } else if (view.id == 2131427648) {
            if (DiySecondaryHelper.apply(this, keyIcon15, 2132017574, true)) {
                showPopup(keyIcon15, keyLabel15)
            }
        } else if (view.id == 2131427649) {
            if (DiySecondaryHelper.apply(this, keyIcon16, 2132017574, true)) {
                showPopup(keyIcon16, keyLabel16)
            }
        } else if (view.id == 2131427631) {
            if (DiySecondaryHelper.apply(this, keyIcon1, 2132017574, true)) {
                showPopup(keyIcon1, keyLabel1)
            }
        } else if (view.id == 2131427652) {
            if (DiySecondaryHelper.apply(this, keyIcon19, 2132017574, true)) {
                showPopup(keyIcon19, keyLabel19)
            }
        } else if (view.id == 2131427635) {
            if (DiySecondaryHelper.apply(this, keyIcon4, 2132017574, true)) {
                showPopup(keyIcon4, keyLabel4)
            }
        } else if (view.id == 2131427638) {
            if (DiySecondaryHelper.apply(this, keyIcon6, 2132017574, true)) {
                showPopup(keyIcon6, keyLabel6)
            }
        } else if (view.id == 2131427639) {
            if (DiySecondaryHelper.apply(this, keyIcon7, 2132017574, true)) {
                showPopup(keyIcon7, keyLabel7)
            }
        } else if (view.id == 2131427640) {
            if (DiySecondaryHelper.apply(this, keyIcon8, 2132017574, true)) {
                showPopup(keyIcon8, keyLabel8)
            }
        } else if (view.id == 2131427642) {
            if (DiySecondaryHelper.apply(this, keyIcon10, 2132017574, true)) {
                showPopup(keyIcon10, keyLabel10)
            }
        } else if (view.id == 2131427643) {
            if (DiySecondaryHelper.apply(this, keyIcon11, 2132017574, true)) {
                showPopup(keyIcon11, keyLabel11)
            }
        } else if (view.id == 2131427644) {
            if (DiySecondaryHelper.apply(this, keyIcon12, 2132017574, true)) {
                showPopup(keyIcon12, keyLabel12)
            }
        } else if (view.id == 2131427661) {
            if (DiySecondaryHelper.apply(this, keyIcon26, 2132017574, true)) {
                showPopup(keyIcon26, keyLabel26)
            }
        } else if (view.id == 2131427659) {
            if (DiySecondaryHelper.apply(this, keyIcon24, 2132017574, true)) {
                showPopup(keyIcon24, keyLabel24)
            }
        } else if (view.id == 2131427633) {
            if (DiySecondaryHelper.apply(this, keyIcon3, 2132017574, true)) {
                showPopup(keyIcon3, keyLabel3)
            }
        } else if (view.id == 2131427657) {
            if (DiySecondaryHelper.apply(this, keyIcon22, 2132017574, true)) {
                showPopup(keyIcon22, keyLabel22)
            }
        } else if (view.id == 2131427632) {
            if (DiySecondaryHelper.apply(this, keyIcon2, 2132017574, true)) {
                showPopup(keyIcon2, keyLabel2)
            }
        } else if (view.id == 2131427646) {
            if (DiySecondaryHelper.apply(this, keyIcon14, 2132017574, true)) {
                showPopup(keyIcon14, keyLabel14)
            }
        } else if (view.id == 2131427645) {
            if (DiySecondaryHelper.apply(this, keyIcon13, 2132017574, true)) {
                showPopup(keyIcon13, keyLabel13)
            }
        } else if (view.id == 2131427636) {
            // Unlike the create path, effect and cancel here show a popup only when the helper
            // returns true.
            if (DiySecondaryHelper.apply(this, menuIconEffect, 2132017574, true)) {
                showPopup(menuIconEffect, effectLabel)
            }
        } else if (view.id == 2131427634) {
            if (DiySecondaryHelper.apply(this, cancelIcon, 2132017574, true)) {
                showPopup(cancelIcon, cancelText)
            }
        }  else if (view.id == 2131427654) {
            try {
                // First state of the theme's key background list
                menuIconFont.setImageDrawable((editedThemeSettings!!.keyBackgrounds!!.stateDrawable as StateListDrawable).getStateDrawable(0))

            } catch (e: Exception) {
            }
        } else if (view.id == 2131427610) {
            try {
                // Unlike the create path, the view is not cleared first. A null theme, a failed
                // cast or a missing state leaves the previous image in place.
                menuIconSound.setImageDrawable((editedThemeSettings!!.keyBackgrounds!!.stateDrawable as StateListDrawable).getStateDrawable(0))

            } catch (e: Exception) {
            }
        } else if (view.id == 2131427612) {
            try {
                menuIconExtra.setImageDrawable((editedThemeSettings!!.keyBackgrounds!!.stateDrawable as StateListDrawable).getStateDrawable(0))

            } catch (e: Exception) {
            }
        } else if (view.id == 2131427620) {
            try {
                // The GIF preview reads fallbackDrawable, not stateDrawable.
                gifIcon.setImageDrawable((editedThemeSettings!!.keyBackgrounds!!.fallbackDrawable as StateListDrawable).getStateDrawable(0))

            } catch (e: Exception) {
            }
        } else if (view.id == 2131427647) {
            try {
                menuIconSparkle.setImageDrawable((editedThemeSettings!!.keyBackgrounds!!.stateDrawable as StateListDrawable).getStateDrawable(0))

            } catch (e: Exception) {
            }
            // Among the background views, only the sparkle view gets a popup here.
            if (getBooleanPref(resources.getString(2132017574), true) != true) {
                return
            }
            showPopup(menuIconSparkle, sparkleLabel)
        }
    }

    /**
     * Closes this screen. On first launch the main activity is started before finishing, so
     * closing leads there. With CLEAR_TOP, an instance already in the task is brought forward and
     * the activities above it are closed.
     */
    fun openMainAndFinish() {
        if (isFirstLaunch) {
            val intent = Intent(this, EAppMainActivity::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        }
        finish()
    }

    /**
     * These are shared static views, so every instance of this activity reads and writes the same
     * ones, and they stay assigned after the activity finishes. Reading one before assignment
     * throws UninitializedPropertyAccessException. The background branches catch that error, but
     * the key branches do not.
     */
    companion object {
        lateinit var keyIcon1: ImageView
        lateinit var keyIcon2: ImageView
        lateinit var keyIcon3: ImageView
        lateinit var keyIcon4: ImageView
        lateinit var keyIcon5: ImageView
        lateinit var keyIcon6: ImageView
        lateinit var keyIcon7: ImageView
        lateinit var keyIcon8: ImageView
        lateinit var keyIcon9: ImageView
        lateinit var keyIcon10: ImageView
        lateinit var keyIcon11: ImageView
        lateinit var keyIcon12: ImageView
        lateinit var keyIcon13: ImageView
        lateinit var keyIcon14: ImageView
        lateinit var keyIcon15: ImageView
        lateinit var keyIcon16: ImageView
        lateinit var keyIcon17: ImageView
        lateinit var keyIcon18: ImageView
        lateinit var keyIcon19: ImageView
        lateinit var keyIcon20: ImageView
        lateinit var keyIcon21: ImageView
        lateinit var keyIcon22: ImageView
        lateinit var keyIcon23: ImageView
        lateinit var keyIcon24: ImageView
        lateinit var keyIcon25: ImageView
        lateinit var keyIcon26: ImageView
        lateinit var gifIcon: ImageView
        lateinit var cancelIcon: ImageView
        lateinit var menuIconExtra: ImageView
        lateinit var menuIconFont: ImageView
        lateinit var menuIconSound: ImageView
        lateinit var menuIconSparkle: ImageView
        lateinit var menuIconEffect: ImageView

    }
}
