package com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.NinePatchDrawable
import android.media.SoundPool
import android.net.Uri
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.diy.LabelAdapter
import app.quarorex.DiyBitmapLoader
import app.quarorex.StringUtil
import app.ui.FilePathUtils
import app.util2.AppUtils
import app.util2.PathConfig
import com.ixlefen.keyboard.cuteemojikeyboard.R
import com.ixlefen.keyboard.cuteemojikeyboard.main.allview.MySnowLayout
import com.ixlefen.keyboard.cuteemojikeyboard.main.allview.Twinkle
import com.ixlefen.keyboard.cuteemojikeyboard.main.diyapp.views.EAppNonSwipeableViewPager
import com.ixlefen.keyboard.cuteemojikeyboard.main.onlinedataapp.KeyboardImageHelper
import com.squareup.picasso.Picasso
import com.yarolegovich.discretescrollview.DiscreteScrollView
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import model.Pair

/**
 * Screen for building a custom keyboard theme. The companion's lateinit views are shared
 * statically, so reading any of them before it is assigned throws
 * UninitializedPropertyAccessException.
 */
class EAppDiyActivity : FragmentActivity(), ViewPager.j_2, View.OnTouchListener {

    companion object {
        @JvmStatic
        lateinit var instance: EAppDiyActivity

        @JvmStatic
        lateinit var previewLayout: RelativeLayout

        @JvmStatic
        lateinit var discreteScrollView: DiscreteScrollView

        @JvmStatic
        lateinit var imageContainer: RelativeLayout

        @JvmStatic
        lateinit var previewImage: ImageView

        @JvmStatic
        lateinit var bottomLayout: LinearLayout

        /**
         * Full-size decode of the Default theme's Keyboard_image.jpg, set by loadDefaultTheme.
         */
        @JvmField
        var croppedBitmap: Bitmap? = null

        @JvmStatic
        lateinit var prefsEditor: SharedPreferences.Editor

        /**
         * Set to true once any sample in the current pool finishes loading. Nothing here sets it
         * back to false.
         */
        @JvmField
        var isSoundEnabled: Boolean = false

        @JvmField
        var soundId: Int = 0

        @JvmStatic
        lateinit var soundPool: SoundPool

        /**
         * Binds the label strip and sends each settled selection to nonSwipeablePager and to the
         * grid, list and background panels.
         */
        @JvmStatic
        fun setupScrollView(items: ArrayList<Pair>) {
            val adapter1 = LabelAdapter(items)
            discreteScrollView.setAdapter(adapter1)

            discreteScrollView.addOnItemChangedListener(object :
                DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder> {
                override fun onCurrentItemChanged(holder: RecyclerView.ViewHolder?, position: Int) {
                    // A null holder means nothing changes: no page switch, no colour and no panel
                    // update.
                    val labelHolder = holder as LabelAdapter.LabelViewHolder?
                    if (labelHolder != null) {
                        nonSwipeablePager.setCurrentItem(position, true)
                        Log.w("msg", "Position==" + position)
                        val str = PathConfig.mainPath
                        // Only label position 1 clears useDefaultTheme. Every other position,
                        // including 0, sets it to true.
                        if (position == 1) {
                            PathConfig.useDefaultTheme = false
                        } else {
                            PathConfig.useDefaultTheme = true
                        }
                        labelHolder.label.setTextColor(Color.WHITE)
                        // Panel mapping depends on the tab layout. With fewerTabs false, content
                        // pages 0 to 2 show the grid for position 3 and the background panel for
                        // 4. Content page 4 shows the grid for positions 2 or 6 and the background
                        // for 3. With fewerTabs true, only content page 1 reacts, using the page-4
                        // mapping. Any other content page returns without touching the panels.
                        if (!fewerTabs) {
                            if (contentPager.getCurrentItem() == 0 || contentPager.getCurrentItem() == 1 || contentPager.getCurrentItem() == 2) {
                                if (position == 3) {
                                    showGridPanel()
                                } else {
                                    showListPanel()
                                }
                                // Returning here skips hideBackgroundPanel below. Every other
                                // position that reaches the end hides it.
                                if (position == 4) {
                                    showBackgroundPanel()
                                    return
                                }
                            } else if (contentPager.getCurrentItem() != 4) {
                                return
                            } else {
                                if (position == 2 || position == 6) {
                                    showGridPanel()
                                } else {
                                    showListPanel()
                                }
                                if (position == 3) {
                                    showBackgroundPanel()
                                    return
                                }
                            }
                        } else if (contentPager.getCurrentItem() != 1) {
                            return
                        } else {
                            if (position == 2 || position == 6) {
                                showGridPanel()
                            } else {
                                showListPanel()
                            }
                            if (position == 3) {
                                showBackgroundPanel()
                                return
                            }
                        }
                        hideBackgroundPanel()
                    }
                }
            })

            // The label turns black while the strip scrolls and white again in
            // onCurrentItemChanged.
            discreteScrollView.addScrollStateChangeListener(object :
                DiscreteScrollView.ScrollStateChangeListener<RecyclerView.ViewHolder> {
                override fun onScrollStart(holder: RecyclerView.ViewHolder, position: Int) {
                    (holder as LabelAdapter.LabelViewHolder).label.setTextColor(Color.BLACK)
                }

                override fun onScrollEnd(holder: RecyclerView.ViewHolder, position: Int) {
                    val labelHolder = holder as LabelAdapter.LabelViewHolder?
                }

                override fun onScroll(scrollPosition: Float, currentPosition: Int, newPosition: Int, currentHolder: RecyclerView.ViewHolder?, newHolder: RecyclerView.ViewHolder?) {
                    val labelHolder = currentHolder as LabelAdapter.LabelViewHolder?
                    val labelHolder2 = newHolder as LabelAdapter.LabelViewHolder?
                }
            })
        }

        /**
         * Picks the click sound source from s. "Default" or "default_sound" uses the bundled raw
         * file. A path ending in "sound.mp3" is loaded directly. "sound" loads the raw resource of
         * that name from the theme package. Anything else is tried as an existing file, then as a
         * name under the sound folder.
         */
        @JvmStatic
        fun loadSound(context: Context, s: String) {
            try {
                // A new pool on every call, with up to 15 streams on stream type 3
                // (AudioManager.STREAM_MUSIC). The last argument is the source quality.
                soundPool = SoundPool(15, 3, 0)
                if (s.equals("Default") || s.equals("default_sound")) {
                    soundId = soundPool.load(context, R.raw.default_sound, 1)
                } else if (s.endsWith("sound.mp3")) {
                    soundId = soundPool.load(s, 1)
                } else if (s.equals("sound")) {
                    val resourcesForApplication = context.getPackageManager().getResourcesForApplication("" + KeyboardImageHelper.instance.themePackageName)
                    // getIdentifier returns 0 when the theme package has no raw "sound". In that
                    // case soundId keeps its previous value.
                    if (resourcesForApplication.getIdentifier("sound", "raw", KeyboardImageHelper.instance.themePackageName) != 0) {
                        soundId = soundPool.load(resourcesForApplication.openRawResourceFd(resourcesForApplication.getIdentifier("sound", "raw", KeyboardImageHelper.instance.themePackageName)), 1)
                    }
                } else {
                    if (File(s).exists()) {
                        soundId = soundPool.load(s, 1)
                    } else {
                        soundId = soundPool.load(PathConfig.getSoundFilePath() + s, 1)
                    }
                }
                // Any completion sets the flag, whatever its status, so a failed load still counts
                // as enabled.
                soundPool.setOnLoadCompleteListener(object : SoundPool.OnLoadCompleteListener {
                    override fun onLoadComplete(soundPool: SoundPool?, sampleId: Int, status: Int) {
                        isSoundEnabled = true
                    }
                })
            } catch (e: Exception) {
                // Failures are only logged, for example an uninstalled theme package. soundId and
                // isSoundEnabled stay as they were.
                Log.v("Exception : ", e.message.toString())
            }
        }

        /**
         * Chooses between the two content-page mappings in setupScrollView.
         */
        @JvmField
        var fewerTabs: Boolean = false

        @JvmStatic
        lateinit var nonSwipeablePager: EAppNonSwipeableViewPager

        @JvmStatic
        lateinit var contentPager: ViewPager

        @JvmStatic
        lateinit var iconImageView: ImageView

        @JvmStatic
        lateinit var backgroundImage3: ImageView
    }

    var bgNameTmp: String? = null

    var bgBitmapPath: String? = null

    var twinkleEffect: Twinkle? = null

    var backgroundBitmapN: Bitmap? = null

    var backgroundBitmapQ: Bitmap? = null

    var bitmapG: Bitmap? = null

    var bitmapH: Bitmap? = null

    var labelA: TextView? = null

    var labelB: TextView? = null

    var labelC: TextView? = null

    var labelD: TextView? = null

    var labelE: TextView? = null

    var labelF: TextView? = null

    var folderName: String? = null

    var labelG: TextView? = null

    var labelH: TextView? = null

    var labelI: TextView? = null

    var labelJ: TextView? = null

    var labelK: TextView? = null

    var labelL: TextView? = null

    var labelM: TextView? = null

    var labelN: TextView? = null

    var labelO: TextView? = null

    var backgroundPathD: String? = null

    var backgroundPathE: String? = null

    var backgroundPathF: String? = null

    var currentTypeface: Typeface? = null

    var bgBitmap: Bitmap? = null

    var bitmapB: Bitmap? = null

    var bitmapCache: Bitmap? = null

    var animBitmap: Bitmap? = null

    var closeImageView: ImageView? = null

    var labelBigX: TextView? = null

    var labelBigY: TextView? = null

    var labelBigZ: TextView? = null

    var labelE0: TextView? = null

    var labelF0: TextView? = null

    var labelG0: TextView? = null

    var labelH0: TextView? = null

    var labelI0: TextView? = null

    var bitmapFour: Bitmap? = null

    var labelTwentySeven: TextView? = null

    var labelTwentyEight: TextView? = null

    var labelTwentyNine: TextView? = null

    var effectLabel: TextView? = null

    var sourceType: String? = null

    var cancelText: TextView? = null

    var placeholderImage: ImageView? = null

    var ninePatchBackground: NinePatchDrawable? = null

    var currentFontName: String? = null

    var selectedIndex: Int = 0

    var progressBar: ProgressBar? = null

    /**
     * Created with the activity, so it uses the looper of the thread that builds it.
     */
    var handler: android.os.Handler = android.os.Handler()

    var snowLayout: MySnowLayout? = null

    var labelTextView: TextView? = null

    var placeholderDrawable: Drawable? = null

    @SuppressLint("WrongConstant")
    fun loadDefaultTheme() {
        Log.w("msg", "showDefaultTheme " + PathConfig.getDiyDefaultThemeFile())
        val file = File(PathConfig.getDiyDefaultThemeFile())
        Log.w("msg", "showDefaultTheme " + file.exists())
        val density = AppUtils.getDensityFolder(getApplicationContext())
        if (file.exists()) {
            val folders = file.listFiles()
            // A null result from listFiles (not a directory, or an I/O error) or an empty folder
            // leaves every field unchanged.
            if (folders != null && folders.size != 0) {
                var keyUnpressedSb: StringBuilder? = null
                var sideKeyUnpressedSb: StringBuilder? = null
                var sideKeyPressedSb: StringBuilder? = null
                var spaceKeyUnpressedSb: StringBuilder? = null
                var spaceKeyPressedSb: StringBuilder? = null
                var popupBgSb: StringBuilder? = null
                var topBgSb: StringBuilder? = null
                var keyPressedSb: StringBuilder? = null
                for (i in folders.indices) {
                    val themeFiles = folders[i].listFiles()
                    if (folders[i].getName().equals("Default")) {
                        // Throws if an entry named "Default" is a file rather than a directory.
                        for (i2 in themeFiles!!.indices) {
                            val themeFile = themeFiles[i2]
                            if (themeFile.getName().contains("Keyboard_image.jpg")) {
                                try {
                                    val imageFile = File(themeFile!!.absolutePath)
                                    if (imageFile.exists()) {
                                        // Picasso fills previewImage asynchronously. croppedBitmap
                                        // is decoded here on the calling thread at full size.
                                        Picasso.with(instance).load(Uri.fromFile(imageFile)).f().into(previewImage, null)
                                        croppedBitmap = BitmapFactory.decodeFile(themeFile.getAbsolutePath())
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                            if (themeFile.getName().equals("icons")) {
                                val sb = StringBuilder()
                                var fileInputStream: FileInputStream? = null
                                FilePathUtils.appendAbsolutePath(themeFile, sb, "/top_menu.png")
                                try {
                                    fileInputStream = FileInputStream(sb.toString())
                                } catch (e: FileNotFoundException) {
                                }
                                // On FileNotFoundException the stream is null, so decodeStream
                                // returns null and that bitmap stays null. Each icon below follows
                                // the same rule.
                                bgBitmap = BitmapFactory.decodeStream(fileInputStream)
                                val topEmojiSb = StringBuilder()
                                FilePathUtils.appendAbsolutePath(themeFile, topEmojiSb, "/top_emoji.png")
                                try {
                                    fileInputStream = FileInputStream(topEmojiSb.toString())
                                } catch (e: FileNotFoundException) {
                                    e.printStackTrace()
                                    fileInputStream = null
                                }
                                bitmapB = BitmapFactory.decodeStream(fileInputStream)
                                val topVoiceSb = StringBuilder()
                                FilePathUtils.appendAbsolutePath(themeFile, topVoiceSb, "/top_voice.png")
                                try {
                                    fileInputStream = FileInputStream(topVoiceSb.toString())
                                } catch (e: FileNotFoundException) {
                                    e.printStackTrace()
                                    fileInputStream = null
                                }
                                backgroundBitmapN = BitmapFactory.decodeStream(fileInputStream)
                                val topMenuRightSb = StringBuilder()
                                FilePathUtils.appendAbsolutePath(themeFile, topMenuRightSb, "/top_menu_right.png")
                                try {
                                    fileInputStream = FileInputStream(topMenuRightSb.toString())
                                } catch (e: FileNotFoundException) {
                                    fileInputStream = null
                                }
                                bitmapCache = BitmapFactory.decodeStream(fileInputStream)
                                val deleteSb = StringBuilder()
                                FilePathUtils.appendAbsolutePath(themeFile, deleteSb, "/sym_delete.png")
                                try {
                                    fileInputStream = FileInputStream(deleteSb.toString())
                                } catch (e: FileNotFoundException) {
                                    fileInputStream = null
                                }
                                animBitmap = BitmapFactory.decodeStream(fileInputStream)
                                val enterSb = StringBuilder()
                                FilePathUtils.appendAbsolutePath(themeFile, enterSb, "/sym_enter.png")
                                try {
                                    fileInputStream = FileInputStream(enterSb.toString())
                                } catch (e: FileNotFoundException) {
                                    fileInputStream = null
                                }
                                backgroundBitmapQ = BitmapFactory.decodeStream(fileInputStream)
                                val spaceSb = StringBuilder()
                                FilePathUtils.appendAbsolutePath(themeFile, spaceSb, "/sym_space.png")
                                try {
                                    fileInputStream = FileInputStream(spaceSb.toString())
                                } catch (e: FileNotFoundException) {
                                    fileInputStream = null
                                }
                                bitmapG = BitmapFactory.decodeStream(fileInputStream)
                                val shiftSb = StringBuilder()
                                FilePathUtils.appendAbsolutePath(themeFile, shiftSb, "/sym_shift_def.png")
                                try {
                                    fileInputStream = FileInputStream(shiftSb.toString())
                                } catch (e: FileNotFoundException) {
                                    fileInputStream = null
                                }
                                bitmapH = BitmapFactory.decodeStream(fileInputStream)
                            } else if (themeFile!!.absolutePath.endsWith(density)) {
                                // Prefer the nine-patch variant of each key image, else the plain PNG
                                val unpressedSb = StringBuilder()
                                keyUnpressedSb = unpressedSb
                                unpressedSb.append(themeFile.absolutePath)
                                if (File(StringUtil.concat(keyUnpressedSb, StringBuilder(), "/key_unpresed.9.png")).exists()) {
                                    keyUnpressedSb.append("/key_unpresed.9.png")
                                } else {
                                    keyUnpressedSb.append("/key_unpresed.png")
                                }
                                val pressedSb = StringBuilder()
                                keyPressedSb = pressedSb
                                pressedSb.append(themeFile.absolutePath)
                                if (File(StringUtil.concat(keyPressedSb, StringBuilder(), "/key_presed.9.png")).exists()) {
                                    keyPressedSb.append("/key_presed.9.png")
                                } else {
                                    keyPressedSb.append("/key_presed.png")
                                }
                                val sideUnpressedSb = StringBuilder()
                                sideKeyUnpressedSb = sideUnpressedSb
                                sideUnpressedSb.append(themeFile.absolutePath)
                                if (File(StringUtil.concat(sideKeyUnpressedSb, StringBuilder(), "/sidekey_unpresed.9.png")).exists()) {
                                    sideKeyUnpressedSb.append("/sidekey_unpresed.9.png")
                                } else {
                                    sideKeyUnpressedSb.append("/sidekey_unpresed.png")
                                }
                                val sidePressedSb = StringBuilder()
                                sideKeyPressedSb = sidePressedSb
                                sidePressedSb.append(themeFile.absolutePath)
                                if (File(StringUtil.concat(sideKeyPressedSb, StringBuilder(), "/sidekey_presed.9.png")).exists()) {
                                    sideKeyPressedSb.append("/sidekey_presed.9.png")
                                } else {
                                    sideKeyPressedSb.append("/sidekey_presed.png")
                                }
                                val spaceUnpressedSb = StringBuilder()
                                spaceKeyUnpressedSb = spaceUnpressedSb
                                spaceUnpressedSb.append(themeFile.absolutePath)
                                if (File(StringUtil.concat(spaceKeyUnpressedSb, StringBuilder(), "/spacekey_unpresed.9.png")).exists()) {
                                    spaceKeyUnpressedSb.append("/spacekey_unpresed.9.png")
                                } else {
                                    spaceKeyUnpressedSb.append("/spacekey_unpresed.png")
                                }
                                val spacePressedSb = StringBuilder()
                                spaceKeyPressedSb = spacePressedSb
                                spacePressedSb.append(themeFile.absolutePath)
                                if (File(StringUtil.concat(spaceKeyPressedSb, StringBuilder(), "/spacekey_presed.9.png")).exists()) {
                                    spaceKeyPressedSb.append("/spacekey_presed.9.png")
                                } else {
                                    spaceKeyPressedSb.append("/spacekey_presed.png")
                                }
                                val popupSb = StringBuilder()
                                popupBgSb = popupSb
                                popupSb.append(themeFile.absolutePath)
                                if (File(StringUtil.concat(popupBgSb, StringBuilder(), "/popup_bg.9.png")).exists()) {
                                    popupBgSb.append("/popup_bg.9.png")
                                } else {
                                    popupBgSb.append("/popup_bg.png")
                                }
                                val topSb = StringBuilder()
                                topBgSb = topSb
                                topSb.append(themeFile.absolutePath)
                                if (File(StringUtil.concat(topBgSb, StringBuilder(), "/top_bg.9.png")).exists()) {
                                    topBgSb.append("/top_bg.9.png")
                                } else {
                                    topBgSb.append("/top_bg.png")
                                }
                            }
                        }
                        // If "Default" has no density folder, the first !! throws and the
                        // exception is caught below. Neither the key loader nor
                        // applyPreviewBitmaps runs, and the path fields keep their old values.
                        try {
                            val keyUnpressed = keyUnpressedSb!!.toString()
                            val keyPressed = keyPressedSb!!.toString()
                            val sideKeyUnpressed = sideKeyUnpressedSb!!.toString()
                            val sideKeyPressed = sideKeyPressedSb!!.toString()
                            val spaceKeyUnpressed = spaceKeyUnpressedSb!!.toString()
                            val spaceKeyPressed = spaceKeyPressedSb!!.toString()
                            val popupBg = popupBgSb!!.toString()
                            val topBg = topBgSb!!.toString()
                            // Keeps the chosen key-background paths in fields for later use
                            // outside this method.
                            backgroundPathD = keyUnpressed
                            bgNameTmp = keyPressed
                            backgroundPathE = sideKeyUnpressed
                            bgBitmapPath = sideKeyPressed
                            backgroundPathF = spaceKeyUnpressed
                            folderName = spaceKeyPressed
                            // The icons are applied immediately on the next line, while the key
                            // backgrounds load 200 ms later through a new Handler. That Handler
                            // needs a looper on the calling thread.
                            Handler().postDelayed(DiyBitmapLoader(this, keyUnpressed, keyPressed, sideKeyUnpressed, sideKeyPressed, spaceKeyUnpressed, spaceKeyPressed, popupBg, topBg), 200L)
                            applyPreviewBitmaps(bgBitmap, bitmapB, backgroundBitmapN, bitmapCache, animBitmap, backgroundBitmapQ, bitmapG, bitmapH)
                        } catch (e2: Exception) {
                            Log.i("Exception:", e2.message.toString())
                        }
                    }
                }
            }
        }
    }

    /**
     * 8 is View.GONE and 0 is View.VISIBLE. The first call reveals the preview and clears
     * PathConfig.customized. An empty str turns the twinkle effect off instead of decoding
     * anything.
     */
    @SuppressLint("WrongConstant", "RestrictedApi")
    fun loadBackgroundImage(str: String) {
        if (previewLayout.getVisibility() == 8) {
            PathConfig.customized = false
            previewLayout.setVisibility(0)
            closeImageView!!.setVisibility(0)
            placeholderImage!!.setVisibility(8)
            bottomLayout.setVisibility(0)
        }
        if (!str.equals("")) {
            // decodeFile returns null for an unreadable or missing file, and twinkleEffect still
            // receives that null.
            val bitmap = BitmapFactory.decodeFile(str, BitmapFactory.Options())
            imageContainer.removeAllViews()
            twinkleEffect!!.bitmap = bitmap
            twinkleEffect!!.start()
        } else {
            twinkleEffect!!.active = false
        }
    }

    // Decodes the image downsampled by powers of two towards the requested height and width.
    fun decodeSampledBitmap(path: String, reqHeight: Int, reqWidth: Int): Bitmap? {
        var bitmap: Bitmap? = null
        val f = File(path)
        val options = BitmapFactory.Options()
        var inSampleSize = 1
        options.inJustDecodeBounds = true
        try {
            // This pass reads only the bounds. A missing file leaves the sizes unset, so the
            // sample size stays 1 and the second decode returns null.
            BitmapFactory.decodeStream(FileInputStream(f), null as Rect?, options)
        } catch (e: FileNotFoundException) {
        }
        val height = options.outHeight
        val width = options.outWidth
        if (height > reqHeight || width > reqWidth) {
            val halfHeight = height / 2
            val halfWidth = width / 2
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2
            }
        }
        options.inSampleSize = inSampleSize
        options.inJustDecodeBounds = false
        try {
            bitmap = BitmapFactory.decodeStream(FileInputStream(f), null as Rect?, options)
        } catch (e2: FileNotFoundException) {
        }
        if (bitmap != null) {
            // The identity Matrix means no scaling or rotation is applied on top of the sampled
            // decode.
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, Matrix(), true)
        }
        return null
    }

    /**
     * Saves the shadow as enabled, along with its radius, then applies radius f with a 0.5 px
     * offset in black to every preview label. commit() writes synchronously. Every label must
     * already be bound, or the first null throws.
     */
    fun applyTextShadow(f: Float) {
        putBooleanPref("text_shadow", true)
        prefsEditor.putFloat("text_shadow_value_tmp", f)
        prefsEditor.commit()
        labelM!!.setShadowLayer(f, 0.5f, 0.5f, getResources().getColor(R.color.color_black))
        labelE0!!.setShadowLayer(f, 0.5f, 0.5f, getResources().getColor(R.color.color_black))
        labelA!!.setShadowLayer(f, 0.5f, 0.5f, getResources().getColor(R.color.color_black))
        labelN!!.setShadowLayer(f, 0.5f, 0.5f, getResources().getColor(R.color.color_black))
        labelBigX!!.setShadowLayer(f, 0.5f, 0.5f, getResources().getColor(R.color.color_black))
        labelG0!!.setShadowLayer(f, 0.5f, 0.5f, getResources().getColor(R.color.color_black))
        labelBigY!!.setShadowLayer(f, 0.5f, 0.5f, getResources().getColor(R.color.color_black))
        labelE!!.setShadowLayer(f, 0.5f, 0.5f, getResources().getColor(R.color.color_black))
        labelK!!.setShadowLayer(f, 0.5f, 0.5f, getResources().getColor(R.color.color_black))
        labelL!!.setShadowLayer(f, 0.5f, 0.5f, getResources().getColor(R.color.color_black))
        labelTextView!!.setShadowLayer(f, 0.5f, 0.5f, getResources().getColor(R.color.color_black))
        labelO!!.setShadowLayer(f, 0.5f, 0.5f, getResources().getColor(R.color.color_black))
        labelTwentyNine!!.setShadowLayer(f, 0.5f, 0.5f, getResources().getColor(R.color.color_black))
        labelB!!.setShadowLayer(f, 0.5f, 0.5f, getResources().getColor(R.color.color_black))
        labelC!!.setShadowLayer(f, 0.5f, 0.5f, getResources().getColor(R.color.color_black))
        labelD!!.setShadowLayer(f, 0.5f, 0.5f, getResources().getColor(R.color.color_black))
        labelF!!.setShadowLayer(f, 0.5f, 0.5f, getResources().getColor(R.color.color_black))
        labelG!!.setShadowLayer(f, 0.5f, 0.5f, getResources().getColor(R.color.color_black))
        labelH!!.setShadowLayer(f, 0.5f, 0.5f, getResources().getColor(R.color.color_black))
        labelH0!!.setShadowLayer(f, 0.5f, 0.5f, getResources().getColor(R.color.color_black))
        labelF0!!.setShadowLayer(f, 0.5f, 0.5f, getResources().getColor(R.color.color_black))
        labelTwentyEight!!.setShadowLayer(f, 0.5f, 0.5f, getResources().getColor(R.color.color_black))
        labelBigZ!!.setShadowLayer(f, 0.5f, 0.5f, getResources().getColor(R.color.color_black))
        labelTwentySeven!!.setShadowLayer(f, 0.5f, 0.5f, getResources().getColor(R.color.color_black))
        labelJ!!.setShadowLayer(f, 0.5f, 0.5f, getResources().getColor(R.color.color_black))
        labelI!!.setShadowLayer(f, 0.5f, 0.5f, getResources().getColor(R.color.color_black))
        labelI0!!.setShadowLayer(f, 0.5f, 0.5f, getResources().getColor(R.color.color_black))
        cancelText!!.setShadowLayer(f, 0.5f, 0.5f, getResources().getColor(R.color.color_black))
        effectLabel!!.setShadowLayer(f, 0.5f, 0.5f, getResources().getColor(R.color.color_black))
    }
}
