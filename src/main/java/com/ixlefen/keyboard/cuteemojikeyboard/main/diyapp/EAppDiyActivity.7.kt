package com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp

import app.emoji.ui.ThemeUtils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.SharedPreferences
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.graphics.drawable.NinePatchDrawable
import android.graphics.drawable.StateListDrawable
import android.hardware.SensorManager
import android.net.Uri
import android.os.Handler
import android.util.Log
import android.view.Display
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.ixlefen.keyboard.cuteemojikeyboard.R
import com.ixlefen.keyboard.cuteemojikeyboard.main.allview.MySimAnimView
import com.ixlefen.keyboard.cuteemojikeyboard.main.allview.MySnowLayout
import com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp.views.DiyEffectView
import com.ixlefen.keyboard.cuteemojikeyboard.main.onlinedataapp.KeyboardImageHelper
import app.settings.AppSettings
import app.util2.PathConfig
import theme.KeyboardTheme

import java.io.File

// This file holds one part of the EAppDiyActivity class: the sizing of the layout and text,
// and the setters for the backgrounds, effects, colours and previews.
// Members used here but declared in other parts:
//   fun putIntPref(name: String, value: Int)
//   fun putBooleanPref(name: String, value: Boolean)
//   fun setLabelColor(index: Int)
//   fun clearPreviewImages()

class EAppDiyActivity : FragmentActivity(), ViewPager.OnPageChangeListener, View.OnTouchListener {
    /**
     * effectTabNames equals the last four entries of allTabNames, in the same order.
     */
    var effectTabNames = arrayOf("EFFECT", "FONT STYLE", "SOUND", "SPARKLE")
    var allTabNames = arrayOf("BACKGROUND", "GIF BACKGROUND", "KEY", "EFFECT", "FONT STYLE", "SOUND", "SPARKLE")

    // Labels of the preview keyboard's keys, in layout order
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
    lateinit var spaceKeyLabel: TextView

    lateinit var simAnimView: MySimAnimView
    lateinit var sensorManager: SensorManager
    lateinit var screenDisplay: Display
    lateinit var windowManagerService: WindowManager
    /**
     * bitmapTwo is the image shown for online sources in loadPreviewImage.
     */
    var bitmapOne: Bitmap? = null
    var bitmapTwo: Bitmap? = null
    var bitmapThree: Bitmap? = null
    var bitmapFour: Bitmap? = null
    var bitmapFive: Bitmap? = null
    var assetManager: AssetManager? = null
    lateinit var overlayContainer: RelativeLayout
    lateinit var contentContainer: RelativeLayout
    var itemNames: Array<String>? = null
    var sourceType: String? = null
    lateinit var extraImageView: ImageView
    lateinit var placeholderImage: ImageView
    lateinit var closeImageView: ImageView
    /**
     * fallingPatch is the nine-patch shown for background names ending ".9.png".
     */
    var fallingPatch: NinePatchDrawable? = null
    lateinit var snowLayout: MySnowLayout

    @SuppressLint("RestrictedApi", "WrongConstant")
    fun updateLayoutSizes() {
        val extraHeight = AppSettings.instance.screenHeightFraction
        // The fractional extra height is added before truncating, so the two parts are summed as
        // floats and only the result is cut to an Int.
        val totalHeight = (getResources().getDimension(R.dimen.dim_290) + extraHeight).toInt()
        // The preview is revealed lazily by the first call that edits it. The bottom bar appears
        // only when storage is ready.
        if (previewLayout.getVisibility() == View.GONE) {
            PathConfig.customized = false
            previewLayout.setVisibility(View.VISIBLE)
            closeImageView.setVisibility(View.VISIBLE)
            placeholderImage.setVisibility(View.GONE)
            if (PathConfig.storageReady) {
                bottomLayout.setVisibility(View.VISIBLE)
            } else {
                bottomLayout.setVisibility(View.GONE)
            }
        }
        // -2 is WRAP_CONTENT for the width. The height is the computed total in pixels.
        previewLayout.setLayoutParams(LinearLayout.LayoutParams(-2, totalHeight))
        // Rows get a quarter and keys a fifth of the total height, both truncated. For a total of
        // 322 px, each row is 80 px and each key image 64 px, so every key sits shorter than its
        // row.
        val rowHeight = totalHeight / 4
        val row1 = findViewById<LinearLayout>(R.id.llkeyboard1)
        val layoutParams1 = row1.getLayoutParams()
        layoutParams1.height = rowHeight
        row1.setLayoutParams(layoutParams1)
        val row2 = findViewById<LinearLayout>(R.id.llkeyboard2)
        val layoutParams2 = row2.getLayoutParams()
        layoutParams2.height = rowHeight
        row2.setLayoutParams(layoutParams2)
        val row3 = findViewById<LinearLayout>(R.id.llkeyboard3)
        val layoutParams3 = row3.getLayoutParams()
        layoutParams3.height = rowHeight
        row3.setLayoutParams(layoutParams3)
        val row4 = findViewById<LinearLayout>(R.id.llkeyboard4)
        val layoutParams4 = row4.getLayoutParams()
        layoutParams4.height = rowHeight
        row4.setLayoutParams(layoutParams4)
        val keyHeight = totalHeight / 5
        // The layout pass runs later on the UI thread, so a height set after the request still
        // takes effect in that pass.
        keyImage1.requestLayout()
        keyImage1.getLayoutParams().height = keyHeight
        // FIT_XY stretches the key drawable to the whole box, ignoring its aspect ratio.
        keyImage1.setScaleType(ImageView.ScaleType.FIT_XY)
        // Gravity 17 is Gravity.CENTER, the sum of CENTER_VERTICAL (16) and CENTER_HORIZONTAL (1).
        keyLabel1.setGravity(17)
        keyImage2.requestLayout()
        keyImage2.getLayoutParams().height = keyHeight
        keyImage2.setScaleType(ImageView.ScaleType.FIT_XY)
        keyLabel2.setGravity(17)
        keyImage3.requestLayout()
        keyImage3.getLayoutParams().height = keyHeight
        keyImage3.setScaleType(ImageView.ScaleType.FIT_XY)
        keyLabel3.setGravity(17)
        keyImage4.requestLayout()
        keyImage4.getLayoutParams().height = keyHeight
        keyImage4.setScaleType(ImageView.ScaleType.FIT_XY)
        keyLabel4.setGravity(17)
        keyImage5.requestLayout()
        keyImage5.getLayoutParams().height = keyHeight
        keyImage5.setScaleType(ImageView.ScaleType.FIT_XY)
        keyLabel5.setGravity(17)
        keyImage6.requestLayout()
        keyImage6.getLayoutParams().height = keyHeight
        keyImage6.setScaleType(ImageView.ScaleType.FIT_XY)
        keyLabel6.setGravity(17)
        keyImage7.requestLayout()
        keyImage7.getLayoutParams().height = keyHeight
        keyImage7.setScaleType(ImageView.ScaleType.FIT_XY)
        keyLabel7.setGravity(17)
        keyImage8.requestLayout()
        keyImage8.getLayoutParams().height = keyHeight
        keyImage8.setScaleType(ImageView.ScaleType.FIT_XY)
        keyLabel8.setGravity(17)
        keyImage9.requestLayout()
        keyImage9.getLayoutParams().height = keyHeight
        keyImage9.setScaleType(ImageView.ScaleType.FIT_XY)
        keyLabel9.setGravity(17)
        keyImage10.requestLayout()
        keyImage10.getLayoutParams().height = keyHeight
        keyImage10.setScaleType(ImageView.ScaleType.FIT_XY)
        keyLabel10.setGravity(17)
        // hintImage, iconImageView, effectImage and backgroundImage3 sit in the 11th, 19th, 22nd
        // and 23rd key slots and pair with the labels of those numbers.
        hintImage.requestLayout()
        hintImage.getLayoutParams().height = keyHeight
        hintImage.setScaleType(ImageView.ScaleType.FIT_XY)
        keyLabel11.setGravity(17)
        keyImage12.requestLayout()
        keyImage12.getLayoutParams().height = keyHeight
        keyImage12.setScaleType(ImageView.ScaleType.FIT_XY)
        keyLabel12.setGravity(17)
        keyImage13.requestLayout()
        keyImage13.getLayoutParams().height = keyHeight
        keyImage13.setScaleType(ImageView.ScaleType.FIT_XY)
        keyLabel13.setGravity(17)
        keyImage14.requestLayout()
        keyImage14.getLayoutParams().height = keyHeight
        keyImage14.setScaleType(ImageView.ScaleType.FIT_XY)
        keyLabel14.setGravity(17)
        keyImage15.requestLayout()
        keyImage15.getLayoutParams().height = keyHeight
        keyImage15.setScaleType(ImageView.ScaleType.FIT_XY)
        keyLabel15.setGravity(17)
        keyImage16.requestLayout()
        keyImage16.getLayoutParams().height = keyHeight
        keyImage16.setScaleType(ImageView.ScaleType.FIT_XY)
        keyLabel16.setGravity(17)
        keyImage17.requestLayout()
        keyImage17.getLayoutParams().height = keyHeight
        keyImage17.setScaleType(ImageView.ScaleType.FIT_XY)
        keyLabel17.setGravity(17)
        keyImage18.requestLayout()
        keyImage18.getLayoutParams().height = keyHeight
        keyImage18.setScaleType(ImageView.ScaleType.FIT_XY)
        keyLabel18.setGravity(17)
        iconImageView.requestLayout()
        iconImageView.getLayoutParams().height = keyHeight
        iconImageView.setScaleType(ImageView.ScaleType.FIT_XY)
        keyLabel19.setGravity(17)
        keyImage20.requestLayout()
        keyImage20.getLayoutParams().height = keyHeight
        keyImage20.setScaleType(ImageView.ScaleType.FIT_XY)
        keyLabel20.setGravity(17)
        keyImage21.requestLayout()
        keyImage21.getLayoutParams().height = keyHeight
        keyImage21.setScaleType(ImageView.ScaleType.FIT_XY)
        keyLabel21.setGravity(17)
        effectImage.requestLayout()
        effectImage.getLayoutParams().height = keyHeight
        effectImage.setScaleType(ImageView.ScaleType.FIT_XY)
        keyLabel22.setGravity(17)
        backgroundImage3.requestLayout()
        backgroundImage3.getLayoutParams().height = keyHeight
        backgroundImage3.setScaleType(ImageView.ScaleType.FIT_XY)
        keyLabel23.setGravity(17)
        keyImage24.requestLayout()
        keyImage24.getLayoutParams().height = keyHeight
        keyImage24.setScaleType(ImageView.ScaleType.FIT_XY)
        keyLabel24.setGravity(17)
        keyImage25.requestLayout()
        keyImage25.getLayoutParams().height = keyHeight
        keyImage25.setScaleType(ImageView.ScaleType.FIT_XY)
        keyLabel25.setGravity(17)
        keyImage26.requestLayout()
        keyImage26.getLayoutParams().height = keyHeight
        keyImage26.setScaleType(ImageView.ScaleType.FIT_XY)
        keyLabel26.setGravity(17)
        menuIconFont.requestLayout()
        menuIconFont.getLayoutParams().height = keyHeight
        menuIconFont.setScaleType(ImageView.ScaleType.FIT_XY)
        menuIconSound.requestLayout()
        menuIconSound.getLayoutParams().height = keyHeight
        menuIconSound.setScaleType(ImageView.ScaleType.FIT_XY)
        menuIconEffect.requestLayout()
        menuIconEffect.getLayoutParams().height = keyHeight
        menuIconEffect.setScaleType(ImageView.ScaleType.FIT_XY)
        menuIconSparkle.requestLayout()
        menuIconSparkle.getLayoutParams().height = keyHeight
        menuIconSparkle.setScaleType(ImageView.ScaleType.FIT_XY)
        spaceKeyLabel.setGravity(17)
        spaceKeyImage.requestLayout()
        spaceKeyImage.getLayoutParams().height = keyHeight
        spaceKeyImage.setScaleType(ImageView.ScaleType.FIT_XY)
        keyImage27.requestLayout()
        keyImage27.getLayoutParams().height = keyHeight
        keyImage27.setScaleType(ImageView.ScaleType.FIT_XY)
        functionKeyImage.requestLayout()
        functionKeyImage.getLayoutParams().height = keyHeight
        functionKeyImage.setScaleType(ImageView.ScaleType.FIT_XY)
    }

    @SuppressLint("RestrictedApi", "WrongConstant")
    fun updateTextSizes() {
        if (previewLayout.getVisibility() == View.GONE) {
             PathConfig.customized = false
             previewLayout.setVisibility(View.VISIBLE)
            closeImageView.setVisibility(View.VISIBLE)
            placeholderImage.setVisibility(View.GONE)
            if ( PathConfig.storageReady) {
                bottomLayout.setVisibility(View.VISIBLE)
            } else {
                bottomLayout.setVisibility(View.GONE)
            }
        }
        // The stored height is reduced by 4.5 dp converted to pixels. It is committed
        // synchronously under "key_size" before the labels change, so a reader of the preference
        // sees the new size.
        val keyHeight = AppSettings.instance.keyHeight - ThemeUtils.dpToPx(this.getApplicationContext(), 4.5f)
        prefs.edit().putInt("key_size", keyHeight).commit()
        // setTextSize(float) reads its argument in sp, so the same number is scaled again by the
        // font scale.
        keyLabel1.setTextSize(keyHeight.toFloat())
        keyLabel2.setTextSize(keyHeight.toFloat())
        keyLabel3.setTextSize(keyHeight.toFloat())
        keyLabel4.setTextSize(keyHeight.toFloat())
        keyLabel5.setTextSize(keyHeight.toFloat())
        keyLabel6.setTextSize(keyHeight.toFloat())
        keyLabel7.setTextSize(keyHeight.toFloat())
        keyLabel8.setTextSize(keyHeight.toFloat())
        keyLabel9.setTextSize(keyHeight.toFloat())
        keyLabel10.setTextSize(keyHeight.toFloat())
        keyLabel11.setTextSize(keyHeight.toFloat())
        keyLabel12.setTextSize(keyHeight.toFloat())
        keyLabel13.setTextSize(keyHeight.toFloat())
        keyLabel14.setTextSize(keyHeight.toFloat())
        keyLabel15.setTextSize(keyHeight.toFloat())
        keyLabel16.setTextSize(keyHeight.toFloat())
        keyLabel17.setTextSize(keyHeight.toFloat())
        keyLabel18.setTextSize(keyHeight.toFloat())
        keyLabel19.setTextSize(keyHeight.toFloat())
        keyLabel20.setTextSize(keyHeight.toFloat())
        keyLabel21.setTextSize(keyHeight.toFloat())
        keyLabel22.setTextSize(keyHeight.toFloat())
        keyLabel23.setTextSize(keyHeight.toFloat())
        keyLabel24.setTextSize(keyHeight.toFloat())
        keyLabel25.setTextSize(keyHeight.toFloat())
        keyLabel26.setTextSize(keyHeight.toFloat())
    }

    var defaultAlpha: Int = 100
    @SuppressLint("WrongConstant", "RestrictedApi")
    fun showSimAnim(str: String?) {
        if (previewLayout.getVisibility() == View.GONE) {
             PathConfig.customized = false
             previewLayout.setVisibility(View.VISIBLE)
             closeImageView.setVisibility(View.VISIBLE)
             placeholderImage.setVisibility(View.GONE)
             bottomLayout.setVisibility(View.VISIBLE)
        }
        // A null str throws here. An empty string only clears the animation container.
        if (str!! != "") {
            animContainer.removeAllViews()
            // A fresh view is built on every call, so any previous animation is discarded with the
            // cleared container.
            this.simAnimView = MySimAnimView(getApplicationContext(), this.sensorManager, this.screenDisplay, this.windowManagerService, str)
            this.simAnimView.setAlpha(KeyboardImageHelper.keyboardHighlight)
            // -1 is MATCH_PARENT, so the animation covers the whole container.
            val anim_par: ViewGroup.LayoutParams = RelativeLayout.LayoutParams(-1, -1)
            this.simAnimView.setLayoutParams(anim_par)
            this.simAnimView.setBackgroundResource(android.R.color.transparent)
            if (animContainer.getChildCount() == 0) {
                animContainer.removeAllViews()
                animContainer.addView( this.simAnimView)
            }
            this.simAnimView.start()
            return
        }
        animContainer.removeAllViews()
    }

    /**
     * bgNameTmp is the file path of the chosen background. Null means none was chosen.
     */
    var bgNameTmp: String? = null
    @SuppressLint("WrongConstant", "RestrictedApi")
    fun setKeyboardBackground(bitmap: Bitmap?) {
        if (previewLayout.getVisibility() == View.GONE) {
             PathConfig.customized = false
             previewLayout.setVisibility(View.VISIBLE)
             closeImageView.setVisibility(View.VISIBLE)
             placeholderImage.setVisibility(View.GONE)
             bottomLayout.setVisibility(View.VISIBLE)
        }
        putBooleanPref("preview_color_change", false)
        Log.w("msg", "setKeyboardBackgrounds==")
        // The tint and old background are removed first, so a previous colour choice does not tint
        // the new image.
        previewImage.setColorFilter(null)
        try {
            previewImage.setBackground(null)
        } catch (e: Exception) {
        }
        run loaded@{
            if (bitmap != null) {
                try {
                    // The image is applied 100 ms later on the looper of the calling thread. The
                    // try only guards the posting, and croppedBitmap below is assigned at once,
                    // before the image shows.
                    Handler().postDelayed({ previewImage.setImageBitmap(bitmap) } , 100)
                    Log.w("msg", "bg_temp==" + bitmap)
                    return@loaded
                } catch (e: Exception) {
                } catch (e: OutOfMemoryError) {
                }
            }
            // -16777216 is 0xFF000000, opaque black. It is reached when the bitmap is null or
            // posting the update failed.
            previewImage.setBackgroundColor(-16777216)
        }

        // This companion field is shared by every instance. It is overwritten even when bitmap is
        // null, so a null call clears the stored crop.
        croppedBitmap = bitmap
    }

    @SuppressLint("WrongConstant", "RestrictedApi")
    fun showSnowImage(str: String?) {
        if (previewLayout.getVisibility() == View.GONE) {
             PathConfig.customized = false
             previewLayout.setVisibility(View.VISIBLE)
             closeImageView.setVisibility(View.VISIBLE)
             placeholderImage.setVisibility(View.GONE)
             bottomLayout.setVisibility(View.VISIBLE)
        }
        // A null str throws here. An empty string stops and hides the snow layer.
        if (str!! != "") {
            // decodeFile returns null when the file is missing or cannot be decoded, and that null
            // is passed on to the snow layout.
            snowLayout.setImageBitmap(BitmapFactory.decodeFile(str, BitmapFactory.Options()))
            snowLayout.start()
            snowLayout.setVisibility(View.VISIBLE)
            return
        }
        snowLayout.stop()
        snowLayout.setVisibility(View.GONE)
    }

    var choiceIndex: Int = 0
    @SuppressLint("RestrictedApi", "WrongConstant")
    fun selectColor(i: Int) {
        if (previewLayout.getVisibility() == View.GONE) {
             PathConfig.customized = false
             previewLayout.setVisibility(View.VISIBLE)
             closeImageView.setVisibility(View.VISIBLE)
             placeholderImage.setVisibility(View.GONE)

            if ( PathConfig.storageReady) {
                bottomLayout.setVisibility(View.VISIBLE)
            } else {
                bottomLayout.setVisibility(View.GONE)
            }
        }
        // The index is stored in the field first, because setLabelColor receives it from there. It
        // is then persisted with the flag that marks a colour as chosen.
        this.choiceIndex = i
        setLabelColor(choiceIndex)
        putIntPref("ColorCode", i)
        putBooleanPref("color_select", true)
    }

    fun setMenuColor(i: Int) {
        Log.w("msg", "setMenu_Color==")
        // The colour and its flag are committed synchronously, before the tint is applied.
        prefsEditor.putBoolean("menu_color_check", true)
        prefsEditor.putInt("menu_color_final_tmp", i)
        prefsEditor.commit()
        // SRC_IN keeps each drawable's alpha shape and replaces its colours with i. The alpha byte
        // of i also scales the result.
        backgroundImage.setColorFilter(PorterDuffColorFilter(i, PorterDuff.Mode.SRC_IN))
        tintedMenuIcon1.setColorFilter(PorterDuffColorFilter(i, PorterDuff.Mode.SRC_IN))
        tintedMenuIcon2.setColorFilter(PorterDuffColorFilter(i, PorterDuff.Mode.SRC_IN))
        gifBackgroundImage.setColorFilter(PorterDuffColorFilter(i, PorterDuff.Mode.SRC_IN))
    }

    var placeholderDrawable: Drawable? = null
    /**
     * drawable goes to the letter keys, drawable2 to the font, sound and sparkle icons and the
     * function key, and drawable3 to the space key. menuIconEffect takes the letter-key drawable.
     * A null argument leaves those keys empty after the clear.
     */
    fun setDrawables(drawable: NinePatchDrawable?, drawable2: NinePatchDrawable?, drawable3: NinePatchDrawable?) {
        clearPreviewImages()
        keyImage1.setImageDrawable(drawable)
        keyImage2.setImageDrawable(drawable)
        keyImage3.setImageDrawable(drawable)
        keyImage4.setImageDrawable(drawable)
        keyImage5.setImageDrawable(drawable)
        keyImage6.setImageDrawable(drawable)
        keyImage7.setImageDrawable(drawable)
        keyImage8.setImageDrawable(drawable)
        keyImage9.setImageDrawable(drawable)
        keyImage10.setImageDrawable(drawable)
        hintImage.setImageDrawable(drawable)
        keyImage12.setImageDrawable(drawable)
        keyImage13.setImageDrawable(drawable)
        keyImage14.setImageDrawable(drawable)
        keyImage15.setImageDrawable(drawable)
        keyImage16.setImageDrawable(drawable)
        keyImage17.setImageDrawable(drawable)
        keyImage18.setImageDrawable(drawable)
        iconImageView.setImageDrawable(drawable)
        keyImage20.setImageDrawable(drawable)
        keyImage21.setImageDrawable(drawable)
        effectImage.setImageDrawable(drawable)
        backgroundImage3.setImageDrawable(drawable)
        keyImage24.setImageDrawable(drawable)
        keyImage25.setImageDrawable(drawable)
        keyImage26.setImageDrawable(drawable)
        menuIconEffect.setImageDrawable(drawable)
        keyImage27.setImageDrawable(drawable)

        menuIconFont.setImageDrawable(drawable2)
        menuIconSound.setImageDrawable(drawable2)
        menuIconSparkle.setImageDrawable(drawable2)
        functionKeyImage.setImageDrawable(drawable2)

        spaceKeyImage.setImageDrawable(drawable3)
    }

    fun loadPreviewImage(imageView: ImageView) {
        try {
            imageView.setImageBitmap(null)
            // sourceType must be set, or the NullPointerException is swallowed and the view stays
            // empty. "online", or "new" with no bgNameTmp, shows bitmapTwo. Otherwise bgNameTmp
            // must be non-null: names ending ".9.png" use the shared nine-patch, and any other
            // name is loaded from that file path by Glide.
            if (sourceType!!.equals("online") || (sourceType!!.equals("new") && bgNameTmp == null)) {
                imageView.setImageBitmap(bitmapTwo)
            } else if (bgNameTmp!!.endsWith(".9.png")) {
                imageView.setImageDrawable(fallingPatch)
            } else {
                Glide.with(getApplicationContext()).load(Uri.fromFile(File(bgNameTmp!!))).into(imageView)
            }
        } catch (e: Exception) {
        }
    }

    var diyEffectView: DiyEffectView? = null
    fun changeEffect() {
        Log.w("msg", "changeEffect==")
        this.contentContainer.removeAllViews()
        // The density bucket chooses which resource set the effect view uses.
        val diyEffectView2 = DiyEffectView(this, true, getDensityQualifier(this))
        this.diyEffectView = diyEffectView2
        this.contentContainer.addView(diyEffectView2)
        // The container is emptied first, so only one effect view exists. The density task runs
        // 500 ms after the view is added.
        Handler().postDelayed(DensityLayoutTask(this), 500)
    }

    var editedThemeSettings: KeyboardTheme? = null


    fun setStateDrawable(imageView: ImageView) {
        try {
            // Entry 0 is the first state added to the list. Without edited settings, or when the
            // drawable is not a StateListDrawable, the exception is swallowed and the image is
            // left unchanged.
            imageView.setImageDrawable((this.editedThemeSettings!!.stateDrawables.stateDrawable as StateListDrawable).getStateDrawable(0))
        } catch (e: Exception) {
        }
    }

    /**
     * densityDpi of 320 or less maps to "xhdpi", 321 to 639 to "xxhdpi", and 640 or more to
     * "xxxhdpi". For example, 480 gives "xxhdpi". Any failure falls back to "xhdpi".
     */
    fun getDensityQualifier(activity: Activity): String {
        try {
            val displayMetrics = activity.getResources().getDisplayMetrics()
            if (displayMetrics.densityDpi <= 320) {
                return "xhdpi"
            }
            return if (displayMetrics.densityDpi >= 640) "xxxhdpi" else "xxhdpi"
        } catch (e: Exception) {
            return "xhdpi"
        }
    }

    @SuppressLint("RestrictedApi", "WrongConstant")
    fun setAlphaAll(i: Int) {
        if (previewLayout.getVisibility() == View.GONE) {
             PathConfig.customized = false
            previewLayout.setVisibility(View.VISIBLE)
            closeImageView.setVisibility(View.VISIBLE)
            placeholderImage.setVisibility(View.GONE)
            if ( PathConfig.storageReady) {
                bottomLayout.setVisibility(View.VISIBLE)
            } else {
                bottomLayout.setVisibility(View.GONE)
            }
        }
        keyImage1.setAlpha(i)
        keyImage2.setAlpha(i)
        keyImage3.setAlpha(i)
        keyImage4.setAlpha(i)
        keyImage5.setAlpha(i)
        keyImage6.setAlpha(i)
        keyImage7.setAlpha(i)
        keyImage8.setAlpha(i)
        keyImage9.setAlpha(i)
        keyImage10.setAlpha(i)
        hintImage.setAlpha(i)
        keyImage12.setAlpha(i)
        keyImage13.setAlpha(i)
        keyImage14.setAlpha(i)
        keyImage15.setAlpha(i)
        keyImage16.setAlpha(i)
        keyImage17.setAlpha(i)
        keyImage18.setAlpha(i)
        iconImageView.setAlpha(i)
        keyImage20.setAlpha(i)
        keyImage21.setAlpha(i)
        effectImage.setAlpha(i)
        backgroundImage3.setAlpha(i)
        keyImage24.setAlpha(i)
        keyImage25.setAlpha(i)
        keyImage26.setAlpha(i)
        menuIconFont.setAlpha(i)
        menuIconSparkle.setAlpha(i)
        spaceKeyImage.setAlpha(i)
        keyImage27.setAlpha(i)
        menuIconEffect.setAlpha(i)
        functionKeyImage.setAlpha(i)
        menuIconSound.setAlpha(i)
    }


    /**
     * These fields are static, so all instances and other classes share the same views and
     * preferences. Whichever instance assigned them last owns them.
     */
    companion object {
        var croppedBitmap: Bitmap? = null


        lateinit var menuIconEffect: ImageView
        lateinit var menuIconFont: ImageView
        lateinit var menuIconSound: ImageView
        lateinit var menuIconSparkle: ImageView
        lateinit var previewLayout: RelativeLayout
        lateinit var previewImage: ImageView
        lateinit var backgroundImage: ImageView
        lateinit var bottomLayout: LinearLayout
        lateinit var tintedMenuIcon1: ImageView
        lateinit var tintedMenuIcon2: ImageView
        lateinit var gifBackgroundImage: ImageView
        lateinit var hintImage: ImageView
        lateinit var keyImage24: ImageView
        lateinit var keyImage20: ImageView
        lateinit var effectImage: ImageView
        lateinit var iconImageView: ImageView
        lateinit var keyImage13: ImageView
        lateinit var keyImage3: ImageView
        lateinit var keyImage14: ImageView
        lateinit var keyImage15: ImageView
        lateinit var keyImage16: ImageView
        lateinit var keyImage8: ImageView
        lateinit var keyImage17: ImageView
        lateinit var keyImage18: ImageView
        lateinit var keyImage26: ImageView
        lateinit var keyImage25: ImageView
        lateinit var keyImage9: ImageView
        lateinit var keyImage10: ImageView
        lateinit var keyImage1: ImageView
        lateinit var keyImage4: ImageView
        lateinit var keyImage12: ImageView
        lateinit var keyImage5: ImageView
        lateinit var backgroundImage3: ImageView
        lateinit var keyImage7: ImageView
        lateinit var keyImage2: ImageView
        lateinit var keyImage21: ImageView
        lateinit var keyImage6: ImageView


        lateinit var spaceKeyImage: ImageView
        lateinit var keyImage27: ImageView
        lateinit var functionKeyImage: ImageView
        lateinit var animContainer: RelativeLayout
        lateinit var prefs: SharedPreferences
        lateinit var prefsEditor: SharedPreferences.Editor
    }
}
