package com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.NinePatchDrawable
import android.net.Uri
import android.os.Handler
import android.os.PowerManager
import android.util.DisplayMetrics
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.ixlefen.keyboard.cuteemojikeyboard.R
import com.ixlefen.keyboard.cuteemojikeyboard.main.allview.MySimAnimView
import com.ixlefen.keyboard.cuteemojikeyboard.main.allview.Twinkle
import com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp.views.DiyEffectView
import com.ixlefen.keyboard.cuteemojikeyboard.main.onlinedataapp.KeyboardImageHelper
import com.ismaeldivita.chipnavigation.ChipNavigationBar
import appopen.AdFlags
import app.util2.PathConfig
import app.quarorex.ImageLoader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

class EAppDiyActivity : FragmentActivity(), ViewPager.OnPageChangeListener, View.OnTouchListener {
    var backgroundPathD: String? = null
    var backgroundPathE: String? = null
    var bgBitmapPath: String? = null
    var themePath: String? = null
    lateinit var fallingPatch: NinePatchDrawable
    lateinit var backgroundPatch: NinePatchDrawable

    lateinit var closeImageView: ImageView
    var fontsTmp: String? = null

    var popupWindow: PopupWindow? = null
    lateinit var currentTypeface: Typeface
    var currentFontName: String? = null
    lateinit var effectLabel: TextView
    lateinit var statusText: TextView
    lateinit var infoText: TextView
    var progressBar: ProgressBar? = null
    var simAnimView: MySimAnimView? = null

    lateinit var backgroundImage2: ImageView

    var twinkleEffect: Twinkle? = null
    var wakeLock: PowerManager.WakeLock? = null

    lateinit var placeholderImage: ImageView

    lateinit var contentContainer: RelativeLayout
    lateinit var diyEffectView: DiyEffectView
    lateinit var chipNavigation: ChipNavigationBar

    var displayMetrics: DisplayMetrics? = null
    var previewHeight: Int = 0
    var defaultAlpha: Int = 100
    var bgNameTmp: String? = null
    var placeholderDrawable: Drawable? = null

    var handler: Handler = Handler()

    @SuppressLint("WrongConstant")
    fun setPreviewDrawables(keyDrawable: Drawable?, hintDrawable: Drawable?, iconDrawable: Drawable?, logoDrawable: Drawable?, effectDrawable: Drawable?, menuIconDrawable: Drawable?, specialKeyDrawable: Drawable?, bottomLeft: Drawable?, bottomRight: Drawable?, topRight: Drawable?, topLeft: Drawable?) {
        keyQ.setImageDrawable(keyDrawable)
        keyW.setImageDrawable(keyDrawable)
        keyE.setImageDrawable(keyDrawable)
        keyR.setImageDrawable(keyDrawable)
        keyT.setImageDrawable(keyDrawable)
        keyY.setImageDrawable(keyDrawable)
        keyU.setImageDrawable(keyDrawable)
        keyI.setImageDrawable(keyDrawable)
        keyO.setImageDrawable(keyDrawable)
        keyP.setImageDrawable(keyDrawable)
        keyA.setImageDrawable(keyDrawable)
        keyS.setImageDrawable(keyDrawable)
        keyD.setImageDrawable(keyDrawable)
        keyF.setImageDrawable(keyDrawable)
        keyG.setImageDrawable(keyDrawable)
        keyH.setImageDrawable(keyDrawable)
        keyJ.setImageDrawable(keyDrawable)
        keyK.setImageDrawable(keyDrawable)
        keyL.setImageDrawable(keyDrawable)
        keyZ.setImageDrawable(keyDrawable)
        keyX.setImageDrawable(keyDrawable)
        keyC.setImageDrawable(keyDrawable)
        keyB.setImageDrawable(keyDrawable)
        keyN.setImageDrawable(keyDrawable)
        keyM.setImageDrawable(keyDrawable)
        keyV.setImageDrawable(keyDrawable)
        // Backgrounds are cleared so only the image set below shows on these views.
        iconImage.background = null
        hintImage.background = null
        effectIcon.background = null
        iconBottomLeft.setImageDrawable(bottomLeft)
        iconBottomRight.setImageDrawable(bottomRight)
        iconTopLeft.setImageDrawable(topLeft)
        iconTopRight.setImageDrawable(topRight)
        hintImage.setImageDrawable(hintDrawable)
        // Falls back to the default image when no drawable is given or it cannot be set
        try {
            logoImage.setImageDrawable(logoDrawable!!)
        } catch (ignored: Exception) {
            logoImage.setImageResource(R.drawable.sibelius)
        }
        iconImage.setImageDrawable(iconDrawable)
        effectIcon.setImageDrawable(effectDrawable)
        dotKey.setImageDrawable(keyDrawable)
        commaKey.setImageDrawable(keyDrawable)
        menuIconSound.setImageDrawable(menuIconDrawable)
        menuIconExtra.setImageDrawable(menuIconDrawable)
        menuIconSparkle.setImageDrawable(menuIconDrawable)
        menuIconFont.setImageDrawable(menuIconDrawable)
        specialKey.setImageDrawable(specialKeyDrawable)
    }

    @SuppressLint("RestrictedApi", "WrongConstant")
    fun applyFont(fontPath: String) {
        // The first call reveals the hidden preview (GONE) and rebuilds the effect view for the
        // current effect path.
        if (previewLayout.visibility == View.GONE) {
            PathConfig.customized = false
            previewLayout.visibility = 0
            this.closeImageView.visibility = 0
            this.placeholderImage.visibility = 8
            bottomLayout.visibility = 0
            // The container is emptied first so only one DiyEffectView sits in it.
            contentContainer.removeAllViews()
            diyEffectView = DiyEffectView(this, true, this.getEffectPath(this))
            contentContainer.addView(diyEffectView)
        }
        try {
            this.currentTypeface = if (fontPath == "Default") Typeface.DEFAULT else
             if (fontPath == "asset") Typeface.createFromAsset(
                    assets,
                    "comic.ttf"
                ) else {
                    val file = File(fontPath)
                    if (file.exists())
                        Typeface.createFromFile(fontPath)
                    else Typeface.DEFAULT
                }
            this.setLabelTypeface(this.currentTypeface)

        } catch (e: Exception) {
        }
    }

    /**
     * actionMasked 0 is ACTION_DOWN and 1 is ACTION_UP. Always returning true consumes the
     * gesture, which is what keeps the UP event coming to this listener after DOWN.
     */
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            0 -> {
                if (fewerTabs) {
                    this.getUnPressClickForEdit(view)
                } else {
                    this.getUnPressClick(view)
                }
                val location: IntArray = intArrayOf(0, 0)
                view.getLocationOnScreen(location)
                val relativeX = event.rawX - view.x
                val relativeY = event.rawY - view.y
                if (prefs.getBoolean(
                        "effect_on_tmp",
                        false
                    )
                ) {
                    // The Y passed to the effect is counted up from the bottom of the screen, and
                    // 100 is taken off when the bottom bar is shown (0 is View.VISIBLE). For
                    // example, with screenHeight 1080, the bar visible and relativeY 300, the
                    // value is 1080 - 100 - 300 = 680; with the bar hidden it is 780.
                    this.diyEffectView.showEffectAt(
                        relativeX.toInt(),
                        ((if (bottomLayout.visibility == 0) screenHeight - this.defaultAlpha else screenHeight) - relativeY).toInt(),
                        true
                    )
                }
            }

            1 -> {
                if (fewerTabs) {
                    this.getPressClickForEdit(view)
                } else {
                    this.getPressClick(view)
                }

            }
        }
        return true
    }

    /**
     * Maps the page index to a navigation item. The full tab set has eight pages, and fewerTabs
     * keeps only the last five, so fewer-tab position 0 matches full position 3. An index out of
     * range falls back to the first item of the active set.
     */
    override fun onPageSelected(position: Int) {
        var itemId: Int = 0
        contentPager.setCurrentItem(position)
        if (!fewerTabs) {
            run {
                when (position) {
                    0 -> {
                        itemId = R.id.home
                    }

                    1 -> {
                        itemId = R.id.refresh
                    }

                    2 -> {
                        itemId = R.id.settings
                    }

                    3 -> {
                        itemId = R.id.bookmark
                    }

                    4 -> {
                        itemId = R.id.search
                    }

                    5 -> {
                        itemId = R.id.switcher
                    }

                    6 -> {
                        itemId = R.id.up
                    }

                    7 -> {
                        itemId = R.id.down
                    }

                    else -> {
                        itemId = R.id.home
                    }
                }
            }
        } else {
            run {
                when (position) {
                    0 -> {
                        itemId = R.id.bookmark
                    }

                    1 -> {
                        itemId = R.id.search
                    }

                    2 -> {
                        itemId = R.id.switcher
                    }

                    3 -> {
                        itemId = R.id.up
                    }

                    4 -> {
                        itemId = R.id.down
                    }

                    else -> {
                        itemId = R.id.bookmark
                    }
                }

            }
        }
        this.chipNavigation.setItemSelected(itemId, true, true)
        this.chipNavigation.setItemEnabled(itemId, true)
    }

    @SuppressLint("WrongConstant", "RestrictedApi")
    fun loadPreviewImage(imageUrl: String) {
        // 8 is View.GONE. This reveals the preview like applyFont does, but does not rebuild the
        // effect view.
        if (previewLayout.visibility == 8) {
            PathConfig.customized = false
            previewLayout.visibility = 0
            this.closeImageView.visibility = 0
            this.placeholderImage.visibility = 8
            bottomLayout.visibility = 0
        }
        // The tint flag is reset and the colour filter removed, so a colour from applyPreviewColor
        // is not carried onto the new image.
        putBooleanPref("preview_color_change", false)
        previewImage.setColorFilter(null)
        val imageRequest = com.guardanis.imageloader.ImageRequest.create(previewImage)
        imageRequest.setTargetUrl(imageUrl)
        imageRequest.execute()

    }

    /**
     * previewUrl goes to all 26 letters plus dot and comma, soundIconUrl to the four menu icons,
     * and backgroundUrl0 to the special key. The last two arguments are file paths; if one cannot
     * be decoded, its drawable is null.
     */
    fun loadThemeImages(context: Context, previewUrl: String?, soundIconUrl: String?, backgroundUrl0: String?, backgroundImage: String?, placeholderImage: String?) {
        clearPreviewImages()
        ImageLoader.loadFile(previewUrl, Glide.with(context)).F(keyQ)
        ImageLoader.loadFile(previewUrl, Glide.with(context)).F(keyW)
        ImageLoader.loadFile(previewUrl, Glide.with(context)).F(keyE)
        ImageLoader.loadFile(previewUrl, Glide.with(context)).F(keyR)
        ImageLoader.loadFile(previewUrl, Glide.with(context)).F(keyT)
        ImageLoader.loadFile(previewUrl, Glide.with(context)).F(keyY)
        ImageLoader.loadFile(previewUrl, Glide.with(context)).F(keyU)
        ImageLoader.loadFile(previewUrl, Glide.with(context)).F(keyI)
        ImageLoader.loadFile(previewUrl, Glide.with(context)).F(keyO)
        ImageLoader.loadFile(previewUrl, Glide.with(context)).F(keyP)
        ImageLoader.loadFile(previewUrl, Glide.with(context)).F(keyA)
        ImageLoader.loadFile(previewUrl, Glide.with(context)).F(keyS)
        ImageLoader.loadFile(previewUrl, Glide.with(context)).F(keyD)
        ImageLoader.loadFile(previewUrl, Glide.with(context)).F(keyF)
        ImageLoader.loadFile(previewUrl, Glide.with(context)).F(keyG)
        ImageLoader.loadFile(previewUrl, Glide.with(context)).F(keyH)
        ImageLoader.loadFile(previewUrl, Glide.with(context)).F(keyJ)
        ImageLoader.loadFile(previewUrl, Glide.with(context)).F(keyK)
        ImageLoader.loadFile(previewUrl, Glide.with(context)).F(keyL)
        ImageLoader.loadFile(previewUrl, Glide.with(context)).F(keyZ)
        ImageLoader.loadFile(previewUrl, Glide.with(context)).F(keyX)
        ImageLoader.loadFile(previewUrl, Glide.with(context)).F(keyC)
        ImageLoader.loadFile(previewUrl, Glide.with(context)).F(keyV)
        ImageLoader.loadFile(previewUrl, Glide.with(context)).F(keyB)
        ImageLoader.loadFile(previewUrl, Glide.with(context)).F(keyN)
        ImageLoader.loadFile(previewUrl, Glide.with(context)).F(keyM)
        ImageLoader.loadFile(previewUrl, Glide.with(context)).F(dotKey)
        ImageLoader.loadFile(previewUrl, Glide.with(context)).F(commaKey)
        ImageLoader.loadFile(soundIconUrl, Glide.with(context)).F(menuIconSound)
        ImageLoader.loadFile(soundIconUrl, Glide.with(context)).F(menuIconFont)
        ImageLoader.loadFile(soundIconUrl, Glide.with(context)).F(menuIconExtra)
        ImageLoader.loadFile(soundIconUrl, Glide.with(context)).F(menuIconSparkle)
        ImageLoader.loadFile(backgroundUrl0, Glide.with(context)).F(specialKey)
        // This is kept in the companion so showBackgroundPanel can apply it later.
        backgroundDrawable = Drawable.createFromPath(backgroundImage)
        this.placeholderDrawable = Drawable.createFromPath(placeholderImage)
        this.backgroundImage2.background = null
        this.backgroundImage2.setImageDrawable(this.placeholderDrawable)
    }

    /**
     * 128 is FLAG_KEEP_SCREEN_ON. Each cleanup step sits in its own try, so a failure in one still
     * reaches super.onDestroy.
     */
    override fun onDestroy() {
        window.clearFlags(128)
        try {
            if (!isFinishing) {
                if (this.popupWindow != null && this.popupWindow!!.isShowing) {
                    this.popupWindow!!.dismiss()
                }
            }
        } catch (ignored: Exception) {
        }
        if (isFinishing) {
            try {
                Glide.with(
                    this
                ).onDestroy()
            } catch (ignored: Exception) {
            }
        }
        try {
            if (this.twinkleEffect != null) {
                this.twinkleEffect!!.active = false
            }
            if (this.simAnimView != null) {
                System.gc()
                val simAnimView = this.simAnimView
                // The listener is unregistered so sensor callbacks stop reaching the view after
                // destroy.
                simAnimView!!.sensorManager.unregisterListener(this.simAnimView)
                this.simAnimView!!.removeAllViews()
            }
            if (this.wakeLock != null) {
                // Releasing a wake lock that is not held throws; the surrounding catch absorbs it.
                this.wakeLock!!.release()
            }
        } catch (ignored: Exception) {
        }
        // This restores the ad flag from prefs, defaulting to true when it was never stored.
        AdFlags.loadOnResume = prefs.getBoolean("isLoadOnResumeAppOpen", true)
        super.onDestroy()
    }

    /**
     * commit writes synchronously on the calling thread; its result is not checked.
     */
    fun putStringPref(key: String, value: String) {
        editor.putString(key, value)
        editor.commit()
    }

    /**
     * State here is shared by every instance and reached without one. The lateinit views, prefs
     * and editor must be assigned before any helper below runs, or access throws.
     */
    companion object {
        var croppedBitmap: Bitmap? = null
        var backgroundDrawable: Drawable? = null

        lateinit var keyA: ImageView
        lateinit var keyB: ImageView
        lateinit var keyC: ImageView
        lateinit var keyD: ImageView
        lateinit var keyE: ImageView
        lateinit var keyF: ImageView
        lateinit var keyG: ImageView
        lateinit var keyH: ImageView
        lateinit var keyI: ImageView
        lateinit var keyJ: ImageView
        lateinit var keyK: ImageView
        lateinit var keyL: ImageView
        lateinit var keyM: ImageView
        lateinit var keyN: ImageView
        lateinit var keyO: ImageView
        lateinit var keyP: ImageView
        lateinit var keyQ: ImageView
        lateinit var keyR: ImageView
        lateinit var keyS: ImageView
        lateinit var keyT: ImageView
        lateinit var keyU: ImageView
        lateinit var keyV: ImageView
        lateinit var keyW: ImageView
        lateinit var keyX: ImageView
        lateinit var keyY: ImageView
        lateinit var keyZ: ImageView
        lateinit var commaKey: ImageView
        lateinit var dotKey: ImageView
        lateinit var specialKey: ImageView

        lateinit var hintImage: ImageView
        lateinit var iconImage: ImageView
        lateinit var logoImage: ImageView
        lateinit var effectIcon: ImageView

        lateinit var menuIconExtra: ImageView
        lateinit var menuIconFont: ImageView
        lateinit var menuIconSound: ImageView
        lateinit var menuIconSparkle: ImageView
        lateinit var previewLayout: RelativeLayout
        /**
         * This stays 1080 until assigned, and onTouch uses it to flip touch Y.
         */
        var screenHeight = 1080
        lateinit var bottomLayout: LinearLayout

        /**
         * This selects the five-page tab mapping and the edit variants of the press handlers.
         */
        var fewerTabs: Boolean = false
        lateinit var contentPager: ViewPager

        lateinit var iconTopLeft: ImageView
        lateinit var iconTopRight: ImageView
        lateinit var iconBottomLeft: ImageView
        lateinit var iconBottomRight: ImageView
        lateinit var overlayLayout: RelativeLayout
        lateinit var gridContainer: LinearLayout
        lateinit var previewImage: ImageView

        @SuppressLint("WrongConstant")
        fun showGridPanel() {
            gridContainer.visibility = 0
            listContainer.visibility = 8
        }

        lateinit var listContainer: LinearLayout

        @SuppressLint("WrongConstant")
        fun showOptionsBar() {
            // The options bar only appears while the preview is visible (0).
            if (previewLayout.visibility == 0) {
                bottomLayout.visibility = 0
            }
        }

        lateinit var prefs: SharedPreferences
        lateinit var editor: SharedPreferences.Editor

        /**
         * Shows croppedBitmap tinted with the colour, and stores both the colour and a flag so
         * later preview loads know to reset it. A null croppedBitmap clears the image.
         */
        fun applyPreviewColor(color: Int) {
            Log.w("msg", "setBgcolor-----------")
            previewImage.setImageBitmap(croppedBitmap)
            previewImage.setColorFilter(color)
            putIntPref("live_preview_color_tmp", color)
            putBooleanPref("preview_color_change", true)
        }

        @SuppressLint("WrongConstant")
        fun showListPanel() {
            gridContainer.visibility = 8
            listContainer.visibility = 0
        }

        /**
         * This is the same synchronous commit as putStringPref, through the shared editor.
         */
        fun putIntPref(key: String?, value: Int) {
            editor.putInt(key, value)
            editor.commit()
        }

        // Copies the stream to the saved file and unpacks it; the saved file is always deleted afterwards
        fun copyStreamAndFinish(inputStream: InputStream, outputStream: OutputStream, savePath: String, unpackPath: String) {
            try {
                // Reads in 8 KB chunks until read returns -1.
                val buffer = ByteArray(8192)
                while (true) {
                    val read = inputStream.read(buffer)
                    if (read != -1) {
                        outputStream.write(buffer, 0, read)
                    } else {
                        inputStream.close()
                        outputStream.flush()
                        outputStream.close()
                        // Unzipping only runs after the output is flushed and closed, so the
                        // archive on disk is complete. The return still passes through finally, so
                        // the saved file goes even after a successful unpack.
                        KeyboardImageHelper.unzipFile(savePath, unpackPath)
                        return
                    }
                }
            } catch (ignored: Exception) {
            } finally {
                File(savePath).delete()
            }
        }

        @Throws(IOException::class)
        fun copyFile(sourceLocation: File, targetLocation: File) {
            val input = FileInputStream(sourceLocation)
            val output = FileOutputStream(targetLocation)
            val buf = ByteArray(1024)
            var len: Int
            while (input.read(buf).also { len = it } > 0) {
                output.write(buf, 0, len)
            }
            input.close()
            output.close()
        }

        /**
         * A null backgroundDrawable leaves the overlay with no background.
         */
        fun showBackgroundPanel() {
            overlayLayout.background = backgroundDrawable
            overlayLayout.visibility = 0
        }

        fun hideBackgroundPanel() {
            overlayLayout.visibility = 8
        }

        fun putBooleanPref(key: String?, value: Boolean) {
            editor.putBoolean(key, value)
            editor.commit()
        }

        /**
         * Reads the "_data" column of the first row only. It returns null when there is no cursor
         * or no row, and the cursor is closed in both of those branches.
         */
        fun getDataColumn(context: Context?, uri: Uri?, selection:String?, selectionArgs: Array<String?>?): String? {
            return try {
                val cursor = context!!.contentResolver.query(
                    uri!!,
                    arrayOf("_data"), selection, selectionArgs, null
                )
                if (cursor != null && cursor.moveToFirst()) {
                    val columnIndex = cursor.getColumnIndexOrThrow("_data")
                    val string = cursor.getString(columnIndex)
                    cursor.close()
                    string
                } else {
                    cursor?.close()
                    null
                }
            } catch (th: Throwable) {
                th.printStackTrace()
               selection
            }
        }
    }
}
